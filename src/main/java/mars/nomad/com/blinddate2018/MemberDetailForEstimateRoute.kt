/*
 * Opens a member detail view from the VVIP estimate flow, reading a user id and three indexes from
 * the route arguments and giving the view the VVIP model and a close action.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.vvip.estimate.MemberDetailForEstimate

internal class MemberDetailForEstimateRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val userId = backStackEntry.arguments?.getString("userId") ?: ""
        // A missing index becomes -1, but a present value that is not an integer makes toInt throw
        // NumberFormatException.
        val index1 = backStackEntry.arguments?.getString("index1")?.toInt() ?: -1
        val index2 = backStackEntry.arguments?.getString("index2")?.toInt() ?: -1
        val index3 = backStackEntry.arguments?.getString("index3")?.toInt() ?: -1
        // With inclusive = false, closing pops everything above the estimate route and leaves it
        // on top; if that route is not on the stack, popBackStack pops nothing.
        MemberDetailForEstimate(userId, getVVIPModel(), index1, index2, index3, onClose = {
            navController.popBackStack("contents/vvip/estimate", inclusive = false)
        }, navController = navController)
    }
}
