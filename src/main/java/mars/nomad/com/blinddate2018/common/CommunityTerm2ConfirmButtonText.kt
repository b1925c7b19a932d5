/*
 * Draws a confirm button label as white, medium-weight, 14sp text. A null label is shown as empty
 * text rather than hiding the label.
 */
package mars.nomad.com.blinddate2018.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

// CommunityTerm2 확인 버튼 텍스트
private class CommunityTerm2ConfirmButtonText(
    private val confirmButtonString: String?
) {

    @Composable
    operator fun invoke(p1: RowScope) {
        CustomText(
            text = confirmButtonString ?: "",
            fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color.White
        )
    }

}
