package mars.nomad.com.blinddate2018.model

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import java.text.ParseException
import java.util.Date
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.BlindDateApplication
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.UserUtil

// This file is one part of the LoginUserModel class. It holds the code for match
// reservations, the auto-login and app-data flow, the update check, and the popup
// state kept in shared preferences. The members below are declared in other parts
// and are used here:
//   var loginError: Boolean
//   var loginId: String
//   var password: String
//   var showUpdateAlert: Boolean
//   var showUpdateMessage: String
//   var serverVersionString: String
//   var showNormalPopup: Boolean
//   var showLinkPopup: Boolean
//   var showEventPopup: Boolean
//   var showNormalPopupTitle: String
//   var showNormalPopupMessage: String
//   var linkPopupData: PopupDataModel
//   var eventPopupData: PopupDataModel
//   var popupNormalSeq: Long
//   var popupLinkSeq: Long
//   var popupEventSeq: Long
//   var popupNormalDontLook: Boolean
//   var popupLinkDontLook: Boolean
//   var popupEventDontLook: Boolean
//   var popupSevenDay: String
//   var popupData: List<PopupDataModel>
//   var showMRLoading: Boolean
//   fun login(loginIdInput: String, passwordInput: String, hashedPassword: String?, context: Context)
//   suspend fun getMatchReservationList()
//   private fun getDateFormatter(): SimpleDateFormat
//   private fun shouldShowPopup(currentSeq: Long, newSeq: Long, dontLook: Boolean): Boolean
class LoginUserModel(application: Application) : AndroidViewModel(application) {

    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

    //auto login
    fun getAppDataWithAutologin(context: Context) {
        // A token is requested only when no push key has been stored yet.
        if (PreferenceManager.getDefaultSharedPreferences(context).getString("push_key",null) == null) {
            BlindDateApplication.getInstance().getToken()
        }

        viewModelScope.launch {
            try {
                DebugLogger.e("check", "retrofitService.bannerList")
                val bannerDataResponse = BoardService.retrofitService.bannerList()
                DebugLogger.e("check", "after set banner")
                UserUtil.setBannerList(bannerDataResponse?.banners)
                DebugLogger.e("check", "start app data")
                val applicationData = PtmsService.retrofitService.getApplicationData()
                DebugLogger.e("check", "1053")
                if (applicationData != null) {
                    DebugLogger.e("check", "1055")
                    // findLast means the last "android" entry in the list wins if the server sends
                    // several.
                    val targetVersionData = applicationData.versionData?.findLast { it.version_type == "android" }
                    DebugLogger.e("check", "1068")
                    val targetVersionName = targetVersionData?.version_name
                    if (targetVersionData != null && targetVersionName != null) {
                        // Only a required update (is_require == 1) is checked, and an empty or
                        // missing message falls back to the default text.
                        if (targetVersionData.is_require == 1) {
                        val updateMessage = if(targetVersionData.message == null || targetVersionData.message!!.isEmpty()) {"새로운 버전이 출시되었습니다."} else {targetVersionData .message!!}
                            checkForUpdate(targetVersionName,updateMessage)
                        }
                    }
                    DebugLogger.e("check", "1078")
                    applicationData.popupData?.let {
                        // The list is replaced, not appended to, so popups from an earlier call
                        // are dropped.
                        popupData = emptyList()
                        popupData = popupData + it
                        checkPopupShow()
                    }
                    DebugLogger.e("check", "1086")
                    // Login runs only when no update alert was raised. With a pending update the
                    // flow stops here and reports loginError instead.
                    if (!showUpdateAlert) {
                        val hashedPasswordFromPreferences = PreferenceManager.getDefaultSharedPreferences(context).getString(CommonConstant.HASHED_PASSWORD, null)
                        val loginIdFromPreferences = PreferenceManager.getDefaultSharedPreferences(context).getString(CommonConstant.LOGIN_ID, null)
                        val passwordFromPreferences = PreferenceManager.getDefaultSharedPreferences(context).getString(CommonConstant.DUMMY_PASSWORD, null)
                        val lastStatusFromPreferences = PreferenceManager.getDefaultSharedPreferences(context).getInt(CommonConstant.LAST_STATUS, 10)
                        // Stored values replace loginId and password only when present. Otherwise
                        // the current values are passed to login unchanged.
                        if (loginIdFromPreferences != null) {
                            loginId = loginIdFromPreferences
                        }
                        if (passwordFromPreferences != null) {
                            password = passwordFromPreferences
                        }
                        DebugLogger.e("check", "login start")
                        login(loginId,password,hashedPasswordFromPreferences,context)
                    } else {
                        DebugLogger.e("check", "showUpdateAlert true")
                        loginError = true
                    }
                } else {
                    DebugLogger.e("check", "app data null")
                    loginError = true
                }
            } catch (e: Exception) {
                loginError = true
            }
        }
    }

