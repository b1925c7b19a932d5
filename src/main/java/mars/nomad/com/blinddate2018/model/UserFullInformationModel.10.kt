package mars.nomad.com.blinddate2018.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Runs the profile purchase, block, report and photo unlock calls and reports each outcome by
 * setting alert, toast or confirm flags with their messages.
 */
class UserFullInformationModel : ViewModel() {

    fun doBuyProfileApi(targetId : String) {
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.buyProfile(UserUtil.getUserId(), user_id)
                // A null result counts as failure. Failure cases are told apart by the suffix of
                // the result code.
                if (result?.isResult == true) {
                    vMoreProfileIsHidden = true
                    showCommonAlertMessage = "프로필을 구입하였습니다."
                    showCommonAlert = true
                } else if (result?.code?.endsWith("01") == true) {
                    showNeedHeart = true
                } else if (result?.code?.endsWith("02") == true) {
                    showSimpleAlertDialog("프로필 구매 중 오류가 발생하였습니다.")
                } else if (result?.code?.endsWith("03") == true) {
                    showSimpleAlertDialog("프로필 구매 중 오류가 발생하였습니다.")
                } else if (result?.code?.endsWith("04") == true) {
                    showToastMessage = "이미 구매한 프로필 입니다."
                    vMoreProfileIsHidden = true
                    showToast = true
                } else {
                    showSimpleAlertDialog("프로필을 구매할 수 없습니다.")
                }
            } catch (e: Exception) {
                showSimpleAlertDialog("프로필 구매 중 오류가 발생하였습니다.")
            }
        }
    }

    fun blockUser() {
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.blockUser(UserUtil.getLoginUserId(), user_id!!, 1)
                if (result?.isResult == true) {
                    showDissmissAlertMessage = "사용자를 차단하였습니다."
                    showDissmissAlert = true
                } else {
                    showCommonAlertMessage = "차단할 수 없습니다."
                    showCommonAlert = true
                }
            } catch (e: Exception) {

            }
        }
    }

    fun reportUser(reason: String) {
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.report(UserUtil.getLoginUserId(),
                        user_id!!, "PROFILE", "", reason)
                if (result?.isResult == true) {
                    showCommonAlertMessage = "신고가 접수되었습니다."
                    showCommonAlert = true
                } else {
                    showCommonAlertMessage = "신고를 할 수 없습니다."
                    showCommonAlert = true
                }
            } catch (e: Exception){
            }
        }
    }

    fun beforeBuyPhoto(index : Int) {
        // The default confirm text is set before the check, so the dialog has a message even when
        // the server sends none.
        showPhotoBuyConfirmMessage = "사진을 보시려면 하트 5개가 차감됩니다."
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.checkPhotoEnable(UserUtil.getLoginUserId(), user_id, index)
                if (result?.isResult == true) {
                    showPhotoBuyConfirm = false
                    photoEnabledMap.put(index, true)
                    updatePhotoVisible(index)
                    showToast = true
                    showToastMessage = result.message ?: ""
                } else {
                    // Remembered so that doBuyPhoto buys the photo the user confirmed.
                    toBuyIndex = index
                    showPhotoBuyConfirm = true
                    // The server message replaces the default only when it is non-empty.
                    if (result?.getMessage()?.isNotEmpty() == true) {
                        showPhotoBuyConfirmMessage = result.message ?: "사진을 보시려면 하트 5개가 차감됩니다."
                    }
                }

            } catch (e: Exception) {
                showSimpleAlertDialog("사진 권한 확인 중 오류가 발생하였습니다.")
            }
        }
    }

    fun doBuyPhoto() {
        viewModelScope.launch {
            try {
                // Read once so the purchase and the visibility update use the same index.
                val index = toBuyIndex
                val result = PtmsService.retrofitService.buyPicture(UserUtil.getLoginUserId(), user_id, index)
                if (result?.isResult == true) {
                    updatePhotoVisible(index)
                    showToast = true
                    showToastMessage = "사진을 구매하였습니다."
                } else {
                    val resultMessage = when {
                        result?.code?.endsWith("err01") == true -> "보유한 하트가 부족합니다."
                        result?.code?.endsWith("err02") == true -> "내부 오류로 좋아요에 실패했습니다."
                        // When this index equals prevBuyIndex the message is empty, which
                        // suppresses the alert.
                        result?.code?.endsWith("err04") == true -> if (prevBuyIndex != index) "이미 구매한 사진입니다." else ""
                        else -> "사진을 구매할 수 없습니다."
                    }
                    // err01 opens the heart prompt, so its text message is never shown.
                    if (result?.code?.endsWith("err01") == true) {
                        showNeedHeart = true
                    } else {
                        if (resultMessage.isNotEmpty()) {
                            showCommonAlertMessage = resultMessage
                            showCommonAlert = true
                        }
                    }
                }
            } catch (e: Exception) {
                showSimpleAlertDialog("사진 구매 중 오류가 발생하였습니다.")
            }
        }
    }

    // Marks the photo with the given sort as accessible and bumps its image tag so the view refreshes.
    fun updatePhotoVisible(sort: Int) {
        // Index is the position in fileList, not sort. Every photo with a matching sort is marked.
        fileList?.forEachIndexed { index, photoModel ->
            if (photoModel.sort == sort) {
                photoModel.setHasFileAcces(true)
                // Photos past the end of imageTag are still marked, but their tag is not bumped.
                if (index < imageTag.size) {
                    // A new list is built and reassigned instead of being edited in place. For
                    // example, [0,0,2] with a match at position 2 becomes [0,0,3].
                    val tempTag = imageTag.toMutableList()
                    tempTag[index] = tempTag[index] + 1
                    imageTag = tempTag
                }
            }
        }
    }
}
