/*
 * Renders the membership screening tab. When the view model holds no member awaiting evaluation,
 * it shows an empty state with a button that navigates to the friend-invite route; otherwise it
 * hands off to the member detail screen for that candidate. Two alert sheets, each driven by a
 * boolean flag on the view model, are layered over either branch. A ban check starts once when the
 * screen enters composition. A modifier at the end imitates a soft shadow by stacking stroked
 * rounded rectangles of fading opacity.
 */
package mars.nomad.com.blinddate2018.main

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.model.main.HomeMainCardViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.Color_526569

/**
 * Reads currentEstimateMember, showBanDialog and showCommonAlert from the view model on each
 * recomposition, so the screen updates only if those are Compose state. The default argument
 * supplies the view model scoped to the current owner.
 */
@Composable
fun MainMembershipScreening(viewModel: HomeMainCardViewModel = viewModel(), navController: NavController) {
    var mIsApply by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        run {
            // The branch is chosen on every recomposition, so the screen switches between empty
            // state and detail as soon as the view model sets or clears the candidate.
            if (viewModel.currentEstimateMember == null) {
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(modifier = Modifier.height(72.dp))
                    CustomText(
                        text = "현재 평가할\n가입 희망자가 없습니다.",
                        fontSize = 20,
                        fontWeight = FontWeight.Medium,
                        color = Color(0xFF293739),
                        textAlign = TextAlign.Center,
                        lineHeight = 28.0,
                        letterSpacing = -0.2,
                        )

                    Spacer(modifier = Modifier.height(32.dp))

                    // The graphics layer gives the image an elevated shadow in the given ambient
                    // and spot colors, and clipping to RectangleShape keeps the drawn content
                    // inside its bounds.
                    Image(painter = painterResource(R.drawable.main_bottom_invite_base), contentDescription = null,
                        modifier = Modifier.graphicsLayer {
                            shadowElevation = 28f
                            shape = RectangleShape
                            clip = true
                            ambientShadowColor = Color(0x4080C3D9)
                            spotShadowColor = Color(0x4080C3D9)
                        }
                    )

                    Spacer(modifier = Modifier.height(32.dp))

                    CustomText(
                        text = "회원님의 믿을 수 있는 지인을 초대해 주세요.\n가입 심사 통과 시, 하트 50개를 드립니다.",
                        fontSize = 14,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF526569),
                        textAlign = TextAlign.Center,
                        lineHeight = 20.0,
                        letterSpacing = -0.14,
                    )

                    Spacer(modifier = Modifier.height(32.dp))


                    val shape = RoundedCornerShape(40.dp)  // ✅ 둥근 모서리 적용

                    val border = BorderStroke(1.dp, Color_526569)

                    val outlinedButtonModifier =
                        Modifier
                            .padding(horizontal = 22.dp)  // ✅ 좌우 패딩 적용
                            .fillMaxWidth()  // ✅ 버튼 가로 꽉 차게 설정
                            .height(46.dp)  // ✅ 버튼 높이 46.dp 고정

                    // The route string must match a destination registered in the NavController's
                    // graph, or navigate throws when the button is clicked.
                    OutlinedButton(
                        onClick = {
                            navController.navigate("mypage_invite_friend")
                        },
                        modifier = outlinedButtonModifier,
                        shape = shape,
                        border = border,
                        content = {
                            Text("지인 초대하기", color = Color_526569)
                        }
                    )

                    Spacer(modifier = Modifier.height(40.dp))
                }

            } else {
                // The non-null assertion relies on this branch running only after the null check
                // above. A missing userId is passed on as an empty string.
                mars.nomad.com.blinddate2018.member.MemberDetailForEstimateMembership(
                    viewModel,
                    viewModel.currentEstimateMember!!.userId ?: "",
                    navController
                )
            }
        }


        // The sheet comes after the content inside the Box, so it draws above it. Confirm and
        // cancel both only clear the flag, so either button dismisses the sheet.
        if (viewModel.showBanDialog) {
            mars.nomad.com.blinddate2018.common.CommonActionSheet(
                title = "알림",
                message = viewModel.mBanMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.showBanDialog = false
                },
                onCancel = {
                    viewModel.showBanDialog = false
                }
            )
        }

        // Follows the same pattern as the ban sheet. If both flags are set at once, this sheet is
        // drawn last and sits on top.
        if (viewModel.showCommonAlert) {
            mars.nomad.com.blinddate2018.common.CommonActionSheet(
                title = "알림",
                message = viewModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.showCommonAlert = false
                },
                onCancel = {
                    viewModel.showCommonAlert = false
                }
            )
        }
    }

    // Keyed on Unit, so checkBan runs once when the screen enters composition, not on
    // recomposition. It runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.checkBan()
    }
}

// 그림자 영역을 layers개의 선분으로 분할
fun Modifier.segmentedShadow(
    color: Color,
    layers: Int = 20,
    shadowWidth: Dp = 100.dp
): Modifier {
    // Each of the layers strokes starts inset from the bounds by the shadow width and steps
    // outward by one stroke width while its alpha falls linearly. For example, if shadowWidth
    // converts to 100 px and layers is 20, each stroke is 5 px wide. Layer 0 sits 100 px in at
    // alpha 1, and layer 19 sits 5 px in at alpha 0.05 with corner radius 195 px. With layers of
    // zero or less, repeat draws nothing.
    return this.drawBehind {
        val shadowStrokeWidth = shadowWidth.toPx()
        val layerStrokeWidth = shadowStrokeWidth / layers
        repeat(layers) { i ->
            val currentStyle = Stroke(width = layerStrokeWidth)
            val opacity = 1f - (1f / layers) * i
            val offset = i * layerStrokeWidth
            val layerColor = color.copy(alpha = opacity)
            drawRoundRect(
                color = layerColor,
                topLeft = Offset(shadowStrokeWidth - offset, shadowStrokeWidth - offset),
                size = Size(
                    size.width - shadowStrokeWidth * 2 + offset * 2,
                    size.height - shadowStrokeWidth * 2 + offset * 2
                ),
                cornerRadius = CornerRadius(shadowStrokeWidth + offset),
                style = currentStyle
            )
        }
    }
}
