/*
 * Singleton holding a white 신청하기 row label at size 14 with fontWeight left unset.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

object ComposableSingletonsVerticalBestShotLambda5 {
  /**
   * Same content as top-level lambda2, not lambda5.
   */
  public val lambda: @Composable RowScope.() -> Unit = {
        CustomText_Me_f20s(text = "신청하기", fontSize = 14, color = Color.White)
      }
}
