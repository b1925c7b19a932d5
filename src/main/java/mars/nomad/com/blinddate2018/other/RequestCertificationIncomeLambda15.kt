/*
 * Draws a 12 dp vertical gap as a row of the income certification screen.
 * RequestCertificationIncomeLambda12 yields the same spacer.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object RequestCertificationIncomeLambda15 {
    /**
     * Reached through operator invoke.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(12.dp))
    }
}
