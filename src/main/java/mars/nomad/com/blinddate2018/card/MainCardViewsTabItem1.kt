/*
 * Renders one lazy-list item. It derives two display flags from the list type and hands them, with
 * the data, layout sizes and navigation captured by the constructor, to MainCardViewsTabInner.
 * invoke must run in a composable context with a LazyItemScope receiver.
 */
package mars.nomad.com.blinddate2018.card

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.model.card.MainCardViewModel

internal class MainCardViewsTabItem1(
    private val listType: CardListType,
    private val list: List<SimpleProfile>,
    private val title: String,
    private val subTitle: String,
    private val navController: NavController,
    private val horizontalPadding: Dp,
    private val gridSpacing: Dp,
    private val gridSpacingVertical: Dp,
    private val cardWidth: Dp,
    private val cardHeight: Dp,
    private val model: MainCardViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // True only for ProfileExchangeReceived; every other list type gives false.
        val isRecevedProfileExchange = listType == CardListType.ProfileExchangeReceived
        // Every list type except ReceivedLikePremium is blurred, so ProfileExchangeReceived, for
        // example, is shown blurred.
        val isBlurred = listType != CardListType.ReceivedLikePremium
        // The arguments are positional, so their order must follow MainCardViewsTabInner's
        // parameters, with subTitle third.
        MainCardViewsTabInner(list, title, subTitle, navController, horizontalPadding, gridSpacing, gridSpacingVertical, cardWidth,
                cardHeight, model, isBlurred, listType, isRecevedProfileExchange)
    }
}
