/*
 * Exposes LogActionListScreen as a navigation destination. It passes along a LoginUserModel
 * supplied by the caller and the NavHostController, so the screen handles its own navigation.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.activity.extra.LogActionListScreen
import mars.nomad.com.blinddate2018.model.LoginUserModel

/**
 * sharedViewModel is handed to the screen as it is; this route never reads it itself.
 */
internal class LogActionListRoute(
    private val sharedViewModel: LoginUserModel,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        LogActionListScreen(sharedViewModel, navController)
    }
}
