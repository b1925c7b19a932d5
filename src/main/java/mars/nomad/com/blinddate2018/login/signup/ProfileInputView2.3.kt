package mars.nomad.com.blinddate2018.login.signup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569

// Self-introduction warning sheet: a full-screen dimmed overlay with a bottom panel that shows the
// title, guidance, notice, body text and the action buttons, plus the back handler.
// The secondary (outlined) button is shown only when buttonType is null or 2.
@Composable
fun ProfileSelfIntroWarning(
    title: String = "자기소개 입력 시 유의사항",
    guide: String = "자기소개는 최소 200자 이상 작성해 주셔야 가입이 가능합니다.",
    notice: String = "🙅‍♂️️⚠️‍\n\"안녕하세요. 반갑습니다. 잘 부탁드려요.\n좋은 사람 만나고 싶어서 왔어요.\"",
    body: String = "위와 같이 무성의한 자기소개 글 작성 시 가입 심사 통과가 매우 어렵습니다.😢 또한, 통과를 하더라도 낮은 티어(등급)을 받아 매력적인 이성을 만날 확률이 낮습니다. 본인의 매력을 어필할 수 있는 성의 있는 자기소개 작성 부탁드립니다.",
    buttonText: String? = null,
    secondaryText: String? = null,
    buttonType: Int? = null,
    onConfirm: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    ratio: Float? = null
) {
    // The empty click handler makes the dimmed backdrop absorb taps, so nothing underneath reacts
    // while the sheet is shown. Tapping outside the panel never dismisses it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable { }
    ) {
        // Aligning this column to the bottom of the full-screen box pins the panel to the bottom
        // edge. Its height follows its content.
        Column(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart)
        ) {
            // Clipping comes before the background, so only the top corners of the white panel are
            // rounded. Padding comes after it, so the 22/30dp insets stay inside the white area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 14.dp,
                            topEnd = 14.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
                    .background(Color.White)
                    .padding(start = 22.dp, top = 30.dp, end = 22.dp, bottom = 22.dp)
            ) {
                Column(
                    Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CustomText(
                        text = title,
                        fontSize = 20,
                        fontWeight = FontWeight.W600,
                        color = color_293739,
                        lineHeight = 25.0,
                        letterSpacing = -0.4
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    CustomText(
                        text = guide,
                        fontSize = 16,
                        fontWeight = FontWeight.W600,
                        color = color_526569,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.0,
                        letterSpacing = -0.32
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Capped at three lines, which is exactly the default notice: an emoji line
                    // and two quoted lines. A longer notice, or one that wraps, does not show in
                    // full.
                    CustomText(
                        text = notice,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFF8F8FA))
                            .border(1.dp, Color(0xFFF2F2F2), RoundedCornerShape(6.dp))
                            .padding(vertical = 14.dp, horizontal = 16.dp),
                        fontSize = 14,
                        fontWeight = FontWeight.W400,
                        color = color_526569,
                        textAlign = TextAlign.Center,
                        maxLines = 3,
                        lineHeight = 20.0,
                        letterSpacing = -0.14
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    CustomText(
                        text = body,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 15,
                        fontWeight = FontWeight.W400,
                        color = color_526569,
                        lineHeight = 21.0,
                        letterSpacing = -0.3
                    )
                    Spacer(modifier = Modifier.height(22.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Any buttonType other than null or 2 leaves the confirm button alone in
                        // the row. Its weight then makes it span the full width.
                        if (buttonType == null || buttonType == 2) {
                            // A transparent container with a border gives an outlined look. The
                            // label falls back to "작성해 주기" when secondaryText is null, and the
                            // click does nothing when onBack is null.
                            Button(
                                onClick = { onBack?.invoke() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.Transparent
                                ),
                                border = BorderStroke(
                                    width = 1.dp,
                                    color = Color(0xFF77D6F5)
                                ),
                                content = {
                                    CustomText(
                                        text = secondaryText ?: "작성해 주기",
                                        fontSize = 14,
                                        fontWeight = FontWeight.W600,
                                        color = Color(0xFF77D6F5)
                                    )
                                }
                            )
                        }
                        // Both buttons use weight(1f), so with two buttons each gets half of the
                        // row width minus the 10dp gap.
                        Button(
                            onClick = { onConfirm?.invoke() },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                            shape = RoundedCornerShape(100.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF77D6F5)
                            ),
                            content = {
                                CustomText(
                                    text = buttonText ?: "자기소개 수정하기",
                                    fontSize = 14,
                                    fontWeight = FontWeight.W600,
                                    color = Color.White
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    // ✅ 뒤로가기 버튼 처리
    BackHandler {
        // System back goes to the same callback as the outlined button. With onBack null, the back
        // press is still intercepted and does nothing, so the sheet stays open.
        onBack?.invoke()
    }
}
