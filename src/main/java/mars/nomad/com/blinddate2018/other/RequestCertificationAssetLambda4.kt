/*
 * Lazy list item that shows the certification criteria heading (인증 기준) as a size-14, W500 label.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

val requestCertificationAssetLambda4: @Composable LazyItemScope.() -> Unit = {
    CustomText_Me_f20s(
        text = "인증 기준",
        fontWeight = FontWeight.W500,
        fontSize = 14,
        letterSpacing = 14.0,
        color = Color(0xFF293739),
    )
}
