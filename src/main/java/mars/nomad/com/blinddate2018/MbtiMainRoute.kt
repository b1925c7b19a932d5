/*
 * Turns MBTIMain into a navigation destination, passing both the controller and a user model
 * through.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.mbti.MBTIMain
import mars.nomad.com.blinddate2018.model.LoginUserModel

/**
 * Keeps the LoginUserModel instance supplied at construction, so MBTIMain gets that same object on
 * every composition.
 */
class MbtiMainRoute(
    private val navController: NavHostController,
    private val sharedViewModel: LoginUserModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MBTIMain(navController, sharedViewModel)
    }
}
