/*
 * Lazy-list item content that shows the heading for attaching certification documents, in size 15
 * medium-weight (W500) text; no lineHeight is passed, so CustomText's default parameter value
 * applies.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

val RequestCertificationEduItem3: @Composable LazyItemScope.() -> Unit = {
    CustomText(
        text = "인증 서류 첨부",
        fontSize = 15,
        fontWeight = FontWeight.W500,
        color = Color(0xFF293739)
    )
}
