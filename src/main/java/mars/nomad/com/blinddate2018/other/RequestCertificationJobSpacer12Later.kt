/*
 * Adds a fixed 12 dp vertical gap in a lazy list item, the same output as
 * RequestCertificationJobSpacer12 but callable as its own function.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.RequestCertificationJobSpacer12Later() {
    Spacer(Modifier.height(12.dp))
}
