/*
 * Lazy-list item content that shows a two-line text naming the accepted school documents; the \n
 * in the string places each numbered entry on its own line.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * lineHeight 20.0 sets the spacing between those two lines.
 */
val RequestCertificationEduItem16: @Composable LazyItemScope.() -> Unit = {
    CustomText(
        text = "① 재학 증명서 (재학 중인 경우)\n② 졸업 증명서 (졸업한 경우)",
        fontSize = 14,
        fontWeight = FontWeight.W300,
        color = Color(0xFF293739),
        lineHeight = 20.0,
    )
}
