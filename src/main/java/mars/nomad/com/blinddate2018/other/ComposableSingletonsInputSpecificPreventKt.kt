/*
 * Exposes one row-scoped composable as an internal field, forwarding to the top-level lambda that
 * draws the white "등록하기" (register) label.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$InputSpecificPreventKt` {
    /**
     * Lambda-1: RowScope.() -> Unit
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit =
        `ComposableSingletonsInputSpecificPreventKt$lambda-1`
}
