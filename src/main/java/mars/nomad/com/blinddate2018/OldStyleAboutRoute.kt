/*
 * Shows the old-style about screen as a navigation destination, handing it the NavHostController
 * and ignoring the animation scope and back stack entry.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.other.OldStyleAbout

internal class OldStyleAboutRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        OldStyleAbout(navController)
    }
}
