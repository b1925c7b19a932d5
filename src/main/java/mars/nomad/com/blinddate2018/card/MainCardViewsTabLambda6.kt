/*
 * Holds the full set of inputs for mainCardViewsTabScreen and runs it when called with a Composer
 * and an Int. It carries the same kinds of data for three sections as MainCardViewsTabLambda5, but
 * it targets the screen-level function. It also carries three changed values, which it forwards
 * untouched.
 */
package mars.nomad.com.blinddate2018.card

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.model.card.MainCardViewModel

/**
 * Dimensions are stored as Float, not Dp, so they reach mainCardViewsTabScreen as raw numbers.
 */
class MainCardViewsTabLambda6(
    val profiles: List<SimpleProfile>,
    val profiles1: List<SimpleProfile>,
    val profiles2: List<SimpleProfile>,
    val title: String,
    val subTitle: String,
    val subTitle1: String,
    val navController: NavController,
    val horizontalPadding: Float,
    val gridSpacing: Float,
    val gridSpacingVertical: Float,
    val cardWidth: Float,
    val cardHeight: Float,
    val model: MainCardViewModel,
    val listType: CardListType,
    val listType1: CardListType,
    val listType2: CardListType,
    val subTitle2: String,
    val isRecevedProfileExchange: Boolean,
    val changed: Int,
    val changed1: Int,
    val changed2: Int) : Function2<Composer, Int, Any> {
    /**
     * Arguments go out in field order, with the Composer and Int added last. Reordering the fields
     * without updating this call would silently swap values of the same type, such as the three
     * subtitles or the three list types.
     */
    override operator fun invoke(p1: Composer, p2: Int): Any {
        return mainCardViewsTabScreen(profiles, profiles1, profiles2, title, subTitle, subTitle1, navController, horizontalPadding, gridSpacing,
                gridSpacingVertical, cardWidth, cardHeight, model, listType, listType1, listType2, subTitle2, isRecevedProfileExchange, changed,
                changed1, changed2, p1, p2)
    }
}
