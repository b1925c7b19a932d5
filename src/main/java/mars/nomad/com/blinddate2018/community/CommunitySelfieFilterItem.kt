/*
 * Shows a right-aligned toggle for the selfie category. The toggle flips the model's
 * showSelfieOnly filter and reloads the post list from scratch. The row appears only when the
 * model's current category is "SELFIE"; for any other category this composable emits nothing. The
 * button reads the same MutableState that its click flips, so recomposition updates the icon and
 * label to match the new filter state.
 */
package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.model.community.CommunityModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

class CommunitySelfieFilterItem(
    private val viewModel: CommunityModel
) {

    @Composable
    operator fun invoke(p1: LazyItemScope) {
        if (viewModel.mCategory.value == "SELFIE") {
            val model = viewModel

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer takes all free width, so the toggle sits at the right edge
                // even though the row uses Arrangement.Start.
                Spacer(Modifier.weight(1f))
                // The reload uses needInit, so the list is rebuilt under the flipped filter
                // instead of adding to the old results.
                TextButton(
                    onClick = {
                        model.showSelfieOnly.value = !model.showSelfieOnly.value
                        model.loadMoreItems(needInit = true)
                    }
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When the filter is on, the check drawable is drawn as an Icon with a
                        // dark tint. When it is off, it is drawn as an Image in its own colors.
                        if(model.showSelfieOnly.value)  Icon(painterResource(R.drawable.search_check), null, tint =  Color(0xFF293739)) else Image(painterResource(R.drawable.search_check), null)
                        Spacer(Modifier.width(4.dp))
                        // The label turns from light grey to the same dark color as the tinted
                        // icon when the filter is on.
                        CustomText(text = "이성글만 보기", fontSize = 14, lineHeight = 22.0, color = if (
                            model.showSelfieOnly.value) Color(0xFF293739) else Color(0xFFB2BCBD), fontWeight = FontWeight.W400)
                    }
                }
            }
        }
    }
}
