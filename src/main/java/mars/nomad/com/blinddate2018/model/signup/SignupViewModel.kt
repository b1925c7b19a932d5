package mars.nomad.com.blinddate2018.model.signup

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.DfsService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.api.model.BaseResponseModel
import mars.nomad.com.blinddate2018.api.model.common.UploadPictureResponseModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateAnswerDataModel
import mars.nomad.com.blinddate2018.api.model.user.ExpandableCategory
import mars.nomad.com.blinddate2018.community.getBitmapFromPathOrUri
import mars.nomad.com.blinddate2018.login.signup.ProfileImage
import mars.nomad.com.blinddate2018.util.UserUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds every sign-up step (terms and self-certification, id and password, documents, profile
 * inputs, questions, photos, contacts) and sends them: join for a new member, then the login that
 * gives the new user id; change for a profile edit (isModify); rejoin for a member whose sign-up
 * was refused and who edits it and its documents again (isModify and isRejoin).
 */
class SignupViewModel : ViewModel() {

    var showCommonAlert by mutableStateOf(false)
    var showCommonAlertMessage by mutableStateOf("")
    var showAvoidAlert by mutableStateOf(false)
    var showAvoidAlertMessage by mutableStateOf("")
    var showLoading by mutableStateOf(false)

    /** True once initModifyData ran: an edit of an existing member (a rejoin is an edit too). */
    var isModify by mutableStateOf(false)
        private set

    private val isRejoinState = mutableStateOf(false)
    val isRejoin: Boolean get() = isRejoinState.value
    fun setRejoin(rejoin: Boolean) {
        isRejoinState.value = rejoin
    }

    /** A refused rejoin member whose refusal asks for documents again. */
    private val isNeedUploadState = mutableStateOf(false)
    val isNeedUpload: Boolean get() = isNeedUploadState.value
    fun setNeedUpload(needUpload: Boolean) {
        isNeedUploadState.value = needUpload
    }

    // ---- self-certification and id input
    var phone by mutableStateOf("")
    var name: String? = null
    var birthday: String? = null
    var gender: String? = null
    var userId = ""

    var isPhoneDuplicate by mutableStateOf(false)
        private set
    var password by mutableStateOf("")
    var passwordConfirm by mutableStateOf("")
    var inviteCode by mutableStateOf("")

    /** The invite code the server accepted; join sends only this one. */
    private var checkedInviteCode = ""

    var needDocument by mutableStateOf(false)
        private set
    var needMarrageDocument by mutableStateOf(false)
        private set
    val isMarriageDocumentNeed: Boolean get() = needMarrageDocument

    // ---- profile input 1 (join's field names; choices are the server's codes as text)
    var nickName by mutableStateOf("")
    private var savedNickName = ""
    var tall by mutableStateOf("")
    var bloodType by mutableStateOf("")
    var bodyType by mutableStateOf("")
    var job by mutableStateOf("")
    var work by mutableStateOf("")
    var school by mutableStateOf("")
    var gugunCode by mutableStateOf("")
    var workGugunCode by mutableStateOf("")
    var character1 by mutableStateOf("")
    var character2 by mutableStateOf("")
    var character3 by mutableStateOf("")
    var believe by mutableStateOf("")
    var alcol by mutableStateOf("")
    var smoke by mutableStateOf("")
    var hasCar by mutableStateOf("")

    /** Sido entries, each with its gugun list as subcategories once getGugun has loaded it. */
    val addressList = mutableStateOf<List<ExpandableCategory>>(emptyList())

    // ---- self intro
    var selfIntro by mutableStateOf("")
    val profileInput2Dialog1 = "자기소개는 가입 심사와 매칭에 가장 큰 영향을 줍니다.\n100자 이상, 본인의 매력이 드러나도록 성의 있게 작성해 주세요."

