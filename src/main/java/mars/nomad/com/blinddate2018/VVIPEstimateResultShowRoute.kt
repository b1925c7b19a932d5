/*
 * Renders VVIPEstimateResultShow for its destination, handing it the NavHostController together
 * with the model returned by getVVIPModel().
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.vvip.VVIPEstimateResultShow

class VVIPEstimateResultShowRoute(
    private val navController: NavHostController
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val estimateId = stringToLongWithDefault(backStackEntry.arguments?.getString("id"))
        VVIPEstimateResultShow(navController, getVVIPModel())
    }
}
