package mars.nomad.com.blinddate2018.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.FileDataModel2
import mars.nomad.com.blinddate2018.util.DataUtil
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.UserUtil

class UserFullInformationModel : ViewModel() {
    companion object {
        val ARRAY_RELIGION = listOf("없음", "기독교", "천주교", "불교", "원불교",
            "유교", "기타 종교")

        val ARRAY_DRINK = listOf("전혀 안함", "가끔 한잔", "주 1회",
            "주 1회 이상")

        val ARRAY_SMOKE = listOf("전혀 안함", "가끔", "주 1회",
            "하루한갑 이상")

        val ARRAY_HAVECAR = listOf("없음", "있음")

        val ARRAY_PERSONALITY = listOf("", "예민한",
            "자신감 있는",
            "따뜻한",
            "꼼꼼한",
            "여유로운",
            "사람을 좋아하는",
            "온화한",
            "털털한",
            "상냥한",
            "냉정한",
            "사교적인",
            "감성적인",
            "개성있는",
            "엉뚱한",
            "열정적인",
            "신중한",
            "순종적인",
            "섬세한",
            "귀여운",
            "논리적인",
            "차분한",
            "재미있는",
            "격정적인",
            "부지런한",
            "센스있는",
            "활발한",
            "매력적인",
            "긍정적인",
            "이해심 많은",
            "독특한")

        val ARRAY_RECOMMEND_RELATION = listOf("", "강하게 희망",
            "종종 만났음", "서로 궁금한 상태",
            "친구", "가족의 권유로")
    }

    var isFirst by mutableStateOf(true)

    private var myUserId: String? = null

    var isEstimate: Boolean = false

    /**
     * Only certification flags are reset here, and other per-user state is left as is.
     */
    fun initAllUserInformation() {
        hasCertificationEdu = false
        hasCertificationJob = false
        hasCertificationIncome = false
        hasCertificationAsset = false
        hasCertificationRealAsset = false
    }

    /**
     * This only ever sets the popup flag and never clears it.
     */
    private fun checkForMatch() {
        if (this.hasReceivedLike && this.hasSendLike) {
            this.showMatchPopup = true
        }
    }

    /**
     * This runs in its own coroutine beside the profile fetch, and any exception it throws is
     * discarded.
     */
    fun checkMatchReserversion(targetUserId : String) {
        viewModelScope.launch {
            try {
                checkMatchReserversionBody(targetUserId,this@UserFullInformationModel )
            } catch (e: Exception) {
            }
        }
    }

