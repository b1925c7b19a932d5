/*
 * Shows a member's blood type, personality, religion, smoking and drinking, as label and value
 * rows in one rounded, tinted, outlined box. The caller's padding is the outer horizontal inset,
 * and the rows are spaced 16dp apart. Every parameter defaults to an empty string, so a missing
 * value still shows its label with a blank next to it.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_F8F8FA
import mars.nomad.com.blinddate2018.ui.theme.color_f2f2f2

/**
 * The member's blood type, personality, religion, smoking and drinking, one labelled row each in
 * the same tinted box as the job and education rows.
 */
@Composable
fun MemberDetailBloodAlcohol(
    padding: Dp = 20.dp,
    bloodType: String = "",
    mbiType: String = "",
    religion: String = "",
    nicheType: String = "",
    alcohol: String = ""
) {
    // Modifier order matters here. The outer horizontal padding comes first, so the background and
    // border are drawn inside that inset. The trailing 20dp padding comes after the border and
    // keeps the rows away from its edge.
    Column(
        modifier = Modifier
            .padding(horizontal = padding)
            .fillMaxWidth()
            .background(color = color_F8F8FA, shape = RoundedCornerShape(10.dp))
            .border(1.dp, color_f2f2f2, RoundedCornerShape(10.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The five rows always appear in this fixed order. An empty value still produces a row,
        // never a skipped one.
        listOf("혈액형" to bloodType, "성격" to mbiType, "종교" to religion, "흡연" to nicheType, "음주" to alcohol).forEach { (label, value) ->
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomText(text = label, fontSize = 14, fontWeight = FontWeight.W500, color = color_293739)
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) gives the value all the row width left after the label and the 12dp
                // spacer.
                CustomText(modifier = Modifier.weight(1f), text = value, fontSize = 14, fontWeight = FontWeight.W400, color = color_293739)
            }
        }
    }
}
