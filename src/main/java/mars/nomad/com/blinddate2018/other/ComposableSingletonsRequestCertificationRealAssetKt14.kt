/*
 * Supplies one lazy list item that shows a fixed label at size 15 and weight W500 through
 * CustomText.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal object `ComposableSingletons$RequestCertificationRealAssetKt$14` {
  @Composable
  internal operator fun LazyItemScope.invoke() {
    // No lineHeight is passed here, unlike the size-14 text bodies, so CustomText's own default
    // applies.
    CustomText(
      fontSize = 15,
      fontWeight = FontWeight.W500,
      text = "\uc778\uc99d\ubc29\ubc95(\ud0dd 1)",
      color = Color(4280891193L),
    )
  }
}
