/*
 * Renders a confirm-button label as size-14, medium-weight text in white.
 */
package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

class ProfileSelfIntroWarningConfirmButton(
    private val confirmButtonString: String?
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // When confirmButtonString is null the built-in Korean label is used; otherwise the passed
        // string appears unchanged.
        CustomText(
            text = confirmButtonString ?: "확인",
            fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color.White
        )
    }
}
