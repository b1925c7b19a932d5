package mars.nomad.com.blinddate2018.model

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.BlindDateApplication
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.user.AppVersionDataModel
import mars.nomad.com.blinddate2018.api.model.user.PopupDataModel
import mars.nomad.com.blinddate2018.service.event.BlindDateAdminEvent
import mars.nomad.com.blinddate2018.service.event.BlindDateEstimateEvent
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.UserUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginUserModel(app: Application) : AndroidViewModel(app) {
    /**
     * Each property is backed by Compose state, so Compose UI that reads it recomposes when it is
     * set.
     */
    private val eventPopupDataState = mutableStateOf<PopupDataModel?>(null)
    var eventPopupData: PopupDataModel?
        get() = eventPopupDataState.value
        set(v) { eventPopupDataState.value = v }

    private val popupNormalSeqState = mutableStateOf(0L)
    var popupNormalSeq: Long
        get() = popupNormalSeqState.value
        set(v) { popupNormalSeqState.value = v }

    private val popupLinkSeqState = mutableStateOf(0L)
    var popupLinkSeq: Long
        get() = popupLinkSeqState.value
        set(v) { popupLinkSeqState.value = v }

    private val popupEventSeqState = mutableStateOf(0L)
    var popupEventSeq: Long
        get() = popupEventSeqState.value
        set(v) { popupEventSeqState.value = v }

    private val popupNormalDontLookState = mutableStateOf(false)
    var popupNormalDontLook: Boolean
        get() = popupNormalDontLookState.value
        set(v) { popupNormalDontLookState.value = v }

    private val popupLinkDontLookState = mutableStateOf(false)
    var popupLinkDontLook: Boolean
        get() = popupLinkDontLookState.value
        set(v) { popupLinkDontLookState.value = v }

    private val popupEventDontLookState = mutableStateOf(false)
    var popupEventDontLook: Boolean
        get() = popupEventDontLookState.value
        set(v) { popupEventDontLookState.value = v }

    /**
     * This is a string flag that starts as "N".
     */
    private val popupSevenDayState = mutableStateOf("N")
    var popupSevenDay: String
        get() = popupSevenDayState.value
        set(v) { popupSevenDayState.value = v }

    private val popupDataState = mutableStateOf<List<PopupDataModel>>(arrayListOf())
    var popupData: List<PopupDataModel>
        get() = popupDataState.value
        set(v) { popupDataState.value = v }

    // 프로필 이미지
    private val profileImageState = mutableStateOf("")
    var profileImage: String
        get() = profileImageState.value
        set(v) { profileImageState.value = v }

    private val showMatchReservationPopupState = mutableStateOf(false)
    var showMatchReservationPopup: Boolean
        get() = showMatchReservationPopupState.value
        set(value) { showMatchReservationPopupState.value = value }

    private val showMRLoadingState = mutableStateOf(false)
    var showMRLoading: Boolean
        get() = showMRLoadingState.value
        set(v) { showMRLoadingState.value = v }

    private val matchReservationTargetIdState = mutableStateOf("")
    var matchReservationTargetId: String
        get() = matchReservationTargetIdState.value
        set(value) { matchReservationTargetIdState.value = value }

    private val matchReservationMessageInfoState = mutableStateOf<MatchReservationMessage?>(null)
    var matchReservationMessageInfo: MatchReservationMessage?
        get() = matchReservationMessageInfoState.value
        set(value) { matchReservationMessageInfoState.value = value }

    /**
     * It is exposed read-only as StateFlow and starts at null.
     */
    val notificationData: StateFlow<String?> = MutableStateFlow(null)

    /**
     * Unregistering stops EventBus from delivering events to a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events arrive on the main thread. Exceptions thrown synchronously by getAdminMessage are
     * logged, not rethrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateAdminEvent(event: BlindDateAdminEvent) {
        try {
            getAdminMessage()
        } catch (error: Exception) {
            DebugLogger.e(error.localizedMessage ?: "error onBlindDateAdminEvent")
        }
    }

//    사용자 정보 갱신하는 녀석
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateEstimateEvent(event: BlindDateEstimateEvent) {
        try {
            // The outer try only guards launching the coroutine. Failures inside it, including
            // network errors, are caught by the inner try and logged under "login".
            viewModelScope.launch {
                try {
                    DebugLogger.e("check","retrofitService.bannerList")
                    val bannerListResponse = BoardService.retrofitService.bannerList()
                    DebugLogger.e("check","after set banner")
                    UserUtil.setBannerList(bannerListResponse?.banners)

                    DebugLogger.e("check","start app data")
                     val appDataResponse = PtmsService.retrofitService.getApplicationData()
                    DebugLogger.e("check","1053")
                    // A null app-data response ends the whole run, so the update check, popups and
                    // re-login are all skipped.
                    if(appDataResponse == null){
                        DebugLogger.e("check","app data null")
                        return@launch
                    }
                    var tmpAndroidVersion : AppVersionDataModel? =null
                    DebugLogger.e("check","1055")
                    // The loop does not stop at the first match, so when several "android" entries
                    // exist, the last one wins.
                    appDataResponse.versionData?.forEach {
                        if (it.version_type != null && it.version_type.equals("android")) {
                            tmpAndroidVersion = it
                        }
                    }
                    DebugLogger.e("check","1068")
                    // The update prompt appears only for a required version (is_require == 1) that
                    // has a version name.
                    if (tmpAndroidVersion != null && tmpAndroidVersion!!.version_name!= null && tmpAndroidVersion!!.is_require == 1 ) {
                        var message = "새로운 버전이 출시되었습니다."
                        // A null or empty server message keeps the default text.
                        if (tmpAndroidVersion!!.message != null && tmpAndroidVersion!!.message.length != 0) {
                            message = tmpAndroidVersion!!.message
                        }
                        checkForUpdate(tmpAndroidVersion!!.version_name, message!!)
                    }
                    DebugLogger.e("check","1078")
                    // 팝업 데이터 가져오는 곳
                    if (appDataResponse.popupData != null) {
                        // The list is reset before appending, so each response replaces the
                        // earlier popups instead of adding to them. Each assignment is a state
                        // write the UI can observe.
                        popupData = emptyList()
                        popupData += appDataResponse.popupData!!
                        checkPopupShow()
                    }

                    DebugLogger.e("check","1086")
                    // While the update alert is showing, the stored-account login is not
                    // attempted.
                    if (showUpdateAlert) {
                        DebugLogger.e("check","showUpdateAlert true")
                        return@launch
                    }
                    // 저장된 계정 정보로 다시 로그인
                    val app = BlindDateApplication.getInstance()
                    // If the application instance is null, "1.0.0" is sent as the app version.
                    val appVersion =
                        app?.let { getAppVersion(it) } ?: "1.0.0"
                val hashedPassword = PreferenceManager.getDefaultSharedPreferences(app)
                    .getString(CommonConstant.HASHED_PASSWORD, null)
                val loginId = PreferenceManager.getDefaultSharedPreferences(app)
                    .getString(
                        CommonConstant.LOGIN_ID,
                        null
                    )
                PreferenceManager.getDefaultSharedPreferences(
                    app
                ).getString(CommonConstant.DUMMY_PASSWORD, null)
                DebugLogger.e("check","login start")
                    val osVersion = getOSVersion()
                    // The stored id and hashed password are sent even when they are null. How the
                    // server handles that decides the outcome.
                    val loginResponse = PtmsService.retrofitService
                        .login(
                            "normal",
                            loginId,
                            hashedPassword,
                            "ANDROID",
                            osVersion,
                            appVersion,
                            ""
                        )
                loginResponse?.let {
                    // Local user state changes only when the response has a user_id. Any other
                    // response leaves it untouched without logging.
                    if(it.userData?.user_id != null){
                        UserUtil.setLoginUserDataModel(loginResponse.userData)
                        // A null image name gives the bare download path with no file name.
                        profileImage = "https://server.example:18114/download/" + (it.userData.img ?: "")
                        DebugLogger.e("login", "profileImage:" + profileImage)
                        // A failure here, such as a null file list passed to ArrayList, is ignored
                        // so the rest of the login data still gets applied.
                        try { UserUtil.setFileList(ArrayList(loginResponse.fileList)) } catch (_: Exception) { }
                        useMatch = loginResponse.userData.use_match
                        UserUtil.setUseMatch(useMatch)
                        sameCommpanyPrevent =
                            if (loginResponse.userData.same_company == 1) true else false
                        DebugLogger.e(
                            "sameCommpanyPrevent",
                            " 289 sameCommpanyPrevent:" + sameCommpanyPrevent
                        )
                        UserUtil.setMatchPrevent(
                            sameCommpanyPrevent,
                            loginResponse.userData.work1, loginResponse.userData.work2
                            , loginResponse.userData.work3, loginResponse.userData.school1
                            , loginResponse.userData.school2, loginResponse.userData.school3
                        )
                        // Null work and school fields become empty strings, so the length checks
                        // below cannot fail on null.
                        work1 = loginResponse.userData.work1 ?: ""
                        work2 = loginResponse.userData.work2 ?: ""
                        work3 = loginResponse.userData.work3 ?: ""
                        school1 = loginResponse.userData.school1 ?: ""
                        school2 = loginResponse.userData.school2 ?: ""
                        school3 = loginResponse.userData.school3 ?: ""
                        // Any single non-empty work or school entry enables specific school and
                        // company prevention.
                        if (work1.length > 0 || work2.length > 0
                            || work3.length > 0 || school1.length > 0
                            || school2.length > 0 || school3.length > 0
                        ) {
                            setSpecificSchoolAndCompanyPrevent(true)
                        } else {
                            setSpecificSchoolAndCompanyPrevent(false)
                        }
                        // Inside let, it is the server status. status is written only when it
                        // differs.
                        it.userData.status.let{
                            if(status != it){
                                status = it
                            }
                        }
                        DebugLogger.e("check","do not enter here")
                    }
                }
                } catch (error: Exception) {
                    DebugLogger.e("login", error)
                }

            }
        } catch (_: Exception) {
        }
    }
    /**
     * The current work and school values are copied into the temporary inputs, so editing starts
     * from the saved values.
     */
    fun initWorkInput(){
        setTmpWork1(work1)
        setTmpWork2(work2)
        setTmpWork3(work3)
        setTmpSchool1(school1)
        setTmpSchool2(school2)
        setTmpSchool3(school3)
    }
}
