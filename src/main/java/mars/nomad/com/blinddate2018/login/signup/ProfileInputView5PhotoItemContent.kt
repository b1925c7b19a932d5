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
        // A tap sets isAddingNew only when the slot has neither localUri nor serverUrl, records
        // index i, then sets showImageSource.
        ProfilePhotoItem(
            localUri = item.localUri,
            serverUrl = item.serverUrl,
            imageSize = imageSize,
            onImageClick = { isAddingNew.value = item.localUri == null && item.serverUrl == null; selectedImageIndex.value = i; showImageSource.value = true },
            i = i
        )
    }
}
