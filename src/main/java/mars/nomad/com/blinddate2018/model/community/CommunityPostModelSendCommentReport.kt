/*
 * Reports the comment held in the view model's commentActionTarget. It posts the login user id,
 * the message and the comment id as multipart form fields under report type "COMMENT". It then
 * sets the view model's common alert text and raises its alert flag. The same alert appears
 * whether the call returns a body, returns null or throws.
 */
package mars.nomad.com.blinddate2018.model.community

import java.util.HashMap

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun sendCommentReportJob(message: String, viewModel: CommunityPostModel): Unit = with(viewModel) {
    val paramMap = HashMap<String, RequestBody>()
    val userId = UserUtil.getLoginUserId()
    // commentActionTarget must be set before the call; the !! runs outside the try, so a null
    // target throws past this function.
    val targetId = commentActionTarget!!.id.toString()
    // The title field is always sent as an empty form part.
    paramMap["inputTitle"] = "".toRequestBody(MultipartBody.FORM)
    paramMap["inputWriter"] = userId.toRequestBody(MultipartBody.FORM)
    paramMap["content"] = message.toRequestBody(MultipartBody.FORM)
    paramMap["targetId"] = targetId.toRequestBody(MultipartBody.FORM)
    try {
        val resBody = BoardService.retrofitService.reportSave("COMMENT", null, paramMap)
        if (resBody != null) {
            showCommonAlertMessage = "신고하였습니다."
            showCommonAlert = true
        } else {
            showCommonAlertMessage = "신고하였습니다."
            showCommonAlert = true
        }
    } catch (e: Exception) {
        showCommonAlertMessage = "신고하였습니다."
        showCommonAlert = true
    }
}
