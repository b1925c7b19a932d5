/*
 * Holds sixteen lazy-list item bodies, each built once through composableLambdaInstance and kept
 * in an internal val so every composition that passes one of them gets the same instance. Fourteen
 * of them wrap the numbered ComposableSingletonsRequestCertificationAssetKt objects, while
 * lambda_2 and lambda_16 define their blocks inline and each emit a single vertical Spacer. Every
 * field is cast to the (LazyItemScope, Composer, Int) -> Unit shape, which is an item body that
 * receives its composer and change mask. Callers only read these fields, and the object holds no
 * mutable state.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Kotlin initialises an object's fields on its first access, so each composableLambdaInstance call
 * here runs once and the resulting instance is then shared by every caller.
 */
internal object `ComposableSingletons$RequestCertificationAssetKt` {
    /**
     * The first argument is the lambda's key and false marks it as untracked; the wrapped object
     * captures nothing that could change between compositions. The cast exposes the returned
     * ComposableLambda as the three-argument item-body function type.
     */
    internal val lambda_1: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(-411996494, false, ComposableSingletonsRequestCertificationAssetKt1) as (LazyItemScope, Composer, Int) -> Unit
    /**
     * The inline block ignores its LazyItemScope receiver because a Spacer needs nothing from the
     * item scope.
     */
    internal val lambda_2: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(1452456426, false) { _: LazyItemScope, composer: Composer, changed: Int ->
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            // With changed = 0x10 the mask gives 0x10, so the previous output is reused when
            // skipping is allowed; with changed = 0x11 or 0x01 the test fails and the Spacer is
            // emitted again.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This reuses the key that was passed to composableLambdaInstance above. Start and
                // end are guarded by the same isTraceInProgress check, so no trace work is done
                // when tracing is off, and each opened section is closed after the Spacer.
                traceEventStart(1452456426, changed, -1, "mars.nomad.com.blinddate2018.other.ComposableSingletons\$RequestCertificationAssetKt.lambda-2.<anonymous> (RequestCertificationAsset.kt:158)")
            }
            // Only the height is set, so this item adds an 8 dp vertical gap between neighbouring
            // list items.
            Spacer(Modifier.height(8.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (LazyItemScope, Composer, Int) -> Unit
    /**
     * The field numbers do not follow the object numbers. For example, lambda_3 wraps ...Kt10,
     * lambda_10 wraps ...Kt2, and lambda_1 wraps ...Kt1.
     */
    internal val lambda_3: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(1478602220, false, ComposableSingletonsRequestCertificationAssetKt10) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_4: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(-655808531, false, ComposableSingletonsRequestCertificationAssetKt11) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_5: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(1504748014, false, ComposableSingletonsRequestCertificationAssetKt12) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_6: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(1530893808, false, ComposableSingletonsRequestCertificationAssetKt13) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_7: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(-603516943, false, ComposableSingletonsRequestCertificationAssetKt14) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_8: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(-667817685, false, ComposableSingletonsRequestCertificationAssetKt15) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_9: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(1492738860, false, ComposableSingletonsRequestCertificationAssetKt16) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_10: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(-641671891, false, ComposableSingletonsRequestCertificationAssetKt2) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_11: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(1518884654, false, ComposableSingletonsRequestCertificationAssetKt3) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_12: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(-615526097, false, ComposableSingletonsRequestCertificationAssetKt4) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_13: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(-589380303, false, ComposableSingletonsRequestCertificationAssetKt5) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_14: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(1571176242, false, ComposableSingletonsRequestCertificationAssetKt6) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_15: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(-563234509, false, ComposableSingletonsRequestCertificationAssetKt7) as (LazyItemScope, Composer, Int) -> Unit
    /**
     * This follows the same inline pattern as lambda_2, with its own key repeated in the trace
     * call below.
     */
    internal val lambda_16: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(1884925770, false) { _: LazyItemScope, composer: Composer, changed: Int ->
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1884925770, changed, -1, "mars.nomad.com.blinddate2018.other.ComposableSingletons\$RequestCertificationAssetKt.lambda-16.<anonymous> (RequestCertificationAsset.kt:339)")
            }
            // The 24 dp gap is three times the 8 dp gap that lambda_2 produces.
            Spacer(Modifier.height(24.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (LazyItemScope, Composer, Int) -> Unit
}
