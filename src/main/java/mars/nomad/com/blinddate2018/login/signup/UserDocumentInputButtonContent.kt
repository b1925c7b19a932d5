/*
 * Renders the user document step's button label. It reads 전송 when isRejoin is true and 다음
 * otherwise. The text is grey while the user is not marked as high school and no school document
 * is set, and white in every other case.
 */
package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

@Composable
internal fun RowScope.UserDocumentInputButtonContent(
    isRejoin: Boolean,
    viewModel: SignupViewModel,
) {
    CustomText_Me_f20s(
        text = if (isRejoin) "전송" else "다음",
        color =
            if (
                !viewModel.isHighSchool &&
                viewModel.schoolDocument == null
            ) {
                Color(0xFFB2BCBD)
            } else {
                Color.White
            },
    )
}
