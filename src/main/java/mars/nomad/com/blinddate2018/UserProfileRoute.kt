/*
 * Shows a user's profile as a navigation destination, taking the user id from the route arguments
 * and passing the NavHostController along.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.member.UserProfileView

internal class UserProfileRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing userId argument becomes an empty string, which is passed on unchanged.
        val userId = backStackEntry.arguments?.getString("userId") ?: ""
        UserProfileView(userId, navController = navController)
    }
}
