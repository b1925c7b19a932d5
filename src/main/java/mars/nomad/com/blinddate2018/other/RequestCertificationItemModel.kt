/*
 * Holds the state of a certification request with up to three image slots, uploads each chosen
 * image as a JPEG plus a 400x400 thumbnail, then registers the request. The upload is a chain:
 * upload() resets the file numbers and sets the loading flag, uplaodImage1 hands off to
 * uplaodImage2, which hands off to uplaodImage3, and uplaodImage3 hands off to doUploadFinish.
 * Each step runs its network call in viewModelScope and moves on when its slot is empty or
 * unreadable. The order matters because doUploadFinish reads the three file numbers that the
 * earlier steps set. A slot that failed to upload is still sent as 0.
 */
package mars.nomad.com.blinddate2018.other

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.DfsService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.community.getBitmapFromPathOrUri
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.util.UserUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Extends TemplateModel, which supplies isModelLoading, showSimpleAlertCall and the dismiss-alert
 * fields. Since viewModelScope is used, TemplateModel is a ViewModel, so launched uploads are
 * cancelled with the model.
 */
class RequestCertificationItemModel : TemplateModel() {
    var certType by mutableStateOf("")
    var image1 by mutableStateOf<Uri?>(null)
    var image2 by mutableStateOf<Uri?>(null)
    var image3 by mutableStateOf<Uri?>(null)
    /**
     * File numbers returned by the storage upload, one per slot. 0 means no upload for that slot
     * in the current run, and 0 is what doUploadFinish sends then.
     */
    var image1FileSeq by mutableStateOf(0L)
    var image2FileSeq by mutableStateOf(0L)
    var image3FileSeq by mutableStateOf(0L)
    /**
     * In the shown code these are only read by isAttached, where a non-empty URL counts as an
     * attached image even with no Uri.
     */
    var imageUrl1 by mutableStateOf("")
    var imageUrl2 by mutableStateOf("")
    var imageUrl3 by mutableStateOf("")
    var image1Seq by mutableStateOf("")
    var image2Seq by mutableStateOf("")
    var image3Seq by mutableStateOf("")

    var uploadComplete by mutableStateOf(false)

    // The three slots in order, empty ones as null.
    val allUiItems: List<Uri?> get() = listOf(image1, image2, image3)

    /**
     * Set by upload() and read inside each upload coroutine to decode the bitmap. Storing the
     * application context keeps no Activity referenced by the model.
     */
    var currentContext: Context? = null

    fun initData(type: String) {
        certType = type
    }

    /**
     * True only when a type is set and at least one slot has a Uri or a URL. For example, certType
     * "" with image1 set gives false.
     */
    fun isAttached(): Boolean {
        return certType.isNotEmpty() &&
                (  image1 != null
                || image2 != null
                || image3 != null
                || imageUrl1.isNotEmpty()
                || imageUrl2.isNotEmpty()
                || imageUrl3.isNotEmpty()
                )
    }

    fun upload(context: Context) {

        // This guard checks only the local Uris, so slots filled only by URL do not pass it.
        if (  image1 == null
            && image2 == null
            && image3 == null
        )
        {
            showSimpleAlertCall("이미지를 선택해주세요.")
            return
        }

        // 스토리지업로드
        image1FileSeq = 0
        // With image1FileSeq just above, this clears numbers left from an earlier run. Without it,
        // a slot skipped this time would resend a stale number.
        image2FileSeq = 0
        image3FileSeq = 0

        this.currentContext = context.applicationContext

        isModelLoading = true

        // Returns at once, while the chain continues in coroutines. The request is registered only
        // when the last link calls doUploadFinish.
        uplaodImage1()

    }

