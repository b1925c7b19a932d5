/*
 * Wraps a Material 3 Button so callers pass only a title, colours, an enabled flag and a click
 * handler; the label is always drawn white, at size 16 and weight W500.
 */
package mars.nomad.com.blinddate2018.contents.mbti

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/**
 * A button whose content is a single white text label.
 */
@Composable
fun CustomButtonText(
    modifier: Modifier = Modifier,
    title: String,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors
    ) {
        // The explicit white colour overrides the content colour from colors, so a disabled button
        // still shows a white label.
        CustomText_Me_f20s(
            text = title,
            fontSize = 16,
            fontWeight = FontWeight.W500,
            color = Color.White
        )
    }
}
