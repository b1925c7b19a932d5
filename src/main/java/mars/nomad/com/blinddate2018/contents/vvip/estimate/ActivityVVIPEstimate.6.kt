package mars.nomad.com.blinddate2018.contents.vvip.estimate

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText

// Cancel and confirm buttons of the estimate popup, laid out in one row.
// The confirm button stays clickable but only calls onConfirm while isEnabled is true.
@Composable
fun PopupButtonConfirmStateButton(
    isEnabled : Boolean,
    confirmText : String,
    cancelText : String,
    onConfirm : () -> Unit,
    onCancel : () -> Unit
) {
    // Both buttons use weight(1f), so each gets half the width and fills the fixed 50dp height.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
        verticalAlignment  = Alignment.Top,
        horizontalArrangement = Arrangement.Start) {

        //취소
        Button(
            onClick = onCancel,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .border(
                    width = 1.dp,
                    color = Color(0xFFE9EBEE),
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent
            )
        ) {
            // The cancel label keeps one colour, and onCancel runs whatever isEnabled is.
            CustomText(
                text = cancelText, fontSize = 16,
                fontWeight = FontWeight.W500,
                textColor = Color(0xFF526569),
                lineHeight = 20.0, letterSpacing = -0.16
            )
        }

        //확인
        Button(
            onClick = {
                if(isEnabled){
                    // isEnabled is read when the tap happens, so a recomposition that flips it
                    // also changes what a tap does.
                    onConfirm()
                }
            },
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .border(
                    width = 1.dp,
                    color = Color(0xFFE9EBEE)
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                disabledContainerColor = Color(0xFFE9EBEE)
            ),
        ) {
            // Only the label colour shows the disabled state, cyan when enabled and grey when not,
            // because the Button itself never receives enabled = false.
            CustomText(
                text = confirmText, fontSize = 16,
                fontWeight = FontWeight.W500,
                textColor = if(isEnabled) { Color(0xFF10D3F5) } else { Color(0xFFB2BCBD)},
                lineHeight = 20.0, letterSpacing = -0.16
            )
        }
    }
}
