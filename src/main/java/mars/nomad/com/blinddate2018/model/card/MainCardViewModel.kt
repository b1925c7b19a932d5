/*
 * Holds the Compose state for a card screen: profile lists for sent and received likes (normal and
 * premium), matched users, high-score cards in both directions and profile-exchange cards in both
 * directions, plus a delete-confirmation dialog and a result alert. Deleting takes two calls.
 * confirmDeleteCards stores the card type, ids and callback in the pending fields and raises the
 * dialog flag. doCardDelete later reads those fields, picks the backend call by type, shows the
 * outcome and, on success, reloads everything. Reloading is a chain in which fetchLikeList feeds
 * updateMatchCard and each loader then launches the next one, even after a failed request.
 * isLoading guards only the delete path.
 */
package mars.nomad.com.blinddate2018.model.card

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.ApiClient
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.BaseResponseModel
import mars.nomad.com.blinddate2018.api.model.like.BlindDateHighScoreListDataModel
import mars.nomad.com.blinddate2018.api.model.like.HighScoreListResponseModel
import mars.nomad.com.blinddate2018.api.model.like.LikeListResponseModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateProfileExchangeListDataModel
import mars.nomad.com.blinddate2018.card.CardListType
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.util.DataUtil
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.StringUtil
import mars.nomad.com.blinddate2018.util.UserUtil

class MainCardViewModel : ViewModel() {

    // 콜백 저장
    var pendingDeleteCallback: (() -> Unit)? = null

    // UI 상태
    var showConfirmDelete by mutableStateOf(false)
    /**
     * Paired with showConfirmAlertMessage to drive a one-button alert; every exit of doCardDelete,
     * success or failure, sets both.
     */
    var showConfirmAlert by mutableStateOf(false)
    var showConfirmDeleteMessage by mutableStateOf("")
    var showConfirmAlertMessage by mutableStateOf("")

    /**
     * NONE means no request has been confirmed, and doCardDelete refuses to run in that state.
     * Only confirmDeleteCards assigns it; nothing here sets it back to NONE after a delete.
     */
    var penddingDeleteCardType = CardListType.NONE
    /**
     * User ids of the chosen cards. They are sent comma-joined for most card types; for high-score
     * types they are matched against user_id in the original data to find score_seq values.
     */
    var penddingDeleteCardIds = emptySet<String>()
    /**
     * True from the start of doCardDelete until its coroutine finishes; a second doCardDelete in
     * that window gets a busy alert and sends no request.
     */
    var isLoading by mutableStateOf(false)

    /**
     * Derived locally by updateMatchCard from the like lists rather than fetched.
     */
    var connectedUsers by mutableStateOf<List<SimpleProfile>>(emptyList())
        private set
    var sendLikeList by mutableStateOf<List<SimpleProfile>>(emptyList())
        private set
    var sendPremiumLikeList by mutableStateOf<List<SimpleProfile>>(emptyList())
        private set
    var receivedLikeList by mutableStateOf<List<SimpleProfile>>(emptyList())
        private set
    var receivedPremiumLikeList by mutableStateOf<List<SimpleProfile>>(emptyList())
        private set

    /**
     * Display profiles for high-score cards; the matching server records, which carry score_seq,
     * are kept in the two original-data lists below.
     */
    var receivedHighScoreList by mutableStateOf<List<SimpleProfile>>(emptyList())
        private set
    var sendHighScoreList by mutableStateOf<List<SimpleProfile>>(emptyList())
        private set

    /**
     * Appended in the same loop step as receivedHighScoreList, so both lists share order and
     * length. doCardDelete reads it to turn chosen user ids into score_seq values.
     */
    var receivedHighOriginalData by mutableStateOf<List<BlindDateHighScoreListDataModel>>(listOf())
    /**
     * Filled in step with sendHighScoreList, as the received pair is, and read by the
     * SendHighScore delete branch.
     */
    var sendHighOriginalData by mutableStateOf<List<BlindDateHighScoreListDataModel>>(listOf())

    /**
     * Profile-exchange cards; these are the only lists whose profileExchangeStatusReceive comes
     * from the server's target_accept.
     */
    var receivedProfileExchangeList by mutableStateOf<List<SimpleProfile>>(emptyList())
        private set
    var sendProfileExchangeList by mutableStateOf<List<SimpleProfile>>(emptyList())
        private set

