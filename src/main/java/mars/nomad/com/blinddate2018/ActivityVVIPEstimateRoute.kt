/*
 * Shows the VVIP estimate screen as a navigation destination, handing it the model returned by
 * getVVIPModel() and the shared NavHostController.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.vvip.estimate.ActivityVVIPEstimate

internal class ActivityVVIPEstimateRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The animation scope and back stack entry are accepted to fit the destination signature
        // but are not read here.
        ActivityVVIPEstimate(getVVIPModel(), navController)
    }
}
