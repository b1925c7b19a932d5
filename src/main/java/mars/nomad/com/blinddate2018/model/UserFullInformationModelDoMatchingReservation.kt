/*
 * Sends a matching reservation from the logged-in user to a target user and turns the reply into
 * one of the model's alerts, telling clickCallback whether the tap counted. A null or failed reply
 * passes false to clickCallback. The exception is a code ending in 01, which passes true as
 * already applied. Each path sets exactly one message with its show flag: the MR alert, the
 * heart-need dialog or the common alert.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.BaseResponseModel
import mars.nomad.com.blinddate2018.util.UserUtil

suspend fun UserFullInformationModel.doMatchingReservationJob(
    targetUserId: String,
    clickCallback: (Boolean) -> Unit
) {
    var alreadyApplied = false
    var heartNeed = false
    var failMessage = "데카 가져오기를 할 수 없습니다."
    val matchingReservationResult: BaseResponseModel? =
        PtmsService.retrofitService.doMatchingReservation(
            UserUtil.getLoginUserId(),
            targetUserId
        )

    if (matchingReservationResult == null) {
        clickCallback(false)
        showCommonAlertMessage = failMessage
        showCommonAlert = true
        return
    }

    // On success the callback gets true, and the MR alert shows the server message or a default
    // when that message is empty.
    if (matchingReservationResult.isResult) {
        clickCallback(true)
        showMRMessage = if (matchingReservationResult.message != null && matchingReservationResult.message.isNotEmpty())
            matchingReservationResult.message
        else
            "신청이 완료되었습니다."

        this.showMRAlert = true
        return
    }

    // Code suffixes pick the case: 01 marks already applied and 02 asks for more hearts. For
    // example, code X02 with no message puts the default heart prompt in the heart-need dialog.
    if (matchingReservationResult.code != null && matchingReservationResult.code.endsWith("01")) {
        alreadyApplied = true
        failMessage = if (matchingReservationResult.message != null && matchingReservationResult.message.isNotEmpty())
            matchingReservationResult.message
        else
            "이미 신청을 한 사용자입니다."
    }

    if (matchingReservationResult.code != null && matchingReservationResult.code.endsWith("02")) {
        failMessage = if (matchingReservationResult.message != null && matchingReservationResult.message.isNotEmpty())
            matchingReservationResult.message
        else
            "보유한 하트가 부족합니다. 하트를 충전하시겠습니까?"
        heartNeed = true
    }

    // Any non-empty server message overrides the defaults chosen above, so those defaults apply
    // only when the message is null or empty.
    if (matchingReservationResult.message != null && matchingReservationResult.message.isNotEmpty()) {
        failMessage = matchingReservationResult.message
    }

    clickCallback(alreadyApplied)

    if (heartNeed) {
        this.showHeartNeedMesssage = failMessage
        this.showHeartNeed = true
    } else {
        showCommonAlertMessage = failMessage
        showCommonAlert = true
    }
}
