package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Three fixed attachment slots tied to image1, image2 and image3. A tap passes the slot's index
 * and whether it is empty to onClickSlot.
 */
class AttachedImagesRow(private val viewModel: RequestCertificationItemModel,
                        private val cardWidth: Dp,
                        private val attachSpacing: Dp,
                        private val onClickSlot: (Int, Boolean) -> Unit): ModelItem
{
    @Composable
    override fun LazyItemScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            CertAttachedView(
                Modifier.clickable {
                    // The flag is true only when this slot has no image yet. The index maps 0 to
                    // image1, 1 to image2 and 2 to image3.
                    onClickSlot(0, viewModel.image1 == null)
                },
                imageUrl = null,
                uri = viewModel.image1,
                size = cardWidth
            )
            // Spacers sit only between slots, so the row is 3 × cardWidth + 2 × attachSpacing
            // wide, e.g. 3 × 100dp + 2 × 8dp = 316dp.
            Spacer(Modifier.width(attachSpacing))

            CertAttachedView(
                Modifier.clickable {
                    onClickSlot(1, viewModel.image2 == null)
                },
                imageUrl = null,
                uri = viewModel.image2,
                size = cardWidth
            )
            Spacer(Modifier.width(attachSpacing))

            CertAttachedView(
                Modifier.clickable {
                    onClickSlot(2, viewModel.image3 == null)
                },
                imageUrl = null,
                uri = viewModel.image3,
                size = cardWidth
            )
        }
    }

}
