/*
 * Renders the white "해지하기" (cancel) label at size 14, leaving weight, spacing and line height to
 * CustomText_Me_f20s defaults.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

val `ComposableSingletonsMyPageViewKt$lambda-2`: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text="해지하기",
        size=14,
        color=Color.White
    )
}
