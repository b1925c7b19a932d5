/*
 * Hosts the app's post-login screen. MainActivity hands one activity-scoped LoginUserModel to
 * MainContentsWrapper. MainContentsWrapper loads app data and admin messages and draws the
 * navigation graph with popups layered on top, each shown or hidden by flags on that model.
 * MyAppNavHost maps string routes to screens that all share one NavController. Its back handler
 * pops the stack first, then returns to the home tab, then requires a second press within two
 * seconds to exit. Top-level functions keep process-wide VVIPModel and SignupViewModel instances
 * that any caller can read or replace.
 */
package mars.nomad.com.blinddate2018

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import mars.nomad.com.blinddate2018.activity.extra.DialogPopupWebView
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.community.CommunityUpdate
import mars.nomad.com.blinddate2018.community.CommunityWrite
import mars.nomad.com.blinddate2018.common.CommontCenterPopup
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.member.MatchingReservationInfoPopup
import mars.nomad.com.blinddate2018.member.UserProfileView
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.model.vvip.VVIPModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme
import mars.nomad.com.blinddate2018.util.DebugLogger

/**
 * Parses a nullable string into a Long, giving 0 for null, blank, non-numeric or out-of-range
 * input; for example "42" gives 42 while "4.2" and "abc" both give 0.
 */
fun stringToLongWithDefault(str: String?): Long {
    return str?.toLongOrNull() ?: 0L
}

/**
 * File-level holder shared by every caller in the process; it lives outside any ViewModel, so it
 * survives navigation and configuration changes but is lost when the process dies.
 */
private var vvipModel: VVIPModel? = null
/**
 * Returns the current value as stored, possibly null; getVVIPModel is the accessor that always
 * yields an instance.
 */
fun getVvipModel(): VVIPModel? {
    return vvipModel
}

/**
 * Passing null clears the shared value, after which the next getVVIPModel call creates a fresh
 * default VVIPModel.
 */
fun setVvipModel(model: VVIPModel?) {
    vvipModel = model
}

/**
 * Creates a default VVIPModel on first use and stores it, so later calls, and getVvipModel, see
 * that same instance until setVvipModel replaces it.
 */
fun getVVIPModel(): VVIPModel {
    if(vvipModel == null) {
        vvipModel = VVIPModel()
    }
    return vvipModel!!
}

/**
 * Created when this file's top-level state is first touched; setSignupModel swaps the instance
 * that every later getSignupModel call returns.
 */
private var signupModel = SignupViewModel()

fun getSignupModel(): SignupViewModel {
    return signupModel
}

fun setSignupModel(model: SignupViewModel) {
    signupModel = model
}

/**
 * The main screen after login: its content is MainContentsWrapper with the activity's LoginUserModel.
 */
class MainActivity : ComponentActivity() {

    /**
     * The instance is scoped to this activity's ViewModelStore, so it is kept across configuration
     * changes and the recreated UI receives the same model; the factory supplies the Application
     * when the model's constructor takes one.
     */
    private val sharedViewModel: LoginUserModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The single model instance flows through the whole tree: MainContentsWrapper reads popup
        // flags from it and MyAppNavHost passes it to several route screens.
        setContent {
            BlinddateJetpackComposeTheme {
                MainContentsWrapper(sharedViewModel)
            }
        }
    }
}

