/*
 * Supplies navigation destination content for OneMoreIntroduceView and forwards only the
 * navigation controller. The back stack entry and its arguments are not used.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.main.OneMoreIntroduceView

fun OneMoreIntroduceScreen(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    OneMoreIntroduceView(navController = navController)
}
