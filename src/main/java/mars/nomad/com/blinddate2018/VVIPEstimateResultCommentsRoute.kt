/*
 * Renders VVIPEstimateResultComments for its destination with the NavHostController and the model
 * from getVVIPModel(). That model is fetched each time invoke runs, and the scope and entry go
 * unused.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.vvip.VVIPEstimateResultComments

class VVIPEstimateResultCommentsRoute(
    private val navController: NavHostController
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        VVIPEstimateResultComments(navController, getVVIPModel())
    }
}
