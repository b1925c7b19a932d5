/*
 * Renders the full-width upload button as one lazy-list item. The button is enabled only when
 * viewModel.isAttached() returns true, its first color argument switches on the same check, and a
 * click calls viewModel.upload(context). Its content is a
 * RequestCertificationRealAssetUploadButtonLabel, which calls isAttached() again to choose its
 * text color.
 */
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
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

import mars.nomad.com.blinddate2018.ui.theme.Color_E9EBEE

internal class RequestCertificationRealAssetUploadButton(
    private val viewModel: RequestCertificationItemModel,
    private val context: Context
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                1409905268,
                changed,
                -1,
                "mars.nomad.com.blinddate2018.other.RequestCertificationRealAsset.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationRealAsset.kt:318)"
            )
            // isAttached() is called separately here, again for the color below, and again inside
            // the label.
            val attached = viewModel.isAttached()
            val modifier2 = Modifier.fillMaxWidth()
            // Padding comes after fillMaxWidth, so the 6 dp insets fall inside the full width and
            // the 52 dp height applies to the padded box.
            val modifier3 = modifier2.padding(horizontal = 6.dp).height(52.dp)
            // The first color depends on isAttached(), so the button's look changes with the same
            // condition that enables it.
            val colors = ButtonDefaults.buttonColors_ro_MJ88(
                Color(if (viewModel.isAttached()) 4286043893L else 4293520366L),
                Color(0L),
                Color(0L),
                Color_E9EBEE,
                composer,
                ButtonDefaults.`$stable` shl 12,
                6
            )
            val roundedCornerShape = RoundedCornerShape(6.dp)
            val onClick: Any?
            composer.startReplaceGroup(1677710678)
            // The handler is rebuilt only on first composition or when the viewModel or context
            // instance changes. Non-short-circuit `or` makes both changedInstance calls run every
            // time, so each recomposition reads the same number of slots.
            val inputsChanged =
                composer.changedInstance(viewModel) or composer.changedInstance(context)
            val rememberedValue =
                composer.rememberedValue()
            if (inputsChanged || rememberedValue === Composer.Companion.Empty) {
                onClick = object : Function0<Unit> {
                    override fun invoke() {
                        viewModel.upload(context)
                    }
                }
                composer.updateRememberedValue(onClick)
            } else {
                onClick = rememberedValue
            }
            @Suppress("UNCHECKED_CAST")
            val uploadAction =
                onClick as Function0<Unit>
            composer.endReplaceGroup()
            // attached is passed as the enabled argument, so the button ignores clicks until
            // something is attached. The label lambda is remembered under key 1059340420, the same
            // key the label uses for its trace event.
            Button(
                uploadAction, modifier3, attached, roundedCornerShape, colors, null, null, null, null,
                rememberComposableLambda(
                    1059340420, true, RequestCertificationRealAssetUploadButtonLabel(
                        viewModel
                    ), composer, 54
                ), composer, 805306416, 480
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }

}
