/*
 * Two composables draw the same action panel for a received like: a row of three equal-width
 * buttons labelled reject (거절하기), hold (보류하기) and accept (받아들이기), above a bordered note that asks
 * for an honest, carefully written rejection reason. MemberDetailReceivedLike connects the buttons
 * to the UserFullInformationModel it is given: reject and accept call its methods, and hold sets
 * its showLikeHoldAlert flag. MemberDetailReceivedLikeOld uses the same layout with 50dp buttons
 * over rounded colored backgrounds and takes the name from its nickname parameter. Neither
 * composable keeps state of its own.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.util.UserUtil

@Composable
fun MemberDetailReceivedLikeOld(
    buttonLabel1: String? = null,
    buttonLabel2: String? = null,
    buttonLabel3: String? = null,

    nickname: String? = "테스트",
    viewModel: UserFullInformationModel,
    ) {

    // This 16dp padding insets the whole panel, so the buttons and the note both start 16dp from
    // the edges.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each button has weight(1f), so the three share the row width left after the two 10dp
        // gaps; in a 340dp row each gets (340 − 20) / 3 ≈ 106.7dp.
        Row (
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {

            // The background modifier paints a rounded 10dp gray rectangle behind the button, and
            // buttonColors gives the button's own container the same gray.
            Button(
                onClick = {

                },
                modifier = Modifier
                    .weight(1f)
                    .height(50.dp)
                    .background(
                        color = Color.Gray,
                        shape = RoundedCornerShape(10.dp)
                    ),
                colors = ButtonDefaults.buttonColors(Color.Gray),
            ) {
                Text("거절하기")
            }

            Button(
                onClick = {

                },
                modifier = Modifier
                    .weight(1f)
                    .height(50.dp)
                    .background(
                        color = Color.Blue,
                        shape = RoundedCornerShape(10.dp)
                    ),
                colors = ButtonDefaults.buttonColors(Color.Blue),
            ) {
                Text("보류하기")
            }

            Button(
                onClick = {

                },
                modifier = Modifier
                    .weight(1f)
                    .height(50.dp)
                    .background(
                        color = Color.Blue,
                        shape = RoundedCornerShape(10.dp)
                    ),
                colors = ButtonDefaults.buttonColors(Color.Blue),
            ) {
                Text("받아들이기")
            }

        }
        Spacer(modifier = Modifier.height(20.dp))
        // A null nickname becomes an empty string, so the sentence then starts directly with 님을.
        // Because border comes after padding(16.dp) in the chain, it outlines the inset text area
        // 16dp inside the white background, not the background's outer edge.
        Text("${nickname ?: ""}님을 만나기 위해 고민 끝에 용기를 낸 회원입니다. 거절하게 되어 미안한 마음보다 솔직한 거절 사유를 정성스레 작성해 주는 것이 상대 회원님에게 도움이 됩니다.",
            modifier = Modifier
                .padding()
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(10.dp)) // White rounded background
                .padding(16.dp) // Inner padding for readability
                .clip(RoundedCornerShape(10.dp)) // Rounded corners
                .border(1.dp, Color.Gray.copy(alpha = 0.5f), RoundedCornerShape(10.dp)),
            fontSize = 16.sp
        )
    }
}

@Composable
fun MemberDetailReceivedLike(
    buttonLabel1: String? = null,
    buttonLabel2: String? = null,
    buttonLabel3: String? = null,
    nickname: String? = "테스트",
    viewModel: UserFullInformationModel,
) {
    // This column has no padding of its own, so the buttons reach the full width and only the note
    // below gets outer spacing.
    Column (
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Reject hands off to viewModel.likeRejectClick(), and what follows is decided there.
            Button(
                onClick = { viewModel.likeRejectClick() },
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                colors = ButtonDefaults.buttonColors(Color.Gray),
            ) {
                Text(
                    text = "거절하기",
                )
            }
            // Hold makes no call here. It only sets showLikeHoldAlert on the model, and code that
            // reads that flag decides what to show.
            Button(
                onClick = {
                    viewModel.showLikeHoldAlert = true
                },
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                colors = ButtonDefaults.buttonColors(Color.Blue),
            ) {
                Text(
                    text = "보류하기",
                )
            }
            // Accept calls viewModel.doLikeApi() directly, with no confirmation step in this
            // composable.
            Button(
                onClick = {
                         viewModel.doLikeApi()
                },
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                colors = ButtonDefaults.buttonColors(Color.Blue),
            ) {
                Text(
                    text = "받아들이기",
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The name comes from UserUtil.getUserNickname(), and a null result shows 회원 (member)
        // instead. The first padding(16.dp) acts as a margin outside the white background and
        // border, and the second keeps the 14sp text 16dp inside the border.
        Text("${UserUtil.getUserNickname()?: "회원"}님을 만나기 위해 고민 끝에 용기를 낸 회원입니다. 거절하게 되어 미안한 마음보다 솔직한 거절 사유를 정성스레 작성해 주는 것이 상대 회원님에게 도움이 됩니다.",
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp) // Padding around everything
                .background(Color.White, RoundedCornerShape(10.dp)) // White rounded background
                .border(1.dp, Color.Gray.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
                .padding(16.dp) // Inner padding for readability
            ,
            fontSize = 14.sp
        )
    }
}
