/*
 * Shows the income certification request as a navigation destination whose only link to navigation
 * is a dismiss callback.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.other.RequestCertificationIncome

internal class RequestCertificationIncomeRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Dismissing pops only when a previous entry exists, so it never removes the only entry on
        // the stack.
        RequestCertificationIncome(onDismiss = { if (navController.previousBackStackEntry != null) { navController.popBackStack() } })
    }
}
