/*
 * Builds the lazy-list item that holds BestShotButtonSection, with a 20dp spacer above and below
 * it. The navigation controller and the view model read from the shared state pass straight
 * through to the section.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel

internal class ButtonSectionItem(
    private val navController: NavController,
    private val viewModelState: MutableState<BestShotViewModel>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(20.dp))

        // The model is read from the state on each composition, so the buttons follow any newly
        // assigned view model.
        BestShotButtonSection(
            navController = navController,
            viewModel = viewModelState.value
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}
