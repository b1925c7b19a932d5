/*
 * Fills an empty voice-question list with a NoDataView whose message depends on the view model: a
 * "fetching the list" notice while isModelLoading() is true, otherwise a "list is empty" notice.
 */
package mars.nomad.com.blinddate2018.contents.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.model.contents.VoiceModel

class VoiceQuestionListEmptyContent (private val viewModelDelegate: MutableState<VoiceModel>){
    @Composable
    operator fun invoke (scope: LazyItemScope){
        if(viewModelDelegate.value.isModelLoading()){
            NoDataView("목록을 가져오고 있습니다.")
        }else{
            NoDataView("목록이 비어있습니다.")
        }
    }
}
