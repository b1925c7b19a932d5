/*
 * Draws the given text once, grey and centred, in a box as wide as its parent with 40dp of space
 * above and below.
 */
package mars.nomad.com.blinddate2018.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me
import mars.nomad.com.blinddate2018.ui.theme.color_959FA1

/**
 * The message an empty list shows in its place, centred across the width.
 */
@Composable
fun NoDataView(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        contentAlignment = Alignment.Center
    ) {
        // TextAlign.Center centres each wrapped line as well; the box's alignment only centres the
        // text block as a whole.
        CustomText_Me(text = text, fontSize = 14, color = color_959FA1, textAlign = TextAlign.Center)
    }
}
