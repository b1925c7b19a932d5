/*
 * Shows DatingStyleView for another user, whose id is read from the "targetId" route argument. It
 * passes false as the second argument, where the signed-in user's route passes true.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.activity.mypage.DatingStyleView

class TargetDatingStyleRoute(
    private val navController: NavHostController
) {
    @Composable
    fun invoke(scope: AnimatedContentScope,backStackEntry:NavBackStackEntry){
        val targetId = backStackEntry.arguments?.getString("targetId")
        // If the argument is missing, nothing is composed and the destination stays blank instead
        // of failing.
        targetId?.let {
            DatingStyleView(targetId, false, navController)
        }
    }
}
