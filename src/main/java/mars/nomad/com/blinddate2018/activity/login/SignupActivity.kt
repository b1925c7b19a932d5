package mars.nomad.com.blinddate2018.activity.login

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.mypage.DatingStyleViewModel
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme
import mars.nomad.com.blinddate2018.util.UserUtil

class SignupActivity : ComponentActivity() {
    private val sharedViewModel: LoginUserModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each missing extra defaults to false, so a plain launch is a fresh signup.
        val isModify = intent.getBooleanExtra("isModify", false)
        val isWait = intent.getBooleanExtra("isWait", false)
        val isSignupSuccess = intent.getBooleanExtra("is_success", false)
        var isRejoin = intent.getBooleanExtra("isRejoin", false)
        val needImageUpload = intent.getBooleanExtra("need_upload", false)

        // Built directly rather than through viewModels(), so every onCreate makes new instances
        // and the setup below runs again.
        val signupModel = SignupViewModel()
        val datingStyleModel = DatingStyleViewModel()

        // This runs before the login check, so a rejoin request without a logged-in user still
        // loads modify data.
        if (isModify || isRejoin) {
            signupModel.initModifyData()
        }

        if (isRejoin) {
            // Rejoining only makes sense for a user who is still logged in
            if (UserUtil.getLoginUserId() != null && UserUtil.getLoginUserId().isNotEmpty()) {
                signupModel.setRejoin(true)
            } else {
                // Cleared here so SignupNavHost receives the corrected flag, not the raw extra.
                isRejoin = false
                signupModel.setRejoin(false)
            }
            signupModel.setNeedUpload(needImageUpload)
        }

        setContent {
            BlinddateJetpackComposeTheme {
                SignupNavHost(isRejoin, isSignupSuccess, isWait, isModify,
                    sharedViewModel = sharedViewModel,
                    signupViewModel = signupModel,
                    datingStyleViewModel = datingStyleModel)
            }
        }
    }
}
