/*
 * Turns ProfileScoreScreen into a navigation destination, supplying its back and history callbacks
 * from the controller.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.score.ProfileScoreScreen

class ProfileScoreRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ProfileScoreScreen(
            navController = navController,
            onBackPressed = {
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            },
            onNavigateToHistory = {
                navController.navigate("contents_score_history")
            }
        )
    }
}
