/*
 * Draws the "certification criteria" heading of the income certification screen at size 14 and
 * weight W500, in opaque color 0xFF293739.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal object RequestCertificationIncomeLambda11 {
    /**
     * Called through operator invoke as RequestCertificationIncomeLambda11(scope).
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CustomText(
            text = "인증 기준",
            fontSize = 14,
            fontWeight = FontWeight.W500,
            color = Color(0xFF293739),
            lineHeight = 14.0
        )
    }
}
