/*
 * Provides a 30 dp vertical gap as a reusable lazy-list item body, implemented as a singleton
 * function object with no state.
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

internal object ComposableSingletonsRequestCertificationEdu10 : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * The LazyItemScope receiver is ignored; only the composer and the change mask affect what
     * happens.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            // Skipping happens only when the masked bits equal exactly 0x10. For example, 0x01
            // masks to 0x01 and forces the gap to be emitted again.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-837398868, changed, -1, "mars.nomad.com.blinddate2018.other.ComposableSingletons\$RequestCertificationEduKt.lambda-3.<anonymous> (RequestCertificationEdu.kt:188)")
            }
            // This 30 dp gap is larger than the 14 dp and 12 dp gaps in the sibling objects.
            Spacer(Modifier.height(30.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
