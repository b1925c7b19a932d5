/*
 * Asks the server whether a special-like popover applies between the logged-in user and a target
 * user, then copies the reply into the model's popover image, size and message fields. The service
 * call sits outside the try, so only failures while applying the result are swallowed.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.UserUtil

suspend fun UserFullInformationModel.checkMatchReserversionBody(targetUserId: String) {
    val checkMatchReserversion = PtmsService.retrofitService.checkMatchReserversion(
        UserUtil.getLoginUserId(),
        targetUserId
    )
    try {
        // A successful reply with a non-empty message supplies the image. A width or height of
        // zero or less keeps the current value.
        if (checkMatchReserversion?.isResult() == true && checkMatchReserversion.message != null && checkMatchReserversion.message.length > 0) {
            this.specialLikePopoverImage = checkMatchReserversion.message!!

            if (checkMatchReserversion.imageWidth > 0) {
                this.specialLikePopoverImageWidth =
                    checkMatchReserversion.imageWidth.toInt()
            }
            if (checkMatchReserversion.imageHeight > 0) {
                this.specialLikePopoverImageHeight =
                    checkMatchReserversion.imageHeight.toInt()
            }

            if (checkMatchReserversion.error_message != null && checkMatchReserversion.error_message.length > 0) {
                this.message_when_do_special_like =
                    checkMatchReserversion.error_message
            }
        } else {
            // Any other reply, such as null or an empty message, resets the popover to an empty
            // image at 272 by 58.
            this.specialLikePopoverImage = ""
            this.specialLikePopoverImageWidth = 272
            this.specialLikePopoverImageHeight = 58
        }
    } catch (e: Exception) {
        // failures while applying the result are ignored
    }
}
