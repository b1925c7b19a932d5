/*
 * Supplies navigation destination content for the voice recording screen and forwards only the
 * navigation controller to RecordingMyVoice. Route arguments are not read.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.voice.RecordingMyVoice

fun RecordingMyVoiceScreen(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    RecordingMyVoice(navController = navController)
}
