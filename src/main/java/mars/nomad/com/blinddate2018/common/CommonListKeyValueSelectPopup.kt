/*
 * Shows a bottom-sheet popup over a dimmed full-screen backdrop with an optional title,
 * description, scrollable list of StringKeyValue items, and confirm/cancel buttons. Selection
 * state (single index, multi-select index set, and a flag) lives in remembered state here and is
 * handed to CommonListKeyValueSelectPopupItem, which draws each row. When a confirm button is
 * pressed, the current state goes to doWhenSelected, which checks it and calls either onConfirm or
 * onMultiSelected. The list height is computed from the item count in a LaunchedEffect, and the
 * system back press is routed to onCancel or onClose.
 */
package mars.nomad.com.blinddate2018.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText

@Composable
fun CommonListKeyValueSelectPopup(
    title: String? = null,
    description: String? = null,
    selectItems: List<StringKeyValue>? = null,
    confirmButtonString: String? = null,
    cancelButtonString: String? = null,
    selectMode: Int? = null,
    onConfirm: ((selectedIndex: Int, key: String?, value: String?) -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    descriptionTextSize: Int? = null,
    showCloseButton: Boolean = false,
    onClose: (() -> Unit)? = null,

    hideButtons: Boolean = false,
    isMultiSelectable: Boolean = false,
    initialSelectedIndex: Int = 0,
    minMultiSelect: Int = 0,
    onMultiSelected: ((List<StringKeyValue>) -> Unit)? = null
) {
    // Starts at 10.dp and holds that until the LaunchedEffect below runs, so the first frame draws
    // a nearly empty list area.
    val minHeight = remember { mutableStateOf(10.dp) }
    // -1 means nothing is chosen yet; if confirm is pressed in this state, doWhenSelected reports
    // -1 with a null key and value.
    val selectedIndex = remember { mutableStateOf(-1) }
    // Holds item indices, not items; doWhenSelected maps them back to items only when confirm is
    // pressed.
    val selectedSet = remember { mutableStateOf<Set<Int>>(mutableSetOf()) }
    // Passed straight to the row composable and not read anywhere else in this function.
    val showFlag = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // The empty click handler takes taps on the backdrop, so tapping outside the sheet neither
    // dismisses it nor reaches views underneath.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable { }, // 전체화면 클릭 방지

    ) {
        // Aligning the column to BottomCenter keeps the white sheet at the bottom of the screen,
        // whatever its height.
        Column(Modifier.align(Alignment.BottomCenter)) {
            // A Box is used here so the close button can be laid over the sheet's top-end corner.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White, shape = RoundedCornerShape(14.dp, 14.dp, 0.dp, 0.dp))
                    .padding(0.dp, 20.dp, 0.dp, 22.dp)
                    .clickable { }, // 컨텐츠 클릭 방지
            ) {

                    Column(modifier = Modifier.fillMaxWidth()) {

                        // 타이틀 & 내용 섹션
                        Column (modifier = Modifier.padding(22.dp,26.dp, 22.dp, 20.dp)){
                            // 타이틀 섹션
                            title?.let {
                                CustomText(text = it, fontSize = 20, fontWeight = FontWeight.SemiBold, color = Color(0xFF293739))
                                Spacer(modifier = Modifier.height(10.dp))
                            }
                            // 내용 섹션
                            description?.let {
                                CustomText(text = it, fontSize = descriptionTextSize ?: 14, fontWeight = FontWeight.SemiBold, color = Color(0xFF526569))
                            }

                        }

                        // 목록 섹션
                        selectItems?.let { selectItems ->
                            LazyColumn(modifier = Modifier
                                .height(minHeight.value)
                                .fillMaxWidth()
                            ) {
                                // Rows are created by index; the value returned by
                                // CommonListKeyValueSelectPopupItem is called with this item scope
                                // and the index, and every row receives the same shared selection
                                // state objects.
                                items(selectItems.size) { index ->
                                    CommonListKeyValueSelectPopupItem(selectItems, isMultiSelectable, initialSelectedIndex, context, hideButtons, selectItems, minMultiSelect, onConfirm, onMultiSelected, selectedSet, showFlag, selectedIndex)(this, index)
                                }
                            }
                        }

                        // This spacer is added even when hideButtons is true, so the sheet keeps
                        // its bottom gap.
                        Spacer(modifier = Modifier.height(22.dp))
                        // 버튼 섹션
                        if (!hideButtons) {
                            Row(
                                modifier = Modifier.padding(horizontal = 22.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // A non-null selectMode other than 2 shows one full-width confirm
                                // button. A null selectMode or a value of 2 shows a cancel and
                                // confirm pair.
                                if (selectMode != null && selectMode != 2) {
                                    Button(
                                        onClick = {
                                            doWhenSelected(selectedIndex.value, selectItems, selectedSet.value, isMultiSelectable, minMultiSelect, onConfirm, onMultiSelected)
                                        },
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(52.dp),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = Color(0xFF77D6F5)
                                        ),
                                        shape = RoundedCornerShape(6.dp)
                                    ) {
                                        CustomText(
                                            text = confirmButtonString ?: "확인",
                                            fontSize = 14,
                                            fontWeight = FontWeight.Medium,
                                            color = Color.White
                                        )
                                    }
                                } else {
                                    // Weight 1f on both buttons of the pair splits the row evenly,
                                    // with the 10.dp spacing between them.
                                    Button(
                                        onClick = { onCancel?.invoke() },
                                        modifier = Modifier
                                            .weight(1f)
                                            .height(40.dp)
                                            .border(1.dp, Color(0xFF77D6F5), shape = RoundedCornerShape(100.dp)),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = Color.White
                                        )
                                    ) {
                                        CustomText(
                                            text = cancelButtonString ?: "취소",
                                            fontSize = 14,
                                            fontWeight = FontWeight.Medium,
                                            color = Color(0xFF77D6F5)
                                        )
                                    }
                                    // Calls the same doWhenSelected as the single confirm button,
                                    // so both layouts check and report the selection the same way.
                                    Button(
                                        onClick = {
                                            doWhenSelected(selectedIndex.value, selectItems, selectedSet.value, isMultiSelectable, minMultiSelect, onConfirm, onMultiSelected)
                                        },
                                        modifier = Modifier
                                            .weight(1f)
                                            .height(40.dp),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = Color(0xFF77D6F5)
                                        ),
                                        shape = RoundedCornerShape(100.dp)
                                    ) {
                                        CustomText(
                                            text = confirmButtonString ?: "확인",
                                            fontSize = 14,
                                            fontWeight = FontWeight.Medium,
                                            color = Color.White
                                        )
                                    }
                                }
                            }
                        }
                    }

                // Placed after the content column so it draws on top of it; nothing happens when
                // onClose is null.
                if (showCloseButton) {
                    IconButton(onClick = { onClose?.invoke() }, modifier = Modifier.align(alignment = Alignment.TopEnd)) {
                        CommonListKeyValueSelectPopupCloseIcon()
                    }
                }
            }
        }
    }

    // Runs again whenever selectItems changes. Each row gets 54.dp, capped at 437.dp: 5 items give
    // 270.dp, while 10 items would need 540.dp and are capped to 437.dp, after which the
    // LazyColumn scrolls. A null list falls back to 10.dp.
    LaunchedEffect(selectItems) {
        minHeight.value = selectItems?.size?.let { size ->
            kotlin.math.min(54 * size, 437)
        }?.dp ?: 10.dp
    }
    // Back press calls onCancel when it is set; onClose runs only when onCancel is null. When both
    // are null, the press is still consumed and nothing happens.
    BackHandler {
        onCancel?.let { it() }
            ?: run { onClose?.let { it() } }
    }
}

