package mars.nomad.com.blinddate2018.activity

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.model.LoginUserModel

/**
 * Splash image that loads app data once, with or without auto-login, and hands off to
 * LoginActivity on a login error.
 */
@Composable
fun SplashScreen(
    currentLoginUser: LoginUserModel,
    modifier: Modifier = Modifier,
    bundle: Bundle? = null,
    isAutoLoginTry: Boolean,
){
    // remember keeps the first-composition time across recompositions, so the 3000 ms delay is
    // measured from when the splash first appeared.
    val state = remember { mutableStateOf(System.currentTimeMillis()) }
    val context = LocalContext.current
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
            if (System.currentTimeMillis() - state.value > 3000L/*アニメーション時間*/) {
                FullScreenLoadingView()
            }
        }
    }
    // On a login error, reset the error flags and go to the login screen
    if (currentLoginUser.isLoginError) {
        // Clearing isLoginError first means a later recomposition skips this block instead of
        // starting LoginActivity again.
        currentLoginUser.isLoginError = false
        currentLoginUser.isLoginIdError = false
        currentLoginUser.isPasswordError = false
        currentLoginUser.isShowLoginError = false
        val intent = Intent(LocalContext.current, LoginActivity::class.java)
        // Extras the splash received are passed on to LoginActivity.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        LocalContext.current.startActivity(intent)
        // Finishing keeps Back from returning to the splash.
        LocalContext.current.getActivity()?.finish()
    }
}
