/*
 * Draws a white, Medium-weight, size-14 label whose text depends on the status of the VVIPModel
 * given at construction; an instance is called like a composable, passing the enclosing RowScope.
 */
package mars.nomad.com.blinddate2018.contents.vvip.estimate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.model.vvip.VVIPModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

class VVIPEstimateButtonLabel(private val viewModel: VVIPModel) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Any status value other than the three listed falls through to the "신청하기" text.
        val text = when(viewModel.currentStatus) {
            "request", "ongoing" -> "평가 진행중"
            "complete" -> "평가완료"
            else -> "신청하기"
        }
        CustomText(text = text, fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color.White)
    }
}
