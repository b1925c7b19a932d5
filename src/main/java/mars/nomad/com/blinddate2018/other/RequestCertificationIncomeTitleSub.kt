/*
 * Renders the subtitle through CustomText_Me_f20s at size 14 with the lighter W300 weight and the
 * title's color. Of these text pieces, it is the only one that passes an explicit line height of
 * 20.0.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

@Composable
private fun LazyItemScope.RequestCertificationIncomeTitleSub(titleSub: String) {
    CustomText_Me_f20s(
        text = titleSub,
        fontSize = 14,
        fontWeight = FontWeight.W300,
        color = Color(0xFF293739),
        lineHeight = 20.0
    )
}
