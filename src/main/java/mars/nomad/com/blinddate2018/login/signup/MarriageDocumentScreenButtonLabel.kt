package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/**
 * Label of the marriage document screen's button: "전송" when the document is sent again for a
 * rejoin, "다음" in sign-up; grey until a document is picked.
 */
@Composable
fun MarriageDocumentScreenButtonLabel(viewModel: SignupViewModel, isRejoin: Boolean) {
    CustomText_Me_f20s(
        text = if (isRejoin) "전송" else "다음",
        color = if (viewModel.marrageDocument == null) Color(0xFFB2BCBD) else Color.White,
    )
}
