/*
 * Renders the given title string through CustomText_Me_f20s at size 15 and weight W500, in the
 * same fixed color that the subtitle uses.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

@Composable
private fun LazyItemScope.RequestCertificationIncomeTitle(title: String) {
    CustomText_Me_f20s(
        text = title,
        fontSize = 15,
        fontWeight = FontWeight.W500,
        color = Color(0xFF293739)
    )

}
