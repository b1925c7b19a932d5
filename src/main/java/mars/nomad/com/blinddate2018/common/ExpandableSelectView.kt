/*
 * Shows a full-screen dimmed overlay with a bottom card where the user opens one top-level
 * category at a time and picks one of its child items. The choice is reported as a joined label
 * plus a code. Four remembered strings hold all state: the open category's name, and the picked
 * child's parent name, name and code. With hideButtons, tapping a child calls onSelect at once.
 * Otherwise the confirm button sends the stored pick, but only when both parent and name are
 * non-empty. Cancel, the X icon and system back all call onDismiss.
 */
package mars.nomad.com.blinddate2018.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.user.ExpandableCategory
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.Color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.Color_E9EBEE

/**
 * @brief 2-level 접기/펼치기 형태의 선택 팝업
 *
 * 카테고리 1단계를 선택 → 하위 2단계 항목을 선택하는 구조.
 *
 * - separator: 상위+하위 텍스트를 이어붙일 때 사용할 구분자 (기본 "/")
 * - hideButtons: 확인/취소 버튼 숨김 (이 경우 2단계 항목을 누르면 바로 onSelect 호출)
 * - showCloseButton: X 버튼 표시
 */

/**
 * - Parameters:
 *   - title: 선택 상세보기 타이틀
 *   - categories: 카테고리에 사용될 데이터 프로퍼티
 *   - confirmText: 확인 버튼에 사용될 텍스트
 *   - cancelText: 취소 버튼에 사용될 텍스트
 *   - mode: null 또는 2이면 취소 버튼 표시
 *   - onSelect: 선택한 2nd Depth의 parentName + separator + name과 code를 전달하는 클로저
 */

