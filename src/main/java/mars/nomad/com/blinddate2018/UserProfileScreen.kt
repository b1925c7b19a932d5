/*
 * Supplies navigation destination content for a user profile whose id comes from the route's
 * userId argument.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.member.UserProfileView

/**
 * A missing argument becomes an empty string. Because flagOne is not passed, UserProfileView's
 * default applies.
 */
fun UserProfileScreen(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { backStackEntry ->
    val userId = backStackEntry.arguments?.getString("userId")
    UserProfileView(userId ?: "", navController = navController)
}
