/*
 * Row content slot that draws one label reading "reset contacts" (연락처 초기화), tinted with the theme
 * colour color_293739.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_293739

val registerContractViewLambda2: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text = "연락처 초기화",
        fontSize = 16,
        color = color_293739,
        fontWeight = FontWeight.W500,
    )
}
