/*
 * Captures three profile lists with their titles, subtitles and list types so that
 * mainCardViewsTabLazyContent can later fill a LazyListScope with them. Invoking it is the class's
 * only behaviour, and it adds no logic of its own.
 */
package mars.nomad.com.blinddate2018.card

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.model.card.MainCardViewModel

/**
 * The numbered fields (profiles1, title1, listType2 and so on) are separate values. Their order
 * here must line up with mainCardViewsTabLazyContent's parameters, which mix lists, titles and
 * types differently from MainCardViewsTabLambda6.
 */
class MainCardViewsTabLambda5(
    val profiles: List<SimpleProfile>,
    val profiles1: List<SimpleProfile>,
    val listType: CardListType,
    val profiles2: List<SimpleProfile>,
    val title: String,
    val subTitle: String,
    val navController: NavController,
    val horizontalPadding: Float,
    val gridSpacing: Float,
    val gridSpacingVertical: Float,
    val cardWidth: Float,
    val cardHeight: Float,
    val model: MainCardViewModel,
    val title1: String,
    val listType1: CardListType,
    val isRecevedProfileExchange: Boolean,
    val subTitle1: String,
    val listType2: CardListType) : Function1<LazyListScope, Any> {
    /**
     * The LazyListScope that receives the items goes last, after all the captured fields.
     */
    override operator fun invoke(p1: LazyListScope): Any {
        return mainCardViewsTabLazyContent(profiles, profiles1, listType, profiles2, title, subTitle, navController, horizontalPadding,
                gridSpacing, gridSpacingVertical, cardWidth, cardHeight, model, title1, listType1, isRecevedProfileExchange, subTitle1,
                listType2, p1)
    }
}
