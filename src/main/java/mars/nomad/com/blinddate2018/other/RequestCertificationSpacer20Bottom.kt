/*
 * Supplies a lazy-list item with a 20dp vertical gap. It matches RequestCertificationSpacer20 in
 * height but is exposed under its own name.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val RequestCertificationSpacer20Bottom: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
}
