/*
 * Singleton holding a row label that renders 프로필 조회 at size 14, weight W500 and colour 0xFFC5C8CE.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

object ComposableSingletonsVerticalBestShotLambda3 {
  /**
   * Matches top-level lambda7 and lambda11 and the Lambda10 object, not lambda3.
   */
  public val lambda: @Composable RowScope.() -> Unit = {
        CustomText_Me_f20s(text = "프로필 조회", fontSize = 14, fontWeight = FontWeight.W500, color =
            Color(0xFFC5C8CE))
      }
}
