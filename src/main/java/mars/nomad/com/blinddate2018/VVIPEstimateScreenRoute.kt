/*
 * Shows the VVIP estimate screen as a navigation destination, giving it the NavHostController and
 * the model from getVVIPModel().
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.vvip.estimate.VVIPEstimateScreen

internal class VVIPEstimateScreenRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Neither the animation scope nor the back stack entry is used; the screen gets no route
        // arguments.
        VVIPEstimateScreen(
            navController = navController,
            model = getVVIPModel()
        )
    }
}
