/*
 * Builds a lazy-list item that renders BestShotCommentList from the shared view model state. A new
 * model assigned to that state recomposes the list.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel

internal class CommentListItem(
    private val viewModelState: MutableState<BestShotViewModel>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        BestShotCommentList(
            model = viewModelState.value
        )
    }
}
