/*
 * Renders a fixed text label inside a RowScope as a three-argument function object, colouring the
 * text by whether viewModel reports an attachment. It is called with a Composer and an Int flag
 * mask. It then either emits one CustomText call or skips its group, so the caller must pass the
 * composer it is currently composing with.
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

import mars.nomad.com.blinddate2018.ui.theme.CustomText

class AttachButtonLabel(
    private val viewModel: RequestCertificationItemModel
): Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        buttonScope: RowScope,
        composer: Composer,
        index: Int,
    ) {
        // Skipped only when no parameter changed and the composer allows skipping
        if (index and 0b10001 != 0b10000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-570495196, index, -1, "mars.nomad.com.blinddate2018.other.RequestCertificationJob.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationJob.kt:333)")
            }
            CustomText(
                fontWeight = FontWeight.W500,
                letterSpacing = -0.14,
                lineHeight = 16,
                color = if (viewModel.isAttached()) Color.White else Color(0xFFB2BCBD),
                content = "뱃지 인증 신청",
                composer = composer,
                changed = 28032,
                default = 707,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the label emitted on the previous run in place, colour included.
            composer.skipToGroupEnd()
        }
    }
}
