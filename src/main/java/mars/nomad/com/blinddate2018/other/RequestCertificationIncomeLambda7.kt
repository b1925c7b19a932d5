/*
 * Supplies lazy-list item content that renders only a fixed 20 dp vertical gap.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Its gap is the same height as RequestCertificationIncomeLambda5's and it holds no state.
 */
internal val RequestCertificationIncomeLambda7: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(20.dp))
}
