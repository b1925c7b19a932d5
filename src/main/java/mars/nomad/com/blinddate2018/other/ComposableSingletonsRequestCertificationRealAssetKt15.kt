package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$RequestCertificationRealAssetKt$15` {
  @Composable
  internal operator fun LazyItemScope.invoke() {
    // Fixed 12dp gap, the same height as the other 12dp spacer.
    Spacer(Modifier.height(12.dp))
  }
}
