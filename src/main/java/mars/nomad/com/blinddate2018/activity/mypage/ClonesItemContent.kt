/*
 * Composable renderer called with a lazy-list item scope and an index. It looks up the
 * DatingStyleClone at that index, draws an editable row for it, then adds 24 dp of vertical space
 * below. The scope argument is not used.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.model.mypage.DatingStyleClone
import mars.nomad.com.blinddate2018.model.mypage.DatingStyleViewModel

class ClonesItemContent(
    private val items: List<DatingStyleClone>,
    private val viewModel: DatingStyleViewModel
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // Only the clone's questionId is passed, with null turned into an empty string, and
        // viewModel.forceUpdate is read anew each time this runs.
        DatingStyleRowEdit2(viewModel, item.questionId ?: "", forceUpdate = viewModel.forceUpdate)
        Spacer(modifier = Modifier.height(24.dp))
    }
}
