/*
 * Holds the state for a sign-up survey screen. It loads the answer choices from the server, tracks
 * which choice is checked and whether a free-text field is needed, and submits the chosen answer.
 * The fields are Compose state, so each assignment makes reading composables recompose. tryLogin
 * fills userId, and sendData later sends it with the answer. getSurveyItems must fill the list
 * before onItemSelected or sendData can act on a real choice. Request errors are caught and
 * ignored, so on failure the existing state stays as it was.
 */
package mars.nomad.com.blinddate2018.login.signup

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.BaseResponseModel
import mars.nomad.com.blinddate2018.api.model.mypage.SurveyItem
import mars.nomad.com.blinddate2018.api.model.mypage.SurveyItemResult
import mars.nomad.com.blinddate2018.api.model.user.LoginResponseModelTypeA
import mars.nomad.com.blinddate2018.util.UserUtil

class SurveyViewModel : ViewModel() {

    var phone = ""
    var userId = ""
    var password = ""

    /**
     * Backing state for the list. surveyItems exposes it read-only, so only this class replaces
     * the list, and each replacement triggers recomposition.
     */
    private val _surveyItems = mutableStateOf<List<SurveyItem>>(emptyList())
    val surveyItems: List<SurveyItem>
        get() = _surveyItems.value


    /**
     * -1 means nothing is chosen. sendData treats -1, or any index at or beyond the list size, as
     * no selection.
     */
    var selectedIndex by mutableStateOf(-1)

    var showInput by mutableStateOf(false)

    var inputText by mutableStateOf("")

    var showCommonAlert by mutableStateOf(false)
    var commonAlertMessage by mutableStateOf("")

    var showDismissAlert by mutableStateOf(false)
    var dismissAlertMessage by mutableStateOf("")

    /**
     * The list is replaced only when the response is non-null, isResult is true and data is
     * non-null. In any other case, or on an exception, the previous list is kept.
     */
    fun getSurveyItems() {
        viewModelScope.launch {
            try {
                val response: SurveyItemResult? =
                    PtmsService.retrofitService.getSurvayItem()

                if (response != null) {
                    if (response.isResult) {
                        response.data
                            ?.let { list ->
                                _surveyItems.value = list
                            }
                    }
                }


            } catch (e: Exception) {
                // 실패 시 무시
            }
        }
    }

    /**
     * Returns "1.0.0" when the package has no versionName.
     */
    private fun getAppVersion(context: Context): String {
        val pm = context.packageManager
        val packageInfo: PackageInfo? = pm.getPackageInfo(context.packageName, 0)
        return packageInfo?.versionName ?: "1.0.0"
    }

    val OSVersion: String
        get() = Build.VERSION.RELEASE!! // OS 버전

    /**
     * 자동 로그인
     */
    fun tryLogin(context: Context) {

        // The version and push key are read on the calling thread before the launch. If no
        // "push_key" preference is stored, the empty string is sent as the key.
        var appVersion = "1.0.0"
        var pushKey: String = ""

        appVersion = getAppVersion(context)

        PreferenceManager.getDefaultSharedPreferences(context)
            .getString("push_key", null)
            ?.let { pushKey = it }

        if (pushKey == "") {
            println("pushkey is nil")
        }

        // userId is taken from local storage first, so it holds a value even if the request fails.
        // The server's user_id replaces it only when the response carries one.
        userId = UserUtil.getLoginUserId()

        viewModelScope.launch {
            try {
                val loginResponse: LoginResponseModelTypeA? =
                    PtmsService.retrofitService.login(
                        "normal",
                        UserUtil.getPhone(),
                        UserUtil.getHashedPassword(),
                        "ANDROID",
                        OSVersion,
                        appVersion,
                        pushKey
                    )

                loginResponse?.let {
                    it.userData?.user_id?.let { id ->
                        userId = id
                    }
                }
            } catch (e: Exception) {
                // 실패 시 무시
            }
        }
    }

    /**
     * Rebuilds the list from copies so that only the item at index has checked set to true. For
     * example, index 2 of 4 items gives [false, false, true, false]. An out-of-range index leaves
     * every item unchecked.
     */
    fun onItemSelected(index: Int) {
        selectedIndex = index
        _surveyItems.value = _surveyItems.value.mapIndexed { idx, item ->
            item.copy(checked = idx == index)
        }
        // Picking any answer that does not contain "직접 입력" clears the typed text, so stale text is
        // not submitted.
        showInput = surveyItems.getOrNull(index)?.answer?.contains("직접 입력") == true
        if (!showInput) {
            inputText = ""
        }
    }

    /**
     * Validates locally before any request. A free-text answer needs at least 2 characters: "ab"
     * passes and "a" shows the alert and returns.
     */
    fun sendData(context: Context) {
        if (selectedIndex != -1 && selectedIndex < surveyItems.size) {
            val selectedItem = _surveyItems.value[selectedIndex]
            if (selectedItem.answer?.contains("직접 입력") == true && inputText.length < 2) {
                commonAlertMessage = "블라인드데이트를 어떻게 알게 되셨는지를 2자 이상 입력해주세요."
                showCommonAlert = true
                return
            }
            // Only a response with isResult true sets the "pref_suervay_go" flag and shows the
            // dismiss alert. Other responses and exceptions show nothing.
            viewModelScope.launch {
                try {
                    val response: BaseResponseModel? =
                        PtmsService.retrofitService.sendSurvay(
                            userId,
                            selectedItem.answer ?: "",
                            inputText
                        )
                    // write to preferences

                    if (response?.isResult == true) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putBoolean("pref_suervay_go", true)
                            .apply()
                        dismissAlertMessage = "설문조사에 참여해주셔서 감사합니다."
                        showDismissAlert = true
                    }
                } catch (e: Exception) {
                    // 실패 시 무시
                }
            }
        } else {
            // Handle the case when selectedIndex is out of bounds
            commonAlertMessage = "보기 중 1가지를 선택해주세요."
            showCommonAlert = true
        }
    }
}
