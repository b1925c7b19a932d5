/*
 * Draws a confirm button label as white, medium-weight, 14sp text. A null confirmButtonString is
 * shown as an empty label.
 */
package mars.nomad.com.blinddate2018.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

// CommunityTerm 확인 버튼 텍스트
private class CommunityTermConfirmButtonText(
    private val confirmButtonString: String?
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        CustomText(
            text = confirmButtonString ?: "",
            fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color.White
        )
    }

}
