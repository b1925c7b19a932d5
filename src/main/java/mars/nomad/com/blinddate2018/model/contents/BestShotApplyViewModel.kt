/*
 * Runs a two-photo application flow: it checks that both photos are chosen, asks the heart-usage
 * endpoint for a price and opens a confirm dialog, then on registration uploads photo A, then
 * photo B, then submits both returned file sequence numbers. UI state lives in two places that are
 * not kept in sync: an immutable BestShotApplyState published through a StateFlow, and a parallel
 * set of Compose mutableState properties. Error paths write to both, while the price, confirm and
 * success paths set only the Compose properties. The steps must run in the order registerStart,
 * uploadImageLeft, uploadImageRight, registerNpb, each started only by the previous step's
 * success, and registerStart must set the context that both uploads read.
 */
package mars.nomad.com.blinddate2018.model.contents

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.DfsService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.community.getBitmapFromPathOrUri
import mars.nomad.com.blinddate2018.community.uriToImagePath
import mars.nomad.com.blinddate2018.util.UserUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.util.HashMap

class BestShotApplyViewModel : ViewModel() {

    /**
     * Holds the chosen photos and the server file sequence numbers. A sequence of 0 means no
     * successful upload has been recorded for that side yet, which registerNpb relies on.
     */
    data class BestShotApplyState(
        val image1: Uri? = null,
        val image2: Uri? = null,
        val bpHeart: Int = 0,
        val showApplyConfirm: Boolean = false,
        val confirmMessage: String = "",
        val showProgress: Boolean = false,
        val showCommonAlert: Boolean = false,
        val commonAlertMessage: String = "",
        val showDismissAlert: Boolean = false,
        val dismissAlertMessage: String = "",
        val leftFileSeq: Long = 0,
        val rightFileSeq: Long = 0
    )

    private val _state = MutableStateFlow(BestShotApplyState())
    /**
     * A read-only view of _state, so only this class can change it through update or copy.
     */
    val state: StateFlow<BestShotApplyState> = _state

    /**
     * Set by registerStart and read by both upload steps. If it is null, no bitmap can be built
     * and the upload ends with an error.
     */
    var currentContext: Context? = null
    /**
     * These Compose image properties are separate from image1 and image2 in _state. updateImage
     * writes only the _state copies, and all validation reads _state.
     */
    var image1 by mutableStateOf<Uri?>(null)
    var image2 by mutableStateOf<Uri?>(null)
    var bpHeart by mutableStateOf(0)
    var showApplyConfirm by mutableStateOf(false)
    var confirmMessage by mutableStateOf("")
    var showProgress by mutableStateOf(false)

    var isModelLoading by mutableStateOf(false)
    var showCommonAlert by mutableStateOf(false)
    /**
     * Set only when registerNpb gets a failure code ending in "01". Nothing in this class clears
     * it.
     */
    var showNeedHeart by mutableStateOf(false)
    var showCommonAlertMessage by mutableStateOf("")
    var showCommonAlertTitle by mutableStateOf("")
    var showDissmissAlert by mutableStateOf(false)
    var showDissmissAlertMessage by mutableStateOf("")
    var showToast by mutableStateOf(false)
    var showToastMessage by mutableStateOf("")

    /**
     * Only raises the dismiss alert with a fixed message. It makes no server call.
     */
    fun checkPendingBestShot()
    {
        showDissmissAlert = true
        showDissmissAlertMessage = "현재 평가가 진행중입니다."
    }

    fun showFreePopup(){
            confirmMessage = "최초 1회 무료입니다. 신청하시겠습니까"
            showApplyConfirm = true
    }

    /**
     * Inserts the price string verbatim into the prompt, so a price of "5" asks to spend 5 hearts.
     */
    fun showHeartPopup(heart: String){
        confirmMessage = "신청을 위해서 하트 ${heart}개가 소모됩니다. 계속하시겠습니까?"
        showApplyConfirm = true
    }

    /**
     * Index 1 sets image1 and index 2 sets image2. Any other index returns the state unchanged, so
     * an out-of-range index is silently ignored. update retries its lambda until the
     * compare-and-set succeeds.
     */
    fun updateImage(index: Int, uri: Uri) {
        _state.update { currentState ->
            when (index) {
                1 -> currentState
                    .copy(image1 = uri)

                2 -> currentState
                    .copy(image2 = uri)

                else -> currentState
            }
        }
    }

