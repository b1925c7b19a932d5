/*
 * Emits a second constant text label as a lazy-list item body through CustomText_Me_f20s, built
 * once as a singleton function object.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

internal object ComposableSingletonsRequestCertificationEdu14 : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * The scope is unused, and the text and its styling are all literals.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            // A change mask of 0x10 takes this branch while skipping is allowed; 0x11 or 0x01
            // falls through to emit the text.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1960871119, changed, -1, "mars.nomad.com.blinddate2018.other.ComposableSingletons\$RequestCertificationEduKt.lambda-7.<anonymous> (RequestCertificationEdu.kt:212)")
            }
            // The arguments are the same kind as in ComposableSingletonsRequestCertificationEdu11,
            // but the label differs, the value before FontWeight.W500 is 15 instead of 14, and
            // null replaces 14.0.
            CustomText_Me_f20s(null, null, "인증방법(택 1)", 15, FontWeight.W500, Color(0xFF293739), 0, null, null, null, composer, 224640, 963)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
