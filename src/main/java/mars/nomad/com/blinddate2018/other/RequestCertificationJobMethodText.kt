/*
 * Draws one fixed label in a lazy list item through CustomText_Me_f20s at size 15, weight W500;
 * leaving out lineHeight lets CustomText_Me_f20s use its default.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

@Composable
internal fun LazyItemScope.RequestCertificationJobMethodText() {
    CustomText_Me_f20s(
        text = "\uc778\uc99d\ubc29\ubc95(\ud0dd 1)",
        fontSize = 15,
        fontWeight = FontWeight.W500,
        color = Color(0xFF293739)
    )
}
