/*
 * Shows the help center as a navigation destination, passing it the NavHostController and the
 * LoginUserModel given at construction, so the screen works with the same model instance the
 * caller holds.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.other.HelpCenterView

internal class HelpCenterRoute(
    private val navController: NavHostController,
    private val sharedViewModel: LoginUserModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        HelpCenterView(navController, sharedViewModel)
    }
}
