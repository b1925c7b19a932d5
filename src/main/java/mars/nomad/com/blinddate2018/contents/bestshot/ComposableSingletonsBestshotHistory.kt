/*
 * Holds one shared grid-item lambda that places a 20 dp empty Spacer, adding vertical space as an
 * item inside a lazy grid.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsBestshotHistoryKt {
	internal val lambda1: @Composable LazyGridItemScope.() -> Unit = {
		Spacer(modifier = Modifier.height(20.dp))
	}
}
