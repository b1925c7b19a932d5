/*
 * Renders one lazy-list row by looking up items[index] and passing that entry to
 * ScoreHistoryItem2; an index outside the list throws.
 */
package mars.nomad.com.blinddate2018.contents.score

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import mars.nomad.com.blinddate2018.api.model.contents.EvalResultDataModel

/**
 * Item content: one history row per entry.
 */
class ScoreHistoryIndexedItem(
    private val items: List<EvalResultDataModel>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val evalResultDataModel = items[index]
        ScoreHistoryItem2(item = evalResultDataModel)
    }
}
