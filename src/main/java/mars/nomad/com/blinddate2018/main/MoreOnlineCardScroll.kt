/*
 * Asks the view model for more online cards, handing it a callback that sets shouldScrollToTop to
 * true.
 */
package mars.nomad.com.blinddate2018.main

import androidx.compose.runtime.MutableState
import mars.nomad.com.blinddate2018.model.main.OnlineModel

internal suspend fun moreOnlineCardScroll(
    viewModel: OnlineModel,
    shouldScrollToTop: MutableState<Boolean>,
) {
    viewModel.moreOnlineCard {
        shouldScrollToTop.value = true
    }
}
