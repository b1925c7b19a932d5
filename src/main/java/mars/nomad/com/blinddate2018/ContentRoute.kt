/*
 * Renders ContentView for a navigation destination, passing along the held LoginUserModel and
 * NavHostController. The animation scope and back-stack entry parameters are accepted but never
 * read.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.activity.main.ContentView
import mars.nomad.com.blinddate2018.model.LoginUserModel

class ContentRoute(
    private val sharedViewModel: LoginUserModel,
    private val navController: NavHostController
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ContentView(sharedViewModel,navController)
    }
}
