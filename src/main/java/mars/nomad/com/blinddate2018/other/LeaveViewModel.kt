/*
 * Drives the leave and dormancy screen: each action launches a server call in viewModelScope and
 * writes the outcome into Compose state fields, which the UI reads to show dialogs. A typical path
 * starts at checkShowFavItem, which either raises the fav-item dialog or continues to
 * handleRestClick. handleRestClick then picks between a reset prompt, a count fetch through
 * checkRest, or the dormancy confirmation alert. setHuman, resetRest and doLeave report success
 * through their own flags, and report failure through showCommonAlertCall. The flags are only ever
 * set to true here, so closing a dialog is left to whoever reads them.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.util.UserUtil

class LeaveViewModel : TemplateModel() {
    
    // 퇴퉁하기 Data
    var leaveReason by mutableStateOf("")
    /**
     * Monthly dormancy count read by handleRestClick: 3 or more offers a reset, -1 fetches the
     * count from the server, and 0 to 2 builds the confirmation text; checkRest sets it and
     * resetRest returns it to 0.
     */
    var restCount by mutableStateOf(0)
    var showRestComplete by mutableStateOf(false)
    var showLeaveComplete by mutableStateOf(false)
    var showFavItem by mutableStateOf(false)
    /**
     * Both need flags start true and are cleared the first time their dialog is raised, so each
     * fav-item dialog appears at most once per ViewModel instance.
     */
    var needShowFavItem by mutableStateOf(true)
    var needShowFavItemLeave by mutableStateOf(true)
    var showFavItemLeave by mutableStateOf(false)
    var showFavItemTitle by mutableStateOf("")
    var showFavItemMessage by mutableStateOf("")
    var showFavItemButton by mutableStateOf("")
    var showFavItemUrl by mutableStateOf("")
    var showFavItemTitleLeave by mutableStateOf("")
    var showFavItemMessageLeave by mutableStateOf("")
    var showFavItemButtonLeave by mutableStateOf("")
    var showFavItemUrlLeave by mutableStateOf("")
    var showResetRest by mutableStateOf(false)
    var leaveAlertMessage by mutableStateOf("")
    var showLeaveAlert by mutableStateOf(false)
    
    /**
     * Sets the inherited common alert text first and then raises its flag.
     */
    fun showCommonAlertCall(message: String) {
        showCommonAlertMessage = message
        showCommonAlert = true
    }

    /**
     * Unlike checkShowFavItem, a failed check here changes no state and starts nothing else,
     * because both catches are empty.
     */
    fun checkShowFavItemLeave() {
        viewModelScope.launch {
            try {
                val loginMemID = UserUtil.getLoginUserId()
                val resModel = PtmsService.retrofitService.checkFavItemWhenLeave(loginMemID)
                
                try {
                    // Needs the need flag, a successful result and a non-empty serverMessage; a
                    // null title or button text falls back to a default label, and a null URL
                    // becomes empty.
                    if (needShowFavItemLeave && resModel != null && resModel.isResult &&
                        resModel.serverMessage != null && resModel.serverMessage.isNotEmpty()) {
                        needShowFavItemLeave = false
                        showFavItemLeave = true
                        showFavItemTitleLeave = resModel.title ?: "알림"
                        showFavItemMessageLeave = resModel.serverMessage
                        showFavItemButtonLeave = resModel.buttonText ?: "확인"
                        showFavItemUrlLeave = resModel.serverUrl ?: ""
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }
    }
    
    /**
     * Checks the fav item before dormancy and, if no dialog is raised, continues straight into the
     * dormancy flow.
     */
    fun checkShowFavItem() {
        viewModelScope.launch {
            try {
                val loginMemID = UserUtil.getLoginUserId()
                val resModel = PtmsService.retrofitService.checkFavItemWhenHuman(loginMemID)

                try {
                    if (needShowFavItem && resModel != null && resModel.isResult &&
                        resModel.serverMessage != null && resModel.serverMessage.isNotEmpty()) {
                        needShowFavItem = false
                        showFavItem = true
                        showFavItemTitle = resModel.title ?: "알림"
                        showFavItemMessage = resModel.serverMessage
                        showFavItemButton = resModel.buttonText ?: "확인"
                        showFavItemUrl = resModel.serverUrl ?: ""
                    } else {
                        handleRestClick()
                    }
                } catch (e: Exception) {
                    handleRestClick()
                }
            } catch (e: Exception) {
                handleRestClick()
            }
        }
    }
    
    // 쉬는날 알림창 생성
    fun handleRestClick() {
        // Example: with restCount 3 the reset prompt opens instead of the alert, and with 1 the
        // message reports one dormancy this month and showLeaveAlert is raised.
        if (restCount >= 3) {
            showResetRest = true
        } else {
            if (restCount == -1) {
                // Only starts the asynchronous fetch; no alert is raised in this call, so the
                // count is used on the next click.
                checkRest()
            } else {
                val timeString = calculateTimeString()
                val restMessage = if (restCount > 0) {
                    "휴면은 월 3회 신청 가능하며 현재 ${restCount}회 휴면하셨습니다."
                } else {
                    "휴면은 월 3회 신청 가능합니다."
                }
                
                // timeString is inserted as the time from which the user's card stops being
                // introduced.
                leaveAlertMessage = "$restMessage\n\n신청하시면 ${timeString}부터 내 카드가 이성에게 소개되지 않습니다.\n\n휴면 신청 하시겠습니까?"
                showLeaveAlert = true
            }
        }
    }

    
    // 쉬는날 초기화
    fun resetRest() {
        viewModelScope.launch {
            try {
                UserUtil.getLoginUserId()
                val resModel = PtmsService.retrofitService.resetRest(UserUtil.getLoginUserId())
                
                try {
                    // On success the local count returns to 0, so the next handleRestClick builds
                    // the confirmation text.
                    if (resModel != null && resModel.isResult) {
                        restCount = 0
                        showCommonAlertCall("초기화하였습니다.")
                    } else {
                        // A failure whose code ends in "02" shows the insufficient-hearts message;
                        // a null code or any other suffix shows the generic error.
                        if (resModel != null && resModel.code?.endsWith("02") == true) {
                            showCommonAlertCall("하트가 부족합니다.")
                        } else {
                            showCommonAlertCall("초기화 중 오류가 발생하였습니다.")
                        }
                    }
                } catch (e: Exception) {
                    showCommonAlertCall("초기화 중 오류가 발생하였습니다.")
                }
            } catch (e: Exception) {
                showCommonAlertCall("초기화 중 오류가 발생하였습니다.")
            }
        }
    }
    
    // 휴면 횟수 조회
    fun checkRest() {
        viewModelScope.launch {
            try {
                UserUtil.getLoginUserId()
                val resModel = PtmsService.retrofitService.checkRest(UserUtil.getLoginUserId())
                
                try {
                    // Only a successful result updates restCount; a failed result leaves the
                    // previous value.
                    if (resModel != null && resModel.isResult) {
                        restCount = resModel.rest_count
                    }
                } catch (e: Exception) {
                    // Any exception sets restCount to 3, so the next handleRestClick shows the
                    // reset prompt rather than the confirmation.
                    restCount = 3
                }
            } catch (e: Exception) {
                // 서버 오류 발생
                restCount = 3
            }
        }
    }
    
    fun containsKorean(text: String): Boolean {
        // Matches precomposed Hangul syllables only, so an English-only server message returns
        // false and callers show their own generic error instead.
        return text.contains(Regex("[가-힣]"))
    }
    
    fun setHuman() {
        viewModelScope.launch {
            try {
                UserUtil.getLoginUserId()
                // Passes the user's current push setting from UserUtil with 0 as the third
                // argument; success raises showRestComplete.
                val resModel = PtmsService.retrofitService.setPushSetting(
                    UserUtil.getLoginUserId(),
                    UserUtil.getPushSet(),
                    0
                )
                
                try {
                    if (resModel != null && resModel.isResult) {
                        showRestComplete = true
                    } else {
                        // A server message is shown as is only when it contains Korean text;
                        // otherwise the fixed dormancy error is used.
                        if (resModel != null && resModel.message != null && containsKorean(resModel.message)) {
                            showCommonAlertCall(resModel.message)
                        } else {
                            showCommonAlertCall("휴면 설정 중 오류가 발생하였습니다.")
                        }
                    }
                } catch (e: Exception) {
                    showCommonAlertCall("휴면 설정 중 오류가 발생하였습니다.")
                }
            } catch (e: Exception) {
                showCommonAlertCall("휴면 설정 중 오류가 발생하였습니다.")
            }
        }
    }
    
    // 퇴퉁하기 함수
    fun doLeave() {
        viewModelScope.launch {
            try {
                val memId = UserUtil.getLoginUserId()
                // Sends the leaveReason entered on the screen; success raises showLeaveComplete.
                val resModel = PtmsService.retrofitService.withdraw(
                    memId,
                    leaveReason
                )
                
                try {
                    if (resModel != null && resModel.isResult) {
                        showLeaveComplete = true
                    } else {
                        // Same rule as setHuman: a Korean server message is shown as is, and
                        // anything else gets the fixed withdrawal failure text.
                        if (resModel != null && resModel.message != null && containsKorean(resModel.message!!)) {
                            showCommonAlertCall(resModel.message!!)
                        } else {
                            showCommonAlertCall("회원 탈퇴에 실패하였습니다. 다시 시도해주세요")
                        }
                    }
                } catch (e: Exception) {
                    showCommonAlertCall("회원 탈퇴에 실패하였습니다. 다시 시도해주세요")
                }
            } catch (e: Exception) {
                showCommonAlertCall("회원 탈퇴에 실패하였습니다. 다시 시도해주세요")
            }
        }
    }
    
    // 로그아웃 함수
    fun logout(callback: () -> Unit) {
        // The callback runs whether the logout request returns or throws, since both the inner
        // block and the outer catch call it.
        viewModelScope.launch {
            try {
                UserUtil.getLoginUserId()
                val resModel = PtmsService.retrofitService.logout(UserUtil.getLoginUserId())
                
                // 요청 성공 여부와 관계없이 로그아웃 처리
                try {
                    callback()
                } catch (e: Exception) {
                    callback()
                }
            } catch (e: Exception) {
                callback()
            }
        }
    }
}
