package mars.nomad.com.blinddate2018

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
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
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import mars.nomad.com.blinddate2018.activity.extra.DialogPopupWebView
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.CommontCenterPopup
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.member.MatchingReservationInfoPopup
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.model.vvip.VVIPModel
import mars.nomad.com.blinddate2018.util.DebugLogger

/**
 * Null, empty, non-numeric and out-of-range input all give 0. For example, "42" gives 42, "abc"
 * gives 0, and "9223372036854775808" gives 0 because it overflows Long.
 */
fun stringToLongWithDefault(str: String?): Long {
    return str?.toLongOrNull() ?: 0L
}

private var vvipModel: VVIPModel? = null
fun getVvipModel(): VVIPModel? {
    return vvipModel
}

fun setVvipModel(model: VVIPModel?) {
    vvipModel = model
}

/**
 * This shares its backing field with getVvipModel. Unlike that getter, it never returns null: the
 * first call creates a VVIPModel and later calls reuse it until setVvipModel replaces it. After
 * setVvipModel(null), the next call creates a fresh instance.
 */
fun getVVIPModel(): VVIPModel {
    if(vvipModel == null) {
        vvipModel = VVIPModel()
    }
    return vvipModel!!
}

/**
 * This is created eagerly, so getSignupModel never returns null. Callers share this one instance
 * until setSignupModel swaps it.
 */
private var signupModel = SignupViewModel()

fun getSignupModel(): SignupViewModel {
    return signupModel
}

fun setSignupModel(model: SignupViewModel) {
    signupModel = model
}

