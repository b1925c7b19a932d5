/*
 * Supplies one lazy list item that shows fixed two-line body text at size 14 in light weight W300
 * through CustomText.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal object `ComposableSingletons$RequestCertificationRealAssetKt$16` {
  @Composable
  internal operator fun LazyItemScope.invoke() {
    // The text holds a line break between its two parts, so lineHeight 20.0 sets the spacing
    // between those lines. The color matches the other text bodies in this package.
    CustomText(
      fontSize = 14,
      fontWeight = FontWeight.W300,
      text = "\u2460 \ubcf8\uc778 \uba85\uc758\uc758 \ubd80\ub3d9\uc0b0 \ub4f1\uae30 \uc11c\ub958 \ud639\uc740 \ub9e4\ub9e4 \uacc4\uc57d\uc11c(\uc804\uc138 \ubd88\uac00)\n\u2461 \ub124\uc774\ubc84 \ubd80\ub3d9\uc0b0 \uc2e4\uac70\ub798\uac00 \ucea1\ucc98\ud654\uba74 \ub610\ub294 \uacf5\uc2dd \uac10\uc815 \ud3c9\uac00",
      color = Color(4280891193L),
      lineHeight = 20.0,
    )
  }
}
