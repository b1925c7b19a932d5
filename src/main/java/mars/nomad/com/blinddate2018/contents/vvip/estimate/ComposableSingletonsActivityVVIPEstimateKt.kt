/*
 * Holds six fixed label composables. Each is a RowScope lambda that draws one CustomText at font
 * size 14, for use as the content slot of a row-based button. Because they are fields of an
 * object, each lambda is built once and the same instance is handed to every caller.
 */
package mars.nomad.com.blinddate2018.contents.vvip.estimate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_222F31
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5

@Suppress("ClassName")
internal object ComposableSingletonsActivityVVIPEstimateKt {

    internal val lambda1: @Composable (RowScope.() -> Unit) = {
        CustomText(text = "다음", fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color.White)
    }

    internal val lambda2: @Composable (RowScope.() -> Unit) = {
        CustomText(text = "건너뛰기", fontSize = 14,  color = color_77D6F5)
    }

    internal val lambda3: @Composable (RowScope.() -> Unit) = {
        CustomText(text = "평가하기", fontSize = 14, color = Color.White)
    }

    internal val lambda4: @Composable (RowScope.() -> Unit) = {
        CustomText(text = "자세히", fontSize = 14, fontWeight = FontWeight.Medium, color = color_222F31)
    }

    /**
     * Shows the same text as lambda3, but with Medium weight and no color, so CustomText's own
     * default color applies; lambda6 likewise leaves the color to that default.
     */
    internal val lambda5: @Composable (RowScope.() -> Unit) = {
        CustomText(text = "평가하기", fontSize = 14, fontWeight = FontWeight.Medium)
    }

    internal val lambda6: @Composable (RowScope.() -> Unit) = {
        CustomText(text = "히스토리", fontSize = 14, fontWeight = FontWeight.Medium)
    }
}
