/*
 * Bans a comment's author through the board service as the logged-in user, then clears the loading
 * flag and shows a post-action alert with a success or error message.
 */
package mars.nomad.com.blinddate2018.model.community

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil

internal suspend fun banCommentUserJob(targetUserId: String, viewModel: CommunityPostModel): Unit = with(viewModel) {
    val banResponse = try {
        BoardService.retrofitService.banUser(targetUserId, UserUtil.getLoginUserId())
    } catch (e: Exception) {
        null
    }
    showPostActionLoading = false
    // Unlike the comment ban, success here does not reload items.
    if (banResponse != null) {
        showPostActionAlert = true
        postActionAlertMessage = "작성자를 차단하였습니다."
    } else {
        showPostActionAlert = true
        postActionAlertMessage = "작성자 차단 중 오류가 발생하였습니다."
    }
}
