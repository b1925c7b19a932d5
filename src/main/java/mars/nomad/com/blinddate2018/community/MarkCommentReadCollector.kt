/*
 * Marks one comment as read: for each emitted index, the comments list is replaced by a copy in
 * which that item, if new, becomes its read copy.
 */
package mars.nomad.com.blinddate2018.community

import kotlinx.coroutines.flow.FlowCollector

import mars.nomad.com.blinddate2018.model.community.CommunityPostModel

class MarkCommentReadCollector(
    private val viewModel: CommunityPostModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.comments = viewModel.comments.mapIndexed { i, item ->
            if (i == value && item.isNew()) {
                item.copyForMarkRead()
            } else {
                item
            }
        }
    }
}