    fun uplaodImage1() {

        // The local copy exists only for the null check. The coroutine below reads image1 again
        // when it decodes.
        val localImage1 = this.image1

        if ( localImage1 == null ) {
            uplaodImage2()
            return
        }

        viewModelScope.launch {

            // The multipart text fields are the same for all three slots. The login user id is
            // sent both as userId and as targetKey.
            val param = HashMap<String, RequestBody>()
            param["userId"] = UserUtil.getLoginUserId().toRequestBody()
            param["filePath"] = "BlindDate".toRequestBody()
            param["useUniqueFileName"] = "1".toRequestBody()
            param["useDateFolder"] = "1".toRequestBody()
            param["makeThumb"] = "0".toRequestBody()
            param["thumbWidth"] = "400".toRequestBody()
            param["thumbHeight"] = "400".toRequestBody()
            param["targetType"] = "CERTIFICATION".toRequestBody()
            param["targetKey"] = UserUtil.getLoginUserId().toRequestBody()

            // The result is null if the context or the slot is null, or if decoding fails. Any of
            // these skips straight to the next slot.
            val bitmap = currentContext?.let { image1?.let { it1 -> getBitmapFromPathOrUri(it, it1.toString()) } }

            if (bitmap == null) {
                uplaodImage2()
                return@launch
            }


            val stream = ByteArrayOutputStream()
            // The full image for slot 1 is encoded at JPEG quality 90, while slots 2 and 3 use
            // 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            var byteArray = stream.toByteArray()
            val requestFile = byteArray.toRequestBody("image/jpeg".toMediaType()) //받은파일을 multipart로.
            val body = MultipartBody.Part.createFormData("fileData", "file1.jpg", requestFile)

            // The thumbnail is always scaled to exactly 400x400, whatever the aspect ratio, so a
            // 1200x800 photo is squeezed to 400x400.
            val thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true)
            val stream2 = ByteArrayOutputStream()
            thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream2)
            val byteArray2 = stream2.toByteArray()

            val requestFile2 = byteArray2.toRequestBody("image/jpeg".toMediaType())
            val body2 = MultipartBody.Part.createFormData("thumbData", "thumb.jpg", requestFile2)

            // Any exception from the call becomes null, so a failed upload never stops the chain.
            val upResult = try {
                DfsService.retrofitService.fileUpdate(
                    file = body,
                    thumbfile = body2,
                    map = param
                )
            } catch (e: Exception) {
                null
            }

            // Only a positive file_seq is kept. Otherwise the slot stays 0, as the reset in
            // upload() left it.
            if (upResult != null && upResult.file_seq > 0L ) {
                image1FileSeq = upResult.file_seq
            }

