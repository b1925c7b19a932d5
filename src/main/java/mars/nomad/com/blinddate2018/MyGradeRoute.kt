/*
 * Exposes MyGrade as a navigation destination. It hands over the NavHostController directly rather
 * than callbacks, so any navigation away from it is decided inside MyGrade.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.other.MyGrade

internal class MyGradeRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        MyGrade(navController)
    }
}
