package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.other.HelpCenterView

internal class HelpCenterRoute(
    private val navController: NavHostController,
    private val sharedViewModel: LoginUserModel
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // The navigation controller and the shared login model are fixed constructor values, so
        // every invocation passes the same instances.
        HelpCenterView(navController, sharedViewModel)
    }
}
