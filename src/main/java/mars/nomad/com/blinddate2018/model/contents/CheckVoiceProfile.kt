/*
 * Asks the server, as the logged-in user, whether the target's voice profile is available, then
 * either runs the callback with that id or shows an alert.
 */
package mars.nomad.com.blinddate2018.model.contents

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.model.community.UploadResult
import mars.nomad.com.blinddate2018.util.UserUtil

suspend fun checkVoiceProfile(targetUserId:String, callback:((userId:String) -> Void?)?, model: VoiceModel) {
    try {
        val uploadResult: UploadResult? = BoardService.retrofitService.voiceProfileCheck(UserUtil.getLoginUserId(), targetUserId)
        val code = uploadResult?.code
        // Only 200 runs the callback; a null result or any unlisted code shows the generic error
        // alert.
        if(code == 200){
            callback?.invoke(targetUserId)
        }else if(code == 1721){
            model.showSimpleAlertCall("정보를 확인할 수 없습니다.")
        }else if(code == 404){
            model.showSimpleAlertCall("프로필을 구매할 수 없습니다.")
        }else{
            model.showSimpleAlertCall("오류가 발생하였습니다.")
        }
    }catch (e:Exception) {
        // Exceptions thrown by the callback also end up here.
        model.showSimpleAlertCall("오류가 발생하였습니다.")
    }
}
