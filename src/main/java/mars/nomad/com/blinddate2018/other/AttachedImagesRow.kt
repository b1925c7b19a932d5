package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Three fixed attachment slots tied to image1, image2 and image3. The three MutableStates belong
 * to the caller, which reacts when a slot is tapped.
 */
class AttachedImagesRow(private val viewModel: RequestCertificationItemModel,
                        private val cardWidth: Dp,
                        private val attachSpacing: Dp,
                        private val isAddingNew: MutableState<Boolean>,
                        private val selectedImageIndex: MutableState<Int>,
                        private val showingImageSource: MutableState<Boolean>): ModelItem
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
                    // isAddingNew is true only when this slot has no image yet. The index set
                    // below maps 0 to image1, 1 to image2 and 2 to image3.
                    isAddingNew.value = viewModel.image1 == null
                    selectedImageIndex.value = 0
                    showingImageSource.value = true
                },
                Uri = null,
                image = viewModel.image1,
                viewWidth = cardWidth
            )
            // Spacers sit only between slots, so the row is 3 × cardWidth + 2 × attachSpacing
            // wide, e.g. 3 × 100dp + 2 × 8dp = 316dp.
            Spacer(Modifier.width(attachSpacing))

            CertAttachedView(
                Modifier.clickable {
                    isAddingNew.value = viewModel.image2 == null
                    selectedImageIndex.value = 1
                    showingImageSource.value = true
                },
                Uri = null,
                image = viewModel.image2,
                viewWidth = cardWidth
            )
            Spacer(Modifier.width(attachSpacing))

            CertAttachedView(
                Modifier.clickable {
                    isAddingNew.value = viewModel.image3 == null
                    selectedImageIndex.value = 2
                    showingImageSource.value = true
                },
                Uri = null,
                image = viewModel.image3,
                viewWidth = cardWidth
            )
        }
    }

}