    /**
     * Prepares a delete but sends nothing. It builds the dialog text, then stores type, ids and
     * callback for doCardDelete, which takes no parameters and depends on these fields.
     */
    fun confirmDeleteCards(
        listType: CardListType,
        userIds: Set<String>,
        deleteCallback: (() -> Unit)?
    ) {
        // The count comes from the set size, so three selected cards give 3 in the text.
        showConfirmDeleteMessage = "선택한 ${userIds.size}장의 카드를 삭제하시겠습니까?"

        // 타입별 추가 메시지
        when (listType) {
            // Sent likes, normal or premium, get the warning that hearts are not returned.
            CardListType.SendLikeNormal, CardListType.SendLikePremium -> {
                showConfirmDeleteMessage += "\n보낸 좋아요를 삭제하여도 하트는 반환되지 않습니다."
            }

            // Returning here leaves the dialog flag unchanged and keeps whatever pending type, ids
            // and callback an earlier call stored.
            CardListType.ReceivedLikeNormal, CardListType.ReceivedLikePremium -> {
                // 받은 좋아요는 삭제 확인을 띄우지 않음
                return
            }

            // Matching cards get the same warning, since doCardDelete removes them through the
            // same deleteLike request as sent likes.
            CardListType.MatchingCard -> {
                showConfirmDeleteMessage += "\n보낸 좋아요를 삭제하여도 하트는 반환되지 않습니다."
            }

            else -> {}
        }

        // The pending fields below are filled in the same synchronous call, so they are in place
        // before the user can confirm the dialog.
        showConfirmDelete = true
        penddingDeleteCardType = listType
        // plus builds a new set, so the pending ids do not share the caller's Set instance.
        penddingDeleteCardIds = setOf<String>().plus(userIds)
        // doCardDelete invokes this on every outcome: busy, no type, unknown type, failure and
        // success. It is never cleared, so it stays for any later delete.
        pendingDeleteCallback = deleteCallback
    }

    /**
     * Joins ids with commas in the set's iteration order, for example {"a","b"} gives "a,b"; an
     * empty set gives an empty string.
     */
    fun concatStringArray(ids: Set<String>): String {
        return ids.takeIf { it.isNotEmpty() }?.joinToString(",") ?: ""
    }

    // List<String> 오버로드
    fun concatStringArray(ids: List<String>): String {
        // Same join for lists, which keep order and duplicates; doCardDelete uses it for the
        // score_seq and user lists it builds, for example ["12","15"] gives "12,15".
        return ids.takeIf { it.isNotEmpty() }?.joinToString(",") ?: ""
    }

