/*
 * Click callback that sets the shared lock state to true and then launches the post detail
 * activity for one post through the result launcher. The intent carries the post's category as a
 * full-path label, plus its postId.
 */
package mars.nomad.com.blinddate2018.community

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import mars.nomad.com.blinddate2018.activity.community.CommunityPostShowActivity
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.util.StringUtil

class OpenPostShowAction(
    private val context: Context,
    private val item: Post,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val lockState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // The lock is set first, so it is already true by the time the launch happens.
        lockState.value = true

        val intent = Intent(context, CommunityPostShowActivity::class.java)
        intent.putExtra("category", StringUtil.postCategoryToKoreanFullPath(item.category))
        intent.putExtra("postId", item.postId)
        launcher.launch(intent)
    }
}
