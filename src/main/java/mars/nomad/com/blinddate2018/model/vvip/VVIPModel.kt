/*
 * Holds Compose-observable state for a six-photo rating flow: applying with your own photos,
 * viewing the latest application's vote results, and rating other users' photo sets. Each network
 * method launches a coroutine in viewModelScope, calls PtmsService.retrofitService, and writes
 * results back into mutableStateOf fields the UI reads, or reports back through an optional
 * callback. Alerts and the loading flag go through setters inherited from TemplateModel.
 * updateCurrentEstimate must run, normally via getCurrentEstimate_2, before the getFile* accessors
 * return real values; until then they return defaults.
 */
package mars.nomad.com.blinddate2018.model.vvip

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.vvip.VVIPEstimateComment
import mars.nomad.com.blinddate2018.api.model.vvip.VVIPEstimateContents
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.util.UserUtil

class VVIPModel : TemplateModel() {
    var goEstimateWait by mutableStateOf(false)
    var vvipOngoingStep by mutableStateOf(1)
    var currentStatus by mutableStateOf("")
    var currentEstimate by mutableStateOf<VVIPEstimateContents?>(null) // 신청완료된 VVIP 데이터
    var currentEstimatePercentArray by mutableStateOf<List<Int>?>(null) // 신청결과 득표율
    var currentEstimateRankArray by mutableStateOf<List<Int>?>(null) // 신청결과 등수
    var currentEstimateFilePathArray by mutableStateOf<List<String>?>(null) // 신청결과 사진 리스트
    var finishList by mutableStateOf<List<VVIPEstimateContents>?>(null) // 이전 결과 리스트
    var estimateList by mutableStateOf<List<VVIPEstimateContents>?>(null) // 평가해야할 리스트
    var contentsForEstimate by mutableStateOf<VVIPEstimateContents?>(null) // 현재 평가할 대상
    var showDissmissAlertIn by mutableStateOf(false) // 경고 메세지
    var showDissmissAlertMessageIn by mutableStateOf("") // 경고 메세지
    var currentIsMild by mutableStateOf(true) // 현재 선택한 타입
    /**
     * The three picks hold zero-based photo positions, with -1 meaning empty. updateIndex keeps
     * filled slots in front of empty ones, so a -1 only ever trails.
     */
    var bestIndex1 by mutableStateOf(-1) // 최고의 선택
    var bestIndex2 by mutableStateOf(-1) // 2번째 선택
    var bestIndex3 by mutableStateOf(-1) // 3번째 선택
    
    // 최고의 선택 업데이트
    fun updateIndex(position: Int) {
        // Example: after picking 2, 4, 5 the state is (2,4,5). Clicking 4 again gives (2,5,-1).
        // Clicking 1 while all three are full drops the oldest pick and gives (4,5,1).
        if (bestIndex1 == position) { // bestIndex1 클릭하면 2번째 선택 -> 3번째 선택순으로 자리이동, 3번째는 -1
            bestIndex1 = bestIndex2
            bestIndex2 = bestIndex3
            bestIndex3 = -1
        } else if (bestIndex2 == position) {
            bestIndex2 = bestIndex3
            bestIndex3 = -1
        } else if (bestIndex3 == position) {
            bestIndex3 = -1
        } else if (bestIndex1 == -1) {
            bestIndex1 = position
        } else if (bestIndex2 == -1) {
            bestIndex2 = position
        } else if (bestIndex3 == -1) {
            bestIndex3 = position
        } else {
            bestIndex1 = bestIndex2
            bestIndex2 = bestIndex3
            bestIndex3 = position
        }
    }

    // 사진 url
    fun getFileUrl(index: Int) : String {
        // Returns "" only while the array is null. Otherwise get throws for an index outside 0..5,
        // since updateCurrentEstimate always stores six entries.
        return currentEstimateFilePathArray?.get(index) ?: ""
    }

    // 사진 투표 등수
    fun getFileGrade(index: Int) : Int{
        // Defaults to 6, the lowest rank among six photos, while no result is loaded.
        return currentEstimateRankArray?.get(index) ?: 6
    }

    // 사진 투표 결과 점수
    fun getFilePercent(index: Int) : Int {
        return currentEstimatePercentArray?.get(index) ?: 0
    }

    // 등수 구하기
    fun getRank(percent: List<Int>, position: Int): Int {
        // Tied values share the best rank they reach. For [50,25,25,0,0,0], positions 1 and 2 both
        // find 25 first at sorted index 1 and get rank 2, and each zero gets rank 4.
        val p = percent.sortedDescending()
        var resultRank: Int = percent.size
        for ((index, integer) in p.withIndex()) { if (integer == percent[position]) {
            resultRank = index + 1
            break
        }  }
        return resultRank
    }

