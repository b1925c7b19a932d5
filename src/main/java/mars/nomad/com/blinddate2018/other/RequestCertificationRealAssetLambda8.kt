/*
 * Inserts a 24 dp empty row into a lazy list; the lambda is created once in this object and reused
 * wherever the item appears.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object RequestCertificationRealAssetLambda8 {
  val lambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
  }
}
