/*
 * Renders a full-screen Compose dialog for rejecting a received like, or holding it when isHold is
 * true, with a reason picker. Remembered local state tracks whether the reason list is open, which
 * reason is chosen and any free text typed for the last option. Cancel, the system back gesture
 * and an accepted confirm each clear both showLikeRejectAlert and showLikeHoldAlert on the model.
 * Confirm then passes the reason text and its index to doLikeHoldApi or doLikeDenyApi, but only
 * when the free text, if used, is 10 to 500 characters long.
 */
package mars.nomad.com.blinddate2018.member.like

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldDefaults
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
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

@Composable
fun LikeDenyPopup(isHold: Boolean = false, viewModel: UserFullInformationModel) {
    // Controls the overlay list drawn after the dialog Column. The selector row opens it, and
    // picking an item or tapping the dimmed background closes it.
    var isDropdownOpen by remember { mutableStateOf(false) }
    // Starts at 0, so the first reason is preselected. It indexes reasons and is also passed to
    // the API calls, so reordering the list changes the index that is sent.
    var selectedIndex by remember { mutableStateOf(0) }
    // Kept even when the user switches away from the last option. It is read only while
    // selectedIndex is the last index.
    var inputText by remember { mutableStateOf("") }

    // The free-text entry must stay last, because every check uses reasons.size - 1 to mean typed
    // input. With these nine entries, index 8 shows the text field and sends inputText instead of
    // the label.
    val reasons =  listOf(
        "제 스타일이 아니에요",
        "저랑 성격이 다를 것 같아요",
        "가벼워보여요",
        "결혼 생각이 없어보여요",
        "나이차이가 너무 많이 나요",
        "거리가 너무 멀어요",
        "종교가 달라요",
        "흡연자는 싫어요",
        "직접 입력"
    )
    // popupWidth sets only the dropdown's width. hPadding insets the dialog from the screen edges.
    val popupWidth = 266.dp
    val hPadding = 26.dp


    // The Box fills the screen with a 40% black scrim and centers its children. The dropdown
    // Column is a later child, so it is drawn on top of the dialog, centered as well.
    Box (
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable {
                // 배경 클릭 시 드랍다운 메뉴 닫기
                isDropdownOpen = false
            },
        contentAlignment = Alignment.Center
    ) {
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = hPadding)
                .background(Color.White, RoundedCornerShape(6.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // In hold mode the warning line is left out, but the spacer below it still renders.
            if(!isHold){
                CustomText(
                    text = "거절은 상대방에게 거절 의사를 전달합니다.",
                    fontSize = 12,
                    color = Color(0xFF293739)
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Title and subtitle swap their wording on isHold. The layout is the same in both
            // modes.
            CustomText(
                text = if(isHold) "좋아요를 보류하시겠습니까?" else "좋아요를 거절하시겠습니까?",
                fontSize = 20,
                color = Color(0xFF293739)
            )
            Spacer(modifier = Modifier.height(10.dp))
            CustomText(
                text = if(isHold)"보류할 시 좋아요와 거절을 선택할 수 없습니다." else "거절할 시 좋아요와 보류를 선택할 수 없습니다.",
                fontSize = 15,
                color = Color(0xFF526569)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The heart note and its rounded tinted background appear only in reject mode. In hold
            // mode an empty text with a plain Modifier is composed in its place.
            CustomText(
                modifier = if(!isHold)Modifier.padding(horizontal = 13.dp).background(Color(0x3377D6F5), RoundedCornerShape(24.dp)).padding(4.dp) else Modifier,
                text = if(!isHold)"직접 입력 하트 +4, 객관식 하트 +2" else "",
                fontSize = 13,
                color = Color(0xFF77D6F5)
            )
            Spacer(modifier = Modifier.height(18.dp))

            // 남기실 말씀(selector)
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .background(Color(0xFFE9EBEE), RoundedCornerShape(6.dp))
                    .clickable { isDropdownOpen = true }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) takes the remaining width, which pushes the arrow icon to the right
                // edge. The text shows the label at selectedIndex.
                CustomText(
                    modifier = Modifier.weight(1f),
                    text = reasons[selectedIndex],
                    fontSize = 14,
                    color = Color(0xFF293739)
                )
                Icon(
                    painter = painterResource(R.drawable.arrow_down),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // 직접입력칸(input)
            if(selectedIndex == reasons.size - 1){

                // This counter row and the text field below exist only while the last reason is
                // selected.
                Row (
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    // Turns red outside 10..500 characters, the same bounds the confirm guard
                    // uses. For example, 9 characters shows red and 10 shows the normal color.
                    CustomText(
                        text = "(${inputText.length}/500)",
                        fontSize = 14,
                        fontWeight = FontWeight.Normal,
                        color = if(inputText.length<10 || inputText.length>500) Color(0xFFE8473A) else Color(0xFF293739),
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // onValueChange stores every edit as-is, with no length cap or trimming. Text
                // beyond 500 characters can therefore be entered, and whitespace counts toward the
                // 10-character minimum.
                OutlinedTextField(
                    value = inputText,
                    onValueChange = { inputText = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(124.dp)
                        .background(Color(0xFFF8F8FA), RoundedCornerShape(6.dp))
                        .border(
                            width = 1.dp,
                            color =  Color(0xFFE9EBEE),
                            shape = RoundedCornerShape(6.dp)
                        ),
                    placeholder = {
                        CustomText(
                            text = "사유를 10자 이상 입력해주세요\n본인의 연락처 또는 SNS 아이디 공유 시 영구 처리됩니다",
                            fontSize = 14,
                            color = Color(0xFFB2BCBD)
                        )
                    },
                    colors = TextFieldDefaults.colors(
                        // 텍스트 스타일
                        focusedTextColor = Color(0xFF293739),
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        cursorColor = Color(0xFF293739),
                        // 테두리는 커스텀 Modifier에서 처리하므로 인디케이터 투명화
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    )
                )

            }

            Spacer(modifier = Modifier.height(24.dp))



            // Cancel and confirm split the row equally through weight(1f) on each button.
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ){
                // 하단 버튼(취소)
                OutlinedButton(
                    onClick = {
                        viewModel.showLikeRejectAlert = false
                        viewModel.showLikeHoldAlert = false
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
                ) {
                    // Cancel clears both flags whatever the mode, so the same handler serves the
                    // hold and reject dialogs.
                    CustomText(
                        text = "취소",
                        fontSize = 14,
                        color = Color(0xFF805ABD),
                        fontWeight = FontWeight.Medium
                    )
                }

                // 하단 버튼(확인)
                OutlinedButton(
                    onClick = {
                        if(selectedIndex == reasons.size - 1 && (inputText.length<10 || inputText.length>500)) return@OutlinedButton

                        viewModel.showLikeHoldAlert = false
                        viewModel.showLikeRejectAlert = false
                        val reason = if(selectedIndex == reasons.size - 1) inputText else reasons[selectedIndex]
                        if(isHold){
                            // Reached only after the guard returns early for free text outside
                            // 10..500 characters, which leaves the dialog open with nothing sent.
                            // Both flags are cleared before the call. reason is the typed text for
                            // the last index, otherwise the list label.
                            viewModel.doLikeHoldApi(reason, selectedIndex)
                        }else{
                            // Same arguments as the hold call: the reason string plus
                            // selectedIndex. So, for example, index 6 sends the seventh label with
                            // 6.
                            viewModel.doLikeDenyApi(reason, selectedIndex)
                        }
                                  },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
                ) {
                    CustomText(
                        text = "확인",
                        fontSize = 14,
                        color = Color(0xFF805ABD),
                        fontWeight = FontWeight.Medium
                    )
                }

            }
        }

        // Shown over the dialog with a fixed width. Every reason is listed each time, including
        // the current one.
        if (isDropdownOpen) {
            Column (
                modifier = Modifier
                    .width(popupWidth)
                    .background(Color.White)
                    .padding(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each row sets the index and closes the list in one tap. Picking the last entry
                // makes the counter and text field appear on the next recomposition.
                reasons.forEachIndexed { index, item ->
                    CustomText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                selectedIndex = index
                                isDropdownOpen = false
                            }
                            .padding(13.dp),
                        text = "$item",
                        fontSize = 14,
                        color = Color(0xFF293739)
                    )
                }
            }
        }
    }
    // Enabled unconditionally while composed, so back presses never reach outer handlers. Back
    // dismisses the whole popup through the flags rather than just closing an open dropdown.
    BackHandler(true) {
        viewModel.showLikeRejectAlert = false
        viewModel.showLikeHoldAlert = false
    }
}
