/*
 * Asks the server to buy a target user's profile for the logged-in user and maps the response code
 * to one outcome. A 200 response passes the target id to the callback. Codes 900 and 999 raise
 * showNeedHeart. Every other code, a null response, or an exception shows an alert.
 */
package mars.nomad.com.blinddate2018.model.contents

import android.annotation.SuppressLint
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil

@SuppressLint("CheckResult")
internal suspend fun VoiceModel.profileBuyBody(targetUserId: String, callback: ((String)->Unit)?){
    try{
        val dataResult = BoardService.getRetrofitService().voiceProfileBuy(UserUtil.getLoginUserId(), targetUserId)
        dataResult?.let {out->
            if(out.code == 200){
                callback?.invoke(targetUserId)
            }else if(out.code == 900 || out.code == 999){
                showNeedHeart = true
            }else if(out.code == 404){
                showSimpleAlertCall( "사용자 정보를 확인할 수 없어 프로필을 구매할 수 없습니다.")
            }else if(out.code == 510){
                // For code 510, the server's own message is shown when it is non-null.
                showSimpleAlertCall( out.message ?:"프로필을 구매할 수 없습니다.")
            }else{
                showSimpleAlertCall( "오류가 발생하였습니다.")
            }

            // This return keeps the generic alert below for null responses only, so a handled
            // response never shows two alerts.
            return
        }

        showSimpleAlertCall( "오류가 발생하였습니다.")
    }catch (e:Exception) {
        showSimpleAlertCall( "오류가 발생하였습니다.")
    }

}
