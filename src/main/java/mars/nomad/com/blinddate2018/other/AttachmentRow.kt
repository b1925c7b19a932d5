/*
 * Draws one lazy-list item holding three image slots side by side, bound in order to image1,
 * image2 and image3 of viewModel and separated by spacers of attachSpacing. The row keeps no state
 * of its own. The three MutableState values belong to the caller and are written only from the
 * slot click handlers. Each handler records which slot was tapped and whether it is empty, then
 * raises the flag that shows the image source choice. Code reading those states recomposes after a
 * tap, while this row reads only viewModel and the two Dp values.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import kotlin.jvm.functions.Function3

class AttachmentRow (
private val viewModel: RequestCertificationItemModel,
private val cardWidth: Dp,
private val attachSpacing: Dp,
private val isAddingNew: MutableState<Boolean>,
private val selectedImageIndex: MutableState<Int>,
private val showingImageSource: MutableState<Boolean>
): Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        index: Int,
    ) {
        // Skipped only when no parameter changed and the composer allows skipping
        if (index and 0b10001 != 0b10000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-739180784, index, -1, "mars.nomad.com.blinddate2018.other.RequestCertificationJob.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationJob.kt:232)")
            }
            // The fields are copied into locals that the click lambdas below capture. Each lambda
            // writes through the same MutableState objects, not through copies of their values.
            val model = viewModel
            val cardWidth = cardWidth
            val attachSpacing = attachSpacing
            val isAddingNew = isAddingNew
            val selectedImageIndex = selectedImageIndex
            val showingImageSource = showingImageSource
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    // Tapping a slot opens the image source picker for that slot
                    CertAttachedView(
                        modifier = Modifier.clickable {
                            // isAddingNew becomes true only when this slot has no image, so a tap
                            // on a filled slot is marked as a replacement rather than an addition.
                            isAddingNew.value = model.image1 == null
                            selectedImageIndex.value = 0
                            // This write comes last in the handler, so when the flag turns true
                            // the slot index and the add flag are already set for whatever reacts
                            // to it.
                            showingImageSource.value = true
                        },
                        null,
                        image = model.image1,
                        cardWidth = cardWidth,
                        composer = composer,
                        changed = 48,
                        default = 0,
                    )
                    Spacer(
                        modifier = Modifier.width(attachSpacing),
                        composer = composer,
                        changed = 6,
                    )
                    CertAttachedView(
                        modifier = Modifier.clickable {
                            // Index 1 pairs with image2, so throughout the row the stored index is
                            // the image number minus one.
                            isAddingNew.value = model.image2 == null
                            selectedImageIndex.value = 1
                            showingImageSource.value = true
                        },
                        null,
                        image = model.image2,
                        cardWidth = cardWidth,
                        composer = composer,
                        changed = 48,
                        default = 0,
                    )
                    Spacer(
                        modifier = Modifier.width(attachSpacing),
                        composer = composer,
                        changed = 6,
                    )
                    CertAttachedView(
                        modifier = Modifier.clickable {
                            // Index 2 pairs with image3, and no spacer follows this slot. The row
                            // therefore holds three slots and two gaps of attachSpacing.
                            isAddingNew.value = model.image3 == null
                            selectedImageIndex.value = 2
                            showingImageSource.value = true
                        },
                        null,
                        image = model.image3,
                        cardWidth = cardWidth,
                        composer = composer,
                        changed = 48,
                        default = 0,
                    )
                },
                composer = composer,
                changed = 6,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the row emitted last time stays as it was, including its click
            // handlers bound to the same state objects.
            composer.skipToGroupEnd()
        }
    }
}
