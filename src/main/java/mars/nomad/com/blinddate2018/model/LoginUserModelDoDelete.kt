/*
 * Deletes the given log ids on the server, then leaves edit mode and reloads the log list; on
 * failure, only the progress flag is cleared.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil

internal suspend fun LoginUserModel.doDeleteTask(ids: String) {
    try {
        val result = BoardService.retrofitService.deleteLogs(UserUtil.getLoginUserId(), ids)
        isLogActionMethodProgress = false
        editMode = false
        loadMoreLogAction(true)
    } catch (e: Exception) {
        isLogActionMethodProgress = false
    }
}
