package mars.nomad.com.blinddate2018.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.util.UserUtil

open class TemplateModel : ViewModel() {
    // API 호출 등 로딩 작업에 사용
    @get:JvmName("modelLoadingState")
    @set:JvmName("modelLoadingState")
    var isModelLoading by mutableStateOf(false)

    // 단순 에러메세지
    @set:JvmName("showCommonAlertState")
    var showCommonAlert by mutableStateOf(false)
    @set:JvmName("showCommonAlertMessageState")
    var showCommonAlertMessage by mutableStateOf("")

    // 토스트 메세지를 보여주는 데 사용
    var showToast by mutableStateOf(false)
    var showToastMessage by mutableStateOf("")

    /**
     * These follow the same flag-plus-message pattern as the common alert and toast.
     */
    var showDissmissAlert by mutableStateOf(false)
    var showDissmissAlertMessage by mutableStateOf("")

    // Java-style accessors for the subclasses and screens that call them as functions.
    fun isModelLoading() = isModelLoading
    fun setModelLoading(loading: Boolean) { isModelLoading = loading }
    fun setShowCommonAlert(show: Boolean) { showCommonAlert = show }
    fun setShowCommonAlertMessage(message: String) { showCommonAlertMessage = message }

    public fun showSimpleAlertCall(message: String) {
        // The message is set before the flag, so the alert shows the new text once it turns on.
        showCommonAlertMessage = message
        showCommonAlert = true // Alert 토글 활성화
    }

    fun callApi() {
        // 현재 로딩 중인지 확인
        if (isModelLoading) {
            // While a call is still loading, a second call only shows the busy alert and returns,
            // so two requests never run at once.
            showCommonAlert = true
            showCommonAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }

        // 로딩 상태 시작
        isModelLoading = true

        val requestData = mutableMapOf<String, Any>()
        requestData["userId"] = UserUtil.getLoginUserId()


        // 코루틴 시작
        viewModelScope.launch {
        }
    }


}
