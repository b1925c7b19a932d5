/*
 * Holds the screen state for MBTI matching: it registers and loads the user's MBTI, fills a list
 * of matched profiles, requests extra cards and buys a profile, exposing every outcome through
 * Compose state flags that the UI watches. isMainLoading acts as a busy guard that moreOnlineCard
 * and fetchOnlineCard check before starting. buyHeart sets it without checking it. After a
 * successful card request, and after every purchase attempt, the model reloads the list by calling
 * fetchOnlineCard. Most server and parse failures become a default alert with a message, while
 * exceptions in register and buyHeart go to the inherited common alert instead.
 */
package mars.nomad.com.blinddate2018.model.contents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

import mars.nomad.com.blinddate2018.api.ApiClient
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.PtmsServicePort2
import mars.nomad.com.blinddate2018.api.model.mypage.TemplateViewModel
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.util.DataUtil
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.UserUtil

class MBTIModel : TemplateViewModel() {
    /**
     * Every change replaces the whole list rather than changing it in place, so Compose sees a new
     * state value and redraws the cards.
     */
    var onlineUsers by mutableStateOf<List<SimpleProfile>>(emptyList()) // 새로운 목록

    /**
     * 오늘 날짜를 기준으로 시간 범위를 생성하는 함수
     * @return Pair<String, String> 시간 범위의 시작 시간과 종료 시간
     */
    private fun getStartAndEndDate(): Pair<String, String> {
        // The pattern has no milliseconds, so both formatted ends fall on whole seconds, for
        // example "…12:00:00".
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        val currentTime = Date() // 현재 시간

        // 기준 시점: 매일 오후 12시 (정오)
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        val todayNoon = calendar.time // 오늘 오후 12시

        // Picks a 24-hour window that turns over at noon. At 09:30 it gives yesterday 12:00:00 to
        // today 12:00:00. At 15:00 it gives today 12:00:00 to tomorrow 12:00:00.
        val (startTime, endTime) =
                when {
                    currentTime.before(todayNoon) -> {
                        // 현재 시간이 오늘 12시 이전인 경우, 어제 12시부터 오늘 12시까지 설정
                        calendar.time = todayNoon
                        // The calendar still holds today's noon here, so stepping back one day
                        // yields yesterday's noon.
                        calendar.add(Calendar.DAY_OF_YEAR, -1) // 하루 전으로 이동
                        val yesterdayNoon = calendar.time // 어제 오후 12시

                        Pair(yesterdayNoon, todayNoon)
                    }
                    else -> {
                        // 현재 시간이 오늘 12시 이후인 경우, 오늘 12시부터 내일 12시까지 설정
                        calendar.add(Calendar.DAY_OF_YEAR, 1) // 하루 후로 이동
                        val tomorrowNoon = calendar.time // 내일 오후 12시

                        Pair(todayNoon, tomorrowNoon)
                    }
                }

        return Pair(dateFormat.format(startTime), dateFormat.format(endTime))
    }

    private val apiService = ApiClient()

    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Used as a busy flag: while it is true, moreOnlineCard and fetchOnlineCard refuse to start
     * and show the "another task is running" alert instead.
     */
    val isMainLoading: MutableState<Boolean> = mutableStateOf(false)
    val showBuyAlert: MutableState<Boolean> = mutableStateOf(false)
    val showConfirmBuy: MutableState<Boolean> = mutableStateOf(false)
    val showConfirmMore: MutableState<Boolean> = mutableStateOf(false)
    val showDefaultAlert: MutableState<Boolean> = mutableStateOf(false)
    val defaultAlertMessage: MutableState<String> = mutableStateOf("")
    val showNotEnoughHeart: MutableState<Boolean> = mutableStateOf(false)
    val goToProfile: MutableState<Boolean> = mutableStateOf(false)

    var lastSelectUserId: String = ""

