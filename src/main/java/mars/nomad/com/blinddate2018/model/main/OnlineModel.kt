/*
 * Holds the Compose-observable state for a list of online match candidates and runs the server
 * calls that fill it. fetchOnlineCard asks PtmsServicePort2 for the candidates in the current
 * noon-to-noon window and rebuilds onlineUsers as SimpleProfile entries. moreOnlineCard first
 * requests a re-match for the same window and, on success, raises isGoToTop and refetches the
 * list. buyHeart calls PtmsService.buyProfile2 for one target and then refetches. Outcomes reach
 * the UI only through flags and defaultAlertMessage, and the flags this class raises are only ever
 * set to true here.
 */
package mars.nomad.com.blinddate2018.model.main

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import mars.nomad.com.blinddate2018.api.ApiClient
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.PtmsServicePort2
import mars.nomad.com.blinddate2018.api.model.user.UseHeartResponseModel
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.util.DataUtil
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.UserUtil

class OnlineModel : ViewModel() {
    /**
     * Rebuilt by fetchOnlineCard: it is cleared as soon as a response or exception arrives and
     * then refilled.
     */
    var onlineUsers: SnapshotStateList<SimpleProfile> = mutableStateListOf<SimpleProfile>()

    /**
     * Busy guard checked by moreOnlineCard; set by moreOnlineCard and fetchOnlineCard and cleared
     * when their coroutines finish.
     */
    var isLoading by mutableStateOf(false)
    /**
     * Separate from isLoading: raised by moreOnlineCard and buyHeart, and cleared at the end of
     * fetchOnlineCard, buyHeart or the re-match handling.
     */
    var isMainLoading by mutableStateOf(false)
    var isGoToTop by mutableStateOf(false)
    var showBuyAlert by mutableStateOf(false)
    var showConfirmBuy by mutableStateOf(false)
    var showConfirmMore by mutableStateOf(false)
    var showDefaultAlert by mutableStateOf(false)
    var defaultAlertMessage by mutableStateOf("")
    var showNotEnoughHeart by mutableStateOf(false)
    var goToProfile by mutableStateOf(false)
    var lastSelectUserId by mutableStateOf("")

    // The range runs from noon to noon: before today's noon it is yesterday noon..today noon,
    // otherwise today noon..tomorrow noon.
    private fun getStartAndEndDate(): Pair<String, String> {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()

        val now = Date()
        val endDate: Date
        val startDate: Date

        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        // The noon Date is captured before the calendar is shifted, so it stays at today's noon
        // while the calendar moves a day.
        val date12 = calendar.time

        // At 09:30 the if branch applies. At 12:00:00 or later the else branch gives today noon to
        // tomorrow noon.
        if (now.before(date12)) {
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            startDate = calendar.time
            endDate = date12
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            startDate = date12
            endDate = calendar.time
        }

        val sDate = formatter.format(startDate)
        val eDate = formatter.format(endDate)

        return Pair(sDate, eDate)
    }

    fun moreOnlineCard(callback: () -> Unit) {
        // A second request while one is in flight is refused with an alert instead of being
        // queued.
        if (isLoading) {
            showDefaultAlert = true
            defaultAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }

        isLoading = true
        isMainLoading = true

        val dateRange = getStartAndEndDate()
        val sDate = dateRange.first
        val eDate = dateRange.second

        val map = mapOf(
            "userId" to UserUtil.getLoginUserId(),
            "startDate" to sDate,
            "endDate" to eDate
        )

        viewModelScope.launch {
            try {
                val result = PtmsServicePort2.retrofitService.getReMatchOnlineList(
                    UserUtil.getLoginUserId(),
                    sDate,
                    eDate
                )

                // Cleared before handling because a successful result goes on to fetchOnlineCard,
                // which sets isLoading again until the list arrives.
                isLoading = false
                handleMoreOnlineCardResult(result)

                // fetchOnlineCard only launches its coroutine, so this callback runs before the
                // refreshed list has arrived.
                if (result != null && result.isResult()) {
                    callback()
                }

            } catch (e: Exception) {
                // On an exception no alert is shown and the callback is skipped. Only the loading
                // flags are reset.
                isMainLoading = false
                isLoading = false
            }
        }
    }

    private fun handleMoreOnlineCardResult(result: UseHeartResponseModel?) {
        isMainLoading = false

        if (result != null && result.isResult()) {
            isGoToTop = true
            fetchOnlineCard()
        } else {
            handleError(result)
        }
    }

