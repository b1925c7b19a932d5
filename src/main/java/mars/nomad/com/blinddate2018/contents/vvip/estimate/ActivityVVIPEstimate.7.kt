package mars.nomad.com.blinddate2018.contents.vvip.estimate

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/**
 * Stateless: the caller owns the selection and must pass the value from onClick back in as
 * isSelected, or the button never changes.
 */
@Composable
fun PopupSelectableButton(
    text: String,
    isSelected: Boolean,
    onClick: (Boolean) -> Unit
) {
    // The container is transparent so the selection color drawn by the background modifier shows
    // through.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(
                color = if (isSelected) Color(0xFF77D6F5) else Color.White,
                shape = RoundedCornerShape(6.dp)
            )
            .border(
                width = 1.dp,
                color = Color(0xFFE9EBEE)
            ),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent
        ),
        onClick = {
            onClick(!isSelected) // Toggles the selection state
        }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With the icon, text starts after 11 + icon width + 4 dp; without it, after 15 dp, so
            // the gaps around the icon total the same 15 dp.
            if (isSelected) {
                Spacer(modifier = Modifier.width(11.dp))
                Image(
                    painter = painterResource(id = R.drawable.popup_inner_button_checked),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(4.dp))
            } else {
                Spacer(modifier = Modifier.width(15.dp))
            }

            CustomText_Me_f20s(
                text = text,
                color = Color(0xFF526569),
                lineHeight = 20.0,
                letterSpacing = -0.14
            )
            // Takes the leftover row width so the text stays at the start instead of being
            // centered by the button.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

// Currently does nothing.
private fun updateIndex(bestIndex1: Int, bestIndex2: Int, bestIndex3: Int, position: Int) {}
