/*
 * Renders a subtitle string as a lazy-list item, using the Pretendard font at size 14 and weight
 * 300.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomFonts
import mars.nomad.com.blinddate2018.ui.theme.CustomText

class SubtitleText(private val subtitle: String): ModelItem {
    @Composable
    override fun LazyItemScope.Content() {
        // This uses the same text color as TitleText, but with a smaller size and a lighter
        // weight, and it sets an explicit line height of 20.0.
        CustomText(
            Modifier,
            CustomFonts.pretendard,
            subtitle,
            14,
            FontWeight.W300,
            Color(0xFF293739),
            lineHeight = 20.0
        )
    }
}
