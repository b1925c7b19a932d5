/*
 * Holds two fixed white label lambdas for a Row, built once as object vals and shared by every
 * caller.
 */
package mars.nomad.com.blinddate2018.contents.score

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

internal object ComposableSingletonsProfileScoreScreenKt {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        CustomText_Me_f20s(
            text = "신청하기",
            fontSize = 14,
            color = Color.White,
        )
    }
    /**
     * Passes no fontSize, so the size comes from CustomText_Me_f20s's own default.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {
        CustomText_Me_f20s(
            text = "결과보기",
            color = Color.White,
        )
    }
}
