/*
 * Row content slot that draws a single white label reading "load contacts" (연락처 불러오기).
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

val registerContractViewLambda1: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text = "연락처 불러오기",
        fontSize = 16,
        color = Color.White,
        fontWeight = FontWeight.W500,
    )
}
