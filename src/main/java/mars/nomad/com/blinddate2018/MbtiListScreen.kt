/*
 * Supplies navigation destination content for MBTIList, passing it the navigation controller and
 * the shared LoginUserModel.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.mbti.MBTIList
import mars.nomad.com.blinddate2018.model.LoginUserModel

/**
 * The back stack entry is not read. The model given here reaches MBTIList as the same instance.
 */
fun MbtiListScreen(
    navController: NavHostController,
    sharedViewModel: LoginUserModel
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    MBTIList(navController = navController, loginUserModel = sharedViewModel)
}
