/*
 * Holds one lazy-list item lambda that inserts 20 dp of blank vertical space, built once as an
 * object val and reused.
 */
package mars.nomad.com.blinddate2018.contents.score

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsScoreHistoryKt {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(20.dp))
    }
}
