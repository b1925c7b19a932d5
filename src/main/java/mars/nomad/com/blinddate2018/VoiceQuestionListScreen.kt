/*
 * Supplies navigation destination content for VoiceQuestionList and forwards only the navigation
 * controller. The back stack entry is not read.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.voice.VoiceQuestionList

fun VoiceQuestionListScreen(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    VoiceQuestionList(navController = navController)
}
