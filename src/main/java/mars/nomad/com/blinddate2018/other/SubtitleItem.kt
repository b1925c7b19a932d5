/*
 * Emits one lazy-list item showing the titleSub string through CustomText, as light W300 text with
 * a fixed colour, line height 14 and 20.0 of bottom padding. Like the sibling item classes, it is
 * called with a Composer and an Int flag mask and either renders or skips its group. Because
 * titleSub is fixed at construction, showing different text needs a new instance.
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

import mars.nomad.com.blinddate2018.ui.theme.CustomText

class SubtitleItem(
    private val titleSub: String
): Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        index: Int,
    ) {
        // Skipped only when no parameter changed and the composer allows skipping
        if (index and 0b10001 != 0b10000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1701018955, index, -1, "mars.nomad.com.blinddate2018.other.RequestCertificationJob.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationJob.kt:165)")
            }
            CustomText(
                fontWeight = FontWeight.W300,
                color = Color(0xFF293739),
                content = titleSub,
                lineHeight = 14,
                paddingBottom = 20.0,
                composer = composer,
                changed = 12807552,
                default = 835,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping reuses the text from the last run; since titleSub is a val, that text still
            // matches.
            composer.skipToGroupEnd()
        }
    }
}
