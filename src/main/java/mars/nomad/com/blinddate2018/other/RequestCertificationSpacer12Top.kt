/*
 * Supplies a lazy-list item with a 12dp vertical gap. It has the same height as
 * RequestCertificationSpacer12 but is exposed under its own name.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val RequestCertificationSpacer12Top: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(12.dp))
}
