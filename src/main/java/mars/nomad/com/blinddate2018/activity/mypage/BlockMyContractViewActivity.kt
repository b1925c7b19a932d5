package mars.nomad.com.blinddate2018.activity.mypage

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme

class BlockMyContractViewActivity : ComponentActivity() {

    // Built by the application-scoped AndroidViewModelFactory
    private val sharedViewModel: LoginUserModel by viewModels {
        // viewModels keeps this instance in this activity's own store, so it survives
        // configuration changes but is not shared with other activities.
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            BlinddateJetpackComposeTheme {
                // Back closes only this activity.
                BlockMyContractView(model = sharedViewModel, onBack = { finish() })
            }
        }
    }
}
