/*
 * Renders the "탈퇴하기" (withdraw) label with the same style as the "탈퇴 신청" label: black at 0.9
 * alpha, W400, size 14, spacing -0.14, line height 20.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

val `ComposableSingletonsLeaveOrRestViewKt$lambda-5`: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text = "탈퇴하기",
        color = Color.Black.copy(0.9f),
        weight = FontWeight.W400,
        size = 14,
        letterSpacing = -0.14,
        lineHeight = 20.0
    )
}