    /**
     * Each missing-photo check raises only the Compose alert, not the _state alert, and then
     * returns before any network call.
     */
    fun checkBPHeart(){
        if (_state.value.image1 == null) {
            showCommonAlert = true
            showCommonAlertMessage = "A 사진을 등록해주세요."
            return
        }

        if (_state.value.image2 == null) {
            showCommonAlert = true
            showCommonAlertMessage = "B 사진을 등록해주세요."
            return
        }

        viewModelScope.launch {
            try {
                // Sent with fixed "USE" and "NPB" arguments plus the logged-in user's gender and
                // id. A null response throws at the !! and lands in the catch block, which shows
                // the same error.
                val model = PtmsService.retrofitService.getHeartUsage(
                    "USE", "NPB",
                    UserUtil.getGender(),
                    UserUtil.getLoginUserId())

                if (model!!.isResult) {
                    model.price?.let { price ->
                        if (price == "0") {
                            showFreePopup()
                        } else {
                            showHeartPopup(price)
                        }
                    } ?: run {
                        showError("하트 개수를 가져오지 못했습니다.")
                    }
                } else {
                    showError("하트 개수를 가져오지 못했습니다.")
                }
            } catch (t: Exception) {
                showError("하트 개수를 가져오지 못했습니다.")
            }
        }
    }

    /**
     * The photo checks are repeated here because the state can change after checkBPHeart has
     * passed.
     */
    fun registerStart(context: Context) {
        currentContext = context

        if (_state.value.image1 == null) {
            showError("A 사진을 등록해주세요.")
            return
        }

        if (_state.value.image2 == null) {
            showError("B 사진을 등록해주세요.")
            return
        }

        // Only the _state progress flag is raised here. The Compose showProgress property is left
        // unchanged.
        _state.update { it.copy(showProgress = true) }

        // 좌측 이미지 업로드부터 시작
        uploadImageLeft()
    }

    /**
     * Writes the same message and flags to both state holders, so either UI reader sees the alert
     * and the spinner stops.
     */
    private fun showError(message: String) {
        _state.update { it.copy(
            showProgress = false,
            showCommonAlert = true,
            commonAlertMessage = message
        )}
        showCommonAlertMessage = message
        showCommonAlert = true
        showProgress = false

    }

