/*
 * Records that a post has been seen. Its id moves into the visible set and out of the new-post
 * set, and the new-post count is then resynced from that set's size.
 */
package mars.nomad.com.blinddate2018.community

import kotlinx.coroutines.CoroutineScope

import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.model.community.CommunityModel
import mars.nomad.com.blinddate2018.util.DebugLogger

class VisiblePostUpdate(
    private val viewModel: CommunityModel,
    private val item: Post
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        DebugLogger.e("post", "post added")
        (viewModel.visiblePostSet.value as HashSet<Long>).add(item.id)
        (viewModel.newPostSet.value as HashSet<Long>).remove(item.id)
        // When the new-post set empties, the toast flag is cleared; nothing here sets it back.
        if ((viewModel.newPostSet.value as HashSet<Long>).isEmpty()) {
            viewModel.isShowNewPostsToast.value = false
        }
        viewModel.newPostCount.value = (viewModel.newPostSet.value as HashSet<Long>).size
    }
}
