/*
 * Lazy list item that shows the certification method heading (인증방법(택 1)), telling the user to pick
 * one method.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

val requestCertificationAssetLambda7: @Composable LazyItemScope.() -> Unit = {
    CustomText_Me_f20s(
        text = "인증방법(택 1)",
        color = Color(0xFF293739),
        fontWeight = FontWeight.W500,
        fontSize = 15
    )
}
