/*
 * Supplies navigation destination content for the online list, handing the shared LoginUserModel
 * and the navigation controller to OnlineListView.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.main.OnlineListView
import mars.nomad.com.blinddate2018.model.LoginUserModel

/**
 * This function takes the model first, which is the reverse of MbtiListScreen's parameter order.
 */
fun OnlineListScreen(
    sharedViewModel: LoginUserModel,
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    OnlineListView(sharedViewModel, navController = navController)
}
