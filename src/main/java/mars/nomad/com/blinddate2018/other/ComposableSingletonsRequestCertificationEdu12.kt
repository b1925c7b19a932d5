/*
 * Produces a constant 12 dp vertical gap for a lazy list as a singleton function object.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsRequestCertificationEdu12 : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * Only the composer and the change mask matter here; the scope parameter is never read.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            // With changed = 0x10 this branch runs and keeps the existing Spacer. Any other result
            // after masking with 0x11, such as 0x01, emits the Spacer again.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(431199150, changed, -1, "mars.nomad.com.blinddate2018.other.ComposableSingletons\$RequestCertificationEduKt.lambda-5.<anonymous> (RequestCertificationEdu.kt:200)")
            }
            // The value 12 dp is the same gap that the
            // ComposableSingletonsRequestCertificationEdu15 object produces.
            Spacer(Modifier.height(12.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
