/*
 * Exposes RequestCertificationJob as a navigation destination, with onDismiss as its one way back.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.other.RequestCertificationJob

internal class RequestCertificationJobRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Dismiss pops one entry only when a previous entry exists. When this screen is the sole
        // destination, the callback is a no-op.
        RequestCertificationJob(
            onDismiss = { if (navController.previousBackStackEntry != null) navController.popBackStack() }
        )
    }
}
