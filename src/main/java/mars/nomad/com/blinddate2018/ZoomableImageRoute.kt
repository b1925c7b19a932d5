/*
 * Shows ZoomableImageView for the image URL carried in the back stack entry's url argument.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import java.net.URLDecoder
import mars.nomad.com.blinddate2018.common.ZoomableImageView

internal class ZoomableImageRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val url = URLDecoder.decode(backStackEntry.arguments?.getString("url"), "utf-8")
        ZoomableImageView(url ?: "", controller = navController)
    }
}
