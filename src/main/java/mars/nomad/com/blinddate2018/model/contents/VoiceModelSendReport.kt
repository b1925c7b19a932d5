/*
 * Reports the current content, mContents, through reportSave under the "VOICE" type. The request
 * is a multipart form with an empty title, the logged-in user as writer, the message text, and the
 * content id as the target. Whatever the result, the common alert is shown with either a success
 * or a failure message.
 */
package mars.nomad.com.blinddate2018.model.contents

import android.annotation.SuppressLint
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil
import okhttp3.MultipartBody
import okhttp3.RequestBody

@SuppressLint("CheckResult")
internal suspend fun VoiceModel.sendReportBody(message: String){
    try{
        val filePartMap = HashMap<String, RequestBody>()
        val userId = UserUtil.getLoginUserId()
        val writer =  userId
        // mContents must be set before this is called; if it is null, the !! throws, and the catch
        // shows the failure alert.
        val boardIdx = mContents!!.id.toString()

        filePartMap["inputTitle"] = RequestBody.create(MultipartBody.FORM, "")
        filePartMap["inputWriter"] = RequestBody.create(MultipartBody.FORM, writer)
        filePartMap["content"] = RequestBody.create(MultipartBody.FORM, message)
        filePartMap["targetId"] = RequestBody.create(MultipartBody.FORM, boardIdx)

        val result =  BoardService.getRetrofitService().reportSave("VOICE",null,filePartMap )

        // The failure text is preset and replaced only when reportSave returns non-null, so a null
        // result still ends as a reported failure.
        showCommonAlertMessage = "신고 중 오류가 발생하였습니다."
        result?.let { showCommonAlertMessage = "신고하였습니다."}
        showCommonAlert = true
    }catch (e:Exception){
        showCommonAlertMessage = "신고 중 오류가 발생하였습니다"
        showCommonAlert = true
    }
}
