/*
 * Renders the white "다시 구독하기" (subscribe again) label at size 14, with the same arguments as the
 * "해지하기" label.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

val `ComposableSingletonsMyPageViewKt$lambda-3`: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text="다시 구독하기",
        size=14,
        color=Color.White
    )
}
