package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.member.UserProfileView

internal class UserProfileRoute(
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // If the arguments bundle or the userId key is missing, this yields an empty string, which
        // is still passed to the profile view.
        val userId = backStackEntry.arguments?.getString("userId") ?: ""
        UserProfileView(userId = userId, fromNavigation = true, navController = navController)
    }
}
