/*
 * Emits a fixed 30 dp vertical gap as a lazy-list item body held in a singleton object so its
 * identity stays stable across compositions.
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

internal object ComposableSingletonsRequestCertificationEdu13 : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * The LazyItemScope argument is not used by the body.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            // Masking changed = 0x10 with 0x11 gives 0x10, so the gap is skipped when the composer
            // allows it. A mask of 0x11 forces it to be emitted.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1699797168, changed, -1, "mars.nomad.com.blinddate2018.other.ComposableSingletons\$RequestCertificationEduKt.lambda-6.<anonymous> (RequestCertificationEdu.kt:209)")
            }
            // This gap matches the 30 dp gap that the
            // ComposableSingletonsRequestCertificationEdu10 object produces.
            Spacer(Modifier.height(30.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
