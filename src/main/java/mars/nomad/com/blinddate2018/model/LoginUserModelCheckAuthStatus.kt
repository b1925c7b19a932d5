/*
 * Asks the server for the logged-in user's approval status and turns it into an auth code, the raw
 * state, the denial count, a message and a permission flag, all passed to one callback. A failed
 * request is handled like an empty result.
 */
package mars.nomad.com.blinddate2018.model

import android.text.TextUtils
import kotlin.text.contains
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.mypage.DenyResult
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * 상태를 확인해서 로그인여부를 결정합니다.
 */
internal suspend fun LoginUserModel.checkAuthStatusRequest(callback: (authStatus: Int, state: Int, denyCount: Int, status: String, isPermission: Boolean) -> Unit) {

    var status: String? = "죄송합니다. 가입 승인이 거절되었습니다."
    var isPermission = false
    var result: DenyResult?
    var resultAuth = 0

    try {
        result = PtmsService.retrofitService.checkStatus(UserUtil.getLoginUserId())
    } catch (e: Exception) {
        result = null
    }

    if (result != null && result.data != null) {
        val state = result.data!!.status
        if (!TextUtils.isEmpty(result.data!!.deny_cause)) {
            status = result.data!!.deny_cause

            if (result.data!!.deny_cause!!.contains("인증")) {
                isPermission = true
            }
        }
        val denyCount = result.data!!.deny_cnt

        // States 21–24 or four or more denials give 2, and states 55 or 100 give 1; for example,
        // state 55 with denyCount 4 gives 2, because this branch is checked first.
        if (state == 21 || state == 22 || state == 23 || state == 24 || denyCount >= 4) {
            resultAuth = 2
        } else if (state == 55 || state == 100) {
            resultAuth = 1
        } else {
            resultAuth = 0
        }

        callback.invoke(resultAuth, state, denyCount, status!!, isPermission)
    } else {
        // No data, or an exception, reports all zeros and an empty message.
        callback.invoke(0, 0, 0, "", false)
    }
}
