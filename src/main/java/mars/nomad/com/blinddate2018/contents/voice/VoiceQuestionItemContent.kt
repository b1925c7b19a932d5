/*
 * Draws one row of a lazy voice-question list by taking the VoiceContents at the given index and
 * passing it to VoiceQuestionItem along with the shared target, playback, reply, view-model and
 * popup states.
 */
package mars.nomad.com.blinddate2018.contents.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents
import mars.nomad.com.blinddate2018.model.contents.VoiceModel

class VoiceQuestionItemContent(val items: List<VoiceContents>,val targetContentsDelegate: MutableState<VoiceContents?>,val playVoiceContentsDelegate:MutableState<VoiceContents?>,val isReplyDelegate : MutableState<Boolean>,val viewModelDelegate:MutableState<VoiceModel>,val showRecordingPopupDelegate:MutableState<Boolean>) {
    @Composable
    operator fun invoke (scope: LazyItemScope, index: Int) {
        // Throws on an index outside items, so the list's item count must equal items.size.
        val contents = items[index]
        // Keying by id ties each row's remembered state to its item rather than to its position.
        key(contents.id) {
            VoiceQuestionItem(targetContentsDelegate = targetContentsDelegate, playVoiceContentsDelegate = playVoiceContentsDelegate, isReplyDelegate = isReplyDelegate, viewModelDelegate = viewModelDelegate, showRecordingPopupDelegate = showRecordingPopupDelegate, contents)
        }
    }
}
