/*
 * Renders the next-button label, whose text color is re-evaluated from the view model's
 * form-completeness check on each composition.
 */
package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

class ProfileInputScreen2NextButtonContent(
    private val viewModel: SignupViewModel
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // White while isFormComplete() returns true; otherwise the fixed ARGB color.
        CustomText(
            text = "다음",
            fontSize = 14,
            color = if(viewModel.isFormComplete()) Color.White else Color(0xFFE9EBEE)
        )
    }
}
