/*
 * Draws the user's own evaluation section inside a lazy list item. After 26dp of space, it shows a
 * heading, the profile result part and trailing space when the view model has a target profile.
 * Otherwise it shows a no-data message.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

class BestShotMyResultResultItem(
    private val viewModel: BestShotViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(26.dp))
        // Only this branch adds the 18dp and 60dp spacing; the no-data view comes straight after
        // the top spacer.
        if (viewModel.hasTargetProfile) {
            CustomText_Me_f20s(
                text = "내 평가 결과",
                fontSize = 19,
                fontWeight = FontWeight.Normal,
                color = Color(0xFF293739)
            )
            Spacer(modifier = Modifier.height(18.dp))
            BestShotProfilePartMyResult(
                viewModel
            )
            Spacer(modifier = Modifier.height(60.dp))
        } else NoDataView("평가 데이터가 없습니다.")
    }
}
