package mars.nomad.com.blinddate2018.activity.community

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.community.CommunityShowPost
import mars.nomad.com.blinddate2018.community.CommunityUpdate
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme

/**
 * Shows one community post (CommunityShowPost) opened from the feed, search, my posts or a
 * notification, and the edit screen of one's own post (CommunityUpdate). Extras: "postId" (Long),
 * "category" (the category's display name, optional) and "commentId" (Long, optional: the comment
 * to highlight). Back from the post closes it.
 */
class CommunityPostShowActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val postId = intent.getLongExtra("postId", 0L)
        val category = intent.getStringExtra("category")
        val commentId = intent.getLongExtra("commentId", 0L)
        setContent {
            BlinddateJetpackComposeTheme {
                val navController = rememberNavController()
                NavHost(navController = navController, startDestination = "post") {
                    composable("post") {
                        CommunityShowPost(
                            navController,
                            postIdLong = postId,
                            categoryName = category,
                            initialPost = null,
                            onBack = { finish() },
                            commentId = commentId
                        )
                    }
                    composable(CommonConstant.NAV_HOST_ROUTE_POST_UPDATE) {
                        CommunityUpdate(navController, it.arguments?.getString("postId") ?: "")
                    }
                }
            }
        }
    }
}