    /**
     * Sends the request stored by confirmDeleteCards. The two guards below answer without a
     * request; otherwise one request runs in a coroutine and its result sets the alert.
     */
    fun doCardDelete() {
        // Busy guard: another delete is still running, so the user gets an alert instead of a
        // second overlapping request.
        if (isLoading) {
            showConfirmAlertMessage = "다른 작업 중입니다. 잠시 후 시도해주세요."
            showConfirmAlert = true
            pendingDeleteCallback?.invoke()
            return
        }

        // Reached when confirmDeleteCards has never stored a type.
        if (penddingDeleteCardType == CardListType.NONE) {
            showConfirmAlertMessage = "삭제를 할 수 없습니다."
            showConfirmAlert = true
            pendingDeleteCallback?.invoke()
            return
        }

        // Set before launch, so a repeated confirm while the request is in flight hits the busy
        // guard above.
        isLoading = true

        viewModelScope.launch {
            var result: BaseResponseModel? = null

            try {
                when (penddingDeleteCardType) {
                    CardListType.SendLikeNormal,
                    CardListType.SendLikePremium,
                    CardListType.MatchingCard -> {
                        // Sent likes, premium sent likes and matching cards all use deleteLike
                        // with the current user id and the comma-joined target ids.
                        result = PtmsService.retrofitService.deleteLike(
                            UserUtil.getUserId(),
                            concatStringArray(penddingDeleteCardIds)
                        )
                    }

                    // Builds two parallel lists from the stored server records. With records (u1,
                    // seq 7) and (u2, seq 9) and pending ids {u2}, scoreSeq is "9" and toUser is
                    // "u2". A null user_id becomes an empty string, which matches only if an empty
                    // id was selected.
                    CardListType.ReceivedHighScore -> {
                        val toUser = mutableListOf<String>()
                        val scoreSeq = mutableListOf<String>()

                        receivedHighOriginalData.forEach { target ->
                            val userId = target.user_id ?: ""
                            if (penddingDeleteCardIds.contains(userId)) {
                                toUser.add(userId)
                                scoreSeq.add(target.score_seq.toString())
                            }
                        }

                        result = PtmsService.retrofitService.deleteHighscoreMe(
                            concatStringArray(scoreSeq),
                            concatStringArray(toUser)
                        )
                    }

                    // Matches records on user_id in the same way, but the second list gets the
                    // login user id once per match. Two matched records with seqs 3 and 5 send
                    // "3,5" and the login id twice, comma-joined.
                    CardListType.SendHighScore -> {
                        val fromUser = mutableListOf<String>()
                        val scoreSeq = mutableListOf<String>()

                        sendHighOriginalData.forEach { target ->
                            val userId = target.user_id ?: ""
                            if (penddingDeleteCardIds.contains(userId)) {
                                fromUser.add(UserUtil.getLoginUserId())
                                scoreSeq.add(target.score_seq.toString())
                            }
                        }

                        result = PtmsService.retrofitService.deleteMyHighscore(
                            concatStringArray(scoreSeq),
                            concatStringArray(fromUser)
                        )
                    }

                    // Both profile-exchange directions use BoardService, not PtmsService, with the
                    // user id and comma-joined target ids.
                    CardListType.ProfileExchangeSend -> {
                        result = BoardService.retrofitService.deleteSendExchange(
                            UserUtil.getUserId(),
                            concatStringArray(penddingDeleteCardIds)
                        )
                    }

                    CardListType.ProfileExchangeReceived -> {
                        result = BoardService.retrofitService.deleteReceivedExchange(
                            UserUtil.getUserId(),
                            concatStringArray(penddingDeleteCardIds)
                        )
                    }

                    else -> {
                        // isLoading is reset here because return@launch skips the reset at the end
                        // of the coroutine.
                        showError("알 수 없는 삭제 요청입니다.")
                        isLoading = false
                        return@launch
                    }
                }
            } catch (e: Exception) {
                // 요청 실패 시 result는 null로 남아 오류 처리됨
            }

            // Success requires isResult to be exactly true; a null result, left by a thrown
            // exception, and a false result both go to the error branch.
            if (result?.isResult == true) {
                showConfirmAlertMessage = "삭제 했습니다."
                showConfirmAlert = true
                pendingDeleteCallback?.invoke()
                // Restarts the whole reload chain, so every list is refreshed, not only the one
                // that held the deleted cards.
                fetchLikeList()
            } else {
                showError("삭제 중 오류가 발생하였습니다.")
            }

            // Reached on every path except the unknown-type branch, which resets isLoading itself.
            isLoading = false
        }
    }

    /**
     * Same outcome handling as the end of doCardDelete's coroutine, except that isLoading is
     * cleared before the alert rather than after.
     */
    private fun handleApiResponse(result: BaseResponseModel?) {
        isLoading = false
        if (result?.isResult == true) {
            showConfirmAlertMessage = "삭제 했습니다."
            showConfirmAlert = true
            pendingDeleteCallback?.invoke()
            fetchLikeList()
        } else {
            showError("삭제 중 오류가 발생하였습니다.")
        }
    }

    /**
     * Raises the alert and runs the pending callback; it leaves isLoading alone, so callers must
     * reset it.
     */
    private fun showError(message: String) {
        showConfirmAlertMessage = message
        showConfirmAlert = true
        pendingDeleteCallback?.invoke()
    }

