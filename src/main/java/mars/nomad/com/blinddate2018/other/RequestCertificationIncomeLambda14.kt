/*
 * Draws the "certification method (choose 1)" heading at size 15 and weight W500, in color
 * 0xFF293739.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal object RequestCertificationIncomeLambda14 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // No lineHeight is passed, so CustomText's default for that parameter is used.
        CustomText(
            text = "인증방법(택 1)",
            fontSize = 15,
            fontWeight = FontWeight.W500,
            color = Color(0xFF293739)
        )
    }
}
