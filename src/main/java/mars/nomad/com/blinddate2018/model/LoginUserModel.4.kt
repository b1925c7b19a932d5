package mars.nomad.com.blinddate2018.model

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.util.Base64
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.community.LogAction
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.UserUtil

class LoginUserModel(application: Application) : AndroidViewModel(application) {
    
    val pageSize = 30
    fun checkServerMessageLog() {
        viewModelScope.launch {
            try {
                DebugLogger.e("UserUtil.getLoginUserId():" + UserUtil.getLoginUserId())
                val postResult = PtmsService.retrofitService.checkSeverMessageLogFav(UserUtil.getLoginUserId())
                if (postResult?.isResult() == true) {
                    postResult.message?.let {
                        // The dialog fields are filled only for a non-empty message; a missing
                        // title or button falls back to a default text. showFavInfoNextDay is sent
                        // back later by favServerMessageRead.
                        if (it.length > 0) {
                            showFavInfo = true
                            showFavInfoMessage = postResult.message ?: ""
                            showFavInfoTitle = postResult.title ?: "알림"
                            showFavInfoConfirmButton = postResult.confirmButton ?: "확인"
                            showFavInfoCancelButton = postResult.cancelButton ?: "취소"
                            showFavInfoConfirmUrl = postResult.confirmUrl ?: ""
                            showFavInfoNextDay = postResult.nextDay ?: ""
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    fun favServerMessageRead() {
        viewModelScope.launch {
            try {
                DebugLogger.e("UserUtil.getLoginUserId():" + UserUtil.getLoginUserId())
                PtmsService.retrofitService.updateServerMessage(UserUtil.getLoginUserId(), "fav", showFavInfoNextDay)
            } catch (e: Exception) {

            }
        }
    }

    // 읽지 않은 알림 수 확인
    fun getUnreadLogactionFromServer() {
        viewModelScope.launch {
            try {
                val countResult = BoardService.retrofitService.getUnreadCount(UserUtil.getLoginUserId())
                countResult?.let { result ->
                    unreadLogaction = result.unreadCount
                }
            } catch (e: Exception) {
            }
        }
    }

    fun getAppVersion(context: Context): String {
        val packageInfo: PackageInfo? = context.packageManager.getPackageInfo(context.packageName, 0)
        return packageInfo?.versionName ?: "1.0.0"
    }

    fun getOSVersion(): String {
        return Build.VERSION.RELEASE!!
    }

    fun login(loginIdInput: String, passwordInput: String?, hashedPassword: String?, context: Context?) {
        var appVersion = "1.0.0"
        var pushKey = ""
        // Without a context, the version falls back to "1.0.0" and the push key stays empty.
        if (context != null) {
            appVersion = getAppVersion(context)
            PreferenceManager.getDefaultSharedPreferences(context).getString("push_key", null)?.let {
                pushKey = it
            }
        }

        if (pushKey == "") {
            println("pushkey is nil")
        }

        var loginPassword: String = ""
        // An already hashed password takes precedence over the raw input. If both are null, or
        // hashing fails, an empty password is sent.
        if (hashedPassword != null) {
            loginPassword = hashedPassword
        } else if (passwordInput != null) {
            val hash = hashedStringData(passwordInput)
            if (hash != null) {
                encode64Byte(hash)?.let {
                    loginPassword = it
                }
            }
        }

        var loginJson = mutableMapOf<String, String?>()
        loginJson["joinType"] = "normal"
        loginJson["loginId"] = loginIdInput
        loginJson["password"] = loginPassword
        loginJson["osType"] = "ANDROID"
        loginJson["osVersion"] = getOSVersion()
        loginJson["appVersion"] = appVersion
        loginJson["pushKey"] = pushKey

        viewModelScope.launch {
            loginRequest(
                loginIdInput,
                loginPassword,
                this@LoginUserModel,
                appVersion,
                pushKey,
                context,
                passwordInput
            )
        }
    }

    fun loadBeforeData(context: Context?) {
        val hashedPassword =
            context?.let {
                PreferenceManager.getDefaultSharedPreferences(it)
                    .getString(CommonConstant.HASHED_PASSWORD, null)
            }
        val loginId = context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .getString(CommonConstant.LOGIN_ID, null)
        }
        val dummyPassword = context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .getString(CommonConstant.DUMMY_PASSWORD, null)
        }
        val lastStatus = context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .getInt(CommonConstant.LAST_STATUS, 10)
        }

        // 자동로그인
        hashedPassword?.let {
            loginId?.let {
                dummyPassword?.let {
                    // Auto-login runs only when all three stored values are non-empty and the
                    // stored status is 55 or 100. A missing status reads as 10, so it never
                    // triggers auto-login.
                    if (hashedPassword.length > 0 && loginId.length > 0 && dummyPassword.length > 0 && (lastStatus == 55 || lastStatus == 100)) {
                        this.loginId = loginId
                        this.password = dummyPassword
                        login(
                            loginIdInput = this.loginId,
                            passwordInput = this.password,
                            hashedPassword = hashedPassword,
                            context = context
                        )
                    }
                }
            }
        }
    }

    fun hashedStringData(input: String): ByteArray? {
        return try {
            MessageDigest.getInstance("SHA-256").run {
                // Kotlin's toByteArray encodes in UTF-8, so the digest depends on the UTF-8 bytes
                // of the password.
                update(input.toByteArray())
                digest()
            }
        } catch (ex: Exception) {
            null
        }
    }

    fun encode64Byte(data: ByteArray): String? {
        // java.util.Base64 needs API 26, so older devices use the android.util encoder. A 32-byte
        // SHA-256 digest becomes 44 Base64 characters.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 이상
            Base64.getEncoder().encodeToString(data)
        } else {
            // 그 외
            android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT)
        }
    }

    fun loadMoreLogAction(needInit: Boolean = false) {
        // A reload may start even after the end of the list was reached, but never while a request
        // is in flight. Without this guard a reload could interleave pages with a running fetch.
        if (needInit) {
            if (isLoading) return
            this.canLoadMorePages = true
        } else if (isLoading || !canLoadMorePages) {
            return
        }
        isLoading = true

        if (needInit) {
            this.currentPage = 1
            this.logActionList = listOf()
        }

        if (UserUtil.getLoginUserId() == null || UserUtil.getLoginUserId().isEmpty()) {
            this.isLoading = false
            this.canLoadMorePages = false
            return
        }

        viewModelScope.launch {
            // Each page request carries the current page number and pageSize. A full page of 30
            // items means more may follow; for example, 12 items stops further loading.
            val newLogActionList = BoardService.retrofitService.getLogList(UserUtil.getLoginUserId(), this@LoginUserModel.currentPage, this@LoginUserModel.pageSize)

            if (newLogActionList?.isNotEmpty() == true) {
                this@LoginUserModel.logActionList = this@LoginUserModel.logActionList + newLogActionList
                this@LoginUserModel.canLoadMorePages =
                    newLogActionList.size >= this@LoginUserModel.pageSize
            } else {
                this@LoginUserModel.canLoadMorePages = false
            }
            // The page number advances even when the page came back empty.
            this@LoginUserModel.currentPage += 1
            this@LoginUserModel.isLoading = false
        }
    }

    fun markReadItem(itemId: Long?) {
        if (itemId == null) return

        // Each match is replaced with a read copy inside a new list, so the list reference
        // changes. A null id leaves the list untouched.
        this.logActionList = this.logActionList.map {
            var action = it
            if (itemId?.let { id -> it.id == id } == true) {
                action = it.copyAsRead()
            }
            action
        }
    }

    // 모두 읽음
    fun markAllReadItem() {
        // This reload is skipped if a page fetch is already running.
        this.loadMoreLogAction(needInit = true)
    }

    fun readItem(item: LogAction) {
        // Items that are already read send no request.
        if (item.unread == 0) return

        // Read and mark-all share one progress flag, so only one of these server calls runs at a
        // time.
        if (isLogActionMethodProgress) {
            showLogActionMethodAlert = true
            logActionMethodAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        isLogActionMethodProgress = true

        viewModelScope.launch {
            readItemRequest(item, this@LoginUserModel)
        }
    }

    fun markAll() {

        if (isLogActionMethodProgress) {

            showLogActionMethodAlert = true
            logActionMethodAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return

        }
        editMode = false
        isLogActionMethodProgress = true

        viewModelScope.launch {
            val result = BoardService.retrofitService.markAllRead(UserUtil.getLoginUserId())
            // The list is reloaded from page 1 only when the server returns a result. The flag is
            // cleared in every case where the call returns.
            if (result != null) {
                markAllReadItem()
            }
            isLogActionMethodProgress = false
        }

    }

}
