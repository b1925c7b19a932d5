/*
 * Holds one reusable Row-scoped label, white medium-weight text at size 14 reading "View results",
 * declared once at top level so every caller shares the same lambda instance.
 */
package mars.nomad.com.blinddate2018.contents.vvip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

@Suppress("NonAsciiCharacters", "FunctionName")
internal val vvipEstimateHistoryLambda1: @Composable RowScope.() -> Unit = {
    CustomText(text = "결과보기", fontSize = 14, fontWeight = FontWeight.Medium, color = Color.White)
}
