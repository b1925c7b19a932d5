/*
 * Builds the empty-state item for the best-shot list, showing NoDataView with a fixed message.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel

internal class NoDataItem(
    private val viewModelState: MutableState<BestShotViewModel>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {

        // The message is shown only when apiLoading is false, so this item renders nothing while a
        // request is running.
        if (!viewModelState.value.apiLoading) {
            NoDataView(
                text = "평가할 데이터가 없습니다."
            )
        }
    }
}
