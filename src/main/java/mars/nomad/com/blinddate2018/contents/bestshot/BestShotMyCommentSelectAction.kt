/*
 * Tap action for a comment: on the view model read from the state holder, it records the comment's
 * reply_seq as the selected comment, then shows the select-best popup.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.runtime.MutableState
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileCommentDataModel
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel

class BestShotMyCommentSelectAction(
    private val comment: BestProfileCommentDataModel,
    private val viewModelDelegate: MutableState<BestShotViewModel>
) : () -> Unit {
    override fun invoke() {
        viewModelDelegate.value.selectComment(comment.reply_seq)
        viewModelDelegate.value.showSelectBestPopup()
    }
}
