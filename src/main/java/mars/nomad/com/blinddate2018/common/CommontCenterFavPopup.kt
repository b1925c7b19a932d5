/*
 * Draws a centered modal dialog over a dimmed full-screen backdrop, with an optional title and
 * subtitle, a confirm button, a cancel button that depends on `type`, and an optional close icon.
 * The popup never hides itself: every button and the icon only call the callback the caller
 * passed, so the caller must remove it from composition. When a callback is null, tapping its
 * control does nothing.
 */
package mars.nomad.com.blinddate2018.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE

/**
 * Every parameter is optional. With all defaults it shows no text, an empty confirm button and an
 * empty cancel button.
 */
@Composable
fun CommonCenterFavPopup(
    title: String? = null,
    subtitle: String? = null,
    confirmText: String? = null,
    cancelText: String? = null,
    type: Int? = null,
    onConfirm: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    subtitleSize: Int = 17,
    showBack: Boolean = false,
    onBack: (() -> Unit)? = null,
) {
    // Dimmed backdrop; the empty click handler swallows touches behind the popup
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable {},
        contentAlignment = Alignment.Center

    ) {

        // TopEnd alignment lets the close icon sit over the card's top-right corner. The 15dp
        // horizontal padding keeps the card away from the screen edges.
        Box(
            modifier = Modifier.padding(horizontal = 15.dp),
            contentAlignment = Alignment.TopEnd
        ) {


            // The card's own empty click handler comes after its padding, so it covers only the
            // content area inside the 22dp inset.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFFFFFFF), shape = RoundedCornerShape(14.dp))
                    .padding(22.dp)
                    .clickable { },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Adds to the 22dp card padding, giving 30dp above the title.
                Spacer(modifier = Modifier.height(8.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null title is skipped entirely and reserves no space.
                    title?.let { titleCV ->
                        CustomText(
                            text = titleCV,
                            fontSize = 20,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            color = Color(0xFF293739)
                        )
                    }

                    // The 10dp gap sits inside `let`, so it appears only when a subtitle exists
                    // and never above the buttons alone.
                    subtitle?.let { subtitleCV ->
                        Spacer(modifier = Modifier.height(10.dp))
                        CustomText(
                            text = subtitleCV,
                            fontSize = subtitleSize,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            color = Color(0xFF526569)
                        )
                    }

                    // This 20dp gap is always present, even when both title and subtitle are null.
                    Spacer(modifier = Modifier.height(20.dp))
                    // The 10dp spacing applies only between the two buttons, so it disappears when
                    // the cancel button is hidden.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Confirm is rendered for every `type` value, so types other than null or
                        // 2 give a single-button popup.
                        Button(
                            onClick = { onConfirm?.invoke() },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = color_77D6F5,
                                disabledContentColor = color_E9EBEE
                            ),
                            shape = RoundedCornerShape(50),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                        ) {
                            // A null `confirmText` yields an empty label, but the button is still
                            // shown and still clickable.
                            CustomText(
                                text = confirmText ?: "",
                                fontSize = 14,
                                fontWeight = FontWeight.Medium,
                                color = Color.White
                            )
                        }

                        // The cancel button is shown only when no type is given or the type is 2
                        if (type == null || type == 2) {
                            // The 40dp corner radius is half of nothing here. At a 40dp height,
                            // the radius is clamped to 20dp, which matches the confirm button's 50
                            // percent shape (50% of 40dp = 20dp), so both buttons are pills.
                            OutlinedButton(
                                onClick = { onCancel?.invoke() },
                                border = BorderStroke(1.dp, color_77D6F5),
                                shape = RoundedCornerShape(40.dp),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(40.dp)
                            ) {
                                // A null `cancelText` likewise leaves an empty but visible button.
                                CustomText(
                                    text = cancelText ?: "",
                                    fontSize = 14,
                                    fontWeight = FontWeight.Medium,
                                    color = Color(0xFF77D6F5)
                                )
                            }
                        }
                    }
                }
            }

            // The icon is declared after the card, so it draws on top of it. With the default
            // `showBack = false`, the user can only close the popup through the buttons.
            if (showBack) {
                // The 20dp top and end padding places the icon inside the card's 22dp inset rather
                // than on its border.
                Image(painter = painterResource(id = R.drawable.log_x),
                        contentDescription = "Back",
                    modifier = Modifier
                        .padding(top = 20.dp, end = 20.dp)
                        .clickable { onBack?.invoke() })
            }

        }
    }

    // Blocks the system back button while the popup is shown
    BackHandler(onBack = {})
}
