/*
 * Bans a comment through the board service as the logged-in user, then clears the loading flag and
 * shows a post-action alert; only success calls loadMoreItems(true).
 */
package mars.nomad.com.blinddate2018.model.community

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil

internal suspend fun banCommentJob(targetId: Long, viewModel: CommunityPostModel): Unit = with(viewModel) {
    // Any thrown exception becomes null and so takes the error branch.
    val response = try {
        BoardService.retrofitService.banComment(targetId, UserUtil.getLoginUserId())
    } catch (e: Exception) {
        null
    }
    showPostActionLoading = false
    if (response != null) {
        showPostActionAlert = true
        postActionAlertMessage = "댓글을 차단하였습니다."
        loadMoreItems(true)
    } else {
        showPostActionAlert = true
        postActionAlertMessage = "오류가 발생하였습니다."
    }
}
