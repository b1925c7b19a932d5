/*
 * Lays out one row with two separate tap targets over an optional list of lines. The left part
 * only reports taps upward and changes its icon when the caller passes a new selected value. The
 * right text flips an expansion flag kept inside this composable, and that flag alone decides
 * whether the list below is drawn.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/**
 * A check box with its label and a link (subText) that opens or closes the extra lines under it.
 * The caller owns selected; a tap on the box or the label calls onSelChanged. isExpand is only the
 * starting state of the extra lines.
 */
@Composable
internal fun ExpendSelCheckBox(
    text: String,
    subText: String,
    isExpand: Boolean,
    selected: Boolean,
    extraInfos: List<String>,
    onSelChanged: () -> Unit
) {
    // remember has no key, so isExpand is read on first composition only; a later change of
    // isExpand from the caller does not reset expanded.
    var expanded by remember { mutableStateOf(isExpand) }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the icon and label all the width the sub text leaves, which pushes
            // the sub text to the right end; the click covers icon, gap and label together.
            Row(
                modifier = Modifier.weight(1f).clickable { onSelChanged() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The drawable is picked again on each recomposition from selected, so the icon
                // follows whatever the caller passes after onSelChanged.
                Image(
                    painter = painterResource(if (selected) R.drawable.term_check_checked else R.drawable.term_check_none),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(8.dp))
                CustomText_Me_f20s(text = text, fontSize = 14, fontWeight = FontWeight.W400, color = Color(0xFF293739))
            }
            // This click only flips expanded and never calls onSelChanged, so opening or closing
            // the lines leaves the selection as it was.
            CustomText_Me_f20s(
                modifier = Modifier.clickable { expanded = !expanded },
                text = subText,
                fontSize = 13,
                fontWeight = FontWeight.W400,
                color = Color(0xFF526569)
            )
        }
        // With expanded true and an empty extraInfos, the column is still drawn and takes up its
        // 12dp top padding.
        if (expanded) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Lines appear in list order, 6dp apart, one for each entry, so a repeated string
                // shows twice.
                extraInfos.forEach { info ->
                    LeftImageDescText(text = info)
                }
            }
        }
    }
}
