/*
 * Holds Compose-observable flags for loading, a common alert, a dismiss alert, a toast and other
 * popups, and runs one guarded network call that sets them. callApi marks loading before it
 * launches in viewModelScope and clears the flag when the request ends. A second call while one is
 * still running only raises the busy alert. Screens read the properties, while subclasses and
 * Java-style callers use the set functions.
 */
package mars.nomad.com.blinddate2018.api.model.mypage

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil

open class TemplateViewModel : ViewModel() {

    // 로딩 상태
    @get:JvmName("modelLoadingState")
    @set:JvmName("modelLoadingState")
    var isModelLoading by mutableStateOf(false)

    /********** 공통알러트 관련 변수 ***********/
    @set:JvmName("showCommonAlertState")
    var showCommonAlert by mutableStateOf(false)
    @set:JvmName("showCenterPopupState")
    var showCenterPopup by mutableStateOf(false)
    @set:JvmName("showCommonAlertMessageState")
    var showCommonAlertMessage by mutableStateOf("")
    @set:JvmName("showNeedHeartState")
    var showNeedHeart by mutableStateOf(false)
    /**
     * There is no JvmName here because no explicit setShowSaveComplete function exists for the
     * generated setter to clash with.
     */
    var showSaveComplete by mutableStateOf(false)
    @set:JvmName("showDismissAlertState")
    var showDismissAlert by mutableStateOf(false)
    @set:JvmName("showDismissAlertMessageState")
    var showDismissAlertMessage by mutableStateOf("")
    var showToast by mutableStateOf(false)
    var showToastMessage  by mutableStateOf("")

    /****************************************/

    // Java-style accessors for the subclasses and screens that call them as functions.
    fun isModelLoading() = isModelLoading
    fun setModelLoading(loading: Boolean) { isModelLoading = loading }
    fun setShowCommonAlert(show: Boolean) { showCommonAlert = show }
    fun setShowCenterPopup(show: Boolean) { showCenterPopup = show }
    fun setShowCommonAlertMessage(message: String) { showCommonAlertMessage = message }
    fun setShowNeedHeart(show: Boolean) { showNeedHeart = show }
    fun setShowDismissAlert(show: Boolean) { showDismissAlert = show }
    fun setShowDismissAlertMessage(message: String) { showDismissAlertMessage = message }

    // API 호출 방법
    fun callApi() {
        // The guard relies on isModelLoading being set synchronously before launch. Two quick taps
        // on the main thread therefore start only one request.
        if (isModelLoading) {
            showCommonAlert = true
            showCommonAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        isModelLoading = true

        val parameters: MutableMap<String, Any> = mutableMapOf()
        parameters.put("userId", UserUtil.getUserId())

        viewModelScope.launch {


            val response = try {
                BoardService.retrofitService.getAllNotices()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }

            // Only a thrown exception produces a null response here, so any response the service
            // returns counts as reachable and no alert is shown.
            if (response == null) {
                showCommonAlert = true
                showCommonAlertMessage = "통신을 할 수 없습니다."
            }
            isModelLoading = false
        }

    }

}
