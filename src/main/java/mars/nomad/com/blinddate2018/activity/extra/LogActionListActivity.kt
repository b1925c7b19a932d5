package mars.nomad.com.blinddate2018.activity.extra

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme

class LogActionListActivity : ComponentActivity() {

    /**
     * This factory needs LoginUserModel to be an AndroidViewModel with an Application constructor.
     * The instance is tied to this activity, so it survives rotation.
     */
    private val sharedViewModel: LoginUserModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BlinddateJetpackComposeTheme {
                // Back closes the activity rather than navigating within Compose.
                LogActionListScreen(sharedViewModel, onBack = { finish() })
            }
        }
    }
}
