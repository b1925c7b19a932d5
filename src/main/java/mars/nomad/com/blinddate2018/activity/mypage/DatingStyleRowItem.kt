/*
 * Renders one row of a lazy list of dating-style questions: it looks up the entry at the given
 * index, shows the editor for that entry's question id, and adds a 24dp gap below it.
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

class DatingStyleRowItem(
    private val viewModel: DatingStyleViewModel,
    private val items: List<DatingStyleClone>
){
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int){
        // Indexes straight into items, so the caller must pass an index inside the list; anything
        // else throws instead of skipping the row.
        val item = items[index]
        val questionId = item.questionId
            // A null questionId is handed on as an empty string, so the editor is still shown for
            // that row rather than the row being dropped.
            DatingStyleRowEdit2(viewModel, questionId ?: "")
        Spacer(Modifier.height(24.dp))
    }
}
