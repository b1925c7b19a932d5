/*
 * Runs signup, profile modification and rejoin as one Compose navigation graph. The activity reads
 * mode flags from its launch intent, prepares the activity-scoped SignupViewModel for modify or
 * rejoin, then passes the flags and view models to SignupNavHost. SignupNavHost picks the start
 * route from those flags and registers one screen per route. The screens share the same
 * SignupViewModel, DatingStyleViewModel and LoginUserModel, so input made on one step stays
 * available on later steps. System back either pops the stack or finishes the activity.
 */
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
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.signup.AcceptTermsScreen
import mars.nomad.com.blinddate2018.login.signup.AuthSuccessScreen
import mars.nomad.com.blinddate2018.login.signup.AuthWaitScreen
import mars.nomad.com.blinddate2018.login.signup.MarriageDocumentScreen
import mars.nomad.com.blinddate2018.login.signup.ProfileInputScreen2
import mars.nomad.com.blinddate2018.login.signup.ProfileInputScreen3
import mars.nomad.com.blinddate2018.login.signup.ProfileInputScreen4
import mars.nomad.com.blinddate2018.login.signup.ProfileInputScreen42
import mars.nomad.com.blinddate2018.login.signup.ProfileInputView1
import mars.nomad.com.blinddate2018.login.signup.ProfileInputView5
import mars.nomad.com.blinddate2018.login.signup.RegisterContractViewInSignup
import mars.nomad.com.blinddate2018.login.signup.SignupPasswordScreen
import mars.nomad.com.blinddate2018.login.signup.SurveyScreen
import mars.nomad.com.blinddate2018.login.signup.UserDocumentInputScreen

class SignupActivity : ComponentActivity() {
    private val sharedViewModel: LoginUserModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every extra defaults to false, so an intent without extras gives a fresh signup that
        // starts at the terms screen.
        val isModify = intent.getBooleanExtra("isModify", false)
        val isWait = intent.getBooleanExtra("isWait", false)
        val isSignupSuccess = intent.getBooleanExtra("is_success", false)
        var isRejoin = intent.getBooleanExtra("isRejoin", false)
        val needImageUpload = intent.getBooleanExtra("need_upload", false)

        // Obtained through viewModels(), so the instances survive configuration changes; the setup
        // below still runs on every onCreate.
        val signupModel: SignupViewModel by viewModels()
        val datingStyleModel: DatingStyleViewModel by viewModels()

        // Modify and rejoin both call initModifyData, and they do so before setContent, so the
        // screens see the prepared data on their first composition.
        if (isModify || isRejoin) {
            signupModel.initModifyData()
        }

        if (isRejoin) {
            // Rejoining only makes sense for a user who is still logged in
            if (UserUtil.getLoginUserId() != null && UserUtil.getLoginUserId().isNotEmpty()) {
                signupModel.setRejoin(true)
            } else {
                // The local flag is cleared as well as the view model's, so SignupNavHost gets
                // false and the rejoin start route and rejoin back handling on the first profile
                // screen are not used.
                isRejoin = false
                signupModel.setRejoin(false)
            }
            // Runs whenever the rejoin extra was set, even after the flag was cleared above;
            // without that extra, setNeedUpload is never called here.
            signupModel.setNeedUpload(needImageUpload)
        }

        setContent {
            BlinddateJetpackComposeTheme {
                SignupNavHost(isRejoin, isSignupSuccess, isWait, isModify,
                    sharedViewModel = sharedViewModel,
                    signupModel = signupModel,
                    datingStyle = datingStyleModel)
            }
        }
    }
}

