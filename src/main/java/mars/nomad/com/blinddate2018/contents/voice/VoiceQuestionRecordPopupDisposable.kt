/*
 * Cleanup for a disposable effect: when the effect leaves composition, dispose clears the view
 * model's currentContext so the model stops holding that context.
 */
package mars.nomad.com.blinddate2018.contents.voice

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import mars.nomad.com.blinddate2018.model.contents.VoiceModel

class VoiceQuestionRecordPopupDisposable(val viewModelDelegate:MutableState<VoiceModel>) : DisposableEffectResult {
    override fun dispose() {
        val viewModelState = viewModelDelegate.value
        viewModelState.currentContext = null
    }
}
