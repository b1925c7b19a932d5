package mars.nomad.com.blinddate2018.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import mars.nomad.com.blinddate2018.MainActivity
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme

class LoginActivity: ComponentActivity() {
    /**
     * The model comes from the activity's ViewModel store, so one instance outlives configuration
     * changes.
     */
    private val sharedViewModel: LoginUserModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to false when the intent has no "fromNotification" extra.
        val fromIntent = intent.getBooleanExtra("fromNotification", false)
        setContent {
            BlinddateJetpackComposeTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize()
                ) { innerPadding ->
                    LoginView(
                        fromNotification = fromIntent,
                        loginVM = sharedViewModel,
                        modifier = Modifier.padding(innerPadding),
                        onLogin = {
                            onLogin()
                        }
                    )

                }

            }
        }
    }

    private fun onLogin() {
        // Finishing the affinity before starting MainActivity means Back from there does not
        // return to login.
        finishAffinity()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
