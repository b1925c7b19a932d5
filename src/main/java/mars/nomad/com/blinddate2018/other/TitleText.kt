/*
 * Renders a title string as a lazy-list item, using the Pretendard font at size 15 and weight 500.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomFonts
import mars.nomad.com.blinddate2018.ui.theme.CustomText

class TitleText(private val title: String): ModelItem {
    @Composable
    override fun LazyItemScope.Content() {
        // No line height is passed, so whatever default CustomText declares applies, unlike
        // SubtitleText, which sets 20.0.
        CustomText(
            Modifier,
            CustomFonts.pretendard,
            title,
            15,
            FontWeight.W500,
            Color(0xFF293739)
        )
    }

}
