/*
 * Shows the titleSub string as one lazy-list item through CustomText_Me_f20s, at size 14 and
 * weight W300, with the same color value as the title item.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import kotlin.jvm.functions.Function3

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

internal class RequestCertificationRealAssetSubtitle(
    private val titleSub: String
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Runs the body unless skipping is allowed, and wraps it in trace events only while tracing is
     * active. itemScope goes unused.
     */
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                -736506837,
                changed,
                -1,
                "mars.nomad.com.blinddate2018.other.RequestCertificationRealAsset.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationRealAsset.kt:164)"
            )
            // Differs from the title call in size, weight and the extra 20.0 argument. The other
            // positional arguments are null or zero and are left for CustomText_Me_f20s to handle.
            CustomText_Me_f20s(
                null,
                null,
                titleSub,
                14,
                FontWeight.W300,
                Color(4280891193L),
                0,
                20.0,
                null,
                null,
                composer,
                12807552,
                835
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }

}
