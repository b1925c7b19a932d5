/*
 * Connects a navigation destination to BlockMyContractView, passing it the shared LoginUserModel
 * and a back callback.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.activity.mypage.BlockMyContractView
import mars.nomad.com.blinddate2018.model.LoginUserModel

class BlockMyContractRoute(
    private val sharedViewModel: LoginUserModel,
    private val navController: NavHostController
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        BlockMyContractView(currentLoginUser = sharedViewModel, onBackClick = {
            if (navController.previousBackStackEntry != null) {
                navController.popBackStack()
            }
        })
    }
}
