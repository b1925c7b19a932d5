/*
 * Holds Compose-observable state for a profile-scoring screen and fills it from PtmsService calls,
 * each launched in viewModelScope for the id from UserUtil.getUserId(). Scores travel scaled by
 * 100: giveScore multiplies the chosen score, while getAvg and getMyAllAvg divide the returned
 * average. getAvg loads the user's own average, files and score list, then calls getMyHistory, so
 * history is refreshed after every average load. getEvalTarget fills the current target that the
 * getCurrentTarget helpers read, and a successful giveScore reloads it. giveScore and registerMy
 * map result-code suffixes to alert messages, then raise the common alert inherited from
 * TemplateViewModel.
 */
package mars.nomad.com.blinddate2018.model.contents

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.FileDataModel2
import mars.nomad.com.blinddate2018.api.model.contents.EvalResultDataModel
import mars.nomad.com.blinddate2018.api.model.contents.EvalScoreDataModel
import mars.nomad.com.blinddate2018.api.model.contents.EvalTargetDataModel
import mars.nomad.com.blinddate2018.api.model.contents.EvgAverageDataModel
import mars.nomad.com.blinddate2018.api.model.mypage.TemplateViewModel
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.StringUtil
import mars.nomad.com.blinddate2018.util.UserUtil

class ProfileScoreViewModel : TemplateViewModel() {

    /**
     * Reset to 0 after a successful giveScore; this class writes it nowhere else.
     */
    var firstScore by mutableStateOf(0)
    /**
     * Only checkNew writes this, and only ever to true.
     */
    var newEvalAvailable by mutableStateOf(false)
    var newEvalAvailableMessage by mutableStateOf("")
    /**
     * checkNew replaces this with the server message on its non-first path, or restores this same
     * text when the call throws.
     */
    var evalApplyMessage by mutableStateOf("신청을 위해서 하트 20개가 소모됩니다. 계속하시겠습니까?")

    /**
     * hasEvalTarget, currentEvalTarget and currentEvalTargetFileList are always written together
     * by getEvalTarget.
     */
    var hasEvalTarget by mutableStateOf(false)
    var currentEvalTarget by mutableStateOf<EvalTargetDataModel?>(null)
    var currentEvalTargetFileList by mutableStateOf(emptyList<FileDataModel2>())

    var myAvgData by mutableStateOf<EvgAverageDataModel?>(null)
    var myScoreList by mutableStateOf(emptyList<EvalScoreDataModel>())
    var myFileList by mutableStateOf(emptyList<FileDataModel2>())
    var myHistoryData by mutableStateOf(emptyList<EvalResultDataModel>())

    var targetScore by mutableStateOf(0)


    /**
     * Whole-number part of the server average, e.g. all_avg 735 gives 7.
     */
    var myScoreScore by mutableStateOf(0)

    var myScoreAvgString by mutableStateOf("")
    var myScoreRankString by mutableStateOf("")

    /**
     * Set by registerMy for result codes ending in "01".
     */
    var showNeedHear by mutableStateOf(false)
    /**
     * Set once getMyHistory finishes, whether its request succeeded or not.
     */
    var apiCalled by mutableStateOf(false)

    /**
     * Integer division drops the fraction: all_avg 735 yields "7", while 0 or a negative value is
     * returned unchanged.
     */
    fun getMyAllAvg(): String {
        return myAvgData?.let {
            val avg = if (it.all_avg > 0) {
                it.all_avg / 100
            } else {
                it.all_avg
            }

            avg.toString()

        } ?: "0"
    }

    /**
     * Ranks above 50 collapse to one label, so rank 72 shows the same text as 51; a missing
     * myAvgData yields "0%".
     */
    fun getMyPcercent(): String {
        return myAvgData?.let {
            if (it.rank > 50) {
                "50% 이상"
            } else {
                "${it.rank}%"
            }
        } ?: "0%"
    }

    /**
     * Clears the derived strings first, so they stay empty if the request fails or returns no
     * avgData.
     */
    fun getAvg() {
        myScoreAvgString = ""
        myScoreRankString = ""
        myScoreScore = 0

        viewModelScope.launch {
            try {
                val response = PtmsService.retrofitService.scoreGetEvalAvg(UserUtil.getUserId())
                response?.avgData?.let {
                    // Only a positive average fills the score fields; the formatter receives the
                    // unrounded value, e.g. 7.35 for 735.
                    if (it.all_avg > 0) {
                        myScoreScore = it.all_avg / 100
                        myScoreAvgString = StringUtil.formatter2(it.all_avg / 100.0)
                    }

                    if (it.rank > 50) {
                        myScoreRankString = "50% 이상"
                    } else {
                        myScoreRankString = "${it.rank}%"
                    }
                    myAvgData = response.avgData
                    myFileList = response.fileList
                    myScoreList = response.scoreList
                }
            } catch (e: Exception) {
            }

            // Runs after the try block, so history loads even when the average request fails.
            getMyHistory()
        }
    }

    fun getEvalTarget() {
        setModelLoading(true)
        viewModelScope.launch {
            val response = try {
                PtmsService.retrofitService.scoreGetEvalTarget(UserUtil.getUserId())
            } catch (e: Exception) {
                null
            }

            // Both scoreData and scoreList must be present; a thrown request becomes a null
            // response and takes the clearing branch.
            if (response?.scoreData != null && response.scoreList != null) {
                hasEvalTarget = true
                currentEvalTarget = response.scoreData
                currentEvalTargetFileList = response.fileList
            } else {
                hasEvalTarget = false
                currentEvalTarget = null
                currentEvalTargetFileList = emptyList()
            }

            setModelLoading(false)
        }
    }