    /**
     * First step of the reload chain. It fills the four like lists from one response, then hands
     * off to updateMatchCard whether or not the request succeeded.
     */
    fun fetchLikeList() {
        viewModelScope.launch {
            var load: LikeListResponseModel? = null

            try {
                // The lists are cleared only after a response arrives, so until then the previous
                // contents stay visible.
                load = PtmsService.retrofitService.getLikeList(UserUtil.getUserId())
                if (load != null) {
                    sendLikeList = emptyList()
                    receivedLikeList = emptyList()
                    receivedPremiumLikeList = emptyList()
                    sendPremiumLikeList = emptyList()

                    // Likes received by the user fill the received lists.
                    load.likeMeList?.forEach {
                        // age stays null when birth_day is null.
                        val age = it.birth_day?.let { bd -> DateUtil.getShared().getAge(bd) }
                        // Height is formatted with no range check here, unlike the high-score
                        // loaders; a tall of 170 gives "170cm".
                        val tallStr = "${it.tall}cm"
                        val loc = StringUtil.concatString(" ", it.sido_kr, it.gugun_kr, "")
                        val bodyType = DataUtil.getShared().getBodyType(it.body_type)
                        val imageUrl = it.img?.let { img -> "https://files.example:18114/download/$img" }
                        // The d-day text comes from like_date; a null date is passed as an empty
                        // string.
                        val expireDate = DateUtil.getDDayGPT(it.like_date ?: "")
                        val hasProfile = it.has_profile
                        // A like_type of exactly "SPECIAL" marks a premium like; for received
                        // likes has_message carries the same flag.
                        val isPremiumSpecial = it.like_type == "SPECIAL"

                        val profile = SimpleProfile(
                            name = it.nick_name,
                            age = age,
                            height = tallStr,
                            location = loc,
                            bodyType = bodyType,
                            image = imageUrl,
                            userId = it.user_id,
                            gender = it.gender,
                            job = it.job,
                            use_match = it.use_match,
                            status = 100,
                            reg_date = it.like_date,
                            ddayString = expireDate,
                            mbti = null,
                            has_profile = hasProfile,
                            has_message = isPremiumSpecial,
                            profileExchangeStatusReceive = 1,
                            isMatchReservation = false
                        )

                        // Each addition assigns a new list, so the Compose state gets a new value
                        // rather than an in-place mutation.
                        if (it.like_type == "SPECIAL") {
                            receivedPremiumLikeList = receivedPremiumLikeList + profile
                        } else {
                            receivedLikeList = receivedLikeList + profile
                        }
                    }

                    // myLikeList fills the sent lists. Entries get has_message = false even
                    // when they land in sendPremiumLikeList.
                    load.myLikeList?.forEach {
                        val age = it.birth_day?.let { bd -> DateUtil.getShared().getAge(bd) }
                        val tallStr = "${it.tall}cm"
                        val loc = StringUtil.concatString(" ", it.sido_kr, it.gugun_kr, "")
                        val bodyType = DataUtil.getShared().getBodyType(it.body_type)
                        val imageUrl = it.img?.let { img -> "https://files.example:18114/download/$img" }
                        val expireDate = DateUtil.getDDayGPT(it.like_date ?: "")
                        val hasProfile = it.has_profile

                        val profile = SimpleProfile(
                            name = it.nick_name,
                            age = age,
                            height = tallStr,
                            location = loc,
                            bodyType = bodyType,
                            image = imageUrl,
                            userId = it.user_id,
                            gender = it.gender,
                            job = it.job,
                            use_match = it.use_match,
                            status = 100,
                            reg_date = it.like_date,
                            ddayString = expireDate,
                            mbti = null,
                            has_profile = hasProfile,
                            has_message = false,
                            profileExchangeStatusReceive = 1,
                            isMatchReservation = false
                        )

                        // Sent likes are routed by the same "SPECIAL" test as received ones.
                        if (it.like_type == "SPECIAL") {
                            sendPremiumLikeList = sendPremiumLikeList + profile
                        } else {
                            sendLikeList = sendLikeList + profile
                        }
                    }
                } else {
                    // On a null response only the normal lists are cleared; both premium lists
                    // keep their previous contents.
                    sendLikeList = emptyList()
                    receivedLikeList = emptyList()
                }
            } catch (ie: Exception) {
                // An exception clears the same two lists and leaves the premium lists as they
                // were.
                sendLikeList = emptyList()
                receivedLikeList = emptyList()
            }

            // Runs after success, a null response or an exception, so the chain always continues.
            updateMatchCard()
        }
    }

    /**
     * Keeps each sent profile whose userId also appears among the received profiles. Sent [A, B]
     * and received [B, C] give [B]. The break adds each sent entry at most once, but a user
     * present in both sent lists appears twice.
     */
    fun updateMatchCard() {
        val targetToMe = sendLikeList + sendPremiumLikeList
        val targetByMe = receivedLikeList + receivedPremiumLikeList

        val temp = mutableListOf<SimpleProfile>()
        for (t1 in targetToMe) {
            for (t2 in targetByMe) {
                if (t2.userId == t1.userId) {
                    temp.add(t1)
                    break
                }
            }
        }
        // The stored profiles are the sent-side objects, so their fields come from myLikeList.
        connectedUsers = temp

        // Launches the next loader; the high-score lists fill asynchronously after connectedUsers
        // is set.
        loadHighListToMe2()
    }

