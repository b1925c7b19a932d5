/*
 * Renders every hot post from the community model as a non-notice row inside one lazy list item.
 * Each row's click opens that post's detail screen through the supplied activity result launcher.
 * Nothing is emitted when the hot post list is empty.
 */
package mars.nomad.com.blinddate2018.community

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import mars.nomad.com.blinddate2018.activity.community.CommunityPostShowActivity
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.model.community.CommunityModel
import mars.nomad.com.blinddate2018.util.StringUtil

class CommunityHotPostItem(
    private val viewModel: CommunityModel,
    private val lockState: MutableState<Boolean>,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {

    @Composable
    operator fun invoke(p1: LazyItemScope) {

        if (viewModel.hotPosts.value.isNotEmpty()) {
            val hot = viewModel.hotPosts.value

            for (post in hot) {
                CommunityNoticeInner(
                    {
                        // Set before the launch, so the shared lock is already true when the
                        // detail activity starts; nothing in this class clears it.
                        lockState.value = true

                        val intent = Intent(context, CommunityPostShowActivity::class.java)
                        // The category is sent as the full-path label built by StringUtil, not as
                        // the raw category value on the post.
                        intent.putExtra("category", StringUtil.postCategoryToKoreanFullPath(post.category))
                        intent.putExtra("postId", post.postId)
                        launcher.launch(intent)

                    }
                    ,
                    post = post,
                    isNotice = false
                )
            }
        }
    }
}
