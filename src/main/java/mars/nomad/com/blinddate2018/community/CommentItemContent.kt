/*
 * Renders one comment row in a lazy list by taking the item at the given index and passing it,
 * with the post's deleted state, to CommunityCommentCheck.
 */
package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import mars.nomad.com.blinddate2018.api.model.community.Comment
import mars.nomad.com.blinddate2018.model.community.CommunityPostModel

class CommentItemContent(
    private val items: List<*>,
    private val viewModel: CommunityPostModel,
    private val commentId: Long
) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        // Throws if the entry at i is not a Comment.
        val item = items[i] as Comment
        // A missing post counts as deleted
        CommunityCommentCheck(
            viewModel.post?.post_deleted != 0,
            commentId,
            item,
            viewModel
        )
    }
}
