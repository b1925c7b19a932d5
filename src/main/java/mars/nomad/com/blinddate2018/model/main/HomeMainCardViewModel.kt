/*
 * Holds Compose-observable state for a home screen of match cards and updates it from coroutines
 * on viewModelScope. No method returns data to its caller: each one sets flags, messages and lists
 * that the UI reads. fetchMainCard loads the match list and splits it into new and previous
 * profiles. It then runs makeSortedOldUsers to build an ascending copy and getEstimateBadge to
 * look up one profile awaiting estimation. sortPrevcard switches oldUsers between the two stored
 * orders. checkBan, matchMoreItem and getArea with getGugun each drive their own ban, purchase and
 * location state.
 */
package mars.nomad.com.blinddate2018.model.main

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.PtmsServicePort2
import mars.nomad.com.blinddate2018.api.model.user.ExpandableCategory
import mars.nomad.com.blinddate2018.api.model.user.MoreMatchingItem
import mars.nomad.com.blinddate2018.api.model.user.NsAddressResponseModel
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.util.DataUtil
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.StringUtil
import mars.nomad.com.blinddate2018.util.UserUtil

class HomeMainCardViewModel : ViewModel() {
    // Users
    var newUsers by mutableStateOf<List<SimpleProfile>>(emptyList())
    /**
     * The list actually shown for previous cards; it is always a fresh copy of descOldUsers or
     * ascOldUsers, picked by prevCardDecending.
     */
    var oldUsers by mutableStateOf<List<SimpleProfile>>(emptyList())
    /**
     * Non-new profiles in the order the server returned them; nothing here sorts this list.
     */
    var descOldUsers by mutableStateOf<List<SimpleProfile>>(emptyList())
    var ascOldUsers by mutableStateOf<List<SimpleProfile>>(emptyList())
    /**
     * True selects descOldUsers for oldUsers; sortPrevcard flips it and makeSortedOldUsers keeps
     * whichever direction is current.
     */
    var prevCardDecending by mutableStateOf(true)
    /**
     * Filled by getEstimateBadge only when a badge count is positive and a profile comes back;
     * otherwise it stays null.
     */
    var currentEstimateMember by mutableStateOf<SimpleProfile?>(null)

    // Loading / Modals
    var showNeedHeart by mutableStateOf(false)
    var esimateLoading by mutableStateOf(false)
    /**
     * Set to true only by a successful matchMoreItem call.
     */
    var goToOneMore by mutableStateOf(false)

    // Show more item modals
    var showMoreItemError by mutableStateOf(false)
    /**
     * Can hold text while showMoreItemError is false, as in the case where too few hearts are
     * held.
     */
    var showMoreItemMessage by mutableStateOf("")
    var showMoreItemLoading by mutableStateOf(false)
    var showConfirmBuyMoreItem by mutableStateOf(false)
    var showLocationInput by mutableStateOf(false)
    /**
     * Read by getConfirmMessage to build the purchase prompt.
     */
    var lastSelectedItem by mutableStateOf<MoreMatchingItem?>(null)

    // Locations
    var locationList by mutableStateOf<NsAddressResponseModel?>(null)
    var addressList = mutableStateListOf<ExpandableCategory>()

    var gugun_code by mutableStateOf("")
    var gugunKr by mutableStateOf("")

    // Flags
    var hasNew by mutableStateOf(false)
    var showCommonAlert by mutableStateOf(false)
    var showCommonAlertMessage by mutableStateOf("")

    // Date Formatters
    val dateFormatTo = SimpleDateFormat("yyyy년 MM월 dd일 HH시 mm분")
    /**
     * The quoted 'Z' is matched as literal text, so parsed times are read in the default time zone
     * rather than as UTC.
     */
    val dateFormatFrom = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    // Ban
    var mIsBan by mutableStateOf(false)
    var mBanMessage by mutableStateOf("")
    var showBanDialog by mutableStateOf(false)

