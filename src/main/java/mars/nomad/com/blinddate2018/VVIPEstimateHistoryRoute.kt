/*
 * Renders VVIPEstimateHistory for its destination, supplying the NavHostController and the model
 * returned by getVVIPModel(). That model is fetched again each time invoke runs.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.vvip.VVIPEstimateHistory

class VVIPEstimateHistoryRoute(
    private val navController: NavHostController
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        VVIPEstimateHistory(navController, getVVIPModel())
    }
}
