/*
 * Holds the Compose state of a screen for writing or editing a community board post, and sends
 * that state to BoardService. updateInfo fills the author fields from UserUtil, and loadPost fills
 * every field from a stored post, including postId. post() sends a pre-check with a plain map; on
 * status 200 it calls realPost, which uploads multipart form data. update does the same upload
 * without the pre-check and can add an image-delete flag. postId chooses between boardSave and
 * boardUpdate, and every outcome is reported through isLoading, the alert fields and the two
 * confirm-dialog flags.
 */
package mars.nomad.com.blinddate2018.model.community

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.ByteArrayOutputStream
import java.util.HashMap
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.model.common.BoardServerSimpleResponse
import mars.nomad.com.blinddate2018.util.StringUtil
import mars.nomad.com.blinddate2018.util.UserUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Every mutableStateOf property is read through Compose snapshot state, so assigning it from the
 * coroutines below triggers recomposition of readers.
 */
class CommunityWriteViewModel: ViewModel() {
    var inputTitle by mutableStateOf("")
    var contents by mutableStateOf("")
    var inputWriter by mutableStateOf("")
    var inputNickName by mutableStateOf("")
    var gender by mutableStateOf("")
    var category by mutableStateOf("")
    /**
     * A null value means a new post. Only loadPost sets it; when it is set, the uploads call
     * boardUpdate and send a "postId" part.
     */
    var postId by mutableStateOf<Long?>(null)
    var showViewAlert by mutableStateOf(false)
    var viewAlertMessage by mutableStateOf<String>("")
    /**
     * Set to true only after a save or update returns status 200, so it marks an alert that
     * follows a completed write.
     */
    var isDoPopWhenViewAlertDismissed by mutableStateOf(false)
    /**
     * When this is non-null at upload time, it is compressed to JPEG and sent as the "img" part.
     */
    var selectedImage by mutableStateOf<Bitmap?>(null)
    var isLoading by mutableStateOf(false)
    var showTerm by mutableStateOf(false)
    var categoryKorean by mutableStateOf("")
    /**
     * The img value of a post loaded by loadPost, or an empty string when that value was null.
     */
    var serverImage by mutableStateOf("")
    /**
     * Raised by post() on pre-check status 202; the two-button flag below is raised on status 201.
     */
    var showOneButtonConfirmDilaog by mutableStateOf(false)
    var showTwoButtonConfirmDilaog by mutableStateOf(false)
    /**
     * These labels are plain fields, not Compose state, so changing them alone causes no
     * recomposition; post() fills them only on a 201 response.
     */
    var button1String = ""
    var button2String = ""

    init {
        println("CommunityWriteViewModel init")
    }

    /**
     * Each call replaces the nickname with a new value from generateRandomNickname. categoryKorean
     * is derived from the category passed in, not from the field.
     */
    fun updateInfo(category: String) {
        inputWriter = UserUtil.getLoginUserId()
        inputNickName = UserUtil.generateRandomNickname()
        gender = UserUtil.getGender()
        this.category = category
        categoryKorean = StringUtil.postCategoryToKoreanFullPath(category)
        println("inputNickName $inputNickName")
        println("inputWriter $inputWriter")
        println("gender $gender")
        println("category $category")
    }