    // ---- questions (the numbers in the labels run 1 to 5, the suffixes are the question_seq)
    val question1 = "1. 나의 매력 포인트 (최대 6개)"
    val question3 = "2. 이상형 (최대 6개)"
    val question4 = "3. 관심사 (최대 6개)"
    val question5 = "4. 데이트 스타일 (최대 6개)"
    val question6 = "5. 입맛 (최대 6개)"
    var answerList1 by mutableStateOf<List<BlindDateAnswerDataModel>?>(null)
    var answerList3 by mutableStateOf<List<BlindDateAnswerDataModel>?>(null)
    var answerList4 by mutableStateOf<List<BlindDateAnswerDataModel>?>(null)
    var answerList5 by mutableStateOf<List<BlindDateAnswerDataModel>?>(null)
    var answerList6 by mutableStateOf<List<BlindDateAnswerDataModel>?>(null)
    /** Chosen tag_seqs; replace the set, never change it in place, so the screen sees the change. */
    var answerSelection1 by mutableStateOf<Set<Int>>(emptySet())
    var answerSelection3 by mutableStateOf<Set<Int>>(emptySet())
    var answerSelection4 by mutableStateOf<Set<Int>>(emptySet())
    var answerSelection5 by mutableStateOf<Set<Int>>(emptySet())
    var answerSelection6 by mutableStateOf<Set<Int>>(emptySet())
    /** The tag_seqs of the member being edited, restored into the selections once the tags load. */
    private var savedAnswer = listOf<Int>()

    /** Dating style answers as the board server's answer_data JSON, sent after join. */
    var datingStyleToUpload = ""

    // ---- photos
    val profileImages = mutableStateListOf<ProfileImage>()
    var isAllPhotoEntered by mutableStateOf(false)
        private set
    var animalPhoto by mutableStateOf<Uri?>(null)
    var animalPhotoUrl by mutableStateOf<String?>(null)
    private var deleteAnimalPhoto = false

    /** Upload answers by photo slot, and the slot uploadNextImage works on. */
    var uploadResults: Map<Int, UploadPictureResponseModel> = emptyMap()
    var currentIndex = 0
    private var appContext: Context? = null

    var showDismissInProfile5 by mutableStateOf(false)
    var signupComplete by mutableStateOf(false)

    // ---- documents
    var schoolDocument by mutableStateOf<Uri?>(null)
    var jobDocument by mutableStateOf<Uri?>(null)
    var schoolDocumentBitmap: Bitmap? = null
    var jobDocumentBitmap: Bitmap? = null
    var isHighSchool by mutableStateOf(false)
    var docUploaded by mutableStateOf(false)
    private var docSchool = ""
    private var docCompany = ""
    var marrageDocument by mutableStateOf<Uri?>(null)
    var marrageUploaded by mutableStateOf(false)

    // ---- contacts kept out of matching (registered once the new member has an id)
    var preventedContractCount by mutableStateOf(0)
        private set
    var preventContract by mutableStateOf(false)
        private set
    var uploadWhencontract by mutableStateOf(false)
    val refuseCount: Int get() = preventedContractCount
    private var contractsToRegister = ""

    /** Loads the member being edited (login data, photos, answers, documents, animal photo). */
    fun initModifyData() {
        isModify = true
        val model = UserUtil.getUserModel() ?: return
        userId = model.user_id ?: ""
        phone = model.phone ?: ""
        gender = model.gender
        birthday = model.birth_day
        nickName = model.nick_name ?: ""
        savedNickName = nickName
        tall = model.tall.toString()
        bloodType = model.blood_type ?: ""
        bodyType = model.body_type.toString()
        job = model.job ?: ""
        work = model.work ?: ""
        school = model.school ?: ""
        gugunCode = model.gugun_code ?: ""
        workGugunCode = model.work_gugun_code ?: ""
        character1 = model.character1.toString()
        character2 = model.character2.toString()
        character3 = model.character3.toString()
        believe = model.believe.toString()
        alcol = model.alcol.toString()
        smoke = model.smoke.toString()
        hasCar = model.has_car.toString()
        selfIntro = model.self_intro ?: ""
        savedAnswer = model.answer?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()

        profileImages.clear()
        UserUtil.getProfileList()?.sortedBy { it.sort }?.forEach { profileImages.add(ProfileImage(url = it.imageFullString)) }
        while (profileImages.size < PHOTO_COUNT) profileImages.add(ProfileImage())
        checkPhotoEntered()

        getQuestionList()
        viewModelScope.launch {
            try {
                checkDocsNeed()
            } catch (e: Exception) { }
            try {
                BoardService.retrofitService.getAnimalPhoto(userId).imageUrl?.let { animalPhotoUrl = it }
            } catch (e: Exception) { }
        }
    }

