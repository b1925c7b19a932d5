/*
 * Adapts LeaveOrRestScreen into a navigation destination whose two callbacks drive the shared
 * NavHostController.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.other.LeaveOrRestScreen

internal class LeaveOrRestRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Leave pushes the NAV_WITHDRAW route. Back pops only when an entry lies beneath this one,
        // so it does nothing when this screen is the first destination.
        LeaveOrRestScreen(
            onNavigateToLeave = { navController.navigate("NAV_WITHDRAW") },
            onBackPressed = { if (navController.previousBackStackEntry != null) navController.popBackStack() }
        )
    }
}