@Composable
fun ExpandableSelectView(
    title: String? = null,
    message: String? = null,
    categories: List<ExpandableCategory>? = null,
    confirmText: String? = "확인",
    cancelText: String? = "취소",
    mode: Int? = null,
    onSelect: ((String, String) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    messageFontSize: Int? = null,
    showCloseButton: Boolean = false,
    hideButtons: Boolean = false,
    separator: String = "/",
) {
    // Name of the open top-level category, where "" means none is open. Only one can be open at a
    // time because a header tap replaces the whole value.
    var selectedCategory by remember { mutableStateOf("") }
    // The picked child is identified by both this name and selectedParent, so two children with
    // the same name under different parents are told apart. Opening another category does not
    // clear the pick, so a choice made under a now-closed category can still be confirmed.
    var selectedSubcategory by remember { mutableStateOf("") }
    var selectedParent by remember { mutableStateOf("") }
    // Code of the picked child. It is "" when the child's code is null or nothing is picked, and
    // it is passed as the second argument of onSelect.
    var selectedCode by remember { mutableStateOf("") }

    // 오버레이 전체 컨테이너 (dimmed 효과)
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = 0.3f))
        // 빈 자식이 오브젝트 인식하지 않도록 처리
        .clickable { }
    ) {
        // 상단 여백
        Spacer( modifier = Modifier.heightIn(min = 64.dp).weight(1f))

        // --- 본문 카드 시작 ---
        Box(modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp),
                )
                .padding(20.dp)
                // 빈 자식이 오브젝트 인식하지 않도록 처리
                .clickable { }
            , contentAlignment = Alignment.TopStart
        ) {
            // Stacks the optional title, the optional message, the category list and the button
            // row, from top to bottom.
            Column {
                // 타이틀
                if (title != null) {
                    CustomText(
                        modifier = Modifier.fillMaxWidth(),
                        text = title,
                        fontSize = 20,
                        fontWeight = FontWeight.SemiBold,
                        color = Color(0xFF293739)
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }

                // 본문 메시지
                if (message != null) {
                    // A null messageFontSize falls back to 14.
                    CustomText(
                        modifier = Modifier.fillMaxWidth(),
                        text = message,
                        fontSize = messageFontSize ?: 14,
                        fontWeight = FontWeight.SemiBold,
                        color = Color(0xFF526569)
                    )
                }
                // This spacer sits outside the message check, so the 20dp gap below the header
                // area stays even when message is null.
                Spacer(modifier = Modifier.height(20.dp))

                // 카테고리 리스트
                if (categories != null) {
                    // The list is capped at 540dp tall and scrolls vertically beyond that. Its
                    // empty clickable, like those on the overlay and the card, catches taps on
                    // empty space so they do nothing.
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .heightIn(max = 540.dp)
                        .verticalScroll(rememberScrollState())
                        // 빈 자식이 오브젝트 인식하지 않도록 처리
                        .clickable { }
                    ) {
                        // Every category draws a header row and a divider. Its children are drawn
                        // only while it is the open one.
                        categories.forEach { category ->
                            Column(modifier = Modifier.clickable {
                                // Toggles the open category. With "A" open, tapping "B" gives "B".
                                // Tapping "B" again gives "" and collapses it.
                                selectedCategory = if (selectedCategory == category.name) "" else category.name
                            }) {
                                // 1단 Depth
                                Row(modifier = Modifier
                                    .fillMaxWidth()
                                    .height(54.dp)
                                    .background(
                                        color = if (selectedCategory == category.name) Color(0xFFF8F8F8) else Color.White
                                    ),
                                    verticalAlignment = Alignment.CenterVertically) {
                                    // The 22dp indent of header rows is doubled to 44dp for child
                                    // rows, which shows the second level.
                                    Spacer(modifier = Modifier.width(22.dp))
                                    Text(text = category.name,
                                        color = Color(0xFF293739),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Normal,
                                    )
                                    Spacer(modifier = Modifier.weight(1f))
                                    // The marker icon is drawn only on the open header.
                                    // Color.Unspecified keeps the drawable's own colors instead of
                                    // tinting it.
                                    if (selectedCategory == category.name) {
                                        Icon(
                                            painter = painterResource(R.drawable.expandable_category),
                                            contentDescription = null,
                                            tint = Color.Unspecified
                                        )
                                    }
                                    Spacer(modifier = Modifier.width(22.dp))
                                }
                                // The divider is drawn after every header, whether or not that
                                // header is open.
                                Divider(color = Color(0xFFE9EBEE))

                                // 2단 Depth
                                if (selectedCategory == category.name) {
                                    val subcategories = category.subcategories
                                    // A null subcategories list draws nothing under the open
                                    // header.
                                    if (subcategories != null) {
                                        // The selected flag for each child is computed from state
                                        // at composition time. Since every click writes state, the
                                        // rows recompose and the check mark moves to the new pick.
                                        subcategories.forEach { category2 ->
                                            val selected = selectedParent == category2.parentName && selectedSubcategory == category2.name

                                            Row(modifier = Modifier
                                                .fillMaxWidth()
                                                .height(54.dp)
                                                .clickable {
                                                    // Tapping the child that is already picked clears
                                                    // all three pick values, so a later confirm does
                                                    // nothing. This clearing branch never calls
                                                    // onSelect, even in hideButtons mode.
                                                    if (selectedParent == category2.parentName && selectedSubcategory == category2.name) {
                                                        selectedParent = ""
                                                        selectedSubcategory = ""
                                                        selectedCode = ""
                                                    } else {
                                                        // Stores the new pick. For example, with parentName
                                                        // "A", name "B" and separator "/", a later call
                                                        // sends ("A/B", code).
                                                        selectedParent = category2.parentName
                                                        selectedSubcategory = category2.name
                                                        selectedCode = category2.code ?: ""
                                                        // In hideButtons mode the label and code are built
                                                        // from the values just written above, so onSelect
                                                        // gets the new pick right away. Nothing here hides
                                                        // the overlay; the caller has to stop showing it.
                                                        if (hideButtons) {
                                                            onSelect?.invoke(
                                                                selectedParent + separator + selectedSubcategory,
                                                                selectedCode
                                                            )
                                                        }
                                                    }
                                                }
                                                .background(
                                                    color = if (selected) Color(0xFFF8F8F8) else Color.White
                                                ),
                                                verticalAlignment = Alignment.CenterVertically) {
                                                Spacer(modifier = Modifier.width(44.dp))
                                                Text(text = category2.name,
                                                    color = Color(0xFF293739),
                                                    fontSize = 16.sp,
                                                    fontWeight = FontWeight.Normal,
                                                )
                                                Spacer(modifier = Modifier.weight(1f))
                                                // The check icon marks only the child whose parent
                                                // and name both match the stored pick.
                                                if (selected) {
                                                    Icon(
                                                        painter = painterResource(R.drawable.list_check),
                                                        contentDescription = null,
                                                        tint = Color.Unspecified
                                                    )
                                                }
                                                Spacer(modifier = Modifier.width(22.dp))
                                            }
                                            // Each child row is followed by its own divider, so
                                            // the open category's block ends with a divider too.
                                            Divider(color = Color(0xFFE9EBEE))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // --- 버튼 그룹 (hideButtons 적용) ---
                if (!hideButtons) {
                    // The whole button section, including its top gap, is left out when
                    // hideButtons is true. Then a pick is sent only from the child row click.
                    Spacer(modifier = Modifier.height(20.dp))

                    Row(modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // 모드가 없거나 2인 경우에만 표시
                        if (mode == null || mode == 2) {
                            // Cancel is shown only when mode is null or 2. For any other mode,
                            // only the confirm button remains, and its weight lets it fill the
                            // row.
                            OutlinedButton(
                                onClick = { onDismiss?.invoke() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                shape = RoundedCornerShape(40.dp),
                                border = BorderStroke(width = 1.dp, color = Color_77D6F5)
                            ) {
                                // A null cancelText gives an empty label rather than hiding the
                                // button.
                                CustomText(
                                    text = cancelText ?: "",
                                    fontSize = 14,
                                    fontWeight = FontWeight.Medium,
                                    color = Color(0xFF77D6F5)
                                )
                            }
                        }
                        // 확인
                        Button(
                            onClick = {
                                if (selectedParent.isNotEmpty() && selectedSubcategory.isNotEmpty()) {
                                    // Confirm does nothing until a child is picked; there is no
                                    // feedback to the user. The label joins parent, separator and
                                    // name, and the code may be "".
                                    onSelect?.invoke(selectedParent + separator + selectedSubcategory, selectedCode)
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                            shape = RoundedCornerShape(40),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color_77D6F5,
                                disabledContentColor = Color_E9EBEE
                            )
                        ) {
                            // A null confirmText gives an empty label on the confirm button.
                            CustomText(
                                text = confirmText ?: "",
                                fontSize = 14,
                                fontWeight = FontWeight.Medium,
                                color = Color.White
                            )
                        }
                    }
                }
            }
        }
        // --- 본문 카드 끝 ---

        // 닫기 버튼(X)
        if (showCloseButton) {
            // The X button comes after the card in the overlay column, so it is drawn below the
            // card. It is shown only when showCloseButton is true, and it dismisses through the
            // same onDismiss as cancel and back.
            IconButton(
                onClick = { onDismiss?.invoke() }
            ) {
                // The icon has a "Close" content description, and its tint is fixed to black.
                Icon(
                    Icons.Default.Close,
                    contentDescription = "Close",
                    tint = Color.Black
                )
            }
        }
    }

    // 뒤로 가기 버튼 처리
    BackHandler { onDismiss?.invoke() }
}
