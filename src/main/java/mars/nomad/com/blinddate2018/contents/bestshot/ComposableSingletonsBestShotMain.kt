/*
 * Holds three shared row-content lambdas for button labels, all size 14 and medium weight. lambda1
 * draws the start label in white, while lambda2 and lambda3 draw the apply and history labels in
 * one shared non-white color. Each is a stored value, so callers reuse one instance.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal object ComposableSingletonsBestShotMainKt {
	internal val lambda1: @Composable RowScope.() -> Unit = {
		CustomText(text = "시작하기", fontSize = 14, fontWeight = FontWeight.Medium, color = Color.White)
	}

	internal val lambda2: @Composable RowScope.() -> Unit = {
		CustomText(
			text = "신청하기", fontSize = 14, fontWeight = FontWeight.Medium,
			color = Color(0xFF526569)
		)
	}

	internal val lambda3: @Composable RowScope.() -> Unit = {
		CustomText(text = "히스토리", fontSize = 14, fontWeight = FontWeight.Medium, color = Color(0xFF526569))
	}
}