    //update
    private fun isUpdateAvailable(currentVersion: String, serverVersion: String): Boolean {
        // Parts that are not plain integers are dropped, so "1.2.3-beta" compares as 1.2 and later
        // parts shift left. Example: current 1.10 and server 1.9 gives false, because 9 < 10 is
        // compared as numbers, not text.
        val currentParts = currentVersion.split(".").mapNotNull { it.toIntOrNull() }
        val serverParts = serverVersion.split(".").mapNotNull { it.toIntOrNull() }

        for ((currentPart, serverPart) in currentParts.zip(serverParts)) {
            if (serverPart > currentPart) {
                return true
            } else if (serverPart < currentPart) {
                return false
            }
        }

        // All shared parts were equal, so the server is newer only if it has more parts: current
        // 1.2 and server 1.2.1 gives true, and 1.2 against 1.2 gives false.
        return serverParts.size > currentParts.size
    }
    fun checkForUpdate(serverVersion: String,message : String) {
        val currentVersion = getCurrentVersion()
        // If the installed version name cannot be read, no update alert is raised.
        if (currentVersion != null && isUpdateAvailable(currentVersion, serverVersion)) {
            showUpdateAlert = true
            serverVersionString = serverVersion
            showUpdateMessage = message + "\n" + currentVersion + " -> " + serverVersion
        }
    }
    private fun getCurrentVersion(): String? {
        return try {
            val packageInfo = getApplication<Application>().packageManager.getPackageInfo(getApplication<Application>().packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    //popup
    @Throws(ParseException::class)
    fun checkPopupShow() {
        // These keys must match the ones written below, including the "Nomal" spelling. Renaming
        // either side loses the stored seq and flag.
        popupNormalSeq = loadFromPreferences("popupNomalSeq", 0L) as Long
        popupLinkSeq = loadFromPreferences("popupLinkSeq", 0L) as Long
        popupEventSeq = loadFromPreferences("popupEventSeq", 0L) as Long
        popupNormalDontLook = loadFromPreferences("popupNomalDontLook", false) as Boolean
        popupLinkDontLook = loadFromPreferences("popupLinkDontLook", false) as Boolean
        popupEventDontLook = loadFromPreferences("popupEventDontLook", false) as Boolean
        popupSevenDay = loadFromPreferences("popupSevenDay", "") as String

        // For event popups the stored flag is replaced by the stored date. An empty date always
        // allows the popup, and a set date hides it until that date is reached.
        if (popupSevenDay.isEmpty()) {
            popupEventDontLook = false
        } else {
            popupEventDontLook = !shouldShowContent()
        }

        showNormalPopup = false
        showNormalPopupTitle = ""
        showNormalPopupMessage = ""
        showLinkPopup = false
        showEventPopup = false

        // Long.MAX_VALUE means nothing has been chosen for that type yet. The loop keeps the
        // lowest pn_seq that passes shouldShowPopup, so with qualifying seqs 7 and 5 the popup
        // with 5 is shown.
        var latestNormalSeq = Long.MAX_VALUE
        var latestLinkSeq = Long.MAX_VALUE
        var latestEventSeq = Long.MAX_VALUE

        for (popup in popupData) {
            when (popup.pn_type) {
                1 -> {
                    if (shouldShowPopup(popupNormalSeq, popup.pn_seq, popupNormalDontLook) && popup.pn_seq < latestNormalSeq) {
                        latestNormalSeq = popup.pn_seq
                        showNormalPopupTitle = popup.pn_title ?: ""
                        showNormalPopupMessage = popup.pn_message ?: ""
                    }
                }
                2 -> {
                    if (shouldShowPopup(popupLinkSeq, popup.pn_seq, popupLinkDontLook) && popup.pn_seq < latestLinkSeq) {
                        latestLinkSeq = popup.pn_seq
                        linkPopupData = popup
                    }
                }
                3 -> {
                    if (shouldShowPopup(popupEventSeq, popup.pn_seq, popupEventDontLook) && popup.pn_seq < latestEventSeq) {
                        latestEventSeq = popup.pn_seq
                        eventPopupData = popup
                    }
                }
            }
        }

        if (latestNormalSeq != Long.MAX_VALUE) {
            showNormalPopup = true
            popupNormalDontLook = false
            popupNormalSeq = latestNormalSeq
            saveToPreferences("popupNomalSeq", popupNormalSeq)
            saveToPreferences("popupNomalDontLook", false)
        }
        if (latestLinkSeq != Long.MAX_VALUE) {
            showLinkPopup = true
            saveToPreferences("popupLinkSeq", latestLinkSeq)
            saveToPreferences("popupLinkDontLook", false)
        }
        if (latestEventSeq != Long.MAX_VALUE) {
            showEventPopup = true
            saveToPreferences("popupEventSeq", latestEventSeq)
            saveToPreferences("popupEventDontLook", false)
            // Showing an event popup clears the stored date, so the next check sees an empty date
            // and does not hide events.
            saveToPreferences("popupSevenDay", "")
        }
    }

    fun updateNormalPopupDontLook() {
        popupNormalDontLook = true
        saveToPreferences("popupNomalDontLook", true)
    }

    fun updateLinkPopupDontLook() {
        popupLinkDontLook = true
        saveToPreferences("popupLinkDontLook", true)
    }

    /**
     * Only Long, Boolean and String are supported. Any other type throws IllegalArgumentException.
     */
    private fun saveToPreferences(key: String, value: Any) {
        with(sharedPreferences.edit()) {
            when (value) {
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is String -> putString(key, value)
                else -> throw IllegalArgumentException("Unsupported preference type")
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            apply()
        }
    }

    // 저장된 값 읽기 (Long, Boolean, String)
    fun loadFromPreferences(key: String, defaultValue: Any): Any {
        return when (defaultValue) {
            is Long -> sharedPreferences.getLong(key, defaultValue)
            is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
            is String -> sharedPreferences.getString(key, defaultValue) ?: ""
            else -> throw IllegalArgumentException("Unsupported preference type")
        }
    }

    // 저장된 날짜 문자열 읽기
    private fun getStoredDate(): String? {
        return sharedPreferences.getString("popupSevenDay", null)
    }

    // 현재 날짜와 저장된 날짜를 비교하는 함수
    @Throws(ParseException::class)
    fun shouldShowContent(): Boolean {
        val storedDateStr = getStoredDate()
        val storedDate = storedDateStr?.let { getDateFormatter().parse(it) }
        val currentDate = Date()

        // With no stored date the content is shown. Otherwise it is shown once the stored date is
        // at or before now. A date that does not parse throws ParseException out through
        // checkPopupShow.
        return storedDate == null || storedDate <= currentDate
    }

    fun markreadMatchReservation(targetId: String) {
        viewModelScope.launch {
            showMRLoading = true
            val result = PtmsService.retrofitService.markreadMatchReservation(UserUtil.getLoginUserId(), targetId)
            getMatchReservationList()
        }
    }
    fun getMatchReservationListInViewModelScopeLaunch() {
        viewModelScope.launch {
            getMatchReservationList()
        }
    }

    fun readAdminMessage(targetId: Long) {
        viewModelScope.launch {
            readAdminMessageBody(targetId, this@LoginUserModel)
        }
    }
}
