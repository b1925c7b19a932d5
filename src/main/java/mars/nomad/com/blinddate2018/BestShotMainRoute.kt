/*
 * Turns BestShotMainView into a navigation destination, raising the shared verticalBestShotInit
 * flag before rendering it.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.contents.bestshot.BestShotMainView

class BestShotMainRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Runs each time this body composes, and before the view, so the view always reads the
        // flag as true.
        CommonConstant.verticalBestShotInit = true
        BestShotMainView(navController)
    }
}
