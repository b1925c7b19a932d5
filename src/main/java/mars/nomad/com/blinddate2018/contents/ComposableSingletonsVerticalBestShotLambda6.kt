/*
 * Singleton holding a 결과보기 row label at size 14 and colour 0xFF293739, with no weight.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

object ComposableSingletonsVerticalBestShotLambda6 {
  /**
   * Same content as top-level lambda3, not lambda6.
   */
  public val lambda: @Composable RowScope.() -> Unit = {
        CustomText_Me_f20s(text = "결과보기", fontSize = 14, color = Color(0xFF293739))
      }
}
