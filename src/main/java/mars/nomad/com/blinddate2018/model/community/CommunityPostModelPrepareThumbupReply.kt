/*
 * Likes a comment as the logged-in user and reports the outcome through the post-action alert; a
 * duplicate like and a failed call leave items unreloaded.
 */
package mars.nomad.com.blinddate2018.model.community

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.model.community.Comment
import mars.nomad.com.blinddate2018.util.UserUtil

internal suspend fun prepareThumbupReplyJob(comment: Comment, viewModel: CommunityPostModel): Unit = with(viewModel) {
    val response = try {
        BoardService.retrofitService.likeComment(comment.id, UserUtil.getLoginUserId())
    } catch (e: Exception) {
        null
    }
    if (response != null) {
        // The DUPLICATE match ignores case, so "duplicate" also lands here; any other message,
        // including null, counts as a fresh like.
        if (response.message != null && response.message.equals("DUPLICATE", true)) {
            showPostActionAlert = true
            postActionAlertMessage = "이미 좋아요를 한 댓글입니다"
        } else {
            showPostActionAlert = true
            postActionAlertMessage = "댓글을 좋아요 하였습니다."
            loadMoreItems(true)
        }
    } else {
        showPostActionAlert = true
        postActionAlertMessage = "댓글 좋아요 중 오류가 발생하였습니다."
    }
}
