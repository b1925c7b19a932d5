/*
 * Exposes RequestCertification as a navigation destination. Unlike the asset, edu and job routes,
 * it passes the whole NavHostController instead of a dismiss callback, so navigation is decided
 * inside RequestCertification.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.other.RequestCertification

internal class RequestCertificationRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        RequestCertification(navController)
    }
}