@Composable
fun MyAppNavHost(
    sharedViewModel: LoginUserModel
){
    // Time in milliseconds of the last back press that showed the exit toast, with 0 meaning none
    // yet; remember keeps it across recompositions only while this composable stays in
    // composition.
    val backPressHandler = remember { mutableStateOf(0L) }
    val context = LocalContext.current
    // One controller serves every route below and is passed into each screen, so their navigate
    // and popBackStack calls act on this host's back stack.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = "main"
    ) {
        // Each route builder returns a composable function taking a receiver, which is invoked
        // here with the destination's own scope (this) and its NavBackStackEntry (it).
        composable("main") { ContentRoute(sharedViewModel, navController).invoke(this, it) }
        composable("store") { StoreViewRoute(navController)(this, it) }
        composable("show_my_profile") { CurrentUserProfileScreen(navController)(this, it) }
        // {userId} is a path placeholder read by the screen from the entry's arguments; with no
        // navArgument declared, it is treated as a string.
        composable(
            "userProfile/{userId}"
        ) { UserProfileScreen(navController)(this, it) }
        // the profile of a member whose profile exchange was received (flagTwo: accept and deny it)
        composable(
            "exchange/userProfile/{userId}"
        ) { UserProfileView(it.arguments?.getString("userId") ?: "", flagTwo = true, navController = navController) }
        // All four path segments must be present in the navigated route for it to match this
        // destination.
        composable(
            "vvip/userProfile/{userId}/{index1}/{index2}/{index3}"
        ) { MemberDetailForEstimateRoute(navController)(this, it) }
        composable(
            "communityShowPost/{postId}/{categoryName}"
        ) { CommunityShowPostRoute(navController).invoke(this, it) }
        composable(CommonConstant.NAV_HOST_ROUTE_COMMUNITY_WRITE_POST) { CommunityWrite(navController) }
        // A missing postId argument reaches CommunityUpdate as an empty string rather than null.
        composable(CommonConstant.NAV_HOST_ROUTE_POST_UPDATE) { CommunityUpdate(navController, it.arguments?.getString("postId") ?: "") }
        composable("contents/vvip") { VVIPEstimateScreenRoute(navController)(this, it) }
        composable("contents/vvip/estimate") { ActivityVVIPEstimateRoute(navController)(this, it) }
        composable("contents/vvip/history") { VVIPEstimateHistoryRoute(navController).invoke(this, it) }
        composable("contents/vvip/history/result_show") { VVIPEstimateResultShowRoute(navController).invoke(this, it) }
        composable("contents/vvip/example") { VVIPShowExampleRoute(navController).invoke(this, it) }
        composable("contents/vvip/goEstimateWait") { VVIPEstimateWaitRoute(navController).invoke(this, it) }
        composable("contents/vvip/history/result_show/comments") { VVIPEstimateResultCommentsRoute(navController).invoke(this, it) }
        composable(route = "mypage_edit_datingsytle") {
            DatingStyleRoute(navController).invoke(this, it)
        }
        composable(
            "datingsytle/{targetId}"
        ) {
            TargetDatingStyleRoute(navController).invoke(this, it)
        }
        composable(route = "mypage_setting") {
            SettingRoute(navController, sharedViewModel).invoke(this, it)
        }
        composable(route = "mypage_invite_friend") {
            InviteFriendsRoute(navController).invoke(this, it)
        }
        composable(route = "mypage_match_refuse") {
            BlockMyContractRoute(sharedViewModel, navController).invoke(this, it)
        }
        composable(route = "contents_npb_main") {
            BestShotMainRoute(navController)(this, it)
        }
        composable(route = "contents_npb") {
            VerticalBestShotRoute(navController)(this, it)
        }
        composable(route = "contents_npb_apply") {
            BestShotApplyRoute(navController)(this, it)
        }
        composable(route = "contents_npb_history") {
            BestShotHistoryRoute(navController)(this, it)
        }
        composable(route = "contents_npb_my_result") {
            BestShotMyResultRoute(navController)(this, it)
        }
        composable(route = "contents_score_main") {
            ScoreMainRoute(navController)(this, it)
        }
        composable(route = "contents_score") {
            ProfileScoreRoute(navController)(this, it)
        }
        composable(route = "contents_score_history") {
            ScoreHistoryRoute(navController)(this, it)
        }
        composable(route = "contents_mbti") {
            MbtiMainRoute(navController, sharedViewModel)(this, it)
        }
        composable(route = "contents_mbti_about") {
            MbtiAboutRoute(navController)(this, it)
        }
        composable(route = "contents_mbti_list") {
            MbtiListScreen(navController, sharedViewModel)(this, it)
        }
        composable(route = "contents_mbti_request") {
            MbtiRequestScreen(navController)(this, it)
        }
        composable(route= "contents_voice") {
            VoiceMainScreen(navController)(this, it)
        }
        composable(route= "contents_voice_contents_view") {
            VoiceContentsScreen(navController)(this, it)
        }
        composable(route= "contents_voice_profile_list") {
            VoiceBuyProfileListScreen(navController)(this, it)
        }
        composable(route= "contents_voice_record_my_voice") {
            RecordingMyVoiceScreen(navController)(this, it)
        }
        composable(route= "contents_voice_question_list") {
            VoiceQuestionListScreen(navController)(this, it)
        }
        composable(route = "main_one_more") {
            OneMoreIntroduceScreen(navController)(this, it)
        }
        composable(route = "main_online") {
            OnlineListScreen(sharedViewModel, navController)(this, it)
        }
        // The url argument is a required, non-null string occupying a single path segment, so a
        // URL containing slashes must be percent-encoded by the caller to match this route.
        composable(
            "imageZoom/{url}",
            arguments = listOf(
                navArgument("url") {
                    type = NavType.StringType
                    nullable = false
                }
            )
        ) {
            ZoomableImageRoute(navController)(this, it)
        }
        composable(route = "NAV_LEAVE_OR_REST") {
            LeaveOrRestRoute(navController)(this, it)
        }
        composable(route = "NAV_WITHDRAW") {
            // Unlike the other builders, LeaveRoute also receives the Context captured at the top
            // of this composable.
            LeaveRoute(navController, context)(this, it)
        }
        composable(route = "NAV_LOG_ACTION_LIST") {
            LogActionListRoute(sharedViewModel, navController)(this, it)
        }
        composable(route= "NAV_MY_GRADE") {
            MyGradeRoute(navController)(this, it)
        }
        composable(route= "NAV_CERT_REQUEST") {
            RequestCertificationRoute(navController)(this, it)
        }
        composable(route= "NAV_CERT_JOB") {
            RequestCertificationJobRoute(navController)(this, it)
        }
        composable(route= "NAV_CERT_EDU") {
            RequestCertificationEduRoute(navController)(this, it)
        }
        composable(route= "NAV_CERT_ASSET") {
            RequestCertificationAssetRoute(navController)(this, it)
        }
        composable(route= "NAV_CERT_REAL_ASSET") {
            RequestCertificationRealAssetRoute(navController)(this, it)
        }
        composable(route= "NAV_CERT_INCOME") {
            RequestCertificationIncomeRoute(navController)(this, it)
        }
        composable(route= "helpcenter") {
            HelpCenterRoute(navController, sharedViewModel)(this, it)
        }
        composable(route= "OldStyleAbout") {
            OldStyleAboutRoute(navController)(this, it)
        }
        composable(route= "OldStyleManual") {
            OldStyleManualRoute(navController)(this, it)
        }
    }

    // Back presses are handled in tiers. On a pushed screen the press pops it; on the start screen
    // with a non-home tab selected it resets to tab 0. On tab 0, the first press stores the time
    // and shows a toast, and a second press within 2000 ms finishes the activities.
    BackHandler {
        // previousBackStackEntry is null only when the current entry is the bottom of the stack,
        // which is the "main" start destination here.
        val canGoBack = navController.previousBackStackEntry != null

        DebugLogger.e("BackHandler in mainActivity cangoback: $canGoBack")

        if(canGoBack) {
            DebugLogger.e("BackHandler in mainActivity, popBackStack call")
            navController.popBackStack()
            return@BackHandler
        }

        // Tab index 0 acts as the home tab, so back from any other tab returns there before any
        // exit logic runs.
        if(sharedViewModel.homeTabSelectedItem != 0) {
            DebugLogger.e("BackHandler in mainActivity, sharedViewModel.homeTabSelectedItem != 0")
            sharedViewModel.homeTabSelectedItem = 0
            return@BackHandler
        }

        DebugLogger.e("BackHandler in mainActivity, homeTabSelectedItem == 0")
        val currentTime = System.currentTimeMillis()
        // Example: a press at t=10000 stores 10000. A press at 11500 (difference 1500) exits,
        // while a press at 12500 (difference 2500) shows the toast again and moves the stamp to
        // 12500. With the initial 0, the first press shows the toast.
        if (currentTime - backPressHandler.value <= 2000) {
            DebugLogger.e("BackHandler in mainActivity, finish call")
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity; when getActivity yields null, the press does nothing.
            context.getActivity()?.finishAffinity()
        } else {
            DebugLogger.e("BackHandler in mainActivity, show toast")
            backPressHandler.value = currentTime
            // The message tells the user that one more press will close the app.
            Toast.makeText(context, "한 번 더 누르면 종료됩니다.", Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Stacks the navigation host and up to four popups in one Box, with later children drawn above
 * earlier ones. Each popup is visible only while its flags on the model allow it, so clearing a
 * flag in a callback removes it, provided those fields are observable state.
 */
@Composable
fun MainContentsWrapper(
    currentLoginUser: LoginUserModel
){
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // 메인 초기 동작들
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once per entry into composition rather than on every
        // recomposition; app data is requested before admin messages.
        currentLoginUser.getAppData()
        currentLoginUser.getAdminMessage()
    }

    // Activity Resume Check
    DisposableEffect(lifecycleOwner) {
        // Admin messages are requested again on each resume. Because an observer added to an
        // already-resumed lifecycle receives ON_RESUME right away, startup can issue this request
        // in addition to the one above.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                currentLoginUser.getAdminMessage()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        // Removes the observer when the lifecycle owner changes or this composable leaves
        // composition, so no callbacks reach a disposed screen.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The system-bars inset padding keeps all content, popups included, clear of the status and
    // navigation bar areas.
    Box(
        modifier = Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.TopStart
    ) {

        // 앱 컨텐츠 영역
        MyAppNavHost(currentLoginUser)

        // 관리자 메세지 팝업
        if(currentLoginUser.isShowAdminMessage && currentLoginUser.adminMessageList.isNotEmpty()) {
            // Only the first message of the list is shown, and its message_seq is the one marked
            // read on confirm.
            var contents = currentLoginUser.adminMessageList.first().contents

            // Title "Admin message", buttons "OK" and "Close"; confirm hides the popup and reports
            // the message as read, while cancel only hides it.
            CommontCenterPopup(
                title = "관리자 메세지",
                message = contents,
                confirmText = "확인",
                cancelText = "닫기",
                buttonType = 1,
                onConfirm = {
                    currentLoginUser.isShowAdminMessage = false 
                    currentLoginUser.readAdminMessage(currentLoginUser.adminMessageList.first().message_seq)
                },
                onCancel = {
                    currentLoginUser.isShowAdminMessage = false
                }
            )
        }

        // 만남 예약 팝업
        if(currentLoginUser.showMRLoading == false &&
            currentLoginUser.showMatchReservationPopup == true && currentLoginUser.matchReservationMessageInfo != null) {
            // Shown only when loading has finished, the popup flag is set and the info is
            // non-null; confirm sends an empty string when matchReservationTargetId is null.
            MatchingReservationInfoPopup(
                currentLoginUser.matchReservationMessageInfo?.title,
                currentLoginUser.matchReservationMessageInfo?.section1,
                currentLoginUser.matchReservationMessageInfo?.section2,
                currentLoginUser.matchReservationMessageInfo?.section3,
                confirmButtonString = currentLoginUser.matchReservationMessageInfo?.confirmButtonString ?: "확인",
                onConfirm = {
                    currentLoginUser.showMatchReservationPopup = false
                    currentLoginUser.markreadMatchReservation(currentLoginUser.matchReservationTargetId ?: "")
                }
            )
        }

        // 일반 팝업
        if(currentLoginUser.showNormalPopup == true) {
            // Confirm hides the sheet and records a do-not-show-again choice through
            // popupNormalDontLook and updateNormalPopupDontLook; cancel only hides it for now.
            CommonActionSheet(
                title = currentLoginUser.showNormalPopupTitle,
                message = currentLoginUser.showNormalPopupMessage,
                confirmButtonText = "확인",
                cancelButtonText = "닫기",
                cancelButtonType = 1,
                onConfirm = {
                    currentLoginUser.showNormalPopup = false
                    currentLoginUser.popupNormalDontLook = true
                    currentLoginUser.updateNormalPopupDontLook()
                },
                onCancel = {
                    currentLoginUser.showNormalPopup = false
                }
            )
        }

        // 링크 팝업
        if(currentLoginUser.showLinkPopup == true && currentLoginUser.linkPopupData != null) {

            // The !! reads rely on the non-null check in the enclosing condition; a missing title
            // or message becomes empty text, and a missing button name defaults to "Open".
            val title = currentLoginUser.linkPopupData!!.pn_title ?: ""
            val content = currentLoginUser.linkPopupData!!.pn_message ?: ""
            val linkBtnName = currentLoginUser.linkPopupData!!.pn_btn_name ?: "열기"

            // Confirm first records the do-not-show-again choice, then opens pn_link with an
            // ACTION_VIEW intent, leaving the app to whichever activity handles that URI.
            CommonActionSheet(
                title = title,
                message = content,
                confirmButtonText = linkBtnName,
                cancelButtonText = "닫기",
                cancelButtonType = 2,
                onConfirm = {
                    currentLoginUser.showLinkPopup = false
                    currentLoginUser.popupLinkDontLook = true
                    currentLoginUser.updateLinkPopupDontLook()

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(currentLoginUser.linkPopupData!!.pn_link))
                    context.startActivity(intent)
                },
                onCancel = {
                    currentLoginUser.showLinkPopup = false
                }
            )
        }

        // 즉시띄우기 이벤트
        if(currentLoginUser.showEventPopup) {
            // The flag is cleared during composition before the dialog is shown, so each time the
            // flag turns true yields one dialog instead of one per recomposition.
            currentLoginUser.showEventPopup = false
            DialogPopupWebView(context, currentLoginUser.eventPopupData).show();
        }
    }
}