@Composable
fun MyAppNavHost(
    sharedViewModel: LoginUserModel
){
    val backPressHandler = remember { mutableStateOf(0L) }
    val context = LocalContext.current
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = "main"
    ) {
        composable("main") { mainRoute(sharedViewModel, navController) }
        composable("store") { storeRoute(navController) }
        composable("show_my_profile") { showMyProfileRoute(navController) }
        // Path arguments without an explicit type are read as strings.
        composable(
            "userProfile/{userId}"
        ) { userProfileRoute(navController) }
        composable(
            "exchange/userProfile/{userId}"
        ) { exchangeUserProfileRoute(navController) }
        composable(
            "vvip/userProfile/{userId}/{index1}/{index2}/{index3}"
        ) { vvipUserProfileRoute(navController) }
        composable(
            "communityShowPost/{postId}/{categoryName}"
        ) { communityShowPostRoute(navController) }
        composable("contents/vvip") { contentsVvipRoute(navController) }
        composable("contents/vvip/estimate") { contentsVvipEstimateRoute(navController) }
        composable("contents/vvip/history") { contentsVvipHistoryRoute(navController) }
        composable("contents/vvip/history/result_show") { contentsVvipResultShowRoute(navController) }
        composable("contents/vvip/example") { contentsVvipExampleRoute(navController) }
        composable("contents/vvip/goEstimateWait") { contentsVvipGoEstimateWaitRoute(navController) }
        composable("contents/vvip/history/result_show/comments") { contentsVvipCommentsRoute(navController) }
        composable(route = "mypage_edit_datingsytle") {
            mypageEditDatingStyleRoute(navController)
        }
        composable(
            "datingsytle/{targetId}"
        ) {
            datingStyleRoute(navController)
        }
        composable(route = "mypage_setting") {
            mypageSettingRoute(navController, sharedViewModel)
        }
        composable(route = "mypage_invite_friend") {
            mypageInviteFriendRoute(navController)
        }
        composable(route = "mypage_match_refuse") {
            mypageMatchRefuseRoute(sharedViewModel, navController)
        }
        composable(route = "contents_npb_main") {
            npbMainRoute(navController)
        }
        composable(route = "contents_npb") {
            npbRoute(navController)
        }
        composable(route = "contents_npb_apply") {
            npbApplyRoute(navController)
        }
        composable(route = "contents_npb_history") {
            npbHistoryRoute(navController)
        }
        composable(route = "contents_npb_my_result") {
            npbMyResultRoute(navController)
        }
        composable(route = "contents_score_main") {
            scoreMainRoute(navController)
        }
        composable(route = "contents_score") {
            scoreRoute(navController)
        }
        composable(route = "contents_score_history") {
            scoreHistoryRoute(navController)
        }
        composable(route = "contents_mbti") {
            mbtiRoute(navController, sharedViewModel)
        }
        composable(route = "contents_mbti_about") {
            mbtiAboutRoute(navController)
        }
        composable(route = "contents_mbti_list") {
            mbtiListRoute(navController, sharedViewModel)
        }
        composable(route = "contents_mbti_request") {
            mbtiRequestRoute(navController)
        }
        composable(route= "contents_voice") {
            voiceRoute(navController)
        }
        composable(route= "contents_voice_contents_view") {
            voiceContentsViewRoute(navController)
        }
        composable(route= "contents_voice_profile_list") {
            voiceProfileListRoute(navController)
        }
        composable(route= "contents_voice_record_my_voice") {
            voiceRecordMyVoiceRoute(navController)
        }
        composable(route= "contents_voice_question_list") {
            voiceQuestionListRoute(navController)
        }
        composable(route = "main_one_more") {
            mainOneMoreRoute(navController)
        }
        composable(route = "main_online") {
            mainOnlineRoute(sharedViewModel, navController)
        }
        // {url} matches a single path segment, so the caller must URI-encode the URL or its
        // slashes will break the route match. The argument is declared non-nullable.
        composable(
            "imageZoom/{url}",
            arguments = listOf(
                navArgument("url") {
                    type = NavType.StringType
                    nullable = false
                }
            )
        ) {
            imageZoomRoute(navController)
        }
        composable(route = "NAV_LEAVE_OR_REST") {
            leaveOrRestRoute(navController)
        }
        composable(route = "NAV_WITHDRAW") {
            withdrawRoute(navController, context)
        }
        composable(route = "NAV_LOG_ACTION_LIST") {
            logActionListRoute(sharedViewModel, navController)
        }
        composable(route= "NAV_MY_GRADE") {
            myGradeRoute(navController)
        }
        composable(route= "NAV_CERT_REQUEST") {
            certRequestRoute(navController)
        }
        composable(route= "NAV_CERT_JOB") {
            certJobRoute(navController)
        }
        composable(route= "NAV_CERT_EDU") {
            certEduRoute(navController)
        }
        composable(route= "NAV_CERT_ASSET") {
            certAssetRoute(navController)
        }
        composable(route= "NAV_CERT_REAL_ASSET") {
            certRealAssetRoute(navController)
        }
        composable(route= "NAV_CERT_INCOME") {
            certIncomeRoute(navController)
        }
        composable(route= "helpcenter") {
            helpcenterRoute(navController, sharedViewModel)
        }
        composable(route= "OldStyleAbout") {
            oldStyleAboutRoute(navController)
        }
        composable(route= "OldStyleManual") {
            oldStyleManualRoute(navController)
        }
    }

    // The order of checks matters: popping a nav destination comes first, then returning to home
    // tab 0, and only then the double-press exit. Moving the exit check up would let back close
    // the app from a sub-screen or another tab.
    BackHandler {
        // There is a previous entry only when something sits above the "main" start destination.
        val canGoBack = navController.previousBackStackEntry != null

        DebugLogger.e("BackHandler in mainActivity cangoback: $canGoBack")

        if(canGoBack) {
            DebugLogger.e("BackHandler in mainActivity, popBackStack call")
            navController.popBackStack()
            return@BackHandler
        }

        if(sharedViewModel.homeTabSelectedItem != 0) {
            DebugLogger.e("BackHandler in mainActivity, sharedViewModel.homeTabSelectedItem != 0")
            sharedViewModel.homeTabSelectedItem = 0
            return@BackHandler
        }

        DebugLogger.e("BackHandler in mainActivity, homeTabSelectedItem == 0")
        val currentTime = System.currentTimeMillis()
        // Back presses at most 2000 ms apart close the app. For example, a press at t and another
        // at t+1500 exit, while a second press at t+2500 shows the toast again and starts a new
        // window. The first press always gets the toast because backPressHandler starts at 0.
        if (currentTime - backPressHandler.value <= 2000) {
            DebugLogger.e("BackHandler in mainActivity, finish call")
            // finishAffinity closes every activity in this task, not just the current one.
            context.getActivity()?.finishAffinity()
        } else {
            DebugLogger.e("BackHandler in mainActivity, show toast")
            backPressHandler.value = currentTime
            Toast.makeText(context, "한 번 더 누르면 종료됩니다.", Toast.LENGTH_SHORT).show()
        }
    }
}

