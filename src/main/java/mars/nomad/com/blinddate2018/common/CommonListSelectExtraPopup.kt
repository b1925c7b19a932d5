/*
 * Draws a bottom-anchored sheet over a dimmed full-screen backdrop that lists string options,
 * marks the chosen row with a check, and opens a free-text field with an optional length counter
 * when the last option is picked. The selected index and typed text live in two remembered states,
 * and every confirm path passes both to onConfirm together. In one-click mode a row tap confirms
 * at once and the button row is hidden; otherwise the cancel and confirm buttons drive the
 * callbacks. The system back key calls onCancel if it is set and falls back to onBack. The two
 * private helpers share the same min/max rules to build the counter label and its error colour.
 */
package mars.nomad.com.blinddate2018.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlin.math.min
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText

// 팝업 (LIST 선택(기타 텍스트입력))
@Composable
fun CommonListSelectExtraPopup(
    title: String? = null,
    subTitle: String? = null,
    selectItems: List<String>,
    confirmButtonString: String? = null,
    cancelButtonString: String? = null,
    buttonType: Int? = null, // null 또는 2 = 버튼(취소, 확인), 그외 = 버튼(확인)
    extraFloat: Float? = null,
    showBackIcon: Boolean = false, // 뒤로가기 아이콘 show flag
    isOneClickMode: Boolean = false, // 아이템 클릭시 바로 Confirm 호출, 버튼영역 숨김
    minLength: Int? = null, // 입력 최소 글자수 (카운트 표시용)
    maxLength: Int? = null, // 입력 최대 글자수 (카운트 표시용)
    onConfirm: ((Int, String?) -> Unit)? = null, // 선택 아이템 인덱스와 입력 텍스트 콜백
    onCancel: (() -> Unit)? = null, // 취소
    onBack: (() -> Unit)? = null
) {
    // -1 means no row is chosen yet, and onConfirm receives -1 unchanged if the confirm button is
    // pressed before any row is tapped.
    val selectedIndex = remember { mutableStateOf(-1) }
    // Nothing clears this text when another row is picked and the field disappears, so onConfirm
    // receives the last typed text together with whatever index is selected.
    val editTextString = remember { mutableStateOf("") }

    // The outer Box's TopEnd alignment puts the optional back icon at the top-right of the whole
    // screen, not of the sheet.
    Box(
        Modifier
            .fillMaxSize().background(color = Color.Black.copy(alpha = 0.4f)),
        contentAlignment = Alignment.TopEnd,
    ) {

        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The weighted Spacer takes all free height above the sheet, which pushes the sheet to
            // the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopEnd // 선택적으로 children을 정렬할 수 있습니다.
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
                        )
                        .padding(20.dp)
                        .clickable(onClick = {}), // 팝업 내 클릭 이벤트 전파 방지
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title and its spacing are only laid out when a title is given, so a null
                    // title leaves no gap.
                    if (title != null) {
                        CustomText(
                            text = title,
                            fontSize = 20,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF293739)
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                    // Same rule as the title: a null subtitle adds neither text nor its 20dp gap.
                    if (subTitle != null) {
                        CustomText(
                            text = subTitle,
                            fontSize = 16,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF526569)
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                    // The list box height assumes 54dp per row, capped at 437dp. For example, 5
                    // items give 270dp, while 10 items give 540dp, which is capped to 437 so the
                    // LazyColumn scrolls.
                    val maxListHeight = 437

                    // LIST 선택, 단동선택(One Click Mode)
                    Box(
                        modifier = Modifier
                            .height(min((54 * selectItems.size), maxListHeight).dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        LazyColumn() {
                            itemsIndexed(selectItems) { index, item ->
                                Column(
                                    Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // The index is stored before the one-click check, so
                                            // the confirm call below reads the row that was just
                                            // tapped.
                                            selectedIndex.value = index

                                            // 확인 버튼이 없을때 바로 Confirm 이벤트 전송
                                            if(isOneClickMode){
                                                // If onConfirm is null, a tap in one-click mode only
                                                // changes the selection. The current field text is
                                                // passed, which is still empty unless the user typed
                                                // earlier.
                                                onConfirm?.let { confirm ->
                                                    confirm(selectedIndex.value, editTextString.value)
                                                }
                                            }
                                        }
                                        .background(color = if (selectedIndex.value == index) Color(0xFFF8F8F8) else Color.White)
                                        .padding(horizontal = 22.dp, vertical = 16.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                                        CustomText(
                                            text = item,
                                            fontSize = 16,
                                            color = Color(0xFF293739),
                                            modifier = Modifier.weight(1f)
                                        )
                                        // The selected row is marked twice, by the light grey
                                        // background set above and by this check icon.
                                        if (selectedIndex.value == index) {
                                            Image(painter = painterResource(id = R.drawable.list_check), null)
                                        }
                                    }
                                }

                                // A divider follows every row, including the last one.
                                Divider(color = Color(0xFFE9EBEE))
                            }
                        }
                    }


                    // The input block below is shown only when the last row is selected, meaning
                    // index == size - 1 (for 4 items, index 3). With an empty list, count() - 1 is
                    // -1, which equals the initial selection, so the block shows at once.
                    Spacer(modifier = Modifier.height(10.dp))
                    // 마지막 아이템 선택시 텍스트 입력창 (input box)
                    if (selectedIndex.value == selectItems.count() - 1) {
                        // This extra gap only appears when the input field is visible.
                        Spacer(modifier = Modifier.height(16.dp))

                        // 입력 텍스트 사이즈 카운트
                        if(minLength != null || maxLength != null){
                            // The weighted Spacer pushes the counter text to the right edge.
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                                Spacer(modifier = Modifier.weight(1f))
                                // The label and its red/dark colour come from the two helpers with
                                // the same min/max, so they always agree on which bounds apply.
                                CustomText(
                                    text = getInputText(minLength, maxLength, editTextString),
                                    fontSize = 14,
                                    fontWeight = FontWeight.Normal,
                                    color = if(hasInputTextError(minLength, maxLength, editTextString)) Color(0xFFE8473A) else Color(0xFF293739)
                                )
                            }
                            Spacer(modifier = Modifier.height(5.dp))
                        }

                        // The field does not truncate input. maxLength only changes the counter
                        // label and its colour, so longer text still reaches onConfirm.
                        BasicTextField(
                            value = editTextString.value,
                            onValueChange = { newValue -> editTextString.value = newValue },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(124.dp)
                                .background(color = Color(0xFFF8F8FA))
                                .border(1.dp, Color(0xFFE9EBEE))
                                .padding(13.dp),
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Text
                            ),
                        )
                    }


                    // A 20dp bottom gap is kept in both modes, so the sheet ends with the same
                    // padding when the buttons are hidden.
                    Spacer(modifier = Modifier.height(20.dp))
                    // 단동선택이 아닐 경우 버튼영역
                    if(!isOneClickMode){
                        // The button row exists only outside one-click mode. There, confirming
                        // needs a button press.
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // One colour set is shared by both confirm-button variants below.
                            val colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF77D6F5)
                            )

                            // buttonType에 따라 버튼 구성
                            if (buttonType == null || buttonType == 2) {
                                // Cancel only calls onCancel. It does not reset the selection or
                                // the text, so hiding the popup is left to the caller.
                                OutlinedButton(
                                    onClick = {
                                        onCancel?.let { cancel -> cancel() }
                                    },
                                    modifier = Modifier.weight(1f),
                                ) {
                                    CustomText(text = cancelButtonString ?: "취소", color = Color(0xFF77D6F5))
                                }
                                // Confirm sends the current index, which may be -1, and the
                                // current text without checking the length limits.
                                Button(onClick = {
                                    onConfirm?.let { confirm ->
                                        confirm(selectedIndex.value, editTextString.value)
                                    }
                                }, modifier = Modifier.weight(1f), colors = colors) {
                                    CustomText(text = confirmButtonString ?: "확인", color = Color.White)
                                }
                            }
                            else {
                                // Any buttonType other than null or 2 shows this single full-width
                                // confirm button and no cancel.
                                Button(onClick = {
                                    onConfirm?.let { confirm ->
                                        confirm(selectedIndex.value, editTextString.value)
                                    }
                                }, modifier = Modifier.fillMaxWidth(), colors = colors) {
                                    CustomText(text = confirmButtonString ?: "확인", color = Color.White)
                                }
                            }
                        }
                    }
                }
            }
        }

        // 뒤로가기 아이콘 show flag
        if(showBackIcon) {
            // Tapping the icon calls only onBack, while the system back key prefers onCancel when
            // it is set. Both callbacks may do nothing if null.
            Image(painter = painterResource(id = R.drawable.log_x), "Back",
                modifier = Modifier
                    .padding(top = 20.dp, end = 20.dp)
                    .clickable { onBack?.let { backEvent -> backEvent() } })
        }
    }

    // android manual back key (event override)
    BackHandler(onBack= {
        (onCancel)?.let { it() } ?: onBack?.let { it() }
    })
}

/**
 * Builds the counter label from the current text length. With length 3, min 5 and max 20 the label
 * is "(3/20) (최소 5자)". With only min it is "(3) (최소 5자)", and with only max it is "(3/20)". The
 * popup calls this only when at least one bound is set, so the last branch is not reached from
 * there.
 */
private fun getInputText(min: Int?, max: Int?, state: MutableState<String>): String{
    return if(min != null && max != null){
        "(${state.value.length}/${max}) (최소 ${min}자)"
    }else if(min != null){
        "(${state.value.length}) (최소 ${min}자)"
    }else if(max != null){
        "(${state.value.length}/${max})"
    }else{
        ""
    }
}

/**
 * Returns true when the length is outside the given bounds. Both bounds are inclusive: with min 5
 * and max 20, lengths 5 and 20 pass, while 4 and 21 are errors. The length is counted in String
 * characters, and a missing bound is simply not checked.
 */
private fun hasInputTextError(min: Int?, max: Int?, state: MutableState<String>): Boolean{
    return if(min != null && max != null){
        state.value.length < min || state.value.length > max
    }else if(min != null){
        state.value.length < min
    }else if(max != null){
        state.value.length > max
    }else{
        false
    }
}
