/*
 * Shows the waiting or finished screen for a VVIP profile evaluation, chosen from the status
 * string held by a VVIPModel. On first composition it starts one call to getCurrentEstimate_2 on
 * the model. The image, headline, description and bottom button each read currentStatus and switch
 * together between the two states. The values "complete" and "finish" count as finished, and every
 * other value, an empty one included, shows the waiting state. When finished, the button opens the
 * result screen; otherwise it, like the top bar back arrow, pops the back stack only if an earlier
 * entry exists.
 */
package mars.nomad.com.blinddate2018.contents.vvip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.vvip.VVIPModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

@Composable
fun VVIPEstimateWait(
    navController: NavHostController,
    model: VVIPModel = VVIPModel(),
) {
    // remember keeps the model passed on first composition across recompositions. Later calls with
    // a different model argument are ignored, and the value is never replaced here; only its
    // currentStatus is read.
    val viewModel = remember { mutableStateOf(model) }

    val image = painterResource(id = R.drawable.vvip_proccess_ongoing)
    // Width divided by height of the drawable's intrinsic size. For example, 1080 by 720 gives
    // 1.5, so on a 360dp wide screen the full-width image is laid out 240dp tall.
    val imageAspectRatio = image.intrinsicSize.width / image.intrinsicSize.height

    val finishImage = painterResource(id = R.drawable.vvip_process_finish)
    // Computed the same way for the finished image, so each state keeps its own picture's
    // proportions.
    val finishImageAspectRatio =
        finishImage.intrinsicSize.width / finishImage.intrinsicSize.height

    val isDone = remember { mutableStateOf(false) }

    // Keyed on Unit, this effect runs once when the screen enters composition and is not restarted
    // by recomposition. It is cancelled if the screen leaves composition.
    LaunchedEffect(key1 = Unit) {
        viewModel.value.getCurrentEstimate_2()
    }

    Scaffold(
        topBar = {
            TopBackTitleView(
                onClick = {
                    if (navController.previousBackStackEntry != null) {
                        // Popping only when a previous entry exists means the last destination is
                        // never removed. With no previous entry the tap does nothing.
                        navController.popBackStack()
                    }
                },
                title = "신청 완료",
            )
        },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The same two status strings are compared in five places in this screen, here and
                // for both texts and the button's action and label. Changing which statuses count
                // as finished means editing all five.
                if (viewModel.value.currentStatus == "complete" || viewModel.value.currentStatus == "finish") {
                    Image(
                        painter = finishImage,
                        contentDescription = "Step 2",
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(finishImageAspectRatio),
                        contentScale = ContentScale.Fit // 비율 유지, 잘림 방지
                    )

                } else {
                    Image(
                        painter = image,
                        contentDescription = "Step 1",
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(imageAspectRatio), // 비율 자동 계산
                        contentScale = ContentScale.Fit // 비율 유지, 잘림 방지
                    )
                }

                // The inner column fills the space left below the image, so the weighted spacer
                // further down has room to grow. The horizontal padding insets the texts and the
                // button.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 22.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.height(65.dp))


                    CustomText(
                        modifier = Modifier.padding(start = 4.dp),
                        text = if (viewModel.value.currentStatus == "complete" || viewModel.value.currentStatus == "finish") "VVIP 프로필 평가 완료" else "VVIP 프로필 평가 대기중",
                        fontSize = 26,
                        fontWeight = FontWeight.W500,
                        color = Color(0xFF293739),
                        lineHeight = 22.0,
                        letterSpacing = -0.26,
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    CustomText(
                        modifier = Modifier.padding(start = 4.dp),
                        text = if (viewModel.value.currentStatus == "complete" || viewModel.value.currentStatus == "finish") "프로필 평가가 완료되었습니다.\n지금 바로 결과를 확인해 보세요!" else "프로필 평가가 진행 중입니다.\n평가가 완료되면 알려드리겠습니다.",
                        fontSize = 14,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF526569),
                        lineHeight = 20.0,
                    )

                    // The weight takes whatever height is left after the fixed spacers and texts,
                    // which pushes the button and its 20dp bottom spacer to the bottom edge.
                    Spacer(modifier = Modifier.weight(1f))

                    Button(
                        onClick = {
                            if (viewModel.value.currentStatus == "complete" || viewModel.value.currentStatus == "finish") {
                                // Navigates by route string. The route must be registered in this
                                // controller's graph, or navigate throws IllegalArgumentException.
                                navController.navigate("contents/vvip/history/result_show")
                            } else if (navController.previousBackStackEntry != null) {
                                // In the waiting state the button acts the same as the top bar
                                // back arrow, with the same guard.
                                navController.popBackStack()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF77D6F5),  // 배경색
                        )
                    ) {
                        // The label follows the same status check as the action above, so the text
                        // always matches what the tap does.
                        CustomText(
                            text = if (viewModel.value.currentStatus == "complete" || viewModel.value.currentStatus == "finish") "결과보기" else "나가기",
                            fontSize = 14,
                            fontWeight = FontWeight.W500,
                            color = Color.White,
                            lineHeight = 20.0,
                            letterSpacing = -0.14,
                        )
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    )
}
