package mars.nomad.com.blinddate2018.model.contents

/**
 * Defaults describe a stopped player at position zero with no known length.
 */
data class VoicePlayState (
    val isPlaying: Boolean = false,
    val totalMiliseconds: Long = 0,
    val currentMiliseconds: Long = 0,
    val currentPlaybackPosition: Float = 0f
)
