/*
 * Singleton holding a row label that renders 다음 at size 14, weight W500 and colour 0xFF526569.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

object ComposableSingletonsVerticalBestShotLambda2 {
  /**
   * Matches top-level lambda6 and lambda10 and the Lambda9 object, not lambda2.
   */
  public val lambda: @Composable RowScope.() -> Unit = {
        CustomText_Me_f20s(text = "다음", fontSize = 14, fontWeight = FontWeight.W500, color = Color(0xFF526569))
      }
}
