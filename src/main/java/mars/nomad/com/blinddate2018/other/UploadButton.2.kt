package mars.nomad.com.blinddate2018.other

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

import mars.nomad.com.blinddate2018.ui.theme.getColor_E9EBEE

/**
 * Full-width upload button, enabled only when isAttached() is true. A click calls upload with the
 * held context.
 */
class UploadButton(
    private val viewModel: RequestCertificationItemModel,
    private val context: Context
): Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        index: Int,
    ) {
        // Skipped only when no parameter changed and the composer allows skipping
        if (index and 0b10001 != 0b10000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1798015252, index, -1, "mars.nomad.com.blinddate2018.other.RequestCertificationJob.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationJob.kt:319)")
            }
            val enabled = viewModel.isAttached()
            val modifier = Modifier.fillMaxWidth()
            // This one value sets both the horizontal padding and the corner radius, so changing
            // it alters both.
            val start = 6.0
            val modifier2 = modifier
                .padding(horizontal = Dp(start.toFloat()))
                .height(Dp(52.0f))
            val defaultButtonColors = ButtonDefaults.buttonColors(
                containerColor = Color(if (viewModel.isAttached()) 4286043893L else 4293520366L),
                disabledContentColor = getColor_E9EBEE(),
            )
            val value = viewModel
            val value2 = context
            // The group keeps the remembered click handler at a stable slot; start and end must
            // stay paired.
            composer.startReplaceGroup(-764154943)
            val changed = composer.changedInstance(value) or composer.changedInstance(value2)
            var rememberedValue = composer.rememberedValue()
            // The handler is rebuilt only on first composition or when the view model or context
            // instance changes. Otherwise the cached lambda is reused, so Button does not get a
            // new onClick on every pass.
            if (changed || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = {
                    viewModel.upload(context)
                }
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceGroup()
            Button(
                onClick = rememberedValue as Function0<Unit>,
                modifier = modifier2,
                enabled = enabled,
                shape = RoundedCornerShape(Dp(start.toFloat())),
                colors = defaultButtonColors,
                content = rememberComposableLambda(
                    key = -570495196,
                    tracked = true,
                    block = AttachButtonLabel(
                        viewModel = viewModel
                    ),
                    composer = composer,
                    changed = 54,
                ),
                composer = composer,
                changed = 805306416,
                default = 480,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
