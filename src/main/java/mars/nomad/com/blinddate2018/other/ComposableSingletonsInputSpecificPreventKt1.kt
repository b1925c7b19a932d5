/*
 * Defines the register label: white "등록하기" text drawn through CustomText_Me_f20s, with every other
 * style argument left at that function's defaults.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

val `ComposableSingletonsInputSpecificPreventKt$lambda-1`: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text="등록하기",
        color=Color.White,
    )
}
