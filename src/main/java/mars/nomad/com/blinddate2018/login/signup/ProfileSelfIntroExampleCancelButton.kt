/*
 * Renders a cancel-button label as size-14, medium-weight text in Color_77D6F5.
 */
package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.Color_77D6F5

class ProfileSelfIntroExampleCancelButton(
    private val cancelButtonString: String?
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The elvis operator substitutes the built-in Korean label only when cancelButtonString is
        // null; any non-null value is shown unchanged.
        CustomText(
            text = cancelButtonString ?: "취소",
            fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color_77D6F5
        )
    }
}
