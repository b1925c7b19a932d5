/*
 * Fetches a target user's latest voice content and records the outcome in VoiceModel state. Only a
 * 200 response with a non-empty result list counts as success. Every other path, including a null
 * response, a null or empty list, or an exception, clears targetUserLastContents and raises the
 * common alert.
 */
package mars.nomad.com.blinddate2018.model.contents

import android.annotation.SuppressLint
import mars.nomad.com.blinddate2018.api.BoardService

@SuppressLint("CheckResult")
internal suspend fun VoiceModel.getUsersContentsBody(targetUserId: String){

    try{
        val dataResult =BoardService.getRetrofitService().voiceMyLast(targetUserId)
        dataResult?.let {out->
            if(out.code == 200){
                out.result?.let {
                    if(it.isNotEmpty()){
                        targetUserLastContents = out.result?.get(0)
                        showPlayPopup = true
                        // Returning early here skips the failure block below, which would
                        // otherwise overwrite the stored content.
                        return
                    }
                }

            }
        }

        targetUserLastContents = null
        showCommonAlert = true
        showCommonAlertMessage = "컨텐츠를 가져올 수 없습니다."
    }catch (e:Exception) {
        targetUserLastContents = null
        showCommonAlert = true
        showCommonAlertMessage = "컨텐츠를 가져올 수 없습니다."

    }

}
