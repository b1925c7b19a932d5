/*
 * Asks the server whether a phone number and nickname pair is already used, and passes the
 * response's result flag to an optional callback.
 */
package mars.nomad.com.blinddate2018.model.signup

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.BaseResponseModel

suspend fun duplicateCheck(
    inputPhone: String,
    inputNickname: String,
    callback: ((Boolean) -> Unit)?
) {
    try {
        val response: BaseResponseModel? =
            PtmsService.retrofitService.checkDuplicate(
                inputPhone,
                inputNickname
            )
        // A null response and any thrown exception both report false.
        response?.let {
            callback?.invoke(it.isResult)
        }?: run {
            callback?.invoke(false)
        }

    } catch (e: Exception) {
        callback?.invoke(false)
    }
}
