/*
 * Turns VerticalBestShotScreen into a navigation destination, raising the shared init flag and
 * wiring its apply action.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.contents.VerticalBestShotScreen

class VerticalBestShotRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Set before the screen composes, as the main best-shot route also does, so the flag is
        // true here as well.
        CommonConstant.verticalBestShotInit = true
        // The apply callback pushes the apply route above this screen, so back returns here.
        VerticalBestShotScreen(navController, onGoBestShotApply = {
            navController.navigate("contents_npb_apply")
        })
    }
}
