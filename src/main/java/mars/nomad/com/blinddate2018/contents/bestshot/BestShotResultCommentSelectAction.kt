/*
 * Tap action for a result comment: on the given view model, it sets the comment's reply_seq as the
 * selected comment, then shows the select-best popup.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import mars.nomad.com.blinddate2018.api.model.contents.BestProfileCommentDataModel
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel

class BestShotResultCommentSelectAction(
    private val viewModel: BestShotViewModel,
    private val comment: BestProfileCommentDataModel
) : () -> Unit {
    override fun invoke() {
        viewModel.selectComment(comment.reply_seq)
        viewModel.showSelectBestPopup()
    }
}
