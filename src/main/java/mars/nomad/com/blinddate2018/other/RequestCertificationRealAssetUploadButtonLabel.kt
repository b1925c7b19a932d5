/*
 * Draws the upload button's label from a fixed string literal at size 16 and weight W500. The text
 * is white when viewModel.isAttached() returns true and a fixed other color otherwise. This
 * matches the button's enabled state, because the button uses the same check.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import kotlin.jvm.functions.Function3

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

internal class RequestCertificationRealAssetUploadButtonLabel(
    private val viewModel: RequestCertificationItemModel
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Runs inside the button's RowScope, which goes unused. Skipping and tracing follow the same
     * pattern as the lazy-list items.
     */
    override fun invoke(buttonScope: RowScope, composer: Composer, changed: Int) {
        if (changed and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                1059340420,
                changed,
                -1,
                "mars.nomad.com.blinddate2018.other.RequestCertificationRealAsset.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationRealAsset.kt:332)"
            )
            CustomText_Me_f20s(
                null,
                null,
                "\ubc43\uc9c0 \uc778\uc99d \uc2e0\uccad",
                16,
                FontWeight.W500,
                if (viewModel.isAttached()) Color.White else Color(4289903805L),
                0,
                null,
                -0.14,
                null,
                composer,
                28032,
                707
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }

}
