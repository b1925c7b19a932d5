/*
 * Draws a full-width rounded confirm button between two spacers as one lazy grid item. Its enabled
 * state and text colour both follow allSelected, and a tap only raises showConfirm, leaving
 * whatever observes that state to show the dialog. Both values are MutableState, so the button
 * recomposes as the letter selection elsewhere completes or breaks.
 */
package mars.nomad.com.blinddate2018.contents.mbti

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE

/**
 * Both states are held by reference, so a write here is seen by any composable reading the same
 * MutableState objects.
 */
class MbtiConfirmButtonItem(
    private val allSelected: MutableState<Boolean>,
    private val showConfirm: MutableState<Boolean>,
) {
    @Composable fun invoke(scope: LazyGridItemScope) {
        Spacer(modifier = Modifier.height(39.dp))
        // Reading allSelected.value during composition subscribes this item to it, keeping enabled
        // in step with the selection.
        val enabled = allSelected.value
        // The confirm dialog only opens once all four letters are chosen
        val onClick: () -> Unit = remember {
            {
                if (allSelected.value) {
                    // The handler sets showConfirm to true and never resets it, so clearing it is
                    // left to the code that reads it.
                    showConfirm.value = true
                }
            }
        }
        // onClick is remembered without keys, but because it reads allSelected.value when tapped
        // rather than when built, the one cached lambda still sees the current value.
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .padding(horizontal = 6.dp),
            enabled = enabled,
            shape = RoundedCornerShape(40),
            colors = ButtonDefaults.buttonColors(
                containerColor = color_77D6F5,
                disabledContainerColor = color_E9EBEE,
            ),
        ) {
            // Text colour follows the same flag as enabled: white on the active colour, a grey on
            // the disabled container.
            CustomText_Me_f20s(
                text = "MBTI \uc774\uc131 \uc18c\uac1c\ubc1b\uae30",
                fontSize = 16,
                fontWeight = FontWeight.W500,
                color = if (allSelected.value) Color.White else Color(0xFFB2BCBD),
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}
