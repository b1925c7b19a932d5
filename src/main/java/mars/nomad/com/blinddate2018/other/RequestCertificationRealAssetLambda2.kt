/*
 * Adds a 30 dp vertical gap between rows of a lazy list; the lambda is held in a singleton object,
 * so every use shares one instance.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object RequestCertificationRealAssetLambda2 {
  val lambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(30.dp))
  }
}
