package mars.nomad.com.blinddate2018.contents.vvip.estimate

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.vvip.VVIPModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_222F31
import mars.nomad.com.blinddate2018.ui.theme.color_DEE0E0
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.UserUtil

@Composable
fun VVIPEstimateScreen(
    navController: NavController,
    model: VVIPModel = mars.nomad.com.blinddate2018.model.vvip.VVIPModel()
) {
    // The state survives recomposition but resets to false whenever this screen leaves and
    // re-enters composition.
    var showApplicationDialog = remember { mutableStateOf(false) }
    var showConfirmDialog = remember { mutableStateOf(false) }

    // API 호출부터 해야함
    LaunchedEffect(Unit) {
        // Keyed on Unit, this load runs once when the screen enters composition and is not
        // repeated on recomposition.
        model.getCurrentEstimate_2()
    }

    Scaffold(
        topBar = {
            TopBackTitleView(
                clickBack = {
                    if (navController.previousBackStackEntry != null) {
                        // Popping only when a previous entry exists keeps back from emptying the
                        // stack when this screen is the first destination.
                        navController.popBackStack()
                    }
                },
                title = "VVIP평가"
            )
        },
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The fixed spacers set the vertical layout of the header: 93dp above the
                    // icon, 36dp below it, and 28dp around the description.
                    Spacer(modifier = Modifier.height(93.dp))
                    // 메인 이미지
                    Image(
                        painter = painterResource(R.drawable.contents_vvip),
                        contentDescription = "VVIP Icon",
                        modifier = Modifier
                            .size(64.dp)
                    )
                    Spacer(modifier = Modifier.height(36.dp))
                    CustomText_Me_f20s(
                        text = "VVIP 프로필 평가",
                        fontsize = 26,
                        fontweight = FontWeight.Medium,
                        letterSpacing = -0.26
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                    // 설명 텍스트
                    CustomText_Me_f20s(
                        text = "블라인드 데이트에서 가장 매력적인 프로필을 가진\nVVIP 티어 이성 회원 5명에게 내 프로필을 평가받아\n더 매력적인 프로필로 완성해 보세요!",
                        fontsize = 14,
                        color = Color(0xFF526569),
                        lineHeight = 20.0,
                        align = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(28.dp))

                    OutlinedButton(
                        onClick = {
                            navController.navigate("contents/vvip/example")
                        },
                        modifier = Modifier
                            .width(112.dp)
                            .height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = color_222F31
                        ),
                        border = BorderStroke(1.dp, color_DEE0E0)
                    ) {
                    }

                    // The weighted spacer takes the leftover height, which pushes the three action
                    // buttons to the bottom of the column.
                    Spacer(modifier = Modifier.weight(1f))

                    // 평가받기 버튼
                    androidx.compose.material3.Button(
                        onClick = {
                            when (model.currentStatus) {
                                "", "finish" -> {
                                    showApplicationDialog.value = true
                                }

                                else -> {
                                    // This goes through the model flag instead of navigating here,
                                    // so the navigation is handled by the check further down in
                                    // the composition.
                                    model.goEstimateWait = true
                                }
                            }

                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF77D6F5)
                        ),
                        content = {
                            VVIPEstimateScreenButtonText(
                                model
                            )
                        }
                    )
                    Spacer(modifier = Modifier.height(10.dp))

                    // 평가 하기 버튼
                    OutlinedButton(
                        onClick = {
                            if (UserUtil.isVVIP()) {
                                // Only VVIP users reach the evaluation route. Everyone else gets
                                // the alert, and the button text is drawn in the dimmer color.
                                navController.navigate("contents/vvip/estimate")
                            } else {
                                // The message is set before the flag, so the alert sheet shows the
                                // new text when it appears.
                                model.showCommonAlertMessage = "VVIP만 평가 가능합니다."
                                model.showCommonAlert = true
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = if (UserUtil.isVVIP()) Color(0xFF526569) else Color(0xFFB2BCBD)
                        ),
                        border = BorderStroke(1.dp, color_E9EBEE)
                    ) {
                        CustomText_Me_f20s(
                            text = "평가 하기",
                        )

                    }
                    Spacer(modifier = Modifier.height(10.dp))

                    // 회원 프로필 재평가 버튼
                    OutlinedButton(
                        onClick = {
                            navController.navigate("contents/vvip/history")
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = Color(0xFF526569)
                        ),
                        border = BorderStroke(1.dp, color_E9EBEE)
                    ) {
                        CustomText_Me_f20s(
                            text = "회원 프로필 재평가",
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // Overlays are drawn inside the Box after the Column, so they sit on top of the
                // page content.
                if (showApplicationDialog.value) {
                    VVIPApplicationView(
                        onClose = {
                            showApplicationDialog.value = false
                        },
                        onRegister = {
                            showApplicationDialog.value = false
                            // 데이터 전송
                            model.registerNew(it)
                        },
                    )
                }

                // 대기 페이지로 이동
                if (model.goEstimateWait) {
                    // The flag is cleared before navigating because this check runs during
                    // composition, so leaving it set would fire the navigation again on every
                    // recomposition.
                    model.goEstimateWait = false
                    navController.navigate("contents/vvip/goEstimateWait")
                }

                // vvip 신청하기 확인 알럿
                if (showConfirmDialog.value) {
                    CommonActionSheet(
                        title = "VVIP 평가 신청하기",
                        description = "VVIP 이성 회원의 평가를 받으시겠습니까?\n평가를 신청하면 하트 50개가 소모됩니다.",
                        positiveButtonText = "신청",
                        negativeButtonText = "취소",
                        showButtonCount = 2,
                        positiveButtonClick = {
                            showConfirmDialog.value = false
                            showApplicationDialog.value = true
                        },
                        negativeButtonClick = {
                            showConfirmDialog.value = false
                        },
                    )
                }

                if (model.showCommonAlert) {
                    // Only one button is shown, and both handlers clear the flag, so any dismissal
                    // hides the alert.
                    CommonActionSheet(
                        title = "알림",
                        description = model.showCommonAlertMessage,
                        positiveButtonText = "확인",
                        negativeButtonText = "취소",
                        showButtonCount = 1,
                        positiveButtonClick = {
                            model.showCommonAlert = false
                        },
                        negativeButtonClick = {
                            model.showCommonAlert = false
                        },
                    )
                }

                // 확인 시 이전 화면으로 돌아가는 알럿
                if (model.showDissmissAlert) {
                    // Only the confirm button clears this flag and leaves the screen.
                    CommonActionSheet(
                        title = "알림",
                        description = model.showDissmissAlertMessage,
                        positiveButtonText = "확인",
                        negativeButtonText = "취소",
                        showButtonCount = 1,
                        positiveButtonClick = {
                            model.showDissmissAlert = false
                            if (navController.previousBackStackEntry != null) {
                                // The same guard as the top bar's back button. Confirming the
                                // alert leaves the screen only when there is somewhere to go back
                                // to.
                                navController.popBackStack()
                            }
                        },
                        negativeButtonClick = {

                        },
                    )
                }
            }
        }
    )
}
