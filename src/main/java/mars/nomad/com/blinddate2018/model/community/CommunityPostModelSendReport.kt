/*
 * Reports the view model's current post. It sends the login user id, the message and the post id
 * as multipart form fields under report type "POST". It then sets the common alert text and flag,
 * showing the same alert on a returned body, on null and on an exception.
 */
package mars.nomad.com.blinddate2018.model.community

import java.util.HashMap

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun sendReportJob(message: String, viewModel: CommunityPostModel): Unit = with(viewModel) {
    val paramMap = HashMap<String, RequestBody>()
    val userId = UserUtil.getLoginUserId()
    // post must be non-null; the !! sits before the try, so its exception is not caught here.
    val targetId = post!!.id.toString()
    paramMap["inputTitle"] = "".toRequestBody(MultipartBody.FORM)
    paramMap["inputWriter"] = userId.toRequestBody(MultipartBody.FORM)
    paramMap["content"] = message.toRequestBody(MultipartBody.FORM)
    paramMap["targetId"] = targetId.toRequestBody(MultipartBody.FORM)
    try {
        val resBody = BoardService.retrofitService.reportSave("POST", null, paramMap)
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