    /**
     * A null target makes format throw, and the catch turns that into a null result.
     */
    fun getLocalizedDate(target: Date?): String? {
        return try {
            dateFormatTo.format(target)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Starts unbanned and becomes banned only when the latest end time among live ban records is
     * after now. A failed request or any parse error leaves that default in place, so the result
     * depends only on getEstUser.
     */
    fun checkBan() {
        viewModelScope.launch {
            var tempIsBan = false
            var tempMsg: String? = null

            try {
                val res = BoardService.retrofitService.checkBan("ESTIMATE", UserUtil.getUserId())
                // A null list element makes the !! throw; the outer catch swallows it and the user
                // stays unbanned unless getEstUser is 0.
                res?.let { list ->
                    val validDates = list
                        .filter { it!!.deletedAt == null }
                        .mapNotNull { model ->
                            try {
                                // Shift the end time by nine hours
                                val date = dateFormatFrom.parse(model!!.block_end)
                                if (date != null) Date(date.time + 32400000) else null
                            } catch (e: Exception) { null }
                        }
                    // For example, with one record already ended and one ending next week,
                    // maxOrNull picks next week, and the message shows that date via
                    // getLocalizedDate.
                    val maxDate = validDates.maxOrNull()
                    if (maxDate != null) {
                        // An end time exactly equal to now does not count as a ban.
                        if (maxDate.time > Date().time) {
                            tempIsBan = true
                            tempMsg = "${getLocalizedDate(maxDate)}까지 가입심사 권한이 제한되었습니다."
                        }
                    }
                }
            } catch (e: Exception) { }

            // A value of 0 forces the ban and a fixed message, whatever the server returned.
            if (UserUtil.getEstUser() == 0) {
                mIsBan = true
                mBanMessage = "가입심사 권한이 제한되었습니다."
            } else {
                mIsBan = tempIsBan
                mBanMessage = tempMsg ?: ""
            }
        }
    }

    /**
     * Returns a fixed fallback text when no item has been chosen, so the dialog never has to deal
     * with null.
     */
    fun getConfirmMessage(): String {
        val item = lastSelectedItem ?: return "선택된 아이템 정보가 없습니다."
        return "하트 ${item.heart}개를 소모하여 ${item.message} 2명을 한 번 더 소개 받을 수 있습니다. 진행하시겠습니까?"
    }

    /**
     * Runs one paid rematch request. Only the success branch sets goToOneMore and calls callback.
     * The finally block clears the loading flag on every path, including exceptions.
     */
    fun matchMoreItem(itemId: Int, locationCode: String?, callback: (() -> Unit)? = null) {
        viewModelScope.launch {
            showMoreItemLoading = true
            try {
                val req = PtmsServicePort2.retrofitService.getReMatchListWithItem(
                    UserUtil.getUserId(),
                    itemId.toString(),
                    locationCode
                )
                if (req == null) {
                    showMoreItemError = true
                    showMoreItemMessage = "서버 응답이 없습니다."
                } else if (req.isResult == true) {
                    showMoreItemError = false
                    showMoreItemMessage = ""
                    goToOneMore = true
                    callback?.invoke()
                } else {
                    val code = req.code
                    // The code suffix is checked before error_message, so a code such as "X02"
                    // opens the heart dialog even if the server also sent a message.
                    if (code?.endsWith("02") == true) {
                        showMoreItemError = false
                        showMoreItemMessage = "하트가 부족합니다."
                        showNeedHeart = true
                    } else if (!req.error_message.isNullOrEmpty()) {
                        showMoreItemError = true
                        showMoreItemMessage = req.error_message
                    } else if (code?.endsWith("01") == true) {
                        showMoreItemError = true
                        showMoreItemMessage = "더 이상 매칭 가능한 회원이 없습니다."
                    } else {
                        showMoreItemError = true
                        showMoreItemMessage = "오류가 발생했습니다."
                    }
                }
            } catch (e: Exception) {
                showMoreItemError = true
                // An IOException gets a network message; any other exception gets a generic server
                // message.
                showMoreItemMessage = if (e is IOException) {
                    "네트워크 연결을 확인해주세요"
                } else {
                    "서버 통신 중 오류가 발생했습니다."
                }
            } finally {
                showMoreItemLoading = false
            }
        }
    }

    fun fetchMainCard() {
        // For status 100 or 55 with getUseMatch below 1, the method returns before any request,
        // and every list and the badge keep their old values. Other statuses always fetch.
        if (UserUtil.getStatus() == 100 || UserUtil.getStatus() == 55) {
            if (UserUtil.getUseMatch() < 1) return
        }

        viewModelScope.launch {
            try {
                val model = PtmsServicePort2.retrofitService.getMatchList(
                    UserUtil.getUserId(),
                    1
                )

                // ascOldUsers is not cleared here, because makeSortedOldUsers rebuilds it from
                // descOldUsers once this block finishes.
                if (model != null && model.matchList != null) {
                    newUsers = emptyList()
                    oldUsers = emptyList()
                    descOldUsers = emptyList()

                    val dataArray = model.matchList ?: emptyList()

                    // Items with is_new equal to 1 go to newUsers; any other value, null included,
                    // goes to descOldUsers. Both lists keep the server order, and each + makes a
                    // new list, so state readers see a new value.
                    dataArray.forEach { item ->
                        val simpleProfile = SimpleProfile(
                            name = item.nick_name,
                            age = item.birth_day?.let { DateUtil.getShared().getAge(it) },
                            height = "${item.tall}cm",
                            location = item.addressKr,
                            bodyType = DataUtil.getShared().getBodyType(item.body_type),
                            image = item.img?.let { "https://files.example:18114/download/$it" },
                            userId = item.user_id,
                            gender = item.gender,
                            job = item.job,
                            use_match = item.use_match,
                            status = 100,
                            reg_date = item.reg_date,
                            ddayString = item.reg_date,
                            mbti = "",
                            has_profile = item.has_profile,
                            has_message = false,
                            profileExchangeStatusReceive = 1,
                            isMatchReservation = item.isMatchReservation
                        )

                        if (item.is_new == 1) {
                            newUsers = newUsers + simpleProfile
                        } else {
                            descOldUsers = descOldUsers + simpleProfile
                        }
                    }

                    // A profile with every field null, used as a trailing placeholder card.
                    val emptyProfile = SimpleProfile(
                        name = null, age = null, height = null, location = null, bodyType = null,
                        image = null, userId = null, gender = null, job = null, use_match = null,
                        status = null, reg_date = null, ddayString = null, mbti = "",
                        has_profile = 0, has_message = false, profileExchangeStatusReceive = 1, isMatchReservation = false
                    )
                    // Appended whenever matchList is non-null, even an empty one, so three new
                    // items produce a newUsers of size four.
                    newUsers = newUsers + emptyProfile

                } else {
                    // A null response or a null matchList empties both lists; oldUsers follows
                    // when makeSortedOldUsers runs next.
                    newUsers = emptyList()
                    descOldUsers = emptyList()
                }
            } catch (e: Exception) {
                newUsers = emptyList()
                descOldUsers = emptyList()
            }

            // Runs after success and failure alike, so oldUsers and the badge always reflect the
            // outcome of this fetch.
            makeSortedOldUsers()
            getEstimateBadge()
        }
    }

    /**
     * Flips the direction first, then copies the matching list, so two calls in a row bring back
     * the original order.
     */
    fun sortPrevcard() {
        prevCardDecending = !prevCardDecending
        oldUsers = if (prevCardDecending) {
            descOldUsers.toMutableList()
        } else {
            ascOldUsers.toMutableList()
        }
    }

    /**
     * Sorts by reg_date using the pattern without milliseconds first and the one with milliseconds
     * second. A null or unparsable date counts as the epoch, so such profiles come first in
     * ascending order. sortedBy is stable, so ties keep the server order.
     */
    private fun makeSortedOldUsers() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        ascOldUsers = descOldUsers.sortedBy { user ->
            // Missing or unparsable dates sort as the epoch
            if (user.reg_date == null) return@sortedBy Date(0)
            try {
                format.parse(user.reg_date) ?: Date(0)
            } catch (e: Exception) {
                // Fall back to the format with milliseconds
                try {
                   SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).parse(user.reg_date) ?: Date(0)
                } catch (e2: Exception) {
                     Date(0)
                }
            }
        }

        // Reapplies the current direction, so a refetch does not reset a user's chosen order.
        oldUsers = if (prevCardDecending) {
            descOldUsers.toMutableList()
        } else {
            ascOldUsers.toMutableList()
        }
    }

