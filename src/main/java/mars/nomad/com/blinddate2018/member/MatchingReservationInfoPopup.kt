/*
 * Draws a full-screen dimmed modal card with an optional title, a bordered panel and a confirm
 * button. The panel can hold an optional description, a highlighted message box and an optional
 * footer. Each optional part is drawn only when its argument is non-null, and no state is kept
 * between recompositions. In the message box, each SectionMessage item becomes one row: an
 * optional icon, resolved by name through getDrawableResource, followed by an annotated string
 * built from fragments ordered by orderIndex. The confirm button calls onConfirm, and the popup
 * does not hide itself, so the caller decides when to stop showing it.
 */
package mars.nomad.com.blinddate2018.member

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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.model.SectionMessage
import mars.nomad.com.blinddate2018.ui.theme.pretendard

/**
 * All content parameters default to null, so a bare call renders only the white card, the empty
 * bordered panel and a button labelled with the default confirmButtonString.
 */
@Composable
fun MatchingReservationInfoPopup(
    title: String? = null,
    description: String? = null,
    message: SectionMessage? = null,
    footer: String? = null,
    confirmButtonString: String = "확인",
    onConfirm: () -> Unit = {},
) {
    // The scrim is plain black at 40% alpha and has no click handler, so tapping outside the card
    // never calls onConfirm.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)), contentAlignment = Alignment.TopStart) {
        // The full-size column centres the card both vertically and horizontally on the screen.
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // The padding comes before the background, so the white rounded fill sits inside a
            // 20dp side margin. Swapping the two modifiers would paint the margin white as well.
            Column(modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(color = Color.White, shape = RoundedCornerShape(20.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 34.dp, bottom = 10.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The title and its 28dp gap are added together, so a popup without a title
                    // gets no empty space above the panel.
                    if (title != null) {
                        Text  (
                            text = title,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp),
                            fontSize = 20.sp,
                            lineHeight = 25.sp,
                            fontFamily = pretendard,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF161E20),

                            textAlign = TextAlign.Center,
                            letterSpacing = (-0.2).sp,
                        )
                        Spacer(modifier = Modifier.height(28.dp))
                    }

                    // The panel is always drawn, even when description, message and footer are all
                    // null. In that case it is an empty bordered box 40dp tall, from the 20dp top
                    // and 20dp bottom padding of the inner column. Background and border use the
                    // same 10dp shape, so the outline follows the fill exactly.
                    Column(modifier = Modifier.fillMaxWidth()
                        .background(Color(0xFFFCFCFC), shape = RoundedCornerShape(10.dp))
                        .border(1.dp, Color(0xFFF1F2F2), RoundedCornerShape(10.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 20.dp).fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                            if (description != null) {
                                Text(
                                    text = description,
                                    fontSize = 15.sp,
                                    lineHeight = 21.sp,
                                    fontFamily = pretendard,
                                    fontWeight = FontWeight.Normal,
                                    color = Color(0xFF555B5C),

                                    textAlign = TextAlign.Center,
                                    letterSpacing = (-0.3).sp,
                                )
                                // This 14dp gap follows the description even when no message box
                                // comes next. If only a footer follows, the footer's own 8dp
                                // spacer is stacked on top of it.
                                Spacer(modifier = Modifier.height(14.dp))
                            }

                            if (message != null) {
                                // The vertical padding is applied before the tint and border, so
                                // the coloured box is inset 8dp from the top and bottom of its
                                // slot. The fill is the border colour at low alpha.
                                Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).background(Color(0x1A73DDFF),
                                        shape = RoundedCornerShape(10.dp)).border(1.dp, Color(0xFF73DDFF), RoundedCornerShape(10.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                                    // Rows inside the box are 10dp apart, and 12dp of padding
                                    // separates them from the border.
                                    Column(modifier = Modifier.padding(12.dp),
                                        verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                                        // If messageList is null, the tinted box is still drawn,
                                        // holding only its padding.
                                        message.messageList?.let { messageList ->
                                            messageList.forEach { messageItem ->
                                                Row(modifier = Modifier.fillMaxWidth(),
                                                    horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                                                    // The property is copied into a local val so the
                                                    // null check below can smart-cast it to String.
                                                    val icon = messageItem.icon
                                                    if (icon != null) {
                                                        // The icon has a null content description, so
                                                        // accessibility services treat it as decorative. A
                                                        // name that getDrawableResource does not recognise
                                                        // still shows an image, the fallback drawable.
                                                        Image(painter = painterResource(getDrawableResource(icon)), contentDescription = null)
                                                        Spacer(modifier = Modifier.width(4.dp))
                                                    }

                                                    // Fragments are appended in orderIndex order, not
                                                    // list order. For example, fragments stored with
                                                    // orderIndex 2, 0, 1 are appended as 0, 1, 2.
                                                    // sortedBy returns a new list, so the model's list
                                                    // is left unchanged.
                                                    val messageString = buildAnnotatedString {
                                                        messageItem.message?.let { messageInner ->
                                                            messageInner.sortedBy { it.orderIndex }.forEach { innerText ->
                                                                if (innerText.isBold == true) {
                                                                    // The span colour matches the Text colour below, so
                                                                    // a bold fragment differs from its neighbours only
                                                                    // in weight.
                                                                    withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = Color(0xFF0099DF))) {
                                                                        append(innerText.text)
                                                                    }
                                                                } else {
                                                                    append(innerText.text)
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // The Row centres the icon and this text as a group.
                                                    // textAlign centres each wrapped line within the
                                                    // text's own width.
                                                    Text(
                                                        text = messageString,
                                                        fontSize = 12.sp,
                                                        lineHeight = 18.sp,
                                                        fontFamily = pretendard,
                                                        fontWeight = FontWeight.Normal,
                                                        color = Color(0xFF0099DF),

                                                        textAlign = TextAlign.Center,
                                                        letterSpacing = (-0.13).sp,
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The footer carries its own 8dp top gap, so no space is added when
                            // the footer is absent.
                            if (footer != null) {
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(footer,
                                    modifier = Modifier.fillMaxWidth(),
                                    fontSize = 12.sp,
                                    lineHeight = 21.sp,
                                    fontFamily = pretendard,
                                    fontWeight = FontWeight.Normal,
                                    color = Color(0xFF555B5C),

                                    textAlign = TextAlign.Center,
                                    letterSpacing = (-0.24).sp,
                                )
                            }
                        }
                    }

                    // A fixed 20dp gap separates the panel from the button whether or not the
                    // panel has content.
                    Spacer(modifier = Modifier.height(20.dp))

                    // 확인버튼
                    Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth().height(59.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.White)) {
                        // The label colour is set explicitly because the button's container colour
                        // is overridden to white.
                        Text(confirmButtonString,
                            fontSize = 16.sp,
                            lineHeight = 20.sp,
                            fontFamily = pretendard,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF161E20),

                            letterSpacing = (-0.16).sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Only "inner_info_mr" is mapped, and every other name returns R.drawable.profile_close_x. A new
 * icon name therefore needs its own branch here, or it silently shows that fallback image instead
 * of failing.
 */
private fun getDrawableResource(name: String): Int {
    return when(name) {
        "inner_info_mr" -> R.drawable.inner_info_mr
        else -> R.drawable.profile_close_x
    }
}
