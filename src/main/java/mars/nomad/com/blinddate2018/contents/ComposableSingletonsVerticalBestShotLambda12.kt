/*
 * Singleton holding a row label that renders 프로필 조회 in white at size 14 and weight W500.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

object ComposableSingletonsVerticalBestShotLambda12 {
  /**
   * Matches top-level lambda5 and lambda9 and the Lambda8 object, not lambda12.
   */
  public val lambda: @Composable RowScope.() -> Unit = {
        CustomText_Me_f20s(text = "프로필 조회", fontSize = 14, fontWeight = FontWeight.W500, color =
            Color.White)
      }
}
