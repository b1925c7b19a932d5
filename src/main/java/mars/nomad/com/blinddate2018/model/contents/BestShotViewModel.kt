package mars.nomad.com.blinddate2018.model.contents

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileCommentDataModel
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileDataModel
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileHistoryDataModel
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Holds the best-shot screen state as Compose state and launches every server call in
 * viewModelScope, so results land on the state properties the UI reads.
 */
class BestShotViewModel : ViewModel() {

    private var isInitialized = false

    // Data properties
    var myHistory: List<BestProfileHistoryDataModel>? = null

    /**
     * Set only by isLChoice: true when the reply list has more right-hand choices than left-hand
     * ones, false on a tie or an empty list.
     */
    var isListLSelect = false

    /**
     * Written only by selectComment.
     */
    var selectLastComment: Long = 0

    // State properties
    var makeHold by mutableStateOf(false)

    var showSelectPopup by mutableStateOf(false)

    var showInputReasonPopup by mutableStateOf(false)

    var showLoadingPopup by mutableStateOf(false)

    var showBuyProfilePopup by mutableStateOf(false)

    var showSkipCurrentBestShopPopup by mutableStateOf(false)

    /**
     * Stays -1 while no image is chosen, 0 picks the left image and 1 the right. updateReply and
     * writeReply treat any value other than 0 as the right image.
     */
    var currentSelectImageIndex by mutableStateOf(-1)

    var currentSelectReason by mutableStateOf("")

    /**
     * Whole-number percentages from 0 to 100, set by updateReply and reset to 0 by skipCurrent.
     */
    var currentFirstPercent by mutableStateOf(0)

    var currentSecondPercent by mutableStateOf(0)

    var currentNpbData by mutableStateOf<BestProfileDataModel?>(null)

    var replyList by mutableStateOf< List<BestProfileCommentDataModel>?>(null)

    var canProfileBuyNow by mutableStateOf(false)

    var canShowPercent by mutableStateOf(false)

    var canShowCommentList by mutableStateOf(false)

    var hasTargetProfile by mutableStateOf(false)

    var showNeedHeart by mutableStateOf(false)

    var showSelectBestPopup by mutableStateOf(false)

    var hasBeforeMyData by mutableStateOf(false)

    var showCommonAlert by mutableStateOf(false)

    var commonAlertMessage by mutableStateOf("")

    var isScrolled by mutableStateOf(false)

    var goProfile by mutableStateOf(false)

    var apiLoading by mutableStateOf(false)

    var lastSelectedUserId by mutableStateOf("")

    /**
     * Holds each reply_seq, as a string, that loadMyResult finds liked or chosen as best. This
     * class only adds to the set and never clears it, not even in skipCurrent.
     */
    var likedIdSet by mutableStateOf(setOf<String>())

    /**
     * Set to true once a history load ends, whether it worked or failed. deleteMyHistory clears it
     * first, so true marks the end of the whole delete-then-reload cycle.
     */
    var apiCalled by mutableStateOf(false)

    /**
     * Within this class only skipCurrent writes this, and it only resets it to false.
     */
    private val _loadNext = MutableStateFlow(false)
    val loadNext: StateFlow<Boolean> = _loadNext.asStateFlow()

    fun loadMyHistory() {
        // The list is cleared before the request starts, so a failed or null response leaves an
        // empty history rather than the old one.
        myHistory = emptyList()
        viewModelScope.launch {
            try {
                val response = PtmsService.getRetrofitService().getHistoryList(UserUtil.getLoginUserId())
                response?.let {
                    myHistory = it.npbHistoryList
                    updateMyHistory()
                }
            } catch (e: Exception) {
                // Failures are ignored
            }
            apiCalled = true
        }
    }

    fun deleteMyHistory(ids: String, callback: () -> Unit) {
        // Cleared here so that the reload in loadMyHistory, or a failed request, marks the end
        // of the whole delete cycle.
        apiCalled = false
        viewModelScope.launch {
            try {
                // Both outcomes run the callback and then reload the history. That reload is what
                // sets apiCalled back to true.
                val response = PtmsService.getRetrofitService().delteNpbHistory(ids)
                if (response?.isResult == true) {
                    showAlertDialog("삭제하였습니다.")
                } else {
                    showAlertDialog("삭제에 실패하였습니다.")
                }
                callback()
                loadMyHistory()
            } catch (e: Exception) {
                showAlertDialog("삭제에 실패하였습니다.")
                // The reload is skipped on an exception, so apiCalled is restored here to end the
                // cycle.
                apiCalled = true
            }
        }
    }

