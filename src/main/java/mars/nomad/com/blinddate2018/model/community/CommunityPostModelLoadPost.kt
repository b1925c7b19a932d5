/*
 * Fetches a post into the model; failure sets loadPostFail, while success stores the first
 * returned post, sets the layout flag and starts loading further items.
 */
package mars.nomad.com.blinddate2018.model.community

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.util.UserUtil

internal suspend fun loadPostJob(postId: Long, viewModel: CommunityPostModel): Unit = with(viewModel) {
    val postResponse = try {
        BoardService.retrofitService.readPost(postId, UserUtil.getUserId())
    } catch (e: Exception) {
        null
    }
    // An exception and an empty list both count as failure, so index 0 is read only when present.
    if (postResponse == null || postResponse.isEmpty()) {
        isLoading = false
        loadPostFail = true
    } else {
        val firstPost: Post? = postResponse[0]
        post = firstPost
        // Selfie and meeting posts share the selfie layout
        if (firstPost != null) {
            // When the first element is null, isSelfie keeps its earlier value.
            isSelfie = firstPost.category == "SELFIE" || firstPost.category == "MEETING"
        }
        isLoading = false
        loadMoreItems()
    }
}
