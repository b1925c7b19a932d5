/*
 * Draws a 14 dp vertical gap as one row of the income certification screen.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object RequestCertificationIncomeLambda1 {
    /**
     * Operator invoke lets callers write RequestCertificationIncomeLambda1(scope) like a plain
     * composable call.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(14.dp))
    }
}
