/*
 * Renders the "직접 입력 (10자 이상 입력)" (direct input, at least 10 characters) text in color_b2bcbd,
 * weight W400, size 14.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd

/**
 * Unlike its siblings, it passes no letterSpacing or lineHeight.
 */
val `ComposableSingletonsLeaveOrRestViewKt$lambda-3`: @Composable () -> Unit = {

    CustomText_Me_f20s(
        text = "직접 입력 (10자 이상 입력)",
        color = color_b2bcbd,
        weight = FontWeight.W400,
        size = 14
    )

}
