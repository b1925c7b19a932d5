/*
 * Supplies navigation destination content for VoiceContentsView and wires two callbacks. The back
 * callback pops the stack, and the list callback opens the voice question list route.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.contents.voice.VoiceContentsView

fun VoiceContentsScreen(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    VoiceContentsView(
        navController = navController,
        onNavigateBack = {
            if (navController.previousBackStackEntry != null) {
                // The stack is popped only when an earlier entry exists, so the start destination
                // is never removed. On that destination, back does nothing.
                navController.popBackStack()
            }
        },
        onNavigateToList = {
            navController.navigate("contents_voice_question_list")
        }
    )
}
