/*
 * Renders a lazy-list item: a fixed 60dp gap followed by the card grid from MainCardViewsTabInner,
 * with no subtitle. Unlike MainCardViewsTabItem1, the exchange flag comes in through the
 * constructor instead of being derived here, and blurring depends on ReceivedLikeNormal.
 */
package mars.nomad.com.blinddate2018.card

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.model.card.MainCardViewModel

internal class MainCardViewsTabItem2(
    private val listType: CardListType,
    private val list: List<SimpleProfile>,
    private val title: String,
    private val navController: NavController,
    private val horizontalPadding: Dp,
    private val gridSpacing: Dp,
    private val gridSpacingVertical: Dp,
    private val cardWidth: Dp,
    private val cardHeight: Dp,
    private val model: MainCardViewModel,
    private val isRecevedProfileExchange: Boolean) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Multiplying by 1f leaves the height at 60dp. The spacer sets this section apart from the
        // item above it in the list.
        Spacer(Modifier.height(60.dp * 1f))
        // Every list type except ReceivedLikeNormal is blurred. ReceivedLikePremium is therefore
        // blurred here, although MainCardViewsTabItem1 shows it unblurred.
        val isBlurred = listType != CardListType.ReceivedLikeNormal
        // subTitle is left to its default value
        MainCardViewsTabInner(list, title, navController = navController, horizontalPadding = horizontalPadding,
                gridSpacing = gridSpacing, gridSpacingVertical = gridSpacingVertical, cardWidth = cardWidth,
                cardHeight = cardHeight, model = model, isBlurred = isBlurred, listType = listType,
                isRecevedProfileExchange = isRecevedProfileExchange)
    }
}