@Composable
fun SignupNavHost(
    isRejoin: Boolean,
    isAuthSuccess: Boolean,
    isAuthWait: Boolean,
    isModify: Boolean,
    sharedViewModel: LoginUserModel,
    signupModel: SignupViewModel,
    datingStyle: DatingStyleViewModel
) {
    // 키
    val NAV_SIGNUP_ACCEPT_TERM = "nav_signup_accept_term"
    val NAV_SIGNUP_INPUT_ID = "nav_signup_input_id"
    val NAV_SIGNUP_USER_DOCUMENT = "NAV_SIGNUP_USER_DOCUMENT"
    val NAV_SIGNUP_MOD_USER_DOCUMENT = "NAV_SIGNUP_MOD_USER_DOCUMENT"
    val NAV_SIGNUP_MARRAGE_DOCUMENT = "NAV_SIGNUP_MARRAGE_DOCUMENT"
    val NAV_SIGNUP_MOD_MARRAGE_DOCUMENT = "NAV_SIGNUP_MOD_MARRAGE_DOCUMENT"
    val NAV_SIGNUP_PROFILE_INPUT_1 = "nav_signup_profile_input_1"
    val NAV_SIGNUP_PROFILE_INPUT_2 = "nav_signup_profile_input_2"
    val NAV_SIGNUP_PROFILE_INPUT_3 = "nav_signup_profile_input_3"
    val NAV_SIGNUP_PROFILE_INPUT_41 = "nav_signup_profile_input_41"
    val NAV_SIGNUP_PROFILE_INPUT_42 = "nav_signup_profile_input_42"
    val NAV_SIGNUP_PROFILE_INPUT_4 = "nav_signup_profile_input_4"
    val NAV_SIGNUP_PROFILE_INPUT_6 = "nav_signup_profile_input_6"
    val NAV_SURVAY = "nav_survay"
    val NAV_AUTH_WAIT = "nav_auth_wait"
    val NAV_AUTH_SUCCESS = "nav_auth_success"

    val context = LocalContext.current

    // Later checks override earlier ones, so rejoin wins over auth success, which wins over wait
    // and modify. For example, isAuthWait=true with isRejoin=true starts at profile input 1, and
    // isAuthWait=true with isAuthSuccess=true starts at auth success.
    var startDestination = if (isAuthWait) {
        NAV_AUTH_WAIT
    } else if (isModify) {
        NAV_SIGNUP_PROFILE_INPUT_1
    } else {
        NAV_SIGNUP_ACCEPT_TERM
    }
    if (isAuthSuccess) {
        startDestination = NAV_AUTH_SUCCESS
    }
    if (isRejoin) {
        startDestination = NAV_SIGNUP_PROFILE_INPUT_1
    }

    // remember keeps one controller and its back stack across recompositions of this composable.
    val navController = rememberNavController()
    // The content padding from Scaffold is applied to the NavHost so screens are laid out inside
    // the scaffold's insets.
    Scaffold(modifier = Modifier.fillMaxSize()) { it ->
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.padding(it)
        ) {
            composable(NAV_SIGNUP_ACCEPT_TERM) {
                AcceptTermsScreen(navController, signupModel)
            }
            composable(NAV_SIGNUP_INPUT_ID) {
                SignupPasswordScreen(signupModel, navController)
            }
            composable(NAV_SIGNUP_USER_DOCUMENT) {
                UserDocumentInputScreen(signupModel, navController)
            }
            composable(NAV_SIGNUP_MOD_USER_DOCUMENT) {
                UserDocumentInputScreen(signupModel, navController, true)
            }
            composable(NAV_SIGNUP_MARRAGE_DOCUMENT) {
                MarriageDocumentScreen(signupModel, navController)
            }
            composable(NAV_SIGNUP_MOD_MARRAGE_DOCUMENT) {
                MarriageDocumentScreen(signupModel, navController, true)
            }
            composable(NAV_SIGNUP_PROFILE_INPUT_1) {
                // The first lambda is the back action of the first profile screen. In modify or
                // rejoin mode that screen is the start destination, so going back ends the
                // activity when the context resolves to one; in normal signup it returns to the
                // previous entry.
                ProfileInputView1(
                    {
                        if (isModify || isRejoin) {
                            val act = context.getActivity()
                            act?.finish()
                        } else {
                            // Popping only when an earlier entry exists keeps the host from
                            // removing its last destination.
                            if (navController.previousBackStackEntry != null)
                                navController.popBackStack()
                        }
                    },
                    signupModel,
                    navController
                )
            }
            composable(NAV_SIGNUP_PROFILE_INPUT_2) {
                ProfileInputScreen2(signupModel, navController)
            }
            composable(NAV_SIGNUP_PROFILE_INPUT_3) {
                ProfileInputScreen3(signupModel, navController)
            }
            composable(NAV_SIGNUP_PROFILE_INPUT_41) {
                ProfileInputScreen4(signupModel, navController, datingStyle)
            }
            composable(NAV_SIGNUP_PROFILE_INPUT_42) {
                ProfileInputScreen42(signupModel, datingStyle, navController)
            }
            composable(NAV_SIGNUP_PROFILE_INPUT_4) {
                ProfileInputView5(signupModel, navController)
            }
            composable(NAV_SIGNUP_PROFILE_INPUT_6) {
                // After signup succeeds, the app moves to the wait screen, while a dismiss only
                // steps back one entry when there is one.
                RegisterContractViewInSignup(
                    currentLoginUser = signupModel,
                    singupSuccess = {
                        navController.navigate(NAV_AUTH_WAIT) {
                            // Popping up to id 0 inclusively clears the whole back stack, so the
                            // wait screen becomes the only entry and back from it cannot return
                            // into the signup steps.
                            popUpTo(0) { inclusive = true }
                            // Prevents a second wait-screen entry if this navigation is triggered
                            // again while that screen is on top.
                            launchSingleTop = true
                        }
                    },
                    justDismiss = {
                        if (navController.previousBackStackEntry != null)
                            navController.popBackStack()
                    }
                )
            }
            composable(NAV_SURVAY) {
                SurveyScreen(
                    onNavigateBack = {
                        if (navController.previousBackStackEntry != null)
                            navController.popBackStack()
                    }
                )
            }
            // Back from the wait screen finishes the activity rather than popping, matching the
            // cleared back stack.
            composable(NAV_AUTH_WAIT) {
                AuthWaitScreen(
                    onBackPressed = {
                        val act = context.getActivity()
                        act?.finish()
                    },
                    loginViewModel = sharedViewModel,
                    navController = navController
                )
            }
            // Auth success is only reached as a start route here, and its back action also closes
            // the activity.
            composable(NAV_AUTH_SUCCESS) {
                AuthSuccessScreen(
                    onBackPressed = {
                        val act = context.getActivity()
                        act?.finish()
                    },
                    loginViewModel = sharedViewModel
                )
            }
        }
    } // Scaffold End
    // Handles system back for the whole graph. With an earlier entry it pops one step; on the
    // start destination or a cleared stack it finishes the activity when the context resolves to
    // one.
    BackHandler {
        if (navController.previousBackStackEntry != null) {
            if (navController.previousBackStackEntry != null)
                navController.popBackStack()
        } else {
            val act = context.getActivity()
            act?.finish()
        }
    }
}