    // Drops entries without a nickname and entries of withdrawn users
    fun updateMyHistory() {
        myHistory = myHistory?.filter {
            it.nick_name?.startsWith("탈퇴한") == false
        }
    }

    fun loadMyResult() {
        // Both flags are cleared before the request. A failed load or an empty result leaves them
        // false.
        hasTargetProfile = false
        hasBeforeMyData = false
        viewModelScope.launch {
            try {
                val response = PtmsService.getRetrofitService().getMyResult(UserUtil.getLoginUserId())
                val data = response?.npbData
                val replys = response?.replyList

                if (response != null && data != null) {
                    currentNpbData = data
                    replyList = replys
                    hasBeforeMyData = true
                    hasTargetProfile = true
                    canShowCommentList = true

                    // A tie goes to the right image. For example, l_cnt 2 and r_cnt 2 gives index
                    // 1.
                    if (data.l_cnt > data.r_cnt) {
                        currentSelectImageIndex = 0
                    } else {
                        currentSelectImageIndex = 1
                    }

                    replys?.let { list ->
                        if (list.isNotEmpty()) {
                            list.forEach {
                                // Replies the user liked, and replies marked best (the flag is
                                // checked without regard to case), go into likedIdSet.
                                if (it.has_like == 1 || (it.is_best.uppercase() == "Y")) {
                                    it.reply_seq
                                    likedIdSet = likedIdSet + it.reply_seq.toString()
                                }
                            }
                        }
                    }

                    // This runs after the server data is in place, so the percentages and the side
                    // tally are worked out from the fetched counts and replies.
                    updateReply()
                }
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }

    fun showAlertDialog(message: String) {
        commonAlertMessage = message
        showCommonAlert = true
    }

    fun dismissCommonAlert() {
        showCommonAlert = false
    }

    fun updateLastSelectedUser(userId: String) {
        lastSelectedUserId = userId
    }

    val firstImageUrl: String
        get() = currentNpbData?.l_img?.let { CommonConstant.IMAGE_BASE_URL + it } ?: ""

    val secondImageUrl: String
        get() = currentNpbData?.r_img?.let { CommonConstant.IMAGE_BASE_URL + it } ?: ""

    fun commentLikeCancel(seq: Long) {
        viewModelScope.launch {
            try {
                val response = PtmsService.getRetrofitService().npbPrrocessLikeCancel(UserUtil.getLoginUserId(), seq)
                if(response?.isResult == true) {
                    // With no current data the refresh asks for sequence 0.
                    val npbSeq = currentNpbData?.npb_seq ?: 0
                    refreshList(npbSeq)
                } else {
                    commonAlertMessage = "좋아요를 할 수 없습니다."
                    showCommonAlert = true
                }
            } catch (e: Exception) {
                commonAlertMessage = "좋아요를 할 수 없습니다."
                showCommonAlert = true
            }
        }
    }

    fun commentLike(seq: Long) {
        viewModelScope.launch {
            try {
                val response = PtmsService.getRetrofitService().npbProcessLike(UserUtil.getLoginUserId(), seq)
                if(response?.isResult == true) {
                    val npbSeq = currentNpbData?.npb_seq ?: 0
                    refreshList(npbSeq)
                } else {
                    commonAlertMessage = "좋아요를 할 수 없습니다."
                    showCommonAlert = true
                }
            } catch (e: Exception) {
                commonAlertMessage = "좋아요를 할 수 없습니다."
                showCommonAlert = true
            }
        }
    }

    fun updateCurrentSelect(reason: String) {
        currentSelectReason = reason
        canProfileBuyNow = true
        canShowPercent = true
        canShowCommentList = true
        writeReply()
    }

    /**
     * Appends a local copy of the user's own reply (reply_seq 0, the current reason and side) and
     * works out the percentages with that one vote included.
     */
    private fun updateReply() {
        val reply = BestProfileCommentDataModel()
        reply.npb_seq = currentNpbData?.npb_seq ?: 0
        reply.reply_seq = 0
        reply.comment = currentSelectReason
        reply.choice = if (currentSelectImageIndex == 0) "L" else "R"

        val list = (replyList ?: emptyList()).toMutableList()
        list.add(reply)

        var lCnt = currentNpbData?.l_cnt ?: 0
        var rCnt = currentNpbData?.r_cnt ?: 0
        // The total is taken before the increment but already counts the new vote. For example,
        // l_cnt 3, r_cnt 1 and a left pick give a total of 5, so lCnt becomes 4 and the split is
        // 80% and 20%.
        val totalCnt = lCnt + rCnt + 1

        if (currentSelectImageIndex == 0) {
            lCnt++
        } else {
            rCnt++
        }

        val finalLPer = if (totalCnt > 0 && lCnt > 0) {
            ((lCnt.toDouble() / totalCnt) * 100).roundToInt()
        } else {
            0
        }

        val finalRPer = if (totalCnt > 0 && rCnt > 0) {
            ((rCnt.toDouble() / totalCnt) * 100).roundToInt()
        } else {
            0
        }

        // The rounded percentages overwrite l_cnt and r_cnt on the current data object. After
        // this, those fields hold percentages rather than counts.
        currentNpbData?.l_cnt = finalLPer
        currentNpbData?.r_cnt = finalRPer

        replyList = list
        currentFirstPercent = finalLPer
        currentSecondPercent = finalRPer

        // The tally runs after replyList is replaced, so it includes the reply just appended.
        isLChoice()
    }

    fun isLChoice() {
        var leftCnt = 0
        var rightCnt = 0
        replyList?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach {
                    // A reply with no choice is counted as a left pick.
                    if (it.choice == "L" || it.choice == null) {
                        leftCnt++
                    } else {
                        rightCnt++
                    }
                }
            }
        }
        isListLSelect = rightCnt > leftCnt
    }

