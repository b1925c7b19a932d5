/*
 * Holds sixteen composable lambda instances as fields of a singleton. Each one is built once, when
 * the object is first accessed, and is then reused rather than recreated on every composition.
 * Every field wraps one of the ComposableSingletonsRequestCertificationRealAsset objects with
 * composableLambdaInstance, passing an integer key and false. It exposes the result as an item
 * content function that takes a LazyItemScope receiver, the Composer and an Int. The field numbers
 * and the suffixes of the wrapped objects do not line up: lambda_2 wraps the one ending in 9, and
 * lambda_10 the one ending in 2. So follow the referenced name when tracing an item.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas used as lazy list items on the real asset certification request screen.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$RequestCertificationRealAssetKt` {
    /**
     * Type arguments are erased at runtime, so this cast cannot check them, which is why the
     * object suppresses UNCHECKED_CAST. A wrapped block whose parameter types differ would fail
     * only when the list invokes it.
     */
    val lambda_1 = composableLambdaInstance(-1618391054, false, ComposableSingletonsRequestCertificationRealAsset1, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_2 = composableLambdaInstance(-651697366, false, ComposableSingletonsRequestCertificationRealAsset9, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_3 = composableLambdaInstance(-821316308, false, ComposableSingletonsRequestCertificationRealAsset10, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_4 = composableLambdaInstance(-906125779, false, ComposableSingletonsRequestCertificationRealAsset11, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_5 = composableLambdaInstance(-990935250, false, ComposableSingletonsRequestCertificationRealAsset12, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_6 = composableLambdaInstance(-1160554192, false, ComposableSingletonsRequestCertificationRealAsset13, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_7 = composableLambdaInstance(-1245363663, false, ComposableSingletonsRequestCertificationRealAsset14, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_8 = composableLambdaInstance(-2121776789, false, ComposableSingletonsRequestCertificationRealAsset15, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_9 = composableLambdaInstance(2088381036, false, ComposableSingletonsRequestCertificationRealAsset16, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_10 = composableLambdaInstance(2003571565, false, ComposableSingletonsRequestCertificationRealAsset2, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_11 = composableLambdaInstance(1918762094, false, ComposableSingletonsRequestCertificationRealAsset3, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_12 = composableLambdaInstance(1833952623, false, ComposableSingletonsRequestCertificationRealAsset4, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_13 = composableLambdaInstance(1664333681, false, ComposableSingletonsRequestCertificationRealAsset5, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_14 = composableLambdaInstance(1579524210, false, ComposableSingletonsRequestCertificationRealAsset6, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_15 = composableLambdaInstance(1494714739, false, ComposableSingletonsRequestCertificationRealAsset7, ) as Function3<LazyItemScope, Composer, Int, Unit>
    val lambda_16 = composableLambdaInstance(-455903094, false, ComposableSingletonsRequestCertificationRealAsset8, ) as Function3<LazyItemScope, Composer, Int, Unit>
}
