/*
 * Produces a fixed 12 dp vertical gap as a singleton lazy-list item body that holds no state.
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

internal object ComposableSingletonsRequestCertificationEdu15 : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * The LazyItemScope parameter is ignored; only the skip check and the tracing depend on the
     * inputs.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            // With changed = 0x10 the masked value matches, so the existing gap is kept when the
            // composer is skipping.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1506541931, changed, -1, "mars.nomad.com.blinddate2018.other.ComposableSingletons\$RequestCertificationEduKt.lambda-8.<anonymous> (RequestCertificationEdu.kt:220)")
            }
            // This 12 dp gap is the same as the one that
            // ComposableSingletonsRequestCertificationEdu12 produces.
            Spacer(Modifier.height(12.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
