/*
 * Holds three composable labels as internal fields, each forwarding to the top-level lambda with
 * the matching number; all three take a RowScope receiver.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$MyPageViewKt` {
    internal val `lambda-1`: @Composable RowScope.() -> Unit =
        `ComposableSingletonsMyPageViewKt$lambda-1`
    internal val `lambda-2`: @Composable RowScope.() -> Unit =
        `ComposableSingletonsMyPageViewKt$lambda-2`
    internal val `lambda-3`: @Composable RowScope.() -> Unit =
        `ComposableSingletonsMyPageViewKt$lambda-3`
}
