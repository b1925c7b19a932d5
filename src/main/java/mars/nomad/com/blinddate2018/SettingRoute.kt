/*
 * Connects a navigation destination to SettingView, giving it the NavHostController, the shared
 * LoginUserModel and a separate back callback.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.activity.mypage.SettingView
import mars.nomad.com.blinddate2018.model.LoginUserModel

class SettingRoute(
    private val navController: NavHostController,
    private val sharedViewModel: LoginUserModel
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SettingView(onNavigateBack = {
            if (navController.previousBackStackEntry != null) {
                navController.popBackStack()
            }
        }, navController = navController,
            sharedViewModel = sharedViewModel
        )
    }
}
