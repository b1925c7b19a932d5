/*
 * Supplies one lazy list item that draws nothing and only adds 14 dp of vertical space between the
 * items around it.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$RequestCertificationRealAssetKt$1` {
  @Composable
  internal operator fun LazyItemScope.invoke() {
    Spacer(Modifier.height(14.dp))
  }
}
