/*
 * Renders the white "휴면 신청하기" (apply for dormancy) label at weight W500, size 14 and line height
 * 20.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/**
 * letterSpacing -0.14 is size 14 times -0.01, the same ratio the other size-14 labels use.
 */
val `ComposableSingletonsLeaveOrRestViewKt$lambda-1`: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text = "휴면 신청하기",
        color = Color.White,
        weight = FontWeight.W500,
        size = 14,
        letterSpacing = -0.14,
        lineHeight = 20.0
    )
}
