/*
 * Supplies navigation destination content, in the lambda shape a composable route expects, that
 * shows the current user's own profile with the id read from UserUtil.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.member.UserProfileView
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * The route arguments are not read here. A null id is passed on as an empty string, and flagOne is
 * true.
 */
fun CurrentUserProfileScreen(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { backStackEntry ->
    val userId = UserUtil.getUserId()
    UserProfileView(userId ?: "", flagOne = true, navController = navController)
}
