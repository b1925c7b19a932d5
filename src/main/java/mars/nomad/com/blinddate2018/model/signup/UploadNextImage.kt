/*
 * Uploads one image's original and thumbnail parts, stores the response under its index in the
 * view model's result map, then advances the index and asks the view model to upload the next
 * image.
 */
package mars.nomad.com.blinddate2018.model.signup

import mars.nomad.com.blinddate2018.api.DfsService
import mars.nomad.com.blinddate2018.api.model.common.UploadPictureResponseModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun uploadNextImage(
    originalPart: MultipartBody.Part,
    thumbnailPart: MultipartBody.Part,
    bodyInput: HashMap<String, RequestBody>,
    viewModel: SignupViewModel,
    index: Int
) {
    // 해당 이미지 업로드 후 다음 이미지 업로드
    try {
        val response = DfsService.retrofitService.fileUpdate(
            originalPart,
            thumbnailPart,
            bodyInput
        )
        // A null response or an exception leaves no entry for this index, yet the index still
        // advances so the chain continues.
        response?.let {
            val newMap = viewModel.uploadResults.toMutableMap()
            newMap[index] = it
            viewModel.uploadResults = newMap
        }
    } catch (e: Exception) { }

    // 다음 이미지 업로드
    viewModel.currentIndex++
    viewModel.uploadNextImage()
}
