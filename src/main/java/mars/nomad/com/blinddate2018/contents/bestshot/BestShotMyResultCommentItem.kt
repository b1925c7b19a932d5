/*
 * Draws one row of the result page's comment list as a comment item that, when tapped, selects
 * that comment and opens the select-best popup.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileCommentDataModel
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel

class BestShotMyResultCommentItem(
    private val items: List<Any?>,
    private val viewModel: BestShotViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast is unchecked, so a non-comment entry at this index throws a ClassCastException.
        val item = items[index] as BestProfileCommentDataModel
        val isListLSelect =
            viewModel.isListLSelect
        BestShotCommentItem(
            item,
            remember(viewModel, item) {
                BestShotResultCommentSelectAction(
                    viewModel,
                    item
                )
            }, z = isListLSelect
        )
    }
}
