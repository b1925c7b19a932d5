/*
 * Renders the profile entry at an index as an online grid cell, passing its location, age and
 * image plus a select action.
 */
package mars.nomad.com.blinddate2018.main

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.model.main.OnlineModel

internal class GridProfileItem(
    private val items: List<Any>,
    private val viewModel: OnlineModel,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The cast throws if this entry is not a SimpleProfile.
        val item = items[index] as SimpleProfile
        VerticalGridProfileCellForOnline(
            item.location.orEmpty(),
            item.age.orEmpty(),
            item.image.orEmpty(),
            remember(viewModel, item) { ProfileSelectAction(viewModel, item) },
            12.dp,
            158.dp,
        )
    }
}
