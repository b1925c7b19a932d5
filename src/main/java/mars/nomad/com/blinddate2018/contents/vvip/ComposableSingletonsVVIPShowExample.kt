/*
 * Defines two reusable Row-scoped labels in white, centred text at size 14: "Next" drawn with the
 * app's CustomText and "To the start" drawn with Material 3 Text.
 */
package mars.nomad.com.blinddate2018.contents.vvip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import mars.nomad.com.blinddate2018.ui.theme.CustomText

@Suppress("NonAsciiCharacters", "FunctionName")
internal val vvipShowExampleLambda1: @Composable RowScope.() -> Unit = {
    CustomText(text = "다음", fontSize = 14, color = Color.White, textAlign = TextAlign.Center)
}

/**
 * Uses Text directly, so the size must be given as 14.sp, whereas CustomText takes a plain number.
 */
@Suppress("NonAsciiCharacters", "FunctionName")
internal val vvipShowExampleLambda2: @Composable RowScope.() -> Unit = {
    Text(text = "처음으로", fontSize = 14.sp, color = Color.White, textAlign = TextAlign.Center)
}
