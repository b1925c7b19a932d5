/*
 * Draws a modal bottom sheet over a dimmed full-screen backdrop with an optional title and
 * subtitle, a scrollable single-choice list, and a row of one or two action buttons. The
 * `selectedIndex` state is shared across the composable: list rows write it when tapped, and the
 * confirm buttons read it when pressed. In one-click mode a row tap reports the index straight to
 * `confirmCallback` and the button row is not drawn. The system back press and an optional close
 * icon lead to `onCancel` or `onBack`.
 */
package mars.nomad.com.blinddate2018.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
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

import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me

/**
 * Every parameter is optional, and a missing text block, list or callback is simply skipped.
 * `confirmCallback` receives the zero-based row index, or -1 when confirm is pressed before any
 * row was tapped, so callers must handle -1. `buttonType` chooses the layout: null or 2 gives
 * cancel plus confirm, and any other value gives a single confirm button.
 */
@Composable
fun CommonListSelectPopup(
    title: String? = null,
    subtitle: String? = null,
    items: List<String>? = null,
    confirmButtonString: String? = null,
    cancelButtonString: String? = null,
    buttonType: Int? = null,
    width: Float? = null,
    showBackButton: Boolean = false,
    isOneClickMode: Boolean = false,
    confirmCallback: ((Int) -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    ) {

    // The value -1 means nothing is selected. `remember` keeps the choice across recompositions,
    // but it starts again at -1 whenever the popup leaves and re-enters composition.
    var selectedIndex by remember { mutableStateOf(-1) }
    // 목록 최대 높이
    val maxListHeight = 437.dp

    // 1) 반투명 배경 (Dim)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f)),
        contentAlignment = Alignment.TopEnd
    ) {
        // The popup is pushed to the bottom edge because the weighted spacer below takes all free
        // height in this column inside the full-size box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {

            // The spacer absorbs whatever height the sheet does not use, so a taller sheet simply
            // shrinks the spacer.
            Spacer(modifier = Modifier.weight(1f))

            // 2) 실제 팝업 컨테이너
            Box(
                contentAlignment = Alignment.TopEnd
            ){
                // This column is the white sheet, with only its top corners rounded so it reads as
                // attached to the bottom of the screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(
                                topEnd = 14.dp,
                                topStart = 14.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .padding(20.dp)
                        .clickable { } // Dim 배경 클릭 방지(팝업 영역 클릭 시 무시)
                ) {
                    // --- 타이틀/서브타이틀 ---
                    if (title != null) {
                        // The title is drawn first, and its 10dp gap is only added when a title
                        // exists.
                        CustomText_Me(
                            text = title,
                            fontSize = 20,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xff293739)
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                    if (subtitle != null) {
                        // The subtitle has a 20dp gap below it, which separates it from the list
                        // or the buttons.
                        CustomText_Me(
                            text = subtitle,
                            fontSize = 16,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xff526569)
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }

                    // --- 목록 ---
                    if (items != null) {
                        // The box height is the row count times 54dp, capped at 437dp. For
                        // example, 3 items give 162dp, while 10 items would give 540dp and are
                        // capped at 437dp, so the LazyColumn scrolls. An empty list gives a 0dp
                        // box, but the 20dp spacer after it is still drawn.
                        Box(
                            modifier = Modifier
                                .height(minOf(items.size*54,437).dp)  // list_height
                                .fillMaxWidth()
                        ) {
                            // Rows are built lazily, so only the visible ones are composed, and
                            // each one reads `selectedIndex` to pick its background and check
                            // mark.
                            LazyColumn {
                                // `itemsIndexed` supplies the position used as the selection
                                // value, so two rows with the same text stay separately
                                // selectable.
                                itemsIndexed(items) { index, itemText ->
                                    // 개별 아이템
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // 항목 선택
                                                selectedIndex=index
                                                // In one-click mode the callback fires on every tap,
                                                // including repeated taps on the same row. Outside
                                                // this mode a tap only moves the highlight.
                                                if (isOneClickMode) {
                                                    confirmCallback?.invoke(index)
                                                }

                                            }
                                            .background(
                                                color = if (selectedIndex == index) Color(0xfff8f8f8)
                                                else Color.White
                                            )
                                            .padding(horizontal = 22.dp, vertical = 16.dp)
                                    ) {
                                        // 아이템 Row
                                        Row(
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            // 남은 공간을 차지하도록 weight(1f)
                                            CustomText_Me(
                                                text = itemText,
                                                fontSize = 16,
                                                modifier = Modifier.weight(1f),
                                                color = Color(0xff293739)
                                            )

                                            // 선택된 아이템이면 "체크 이미지" 표시
                                            if (selectedIndex == index) {
                                                // The check mark is drawn only on the row whose
                                                // index equals `selectedIndex`, so at most one row
                                                // shows it. It has no content description.
                                                Image(
                                                    painter = painterResource(R.drawable.list_check),
                                                    contentDescription = null
                                                )
                                            }
                                        }
                                    }
                                    // 구분선
                                    Divider(color = Color(0xffe9ebee))
                                }
                            }
                        }
                        // This spacer is part of the list block, so it disappears along with the
                        // list when `items` is null.
                        Spacer(modifier = Modifier.height(20.dp))
                    }

                    // --- 하단 버튼 ---
                    // buttonType이 null이 아니고 2가 아니면 버튼 1개, 그 외에는 버튼 2개(가로 50%)

                    if(!isOneClickMode){
                        // The button row is left out entirely in one-click mode, because the row
                        // taps already confirm the choice.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // For example, `buttonType = 1` gives one full-width confirm button,
                            // while null or 2 falls to the else branch.
                            if (buttonType != null && buttonType != 2) {
                                // 1개 버튼
                                Button(
                                    onClick = { confirmCallback?.invoke(selectedIndex) },
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color(0xff77d6f5)
                                    )
                                ) {
                                    // A null `confirmButtonString` falls back to the built-in
                                    // default label.
                                    CustomText_Me(
                                        text = confirmButtonString ?: "확인",
                                        color = Color.White
                                    )
                                }
                            }
                            else {
                                // 2개 버튼 (취소/확인)
                                // 가로 50%씩 나눔
                                OutlinedButton(
                                    onClick = { onCancel?.invoke() },
                                    modifier = Modifier.weight(1f),
                                ) {
                                    // The cancel button only calls `onCancel`. It does not reset
                                    // `selectedIndex` and does not close the popup by itself, so
                                    // the caller must remove it.
                                    CustomText_Me(
                                        text = cancelButtonString ?: "취소",
                                        color = Color(0xff77d6f5)
                                    )
                                }

                                // Both buttons have weight 1f, so they split the row width evenly
                                // after the 10dp gap.
                                Button(
                                    onClick = { confirmCallback?.invoke(selectedIndex) },
                                    modifier = Modifier.weight(1f),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color(0xff77d6f5)
                                    )
                                ) {
                                    // The confirm label uses the same fallback as the
                                    // single-button layout.
                                    CustomText_Me(
                                        text = confirmButtonString ?: "확인",
                                        color = Color.White
                                    )
                                }
                            }
                        }
                    }
                }

                // The close icon is drawn after the sheet in the same TopEnd box, so it sits on
                // top of the sheet's top-right corner, inset by 20dp.
                if(showBackButton){
                    Image(
                        painter = painterResource(R.drawable.log_x),
                        contentDescription = "Back",
                        modifier = Modifier
                            .padding(top = 20.dp, end = 20.dp)
                            .clickable { onBack?.invoke() }
                    )

                }
            }

        }
    }
    // This handler is active for as long as the popup is composed and takes priority over other
    // back handlers while it is. It prefers `onCancel` and falls back to `onBack`. If both are
    // null, the back press is still consumed and nothing happens.
    BackHandler { if (onCancel != null) onCancel() else onBack?.invoke() }
}
