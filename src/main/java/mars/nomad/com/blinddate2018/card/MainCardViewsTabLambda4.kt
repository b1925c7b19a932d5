/*
 * Packages the arguments for mainCardViewsTabContent into an object that can be called with a
 * Composer and an Int, so the content call can run later. Sizes are stored as raw Float values
 * rather than Dp, and subTitle may be null.
 */
package mars.nomad.com.blinddate2018.card

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.model.card.MainCardViewModel

/**
 * The three changed values are stored and passed along without being read here.
 */
class MainCardViewsTabLambda4(
    val list: List<SimpleProfile>,
    val title: String,
    val subTitle: String?,
    val navController: NavController,
    val horizontalPadding: Float,
    val gridSpacing: Float,
    val gridSpacingVertical: Float,
    val cardWidth: Float,
    val cardHeight: Float,
    val model: MainCardViewModel,
    val isRecevedProfileExchange: Boolean,
    val listType: CardListType,
    val isNotReceivedLikePremium: Boolean,
    val changed: Int,
    val changed1: Int,
    val changed2: Int) : Function2<Composer, Int, Any> {
    /**
     * Forwards every stored field in declaration order, then the Composer and Int it was called
     * with, and returns whatever mainCardViewsTabContent returns.
     */
    override operator fun invoke(p1: Composer, p2: Int): Any {
        return mainCardViewsTabContent(list, title, subTitle, navController, horizontalPadding, gridSpacing, gridSpacingVertical,
                cardWidth, cardHeight, model, isRecevedProfileExchange, listType, isNotReceivedLikePremium, changed,
                changed1, changed2, p1, p2)
    }
}
