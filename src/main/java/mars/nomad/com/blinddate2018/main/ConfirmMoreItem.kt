/*
 * Draws one grid cell holding a full-width rounded button between two spacers. Tapping the button
 * only sets the view model's showConfirmMore flag, so any visible reaction comes from whatever
 * observes that flag.
 */
package mars.nomad.com.blinddate2018.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.model.main.OnlineModel
import mars.nomad.com.blinddate2018.ui.theme.Typography
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE

internal class ConfirmMoreItem(private val viewModel: OnlineModel) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Spacer(modifier = Modifier.height(28.dp))

        Button(
            shape = RoundedCornerShape(40),
            colors = ButtonDefaults.buttonColors(
                containerColor = color_77D6F5,
                disabledContentColor = color_E9EBEE,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            onClick = {
                viewModel.showConfirmMore = true
            }) {
            // The label is looked up by resource key through localizedString and is cut to one
            // line with an ellipsis when it is too long.
            Text(
                text = "canned.message.choose".localizedString,
                style = Typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}
