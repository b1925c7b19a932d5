package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

class ProfileInputView5PhotoItemContent(
    private val imageSize: Dp,
    private val isAddingNew: MutableState<Boolean>,
    private val selectedImageIndex: MutableState<Int?>,
    private val showImageSource: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(i: Int, item: ProfileImage, flag: Boolean) {
        // A tap sets isAddingNew only when the slot has neither uri nor url, records
        // index i, then sets showImageSource.
        ProfilePhotoItem(
            uri = item.uri,
            imageUrl = item.url,
            size = imageSize,
            onImageClick = { isAddingNew.value = item.uri == null && item.url == null; selectedImageIndex.value = i; showImageSource.value = true },
            index = i
        )
    }
}
