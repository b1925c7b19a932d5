/*
 * Immutable recording snapshot, changed via copy(); it starts not recording, with outputFile null.
 */
package mars.nomad.com.blinddate2018.model.contents

data class VoiceRecorderState (
    val isRecording: Boolean = false,
    val remainingSeconds:Int = 30000,
    val outputFile: String? = null
)