@Composable
fun MainContentsWrapper(
    currentLoginUser: LoginUserModel
){
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // 메인 초기 동작들
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once while this wrapper stays in composition, not on every
        // recomposition.
        currentLoginUser.getAppData()
        currentLoginUser.getAdminMessage()
    }

    // Activity Resume Check
    DisposableEffect(lifecycleOwner) {
        // Besides later resumes, the observer receives the catch-up ON_RESUME when it is added to
        // a lifecycle that is already resumed. So at start getAdminMessage can run both here and
        // in the LaunchedEffect above.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                currentLoginUser.getAdminMessage()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer keeps it from outliving this composition or a replaced
        // lifecycleOwner.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Children drawn later sit on top, so each popup below overlays the nav host.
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
            // Only the first pending message is shown. Confirming marks that message_seq read, so
            // the list can advance to the next one.
            var contents = currentLoginUser.adminMessageList.first().contents

            CommontCenterPopup(
                title = "관리자 메세지",
                content = contents,
                confirmBtnTitle = "확인",
                closeBtnTitle = "닫기",
                numberOfButtons = 1,
                confirmBtnAction = {
                    currentLoginUser.isShowAdminMessage = false 
                    currentLoginUser.readAdminMessage(currentLoginUser.adminMessageList.first().message_seq)
                },
                closeBtnAction = {
                    currentLoginUser.showNormalPopup = false
                }
            )
        }

        // 만남 예약 팝업
        if(currentLoginUser.showMRLoading == false &&
            currentLoginUser.showMatchReservationPopup == true && currentLoginUser.matchReservationMessageInfo != null) {
            // The popup is held back while showMRLoading is true so that partial info is not
            // shown. A missing matchReservationTargetId is sent as "".
            MatchingReservationInfoPopup(
                currentLoginUser.matchReservationMessageInfo?.title,
                currentLoginUser.matchReservationMessageInfo?.section1,
                currentLoginUser.matchReservationMessageInfo?.section2,
                currentLoginUser.matchReservationMessageInfo?.section3,
                confirmBtnTitle = currentLoginUser.matchReservationMessageInfo?.confirmButtonString ?: "확인",
                confirmBtnAction = {
                    currentLoginUser.showMatchReservationPopup = false
                    currentLoginUser.markreadMatchReservation(currentLoginUser.matchReservationTargetId ?: "")
                }
            )
        }

        // 일반 팝업
        if(currentLoginUser.showNormalPopup == true) {
            CommonActionSheet(
                title = currentLoginUser.showNormalPopupTitle,
                content = currentLoginUser.showNormalPopupMessage,
                confirmBtnTitle = "확인",
                closeBtnTitle = "닫기",
                numberOfButtons = 1,
                confirmBtnAction = {
                    currentLoginUser.showNormalPopup = false
                    currentLoginUser.popupNormalDontLook = true
                    currentLoginUser.updateNormalPopupDontLook()
                },
                closeBtnAction = {
                    currentLoginUser.showNormalPopup = false
                }
            )
        }

        // 링크 팝업
        if(currentLoginUser.showLinkPopup == true && currentLoginUser.linkPopupData != null) {

            // The !! rests on the null check in the enclosing condition. Missing title and message
            // show as empty text, and a missing button name falls back to "열기".
            val title = currentLoginUser.linkPopupData!!.pn_title ?: ""
            val content = currentLoginUser.linkPopupData!!.pn_message ?: ""
            val linkBtnName = currentLoginUser.linkPopupData!!.pn_btn_name ?: "열기"

            CommonActionSheet(
                title = title,
                content = content,
                confirmBtnTitle = linkBtnName,
                closeBtnTitle = "닫기",
                numberOfButtons = 2,
                confirmBtnAction = {
                    currentLoginUser.showLinkPopup = false
                    currentLoginUser.popupLinkDontLook = true
                    currentLoginUser.updateLinkPopupDontLook()

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(currentLoginUser.linkPopupData!!.pn_link))
                    context.startActivity(intent)
                },
                closeBtnAction = {
                    currentLoginUser.showLinkPopup = false
                }
            )
        }

        // 즉시띄우기 이벤트
        if(currentLoginUser.showEventPopup) {
            // The flag is cleared before show() so that the next recomposition does not open the
            // dialog a second time.
            currentLoginUser.showEventPopup = false
            DialogPopupWebView(context, currentLoginUser.eventPopupData).show();
        }
    }
}