    // Asks the server whether the post may be written; on status 200 the actual upload follows.
    fun post() {
        println("inputNickName $inputNickName")
        println("inputWriter $inputWriter")
        println("gender $gender")
        println("category $category")

        // The 200 branch leaves this true and hands it to realPost, which clears it after its own
        // request; every other branch clears it here.
        isLoading = true
        // Empty fields are left out, not sent blank; with an empty title, for example, the map has
        // no "inputTitle" key. Note that contents goes under the key "content".
        val params = HashMap<String, Any>()
        if (inputTitle.isNotEmpty()) params["inputTitle"] = inputTitle
        if (inputWriter.isNotEmpty()) params["inputWriter"] = inputWriter
        if (inputNickName.isNotEmpty()) params["inputNickName"] = inputNickName
        if (contents.isNotEmpty()) params["content"] = contents
        if (gender.isNotEmpty()) params["gender"] = gender
        if (category.isNotEmpty()) params["category"] = category
        if (postId != null) params["postId"] = postId.toString()

        viewModelScope.launch {
            // Any exception, whether from the network or from parsing, becomes null and takes the
            // generic error branch below.
            val result = try {
                BoardService.retrofitService.boardPreCheck(params)
            } catch (e: Exception) {
                null
            }
            if (result?.status == 200) {
                realPost()
            } else {
                isLoading = false
                // A non-null response whose status is not 200, 201 or 202 only clears loading and
                // shows nothing.
                if (result != null) {
                    if (result.status == 201) {
                        // A null or empty server text becomes ""; a message of null, for example,
                        // gives an empty alert message.
                        viewAlertMessage = if (result.message != null && result.message.isNotEmpty()) {
                            result.message
                        } else {
                            ""
                        }
                        button1String = if (result.button1String != null && result.button1String.isNotEmpty()) {
                            result.button1String
                        } else {
                            ""
                        }
                        button2String = if (result.button2String != null && result.button2String.isNotEmpty()) {
                            result.button2String
                        } else {
                            ""
                        }
                        showTwoButtonConfirmDilaog = true
                    } else if (result.status == 202) {
                        viewAlertMessage = if (result.message != null && result.message.isNotEmpty()) {
                            result.message
                        } else {
                            ""
                        }
                        showOneButtonConfirmDilaog = true
                    }
                } else {
                    // A null result, from an exception or an empty reply, shows the fixed
                    // write-error alert.
                    if (postId != null) {
                        viewAlertMessage = "글 작성 중 오류가 발생하였습니다."
                    } else {
                        viewAlertMessage = "글 작성 중 오류가 발생하였습니다."
                    }
                    showViewAlert = true
                }
            }
        }
    }

