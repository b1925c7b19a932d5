/*
 * Posts a new comment as a string map through the board service; an "ok" reply clears the draft
 * and reloads items with the callback, anything else shows the common alert.
 */
package mars.nomad.com.blinddate2018.model.community

import java.util.HashMap

import mars.nomad.com.blinddate2018.api.BoardService

internal suspend fun saveCommentJob(
    bId: String,
    replayId: String,
    actualReplyId: String,
    userId: String,
    nickname: String,
    gender: String,
    content: String,
    viewModel: CommunityPostModel,
    callback: (Boolean) -> Unit
): Unit = with(viewModel) {
    val commentBody = HashMap<String, String>()
    // The post id is sent under both key spellings
    commentBody["post_id"] = bId
    commentBody["postId"] = bId
    commentBody["group_id"] = replayId
    commentBody["reply_id"] = actualReplyId
    commentBody["user_id"] = userId
    commentBody["nickname"] = nickname
    commentBody["gender"] = gender
    commentBody["content"] = content
    val response = try {
        BoardService.retrofitService.createComment(postId, commentBody)
    } catch (e: Exception) {
        null
    }
    // Success needs a non-null "ok" message in any case, e.g. "OK"; a null response or null
    // message falls to the alert path.
    if (response != null && response.message != null && response.message.equals("ok", true)) {
        writingComment = ""
        loadMoreItems(true, callback)
    } else {
        showCommonAlertMessage = "댓글을 작성할 수 없습니다."
        if (response != null) {
            // Server text replaces the default message unless it is exactly "fail"; this check is
            // case-sensitive, so "FAIL" would be shown as is.
            if (response.message != null && (! response.message.equals("fail"))) {
                showCommonAlertMessage = response.message
            }
        }
        showCommonAlert = true
    }
}
