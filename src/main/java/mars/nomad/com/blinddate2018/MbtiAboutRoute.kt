/*
 * Turns MBTIAbout into a navigation destination whose callable body renders it with the stored
 * controller.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.mbti.MBTIAbout

class MbtiAboutRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MBTIAbout(navController)
    }
}
