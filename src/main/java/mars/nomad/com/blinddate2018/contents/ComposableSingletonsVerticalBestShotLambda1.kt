/*
 * Wraps the 26dp spacer lazy-item content in a singleton, so every caller shares one lambda
 * instance.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsVerticalBestShotLambda1 {
  /**
   * Has the same content as top-level lambda1 in this package.
   */
  public val lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(26.dp))
      }
}