    /**
     * Uploads the current fields as multipart form data. post() calls it after a passing
     * pre-check, but it has no guard of its own.
     */
    fun realPost() {
        println("inputNickName $inputNickName")
        println("inputWriter $inputWriter")
        println("gender $gender")
        println("category $category")

        isLoading = true
        // The same omission rule as the pre-check applies, with each value wrapped as a
        // RequestBody part.
        val params = HashMap<String, RequestBody>()
        if (inputTitle.isNotEmpty()) params["inputTitle"] = inputTitle.toRequestBody()
        if (inputWriter.isNotEmpty()) params["inputWriter"] = inputWriter.toRequestBody()
        if (inputNickName.isNotEmpty()) params["inputNickName"] = inputNickName.toRequestBody()
        if (contents.isNotEmpty()) params["content"] = contents.toRequestBody()
        if (gender.isNotEmpty()) params["gender"] = gender.toRequestBody()
        if (category.isNotEmpty()) params["category"] = category.toRequestBody()
        if (postId != null) params["postId"] = postId.toString().toRequestBody()

        var imageBodyPart: MultipartBody.Part? = null
        if (selectedImage != null) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // The image is encoded at JPEG quality 80 before the coroutine starts, so the request
            // carries the bitmap as it was at call time.
            selectedImage?.let { it.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream) }
            val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
            val imageRequestBody = RequestBody.create("image/jpeg".toMediaType(), byteArray)
            // The part name is "img" with the fixed file name "image.jpg", whatever the source of
            // the image.
            imageBodyPart = MultipartBody.Part.createFormData("img", "image.jpg", imageRequestBody)
        }

        viewModelScope.launch {
            var result: BoardServerSimpleResponse? = null
            try {
                // A post loaded through loadPost has postId set, so saving it updates that post
                // rather than creating a second one.
                if (postId == null) {
                    result = BoardService.retrofitService.boardSave(imageBodyPart, params)
                } else {
                    result = BoardService.retrofitService.boardUpdate(imageBodyPart, params)
                }
            } catch (e: Exception) {
                result = null
            }

            // Loading is cleared before any alert state is set, whatever the outcome.
            isLoading = false

            if (result != null && result.status == 200) {
                println("write success")
                showViewAlert = true
                // A non-empty server message wins. Otherwise the fixed text depends on postId:
                // with postId 5 and an empty message, the edit text is shown.
                var serverMessage = ""
                if (result.message != null && result.message.isNotEmpty()) {
                    serverMessage = result.message
                }
                if (serverMessage.isNotEmpty()) {
                    viewAlertMessage = serverMessage
                } else {
                    if (postId != null) {
                        viewAlertMessage = "수정하였습니다."
                    } else {
                        viewAlertMessage = "글을 작성하였습니다."
                    }
                }
                // Only success sets this flag; the failure branch leaves any earlier value
                // unchanged.
                isDoPopWhenViewAlertDismissed = true
            } else {
                println("write fail")
                showViewAlert = true
                // Both exceptions and non-200 statuses start from the generic text, which is
                // replaced only when the server sent a non-empty message.
                viewAlertMessage = "오류가 발생하였습니다."
                if (result != null) {
                    if (result.message != null) {
                        if (result.message.length > 0) {
                            viewAlertMessage = result.message
                        }
                    }
                }
            }
        }
    }

    /**
     * inputId.toLong() runs inside the try, so a non-numeric id such as "abc" gives null, which
     * only clears loading.
     */
    fun loadPost(inputId: String) {
        viewModelScope.launch {
            var list = try {
                BoardService.retrofitService.readPost(inputId.toLong(), UserUtil.getUserId())
            } catch (e: Exception) {
                null
            }
            if (list != null && list.isNotEmpty()) {
                val post = list[0]
                if (post != null) {
                    // updateInfo must run first: it sets the writer from the logged-in user, and
                    // the stored nickname, gender and category then overwrite its generated
                    // values. Reversing the order would replace the stored nickname.
                    updateInfo(post.category)
                    // Only this path sets showTerm to true.
                    showTerm = true
                    inputTitle = post.title
                    contents = post.content
                    postId = post.id
                    category = post.category
                    gender = post.gender
                    inputNickName = post.nickname
                    serverImage = post.img ?: ""
                }
                // Loading ends whether or not a post was found, including when the first list
                // element is null.
                isLoading = false
            } else {
                isLoading = false
            }
        }
    }

    /**
     * Uploads like realPost but skips the pre-check, encodes at quality 100 and can ask the server
     * to delete the stored image.
     */
    fun update(isImageDeleted: Boolean) {
        println("inputNickName $inputNickName")
        println("inputWriter $inputWriter")
        println("gender $gender")
        println("category $category")

        isLoading = true
        val params = HashMap<String, RequestBody>()
        if (inputTitle.isNotEmpty()) params["inputTitle"] = inputTitle.toRequestBody()
        if (inputWriter.isNotEmpty()) params["inputWriter"] = inputWriter.toRequestBody()
        if (inputNickName.isNotEmpty()) params["inputNickName"] = inputNickName.toRequestBody()
        if (contents.isNotEmpty()) params["content"] = contents.toRequestBody()
        if (gender.isNotEmpty()) params["gender"] = gender.toRequestBody()
        if (category.isNotEmpty()) params["category"] = category.toRequestBody()
        if (postId != null) params["postId"] = postId.toString().toRequestBody()

        // The flag is sent only when it is true; false sends no "imageDelete" key at all, not "0".
        if (isImageDeleted) {
            params["imageDelete"] = "1".toRequestBody()
        }

        var imageBodyPart: MultipartBody.Part? = null
        if (selectedImage != null) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality 100 here versus 80 in realPost, so the same bitmap yields larger bytes from
            // this path.
            selectedImage?.let { it.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream) }
            val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
            val imageRequestBody = RequestBody.create("image/jpeg".toMediaType(), byteArray)
            imageBodyPart = MultipartBody.Part.createFormData("img", "image.jpg", imageRequestBody)
        }

        viewModelScope.launch {
            var result: BoardServerSimpleResponse? = null
            try {
                // This path also branches on postId, so with a null postId it creates a new post
                // instead of updating one.
                if (postId == null) {
                    result = BoardService.retrofitService.boardSave(imageBodyPart, params)
                } else {
                    result = BoardService.retrofitService.boardUpdate(imageBodyPart, params)
                }
            } catch (e: Exception) {
                result = null
            }

            isLoading = false

            // The results are handled as in realPost: on success a server message or fixed text is
            // shown and the pop flag is set; on failure the generic text is shown unless a server
            // message replaces it.
            if (result != null && result.status == 200) {
                println("write success")
                showViewAlert = true
                var serverMessage = ""
                if (result.message != null && result.message.isNotEmpty()) {
                    serverMessage = result.message
                }
                if (serverMessage.isNotEmpty()) {
                    viewAlertMessage = serverMessage
                } else {
                    if (postId != null) {
                        viewAlertMessage = "수정하였습니다."
                    } else {
                        viewAlertMessage = "글을 작성하였습니다."
                    }
                }
                isDoPopWhenViewAlertDismissed = true
            } else {
                println("write fail")
                showViewAlert = true
                viewAlertMessage = "오류가 발생하였습니다."
                if (result != null) {
                    if (result.message != null) {
                        if (result.message.length > 0) {
                            viewAlertMessage = result.message
                        }
                    }
                }
            }
        }
    }
}
