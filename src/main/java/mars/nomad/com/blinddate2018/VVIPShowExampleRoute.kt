/*
 * Renders VVIPShowExample with only the NavHostController. Unlike the other VVIP routes, it
 * fetches no model through getVVIPModel(), and its scope and entry go unused.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.vvip.VVIPShowExample

class VVIPShowExampleRoute(
    private val navController: NavHostController
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        VVIPShowExample(navController)
    }
}