    /**
     * Clears currentEstimateMember right away, before the coroutine starts, so stale data is gone
     * even if both requests fail. The list request is made only when the badge request reports a
     * positive count.
     */
    fun getEstimateBadge() {
        currentEstimateMember = null
        viewModelScope.launch {
            hasNew = false
            try {
                val res = PtmsService.retrofitService.getEstimateBadge(UserUtil.getLoginUserId())
                if (res != null && res.isResult == true && (res.badge ?: 0) > 0) {
                    hasNew = true
                }
            } catch (e: Exception) { }

            // No badge, or a failed badge request, skips the list request entirely.
            if (!hasNew) return@launch

            try {
                // userData takes priority; the first entry of userList is used only when userData
                // is null.
                val res = PtmsService.retrofitService.getEstimateList(UserUtil.getLoginUserId())
                if (res != null && res.isResult == true) {
                    if (res.userData != null) {
                        val item = res.userData
                        currentEstimateMember = SimpleProfile(
                            name = item.nick_name,
                            age = item.birth_day?.let { DateUtil.getShared().getAge(it) },
                            height = "${item.tall}cm",
                            location = StringUtil.concatString(" ", item.sido_kr, item.gugun_kr, ""),
                            bodyType = DataUtil.getShared().getBodyType(item.body_type),
                            image = item.img?.let { "https://files.example:18114/download/$it" },
                            userId = item.user_id,
                            gender = item.gender,
                            job = item.job,
                            use_match = item.use_match,
                            status = 100,
                            reg_date = item.reg_date,
                            ddayString = item.reg_date,
                            mbti = "",
                            has_profile = item.has_profile,
                            has_message = false,
                            profileExchangeStatusReceive = 0,
                            isMatchReservation = false
                        )
                    } else if (res.userList != null) {
                        val list = res.userList
                        // An empty list leaves currentEstimateMember null.
                        if (list.isNotEmpty()) {
                            val item = list.first()
                            currentEstimateMember = SimpleProfile(
                                name = item.nick_name,
                                age = item.birth_day?.let { DateUtil.getShared().getAge(it) },
                                height = "${item.tall}cm",
                                location = StringUtil.concatString(" ", item.sido_kr, item.gugun_kr, ""),
                                bodyType = DataUtil.getShared().getBodyType(item.body_type),
                                image = item.img?.let { "https://files.example:18114/download/$it" },
                                userId = item.user_id,
                                gender = item.gender,
                                job = item.job,
                                use_match = item.use_match,
                                status = 100,
                                reg_date = item.reg_date,
                                ddayString = item.reg_date,
                                mbti = "",
                                has_profile = item.has_profile,
                                has_message = false,
                                profileExchangeStatusReceive = 0,
                                isMatchReservation = false
                            )
                        }
                    }
                }
            } catch (e: Exception) { }
        }
    }

