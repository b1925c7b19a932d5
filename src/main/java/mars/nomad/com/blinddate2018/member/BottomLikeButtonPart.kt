/*
 * Renders the like controls under a member profile: a regular like button, a premium like button
 * and a dismissible popover image anchored at the top end. Each button's colour, border and label
 * come from the viewModel flags hasSendLike and hasSendSpecialLike. A click only sets flags on the
 * viewModel, such as showCommonAlert, showingLikeAlert or showCancelLikeAlert, or in one case
 * calls doLikeApi, so dialogs and requests are handled by the viewModel's consumers. A locally
 * remembered flag hides the popover after either button is pressed or the popover itself is
 * tapped.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * The viewModel's properties are read directly during composition, so the buttons restyle on a
 * flag change only if those properties are Compose-observable state. horizontalPadding defaults to
 * 20.dp and pads the whole Box, popover included.
 */
@Composable
fun BottomLikeButtonPart(
    horizontalPadding: Dp = 20.dp,
    viewModel: UserFullInformationModel,
) {
    // Starts true, so the popover shows until the first button press or tap on it. Being
    // remembered, it survives recomposition but starts over at true whenever this composable
    // leaves and re-enters composition.
    var PopoverShowing = remember { mutableStateOf(true) }

    // TopEnd alignment places the popover over the right-hand end of the row, above the premium
    // button. The row's 36.dp top padding leaves space above the buttons for it.
    Box(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.TopEnd
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 36.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top

        ) {
            // With a premium like already sent, clicking only shows an alert. Otherwise a sent
            // like opens the cancel-like dialog and an unsent like opens the like dialog, except
            // when a premium like was received, where the result depends on UserUtil.isMale.
            Button(
                onClick = {
                    PopoverShowing.value = false
                    if (viewModel.hasSendSpecialLike) {
                        viewModel.showCommonAlertMessage = "프리미엄 좋아요 상태에서는 불가능 합니다."
                        viewModel.showCommonAlert = true
                    } else {
                        // Male path: replying to a received premium like goes through a separate
                        // confirmation dialog instead of the plain like dialog.
                        if (UserUtil.isMale()) {
                            if (viewModel.hasSendLike) {
                                if (viewModel.hasSendSpecialLike) {
                                    viewModel.showCommonAlertMessage = "프리미엄 좋아요 상태에서는 불가능 합니다."
                                    viewModel.showCommonAlert = true
                                } else {
                                    viewModel.showCancelLikeAlert = true
                                }
                            } else if (viewModel.hasReceivedLikeSpecial) {
                                viewModel.showingSpecialLikeConfirmationAlert = true
                            } else {
                                viewModel.showingLikeAlert = true
                            }
                        } else {
                            if (viewModel.hasSendLike) {
                                if (viewModel.hasSendSpecialLike) {
                                    viewModel.showCommonAlertMessage = "프리미엄 좋아요 상태에서는 불가능 합니다."
                                    viewModel.showCommonAlert = true
                                } else {
                                    viewModel.showCancelLikeAlert = true
                                }
                            } else if (viewModel.hasReceivedLikeSpecial) {
                                // Non-male path: replying to a received premium like sends it at
                                // once through doLikeApi, with no dialog at all.
                                viewModel.doLikeApi()
                            } else {
                                viewModel.showingLikeAlert = true
                            }
                        }
                    }
                },
                modifier = Modifier
                    .height(40.dp)
                    .padding(horizontal = 0.dp),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (!viewModel.hasSendSpecialLike && viewModel.hasSendLike) Color.White else Color(0xFF77D6F5)
                ),
                border = BorderStroke(
                    if (viewModel.hasSendLike && !viewModel.hasSendSpecialLike) 1.dp else 0.dp,
                    Color(0xFF77D6F5)
                )
            ) {
                // The label follows the same state as the colours above. Example: hasSendLike=true
                // and hasSendSpecialLike=false give a white background, a 1.dp accent border and
                // the cancel text in the accent colour. Every other combination gives a filled
                // accent button with the like icon and white text.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (viewModel.hasSendLike && !viewModel.hasSendSpecialLike) {
                        CustomText(
                            text = "좋아요 취소",
                            fontSize = 14,
                            color = Color(0xFF77D6F5)
                        )
                    } else if (!viewModel.hasSendLike && !viewModel.hasSendSpecialLike) {
                        Image(painterResource(id = R.drawable.like_icon), contentDescription = null)
                        Spacer(Modifier.width(6.dp))
                        CustomText(
                            text = "좋아요",
                            fontSize = 14,
                            color = Color.White
                        )
                    } else {
                        Image(painterResource(id = R.drawable.like_icon), contentDescription = null)
                        Spacer(Modifier.width(6.dp))
                        CustomText(
                            text = "좋아요",
                            fontSize = 14,
                            color = Color.White
                        )
                    }

                }
            }
            // If a premium like was sent, the click opens the cancel-premium dialog. Otherwise a
            // received regular like blocks it with an explanatory alert, since a premium like can
            // only be sent first, not as a reply. Failing that, the premium-like dialog opens.
            // fillMaxSize lets this button take the row width left after the like button and the
            // 12.dp gap.
            Button(
                onClick = {
                    PopoverShowing.value = false
                    if (viewModel.hasSendSpecialLike) {
                        viewModel.showCancelSpeicalLikeAlert = true
                    } else {
                        if (viewModel.hasReceivedLike) {
                            viewModel.showCommonAlertMessage =
                                "프리미엄 좋아요는 맞좋아요 시 사용이 불가하고 먼저 좋아요를 보낼때만 사용이 가능합니다."
                            viewModel.showCommonAlert = true
                        } else {
                            viewModel.showingSpecialLikeAlert = true
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                    .height(40.dp)
                    .padding(0.dp),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (viewModel.hasSendSpecialLike) Color.White else Color(0xFF77D6F5)
                ),
                border = BorderStroke(
                    if (viewModel.hasSendSpecialLike) 1.dp else 0.dp,
                    Color(0xFF77D6F5)
                )
            ) {
                // The style inverts once a premium like is sent: a white outlined button with the
                // cancel label. Before that it is a filled button with the premium icon.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (viewModel.hasSendSpecialLike) {
                        CustomText(
                            text = "프리미엄 좋아요 취소",
                            fontSize = 14,
                            color = Color(0xFF77D6F5)
                        )
                    } else {
                        Image(painterResource(id = R.drawable.like_premium_icon), contentDescription = null)
                        Spacer(Modifier.width(6.dp))
                        CustomText(
                            text = "프리미엄 좋아요",
                            fontSize = 14,
                            color = Color.White
                        )
                    }

                }
            }

        }
        // Shown only while the local flag is still true and no premium like has been sent. A
        // non-empty specialLikePopoverImage is loaded with Coil; an empty one falls back to the
        // bundled premium_2x drawable.
        if (PopoverShowing.value && !viewModel.hasSendSpecialLike) {
            if (viewModel.specialLikePopoverImage.isNotEmpty()) {
                // The offset shifts it 30.dp left and 10.dp up from the Box's top-end corner,
                // partly over the row's top padding. Tapping it clears the flag, so it stays
                // hidden for the rest of this composition.
                Box(
                    modifier = Modifier.offset(x = (-30).dp, y = (-10).dp)
                        .clickable(onClick = {
                            PopoverShowing.value = false
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    // The size comes from specialLikePopoverImageWidth and
                    // specialLikePopoverImageHeight read as dp. For example, 120 and 40 give a
                    // 120.dp by 40.dp image regardless of the loaded bitmap's pixels.
                    AsyncImage(
                        model = viewModel.specialLikePopoverImage,
                        contentDescription = null,
                        modifier = Modifier
                            .width(viewModel.specialLikePopoverImageWidth.dp)
                            .height(viewModel.specialLikePopoverImageHeight.dp),
                    )
                }
            } else {
                // The fallback uses the same 30.dp left shift but sits 5.dp below the corner
                // instead of 10.dp above it. It is drawn at the drawable's own intrinsic size.
                Box(
                    modifier = Modifier.offset(x = (-30).dp, y = 5.dp)
                        .clickable(onClick = {
                            PopoverShowing.value = false
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    Image(painterResource(id = R.drawable.premium_2x), contentDescription = null)
                }
            }
        }
    }
}
