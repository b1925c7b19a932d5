/*
 * Supplies navigation destination content for VoiceBuyProfileList and forwards only the navigation
 * controller. The back stack entry is not read.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.voice.VoiceBuyProfileList

fun VoiceBuyProfileListScreen(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    VoiceBuyProfileList(navController = navController)
}
