/*
 * Builds one lazy-list item for the best-shot screen. It shows a 16dp-padded heading, an 18dp gap,
 * then BestShotProfileSection built from the shared view model state, and finally a 20dp gap
 * before the next item.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal class BestShotProfileItem(
    private val viewModelState: MutableState<BestShotViewModel>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CustomText(
            modifier = Modifier.padding(
                horizontal = 16.dp
            ),
            text = "둘 중 더 매력적인 사진을 선택해 주세요",
            fontSize = 19,
            color = Color(0xFF293739)
        )

        Spacer(modifier = Modifier.height(18.dp))

        // Reading viewModelState.value during composition subscribes this item to the state, so
        // assigning a new BestShotViewModel recomposes the section with it.
        BestShotProfileSection(
            model = viewModelState.value
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}
