/*
 * Immutable playback snapshot, changed via copy(); its defaults describe stopped, empty playback.
 */
package mars.nomad.com.blinddate2018.model.contents

data class VoicePlayState (
    val isPlaying: Boolean = false,
    val totalTime: Long = 0,
    val currentTime: Long = 0,
    val progress: Float = 0f
)