    fun getCurrentTargetHeight(): String {
        return currentEvalTarget?.let {
            if (it.tall > 0) {
                "${it.tall}cm"
            } else {
                ""
            }
        } ?: ""
    }

    fun getCurrentTargetLocation(): String {
        return currentEvalTarget?.let {
            // Joins the two parts with no separator and returns "" unless both are present.
            if (it.gugun_code != null && it.sido_kr != null) {
                "${it.sido_kr}${it.gugun_code}"
            } else {
                ""
            }
        } ?: ""
    }

    fun getCurrentTargetJob(): String {
        return currentEvalTarget?.job ?: ""
    }

    fun getCurrentTargetSchool(): String {
        return currentEvalTarget?.school ?: ""
    }

    fun getCurrentTargetImageList(): List<String> {
        // Files without imageFullString are dropped rather than producing empty entries.
        return currentEvalTargetFileList.mapNotNull { it.imageFullString }
    }

    fun giveScore(score: Int, scoreSeq: Long) {
        setModelLoading(true)

        viewModelScope.launch {
            try {
                // The score is sent scaled by 100, so a score of 7 is sent as 700.
                val response = PtmsService.retrofitService.scoreEvaluateOther(
                    scoreSeq,
                    UserUtil.getUserId(),
                    score * 100
                )
                val resultCode = response?.code

                // A success flag takes priority over any code; the suffix checks are mutually
                // exclusive, so their order does not change the result.
                if (response?.isResult == true) {
                    setShowCommonAlertMessage("등록하였습니다.")
                    firstScore = 0
                    // Reloads the target so the next one replaces the one just scored.
                    getEvalTarget()
                } else if (resultCode?.endsWith("03") == true) {
                    setShowCommonAlertMessage("선착순으로 진행되는 평가의 참여 인원이 이미 마감되었습니다.")
                } else if (resultCode?.endsWith("04") == true) {
                    setShowCommonAlertMessage("이미 평가했습니다.")
                } else if (resultCode?.endsWith("02") == true) {
                    setShowCommonAlertMessage("기능을 사용할 수 없습니다.")
                } else {
                    setShowCommonAlertMessage("등록중 오류가 발생하였습니다.")
                }

            } catch (e: Exception) {
                DebugLogger.e("error", e)
                setShowCommonAlertMessage("등록중 오류가 발생하였습니다.")
            }
            // Reached after every branch and after an exception, so each call ends with one alert.
            setShowCommonAlert(true)
            setModelLoading(false)
        }
    }

    fun checkNew() {
        setModelLoading(true)
        viewModelScope.launch {
            try {
                val response = PtmsService.retrofitService.scoreCheckNew(UserUtil.getUserId())
                DebugLogger.e("check", "scoreCheckNew : isResult ${response?.isResult}, code ${response?.code}")
                // The "suc01" suffix counts only when isResult is also true.
                if (response?.isResult == true && response.code.endsWith("suc01")) {
                    DebugLogger.e("check", "first check")
                    newEvalAvailable = true
                    newEvalAvailableMessage =
                        response.message ?: "최초 1회 무료입니다. 신청을 하시겠습니까?"
                } else {
                    evalApplyMessage =
                        response?.message ?: "신청을 위해서 하트 20개가 소모됩니다. 계속하시겠습니까?"
                    DebugLogger.e("check", "is is not first")
                }

            } catch (e: Exception) {
                evalApplyMessage = "신청을 위해서 하트 20개가 소모됩니다. 계속하시겠습니까?"
                DebugLogger.e("error", e)
            }
            setModelLoading(false)
        }
    }

    /**
     * Clears the list before the request, so a failed call leaves it empty.
     */
    fun getMyHistory() {
        myHistoryData = emptyList()
        setModelLoading(true)
        viewModelScope.launch {
            try {
                val response = PtmsService.retrofitService.getResultList(UserUtil.getUserId())
                response?.scoreList?.let {
                    // Appends one element at a time, building a new list on each step; the final
                    // value matches scoreList's order.
                    for (i in it) {
                        myHistoryData = myHistoryData + i
                    }
                }
            } catch (e: Exception) {
            }

            apiCalled = true
            setModelLoading(false)
        }
    }

    fun registerMy() {
        setModelLoading(true)
        viewModelScope.launch {
            try {
                val response = PtmsService.retrofitService.scoreRegisterNewEval(UserUtil.getUserId())
                val resultCode = response?.code

                if (response?.isResult == true) {
                    setShowCommonAlertMessage("평가를 신청했습니다.")
                } else if (resultCode?.endsWith("03") == true) {
                    setShowCommonAlertMessage("하루에 한 번만 참여 가능합니다")
                } else if (resultCode?.endsWith("04") == true) {
                    setShowCommonAlertMessage("이미 진행 중입니다.")
                } else if (resultCode?.endsWith("01") == true) {
                    // Not enough hearts: show the dedicated prompt instead of the common alert
                    showNeedHear = true
                    // This branch returns early and skips the common alert below, so it must clear
                    // loading itself.
                    setModelLoading(false)
                    return@launch
                } else {
                    setShowCommonAlertMessage("오류가 발생했습니다.")
                }

            } catch (e: Exception) {
                DebugLogger.e("error", e)
                setShowCommonAlertMessage("오류가 발생했습니다.")
            }
            setShowCommonAlert(true)
            setModelLoading(false)
        }
    }
}
