/*
 * Holds two shared row-content lambdas that differ only in their text: lambda1 shows the apply
 * label and lambda2 the reapply label, both white, size 14 and medium weight.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal object ComposableSingletonsBestShotMyResultKt {
	internal val lambda1: @Composable RowScope.() -> Unit = {
		CustomText(text = "신청하기", fontSize = 14, fontWeight = FontWeight.Medium, color = Color.White)
	}

	internal val lambda2: @Composable RowScope.() -> Unit = {
		CustomText(text = "재신청하기", fontSize = 14, fontWeight = FontWeight.Medium, color = Color.White)
	}
}