    private fun uploadImageLeft() {
        viewModelScope.launch {
            try {
                // 이미지 준비
                val bitmap = currentContext?.let { ctx ->
                    _state.value.image1?.let { uri ->
                        uriToImagePath(ctx, uri)?.let { getBitmapFromPathOrUri(currentContext!!, it) }
                    }
                }

                if (bitmap == null) {
                    showError("이미지를 업로드하지 못하였습니다.")
                    return@launch
                }

                val outputStream = ByteArrayOutputStream()
                // The full photo is re-encoded as a JPEG at quality 100, whatever its original
                // format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                val byteArray = outputStream.toByteArray()

                val requestFile = RequestBody
                    .create("image/jpeg".toMediaType(), byteArray)
                val filePart = MultipartBody.Part
                    .createFormData("fileData", "image.jpg", requestFile)

                // 썸네일 생성
                val thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true)
                val thumbnailByteArray = ByteArrayOutputStream().use { stream ->
                    thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.toByteArray()
                }

                val thumbnailRequestFile = RequestBody
                    .create("image/jpeg".toMediaType(), thumbnailByteArray)
                val thumbnailPart = MultipartBody.Part
                    .createFormData("thumbData", "thumbnail.jpg", thumbnailRequestFile)

                // Each form field is sent as a plain RequestBody. The thumbWidth and thumbHeight
                // values match the 400 by 400 thumbnail built above.
                val options = HashMap<String, RequestBody>().apply {
                    put("filePath", "BlindDate".toRequestBody())
                    put("useUniqueFileName", "1".toRequestBody())
                    put("useDateFolder", "1".toRequestBody())
                    put("makeThumb", "0".toRequestBody())
                    put("thumbWidth", "400".toRequestBody())
                    put("thumbHeight", "400".toRequestBody())
                    put("targetType", "".toRequestBody())
                    put("targetKey", "".toRequestBody())
                    put("userId", "TEMP".toRequestBody())
                }

                val response = DfsService.retrofitService.fileUpdate(filePart, thumbnailPart, options)
                // On success, the sequence number is stored before the right upload starts,
                // because registerNpb reads both numbers from _state. Exceptions, including a null
                // response, go to handleUploadError rather than showError.
                if (response!!.isResult) {
                    _state.update { it.copy(leftFileSeq = response.file_seq) }
                    uploadImageRight()
                } else {
                    showError("이미지를 업로드하지 못하였습니다.")
                }
            } catch (e: Exception) {
                handleUploadError()
            }
        }
    }


    /**
     * Mirrors uploadImageLeft but reads image2 and stores rightFileSeq. Only its success path
     * calls registerNpb.
     */
    fun uploadImageRight() {
        viewModelScope.launch {
            try {
                // 이미지 준비
                val bitmap = currentContext?.let { ctx ->
                    _state.value.image2?.let { uri ->
                        uriToImagePath(ctx, uri)?.let { getBitmapFromPathOrUri(currentContext!!, it) }
                    }
                }

                if (bitmap == null) {
                    showError("이미지를 업로드하지 못하였습니다.")
                    return@launch
                }

                val outputStream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                val byteArray = outputStream.toByteArray()
                val requestFile = RequestBody
                    .create("image/jpeg".toMediaType(), byteArray)
                val filePart = MultipartBody.Part
                    .createFormData("fileData", "image.jpg", requestFile)

                // 썸네일 준비
                val thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true)
                val thumbnailByteArray = ByteArrayOutputStream().use { stream ->
                    thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.toByteArray()
                }

                val thumbnailRequestFile = RequestBody
                    .create("image/jpeg".toMediaType(), thumbnailByteArray)
                val thumbnailPart = MultipartBody.Part
                    .createFormData("thumbData", "thumbnail.jpg", thumbnailRequestFile)

                val options = HashMap<String, RequestBody>().apply {
                    put("filePath", "BlindDate".toRequestBody())
                    put("useUniqueFileName", "1".toRequestBody())
                    put("useDateFolder", "1".toRequestBody())
                    put("makeThumb", "0".toRequestBody())
                    put("thumbWidth", "400".toRequestBody())
                    put("thumbHeight", "400".toRequestBody())
                    put("targetType", "".toRequestBody())
                    put("targetKey", "".toRequestBody())
                    put("userId", "TEMP".toRequestBody())
                }

                val response =
                    DfsService.retrofitService.fileUpdate(filePart, thumbnailPart, options)
                if (response!!.isResult) {
                    _state.update { it.copy(rightFileSeq = response.file_seq) }
                    registerNpb()
                } else {
                    showError("이미지를 업로드하지 못하였습니다.")
                }
            } catch (e: Exception) {
                handleUploadError()
            }
        }
    }


    fun registerNpb() {
        // Both sequences must be positive. If a step was skipped or the server returned 0, the
        // default value of 0 stops the request here with an alert.
        if (_state.value.leftFileSeq <= 0 || _state.value.rightFileSeq <= 0) {
            showProgress = false
            _state.update { it.copy(showProgress = false) } // false로 set
            _state.update { it.copy(showProgress = false) }
            showCommonAlert = true
            showCommonAlertMessage = "사진을 업로드할 수 없습니다."
            return
        }

        viewModelScope.launch {
            try {
                // The user id and both sequence numbers are sent as strings.
                val response = PtmsService.retrofitService.requestBp(
                    UserUtil.getLoginUserId(),
                    _state.value.leftFileSeq.toString(),
                    _state.value.rightFileSeq.toString() )

                // Progress is cleared in _state before the result is read, so the spinner stops on
                // every non-exception outcome.
                _state.update { it.copy(showProgress = false) } // false로 set

                // Success sets only the Compose dismiss alert. _state is not updated with it.
                if (response!!.isResult) {
                    showProgress = false
                    showDissmissAlert = true
                    showDissmissAlertMessage = "신청이 완료되었습니다."

                } else {
                    val code = response.code
                    showProgress = false

                    // Only the last two characters of the code decide the outcome. For example,
                    // "E01" opens the need-heart dialog and "X03" shows the server-error message.
                    // A null code throws at the !! and falls into the catch block.
                    if (code!!.endsWith("01")) {
                        showNeedHeart = true
                    } else if (code.endsWith("02") || code.endsWith("03")) {
                        showCommonAlertMessage = "서버 에러로 등록에 실패했습니다"
                        showCommonAlert = true
                    } else {
                        showCommonAlertMessage = "신청을 실패하였습니다."
                        showCommonAlert = true
                    }
                }
            } catch (e: Exception) {
                // Mirrors showError with a fixed failure message, written to both state holders.
                showProgress = false
                _state.update { it.copy(
                    showProgress = false,
                    showCommonAlert = true,
                    commonAlertMessage = "신청을 실패하였습니다."
                )}

                showCommonAlert = true
                showCommonAlertMessage = "신청을 실패하였습니다."
            }
        }
    }

    /**
     * Used only for exceptions thrown during either upload. Its message differs from the one
     * showError uses for a failed result or a missing bitmap.
     */
    private fun handleUploadError() {
        _state.update { it.copy(
            showCommonAlert = true,
            commonAlertMessage = "사진을 업로드할 수 없습니다.",
            showProgress = false
        )}
        showProgress = false
        showCommonAlert = true
        showCommonAlertMessage = "사진을 업로드할 수 없습니다."
    }

    /**
     * Clears the alert in both holders, but clears progress only in _state.
     */
    fun dismissCommonAlert() {
        showCommonAlert = false
        _state.update { it.copy(showCommonAlert = false, showProgress = false) }
    }

    /**
     * Closes the confirm dialog in both holders. The pending application is not cancelled, because
     * no upload has started at this point.
     */
    fun dismissApplyConfirm() {
        showApplyConfirm = false
        _state.update { it.copy(showApplyConfirm = false) }
    }
}
