/*
 * Shows the title string as one lazy-list item through CustomText_Me_f20s, at size 15 and weight
 * W500, one step larger and heavier than the subtitle item.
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

internal class RequestCertificationRealAssetTitle(
    private val title: String
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Composes only when the changed flags or a non-skipping composer require it. Otherwise
     * skipToGroupEnd reuses the last text. itemScope is unused.
     */
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                -566887895,
                changed,
                -1,
                "mars.nomad.com.blinddate2018.other.RequestCertificationRealAsset.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationRealAsset.kt:153)"
            )
            // Only the text comes from the constructor. Size, weight and color are fixed here, so
            // changing them means editing this call.
            CustomText_Me_f20s(
                null,
                null,
                title,
                15,
                FontWeight.W500,
                Color(4280891193L),
                0,
                null,
                null,
                null,
                composer,
                224640,
                963
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }

}
