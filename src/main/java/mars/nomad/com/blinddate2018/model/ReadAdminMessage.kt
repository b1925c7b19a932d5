/*
 * Marks an admin message as read on the server, retrying once if the first call fails. After a
 * success it reloads the admin message list into the model; otherwise it raises an alert.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.UserUtil

suspend fun LoginUserModel.readAdminMessageBody(id: Long) {
    var success = false

    try {
        val result = PtmsService.retrofitService.adminMessageRead(
            UserUtil.getLoginUserId(),
            id
        )
        // Only an explicit true counts; a null result or a null or false isResult counts as
        // failure.
        if (result != null && result.isResult == true) success = true
    } catch (e: Exception) {
        success = false
    }

    // one retry before giving up
    if (!success) {
        try {
            val result = PtmsService.retrofitService.adminMessageRead(
                UserUtil.getLoginUserId(),
                id
            )
            if (result != null && result.isResult == true) success = true
        } catch (e: Exception) {
            success = false
        }
    }

    // Reached with success false only after both attempts have failed.
    if (!success) {
        showCommonAlertMessage = "메세지 읽음 처리를 할 수 없습니다."
        showCommonAlert = true
    } else {
        try {
            val _adminMessageListResponse = PtmsService.retrofitService.adminMessageList(
                UserUtil.getLoginUserId()
            )

            val list = _adminMessageListResponse?.messageList
            // A null list keeps the previous list and visibility, an empty list hides the admin
            // messages, and errors during the reload are ignored.
            if (list != null) {
                adminMessageList = list
                isShowAdminMessage = list.isNotEmpty()
            }
        } catch (e: Exception) { }
    }
}
