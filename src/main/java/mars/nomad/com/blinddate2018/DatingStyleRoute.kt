/*
 * Shows DatingStyleView for the signed-in user, whose id comes from UserUtil.getUserId() rather
 * than from a route argument. It passes true as the second argument, where TargetDatingStyleRoute
 * passes false.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.activity.mypage.DatingStyleView
import mars.nomad.com.blinddate2018.util.UserUtil

class DatingStyleRoute(
    private val navController: NavHostController
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        DatingStyleView(UserUtil.getUserId(),true, navController)
    }
}
