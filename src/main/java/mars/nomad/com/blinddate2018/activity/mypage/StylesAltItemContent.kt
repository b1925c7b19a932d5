/*
 * Composable renderer that, for a given index, draws a DatingStyleRow for the DatingStyle at that
 * position and then a 24 dp spacer. The LazyItemScope argument goes unused.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.api.model.mypage.DatingStyle
import mars.nomad.com.blinddate2018.model.mypage.DatingStyleViewModel

class StylesAltItemContent(
    private val items: List<DatingStyle>,
    private val viewModel: DatingStyleViewModel
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws, so callers must pass indices below items.size.
        val item = items[index]
        DatingStyleRow(viewModel, item)
        Spacer(modifier = Modifier.height(24.dp))
    }
}
