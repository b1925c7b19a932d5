package mars.nomad.com.blinddate2018.other

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import mars.nomad.com.blinddate2018.R

// Items of the job certification list (RequestCertificationJob). Each returns the item's content,
// which the list invokes at once.

/** Section title, size 15 at W500. */
internal fun certificationTitle(title: String): @Composable LazyItemScope.() -> Unit =
    { with(TitleText(title)) { Content() } }

/** Guide text under the title, size 14 at W300. */
internal fun certificationNotice(notice: String): @Composable LazyItemScope.() -> Unit =
    { with(SubtitleText(notice)) { Content() } }

/** Certificate card with the job icon: the certification's name and the professions it covers. */
internal fun certificationProfessions(name: String, professions: String): @Composable LazyItemScope.() -> Unit =
    { CertificateCard(iconRes = R.drawable.certification_icon_job, certName = name, certDesc = professions) }

/**
 * The three image slots. A tap records whether the slot is empty and its index, then opens the
 * image source menu.
 */
internal fun certificationImageSlots(
    model: RequestCertificationItemModel,
    itemWidth: Dp,
    photoSpacing: Dp,
    isSlotEmpty: MutableState<Boolean>,
    selectedIndex: MutableState<Int?>,
    showSelectPopup: MutableState<Boolean>
): @Composable LazyItemScope.() -> Unit = {
    with(AttachedImagesRow(model, itemWidth, photoSpacing) { index, isEmpty ->
        isSlotEmpty.value = isEmpty
        selectedIndex.value = index
        showSelectPopup.value = true
    }) { Content() }
}

/** The submit button, enabled once an image is attached; it uploads the images. */
internal fun certificationActions(model: RequestCertificationItemModel, context: Context): @Composable LazyItemScope.() -> Unit =
    { with(UploadButton(model, context)) { Content() } }
