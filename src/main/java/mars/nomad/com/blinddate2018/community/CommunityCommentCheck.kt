package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.api.model.community.Comment
import mars.nomad.com.blinddate2018.model.community.CommunityPostModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_969A9B
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * One comment row of a post. A deleted comment (deletedAt set) shows only a notice; any other is
 * drawn by CommunityComment. The comment opened from a notification (commentId) is highlighted.
 * On a live post a tap on one's own comment opens its options (delete).
 */
@Composable
fun CommunityCommentCheck(
    isDeleted: Boolean,
    commentId: Long,
    comment: Comment,
    viewModel: CommunityPostModel
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (commentId > 0L && comment.id == commentId) Color(0xFFEFFAFE) else Color.White)
            .clickable(enabled = !isDeleted && comment.deletedAt == null && comment.user_id == UserUtil.getLoginUserId()) {
                viewModel.selectedComment = comment
                viewModel.showCommentOptions = true
            }
    ) {
        if (comment.deletedAt != null) {
            CustomText(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                text = "삭제된 댓글입니다.",
                fontSize = 14,
                color = color_969A9B
            )
        } else {
            CommunityComment(comment, viewModel)
        }
    }
}
