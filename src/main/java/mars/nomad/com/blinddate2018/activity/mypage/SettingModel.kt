/*
 * Holds notification settings as Compose state, so UI that reads these properties recomposes when
 * they change. Push options are stored as one integer bitmask kept through UserUtil: settingInit
 * splits it into flags and updateSetting packs the flags back. callApi sends a push value to the
 * server and uses isModelLoading to refuse a second request while one is running. Reply
 * notification flags are handled on their own path: getReplySetting loads them from the server,
 * and updateReplySetting applies them locally, stores them in default preferences and sends them.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager

import kotlinx.coroutines.launch

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.UserUtil

class SettingModel : ViewModel() {
    /**
     * Set by callApi before its request starts and cleared in that request's finally block. While
     * true, callApi only raises the common alert.
     */
    var isModelLoading by mutableStateOf<Boolean>(false)
    var showCommonAlert by mutableStateOf<Boolean>(false)
    var showCommonAlertMessage by mutableStateOf<String>("")
    var showDismissAlert by mutableStateOf<Boolean>(false)
    var showDismissAlertMessage by mutableStateOf<String>("")

    /**
     * Packed push flags: 0x80 connect, 0x40 matching, 0x20 like, 0x02 estimate, 0x01 notice.
     */
    var nowAlarm by mutableStateOf<Int>(0)
    var receiveLike by mutableStateOf<Boolean>(false)
    var receiveNotice by mutableStateOf<Boolean>(false)
    var receiveConnect by mutableStateOf<Boolean>(false)
    var receiveEstimate by mutableStateOf<Boolean>(false)
    var receiveMatching by mutableStateOf<Boolean>(false)

    // Reply notification settings (from server)
    var receiveReply by mutableStateOf<Boolean>(false)
    var receiveReplyPopup by mutableStateOf<Boolean>(false)

    /**
     * Must run before the flags are shown, because they all start as false. Example: a stored
     * value of 0xA1 (161) sets receiveConnect, receiveLike and receiveNotice, and leaves
     * receiveMatching and receiveEstimate false. Bits outside the five masks are ignored.
     */
    fun settingInit() {
        nowAlarm = UserUtil.getPushSet()
        receiveConnect = (nowAlarm and 0x80) == 0x80
        receiveMatching = (nowAlarm and 0x40) == 0x40
        receiveLike = (nowAlarm and 0x20) == 0x20
        receiveEstimate = (nowAlarm and 0x02) == 0x02
        receiveNotice = (nowAlarm and 0x01) == 0x01
    }

    /**
     * Rebuilds the mask from zero, so any stored bits that no flag covers are lost on save.
     * Example: every flag on except receiveEstimate gives 0x80|0x40|0x20|0x01 = 0xE1 (225).
     */
    fun updateSetting(){
        nowAlarm = 0
        if(receiveConnect) nowAlarm = nowAlarm or 0x80
        if(receiveMatching) nowAlarm = nowAlarm or 0x40
        if(receiveLike) nowAlarm = nowAlarm or 0x20
        if(receiveEstimate) nowAlarm = nowAlarm or 0x02
        if(receiveNotice) nowAlarm = nowAlarm or 0x01
        UserUtil.setPushSet(nowAlarm)
    }

    /**
     * Sends the push argument exactly as given and does not read nowAlarm, so callers pass the
     * value they want on the server, such as the one updateSetting has just built.
     */
    fun callApi(push: Int) {
        if(isModelLoading){
            showCommonAlert = true
            showCommonAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }else{
            isModelLoading = true
        }
        val user_id = UserUtil.getUserId()

        viewModelScope.launch {
            try {
                // The last argument is always 1. The finally block below clears the loading flag
                // whether this call succeeds or throws.
                PtmsService.retrofitService.setPushSetting(UserUtil.getLoginUserId(), push, 1)
            } catch (e: Exception) {
                // silently fail; push setting already saved locally
            } finally {
                isModelLoading = false
            }
        }

        val params = mapOf<String, String>("userId" to user_id, "pushset" to push.toString(), "useMatch" to "1")
    }

    /**
     * The callback runs only when both the response and its idalData are non-null. On null data or
     * an exception, the reply flags keep their earlier values and the callback never runs.
     */
    fun getReplySetting(callback: () -> Unit) {
        viewModelScope.launch {
            try {
                val resp = PtmsService.retrofitService.getNotificationSetting(UserUtil.getLoginUserId())
                val data = resp?.idalData
                if (resp != null && data != null) {
                    // Only the value 1 counts as on; any other number the server sends turns the
                    // flag off.
                    receiveReply = data.use_reply == 1
                    receiveReplyPopup = data.use_reply_popup == 1
                    callback()
                }
            } catch (e: Exception) {
                // silently fail; keep defaults
            }
        }
    }

    /**
     * Updates are applied in this order: state, then preferences, then server. Because a failed
     * server call is swallowed, the UI and preferences can hold values the server does not, until
     * getReplySetting reads the server again.
     */
    fun updateReplySetting(reply: Boolean, popup: Boolean, context: Context) {
        // Update UI immediately
        receiveReply = reply
        receiveReplyPopup = popup

        // Persist to preferences
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // apply() writes to disk asynchronously. The in-memory preference values change at once,
        // but the write itself is not awaited.
        prefs.edit()
            .putBoolean("pref_check_reply_push_use", reply)
            .putBoolean("pref_check_reply_popup_use", popup)
            .apply()

        // Send to server
        viewModelScope.launch {
            try {
                // The server receives each flag as the string "1" or "0", which mirrors how
                // getReplySetting reads back 1 as on.
                PtmsService.retrofitService.setNotificationSetting(
                    UserUtil.getLoginUserId(),
                    if (reply) "1" else "0",
                    if (popup) "1" else "0"
                )
            } catch (e: Exception) {
                // silently fail; preference already saved locally
            }
        }
    }
}
