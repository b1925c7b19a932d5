/*
 * Renders the "프로필 수정" (edit profile) label in color_555B5C at weight W400 and size 12.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_555B5C

/**
 * lineHeight 12.0 equals the size, and letterSpacing -0.12 is size 12 times -0.01.
 */
val `ComposableSingletonsMyPageViewKt$lambda-1`: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text="프로필 수정",
        color=color_555B5C,
        weight=FontWeight.W400,
        size=12,
        letterSpacing = -0.12,
        lineHeight = 12.0
    )
}
