/*
 * Adds a fixed 30 dp vertical gap inside a lazy list item; Spacer draws nothing, so only its
 * height affects layout.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.RequestCertificationJobSpacer30() {
    Spacer(Modifier.height(30.dp))
}
