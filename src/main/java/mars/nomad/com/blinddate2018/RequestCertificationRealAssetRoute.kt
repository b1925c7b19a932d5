/*
 * Shows the real-asset certification request as a navigation destination, giving it no navigation
 * controller, only a callback for dismissal.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.other.RequestCertificationRealAsset

internal class RequestCertificationRealAssetRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Dismissing pops only when a previous entry exists; as the first entry on the stack, this
        // screen stays put when dismissed.
        RequestCertificationRealAsset(onDismiss = { if (navController.previousBackStackEntry != null) { navController.popBackStack() } })
    }
}