    fun npbSkip(npbSeq: Long) {
        viewModelScope.launch {
            try {
                val response = PtmsService.getRetrofitService().npbSkip(UserUtil.getLoginUserId(), npbSeq)
                if(response?.isResult == true) {
                    // The skip is forced, so the current target is dropped even though
                    // currentNpbData is still set.
                    skipCurrent(true)
                } else {
                    showAlert("오류가 발생하였습니다.")
                }
            } catch (e: Exception) {
                showAlert("오류가 발생하였습니다.")
            }
        }
    }

    /**
     * Sends the chosen side and reason for the current target. Only on success does it update the
     * local list and percentages through updateReply.
     */
    private fun writeReply() {
        viewModelScope.launch {
            try {
                val response = PtmsService.getRetrofitService().npbWriteReply(
                    UserUtil.getUserId(),
                    currentNpbData?.npb_seq ?: 0,
                    if (currentSelectImageIndex == 0) "L" else "R",
                    currentSelectReason
                )

                response?.let {
                    if (it.isResult) {
                        updateReply()
                        // A result code starting with "03" picks the first message. Any other
                        // successful code, or a null one, picks the second.
                        val alertMessage = if (it.code?.startsWith("03") == true) {
                            "하트가 1개 지급되었습니다"
                        } else {
                            "평가가 완료되었습니다."
                        }
                        showAlert(alertMessage)
                    } else {
                        showAlert("선택에 실패했습니다.")
                    }
                } ?: run {
                    showAlert("선택에 실패했습니다.")
                }
            } catch (e: Exception) {
                showAlert("선택에 실패했습니다.")
            }
        }
    }