    /**
     * Fills the received high-score profiles and their raw records, then launches
     * loadHighListByMe3.
     */
    fun loadHighListToMe2() {
        viewModelScope.launch {
            var load: HighScoreListResponseModel? = null

            // Both lists are cleared before the request, so a failure or a null highList leaves
            // them empty.
            receivedHighScoreList = emptyList()
            receivedHighOriginalData = emptyList()
            try {
                load = PtmsService.retrofitService.getHighScolreToMeList(UserUtil.getUserId())
                if (load != null && load.highList != null) {
                    for (it in load.highList) {
                        val age = it.birth_day?.let { bd -> DateUtil.getShared().getAge(bd) }
                        // Heights of 100 or less become null, so 165 gives "165cm" and 0 gives no
                        // height.
                        val tallStr = if (it.tall > 100) "${it.tall}cm" else null
                        val loc = StringUtil.concatString(" ", it.sido_kr, it.gugun_kr, "")
                        // The image URL is built from ApiClient.FILE_SERVER_URL plus "/download/"
                        // and the file name; a null img gives a null image.
                        val imageUrl = if (it.img != null) ApiClient.FILE_SERVER_URL+"/download/"+it.img else null
                        val expireDate = DateUtil.getDDayGPT(it.reg_date ?: "")
                        // reg_date is shown as a formatted date, while the d-day text is computed
                        // from the raw reg_date.
                        val matchDate = DateUtil.getShared().serverDateToTodayOrSimpleDate(it.reg_date)
                        val hasProfile = it.has_profile

                        val profile = SimpleProfile(
                            name = it.nick_name,
                            age = age,
                            height = tallStr,
                            location = loc,
                            bodyType = null,
                            image = imageUrl,
                            userId = it.user_id,
                            gender = null,
                            job = null,
                            use_match = it.use_match,
                            status = 100,
                            reg_date = matchDate,
                            ddayString = expireDate,
                            mbti = null,
                            has_profile = hasProfile,
                            has_message = false,
                            profileExchangeStatusReceive = 1,
                            isMatchReservation = false
                        )

                        // The profile and its record are appended together, keeping the two lists
                        // index-aligned for doCardDelete.
                        receivedHighScoreList = receivedHighScoreList + profile
                        receivedHighOriginalData = receivedHighOriginalData + it
                    }
                }
            } catch (ie: Exception) { }

            // Called after the try/catch, so a failure here still lets the chain continue.
            loadHighListByMe3()
        }
    }

    /**
     * Mirrors loadHighListToMe2 for high scores sent by the user, filling the send lists and their
     * aligned records.
     */
    fun loadHighListByMe3() {
        viewModelScope.launch {
            var load: HighScoreListResponseModel? = null

            sendHighOriginalData = emptyList()
            sendHighScoreList = emptyList()
            try {
                load = PtmsService.retrofitService.getHighScolreByMeList(UserUtil.getUserId())
                if (load != null && load.highList != null) {
                    for (it in load.highList) {
                        val age = it.birth_day?.let { bd -> DateUtil.getShared().getAge(bd) }
                        val tallStr = if (it.tall > 100) "${it.tall}cm" else null
                        val loc = StringUtil.concatString(" ", it.sido_kr, it.gugun_kr, "")
                        val imageUrl = if (it.img != null) ApiClient.FILE_SERVER_URL+"/download/"+it.img else null
                        val expireDate = DateUtil.getDDayGPT(it.reg_date ?: "")
                        val matchDate = DateUtil.getShared().serverDateToTodayOrSimpleDate(it.reg_date)
                        val hasProfile = it.has_profile

                        val profile = SimpleProfile(
                            name = it.nick_name,
                            age = age,
                            height = tallStr,
                            location = loc,
                            bodyType = null,
                            image = imageUrl,
                            userId = it.user_id,
                            gender = null,
                            job = null,
                            use_match = it.use_match,
                            status = 100,
                            reg_date = matchDate,
                            ddayString = expireDate,
                            mbti = null,
                            has_profile = hasProfile,
                            has_message = false,
                            profileExchangeStatusReceive = 1,
                            isMatchReservation = false
                        )

                        // Appended together with sendHighOriginalData so the SendHighScore delete
                        // branch can find each score_seq.
                        sendHighScoreList = sendHighScoreList + profile
                        sendHighOriginalData = sendHighOriginalData + it
                    }
                }
            } catch (ie: Exception) { }

            // Next step runs whether or not the request above succeeded.
            loadExchangeListEceived4()
        }
    }