    fun fetchUserInformation(targetUserId: String, retry: Boolean = true, isInit : Boolean = false) {
        // This check runs before isInit clears user_id, so it compares against the previously
        // shown user. It resets flags only when switching to a different user.
        if (this.user_id != null && !targetUserId.equals(this.user_id)) {
            initAllUserInformation()
        }

        if (isInit) {
            this.toBuyIndex = -1
            this.prevBuyIndex = -1
            this.showPhotoBuyConfirm = false
            this.showAlert = false
            this.user_id = null
            this.hasPermission = false
            this.hasDatingStyle = false
            this.hasMyDatingStyle = false
        }

        checkMatchReserversion(targetUserId)

        viewModelScope.launch {
            try {
                val user = PtmsService.retrofitService.getProfileDetail(myUserId, targetUserId)
                var profileUserId: String? = null
                if (user != null) {
                    // 버튼 텍스트 설정
                    if (user.likeDenyButtonString != null && user.likeDenyButtonString!!.length > 0) {
                        likeDenyButtonString = user.likeDenyButtonString
                    }
                    if (user.likeHoldButtonString != null && user.likeHoldButtonString!!.length > 0) {
                        likeHoldButtonString = user.likeHoldButtonString
                    }

                    if (user.profileData != null && user.profileData!!.size > 0) {
                        userModel = user.profileData!![0]
                        user_id = user.profileData!![0].user_id
                        targetName = user.profileData!![0].nick_name
                        userGender = user.profileData!![0].gender
                        profileUserId = user.profileData!![0].user_id

                        var bloodtypeString = user.profileData!![0].blood_type
                        if (bloodtypeString != null) {
                            // A value such as "A" becomes "A 형", while null stays null.
                            bloodtypeString += " 형"
                        }

                        bloodTypeString = bloodtypeString
                        bodyTypeString = DataUtil.getShared().getBodyType(user.profileData!![0].body_type)

                        DebugLogger.e("check", "user.profileData!![0].like_me ${user.profileData!![0].like_me}, type: ${user.profileData!![0].like_me_type}")
                        DebugLogger.e("check", "user.profileData!![0].like_me ${user.profileData!![0].read_like_date}, type: ${user.profileData!![0].my_like_type}")
                        // Only like_me equal to 1 counts as received, and the message is read only
                        // for SPECIAL likes.
                        if (user.profileData!![0].like_me == 1) {
                            hasReceivedLike = true
                            if (user.profileData!![0].like_me_type.equals("SPECIAL")) {
                                hasReceivedLikeSpecial = true
                                receivedLikeMessage = user.profileData!![0].like_me_msg
                            }
                        }

                        // A non-empty my_like_type marks a sent like. The match check runs only
                        // here, after hasReceivedLike has been set above.
                        if (user.profileData!![0].my_like_type != null && user.profileData!![0].my_like_type!!.length > 0) {
                            hasSendLike = true
                            if (user.profileData!![0].read_like_date != null && (user.profileData!![0].read_like_date!!.length > 0)) {
                                hasSendLikeReadTime = DateUtil.getPeriodFrom(user.profileData!![0].read_like_date!!)
                            }
                            if (user.profileData!![0].my_like_type.equals("SPECIAL")) {
                                hasSendSpecialLike = true
                            } else {
                                hasSendLike = true
                            }
                            checkForMatch()
                        }

                        // Codes index the lists directly, and getOrNull turns a negative or
                        // out-of-range code into null instead of throwing.
                        drinkString = ARRAY_DRINK.getOrNull(user.profileData!![0].alcol)

                        character1String = ARRAY_PERSONALITY.getOrNull(user.profileData!![0].character1)
                        character2String =ARRAY_PERSONALITY.getOrNull(user.profileData!![0].character2)
                        character3String = ARRAY_PERSONALITY.getOrNull(user.profileData!![0].character3)
                        haveCarString = ARRAY_HAVECAR.getOrNull(user.profileData!![0].has_car)
                        smokeString = ARRAY_SMOKE.getOrNull(user.profileData!![0].smoke)

                        religionString = ARRAY_RELIGION.getOrNull(user.profileData!![0].believe)

                        val answer = user.profileData!![0].answer
                        if (answer != null) {
                            // Non-numeric entries are dropped, so "1,x,3" gives [1, 3].
                            answerList = answer.split(",").mapNotNull { it.toIntOrNull() }
                        }
                    }
                    // Entries with a null or non-numeric target_key are left out, and a missing
                    // list becomes empty.
                    val accessList = user.accessList?.mapNotNull { it.target_key?.toIntOrNull() } ?: emptyList()

                    if (user.fileList != null && user.fileList!!.size > 0) {
                        var index = -1
                        val newImageTag = mutableListOf<Int>()
                        // Starting at 10 means only a file with sort below 10 can become the main
                        // image, and ties keep the earlier file. For example, sorts 3, 1, 1 pick
                        // the second file.
                        var sortIndex = 10
                        var lastFileModel: FileDataModel2? = null

                        for (_fileModel in user.fileList!!) {
                            // Tags are 1-based positions, so three files give [1, 2, 3].
                            index++
                            if (index < imageTag.size ) {
                                newImageTag.add(index + 1)
                            } else {
                                newImageTag.add(index + 1)
                            }

                            // The access level is 6 in estimate mode and the login user's profile
                            // count otherwise. The index is the file's position in fileList.
                            _fileModel.updateAccess(UserUtil.getLoginUserId(), if (isEstimate) 6 else UserUtil.getUserProfileCount(), index, accessList)

                            // sort 값이 가장 작은 사진을 대표 사진으로 사용
                            if (_fileModel.sort < sortIndex) {
                                sortIndex = _fileModel.sort
                                lastFileModel = _fileModel
                            }
                        }
                        // 이미지 태그를 새 목록으로 업데이트
                        imageTag = newImageTag

                        // mainImage and its permission change only when a candidate with a full
                        // image string exists. Otherwise the previous image stays.
                        if (lastFileModel != null && lastFileModel.imageFullString != null) {
                            mainImage = lastFileModel.imageFullString!!
                            isMainImagePermission = true
                        }
                        fileList = user.fileList

                        fileListLength = user.fileList!!.size

                    }

                    doAfterGetUserProfile()
                } else {
                    if (retry) {
                        fetchUserInformation(targetUserId, false)
                    } else {
                        showAlert = true
                        errorMessage = "사용자 정보가 정확하지 않습니다."
                    }
                }

                // With retry true, this runs even after a successful load and fetches once more
                // with retry false. So the checks below run only on that second pass.
                if (retry) {
                    fetchUserInformation(targetUserId, false)
                } else {
                    if (targetUserId.length == 0) {
                        showAlert = true
                        errorMessage = "사용자 정보가 정확하지 않습니다."
                    }
                    // This runs after the empty-id check, so its message replaces that one when
                    // both apply.
                    if (profileUserId == null) {
                        showAlert = true
                        errorMessage = "사용자 정보가 정확하지 않습니다. 173"
                    }
                }
            } catch (e: Exception) {
                showAlert = true
                errorMessage = "사용자 정보 로드 중 오류가 발생했습니다."
            }
        }
    }


}
