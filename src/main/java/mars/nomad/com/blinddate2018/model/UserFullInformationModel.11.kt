package mars.nomad.com.blinddate2018.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.StringUtil
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Each request runs in viewModelScope, so pending calls are cancelled when this model is cleared.
 * Results reach the screen only through the state fields set here.
 */
class UserFullInformationModel : ViewModel() {
    private var targetUserId: String? = null
    private var myUserId: String? = null

    fun callSendVVIPEstimateApi() {
        viewModelScope.launch {
            try {
                // When originalBoardId is null no request is sent, so resp stays null and the user
                // sees the failure dialog below.
                val resp = originalBoardId?.let {
                    PtmsService.getRetrofitService().estimateComment(
                        it.toLong(),
                        UserUtil.getLoginUserId(),
                        UserUtil.generateRandomNickname(),
                        user_comment,
                        best_index1,
                        best_index2,
                        best_index3
                    )
                }
                // A null response counts as failure, the same as a false result.
                if (resp?.isResult == true) {
                    showDissmissAlert = true
                    showDissmissAlertMessage = "평가를 완료하였습니다."
                    doPopViewFlag = true
                } else {
                    showSimpleAlertDialog("평가를 완료할 수 없습니다.")
                }
            } catch (e: Exception) {
                showSimpleAlertDialog("평가 중 오류가 발생하였습니다.")
            }
        }
    }

    fun buyCertificationAnswer() {
        viewModelScope.launch {
            try {
                val resp = PtmsService.getRetrofitService().buyUserAsset(
                    UserUtil.getLoginUserId(), user_id
                )
                // The asset certification opens only on a true result. A false or null result
                // shows nothing; only an exception shows an alert.
                if (resp?.isResult == true) {
                    doWhenShowAssetCertificationClick()
                }
            } catch (e: Exception) {
                showSimpleAlertDialog("자산 인증 구매 중 오류가 발생하였습니다.")
            }
        }
    }

    fun checkLuckyBoxItem() {
        viewModelScope.launch {
            try {
                val resp = PtmsService.getRetrofitService().checkRemainItem(
                    UserUtil.getLoginUserId()
                )
                if (resp?.isResult == true) {
                    // The count is replaced only on success, so a failed check keeps the previous
                    // value.
                    favItemCount = resp.item
                }
            } catch (e: Exception) {
                // failures are ignored; the item count stays as it was
            }
        }
    }

    fun doLikeCancelApi() {
        viewModelScope.launch {
            try {
                val resp = PtmsService.getRetrofitService().deleteLike(
                    myUserId, user_id
                )
                if (resp?.isResult == true) {
                    // A single cancel clears the special like first if one was sent, and clears
                    // the ordinary like only otherwise.
                    if (hasSendSpecialLike) {
                        hasSendSpecialLike = false
                    } else {
                        hasSendLike = false
                    }
                    showMatchPopup = false
                    showToastMessage = "좋아요가 취소되었습니다."
                    showToast = true
                    showMatchPopup = false
                }
            } catch (e: Exception) {
                showSimpleAlertDialog("좋아요 취소 중 오류가 발생하였습니다.")
            }
        }
    }

    fun doLikeHoldApi(message: String, kind: Int) {
        viewModelScope.launch {
            try {
                val resp = PtmsService.getRetrofitService().likeHold(
                    user_id, myUserId, kind, message
                )
                if (resp?.isResult == true) {
                    // hasHoldLike changes only on success. Both failure paths leave it as it was.
                    hasHoldLike = true
                    showCommonAlertMessage = "좋아요를 보류하였습니다."
                    showCommonAlert = true
                } else {
                    showCommonAlertMessage = "좋아요 보류 중 오류가 발생하였습니다."
                    showCommonAlert = true
                }
            } catch (e: Exception) {
                showCommonAlertMessage = "좋아요 보류 중 오류가 발생하였습니다."
                showCommonAlert = true
            }
        }
    }

    fun getCharacterString(): String {
        val result = StringUtil.concatString(
            ",", character1String, character2String, character3String
        )
        return result
    }

    fun loadProfile() {
        //OnResume에서 불러오는 부분
        if (!isFirst()) {
            DebugLogger.e("load profile on resume not first")
            fetchUserInformation(targetUserId, false, false)
        }
    }

    fun loadHeart() {
        viewModelScope.launch {
            loadHeartSuspend()
        }
    }
}
