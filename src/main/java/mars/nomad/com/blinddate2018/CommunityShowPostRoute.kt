/*
 * Opens a single community post as a navigation destination, reading the post id and category name
 * from the route arguments and wiring back navigation to the shared NavHostController.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.community.CommunityShowPost

internal class CommunityShowPostRoute(
    private val navController: NavHostController
) {
    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both arguments are read as nullable strings, so a missing argument reaches the screen as
        // null rather than failing here.
        val postId = backStackEntry.arguments?.getString("postId")
        val categoryName = backStackEntry.arguments?.getString("categoryName")
        // No preloaded post is passed, so the screen gets only the converted id to identify the
        // post.
        CommunityShowPost(
            navController,
            postIdLong = stringToLongWithDefault(postId),
            categoryName = categoryName,
            initialPost = null,
            onBack = {
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            }
        )
    }
}
