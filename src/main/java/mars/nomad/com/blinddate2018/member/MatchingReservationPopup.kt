/*
 * Draws a bottom-anchored confirmation sheet over a dimmed full-screen backdrop, stacking an
 * optional title, description, highlighted message box, footer and a pair of buttons. Each
 * optional section, and the spacer that follows it, is composed only when its argument is
 * non-null, so missing sections leave no gap. The message box builds one centered row per entry in
 * the SectionMessage's messageList, joining styled text segments and an optional icon. Icon names
 * are turned into drawable ids by getDrawableResource. The composable keeps no state, and each
 * button only invokes the callback it is given.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.model.SectionMessage
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.pretendard

/**
 * With every argument left at its default, the sheet shows just the spacer and the two buttons,
 * labelled with the default strings, and both callbacks do nothing.
 */
@Composable
fun MatchingReservationPopup(
    title: String? = null,
    description: String? = null,
    message: SectionMessage? = null,
    footer: String? = null,
    confirmButtonString : String = "가져오기",
    cancelButtonString : String? = "패스",
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // Holds a plain Modifier, so every chain built from it below starts empty; reusing it never
    // carries padding or size from one child to another.
    val modifier = Modifier
    // Fills the whole screen with black at 40 percent alpha, which dims whatever is drawn behind
    // the popup.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f)), contentAlignment = Alignment.TopStart
    ) {
        // Arrangement.Bottom pushes the white sheet to the bottom edge and leaves the rest of the
        // screen showing the dimmed backdrop.
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the top corners are rounded, so the sheet meets the bottom of the screen with
            // square corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp),
                    )
                    .padding(start = 20.dp, end = 20.dp, top = 30.dp, bottom = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title and its 16 dp spacer are composed together, so a null title removes
                // both.
                title?.let {
                    Text(
                        modifier = modifier.padding(horizontal = 2.dp),
                        text = it,
                        color = Color(0xFF161E20),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = pretendard,
                        letterSpacing = (-0.4).sp,
                        lineHeight = 25.sp
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                }
                // A null description likewise drops both the text and its 14 dp spacer.
                description?.let {

                    Text(
                        text = it,
                        color = Color(0xFF555B5C),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = pretendard,
                        letterSpacing = (-0.3).sp,
                        lineHeight = 21.sp
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                }

                // The fill uses the same hue as the border with a 0x1A alpha byte, about 10
                // percent opacity, and spacedBy puts 10 dp between the rows.
                message?.let { message ->
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .background(
                                color = Color(0x1A73DDFF),
                                shape = RoundedCornerShape(10.dp)
                            ).border(
                                width = 1.dp,
                                color = Color(0xFF73DDFF),
                                shape = RoundedCornerShape(10.dp)
                            )
                            .padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // If messageList is null, the bordered box is still drawn, just with no
                        // rows inside.
                        message.messageList?.let { list ->
                            list.forEach { info ->
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {

                                    // The icon and its 4 dp gap appear only when a name is given;
                                    // getDrawableResource always returns some drawable id, even
                                    // for an unknown name.
                                    info.icon?.let {
                                        Image(
                                            painter = painterResource(getDrawableResource(it)),
                                            contentDescription = null
                                        )
                                        Spacer(modifier = Modifier.width(4.dp))
                                    }
                                    // Segments are joined in orderIndex order; bold ones get the highlight style.
                                    var builder =
                                        androidx.compose.ui.text.AnnotatedString.Builder()
                                    // If info.message is null, the builder stays empty and the
                                    // Text shows an empty string. For example, segments
                                    // (orderIndex 2, "left") and (orderIndex 1, "3 ") render as "3
                                    // left".
                                    info.message?.sortedBy { it.orderIndex }?.let {
                                        it.forEach {
                                            // Comparing with true treats a null isBold as not
                                            // bold.
                                            if (it.isBold == true) {
                                                // The span color matches the Text's base color, so a
                                                // bold segment stands out only by its weight.
                                                builder.withStyle(
                                                    SpanStyle(
                                                        color = Color(0xFF0099DF),
                                                        fontWeight = FontWeight.Bold
                                                    )
                                                ) {
                                                    append(it.text)
                                                }
                                            } else {
                                                builder.append(it.text)
                                            }
                                        }
                                    }

                                    // Centered alignment matters for entries whose joined text
                                    // wraps across several lines, since each row itself is already
                                    // centered.
                                    Text(
                                        text = builder.toAnnotatedString(),
                                        color = Color(0xFF0099DF),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = pretendard,
                                        letterSpacing = (-0.13).sp,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 18.sp
                                    )
                                }
                            }

                        }
                    }
                    // The 8 dp spacer is tied to the message box and disappears when message is
                    // null.
                    Spacer(modifier = Modifier.height(8.dp))

                }

                // fillMaxWidth gives the text the full sheet width, which is what lets
                // TextAlign.Center center it.
                footer?.let {
                    Text(
                        modifier = modifier.fillMaxWidth(),
                        text = it,
                        color = Color(0xFF555B5C),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = pretendard,
                        letterSpacing = (-0.24).sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 21.sp
                    )
                }

                // This gap is always present, so the buttons sit 20 dp below whichever section is
                // last, or below the top padding if none are shown.
                Spacer(modifier = Modifier.height(20.dp))

                // weight(1f) on both buttons splits the width equally after the 10 dp gap. For
                // example, a 335 dp row gives each button (335 − 10) / 2 = 162.5 dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The cancel button is composed even when cancelButtonString is null, and it
                    // then falls back to its own label.
                    OutlinedButton(
                        onClick = onCancel,
                        modifier = modifier
                            .weight(1f)
                            .height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        border = BorderStroke(1.dp, color_77D6F5)
                    ) {
                        // The elvis fallback applies only when the caller passes null explicitly,
                        // because the parameter has a non-null default.
                        CustomText(
                            text = cancelButtonString ?: "취소",
                            fontSize = 14,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFF77D6F5)
                        )
                    }

                    // RoundedCornerShape(40) is a percentage of the shorter side. At the 40 dp
                    // height this gives a 16 dp radius, while the 40.dp corners on the cancel
                    // button are limited to half the height, 20 dp.
                    Button(
                        onClick = onConfirm,
                        modifier = modifier
                            .weight(1f)
                            .height(40.dp),
                        shape = RoundedCornerShape(40),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = color_77D6F5,
                            disabledContentColor = color_E9EBEE
                        )
                    ) {
                        Text(
                            text = confirmButtonString,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = pretendard,
                            letterSpacing = (-0.14).sp,
                            lineHeight = 20.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps an icon name to a drawable id. Only "inner_info_mr" has its own entry, and every other
 * name, including an empty one, returns R.drawable.profile_close_x.
 */
private fun getDrawableResource(name: String): Int {
    return when (name) {
        "inner_info_mr" -> R.drawable.inner_info_mr
        else -> R.drawable.profile_close_x
    }
}
