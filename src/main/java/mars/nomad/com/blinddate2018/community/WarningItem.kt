/*
 * Draws one bulleted line of rule text: a Row places a fixed bullet, a 6 dp gap and the text. Both
 * texts use the same size 13, colour and 18 line height, so the bullet sits level with the first
 * line of text.
 */
package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_5E6769

/**
 * One rule of the comment rules box under a post: a bullet and the rule text, which wraps.
 */
@Composable
fun WarningItem(text: String) {
    // Top alignment keeps the bullet beside the first line when the text wraps; centre alignment
    // would move it to the middle of the block.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        CustomText_Me_f20s(
            text = "•",
            fontSize = 13,
            color = color_5E6769,
            lineHeight = 18.0
        )
        Spacer(modifier = Modifier.width(6.dp))
        CustomText_Me_f20s(
            text = text,
            fontSize = 13,
            fontWeight = FontWeight.Normal,
            color = color_5E6769,
            lineHeight = 18.0,
            letterSpacing = -0.13
        )
    }
}
