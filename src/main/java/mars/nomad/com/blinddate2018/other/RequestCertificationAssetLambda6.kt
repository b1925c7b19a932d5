/*
 * Lazy list item that inserts a 30 dp vertical gap, the same as requestCertificationAssetLambda3.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val requestCertificationAssetLambda6: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(30.dp))
}