    fun updateCurrentEstimate(value: VVIPEstimateContents) {
        currentEstimate = value
        // Only mild_state == 1 counts as mild; a null mild_state is read as 0.
        currentIsMild = (currentEstimate?.mild_state ?: 0) == 1
        currentStatus = value.state ?: ""
        val percent = ArrayList<Int>()
        // Missing scores count as 0 in the total.
        val sum = listOf(
            currentEstimate?.score1,
            currentEstimate?.score2,
            currentEstimate?.score3,
            currentEstimate?.score4,
            currentEstimate?.score5,
            currentEstimate?.score6
        ).sumOf { it ?: 0 }
        // A zero total skips the division, and every photo gets 0%. All six then tie at rank 1.
        if (sum > 0) {
            listOf(
                currentEstimate?.score1,
                currentEstimate?.score2,
                currentEstimate?.score3,
                currentEstimate?.score4,
                currentEstimate?.score5,
                currentEstimate?.score6
            ).forEach {
                // Example: scores 1,1,1,0,0,0 give a sum of 3 and percentages 33,33,33,0,0,0, so
                // the rounded values need not add up to 100. Math.round on a Double returns a
                // Long, hence toInt.
                percent.add(if (it != null) { Math.round((it / sum.toDouble() * 100)).toInt() } else 0)
            }
        } else {
            for (i in 0..5) {
                percent.add(0)
            }
        }
        // Ranks come from the rounded percentages, so different scores that round to the same
        // percent tie.
        val rank = percent.mapIndexed { index, _ -> getRank(percent, index) }
        currentEstimateRankArray = rank
        currentEstimatePercentArray = percent
        // Missing paths become empty strings so the list always has six entries, aligned with the
        // percent and rank lists.
        currentEstimateFilePathArray = listOf(currentEstimate?.filePath1 ?: "", currentEstimate?.filePath2 ?: "",
            currentEstimate?.filePath3 ?: "", currentEstimate?.filePath4 ?: "",
            currentEstimate?.filePath5 ?: "", currentEstimate?.filePath6 ?: "")
    }

    // 최근 신청 내역 확인
    fun getCurrentEstimate_2() {
        viewModelScope.launch {
            try {
                // When data is null or the call throws, the estimate and type are reset. The
                // status is cleared only in the null-data case, and the derived arrays keep their
                // previous values in both cases.
                val result = PtmsService.retrofitService.getVVIPLastApplication(UserUtil.getUserId())
                result.data?.let {
                    updateCurrentEstimate(it)
                } ?: run {
                    currentEstimate = null
                    currentIsMild = true
                    currentStatus = ""
                }
            } catch (e: Exception) {
                currentEstimate = null
                currentIsMild = true
            }
        }
    }

    // Best 투표
    fun selectBestComment(
        comment: VVIPEstimateComment?,
        callback: ((result: Boolean, responseCode: String?) -> Unit)?
    ) {
        if (comment == null) return
        val params = mapOf("id" to comment.origin_id.toString(),
            "userId" to comment.user_id)
        viewModelScope.launch {
            try {
                val model = PtmsService.retrofitService.selectEstimateBest(comment.origin_id, comment.user_id)
                // The callback gets the server's result flag and code; any exception yields false
                // with an empty code.
                callback?.invoke(model.isResult, model.code)
            } catch (e: Exception) {
                callback?.invoke(false, "")
            }
        }
    }

    // 프로필 확인완료
    fun sendFinishApi(
        callback: ((result: Boolean) -> Unit)?
    ) {
        // Requires currentEstimate, which is set by getCurrentEstimate_2; without it the callback
        // reports false at once.
        if (currentEstimate == null) {
            callback?.invoke(false)
            return
        }
        viewModelScope.launch {
            try {
                var result = false
                val model = PtmsService.retrofitService.finishEstimate(currentEstimate!!.id)
                if (model.isResult) {
                    // Success needs both isResult and a code ending in suc01; any other outcome,
                    // including an exception, reports false.
                    result = model.code.endsWith("suc01")
                }
                callback?.invoke(result)
            } catch (e: Exception) {
                callback?.invoke(false)
            }
        }
    }

