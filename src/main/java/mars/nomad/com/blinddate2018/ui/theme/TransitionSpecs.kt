/*
 * Pairs the Float animation specs used when a transition enters and when it exits.
 */
package mars.nomad.com.blinddate2018.ui.theme

import androidx.compose.animation.core.AnimationSpec

data class TransitionSpecs(
    val enter: AnimationSpec<Float>,
    val exit: AnimationSpec<Float>
)
