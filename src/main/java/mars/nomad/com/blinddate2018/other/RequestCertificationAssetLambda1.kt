/*
 * Lazy list item that holds only a 14 dp vertical gap between neighbouring certification items.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val requestCertificationAssetLambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(14.dp))
}
