/*
 * Supplies one empty lazy list item that adds 12 dp of vertical gap, matching the body with suffix
 * 15.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$RequestCertificationRealAssetKt$12` {
  @Composable
  internal operator fun LazyItemScope.invoke() {
    Spacer(Modifier.height(12.dp))
  }
}
