package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.other.RequestCertificationRealAsset

internal class RequestCertificationRealAssetRoute(
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Back pops only when an earlier entry exists, so pressing back on the first screen of the
        // graph leaves the stack untouched.
        RequestCertificationRealAsset(onBackClick = { if (navController.previousBackStackEntry != null) { navController.popBackStack() } })
    }
}
