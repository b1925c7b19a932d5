package mars.nomad.com.blinddate2018.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.like.GetHeartResponseModel
import mars.nomad.com.blinddate2018.api.model.user.UseHeartResponseModel
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Holds the like, special-like and dating-style purchase actions for a viewed profile; results are
 * reported through flags and alert messages rather than return values.
 */
class UserFullInformationModel : ViewModel() {

    private var myUserId : String? = null

    fun doLikeApi() {
        viewModelScope.launch {

            // The event is logged before the request, so attempts that fail are counted too.
            EventHeleper.customEvent(EventHeleper.EventTag.like, null, currentContext)

            try {
                val result: UseHeartResponseModel? = PtmsService.retrofitService.doLike(myUserId, user_id)
                if (result != null && result.isResult) {
                    hasSendLike = true

                    // Runs after hasSendLike is set to true, so the match check already sees this
                    // like as sent.
                    checkForMatch()

                    // The heart count is only updated when it is positive, so a zero or negative
                    // value leaves the stored count unchanged.
                    if (result.heart > 0) {
                        UserUtil.updateUserHeart(result.heart)
                    }

                    // If the other user already liked this one, the like completes a match and the
                    // congratulation replaces the plain sent message.
                    if (hasReceivedLike) {
                        showCommonAlertMessage = "축하합니다." + targetName + "님과 연결되었습니다."
                        showCommonAlert = true
                    } else {
                        showCommonAlertMessage = "좋아요가 상대방에게 전해졌습니다."
                        showCommonAlert = true
                    }
                } else {
                    // A non-empty server error_message wins over the local code table; codes are
                    // matched by suffix, so any prefix before "err0N" maps the same way.
                    val errorMessage = if (result?.error_message.isNullOrEmpty().not()) {
                        result?.error_message!!
                    } else {
                        when {
                            result?.code?.endsWith("err01") == true -> "보유한 하트가 부족합니다."
                            result?.code?.endsWith("err02") == true -> "서버 오류로 좋아요에 실패했습니다."
                            result?.code?.endsWith("err03") == true -> "주선자는 좋아요를 사용 할 수 없습니다."
                            result?.code?.endsWith("err04") == true -> "좋아요는 주 20회까지 가능합니다."
                            result?.code?.endsWith("err05") == true -> "휴면 계정입니다. 이 점 양해 부탁드립니다."
                            else -> "좋아요를 보낼 수 없는 대상입니다."
                        }
                    }
                    showCommonAlertMessage = errorMessage

                    if (result != null) {
                        // Code err01 opens the need-heart prompt instead of the common alert; the
                        // message is still stored but not shown by this branch.
                        if (result.code?.endsWith("err01") == true) {
                            showNeedHeart = true
                        } else {
                            showCommonAlert = true
                        }
                    } else {
                        showCommonAlert = true
                    }
                }

                // Refreshes the profile after both success and server-side failure, but not after
                // an exception, which skips straight to the catch block.
                fetchUserInformation(user_id ?: "")

            } catch (ex: Exception) {
                showCommonAlertMessage = "좋아요 전송 중 오류가 발생하였습니다."
                showCommonAlert = true
            }
        }
    }

    fun doSpeicalLike(likeMsg: String) {
        viewModelScope.launch {

            EventHeleper.customEvent(EventHeleper.EventTag.speical_like, null, currentContext)

            try {
                val result: GetHeartResponseModel? = PtmsService.retrofitService.sendPremiumLike(myUserId, user_id, likeMsg)
                if (result != null && result.isResult) {
                    hasSendSpecialLike = true
                    // For premium likes the remaining heart count comes back in opt rather than
                    // heart.
                    if (result.opt > 0) {
                        UserUtil.updateUserHeart(result.opt)
                    }
                    if (hasReceivedLike) {
                        showCommonAlertMessage = "축하합니다." + targetName + "님과 연결되었습니다."
                        showCommonAlert = true
                    } else {
                        showCommonAlertMessage = "좋아요가 상대방에게 전해졌습니다."
                        showCommonAlert = true
                    }
                } else {
                    val errorMessage = if (result?.error_message.isNullOrEmpty().not()) {
                        result?.error_message!!
                    } else {
                        when {
                            result?.code?.endsWith("err01") == true -> "보유한 하트가 부족합니다."
                            result?.code?.endsWith("err02") == true -> "서버 오류로 좋아요에 실패했습니다."
                            result?.code?.endsWith("err03") == true -> "주선자는 좋아요를 사용 할 수 없습니다."
                            result?.code?.endsWith("err04") == true -> "좋아요는 주 20회까지 가능합니다."
                            result?.code?.endsWith("err05") == true -> "휴면 계정입니다. 이 점 양해 부탁드립니다."
                            else -> "좋아요를 보낼 수 없는 대상입니다."
                        }
                    }

                    if (result != null) {
                        if (result.code?.endsWith("err01") == true) {
                            showNeedHeart = true
                        } else {
                            showCommonAlertMessage = errorMessage
                            showCommonAlert = true
                        }
                    } else {
                        showCommonAlertMessage = errorMessage
                        showCommonAlert = true
                    }
                }

                fetchUserInformation(user_id ?: "")

            } catch (ex: Exception) {
                showCommonAlertMessage = "좋아요 전송 중 오류가 발생하였습니다."
                showCommonAlert = true
            }
        }
    }

    fun buyDatingStyle() {
        viewModelScope.launch {
            try {
                val userId = UserUtil.getLoginUserId()
                val result = BoardService.retrofitService.buyPermissionDatingStyle(userId, user_id)
                // A null response shows nothing, and no dialog appears.
                if (result != null) {
                    if (result.isSuccessful) {
                        if (result.body() != null) {
                            // an already owned permission counts as a completed purchase
                            if (result.body()!!.msg == "ok" || result.body()!!.msg == "error, already has permission") {
                                hasPermission = true
                                completeBuyDatingStyle = true
                            } else {
                                showSimpleAlertDialog("데이트 스타일 구매 중 오류가 발생하였습니다.")
                            }
                        } else {
                            showSimpleAlertDialog("데이트 스타일 구매 중 오류가 발생하였습니다.")
                        }
                    } else {
                        var msg = "데이터를 가져올 수 없습니다."
                        // HTTP status codes 500–509 each map to a message; any other unsuccessful
                        // code keeps the default text.
                        if (result?.code() == 508) {
                            msg = "하트를 차감할 수 없습니다."
                        } else if (result?.code() == 507) {
                            showNeedHeart = true
                            // Returns without any alert, because the need-heart prompt replaces
                            // the dialog.
                            return@launch
                        } else if (result?.code() == 509) {
                            msg = "데이트 스타일을 가져올 수 없습니다."
                        } else if (result?.code() == 506  || result?.code() == 505) {
                            msg = "사용자 데이터를 조회할 수 없습니다."
                        } else if (result?.code() == 504 ) {
                            msg = "대상의 연애스타일이 등록되지 않았습니다."
                        } else if (result?.code() == 503 || result?.code() == 502) {
                            msg = "대상 연애 스타일을 조회할 수 없습니다."
                        } else if (result?.code() == 501) {
                            msg = "연애 스타일을 조회할 수 없습니다."
                        } else if (result?.code() == 500) {
                            msg = "잘못된 대상입니다."
                        }
                        showSimpleAlertDialog(msg)
                    }
                }
            } catch (ex: Exception) {
                showSimpleAlertDialog("데이트 스타일 구매 중 오류가 발생하였습니다.")
            }
        }
    }
}