/**
 * Turns the popup's selection state into a callback, using the index set in multi-select mode and
 * the single index otherwise. Only the callback for the active mode is ever called, and only when
 * it is non-null.
 */
internal fun doWhenSelected(
    selectedIndex: Int,
    selectItems: List<StringKeyValue>?,
    multiSelection: Set<Int>,
    isMultiSelectable: Boolean,
    minMultiSelect: Int,
    confirmCallback: ((selectedIndex: Int, key: String?, value: String?) -> Unit)?,
    multiSelectionCallback: ((List<StringKeyValue>) -> Unit)?
){
    // In multi-select mode, an empty set with minMultiSelect 0 reports an empty list. With
    // minMultiSelect 2, a set of {0} returns without any callback. A set of {0, 5} over 3 items
    // passes the count check but reports only item 0, because index 5 is out of range and is
    // skipped.
    if (isMultiSelectable) {
        val selectedItems = mutableListOf<StringKeyValue>()

        // An empty selection reports an empty list only when minMultiSelect is zero; otherwise
        // the minimum check applies.
        if (multiSelection.isNotEmpty() || minMultiSelect > 0) {
            // 최소 선택 개수 검증
            if (minMultiSelect > 0 && multiSelection.size < minMultiSelect) {
                // 최소 개수를 만족하지 않으면 콜백을 호출하지 않음
                return
            }

            // Convert selected indices to actual items
            multiSelection.forEach { index ->
                selectItems?.getOrNull(index)?.let { item ->
                    selectedItems.add(item)
                }
            }
        }
        // Runs with whatever was collected, so a null selectItems still reports an empty list when
        // the minimum check has passed.
        multiSelectionCallback?.invoke(selectedItems)
    } else {
        // The index must be inside the list before the key and value are read. For example, index
        // 2 in a 3-item list passes, while index 3 or -1 takes the else branch.
        if (selectedIndex >= 0 && !selectItems.isNullOrEmpty() && selectedIndex < selectItems.size) {
            confirmCallback?.invoke(
                selectedIndex,
                selectItems[selectedIndex].key,
                selectItems[selectedIndex].value
            )
        } else {
            // The caller still gets the raw index, such as -1, with null key and value, so it can
            // tell that no valid item was chosen.
            confirmCallback?.invoke(selectedIndex, null, null)
        }
    }
}