    /**
     * Maps a failed re-match to one of two UI reactions. A null result, such as a call that
     * returned no body, falls through to the generic message.
     */
    private fun handleError(result: UseHeartResponseModel?) {
        val code = result?.error_message ?: "오류가 발생하였습니다."

        // Preset to the server's error_message or a fallback. It survives only in the "02" case,
        // because the other branches overwrite it.
        defaultAlertMessage = "$code"
        // Only the last two characters of the code decide the case. A code ending in "01" means no
        // partner is left, "02" means too few hearts, and any other value gets the generic failure
        // text.
        when (result?.code?.takeLast(2)) {
            "01" -> {
                defaultAlertMessage = "더 이상 매칭 될 상대가 없습니다."
                showDefaultAlert = true
            }

            "02" -> showNotEnoughHeart = true
            else -> {
                defaultAlertMessage = "작업을 완료하지 못하였습니다."
                showDefaultAlert = true
            }
        }
    }

    fun fetchOnlineCard() {
        isLoading = true

        val dateRange = getStartAndEndDate()
        val sDate = dateRange.first
        val eDate = dateRange.second

        val map = mapOf(
            "userId" to UserUtil.getLoginUserId(),
            "startDate" to sDate,
            "endDate" to eDate
        )

        viewModelScope.launch {
            try {
                val result = PtmsServicePort2.retrofitService.getMatchOnlineList(
                    UserUtil.getLoginUserId(),
                    sDate,
                    eDate
                )

                // Cleared before checking the result, so a null result or a null matchList leaves
                // the list empty.
                onlineUsers.clear()

                // Each entry's image is prefixed with the file server's download path only when
                // img is present. A missing reg_date is passed to getDDayGPT as an empty string.
                if (result != null) {
                    result.matchList?.let { list ->
                        val profiles = list.map { model ->
                            SimpleProfile(
                                name = model.nick_name,
                                age = model.birth_day?.let { DateUtil.getShared().getKoreanAge(it) },
                                height = "${model.tall}cm",
                                location = model.addressKr,
                                bodyType = DataUtil.getShared().getBodyType(model.body_type),
                                image = model.img?.let { ApiClient.FILE_SERVER_URL + "/download/" + it },
                                userId = model.user_id,
                                status = model.status,
                                use_match = model.use_match,
                                reg_date = model.reg_date,
                                ddayString = DateUtil.getDDayGPT(model.reg_date ?: ""),
                                has_profile = model.has_profile,
                                job = model.job,
                                gender = model.gender,
                                mbti = null,
                                has_message = false,
                                profileExchangeStatusReceive = 1,
                                isMatchReservation = false
                            )
                        }
                        onlineUsers.addAll(profiles)
                    }
                }
            } catch (e: Exception) {
                // A failed call or mapping leaves the list empty rather than showing the previous
                // entries.
                onlineUsers.clear()
            }
            // Reached after both success and a caught exception, so both loading flags are always
            // reset here.
            isLoading = false
            isMainLoading = false
        }
    }

    fun buyHeart(userId: String) {
        isMainLoading = true

        val map = mapOf(
            "userId" to UserUtil.getLoginUserId(),
            "targetId" to userId
        )

        viewModelScope.launch {
            // Exceptions are swallowed and leave result null, which routes to the generic error
            // alert below.
            var result: UseHeartResponseModel? = null
            try {
                result = PtmsService.retrofitService.buyProfile2(
                    UserUtil.getLoginUserId(),
                    userId
                )
            } catch (e: Exception) {
            }

            isLoading = false
            if (result != null) {
                handleBuyHeartResult(result)
                // The list is refetched whenever a response arrived, whether the purchase
                // succeeded or failed.
                fetchOnlineCard()
            } else {
                defaultAlertMessage = "오류가 발생하였습니다."
                showDefaultAlert = true
            }

            isMainLoading = false
        }
    }

    private fun handleBuyHeartResult(result: UseHeartResponseModel?) {
        if (result != null && result.isResult()) {
            goToProfile = true
        } else {
            val msg = result?.error_message ?: "오류가 발생하였습니다."
            defaultAlertMessage = msg

            // The suffixes mean something different here than in handleError. "01" means too few
            // hearts, and "04" still opens the profile.
            when (result?.code?.takeLast(2)) {
                "01" -> showNotEnoughHeart = true
                "04" -> goToProfile = true
                else -> {
                    defaultAlertMessage = "작업을 완료하지 못하였습니다."
                    showDefaultAlert = true
                }
            }
        }
    }
}
