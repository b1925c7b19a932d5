/*
 * Supplies one lazy list item that shows a fixed label at size 14 and medium weight W500 through
 * the app's CustomText.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal object `ComposableSingletons$RequestCertificationRealAssetKt$11` {
  @Composable
  internal operator fun LazyItemScope.invoke() {
    // The color is a packed ARGB value shared with the other text bodies here, and lineHeight 14.0
    // matches fontSize 14.
    CustomText(
      fontSize = 14,
      fontWeight = FontWeight.W500,
      text = "\uc778\uc99d \uae30\uc900",
      color = Color(4280891193L),
      lineHeight = 14.0,
    )
  }
}
