/*
 * Holds sixteen prebuilt composable item bodies for a lazy list. Each is created once, when the
 * object is first accessed, and then reused on every composition instead of being rebuilt. Each
 * field wraps a separate singleton body through composableLambdaInstance with a fixed integer key
 * and tracking off. The result is cast to the three-argument function form that lazy list items
 * receive: the item scope, the current Composer and an Int of change flags. Callers read a field
 * and pass it as item content. No field depends on another, so the order of access does not
 * matter.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable item lambdas of the job certification list, each registered under its own key.
internal object `ComposableSingletons$RequestCertificationJobKt` {
  /**
   * The integer key identifies this body's group in the composition, and every field here uses a
   * different key. Changing a key makes Compose treat the content as a different group.
   */
  internal val `lambda-1`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(291320722, false, `ComposableSingletons$RequestCertificationJobKt$1`) as Function3<LazyItemScope, Composer, Int, Unit>


  /**
   * Field numbers do not follow the body suffixes. This one wraps body $9, and lambda-3 through
   * lambda-9 wrap $10 through $16, so find a body by its object name rather than by the field
   * number.
   */
  internal val `lambda-2`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1066719946, false, `ComposableSingletons$RequestCertificationJobKt$9`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-3`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1959649332, false, `ComposableSingletons$RequestCertificationJobKt$10`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-4`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1325350323, false, `ComposableSingletons$RequestCertificationJobKt$11`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-5`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-691051314, false, `ComposableSingletons$RequestCertificationJobKt$12`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-6`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(577546704, false, `ComposableSingletons$RequestCertificationJobKt$13`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-7`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1211845713, false, `ComposableSingletons$RequestCertificationJobKt$14`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-8`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(384291467, false, `ComposableSingletons$RequestCertificationJobKt$15`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-9`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1018590476, false, `ComposableSingletons$RequestCertificationJobKt$16`) as Function3<LazyItemScope, Composer, Int, Unit>


  /**
   * From here the mapping restarts at the low suffixes: lambda-10 through lambda-15 wrap bodies $2
   * through $7, and lambda-16 wraps $8.
   */
  internal val `lambda-10`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1652889485, false, `ComposableSingletons$RequestCertificationJobKt$2`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-11`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-2007778802, false, `ComposableSingletons$RequestCertificationJobKt$3`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-12`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1373479793, false, `ComposableSingletons$RequestCertificationJobKt$4`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-13`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-104881775, false, `ComposableSingletons$RequestCertificationJobKt$5`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-14`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(529417234, false, `ComposableSingletons$RequestCertificationJobKt$6`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-15`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1163716243, false, `ComposableSingletons$RequestCertificationJobKt$7`) as Function3<LazyItemScope, Composer, Int, Unit>


  internal val `lambda-16`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1427275734, false, `ComposableSingletons$RequestCertificationJobKt$8`) as Function3<LazyItemScope, Composer, Int, Unit>
}
