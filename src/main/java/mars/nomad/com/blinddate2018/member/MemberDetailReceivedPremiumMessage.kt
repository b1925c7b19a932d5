/*
 * Draws parts of a member detail screen in Compose: a block that shows the message received from
 * the viewed member, and two variants of a row with one filled button followed by outlined
 * buttons. The message block reads only receivedLikeMessage from the passed model. The button rows
 * take their labels and optional click lambdas from the caller and keep no state. A null lambda
 * still gives a tappable button that does nothing. The second row variant differs from the first
 * only in dropping its second or third button when that label is null or empty.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.ui.theme.CustomFonts
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_eeeeee

@Composable
fun MemberDetailReceivedPremiumMessage(
    horizontalPadding: Dp = 20.dp,
    viewModel: UserFullInformationModel,
) {
    // Padding comes before fillMaxWidth, so the column still spans the parent while its content is
    // inset by horizontalPadding on each side; with the default 20dp on a 360dp parent, children
    // get 320dp.
    Column(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Fixed 32dp gap above the header row.
        Spacer(modifier = Modifier.height(32.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This 4dp leading gap matches the 4dp horizontal inset of the message box below, so
            // the icon lines up with the box edge.
            Spacer(modifier = Modifier.width(4.dp))

            Image(
                painter = painterResource(id = R.drawable.mail_line),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )

            Spacer(modifier = Modifier.width(4.dp))

            // The header label is a fixed string, so it does not change with the model.
            CustomText(
                fontFamily = CustomFonts.pretendard,
                text = "프리미엄 좋아요 메시지",
                fontSize = 16,
                fontWeight = FontWeight.W500,
                lineHeight = 14.0,
                letterSpacing = -0.32,
                color = color_293739
            )

            // The weighted spacer takes whatever width is left, which keeps the icon and label
            // pinned to the start.
            Spacer(modifier = Modifier.weight(1f))
        }

        // Fixed 13dp gap between the header and the message box.
        Spacer(modifier = Modifier.height(13.dp))

        // Modifier order matters: the 4dp padding sits outside the rounded background, and the
        // 20dp padding after it insets the content inside the background. Swapping them would move
        // the colour to a different area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
                .background(
                    color = Color(0xFFF4FAFD),
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(20.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // The horn image and the text below are both placed at the top start of the Box, so
            // they overlap, and the text is drawn on top because it comes later.
            Image(
                painter = painterResource(id = R.drawable.like_message_box_horn),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopStart)
            )

            // A null message becomes an empty string, so the box is still drawn at its padded size
            // with no text.
            CustomText(
                fontFamily = CustomFonts.notosans,
                fontSize = 14,
                fontWeight = FontWeight.Normal,
                color = color_293739,
                lineHeight = 28.0,
                letterSpacing = -0.42,
                text = viewModel.receivedLikeMessage ?: ""
            )
        }

        // Fixed 30dp gap below the block.
        Spacer(modifier = Modifier.height(30.dp))
    }
}

/**
 * All three buttons are always shown. The two outlined buttons are each 82dp wide with 8dp between
 * buttons, and the weighted first button takes the rest; for example 320dp of content width leaves
 * 320 - 164 - 16 = 140dp for button one.
 */
@Composable
fun MemberDetail3ActionButtonView(
    horizontalPadding: Dp = 20.dp,
    button1String: String,
    button2String: String,
    button3String: String,
    onButton1Click: (() -> Unit)? = null,
    onButton2Click: (() -> Unit)? = null,
    onButton3Click: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The safe call lets a missing handler through without a crash; the button stays enabled
        // and shows its press feedback but runs nothing.
        Button(
            onClick = { onButton1Click?.invoke() },
            modifier = Modifier
                .weight(1f)
                .height(40.dp),
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF77D6F5),
            )
        ) {
            CustomText(
                fontFamily = CustomFonts.pretendard,
                text = button1String,
                fontSize = 13,
                fontWeight = FontWeight.W500,
                color = Color.White,
                lineHeight = 14.0,
                letterSpacing = -0.39
            )
        }

        // Fixed width rather than weight, so long labels in this button do not widen it; only the
        // first button's width varies.
        OutlinedButton(
            onClick = { onButton2Click?.invoke() },
            modifier = Modifier
                .width(82.dp)
                .height(40.dp),
            shape = RoundedCornerShape(6.dp),
            border = BorderStroke(1.dp, color_eeeeee)
        ) {
            CustomText(
                fontFamily = CustomFonts.pretendard,
                text = button2String,
                fontSize = 13,
                fontWeight = FontWeight.W500,
                color = color_293739,
                lineHeight = 14.0,
                letterSpacing = -0.39
            )
        }

        OutlinedButton(
            onClick = { onButton3Click?.invoke() },
            modifier = Modifier
                .width(82.dp)
                .height(40.dp),
            shape = RoundedCornerShape(6.dp),
            border = BorderStroke(1.dp, color_eeeeee)
        ) {
            CustomText(
                fontFamily = CustomFonts.pretendard,
                text = button3String,
                fontSize = 13,
                fontWeight = FontWeight.W500,
                color = color_293739,
                lineHeight = 14.0,
                letterSpacing = -0.39
            )
        }
    }
}

/**
 * Same layout as MemberDetail3ActionButtonView, but the second and third labels are optional and a
 * missing label removes that button.
 */
@Composable
fun MemberDetail3ActionButtonView2(
    horizontalPadding: Dp = 20.dp,
    button1String: String,
    button2String: String? = null,
    button3String: String? = null,
    onButton1Click: (() -> Unit)? = null,
    onButton2Click: (() -> Unit)? = null,
    onButton3Click: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Button(
            onClick = { onButton1Click?.invoke() },
            modifier = Modifier
                .weight(1f)
                .height(40.dp),
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF77D6F5),
            )
        ) {
            CustomText(
                fontFamily = CustomFonts.pretendard,
                text = button1String,
                fontSize = 13,
                fontWeight = FontWeight.W500,
                color = Color.White,
                lineHeight = 14.0,
                letterSpacing = -0.39
            )
        }

        // A null or empty label skips the whole button. spacedBy only adds gaps between children
        // that are present, so dropping one frees 82 + 8 = 90dp, and the weighted first button
        // takes that width.
        if (button2String.isNullOrEmpty().not()) {
            OutlinedButton(
                onClick = { onButton2Click?.invoke() },
                modifier = Modifier
                    .width(82.dp)
                    .height(40.dp),
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(1.dp, color_eeeeee)
            ) {
                CustomText(
                    fontFamily = CustomFonts.pretendard,
                    text = button2String ?: "",
                    fontSize = 13,
                    fontWeight = FontWeight.W500,
                    color = color_293739,
                    lineHeight = 14.0,
                    letterSpacing = -0.39
                )
            }
        }

        // This check is independent of the second button, so a third button can appear without a
        // second one, directly after the first.
        if (button3String.isNullOrEmpty().not()) {
            OutlinedButton(
                onClick = { onButton3Click?.invoke() },
                modifier = Modifier
                    .width(82.dp)
                    .height(40.dp),
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(1.dp, color_eeeeee)
            ) {
                CustomText(
                    fontFamily = CustomFonts.pretendard,
                    text = button3String ?: "",
                    fontSize = 13,
                    fontWeight = FontWeight.W500,
                    color = color_293739,
                    lineHeight = 14.0,
                    letterSpacing = -0.39
                )
            }
        }
    }
}