    /**
     * The server reply is accepted only when msg equals "OK", compared case-insensitively. A null
     * response changes nothing and shows no alert.
     */
    fun register(mbti: String, callback: () -> Unit) {
        viewModelScope.launch {
            try {
                val response = BoardService.retrofitService.mbtiRegister(
                    userId = UserUtil.getLoginUserId(),
                    mbti = mbti,
                )
                if (response != null) {
                    if (response.msg.equals("OK", ignoreCase = true)) {
                        // The callback runs before myMbti is updated, so a callback that reads
                        // myMbti still sees the previous value.
                        callback()
                        myMbti = mbti
                    } else {
                        defaultAlertMessage.value = "MBTI 등록 중 오류가 발생하였습니다."
                        showDefaultAlert.value = true
                    }
                }
            } catch (e: Exception) {
                setShowCommonAlertMessage("오류가 발생하였습니다.")
                setShowCommonAlert(true)
            }
        }
    }
    /**
     * Compose state, so any screen that reads it recomposes when register or loadMyMbti assigns a
     * new code.
     */
    var myMbti by mutableStateOf("") // MBTI

    /**
     * The callback fires only when the server returns a non-null code. On a null response, a null
     * code or an exception, myMbti keeps its old value and nothing is shown.
     */
    fun loadMyMbti(callback: (String) -> Unit) {
        viewModelScope.launch {
            try {
                val response = BoardService.retrofitService.myMbti(
                    userId = UserUtil.getLoginUserId(),
                )
                if (response!=null) {
                    if (response.code != null) {
                        myMbti = response.code!!
                        callback(myMbti)
                    }
                }
            } catch (e: Exception) {
                // 실패 시 무시
            }
        }


    }

    fun moreOnlineCard(callback: (() -> Unit)? = null) {
        if (isMainLoading.value) {
            showDefaultAlert.value = true
            defaultAlertMessage.value = "다른 작업이 진행중입니다. 조금 있다 다시 시도해주세요."
            return
        }

        isLoading.value = true
        isMainLoading.value = true
        val (startTime, endTime) = getStartAndEndDate()
        val params =
            mapOf(
                "user_id" to UserUtil.getLoginUserId()
            )

        viewModelScope.launch {
            // Any exception becomes a null response, so network failures fall through to the
            // generic error alert further down.
            val response =
                try {
                    BoardService.retrofitService.mbtiRequestMoreUser(
                        userId = UserUtil.getLoginUserId(),
                    )
                } catch (e: Exception) {
                    null
                }

            // Both flags are cleared before fetchOnlineCard is called. If they were not, its busy
            // guard would reject the reload and show the "another task" alert.
            isMainLoading.value = false
            isLoading.value = false

            if (response != null) {
                if (response.msg.equals("OK", ignoreCase = true)) {
                    fetchOnlineCard()
                    callback?.invoke()
                } else {
                    // Error code 3 opens the need-heart dialog instead of the default alert, so
                    // mapErrorCodeToMessage is not consulted for it here.
                    if (response.error_code == 3) {
                        setShowNeedHeart(true)
                        return@launch
                    }
                    defaultAlertMessage.value = mapErrorCodeToMessage(response.error_code)
                    showDefaultAlert.value = true
                }
            } else {
                defaultAlertMessage.value = "오류가 발생하였습니다."
                showDefaultAlert.value = true
            }
        }
    }

    fun fetchOnlineCard() {
        if (isMainLoading.value) {
            showDefaultAlert.value = true
            defaultAlertMessage.value = "다른 작업이 진행중입니다. 조금 있다 다시 시도해주세요."
            return
        }

        isLoading.value = true
        isMainLoading.value = true
        // Clearing the list before the request means the screen shows no cards while loading, and
        // stays empty if the request fails.
        onlineUsers = emptyList()

        // 네트워크 요청을 비동기로 처리
        viewModelScope.launch {
            try {
                // 네트워크 요청
                val response = BoardService.retrofitService.mbtiMatchingList(UserUtil.getLoginUserId())

                // 응답 데이터 처리
                if (response != null) {
                    // mapNotNull together with takeIf drops every item whose nick_name is null.
                    // Age is left null when birth_day is missing.
                    onlineUsers =
                        response.mapNotNull { item ->
                            val age = item.birth_day?.let { DateUtil.getShared().getAge(it) }
                            SimpleProfile(
                                name = item.nick_name,
                                age = age,
                                height = "${item.tall}cm",
                                location = item.gugun_kr,
                                bodyType = DataUtil.getShared().getBodyType(item.body_type),
                                image = item.img?.let { "https://files.example:18114/download/$it" },
                                userId = item.user_id,
                                gender = "F",
                                job = item.job,
                                use_match = item.use_match,
                                status = null,
                                reg_date = null,
                                ddayString = null,
                                mbti = item.mbti,
                                has_profile = null,
                                has_message = null,
                                profileExchangeStatusReceive = null,
                                isMatchReservation = null
                            ).takeIf { item.nick_name != null } // 조건에 맞는 항목만 반환
                        }
                } else {
                    onlineUsers = emptyList()
                }
            } catch (e: Exception) {
                onlineUsers = emptyList()
            }

            // These flags are reset on every path, success or failure, because the try block
            // catches every Exception.
            isMainLoading.value = false
            isLoading.value = false
        }
    }


