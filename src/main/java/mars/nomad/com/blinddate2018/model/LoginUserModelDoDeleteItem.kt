/*
 * Deletes one log item on the server and removes it locally when a response comes back; the
 * progress flag is cleared in every outcome.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil
import java.util.concurrent.CancellationException

internal suspend fun LoginUserModel.doDeleteItemTask(itemId: Long) {
    try {
        val result = BoardService.retrofitService.deleteLogs(UserUtil.getLoginUserId(), itemId.toString())
        if (result != null) {
            removeItem(itemId)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops instead of being swallowed by the
        // generic catch.
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        isLogActionMethodProgress = false
    }
}
