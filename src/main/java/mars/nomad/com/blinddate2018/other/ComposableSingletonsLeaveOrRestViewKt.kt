/*
 * Groups five composable labels as internal fields, each forwarding to the top-level lambda with
 * the same number, so callers get the same instance on each read.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LeaveOrRestViewKt` {
    internal val `lambda-1`: @Composable RowScope.() -> Unit =
        `ComposableSingletonsLeaveOrRestViewKt$lambda-1`
    internal val `lambda-2`: @Composable RowScope.() -> Unit =
        `ComposableSingletonsLeaveOrRestViewKt$lambda-2`
    /**
     * Only this field has no RowScope receiver, so it fits a plain composable slot rather than a
     * row-scoped one.
     */
    internal val `lambda-3`: @Composable () -> Unit =
        `ComposableSingletonsLeaveOrRestViewKt$lambda-3`
    internal val `lambda-4`: @Composable RowScope.() -> Unit =
        `ComposableSingletonsLeaveOrRestViewKt$lambda-4`
    internal val `lambda-5`: @Composable RowScope.() -> Unit =
        `ComposableSingletonsLeaveOrRestViewKt$lambda-5`
}
