/*
 * Lays out three attachment cards in a row inside a lazy list item, each bound to one of the
 * model's image1, image2 and image3 slots. Tapping a card does not change the model. It writes
 * three caller-owned states: whether that slot is empty, which slot was tapped (0, 1 or 2), and
 * showingImageSource set to true. The caller reads these to act.
 */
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * This function only writes the three MutableState parameters, and only from click handlers. Each
 * handler is remembered against viewModel alone, so the same state objects must be passed on every
 * recomposition.
 */
@Composable
private fun LazyItemScope.RequestCertificationIncomeAttachments(viewModel: RequestCertificationItemModel, cardWidth: Dp, attachSpacingPx: Dp, isAddingNew: MutableState<Boolean>, selectedImageIndex: MutableState<Int>, showingImageSource: MutableState<Boolean> ){
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
    // img1
        val image1Action = remember(viewModel)  {{
            // This runs at click time, not at composition, so it sees the slot's current value. An
            // empty slot sets isAddingNew to true; a filled one sets it to false.
            val isFirstCase: Boolean = viewModel.image1 == null
            isAddingNew.value = isFirstCase
            // This is a zero-based slot index; the second and third handlers write 1 and 2.
            selectedImageIndex.value = 0
            showingImageSource.value = true
        }}
        CertAttachedView(
            modifier = Modifier.clickable(onClick = image1Action),
            null,
            uri = viewModel.image1,
            size = cardWidth
        )
        // Spacers sit only between cards, so the row is 3 × cardWidth + 2 × attachSpacingPx wide.
        // For example, 100.dp cards with 8.dp spacing give 316.dp.
        Spacer(modifier = Modifier.width(attachSpacingPx))
    // img2
        val image2Action = remember(viewModel)  {{
            val isFirstCase: Boolean = viewModel.image2 == null
            isAddingNew.value = isFirstCase
            // For example, tapping this card while image2 is null sets isAddingNew to true,
            // selectedImageIndex to 1 and showingImageSource to true.
            selectedImageIndex.value = 1
            showingImageSource.value = true
        }}
        CertAttachedView(
            modifier = Modifier.clickable(onClick = image2Action),
            null,
            uri = viewModel.image2,
            size = cardWidth
        )
        Spacer(modifier = Modifier.width(attachSpacingPx))
    // img3
        val image3Action = remember(viewModel)  {{
            val isFirstCase: Boolean = viewModel.image3 == null
            isAddingNew.value = isFirstCase
            selectedImageIndex.value = 2
            showingImageSource.value = true
        }}
        CertAttachedView(
            modifier = Modifier.clickable(onClick = image3Action),
            null,
            uri = viewModel.image3,
            size = cardWidth
        )
    }
}
