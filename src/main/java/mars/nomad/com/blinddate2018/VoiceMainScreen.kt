/*
 * Supplies navigation destination content for VoiceMainView and forwards only the navigation
 * controller. Route arguments are not read.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.voice.VoiceMainView

fun VoiceMainScreen(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    VoiceMainView(navController = navController)
}