    /** Looks the certified phone up; callback gets true when no member uses it yet. */
    fun checkPhoneDuplicate(phone: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            duplicateCheck(phone, "") { isAvailable ->
                isPhoneDuplicate = !isAvailable
                callback(isAvailable)
            }
        }
    }

    /** An edited invite code has to pass checkInviteCode again before join sends it. */
    fun updateInviteCodeState() {
        checkedInviteCode = ""
    }

    /** Checks the invite code (when one is typed), then which documents sign-up needs, then calls success. */
    fun checkInviteCode(success: () -> Unit) {
        showLoading = true
        viewModelScope.launch {
            if (inviteCode.isNotEmpty()) {
                val response = try {
                    PtmsService.retrofitService.checkRecommendCode(inviteCode)
                } catch (e: Exception) {
                    null
                }
                if (response == null || !response.isResult) {
                    showLoading = false
                    showCommonAlertMessage = response?.message ?: "추천인 코드를 확인하지 못하였습니다."
                    showCommonAlert = true
                    return@launch
                }
                checkedInviteCode = inviteCode
            }
            try {
                checkDocsNeed()
            } catch (e: Exception) {
                showLoading = false
                showCommonAlertMessage = "필요 서류를 확인하지 못하였습니다."
                showCommonAlert = true
                return@launch
            }
            showLoading = false
            success()
        }
    }

    /** A failed request throws to the caller. */
    private suspend fun checkDocsNeed() {
        PtmsService.retrofitService.checkDocsNeed(userId, phone, gender ?: "", birthday ?: "").data?.let {
            needDocument = it.isCertDocsNeed
            needMarrageDocument = it.isMarrageDocumentNeed
        }
    }

    /** Loads the sido list into addressList, then each sido's gugun list. */
    fun getArea() {
        if (addressList.value.isNotEmpty()) return
        viewModelScope.launch {
            val response = try {
                PtmsService.retrofitService.getLocation("", "")
            } catch (e: Exception) {
                null
            }
            val sidoList = response?.areaData?.map { ExpandableCategory(it.sido_kr ?: "", "", it.sido_code) } ?: return@launch
            addressList.value = sidoList
            sidoList.forEach { sido -> sido.code?.let { getGugun(it, this@SignupViewModel) } }
        }
    }

    /** Every profile input 1 field is filled in. */
    fun isProfileInput1Complete(): Boolean =
        listOf(nickName, tall, bloodType, bodyType, job, work, school, gugunCode, workGugunCode,
            character1, believe, alcol, smoke, hasCar).all { it.isNotBlank() }

    /** Checks that no other member uses the nickname (an edit keeping its own nickname passes). */
    fun checkNickName(success: () -> Unit) {
        if (isModify && nickName == savedNickName) {
            success()
            return
        }
        viewModelScope.launch {
            duplicateCheck("", nickName) { isAvailable ->
                if (isAvailable) {
                    success()
                } else {
                    showCommonAlertMessage = "이미 사용 중인 닉네임입니다."
                    showCommonAlert = true
                }
            }
        }
    }

    /** The self intro has 100 to 1000 characters. */
    fun isFormComplete(): Boolean = selfIntro.trim().length in 100..1000

    /** Loads the question tags into answerList1..6 (question 1 only for the member's gender). */
    fun getQuestionList() {
        viewModelScope.launch {
            val tags = try {
                PtmsService.retrofitService.getAnswerList().tagList
            } catch (e: Exception) {
                null
            } ?: return@launch
            answerList1 = tags.filter { it.question_seq == 1 && it.gender == gender }
            answerList3 = tags.filter { it.question_seq == 3 }
            answerList4 = tags.filter { it.question_seq == 4 }
            answerList5 = tags.filter { it.question_seq == 5 }
            answerList6 = tags.filter { it.question_seq == 6 }
            if (answerSelection1.isEmpty()) answerSelection1 = savedAnswerIn(answerList1)
            if (answerSelection3.isEmpty()) answerSelection3 = savedAnswerIn(answerList3)
            if (answerSelection4.isEmpty()) answerSelection4 = savedAnswerIn(answerList4)
            if (answerSelection5.isEmpty()) answerSelection5 = savedAnswerIn(answerList5)
            if (answerSelection6.isEmpty()) answerSelection6 = savedAnswerIn(answerList6)
        }
    }

    private fun savedAnswerIn(list: List<BlindDateAnswerDataModel>?): Set<Int> =
        list.orEmpty().map { it.tag_seq }.filter { savedAnswer.contains(it) }.toSet()

    /** Every question has at least one answer. */
    fun isAllAnswerInput(): Boolean =
        listOf(answerSelection1, answerSelection3, answerSelection4, answerSelection5, answerSelection6).all { it.isNotEmpty() }

    /** Six empty photo slots. */
    fun initList() {
        profileImages.clear()
        repeat(PHOTO_COUNT) { profileImages.add(ProfileImage()) }
        checkPhotoEntered()
    }

    /** The first three slots (main and two required photos) hold a picture. */
    fun checkPhotoEntered() {
        isAllPhotoEntered = profileImages.size >= 3 && profileImages.take(3).all { it.uri != null || it.url != null }
    }

    fun addImage(uri: Uri, slot: Int) {
        profileImages[slot] = ProfileImage(uri = uri)
        checkPhotoEntered()
    }

    /** Removes the slot's picture; the pictures after it move up one slot. */
    fun deleteImage(slot: Int) {
        profileImages.removeAt(slot)
        profileImages.add(ProfileImage())
        checkPhotoEntered()
    }

    fun moveImage(from: Int, to: Int) {
        profileImages.add(to, profileImages.removeAt(from))
        checkPhotoEntered()
    }

    /** The animal photo on the server is to be removed when the profile is sent. */
    fun setAnimalPhotoDelete(delete: Boolean) {
        deleteAnimalPhoto = delete
    }

    /**
     * Sends everything: uploads the picked photos one by one through the file server
     * (uploadNextImage), then join (and login) for a new member, rejoin or change for an edit.
     */
    fun doWhenModifyClick(context: Context) {
        appContext = context.applicationContext
        showLoading = true
        uploadResults = emptyMap()
        currentIndex = 0
        uploadNextImage()
    }

    /** Uploads the next picked photo from currentIndex on; after the last one sends the profile. */
    fun uploadNextImage() {
        val context = appContext
        val index = (currentIndex until profileImages.size).firstOrNull { profileImages[it].uri != null }
        if (context == null || index == null) {
            sendProfile()
            return
        }
        currentIndex = index
        val parts = pictureParts(context, profileImages[index].uri!!)
        if (parts == null) {
            currentIndex++
            uploadNextImage()
            return
        }
        viewModelScope.launch {
            mars.nomad.com.blinddate2018.model.signup.uploadNextImage(parts.first, parts.second, parts.third, this@SignupViewModel, index)
        }
    }

    /** fileSeqs: each slot's new upload seq, or for a picture kept from before its address, in slot order. */
    private fun sendProfile() {
        val fileSeqs = profileImages.mapIndexedNotNull { i, image ->
            uploadResults[i]?.file_seq?.takeIf { it > 0 }?.toString() ?: image.url
        }.joinToString(",")
        val answer = (answerSelection1 + answerSelection3 + answerSelection4 + answerSelection5 + answerSelection6).joinToString(",")
        viewModelScope.launch {
            if (isModify) sendModify(fileSeqs, answer) else join(fileSeqs, answer)
        }
    }

    private suspend fun join(fileSeqs: String, answer: String) {
        val context = appContext ?: return
        val hashedPassword = LoginUserModel.hashedStringData(password)?.let { LoginUserModel.encode64Byte(it) }.orEmpty()
        val response: BaseResponseModel? = try {
            PtmsService.retrofitService.join(
                checkedInviteCode, "0", phone, hashedPassword, "normal", nickName, phone, "",
                gender ?: "", birthday ?: "", bloodType, tall, fileSeqs, job, work, school, gugunCode,
                workGugunCode, bodyType, character1, character2, character3, believe, alcol, smoke,
                hasCar, answer, selfIntro.trim(), "", docSchool, docCompany, name ?: ""
            )
        } catch (e: Exception) {
            null
        }
        if (response == null || !response.isResult) {
            fail(response?.message ?: "회원가입 중 오류가 발생하였습니다.")
            return
        }

        // join answers no user id: the login that follows gives it, and stores the login as LoginUser does.
        val login = try {
            val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.0.0"
            val pushKey = PreferenceManager.getDefaultSharedPreferences(context).getString("push_key", null) ?: ""
            PtmsService.retrofitService.login("normal", phone, hashedPassword, "ANDROID", Build.VERSION.RELEASE ?: "", appVersion, pushKey)
        } catch (e: Exception) {
            null
        }
        val userData = login?.userData
        if (userData?.user_id == null) {
            fail(login?.message ?: "로그인 중 오류가 발생하였습니다.")
            return
        }
        userId = userData.user_id
        UserUtil.setHashedPassword(phone, hashedPassword)
        UserUtil.setLoginUserDataModel(userData)
        try {
            login?.fileList?.let { UserUtil.setFileList(ArrayList(it)) }
        } catch (e: Exception) { }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(CommonConstant.LOGIN_ID, phone)
            .putString(CommonConstant.HASHED_PASSWORD, hashedPassword)
            .putString(CommonConstant.DUMMY_PASSWORD, "*".repeat(password.length))
            .putInt(CommonConstant.LAST_STATUS, userData.status).apply()

        // What needs the user id: animal photo, marriage document, dating style, contacts.
        sendAnimalPhoto(context)
        marrageDocument?.let { uploadMarriageDocument(context, it) }
        var extraFailed = false
        if (datingStyleToUpload.isNotEmpty()) {
            try {
                BoardService.retrofitService.updateDatingStyle(userId, hashMapOf("version" to "1", "answer_data" to datingStyleToUpload))
            } catch (e: Exception) {
                extraFailed = true
            }
        }
        if (contractsToRegister.isNotEmpty()) {
            try {
                PtmsService.retrofitService.setIgnoreList(userId, contractsToRegister)
            } catch (e: Exception) {
                extraFailed = true
            }
        }
        if (extraFailed) {
            showCommonAlertMessage = "데이트 스타일 또는 차단 연락처 등록 중 오류가 발생하였습니다."
            showCommonAlert = true
        }
        showLoading = false
        signupComplete = true
    }

    /** rejoin sends the edit back to review (then the wait screen), change applies a profile edit. */
    private suspend fun sendModify(fileSeqs: String, answer: String) {
        val context = appContext ?: return
        val id = UserUtil.getLoginUserId() ?: ""
        val response: BaseResponseModel? = try {
            if (isRejoin) {
                PtmsService.retrofitService.rejoin(
                    id, nickName, gender ?: "", birthday ?: "", bloodType, tall, fileSeqs, job, work, school,
                    gugunCode, workGugunCode, bodyType, character1, character2, character3, believe, alcol,
                    smoke, hasCar, answer, selfIntro.trim(), name ?: "", "", docSchool, docCompany
                )
            } else {
                PtmsService.retrofitService.modify(
                    id, nickName, gender ?: "", birthday ?: "", bloodType, tall, fileSeqs, job, work, school,
                    gugunCode, workGugunCode, bodyType, character1, character2, character3, believe, alcol,
                    smoke, hasCar, answer, selfIntro.trim(), name ?: "", "", docSchool, docCompany
                )
            }
        } catch (e: Exception) {
            null
        }
        if (response == null || !response.isResult) {
            fail(response?.message ?: "프로필 수정 중 오류가 발생하였습니다.")
            return
        }
        sendAnimalPhoto(context)
        showLoading = false
        if (isRejoin) signupComplete = true else showDismissInProfile5 = true
    }

    private fun fail(message: String) {
        showLoading = false
        showCommonAlertMessage = message
        showCommonAlert = true
    }

    /** A picked animal photo is uploaded; a removed one is deleted by a request without a file. */
    private suspend fun sendAnimalPhoto(context: Context) {
        val photo = animalPhoto
        val filePart = if (photo != null) {
            pictureParts(context, photo)?.first?.let { MultipartBody.Part.createFormData("file", "animal.jpg", it.body) }
        } else if (deleteAnimalPhoto) {
            MultipartBody.Part.createFormData("file", "")
        } else null
        filePart ?: return
        try {
            BoardService.retrofitService.animalPhotoUpdate(filePart, hashMapOf("userId" to userId.toRequestBody()))
        } catch (e: Exception) { }
    }

    /**
     * A new member's marriage document waits for the user id that join gives (then
     * marrageUploaded just moves on); an edit uploads it at once.
     */
    fun callUploadMarrage(context: Context) {
        val document = marrageDocument ?: return
        if (!isModify) {
            marrageUploaded = true
            return
        }
        showLoading = true
        viewModelScope.launch {
            val uploaded = uploadMarriageDocument(context.applicationContext, document)
            showLoading = false
            if (uploaded) {
                marrageUploaded = true
            } else {
                showCommonAlertMessage = "서류 등록 중 오류가 발생하였습니다."
                showCommonAlert = true
            }
        }
    }

    private suspend fun uploadMarriageDocument(context: Context, document: Uri): Boolean {
        val part = pictureParts(context, document)?.first ?: return false
        return try {
            BoardService.retrofitService.marriagePhotoUpdate(
                MultipartBody.Part.createFormData("file", "marriage.jpg", part.body),
                hashMapOf("userId" to userId.toRequestBody())
            ).code == 200
        } catch (e: Exception) {
            false
        }
    }

    /** Uploads the school (unless high school) and job documents; their seqs go with the profile. */
    fun schoolPhotoUpload(context: Context) {
        showLoading = true
        viewModelScope.launch {
            val school = if (isHighSchool) null else schoolDocument?.let { uploadPicture(context, it) }
            val company = jobDocument?.let { uploadPicture(context, it) }
            showLoading = false
            if ((!isHighSchool && school == null) || company == null) {
                showCommonAlertMessage = "서류 등록 중 오류가 발생하였습니다."
                showCommonAlert = true
                return@launch
            }
            docSchool = school?.toString() ?: ""
            docCompany = company.toString()
            docUploaded = true
        }
    }

    /** The file seq of the uploaded picture, or null. */
    private suspend fun uploadPicture(context: Context, uri: Uri): Long? {
        val parts = pictureParts(context, uri) ?: return null
        return try {
            DfsService.retrofitService.fileUpdate(parts.first, parts.second, parts.third).file_seq.takeIf { it > 0 }
        } catch (e: Exception) {
            null
        }
    }

    /** The file server's upload parts for the picture: JPEG, a 400x400 thumbnail, and the form fields. */
    private fun pictureParts(context: Context, uri: Uri): Triple<MultipartBody.Part, MultipartBody.Part, HashMap<String, RequestBody>>? {
        val bitmap = getBitmapFromPathOrUri(context, uri.toString()) ?: return null
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        val filePart = MultipartBody.Part.createFormData("fileData", "image.jpg", stream.toByteArray().toRequestBody("image/jpeg".toMediaType()))
        val thumbStream = ByteArrayOutputStream()
        Bitmap.createScaledBitmap(bitmap, 400, 400, true).compress(Bitmap.CompressFormat.JPEG, 100, thumbStream)
        val thumbPart = MultipartBody.Part.createFormData("thumbData", "thumb.jpg", thumbStream.toByteArray().toRequestBody("image/jpeg".toMediaType()))
        val options = HashMap<String, RequestBody>().apply {
            put("userId", userId.ifEmpty { "TEMP" }.toRequestBody())
            put("filePath", "BlindDate".toRequestBody())
            put("useUniqueFileName", "1".toRequestBody())
            put("useDateFolder", "1".toRequestBody())
            put("makeThumb", "0".toRequestBody())
            put("thumbWidth", "400".toRequestBody())
            put("thumbHeight", "400".toRequestBody())
            put("targetType", "".toRequestBody())
            put("targetKey", "".toRequestBody())
        }
        return Triple(filePart, thumbPart, options)
    }

    /** Keeps the contacts (comma-separated numbers) to register once the new member has an id. */
    fun registerContractPrevent(value: String) {
        contractsToRegister = value
        preventedContractCount = value.split(",").count { it.isNotBlank() }
        preventContract = preventedContractCount > 0
        uploadWhencontract = true
    }

    fun removeContractPrevent() {
        contractsToRegister = ""
        preventedContractCount = 0
        preventContract = false
        showCommonAlertMessage = "모든 차단된 연락처가 해제되었습니다."
        showCommonAlert = true
    }

    companion object {
        /** Photo slots: the main photo, two required ones, three more. */
        const val PHOTO_COUNT = 6
    }
}
