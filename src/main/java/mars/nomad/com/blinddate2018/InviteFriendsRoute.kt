/*
 * Renders InviteFriendsView for its navigation destination, giving it only the NavHostController.
 * The animation scope and back-stack entry are ignored, so this route reads no arguments.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.common.InviteFriendsView

class InviteFriendsRoute(
    private val navController: NavHostController
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        InviteFriendsView(navController)
    }
}
