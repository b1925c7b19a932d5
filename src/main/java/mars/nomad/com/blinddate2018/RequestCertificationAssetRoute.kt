/*
 * Exposes RequestCertificationAsset as a navigation destination whose only exit, onDismiss, pops
 * the back stack.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.other.RequestCertificationAsset

internal class RequestCertificationAssetRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The previousBackStackEntry check keeps dismiss from popping the only entry, so
        // dismissing does nothing when this screen is alone on the stack.
        RequestCertificationAsset(
            onDismiss = { if (navController.previousBackStackEntry != null) navController.popBackStack() }
        )
    }
}
