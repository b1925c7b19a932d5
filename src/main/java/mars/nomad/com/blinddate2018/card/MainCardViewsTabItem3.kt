/*
 * Renders a lazy-list item made of a 60dp spacer followed by the card grid. It passes neither a
 * subtitle nor a blur flag, so MainCardViewsTabInner uses its own defaults for both. It differs
 * from MainCardViewsTabItem2 in its constructor parameter order and in not computing isBlurred
 * from the list type.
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

/**
 * This holds everything MainCardViewsTabInner needs except a blur choice, so listType here affects
 * the grid only through how MainCardViewsTabInner uses it.
 */
internal class MainCardViewsTabItem3(
    private val list: List<SimpleProfile>,
    private val title: String,
    private val navController: NavController,
    private val horizontalPadding: Dp,
    private val gridSpacing: Dp,
    private val gridSpacingVertical: Dp,
    private val cardWidth: Dp,
    private val cardHeight: Dp,
    private val model: MainCardViewModel,
    private val listType: CardListType,
    private val isRecevedProfileExchange: Boolean) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The factor 1f changes nothing, so the gap is 60dp, the same as in MainCardViewsTabItem2.
        Spacer(Modifier.height(60.dp * 1f))
        // subTitle and isBlurred are left to their default values
        MainCardViewsTabInner(list, title, navController = navController, horizontalPadding = horizontalPadding,
                gridSpacing = gridSpacing, gridSpacingVertical = gridSpacingVertical, cardWidth = cardWidth,
                cardHeight = cardHeight, model = model, listType = listType,
                isRecevedProfileExchange = isRecevedProfileExchange)
    }
}
