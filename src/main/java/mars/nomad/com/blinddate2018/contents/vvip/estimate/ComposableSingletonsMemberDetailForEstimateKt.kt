/*
 * Holds one shared RowScope label composable that draws the white "작성 완료" text, with CustomText's
 * default size and weight.
 */
package mars.nomad.com.blinddate2018.contents.vvip.estimate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import mars.nomad.com.blinddate2018.ui.theme.CustomText

@Suppress("ClassName")
internal object ComposableSingletonsMemberDetailForEstimateKt {

    internal val lambda1: @Composable (RowScope.() -> Unit) = {
        CustomText(text = "작성 완료", color = Color.White)
    }
}
