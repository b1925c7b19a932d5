/*
 * Sends a matching reservation click for the logged-in user and reports through clickCallback
 * whether the user had already applied and whether the request succeeded. On failure it shows
 * either the heart-need dialog or the common alert. The success path sets no alert flag.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.UserUtil

suspend fun UserFullInformationModel.matchingReservationClickJob(
    targetUserId: String,
    clickCallback: (alreadyApplied: Boolean, hasResult: Boolean) -> Unit
) {
    var alreadyApplied = false
    var heartNeed = false
    var failMessage = "데카 가져오기를 할 수 없습니다."
    val result = PtmsService.retrofitService.matchingReservationClick(
        UserUtil.getLoginUserId(),
        targetUserId
    )

    // A null reply skips this block with both flags false, so it ends in the common alert with the
    // default message.
    if (result != null) {

        if (result.isResult) {
            clickCallback(false, true)
            return
        }
        alreadyApplied = result.code != null && result.code.endsWith("01")
        heartNeed = result.code != null && result.code.endsWith("02")

        // The server message replaces the default only when the reply also carries a code.
        result.code?.let {
            result.message?.let {
                failMessage = result.message
            }
        }
    }

    if (alreadyApplied) {
        clickCallback(true, false)
    } else {
        clickCallback(false, false)
        if (heartNeed) {
            this.showHeartNeedMesssage = failMessage
            this.showHeartNeed = true
        } else {
            this.showCommonAlertMessage = failMessage
            this.showCommonAlert = true
        }
    }
}
