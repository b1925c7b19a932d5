/*
 * Builds a multipart form from the logged-in user's voice-post fields, sends it with voiceSave,
 * and reports the outcome through an optional callback. Fields are collected into a map of form
 * names to RequestBody values. Before the upload, an analytics event is logged whose sub-tag
 * depends on whether a target user is given. Any exception during building or sending makes the
 * callback receive null instead of a result.
 */
package mars.nomad.com.blinddate2018.model.contents

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.model.community.UploadResult
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal suspend fun VoiceModel.contentsUploadBody(nickName:String,  age: String?, location: String?, gender: String,
                      originId: String?, replyId: String?, targetUser: String?,costHeart: String, callback: ((UploadResult?) -> Void?)?){
    try{
        val filePartMap = HashMap<String, RequestBody>()
        val userId = UserUtil.getLoginUserId()

        filePartMap["user_id"] = RequestBody.create(MultipartBody.FORM, userId)
        filePartMap["user_nick_name"] = RequestBody.create(MultipartBody.FORM, nickName)
        // A null age or location is sent as an empty string, so these fields are always present in
        // the form.
        filePartMap["user_age"] = RequestBody.create(MultipartBody.FORM, age ?: "")
        filePartMap["user_location"] = RequestBody.create(MultipartBody.FORM, location ?: "")
        filePartMap["gender"] = RequestBody.create(MultipartBody.FORM, gender )
        // Origin and reply ids are added only when non-null, so the request leaves these keys out
        // entirely instead of sending them empty.
        originId?.let { filePartMap["origin_id"] = RequestBody.create(MultipartBody.FORM, it) }
        replyId?.let { filePartMap["reply_id"] = RequestBody.create(MultipartBody.FORM, it) }
        // The target user also picks the event sub-tag: a non-null target logs voice_reg, and a
        // null one logs voice_que.
        if (targetUser != null) {
            filePartMap["target_user"] = RequestBody.create(MultipartBody.FORM, targetUser)
            EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.voice_reg, currentContext)
        } else {
            EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.voice_que, currentContext)
        }
        filePartMap["costHeart"] = RequestBody.create(MultipartBody.FORM, costHeart )


        val result =  BoardService.getRetrofitService().voiceSave(null,filePartMap )
        callback?.invoke(result)

    }catch (e:Exception){
        // If no callback was passed, an exception here is swallowed with no signal to the caller.
        callback?.invoke(null)
    }

}
