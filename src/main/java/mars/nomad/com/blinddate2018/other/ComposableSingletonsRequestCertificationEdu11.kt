/*
 * Emits one fixed text label as a lazy-list item body by calling CustomText_Me_f20s with literal
 * arguments. Because nothing varies, a skipped recomposition leaves the earlier output valid.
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

internal object ComposableSingletonsRequestCertificationEdu11 : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * The scope is unused; every argument to the text call is a constant.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            // A change mask of 0x10 reaches this branch when the composer is skipping, while 0x11
            // falls through and emits the text again.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-203099859, changed, -1, "mars.nomad.com.blinddate2018.other.ComposableSingletons\$RequestCertificationEduKt.lambda-4.<anonymous> (RequestCertificationEdu.kt:191)")
            }
            // The label, FontWeight.W500 and the Color value are all literals, so every call with
            // the same composer state produces the same text.
            CustomText_Me_f20s(null, null, "인증 기준", 14, FontWeight.W500, Color(0xFF293739), 0, 14.0, null, null, composer, 12807552, 835)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
