/*
 * Registers a contact-blocking value for the logged-in user through the remote service, then
 * re-reads the blocked count and reports the outcome through the model's shared alert fields. A
 * failed or thrown registration skips the count request, and every path ends by clearing
 * avoidProgress.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.BaseResponseModel
import mars.nomad.com.blinddate2018.util.UserUtil

internal suspend fun LoginUserModel.registerContractPreventTask(value: String) {
    var avoidList: BaseResponseModel? = null
    try {
        // Any exception is swallowed, so a thrown call is treated like a null response and lands
        // in the error branch below.
        avoidList = PtmsService.retrofitService.setIgnoreList(UserUtil.getLoginUserId(), value)
    } catch (e: Exception) {

    }

    if (avoidList == null || !avoidList!!.isResult) {
        showCommonAlertMessage = "등록 중 오류가 발생하였습니다."
        showCommonAlert = true
    } else {
        try {
            val avoidListResult =
                PtmsService.retrofitService.getIgnoreCnt(UserUtil.getLoginUserId())
            if (avoidListResult != null && avoidListResult.isResult) {
                // The count comes from this second request, not the first response; a count of 3
                // sets preventContract true and reports 3 blocked contacts, while 0 leaves it
                // false.
                preventedContractCount = avoidListResult.count
                preventContract = preventedContractCount > 0
                showCommonAlertMessage = "총 ${preventedContractCount}개의 연락처가 차단되었습니다."
                showCommonAlert = true
            } else {
                showCommonAlertMessage = "등록 중 오류가 발생하였습니다."
                showCommonAlert = true
            }
        } catch (e: Exception) {
            showCommonAlertMessage = "등록 중 오류가 발생하였습니다."
            showCommonAlert = true
        }
    }
    // Runs after every branch, including caught failures, so the progress flag is cleared
    // whichever alert was shown.
    avoidProgress = false
}