    /**
     * Unless forced, this does nothing while a target is loaded. Otherwise it clears the
     * selection, the popups and the target, then fetches the next target. apiLoading stays true
     * until that fetch ends.
     */
    fun skipCurrent(isForce: Boolean) {
        if (!isForce && currentNpbData != null) {
            return
        }

        // makeHold is set to true here and is not cleared anywhere in this class.
        makeHold = true
        apiLoading = true
        _loadNext.value = false
        isScrolled = false
        hasTargetProfile = false
        currentSelectImageIndex = -1
        currentSelectReason = ""
        currentFirstPercent = 0
        currentSecondPercent = 0
        canProfileBuyNow = false
        canShowPercent = false
        canShowCommentList = false

        showSelectPopup = false
        showInputReasonPopup = false
        showLoadingPopup = false
        showBuyProfilePopup = false
        showSkipCurrentBestShopPopup = false

        currentNpbData = null
        replyList = null

        getCurrentBestShotTarget()
    }

    fun refreshList(npbSeq: Long) {
        viewModelScope.launch {
            try {
                val response = PtmsService.getRetrofitService().refreshNpbReplayList(UserUtil.getUserId(), npbSeq)
                response?.let {
                    currentNpbData = it.npbData
                    replyList = it.replyList
                    // A null response leaves the current data as it was. A response without
                    // npbData clears the target and sets hasTargetProfile to false.
                    hasTargetProfile = it.npbData != null
                }
            } catch (e: Exception) {
                // Failures are ignored
            }
            // This runs after the try block whether the request worked or failed, so the loading
            // flag always ends.
            apiLoading = false
        }
    }

    fun getCurrentBestShotTarget() {
        viewModelScope.launch {
            try {
                val response = PtmsService.getRetrofitService().getBestProfileList(UserUtil.getUserId())
                response?.let {
                    currentNpbData = it.npbData
                    replyList = it.replyList
                    hasTargetProfile = it.npbData != null
                }
            } catch (e: Exception) {
                // Failures are ignored
            }
            // As in refreshList, the loading flag is cleared even when the request fails. This
            // ends the wait that skipCurrent started.
            apiLoading = false
        }
    }

    fun buyProfile(userId: String) {
        viewModelScope.launch {
            try {
                val response = PtmsService.getRetrofitService().buyProfile(UserUtil.getUserId(), userId)

                if (response?.isResult == true) {
                    goProfile = true
                    loadMyHistory()
                } else {
                    val code = response?.code ?: ""
                    // The branches are tried in order, so a code ending in "err04" is treated as a
                    // purchase and opens the profile before the shorter suffixes are checked. A
                    // null code becomes an empty string and falls to the last branch.
                    when {
                        code.endsWith("err04") -> {
                            goProfile = true
                            loadMyHistory()
                        }
                        code.endsWith("01") -> {
                            showNeedHeart = true
                        }
                        code.endsWith("02") -> {
                            showAlert("프로필 구매 중 오류가 발생하였습니다.")
                        }
                        else -> {
                            showAlert("프로필 구매에 실패했습니다.")
                        }
                    }
                }
            } catch (e: Exception) {
                showAlert("프로필 구매에 실패했습니다.")
            }
        }
    }

    /**
     * Has the same effect as showAlertDialog, with the two fields set in the other order.
     */
    private fun showAlert(message: String) {
        showCommonAlert = true
        commonAlertMessage = message
    }

    fun showSelectBestPopup() {
        showSelectBestPopup = true
    }

    fun selectComment(l: Long) {
        selectLastComment = l
    }

    fun setBestComment(npbSeq: Long, replySeq: Long) {
        viewModelScope.launch {
            try {
                val response = PtmsService.getRetrofitService().setBestComment(npbSeq, replySeq)
                if (response?.isResult == true) {
                    commonAlertMessage = "베플이 선정 되었습니다."
                    showCommonAlert = true
                    // Reloading the result refetches the replies, so the newly chosen best comment
                    // shows up and is added to likedIdSet.
                    loadMyResult()
                } else {
                    val code = response?.code

                    // A code ending in "01" shows its own message and returns before the generic
                    // failure message is set.
                    if (code?.endsWith("01") == true) {
                        commonAlertMessage = "이미 베플이 선정하였습니다."
                        showCommonAlert = true
                        return@launch
                    }
                    commonAlertMessage = "베플을 선정할 수 없습니다."
                    showCommonAlert = true
                }
            } catch (e: Exception) {
                commonAlertMessage = "베플을 선정할 수 없습니다."
                showCommonAlert = true
            }
        }
    }
}
