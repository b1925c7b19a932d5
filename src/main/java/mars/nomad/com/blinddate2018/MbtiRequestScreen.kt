/*
 * Supplies navigation destination content for the MBTI request form. Its back action sends the
 * user to the MBTI list route.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.mbti.MBTIRequest

fun MbtiRequestScreen(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    MBTIRequest(
        navController = navController,
        onBack = {
            if (navController.previousBackStackEntry != null) {
                // The current entry is popped only when an earlier entry exists, so the start
                // destination stays on the stack. The list route is then pushed in every case.
                navController.popBackStack()
            }
            navController.navigate("contents_mbti_list")
        }
    )
}
