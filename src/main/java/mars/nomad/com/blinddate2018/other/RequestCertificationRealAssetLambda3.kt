/*
 * Renders the section heading "Attach certification documents" as a single lazy list item.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal object RequestCertificationRealAssetLambda3 {
  /**
   * Size 15 and weight 500 go to CustomText as plain numbers, not as named constants.
   */
  val lambda: @Composable LazyItemScope.() -> Unit = {
    CustomText(text = "인증 서류 첨부", fontSize = 15, fontWeight = FontWeight(500), color = Color(0xFF293739))
  }
}
