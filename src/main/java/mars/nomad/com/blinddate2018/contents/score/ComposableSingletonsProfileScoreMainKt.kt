/*
 * Holds three fixed label lambdas for a Row, each drawing one medium-weight text of size 14
 * through CustomText_Me_f20s. As vals of an object, each is built once and shared by every caller.
 */
package mars.nomad.com.blinddate2018.contents.score

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

internal object ComposableSingletonsProfileScoreMainKt {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        CustomText_Me_f20s(
            text = "시작하기",
            fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color.White,
        )
    }
    /**
     * Unlike lambda1, this and lambda3 draw in the fully opaque color 0xFF526569 rather than
     * white.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {
        CustomText_Me_f20s(
            text = "신청하기",
            fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color(0xFF526569),
        )
    }
    internal val lambda3: @Composable RowScope.() -> Unit = {
        CustomText_Me_f20s(
            text = "히스토리",
            fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color(0xFF526569),
        )
    }
}
