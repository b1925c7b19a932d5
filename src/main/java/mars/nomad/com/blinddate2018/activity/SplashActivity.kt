/*
 * Shows a splash image and starts loading app data through LoginUserModel, using an auto-login
 * variant when stored credentials qualify. onCreate derives the auto-login flag from default
 * shared preferences and passes it, the view model and the launch extras to SplashScreen. Two
 * paths lead to LoginActivity, each forwarding those extras and finishing the splash: a timer
 * started on each onResume, and a login error flag seen while SplashScreen composes.
 */
package mars.nomad.com.blinddate2018.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme

class SplashActivity : ComponentActivity() {

    /**
     * Scoped to this activity and built with the application's AndroidViewModelFactory;
     * SplashScreen reads its loading and error flags.
     */
    private val sharedViewModel: LoginUserModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    /**
     * Main-dispatcher scope owned by the activity; its jobs start another activity, so it is
     * cancelled in onDestroy to stop a pending timer from navigating after destruction.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Holds the current timer so the next resume can cancel it.
     */
    private var splashJob: Job? = null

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
        // Needs all three stored strings present and non-empty and a last status of 55 or 100;
        // with no stored status the default 10 makes it false, e.g. id, hash and dummy set but
        // status missing gives false.
        val auto_login_available = pass != null && id != null && dummy!= null && pass.isNotEmpty() && id.isNotEmpty() && dummy.isNotEmpty() && (last_status == 55 || last_status == 100)

        setContent {

            BlinddateJetpackComposeTheme {

                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->

                    SplashScreen(
                        currentLoginUser = sharedViewModel,
                        modifier = Modifier.padding(innerPadding),
                        bundle = bundle,
                        isAutoLoginTry = auto_login_available
                    )
                }

            }

        }

    }

    override fun onResume() {
        super.onResume()

        // Cancelling first keeps a single timer, so each resume restarts the full wait instead of
        // stacking navigations.
        splashJob?.cancel()
        splashJob = scope.launch {

            val pass = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getString(CommonConstant.HASHED_PASSWORD,null)
            val id = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getString(CommonConstant.LOGIN_ID,null)
            val dummy = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getString(CommonConstant.DUMMY_PASSWORD,null)
            val last_status = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getInt(CommonConstant.LAST_STATUS,10)
            // Read again from preferences rather than reusing onCreate's value, so values stored
            // since launch decide the wait length.
            val auto_login_available = pass != null && id != null && dummy!= null && pass.isNotEmpty() && id.isNotEmpty() && dummy.isNotEmpty() && (last_status == 55 || last_status == 100)

            // wait longer when stored credentials allow an auto login, then fall back to the login screen
            if(auto_login_available) {
                // 30 * 1000 = 30000 ms; when it elapses LoginActivity starts whatever state the
                // login attempt has reached.
                delay(30 * 1000)
            } else {
                delay(3 * 1000)
            }

            val intent = Intent(this@SplashActivity, LoginActivity::class.java)

            bundle?.let {
                intent.putExtras(it)
            }

            startActivity(intent)

            finish()

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

}

@Composable
fun SplashScreen(
    currentLoginUser: LoginUserModel,
    modifier: Modifier = Modifier,
    bundle: Bundle? = null,
    isAutoLoginTry: Boolean,
){
    // Remembered once, so it keeps the time of first composition across recompositions.
    val state = remember { mutableStateOf(System.currentTimeMillis()) }
    val context = LocalContext.current
    // Keyed on Unit, so the load starts when SplashScreen enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(key1 = Unit) {
        if (isAutoLoginTry) {
            currentLoginUser.getAppDataWithAutologin(context)
        } else {
            currentLoginUser.getAppData(context)
        }
    }
    Box(modifier = Modifier) {
        Image(
            painter = painterResource(R.drawable.splash_1213),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        if (currentLoginUser.isLoginLoading) {
            // Checked only when this composes, so the overlay shows only if a recomposition
            // happens more than 3000 ms after the first while loading is still true.
            if (System.currentTimeMillis() - state.value > 3000L/*アニメーション時間*/) {
                FullScreenLoadingView()
            }
        }
    }
    // On a login error, reset the error flags and go to the login screen
    if (currentLoginUser.isLoginError) {
        // Clearing the flag before navigating keeps a later recomposition from starting
        // LoginActivity again.
        currentLoginUser.isLoginError = false
        currentLoginUser.loginIdError = false
        currentLoginUser.passwordError = false
        currentLoginUser.isShowLoginError = false
        val intent = Intent(LocalContext.current, LoginActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        LocalContext.current.startActivity(intent)
        LocalContext.current.getActivity()?.finish()
    }
}