    /**
     * Loads received profile-exchange requests; use_match is fixed at 1, and target_accept is
     * passed through.
     */
    fun loadExchangeListEceived4() {
        viewModelScope.launch {
            var load: List<BlindDateProfileExchangeListDataModel?>? = null

            // Cleared before the request, so a failed request leaves the list empty.
            receivedProfileExchangeList = emptyList()
            try {
                load = BoardService.retrofitService.profileExchangeReceivedList(UserUtil.getUserId())
                load?.let { list ->
                    for (it in list) {
                        val age = it?.birth_day?.let { bd -> DateUtil.getShared().getAge(bd) }
                        val tallStr = if (it?.tall!! > 100) "${it?.tall}cm" else null
                        val dtStr = StringUtil.concatString(" ", it.sido_kr, it.gugun_kr, "")
                        val imageUrl = it.img?.let { img -> ApiClient.FILE_SERVER_URL+"/download/$img" }
                        // created_at feeds both the d-day text and the displayed date.
                        val expireDate = DateUtil.getDDayGPT(it.created_at ?: "")
                        val matchDate = DateUtil.getShared().serverDateToTodayOrSimpleDate(it.created_at)
                        val hasProfile = it.has_profile
                        // target_accept is passed through unchanged. Other card lists fix
                        // profileExchangeStatusReceive at 1.
                        val targetAccept = it.target_accept

                        val profile = SimpleProfile(
                            name = it.nick_name,
                            age = age,
                            height = tallStr,
                            location = dtStr,
                            bodyType = null,
                            image = imageUrl,
                            userId = it.user_id,
                            gender = null,
                            job = null,
                            use_match = 1,
                            status = 100,
                            reg_date = matchDate,
                            ddayString = expireDate,
                            mbti = null,
                            has_profile = hasProfile,
                            has_message = false,
                            profileExchangeStatusReceive = targetAccept,
                            isMatchReservation = false
                        )

                        // A new list is assigned per item, as in the other loaders.
                        receivedProfileExchangeList = receivedProfileExchangeList + profile
                    }
                }
            } catch (ie: Exception) {}

            // Next step runs whether or not the request above succeeded.
            loadExchangeListAccepted5()
        }
    }

    /**
     * Last step of the reload chain; it launches nothing further. It builds profiles the same way
     * as loadExchangeListEceived4.
     */
    fun loadExchangeListAccepted5() {
        viewModelScope.launch {
            var load: List<BlindDateProfileExchangeListDataModel?>? = null
            // Cleared before the request, so a failed request leaves the list empty.
            sendProfileExchangeList = emptyList()

            try {
                // The list comes from the accepted-exchange endpoint but is stored as the sent
                // exchange list.
                load = BoardService.retrofitService.profileExchangeAccepteddList(UserUtil.getUserId())
                load?.let { list ->
                    for (it in list) {
                        val age = it?.birth_day?.let { bd -> DateUtil.getShared().getAge(bd) }
                        val tallStr = if (it?.tall!! > 100) "${it.tall}cm" else null
                        val dtStr = StringUtil.concatString(" ", it.sido_kr, it.gugun_kr, "")
                        val imageUrl = it.img?.let { img -> ApiClient.FILE_SERVER_URL+"/download/$img" }
                        val expireDate = DateUtil.getDDayGPT(it.created_at ?: "")
                        val matchDate = DateUtil.getShared().serverDateToTodayOrSimpleDate(it.created_at)
                        val hasProfile = it.has_profile
                        val targetAccept = it.target_accept

                        val profile = SimpleProfile(
                            name = it.nick_name,
                            age = age,
                            height = tallStr,
                            location = dtStr,
                            bodyType = null,
                            image = imageUrl,
                            userId = it.user_id,
                            gender = null,
                            job = null,
                            use_match = 1,
                            status = 100,
                            reg_date = matchDate,
                            ddayString = expireDate,
                            mbti = null,
                            has_profile = hasProfile,
                            has_message = false,
                            profileExchangeStatusReceive = targetAccept,
                            isMatchReservation = false
                        )

                        // Each profile carries its own target_accept value in
                        // profileExchangeStatusReceive.
                        sendProfileExchangeList = sendProfileExchangeList + profile
                    }
                }
            } catch (ie: Exception) { }
        }
    }
}
