package mars.nomad.com.blinddate2018.model

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.service.event.BlindDateActiveEvent
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginUserModel(application: Application) : AndroidViewModel(application) {

    fun logout(context: Context) {
        viewModelScope.launch {
            val logoutResult =
                PtmsService.retrofitService.logout(UserUtil.loginUserId)   // suspend 호출

            // A null or failed result leaves the local session, preferences and screens untouched.
            if (logoutResult != null && logoutResult.isResult) {
                setLoggedIn(false)
                setProfileImage("")

                UserUtil.logout()
                PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply()

                EventHeleper.doWhenLogout(context)

                // Finishing the task's activities before starting LoginActivity leaves no
                // back-stack entry into the logged-out session. With no Activity behind the
                // context, only the start happens.
                getActivity(context)?.finishAffinity()
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }


    fun containsKorean(text: String): Boolean {
        val koreanRegex = "[가-힣]".toRegex()
        return koreanRegex.containsMatchIn(text)
    }


    fun withdraw(context: Context) {
        viewModelScope.launch {
            try {
                val userId = UserUtil.loginUserId
                val result  = PtmsService.retrofitService.withdraw(userId, "")

                if (result != null && result.isResult) {
                    /* 1. 로컬 세션 초기화 */
                    UserUtil.logout()
                    setProfileImage("")
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .edit().clear().apply()

                    EventHeleper.doWhenLogout(context)


                    getActivity(context)?.finishAffinity()

                    context.startActivity(Intent(context, LoginActivity::class.java))
                    // Skips the failure alert below.
                    return@launch
                }
                val msg = result?.message
                // The server message is shown only if it holds a Hangul syllable (U+AC00–U+D7A3).
                // For example, "Internal error" falls back to the fixed text.
                val cleanMsg = if (msg != null && containsKorean(msg)) msg else "회원 탈퇴에 실패하였습니다. 다시 시도해주세요"
                setShowCommonAlertMessage(cleanMsg)
                setShowCommonAlert(true)

            } catch (_: Exception) {
                /* onFailure 역할 */
                setShowCommonAlertMessage("회원 탈퇴에 실패하였습니다. 다시 시도해주세요")
                setShowCommonAlert(true)
            }
        }
    }

    fun resetHuman(
        /**  “1208” 응답일 때 Alert 메시지를 받기 위해 콜백 */
        specialCallback: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val userId = UserUtil.loginUserId
                val model  = PtmsService.retrofitService
                    .setPushSetting(userId, UserUtil.pushSet, 1)

                if (model != null && model.isResult) {
                    // The match flag is reset only when the server confirms.
                    setUseMatch(1)                       // 성공 시 1로 초기화
                    when {
                        // Exact string match. In this case the common alert is not shown, and the
                        // callback gets error_message or the fixed welcome text instead.
                        model.message == "show special message 1208" ->
                            specialCallback(model.error_message
                                ?: "블데에 돌아오신 걸 환영합니다!\n다시 사랑을 찾으실 여러분께 좋아요권을\n지급해 드렸습니다. 블데에서 예쁜 사랑 이루시길 바랄게요♡\n(*지급된 좋아요권은 2주 내 미사용 시 소멸됩니다)")

                        else -> {
                            setShowCommonAlertMessage("휴면을 해제하였습니다.")
                            setShowCommonAlert(true)
                        }
                    }
                } else {
                    setShowCommonAlertMessage("휴면을 해제할 수 없습니다.")
                    setShowCommonAlert(true)
                }
            } catch (_: Exception) {
                setShowCommonAlertMessage("휴면을 해제할 수 없습니다.")
                setShowCommonAlert(true)
            }
        }
    }

    /* =========================== 첫‑연애 스타일 확인 ========================= */

    fun checkDatingStyleFirst() {
        viewModelScope.launch {

            /** 첫연애 스타일 유도 */
            try {
                val userId = UserUtil.loginUserId
                val resp   = PtmsService.retrofitService
                    .checkDatingStyleFirst(userId)

                if (resp != null) {
                    DebugLogger.e(
                        "checkDatingStyle : ${resp.isResult}," +
                                "${resp.code} => ${resp.title}, ${resp.message}, ${resp.confirmButton}"
                    )
                    // runCatching keeps a null code from throwing through the logging-only `!!`.
                    runCatching { DebugLogger.e("checkDatingStyle code : ${resp.code!!.endsWith("suc01")}") }
                }

                if (resp?.isResult == true && resp.code?.endsWith("suc01") == true) {
                    DebugLogger.e("checkDatingStyle showFirstDatingStyle true")
                    setShowFirstDatingStyle(true)
                    setShowFirstDatingStyleTitle(resp.title ?: "")
                    setShowFirstDatingStyleMessage(resp.message ?: "")
                    setShowFirstDatingStyleButton(resp.confirmButton ?: "확인")
                    // A shown first-dating-style prompt ends the coroutine, so the like-info check
                    // below runs only when that prompt is not shown. A failure above also skips
                    // it.
                    return@launch
                } else {
                    setShowFirstDatingStyle(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }

            /** 좋아요 정보 알림 */
            try {
                val userId = UserUtil.loginUserId
                val resp   = PtmsService.retrofitService
                    .checkSeverMessageLogFav(userId)

                // A null or empty message means no popup, even on success.
                if (resp?.isResult == true && resp.message?.isNotEmpty() == true) {
                    setShowFavInfo(true)
                    setShowFavInfoMessage(resp.message ?: "")
                    setShowFavInfoTitle(resp.title ?: "알림")
                    setShowFavInfoConfirmButton(resp.confirmButton ?: "확인")
                    setShowFavInfoCancelButton(resp.cancelButton ?: "취소")
                    setShowFavInfoConfirmUrl(resp.confirmUrl ?: "")
                    setShowFavInfoNextDay(resp.nextDay ?: "")
                }
            } catch (_: Exception) { /* ignore */ }
        }
    }

    private val dateFormatter: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private fun shouldShowPopup(currentSeq: Long, newSeq: Long, dontLook: Boolean): Boolean {
        // Popup shows when the server sequence moved ahead (current 3, new 4 → true, even if
        // dismissed), or when the same non-zero sequence is seen again and was not dismissed (5,
        // 5, false → true). A zero sequence never matches itself (0, 0 → false).
        return (currentSeq != 0L && currentSeq == newSeq && !dontLook) || currentSeq < newSeq
    }

    fun encryptString(input: String): String {
        // Returns the input unchanged.
        return input
    }

    fun decrypt(encryptedString: String): String {
        // Returns the input unchanged.
        return encryptedString
    }

    fun saveToPref() {}

    fun loadFromPref() {}

    fun loadLastLoginId() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateActiveEvent(event: BlindDateActiveEvent) {
    }

}
