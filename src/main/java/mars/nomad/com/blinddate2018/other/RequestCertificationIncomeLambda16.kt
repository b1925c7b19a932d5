/*
 * Draws the two accepted income proofs on separate lines: a withholding tax receipt or salary
 * contract for wage earners, and an income amount certificate for the self-employed.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal object RequestCertificationIncomeLambda16 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CustomText(
            text = "① 원천징수 영수증 또는 연봉 계약서 (근로소득자)\n② 소득금액증명원 (자영업자)",
            fontSize = 14,
            fontWeight = FontWeight.W300,
            color = Color(0xFF293739),
            lineHeight = 20.0
        )
    }
}
