package mars.nomad.com.blinddate2018.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.UserUtil

// View model for the profile exchange and like/deny actions on a user's full profile.
class UserFullInformationModel: ViewModel()
{
    private var receviedProfileExchange = false

    private var myUserId = ""


    fun checkProfileExchange()
    {
        viewModelScope.launch {
            // When the profile exchange was received, the viewed user is the requester and the
            // logged-in user is the target. Otherwise the roles are reversed.
            val userId = if (isReceviedProfileExchange)
            {
                user_id ?: ""
            }
            else
            {
                UserUtil.getLoginUserId()
            }
            val targetId = if (isReceviedProfileExchange)
            {
                UserUtil.getLoginUserId()
            }
            else
            {
                user_id ?: ""
            }
            try {
                val profileExchange = BoardService.getRetrofitService().getProfileExchange(userId, targetId)

                profileExchange?.apply {
                    originalBoardMessage  = original_board_message ?: ""
                    originalBoardId = original_board_id ?: ""

                    originalCommentMessage = original_comment_message ?: ""
                    originalCommentId = original_comment_id ?: ""

                    originalType = original_type ?:""

                    if (user_id != null && target_id != null)
                    {
                        // 1 keeps the button, outlined, only for a pending request from the viewed
                        // user. 2 reveals the like buttons and loads the board. Any other value
                        // hides the button.
                        when (target_accept)
                        {
                            1 ->
                            {
                                // Outline the button only when the viewed user asked the logged-in user
                                if (user_id == this@UserFullInformationModel.user_id && target_id == UserUtil.getLoginUserId())
                                {
                                    updateBoardNickname()
                                    setProfileExchangeButtonOutline = true
                                }
                                else
                                {
                                    hideProfileExchangeButton = true
                                }

                            }
                            2 ->
                            {
                                hideProfileExchangeButton = true
                                hideBottomLikeButtons = false

                                updateBoardNickname()
                            }
                            else ->
                            {
                                hideProfileExchangeButton = true
                            }
                        }
                    }
                    else
                    {
                        hideProfileExchangeButton = true
                    }
                } ?: apply {
                    hideProfileExchangeButton = true
                }
            } catch (e: Exception)
            {
                hideProfileExchangeButton = true
            }

            // Runs whatever the exchange lookup returned or threw.
            checkCertificationExist(false)
        }
    }

    fun checkLikeDeny()
    {
        viewModelScope.launch {
            // Stays null when the response is null, so updateLikeValue returns without changing
            // any flag.
            var resultString:String? = null
            try
            {
                val result = PtmsService.getRetrofitService().checkLikeDeny(user_id, myUserId)
                result?.apply {
                    resultString = code
                }
                updateLikeValue(resultString)
            }
            catch (e: Exception)
            { }
            // The exchange check always follows the like check, even when the like check throws.
            checkProfileExchange()
        }
    }


    fun doLikeDenyApi(message: String, kind: Int)
    {
        viewModelScope.launch {
            try
            {
                val result = PtmsService.getRetrofitService().likeDeny(user_id ?: "", myUserId, kind, message)
                result?.apply {
                    if (isResult)
                    {
                        hasDenyLike = true
                        showCommonAlertMessage = "좋아요를 거절하였습니다."
                        showCommonAlert = true
                    }
                    else
                    {
                        showCommonAlertMessage = "좋아요 거절 중 오류가 발생하였습니다."
                        showCommonAlert = true
                    }
                } ?: apply {
                    showCommonAlertMessage = "좋아요 거절 중 오류가 발생하였습니다."
                    showCommonAlert = true
                }
            }
            catch (e: Exception)
            {
                showCommonAlertMessage = "좋아요 거절 중 오류가 발생하였습니다."
                showCommonAlert = true
            }
        }

    }

    fun doProfileExchangeDeny()
    {
        viewModelScope.launch {

            try
            {
                val result = BoardService.getRetrofitService().profileExchangeDoDeny(user_id, UserUtil.getLoginUserId())

                result?.apply {
                    hideProfileExchangeButton = true

                    showSimpleAlertDialog("프로필 교환을 거절하셨습니다.")
                } ?: apply {
                    showSimpleAlertDialog("프로필 교환 거절을 할 수 없습니다.")
                }

                // Skips the generic error alert below, which is reached only when the call throws.
                return@launch
            }
            catch (e: Exception)
            {

            }

            showSimpleAlertDialog("프로필 교환 거절 중 오류가 발생하였습니다.")
        }
    }

    fun showSimpleAlertDialog(message: String)
    {
        // The message is set before the flag in the same coroutine, so the alert never shows with
        // a stale message.
        viewModelScope.launch {
            showCommonAlertMessage = message
            showCommonAlert = true
        }
    }

    fun doProfileExchangeAccept()
    {
        viewModelScope.launch {
            var target_id = UserUtil.getLoginUserId()
            var user_id = this@UserFullInformationModel.user_id ?: ""

            // After the swap, user_id holds the logged-in user and target_id holds the viewed
            // user. The call passes target_id first.
            if (isReceviedProfileExchange)
            {
                target_id =  user_id
                user_id = UserUtil.getLoginUserId()
            }

            try
            {
                val result = BoardService.getRetrofitService().profileExchangeDoAccept(target_id, user_id)

                result?.apply {
                    hideProfileExchangeButton = true

                    showSimpleAlertDialog("프로필 교환을 수락하셨습니다.")
                    hideBottomLikeButtons = false
                } ?: apply {
                    showSimpleAlertDialog("프로필 교환 수락을 할 수 없습니다.")
                }

                // Skips the generic error alert below, which is reached only when the call throws.
                return@launch
            }
            catch (e: Exception)
            {

            }

            showSimpleAlertDialog("프로필 교환 수락 중 오류가 발생하였습니다.")
        }
    }

    fun likeRejectClick()
    {
        showLikeRejectAlert = true
    }

    fun updateLikeValue(code: String?)
    {
        if (code == null)
        {
            return
        }

        // Both flags are read once, so every branch below tests the same values.
        val receiveLike_flag = hasReceivedLike
        val sendLike_flag = hasSendLike

        // "/suc02" marks the like as denied only when a like was received and none was sent. Any
        // code matching neither "/suc02" nor "/suc03" leaves the flags unchanged.
        if ( code.contains("/suc02") && receiveLike_flag && !sendLike_flag)
        {
            hasDenyLike = true
        }
        else
        {
            if (code.contains("/suc03"))
            {
                // "/suc03" always sets hold. Deny is set only when likes were both received and
                // sent, and is cleared otherwise.
                if (receiveLike_flag && sendLike_flag)
                {
                    hasDenyLike = true
                    hasHoldLike = true
                }
                else
                {
                    hasDenyLike = false
                    hasHoldLike = true
                }
            }
        }
    }

    fun updateBoardNickname()
    {
        loadBoard()
    }

}
