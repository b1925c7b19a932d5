/*
 * Holds the state of a screen where the user picks one of two profile images, as
 * Compose-observable properties, and talks to the backend through PtmsService.
 * getCurrentBestShotTarget loads the current target and its replies. updateCurrentSelect records
 * the pick and reason, posts them through sendComment, then updates the local left or right count
 * and both percentages. skipCurrent clears the selection, popups and loaded data, then fetches the
 * next target. currentSelectImageIndex must be set before updateCurrentSelect runs, because that
 * call and sendComment read it.
 */
package mars.nomad.com.blinddate2018.model.contents

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileCommentDataModel
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileDataModel
import mars.nomad.com.blinddate2018.util.UserUtil

class BestShotModel : ViewModel() {

    var showSelectPopup by mutableStateOf(false)
    var showInputReasonPopup by mutableStateOf(false)
    var showLoadingPopup by mutableStateOf(false)
    var showBuyProfilePopup by mutableStateOf(false)
    var showSkipCurrentBestShopPopup by mutableStateOf(false)

    /**
     * -1 means no image is chosen; updateCurrentSelect and sendComment treat every value other
     * than 0 as the right side.
     */
    var currentSelectImageIndex by mutableStateOf(-1)
    var currentSelectReason by mutableStateOf("")

    var currentFirstPercent by mutableStateOf(0)
    var currentSecondPercent by mutableStateOf(0)

    var currentNpbData: BestProfileDataModel? by mutableStateOf(null)
    var replyList: List<BestProfileCommentDataModel>? by mutableStateOf(null)

    var canProfileBuyNow by mutableStateOf(false)
    var canShowPercent by mutableStateOf(false)
    var canShowCommentList by mutableStateOf(false)
    var hasTargetProfile by mutableStateOf(false)

    fun updateCurrentSelect(reason: String) {
        currentSelectReason = reason
        canProfileBuyNow = true
        canShowPercent = true
        canShowCommentList = true
        sendComment()

        replyList = emptyList()
        var (L_CNT, R_CNT) = (currentNpbData?.l_cnt ?: 0) to (currentNpbData?.r_cnt ?: 0)
        // allCount is the old total plus one for this pick, so it matches the total after the
        // increment below: with l_cnt 3, r_cnt 1 and index 0, L_CNT becomes 4 and allCount 5,
        // giving 80 and 20.
        var allCount = L_CNT + R_CNT + 1

        // 현재 선택을 반영한 뒤 비율 계산
        if (currentSelectImageIndex == 0) {
            // The count is written back into currentNpbData so a later call starts from it; with
            // no data loaded, both counts start at 0.
            L_CNT++
            currentNpbData?.l_cnt = L_CNT
        } else {
            R_CNT++
            currentNpbData?.r_cnt = R_CNT
        }

        // toInt truncates, so the two percentages can sum below 100: with 2 of 3 votes they are 66
        // and 33.
        currentFirstPercent = if (allCount > 0 && L_CNT > 0)
            ((L_CNT.toDouble() / allCount.toDouble()) * 100).toInt()
        else 0

        currentSecondPercent = if (allCount > 0 && R_CNT > 0)
            ((R_CNT.toDouble() / allCount.toDouble()) * 100).toInt()
        else 0
    }

    private fun sendComment() {
        viewModelScope.launch {
            try {
                // The request carries npb_seq 0 when no target is loaded.
                val response = PtmsService.retrofitService.npbWriteReply(
                    UserUtil.getLoginUserId(),
                    currentNpbData?.npb_seq ?: 0L,
                    if (currentSelectImageIndex == 0) "L" else "R",
                    currentSelectReason
                )

                if (response?.isResult == true) {
                    // A successful response whose code starts with "03" shows the heart-granted
                    // message; any other successful code shows the plain completion message.
                    val message = if (response.code?.startsWith("03") == true) {
                        "하트가 1개 지급되었습니다"
                    } else {
                        "평가가 완료되었습니다."
                    }
                    showAlert(message)
                } else {
                    showAlert("선택에 실패했습니다.")
                }
            } catch (e: Exception) {
                // Local counts and percentages set by updateCurrentSelect are kept even when the
                // request fails.
                showAlert("선택 중 오류가 발생하였습니다.")
            }
        }
    }

    fun skipCurrent() {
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

        // hasTargetProfile keeps its old value until the fetch answers. If the fetch throws, it
        // becomes false.
        currentNpbData = null
        replyList = null

        getCurrentBestShotTarget()
    }

    fun getCurrentBestShotTarget() {
        viewModelScope.launch {
            try {
                val response = PtmsService.retrofitService
                    .getBestProfileList(UserUtil.getLoginUserId())

                // A null response or missing npbData marks no target and leaves currentNpbData and
                // replyList unchanged.
                if (response?.npbData != null) {
                    currentNpbData = response.npbData
                    replyList = response.replyList
                    hasTargetProfile = true
                } else {
                    hasTargetProfile = false
                }
            } catch (e: Exception) {
                // 실패 시 대상 없음으로 처리
                hasTargetProfile = false
            }
        }
    }

    fun showAlert(message: String) {
    }
}
