package mars.nomad.com.blinddate2018.activity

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
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme

class SplashActivity : ComponentActivity() {

    private val sharedViewModel: LoginUserModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    private val scope = CoroutineScope(Dispatchers.Main)

    var bundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            bundle = it
        }

        val pass = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getString(CommonConstant.HASHED_PASSWORD,null)
        val id = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getString(CommonConstant.LOGIN_ID,null)
        val dummy = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getString(CommonConstant.DUMMY_PASSWORD,null)
        val last_status = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getInt(CommonConstant.LAST_STATUS,10)
        // Auto login needs all three stored strings present and non-empty and a last status of 55
        // or 100; a missing status reads as 10, which never qualifies.
        val auto_login_available = pass != null && id != null && dummy!= null && pass.isNotEmpty() && id.isNotEmpty() && dummy.isNotEmpty() && (last_status == 55 || last_status == 100)

        setContent {

            BlinddateJetpackComposeTheme {

                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->

                    SplashScreen(
                        viewModel = sharedViewModel,
                        modifier = Modifier.padding(innerPadding),
                        bundle = bundle,
                        auto_login_available = auto_login_available
                    )
                }

            }

        }

    }

    override fun onResume() {
        super.onResume()

        // Runs on the main dispatcher, so startActivity and finish can be called straight after
        // the delay.
        scope.launch {

            val pass = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getString(CommonConstant.HASHED_PASSWORD,null)
            val id = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getString(CommonConstant.LOGIN_ID,null)
            val dummy = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getString(CommonConstant.DUMMY_PASSWORD,null)
            val last_status = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getInt(CommonConstant.LAST_STATUS,10)
            // Read again here so the choice of delay follows the values stored when the screen
            // resumes, not those seen in onCreate.
            val auto_login_available = pass != null && id != null && dummy!= null && pass.isNotEmpty() && id.isNotEmpty() && dummy.isNotEmpty() && (last_status == 55 || last_status == 100)

            // wait longer when stored credentials allow an auto login, then fall back to the login screen
            if(auto_login_available) {
                // 30 * 1000 = 30,000 ms, i.e. 30 seconds.
                delay(30 * 1000)
            } else {
                // 3 * 1000 = 3,000 ms, i.e. 3 seconds.
                delay(3 * 1000)
            }

            val intent = Intent(this@SplashActivity, LoginActivity::class.java)

            // Extras given to the splash are passed on to the login screen; nothing is added when
            // none arrived.
            bundle?.let {
                intent.putExtras(it)
            }

            startActivity(intent)

            // Removes the splash from the back stack, so Back from the login screen does not
            // return here.
            finish()

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending delay, so a destroyed splash never opens the login screen.
        scope.cancel()
    }

}
