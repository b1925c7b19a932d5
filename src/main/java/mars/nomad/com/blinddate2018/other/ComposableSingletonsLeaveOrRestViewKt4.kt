/*
 * Renders the white "탈퇴 취소하기" (cancel withdrawal) label with the same style as the dormancy label:
 * W500, size 14, spacing -0.14, line height 20.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

val `ComposableSingletonsLeaveOrRestViewKt$lambda-4`: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text = "탈퇴 취소하기",
        color = Color.White,
        weight = FontWeight.W500,
        size = 14,
        letterSpacing = -0.14,
        lineHeight = 20.0
    )
}