    // 히스토리 API
    fun getHistory() {
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.getvvipHistory(UserUtil.getUserId())
                // A null response leaves finishList null, the same as a failure.
                finishList = result?.finishList
            } catch (e: Exception) {
                finishList = null
            }
        }
    }

    // 최신 데이터 가져오기
    fun getCheckList() {
        // The picks are cleared before loading so they never carry over to the next target. The
        // target becomes the first list entry, or null when the list is empty.
        bestIndex1 = -1
        bestIndex2 = -1
        bestIndex3 = -1
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.getVVIPCheckList(UserUtil.getUserId(), UserUtil.getGender())
                estimateList = result.list
                contentsForEstimate = estimateList?.firstOrNull()
            } catch (e: Exception) {
                estimateList = null
                contentsForEstimate = null
            }
        }
    }

    // 건너뛰기
    fun skipEstimate(
        originId: String,
        callback: ((result: Boolean) -> Unit)?
    ) {
        bestIndex1 = -1
        bestIndex2 = -1
        bestIndex3 = -1
        viewModelScope.launch {
            try {
                // Skips under the login id, then reloads the list under the user id. The callback
                // is true only if another target remains to rate.
                PtmsService.retrofitService.skipVVIPEstimate(UserUtil.getLoginUserId(), originId)
                val result = PtmsService.retrofitService.getVVIPCheckList(UserUtil.getUserId(), UserUtil.getGender())
                estimateList = result.list
                contentsForEstimate = estimateList?.firstOrNull()
                callback?.invoke(contentsForEstimate != null)
            } catch (e: Exception) {
                estimateList = null
                contentsForEstimate = null
                // Unlike getCheckList, a failure here also raises the common alert as well as
                // reporting false.
                setShowCommonAlertMessage("데이터를 불러오는데 실패했습니다.")
                setShowCommonAlert(true)
                callback?.invoke(false)
            }
        }
    }

    // VVIP 평가 등록
    fun estimate(bestIndex1: Int, bestIndex2: Int, bestIndex3: Int, comments: String, callback: ((result: Boolean, responseCode: String?) -> Unit)?) {
        // With no current target nothing happens, and the callback is never invoked.
        contentsForEstimate?.let { c ->
            val id: Long = c.id
            // A fresh random nickname is generated for every submission.
            val random = UserUtil.generateRandomNickname()
            // Converts to one-based numbering for the server: position 0 becomes "1", and -1 stays
            // "-1". Each value is turned back into an Int for the call.
            val firstTopImageCount = if (bestIndex1 != -1) (bestIndex1 + 1).toString() else "-1"
            val secondTopImageCount = if (bestIndex2 != -1) (bestIndex2 + 1).toString() else "-1"
            val thirdTopImageCount = if (bestIndex3 != -1) (bestIndex3 + 1).toString() else "-1"
            viewModelScope.launch {
                try {
                    val model = PtmsService.retrofitService.estimateComment(
                        id,
                        UserUtil.getUserId(),
                        random,
                        comments,
                        firstTopImageCount.toInt(),
                        secondTopImageCount.toInt(),
                        thirdTopImageCount.toInt()
                    )
                    // The message is picked by the code's suffix, and unknown codes get the
                    // generic error text.
                    val resultText =
                        if (model.code?.endsWith("err02") == true) "이미 5명 이상의 평가가 등록되었습니다."
                        else if (model.code?.endsWith("err01") == true) "이미 등록한 평가입니다."
                        else "등록중 오류가 발생하였습니다."
                    // On success the message is null; on failure it is resultText, while an
                    // exception passes "" instead.
                    callback?.invoke(
                        model.code?.endsWith("suc01") == true,
                        if (model.code?.endsWith("suc01") == true) null else resultText
                    )
                } catch (e: Exception) {
                    callback?.invoke(false, "")
                }
            }
        }
    }

    /**
     * Shows the alert with the message and also clears the loading flag, so error paths need no
     * separate loading reset.
     */
    fun showError(message: String) {
        setShowCommonAlert(true)
        setShowCommonAlertMessage(message)
        setModelLoading(false)
    }

    // VVIP 신청
    fun registerNew(isMild: Boolean) {
        // Loading is switched on first, and every outcome below clears it, either directly on
        // success or through showError.
        setModelLoading(true)
        viewModelScope.launch {
            try {
                // The mild choice is sent as "1" or "0".
                val model = PtmsService.retrofitService.requestApplication(UserUtil.getUserId(), if (isMild) "1" else "0")
                if (model.code?.endsWith("suc01") == true) {
                    // goEstimateWait is only ever set to true in this class; nothing here resets
                    // it.
                    goEstimateWait = true
                    setModelLoading(false)
                } else if (model.code?.endsWith("err04") == true) {
                    showError("이미 진행중 입니다.")
                } else if (model.code?.endsWith("err01") == true) {
                    showError("하트가 부족합니다.")
                } else {
                    showError("신청중 오류가 발생하였습니다.")
                }
            } catch (e: Exception) {
                showError("신청중 오류가 발생하였습니다.")
            }
        }
    }
}
