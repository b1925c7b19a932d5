/*
 * Draws the result page's button block inside a lazy list item, with 60dp of space above it and
 * 20dp below.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel

/**
 * Holds the view model directly rather than through a state holder, so pointing at another view
 * model needs a new instance.
 */
class BestShotMyResultButtonItem(
    private val viewModel: BestShotViewModel,
    private val navController: NavController
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(60.dp))
        BestShotButtonPartMyResult(
            viewModel,
            navController
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}
