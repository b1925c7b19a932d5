/*
 * Draws one fixed two-line text in a lazy list item through CustomText_Me_f20s, in light weight
 * W300 and the opaque dark color 0xFF293739.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

@Composable
internal fun LazyItemScope.RequestCertificationJobDocumentText() {
    CustomText_Me_f20s(
        text = "\u2460 \uc6d0\ucc9c\uc9d5\uc218 \uc601\uc218\uc99d \ub610\ub294 \uc5f0\ubd09 \uacc4\uc57d\uc11c (\uadfc\ub85c\uc18c\ub4dd\uc790)\n\u2461 \uc18c\ub4dd\uae08\uc561\uc99d\uba85\uc6d0 (\uc790\uc601\uc5c5\uc790)",
        fontSize = 14,
        fontWeight = FontWeight.W300,
        color = Color(0xFF293739),
        lineHeight = 20.0
    )
}
