/*
 * Holds one shared row-content lambda that draws the white "신청하기" label, so callers reuse a single
 * instance instead of building a new one.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal object ComposableSingletonsBestShotApplyScreenKt {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        CustomText(text = "신청하기", color = Color.White)
    }
}
