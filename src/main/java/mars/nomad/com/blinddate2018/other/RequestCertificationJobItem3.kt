/*
 * Supplies a lazy-list item showing one fixed Korean heading about attaching certification
 * documents, drawn through CustomText.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText

val RequestCertificationJobItem3: @Composable
LazyItemScope.() -> Unit = {
    CustomText(
        text = "인증 서류 첨부",
        fontSize = 15,
        fontWeight = FontWeight.W500,
        color = Color(0xFF293739)
    )
}
