/*
 * Emits one lazy-list item showing the title string through CustomText in W500 weight, a fixed
 * colour and line height 15, with no padding argument. It is called with a Composer and an Int
 * flag mask. It either emits the text or skips its group and keeps what it drew before, with title
 * set once in the constructor.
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

class TitleItem(
    private val title: String
): Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        index: Int,
    ) {
        // Skipped only when no parameter changed and the composer allows skipping
        if (index and 0b10001 != 0b10000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(432420937, index, -1, "mars.nomad.com.blinddate2018.other.RequestCertificationJob.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationJob.kt:154)")
            }
            CustomText(
                fontWeight = FontWeight.W500,
                color = Color(0xFF293739),
                content = title,
                lineHeight = 15,
                composer = composer,
                changed = 224640,
                default = 963,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
