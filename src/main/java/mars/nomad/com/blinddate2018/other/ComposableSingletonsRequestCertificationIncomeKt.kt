/*
 * Holds sixteen lazy-list item bodies as single shared instances, each built once when the object
 * is first accessed and then reused by every list item that refers to it. Each field wraps a block
 * object through composableLambdaInstance with its own integer key and tracked set to false, then
 * casts the result to a plain Function3. The field numbers and the block numbers do not line up:
 * lambda_1 wraps block $1, lambda_2 to lambda_9 wrap $9 to $16, and lambda_10 to lambda_16 wrap $2
 * to $8, so a field's number does not give its block's number.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The unchecked warning comes from casting each ComposableLambda to the generic Function3 type,
 * whose type arguments cannot be checked at run time.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$RequestCertificationIncomeKt` {
  /**
   * Function3 takes the LazyItemScope receiver plus the Composer and Int that the Compose runtime
   * passes to composable calls; the first argument of composableLambdaInstance is the key the
   * composer uses to tell this lambda's group apart, so each field carries a distinct key.
   */
  internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(500662168,
      false, `ComposableSingletons$RequestCertificationIncomeKt$1`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Wraps block $9, not $2; see the mapping given for the object.
   */
  internal val lambda_2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1238555856,
      false, `ComposableSingletons$RequestCertificationIncomeKt$9`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_3: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(594860114,
      false, `ComposableSingletons$RequestCertificationIncomeKt$10`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_4: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1874471405,
      false, `ComposableSingletons$RequestCertificationIncomeKt$11`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_5: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-48835628,
      false, `ComposableSingletons$RequestCertificationIncomeKt$12`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_6: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-692531370,
      false, `ComposableSingletons$RequestCertificationIncomeKt$13`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_7: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1133104407,
      false, `ComposableSingletons$RequestCertificationIncomeKt$14`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_8: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-530366511,
      false, `ComposableSingletons$RequestCertificationIncomeKt$15`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_9: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1295269266,
      false, `ComposableSingletons$RequestCertificationIncomeKt$16`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * From here the fields wrap blocks $2 to $8 in order.
   */
  internal val lambda_10: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1174062253,
      false, `ComposableSingletons$RequestCertificationIncomeKt$2`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_11: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(651573524,
      false, `ComposableSingletons$RequestCertificationIncomeKt$3`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_12: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1817757995,
      false, `ComposableSingletons$RequestCertificationIncomeKt$4`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_13: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1833513559,
      false, `ComposableSingletons$RequestCertificationIncomeKt$5`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_14: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-635817960,
      false, `ComposableSingletons$RequestCertificationIncomeKt$6`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_15: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1189817817,
      false, `ComposableSingletons$RequestCertificationIncomeKt$7`) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_16: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(229767728,
      false, `ComposableSingletons$RequestCertificationIncomeKt$8`) as Function3<LazyItemScope, Composer, Int, Unit>
}