    /**
     * Loads only once: the method returns when areas are already present. It starts one getGugun
     * per area that has a non-empty code. Those calls run on their own and attach sub-areas by
     * matching the code.
     */
    fun getArea() {
        if (locationList != null && !locationList!!.areaData.isNullOrEmpty()) {
             return
        }

        viewModelScope.launch {
            try {
                val res = PtmsService.retrofitService.getLocation("", "")
                if (res != null && res.areaData != null) {
                    locationList = res
                    // Cleared before refilling, so a repeated load does not duplicate areas.
                    addressList.clear()
                    res.areaData!!.forEach { model ->
                        val elem = ExpandableCategory().apply {
                            code = model.sido_code
                            name = model.sido_kr
                            parentName = ""
                        }
                        addressList.add(elem)
                        if (!model.sido_code.isNullOrEmpty()) {
                            // Called after add, so the element is already in addressList when
                            // getGugun's coroutine looks for it.
                            getGugun(model.sido_code!!)
                        }
                    }
                }
            } catch (e: Exception) {
                // Resetting locationList makes the next getArea call fetch again; addressList
                // keeps whatever was added before the failure.
                locationList = null
            }
        }
    }

    /**
     * Sets the same sub-area list on every addressList element whose code equals sido. A failure
     * nulls locationList, so the next getArea call reloads every area.
     */
    fun getGugun(sido: String) {
        viewModelScope.launch {
             try {
                 val res = PtmsService.retrofitService.getLocation(sido, "")
                 if (res != null && res.areaData != null) {
                     val list = ExpandableCategory.toList(res.areaData!!)
                     addressList.forEach { elem ->
                         if (elem.code == sido) {
                             elem.subcategories = list
                         }
                     }
                 }
             } catch (e: Exception) {
                 locationList = null
             }
        }
    }
}
