/*
 * Renders the "탈퇴 신청" (withdrawal request) label at size 14, weight W400, spacing -0.14 and line
 * height 20.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/**
 * Color.Black.copy(0.9f) keeps the black channels and only sets alpha to 0.9, so the text is 90%
 * opaque.
 */
val `ComposableSingletonsLeaveOrRestViewKt$lambda-2`: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text = "탈퇴 신청",
        color = Color.Black.copy(0.9f),
        size = 14,
        letterSpacing = -0.14,
        lineHeight = 20.0,
        weight = FontWeight.W400
    )
}
