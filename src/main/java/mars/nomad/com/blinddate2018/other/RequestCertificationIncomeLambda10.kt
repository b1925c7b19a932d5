/*
 * Draws a 30 dp vertical gap as a row of the income certification screen, the largest spacing
 * among these income rows.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object RequestCertificationIncomeLambda10 {
    /**
     * As an object, one shared instance serves every call made through this operator.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(30.dp))
    }
}