    /**
     * Shows purchase results through dialogs rather than a callback. isResult true opens the buy
     * alert, and a failure is reported in a fixed order: first a non-empty error_message as-is,
     * then a non-empty code through handleErrorCode, and otherwise a generic failure text.
     */
    fun buyHeart(userId: String) {
        isMainLoading.value = true
        val params =
            mapOf(
                "userId" to UserUtil.getLoginUserId(),
                "targetId" to userId
            )

        viewModelScope.launch {
            try {
                val response = PtmsServicePort2.retrofitService.buyProfile2(
                    userId = UserUtil.getLoginUserId(),
                    matchingUserId = userId,
                )
                if (response != null) {
                    if (!response.isResult) {
                        if (response.error_message!=null) {
                            if (response.error_message.isNotEmpty()) {
                                defaultAlertMessage.value = response.error_message
                                showDefaultAlert.value = true
                                return@launch
                            }
                        }
                        if (response.code!=null) {
                            if (response.code.isNotEmpty()) {
                                handleErrorCode(response.code, response.message)
                                return@launch
                            }
                        }
                        defaultAlertMessage.value = "작업을 완료하지 못하였습니다."
                        showDefaultAlert.value = true
                    } else {
                        showBuyAlert.value = true
                    }
                }
            } catch (e : Exception){
                // This sets the shared alert message and turns the alert on.
                setShowCommonAlertMessage("오류가 발생하였습니다")
                setShowCommonAlert(true)
            } finally {
                // finally also runs after the return@launch exits above, so the flags are reset
                // and the list is reloaded on every outcome, including exceptions.
                isLoading.value = false
                isMainLoading.value = false

                // Called after the flags are cleared so that its busy guard lets the reload
                // through.
                fetchOnlineCard()
            }
        }
    }




    private fun mapErrorCodeToMessage(errorCode: Int?): String {
        // A null code and any code outside 1–5 get the same "no matching partner" text as code 4.
        return when (errorCode) {
            1 -> "MBTI를 등록해주세요."
            2 -> "사용자 정보를 찾지 못하였습니다."
            3 -> "하트가 부족합니다."
            4 -> "조건에 맞는 이성이 없습니다."
            5 -> "생성중 오류가 발생하였습니다."
            else -> "조건에 맞는 이성이 없습니다."
        }
    }

    private fun handleErrorCode(code: String?, errorMessage: String?) {
        // Only the last two characters decide the branch, so "E01" and "101" both map to "01". A
        // code shorter than two characters is kept whole, so "4" falls to the else branch.
        when (code?.takeLast(2)) {
            "01" -> showNotEnoughHeart.value = true
            "02", "03" -> {
                defaultAlertMessage.value = "내부 오류로 프로필 구매에 실패했습니다."
                showDefaultAlert.value = true
            }

            "04" -> goToProfile.value = true
            // Reached only when code itself is null. In that case the passed message is shown, or
            // an empty string if it is also null.
            null -> {
                defaultAlertMessage.value = errorMessage ?: ""
                showDefaultAlert.value = true
            }
            else -> {
                defaultAlertMessage.value = "작업을 완료하지 못하였습니다."
                showDefaultAlert.value = true
            }
        }
    }
}
