/*
 * Hosts the password-recovery screen: the activity sets Compose content inside the app theme and
 * hands FindPassword a LoginUserModel.
 */
package mars.nomad.com.blinddate2018.activity.login

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import mars.nomad.com.blinddate2018.login.FindPassword
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme

class FindPasswordActivity : ComponentActivity() {
    /**
     * Activity-scoped through viewModels(), so the same LoginUserModel instance is kept across
     * configuration changes and given to FindPassword again after each recreate.
     */
    private val sharedViewModel: LoginUserModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BlinddateJetpackComposeTheme {
                FindPassword(loginUser = sharedViewModel)
            }
        }
    }
}
