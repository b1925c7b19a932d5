/*
 * Deletes a comment as the logged-in user, then clears the post-action loading flag; results go to
 * the common alert rather than the post-action alert.
 */
package mars.nomad.com.blinddate2018.model.community

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil

internal suspend fun doDeleteCommentJob(itemId: Long, viewModel: CommunityPostModel): Unit = with(viewModel) {
    val deleteResponse = try {
        BoardService.retrofitService.deleteComment(itemId, UserUtil.getLoginUserId())
    } catch (e: Exception) {
        null
    }
    showPostActionLoading = false
    // Any non-null response counts as success and triggers loadMoreItems(true); exceptions arrive
    // here as null.
    if (deleteResponse != null) {
        showCommonAlert = true
        showCommonAlertMessage = "댓글을 삭제하였습니다."
        loadMoreItems(true)
    } else {
        showCommonAlert = true
        showCommonAlertMessage = "댓글을 삭제할 수 없습니다."
    }
}
