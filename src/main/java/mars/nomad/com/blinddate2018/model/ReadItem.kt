/*
 * Asks the board service to mark a log action read and, when a reply arrives, marks it read
 * locally.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.model.community.LogAction
import mars.nomad.com.blinddate2018.util.UserUtil

suspend fun LoginUserModel.readItemRequest(logAction: LogAction) {
    try {
        val response = BoardService.retrofitService.markRead(logAction.id, UserUtil.getLoginUserId())
        if (response != null) {
            markReadItem(logAction.id)
        }
    } finally {
        // Cleared in finally so the progress flag resets even when the request throws; the
        // exception still reaches the caller.
        isLogActionMethodProgress = false
    }
}
