/*
 * Draws one fixed label in a lazy list item through CustomText_Me_f20s at size 14 and weight W500,
 * with lineHeight 14.0 set equal to that size.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

@Composable
internal fun LazyItemScope.RequestCertificationJobStandardText() {
    CustomText_Me_f20s(
        text = "\uc778\uc99d \uae30\uc900",
        fontSize = 14,
        fontWeight = FontWeight.W500,
        color = Color(0xFF293739),
        lineHeight = 14.0
    )
}
