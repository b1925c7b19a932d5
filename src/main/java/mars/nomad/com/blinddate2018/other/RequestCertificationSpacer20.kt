/*
 * Supplies a lazy-list item that inserts a fixed 20dp vertical gap between rows of a LazyColumn
 * content list.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val RequestCertificationSpacer20: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
}
