/*
 * Supplies a fixed 14 dp vertical gap as a lazy-list item body. Because it is a Kotlin object,
 * every composition reuses the same function instance.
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

internal object ComposableSingletonsRequestCertificationEdu1 : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * The scope argument is unused; the output depends only on whether the composer lets this call
     * skip.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            // For changed = 0x10, masking with 0x11 leaves 0x10, so the call is skipped. For
            // changed = 0x11, the result is 0x11 and the Spacer is emitted.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The start and end trace calls share one guard, so each section opened here is
                // closed after the Spacer.
                traceEventStart(1413571186, changed, -1, "mars.nomad.com.blinddate2018.other.ComposableSingletons\$RequestCertificationEduKt.lambda-1.<anonymous> (RequestCertificationEdu.kt:165)")
            }
            Spacer(Modifier.height(14.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