            // Runs on both success and failure, so every path out of this step leads to the next
            // slot.
            uplaodImage2()
        }

    }

    /**
     * Same steps as uplaodImage1 for slot 2, with the full image at quality 100, and it hands off
     * to uplaodImage3.
     */
    fun uplaodImage2() {

        val localImage2 = this.image2

        if ( localImage2 == null ) {
            uplaodImage3()
            return
        }

        viewModelScope.launch {

            val param = HashMap<String, RequestBody>()
            param["userId"] = UserUtil.getLoginUserId().toRequestBody()
            param["filePath"] = "BlindDate".toRequestBody()
            param["useUniqueFileName"] = "1".toRequestBody()
            param["useDateFolder"] = "1".toRequestBody()
            param["makeThumb"] = "0".toRequestBody()
            param["thumbWidth"] = "400".toRequestBody()
            param["thumbHeight"] = "400".toRequestBody()
            param["targetType"] = "CERTIFICATION".toRequestBody()
            param["targetKey"] = UserUtil.getLoginUserId().toRequestBody()

            val bitmap = currentContext?.let { image2?.let { it1 -> getBitmapFromPathOrUri(it, it1.toString()) } }

            if (bitmap == null) {
                uplaodImage3()
                return@launch
            }


            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            var byteArray = stream.toByteArray()
            val requestFile = byteArray.toRequestBody("image/jpeg".toMediaType()) //받은파일을 multipart로.
            val body = MultipartBody.Part.createFormData("fileData", "file1.jpg", requestFile)

            val thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true)
            val stream2 = ByteArrayOutputStream()
            thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream2)
            val byteArray2 = stream2.toByteArray()

            val requestFile2 = byteArray2.toRequestBody("image/jpeg".toMediaType())
            val body2 = MultipartBody.Part.createFormData("thumbData", "thumb.jpg", requestFile2)

            val upResult = try {
                DfsService.retrofitService.fileUpdate(
                    file = body,
                    thumbfile = body2,
                    map = param
                )
            } catch (e: Exception) {
                null
            }

            if (upResult != null && upResult.file_seq > 0L ) {
                image2FileSeq = upResult.file_seq
            }

            uplaodImage3()
        }
    }

    /**
     * Last upload link. Both skip paths and the normal end call doUploadFinish, so registration
     * follows every run of the chain.
     */
    fun uplaodImage3() {
        val localImage3 = this.image3

        if ( localImage3 == null ) {
            doUploadFinish()
            return
        }

        viewModelScope.launch {

            val param = HashMap<String, RequestBody>()
            param["userId"] = UserUtil.getLoginUserId().toRequestBody()
            param["filePath"] = "BlindDate".toRequestBody()
            param["useUniqueFileName"] = "1".toRequestBody() //파일명 중복확인하여 유니크파일명 사용
            param["useDateFolder"] = "1".toRequestBody()  //파일을 날짜별폴더에 저장
            param["makeThumb"] = "0".toRequestBody() // 썸네일 생성 여부
            param["thumbWidth"] = "400".toRequestBody()
            param["thumbHeight"] = "400".toRequestBody()
            param["targetType"] = "CERTIFICATION".toRequestBody()
            param["targetKey"] = UserUtil.getLoginUserId().toRequestBody()

            val bitmap = currentContext?.let { image3?.let { it1 -> getBitmapFromPathOrUri(it, it1.toString()) } }

            if (bitmap == null) {
                doUploadFinish()
                return@launch
            }

            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val byteArray = stream.toByteArray()
            val requestFile = byteArray.toRequestBody("image/jpeg".toMediaType()) //받은파일을 multipart로.
            val body = MultipartBody.Part.createFormData("fileData", "file1.jpg", requestFile)

            val thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true)
            val stream2 = ByteArrayOutputStream()
            thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream2)
            val byteArray2 = stream2.toByteArray()

            val requestFile2 = byteArray2.toRequestBody("image/jpeg".toMediaType())
            val body2 = MultipartBody.Part.createFormData("thumbData", "thumb.jpg", requestFile2)

            val upResult = try {
                DfsService.retrofitService.fileUpdate(
                    file = body,
                    thumbfile = body2,
                    map = param
                )
            } catch (e: Exception) {
                null
            }

            if (upResult != null && upResult.file_seq > 0L ) {
                image3FileSeq = upResult.file_seq
            }

            doUploadFinish()
        }

    }

    /**
     * Clears the loading flag and then registers the request with the three file numbers collected
     * by the chain, sending 0 for slots that were not uploaded.
     */
    fun doUploadFinish() {

        viewModelScope.launch {

            isModelLoading = false

            // 인증정보 등록
            val result = PtmsService.retrofitService.uploadUserCertification(
                userId = UserUtil.getLoginUserId() ,
                type = certType,
                image1FileSeq = this@RequestCertificationItemModel.image1FileSeq,
                image2FileSeq = this@RequestCertificationItemModel.image2FileSeq,
                image3FileSeq = this@RequestCertificationItemModel.image3FileSeq
            )

            // Success needs a non-null result with isResult true, and it raises the dismissable
            // alert. Anything else shows the simple error alert.
            if (result != null && result.isResult) {

                showDissmissAlertMessage = "인증 신청 하였습니다."
                showDissmissAlert = true

            } else {
                showSimpleAlertCall("등록 중 오류가 발생하였습니다.")
            }
        }
    }

    /**
     * Index 0..2 selects slot 1..3. A null or out-of-range index changes nothing, and a null image
     * clears the chosen slot.
     */
    fun addImage(image: Uri? = null, index: Int? = null) {

        when (index) {
            0 -> {
                image1 = image
            }

            1 -> {
                image2 = image
            }

            2 -> {
                image3 = image
            }
        }
    }

    /**
     * Clears only the Uri of the slot. The slot's URL and file number stay, so isAttached may
     * still return true.
     */
    fun deleteImage(index: Int) {

        when (index) {
            0 -> {
                image1 = null
            }

            1 -> {
                image2 = null
            }

            2 -> {
                image3 = null
            }
        }
    }
}
