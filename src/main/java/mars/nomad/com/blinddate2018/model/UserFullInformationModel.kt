/*
 * Holds the Compose-observable state and the network actions behind a screen where the logged-in
 * user views another user's profile. From that screen the user can like, premium-like, reject,
 * hold or cancel likes, exchange profiles, buy photos and dating-style access, report, block or
 * rate the target. Most fields pair a private mutableStateOf with a public property, so any
 * assignment from a coroutine on viewModelScope recomposes its readers. Building the model with a
 * usable targetUserId starts fetchUserInformation. That fills the profile fields and then drives a
 * chain of launched calls: doAfterGetUserProfile, getQuestionList, loadAnimalPhoto, the
 * dating-style checks, checkLikeDeny, checkProfileExchange and finally checkCertificationExist.
 * Results mostly come back as flags and texts, such as showCommonAlert with
 * showCommonAlertMessage, which these methods set but mostly do not clear; estimateUser and the
 * matching-reservation actions also take callbacks.
 */
package mars.nomad.com.blinddate2018.model

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.BlindDateProfileDataModel
import mars.nomad.com.blinddate2018.api.model.FileDataModel2
import mars.nomad.com.blinddate2018.api.model.UserCertificationModel
import mars.nomad.com.blinddate2018.api.model.like.GetHeartResponseModel
import mars.nomad.com.blinddate2018.api.model.mypage.FavItem
import mars.nomad.com.blinddate2018.api.model.mypage.UserCertificationListResult
import mars.nomad.com.blinddate2018.api.model.user.BlindDateAnswerDataModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateAnswerResponseModel
import mars.nomad.com.blinddate2018.api.model.user.UseHeartResponseModel
import mars.nomad.com.blinddate2018.util.DataUtil
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.StringUtil
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Builds a coroutine block that decodes jsonString as a SectionMessage with the model's lenient
 * json and stores it in importToDailyCard. Nothing runs until the caller passes the block to
 * launch, so a decode error is thrown inside that launched coroutine, not where the block is
 * built.
 */
private fun reserveMessageJob(
    userFullInformationModel: UserFullInformationModel,
    jsonString: String
): suspend CoroutineScope.() -> Unit = {
    userFullInformationModel.importToDailyCard = userFullInformationModel.json.decodeFromString(
        SectionMessage.serializer(),
        jsonString
    )
}

/**
 * targetUserId is the profile being viewed and myUserId the viewer; init replaces an empty
 * myUserId with the session's id. receviedProfileExchange is only copied into the observable
 * isReceviedProfileExchange, which sets the order of the ids in the profile-exchange calls.
 * isEstimate raises the photo access limit passed to updateAccess to 6, in place of the user's
 * profile count.
 */
class UserFullInformationModel (
    var targetUserId: String,
    var myUserId: String,
    var hideBottomButton: Boolean = false,
    private var receviedProfileExchange: Boolean = false,
    var isEstimate: Boolean = false,
): ViewModel() {

    /**
     * Shared decoder for the bundled default messages. ignoreUnknownKeys lets the JSON carry
     * fields the models lack. coerceInputValues turns a null or unknown enum value for a non-null
     * property that has a default into that default, instead of failing.
     */
    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    /**
     * Set from outside; only forwarded to EventHeleper.customEvent in the two like actions, and it
     * may be null there.
     */
    var currentContext: Context? = null

    // region 데이터 변수 관리
    private val fileListLengthState = mutableStateOf(0)
    /**
     * Size of fileList, written together with it after a fetch that returned files; a fetch
     * without files keeps the last value.
     */
    var fileListLength: Int
        get() = fileListLengthState.value
        set(value) {
            fileListLengthState.value = value
        }

    private val specialLikePopoverImageState = mutableStateOf("")
    /**
     * Read by the view only; no method in this class writes it.
     */
    var specialLikePopoverImage: String
        get() = specialLikePopoverImageState.value
        set(value) {
            specialLikePopoverImageState.value = value
        }

    /**
     * Default size of the popover image; no method here changes these two values.
     */
    var specialLikePopoverImageWidth by mutableStateOf(272)
    var specialLikePopoverImageHeight by mutableStateOf(58)

    /**
     * Display text only; doSpeicalLike neither reads it nor checks it against the cost the server
     * applies.
     */
    var message_when_do_special_like by mutableStateOf("프리미엄 좋아요를 하시면 50개의 하트가 차감되며 수락 시 상대방의 하트는 차감되지 않아 성사율이 3배 이상 높습니다.")

    private val warningMessageState = mutableStateOf<InlineBoldMessage?>(null)
    /**
     * Filled by setDefaultMessageInEstimate from bundled JSON; it stays null if that decode fails.
     */
    var warningMessage: InlineBoldMessage?
        get() = warningMessageState.value
        set(value) {
            warningMessageState.value = value
        }

    private val importToDailyCardState = mutableStateOf<SectionMessage?>(null)
    /**
     * Written later by the coroutine built in reserveMessageJob, so it can still be null right
     * after setDefaultMessageInEstimate returns.
     */
    var importToDailyCard: SectionMessage?
        get() = importToDailyCardState.value
        set(value) {
            importToDailyCardState.value = value
        }

    var warningEmoji by mutableStateOf("🙅‍♂️")

    private val matchReservationMessageState = mutableStateOf<MatchReservationMessage?>(null)
    /**
     * Set by getMatchReservationMessage: from response.data when the server reports result true,
     * otherwise from the bundled default text. A true result without data leaves it null.
     */
    var matchReservationMessage: MatchReservationMessage?
        get() = matchReservationMessageState.value
        set(value) {
            matchReservationMessageState.value = value
        }

    private val matchReservationMessageInfoState = mutableStateOf<MatchReservationMessage?>(null)
    /**
     * Written only by getMatchReservationInfoMessage and only on a true result. It starts as null
     * and keeps its last value on failure.
     */
    var matchReservationMessageInfo: MatchReservationMessage?
        get() = matchReservationMessageInfoState.value
        set(value) {
            matchReservationMessageInfoState.value = value
        }

    private val showToastState = mutableStateOf(false)
    /**
     * Raised together with showToastMessage by the photo checks, the photo and profile purchases
     * and like cancel. No method here resets it.
     */
    var showToast: Boolean
        get() = showToastState.value
        set(value) {
            showToastState.value = value
        }

    private val showAlertState = mutableStateOf(false)
    /**
     * Raised with errorMessage when the profile cannot be loaded; only a fetch with isInit puts it
     * back to false.
     */
    var showAlert: Boolean
        get() = showAlertState.value
        set(value) {
            showAlertState.value = value
        }

    private val sendSpecialLikeMessageState = mutableStateOf("")
    var sendSpecialLikeMessage: String
        get() = sendSpecialLikeMessageState.value
        set(value) {
            sendSpecialLikeMessageState.value = value
        }

    private val showAlertWhenConnectedState = mutableStateOf(false)
    var showAlertWhenConnected: Boolean
        get() = showAlertWhenConnectedState.value
        set(value) {
            showAlertWhenConnectedState.value = value
        }

    private val showSendLikeAlertState = mutableStateOf(false)
    var showSendLikeAlert: Boolean
        get() = showSendLikeAlertState.value
        set(value) {
            showSendLikeAlertState.value = value
        }

    private val showCancelLikeAlertState = mutableStateOf(false)
    var showCancelLikeAlert: Boolean
        get() = showCancelLikeAlertState.value
        set(value) {
            showCancelLikeAlertState.value = value
        }

    private val showSendSpecialLikeAlertState = mutableStateOf(false)
    var showSendSpecialLikeAlert: Boolean
        get() = showSendSpecialLikeAlertState.value
        set(value) {
            showSendSpecialLikeAlertState.value = value
        }

    private val showCancelSpecialLikeAlertState = mutableStateOf(false)
    var showCancelSpecialLikeAlert: Boolean
        get() = showCancelSpecialLikeAlertState.value
        set(value) {
            showCancelSpecialLikeAlertState.value = value
        }

    private val isConnectedState = mutableStateOf(false)
    var isConnected: Boolean
        get() = isConnectedState.value
        set(value) {
            isConnectedState.value = value
        }

    private val errorMessageState = mutableStateOf("")
    /**
     * Text for the showAlert dialog. When more than one failure case applies in a single pass, the
     * last one written wins.
     */
    var errorMessage: String
        get() = errorMessageState.value
        set(value) {
            errorMessageState.value = value
        }

    private val userIdState = mutableStateOf<String?>(null)
    /**
     * No method here writes this field. The id the target-side calls actually use is user_id,
     * which the profile fetch fills.
     */
    var userId: String?
        get() = userIdState.value
        set(value) {
            userIdState.value = value
        }

    private val baseDateState = mutableStateOf<String?>(null)
    var baseDate: String?
        get() = baseDateState.value
        set(value) {
            baseDateState.value = value
        }

    private val myNameState = mutableStateOf<String?>(null)
    var myName: String?
        get() = myNameState.value
        set(value) {
            myNameState.value = value
        }

    private val targetNameState = mutableStateOf<String?>(null)
    /**
     * Nickname from the first profile entry; used in the connection text after a successful like.
     */
    var targetName: String?
        get() = targetNameState.value
        set(value) {
            targetNameState.value = value
        }

    private val certState = mutableStateOf<List<UserCertificationModel>?>(null)
    /**
     * Certificates from the last successful checkCertificationExist. The five hasCertification
     * flags are derived from it in setCertVisible, so any other assignment must be followed by
     * that call.
     */
    var cert: List<UserCertificationModel>?
        get() = certState.value
        set(value) {
            certState.value = value
        }

    private val userModelState = mutableStateOf<BlindDateProfileDataModel?>(null)
    /**
     * First entry of profileData from the last fetch that had one; an empty profileData keeps the
     * previous model.
     */
    var userModel: BlindDateProfileDataModel?
        get() = userModelState.value
        set(value) {
            userModelState.value = value
        }

    private val fileListState = mutableStateOf<List<FileDataModel2>?>(null)
    /**
     * File models from the last fetch, already passed through updateAccess. updatePhotoVisible
     * later changes the access flag on these same objects in place.
     */
    var fileList: List<FileDataModel2>?
        get() = fileListState.value
        set(value) {
            fileListState.value = value
        }

    private val mainImageState = mutableStateOf<String?>(null)
    /**
     * Full image of the file with the smallest sort value below 10; see the selection loop in
     * fetchUserInformation.
     */
    var mainImage: String?
        get() = mainImageState.value
        set(value) {
            mainImageState.value = value
        }

    private val mainImagePermissionState = mutableStateOf<Boolean?>(null)
    /**
     * Null until a main image has been chosen; the fetch then sets it to true whatever that file's
     * own access flag is.
     */
    var mainImagePermission: Boolean?
        get() = mainImagePermissionState.value
        set(value) {
            mainImagePermissionState.value = value
        }

    private val mainThumbImageState = mutableStateOf<String?>(null)
    var mainThumbImage: String?
        get() = mainThumbImageState.value
        set(value) {
            mainThumbImageState.value = value
        }

    private val bodyTypeStringState = mutableStateOf<String?>(null)
    /**
     * Text that DataUtil's shared instance maps from the numeric body_type.
     */
    var bodyTypeString: String?
        get() = bodyTypeStringState.value
        set(value) {
            bodyTypeStringState.value = value
        }

    private val haveCarStringState = mutableStateOf<String?>(null)
    /**
     * This and the other trait texts down to character3String come from the companion lookup lists
     * through getOrNull, so an out-of-range code gives null instead of throwing.
     */
    var haveCarString: String?
        get() = haveCarStringState.value
        set(value) {
            haveCarStringState.value = value
        }

    private val smokeStringState = mutableStateOf<String?>(null)
    var smokeString: String?
        get() = smokeStringState.value
        set(value) {
            smokeStringState.value = value
        }

    private val drinkStringState = mutableStateOf<String?>(null)
    var drinkString: String?
        get() = drinkStringState.value
        set(value) {
            drinkStringState.value = value
        }

    private val religionStringState = mutableStateOf<String?>(null)
    var religionString: String?
        get() = religionStringState.value
        set(value) {
            religionStringState.value = value
        }

    private val character1StringState = mutableStateOf<String?>(null)
    var character1String: String?
        get() = character1StringState.value
        set(value) {
            character1StringState.value = value
        }

    private val character2StringState = mutableStateOf<String?>(null)
    var character2String: String?
        get() = character2StringState.value
        set(value) {
            character2StringState.value = value
        }

    private val character3StringState = mutableStateOf<String?>(null)
    var character3String: String?
        get() = character3StringState.value
        set(value) {
            character3StringState.value = value
        }

    private val answerList1State = mutableStateOf<List<BlindDateAnswerDataModel>?>(null)
    /**
     * Tags chosen by the target for question_seq 1, kept only when the tag's gender equals
     * userGender. getQuestionList builds it by appending, which is why a second pass must not run
     * while it has entries.
     */
    var answerList1: List<BlindDateAnswerDataModel>?
        get() = answerList1State.value
        set(value) {
            answerList1State.value = value
        }

    private val answerList3State = mutableStateOf<List<BlindDateAnswerDataModel>?>(null)
    var answerList3: List<BlindDateAnswerDataModel>?
        get() = answerList3State.value
        set(value) {
            answerList3State.value = value
        }

    private val answerList4State = mutableStateOf<List<BlindDateAnswerDataModel>?>(null)
    var answerList4: List<BlindDateAnswerDataModel>?
        get() = answerList4State.value
        set(value) {
            answerList4State.value = value
        }

    private val answerList5State = mutableStateOf<List<BlindDateAnswerDataModel>?>(null)
    var answerList5: List<BlindDateAnswerDataModel>?
        get() = answerList5State.value
        set(value) {
            answerList5State.value = value
        }

    private val answerList6State = mutableStateOf<List<BlindDateAnswerDataModel>?>(null)
    var answerList6: List<BlindDateAnswerDataModel>?
        get() = answerList6State.value
        set(value) {
            answerList6State.value = value
        }

    /**
     * Headings over the answer lists. The on-screen numbers 1 to 5 match question_seq 1, 3, 4, 5
     * and 6; question_seq 2 has no list and getQuestionList drops its tags.
     */
    var question1 by mutableStateOf("1. 나의 매력 포인트 (최대 6개)")
    var question3 by mutableStateOf("2 이상형 (최대 6개)")
    var question4 by mutableStateOf("3. 관심사 (최대 6개)")
    var question5 by mutableStateOf("4. 데이트 스타일 (최대 6개)")
    var question6 by mutableStateOf("5. 입맛 (최대 6개)")

    private val answerListState = mutableStateOf<List<Int>?>(null)
    /**
     * Tag ids parsed from the profile's comma-separated answer string, with pieces that are not
     * numbers dropped; for example "3,12,x,154" becomes [3, 12, 154]. getQuestionList matches
     * tag_seq against this list.
     */
    var answerList: List<Int>?
        get() = answerListState.value
        set(value) {
            answerListState.value = value
        }

    private val answerSelection1State = mutableStateOf(HashSet<Int>())
    /**
     * No method here touches the selection sets. Because these are State objects, readers are
     * notified only when a new set is assigned, not when the held set is changed in place.
     */
    var answerSelection1: HashSet<Int>
        get() = answerSelection1State.value
        set(value) {
            answerSelection1State.value = value
        }

    private val answerSelection3State = mutableStateOf(HashSet<Int>())
    var answerSelection3: HashSet<Int>
        get() = answerSelection3State.value
        set(value) {
            answerSelection3State.value = value
        }

    private val answerSelection4State = mutableStateOf(HashSet<Int>())
    var answerSelection4: HashSet<Int>
        get() = answerSelection4State.value
        set(value) {
            answerSelection4State.value = value
        }

    private val answerSelection5State = mutableStateOf(HashSet<Int>())
    var answerSelection5: HashSet<Int>
        get() = answerSelection5State.value
        set(value) {
            answerSelection5State.value = value
        }

    private val answerSelection6State = mutableStateOf(HashSet<Int>())
    var answerSelection6: HashSet<Int>
        get() = answerSelection6State.value
        set(value) {
            answerSelection6State.value = value
        }

    private val hasReceivedLikeState = mutableStateOf(false)
    /**
     * True when the profile's like_me is 1. Fetches only ever set it to true. Together with
     * hasSendLike it opens the match popup, and it picks the congratulation text after a like
     * succeeds.
     */
    var hasReceivedLike: Boolean
        get() = hasReceivedLikeState.value
        set(value) {
            hasReceivedLikeState.value = value
        }

    private val isReceivedLikeSpecialState = mutableStateOf(false)
    var isReceivedLikeSpecial: Boolean
        get() = isReceivedLikeSpecialState.value
        set(value) {
            isReceivedLikeSpecialState.value = value
        }

    private val hasSendLikeState = mutableStateOf(false)
    /**
     * Set when my_like_type is non-empty or after a successful doLikeApi. doLikeCancelApi clears
     * it only when no premium like is recorded.
     */
    var hasSendLike: Boolean
        get() = hasSendLikeState.value
        set(value) {
            hasSendLikeState.value = value
        }

    private val hasSendLikeReadTimeState = mutableStateOf("")
    /**
     * Period text from DateUtil for the target's read_like_date; it is written only when that date
     * is non-empty.
     */
    var hasSendLikeReadTime: String
        get() = hasSendLikeReadTimeState.value
        set(value) {
            hasSendLikeReadTimeState.value = value
        }

    private val hasSendSpecialLikeState = mutableStateOf(false)
    /**
     * Set by a SPECIAL my_like_type or a successful doSpeicalLike; it is cleared first by
     * doLikeCancelApi.
     */
    var hasSendSpecialLike: Boolean
        get() = hasSendSpecialLikeState.value
        set(value) {
            hasSendSpecialLikeState.value = value
        }

    private val receivedLikeMessageState = mutableStateOf<String?>(null)
    /**
     * Premium message the target attached, copied only when like_me is 1 and like_me_type is
     * SPECIAL.
     */
    var receivedLikeMessage: String?
        get() = receivedLikeMessageState.value
        set(value) {
            receivedLikeMessageState.value = value
        }

    private val isLikeHoldState = mutableStateOf(false)
    var isLikeHold: Boolean
        get() = isLikeHoldState.value
        set(value) {
            isLikeHoldState.value = value
        }

    private val isLikeDenyState = mutableStateOf(false)
    var isLikeDeny: Boolean
        get() = isLikeDenyState.value
        set(value) {
            isLikeDenyState.value = value
        }

    private val isShowProgressState = mutableStateOf(false)
    var isShowProgress: Boolean
        get() = isShowProgressState.value
        set(value) {
            isShowProgressState.value = value
        }

    private val needRefreshState = mutableStateOf(false)
    var needRefresh: Boolean
        get() = needRefreshState.value
        set(value) {
            needRefreshState.value = value
        }

    private val animalPhotoUrlState = mutableStateOf<String?>(null)
    /**
     * Filled from the animal photo request; a response with a null imageUrl leaves the previous
     * URL.
     */
    var animalPhotoUrl: String?
        get() = animalPhotoUrlState.value
        set(value) {
            animalPhotoUrlState.value = value
        }

    var isReceivedProfileExchange by mutableStateOf<Boolean?>(null)     // 이성에게 받은 프로필 교환
    var isProfileExchange by mutableStateOf<Boolean?>(null)             // 내가 프로필 교환 요청 유무

    private val originalTypeState = mutableStateOf<String?>(null)
    /**
     * The original* fields describe the post or comment a profile exchange came from.
     * checkProfileExchange writes them all, turning nulls into empty strings, and
     * generateProfileExchangeInfo and loadBoard read them.
     */
    var originalType: String?
        get() = originalTypeState.value
        set(value) {
            originalTypeState.value = value
        }

    private val originalBoardIdState = mutableStateOf<String?>(null)
    var originalBoardId: String?
        get() = originalBoardIdState.value
        set(value) {
            originalBoardIdState.value = value
        }

    private val originalBoardMessageState = mutableStateOf<String?>(null)
    var originalBoardMessage: String?
        get() = originalBoardMessageState.value
        set(value) {
            originalBoardMessageState.value = value
        }

    private val originalCommentIdState = mutableStateOf<String?>(null)
    var originalCommentId: String?
        get() = originalCommentIdState.value
        set(value) {
            originalCommentIdState.value = value
        }

    private val originalCommentMessageState = mutableStateOf<String?>(null)
    var originalCommentMessage: String?
        get() = originalCommentMessageState.value
        set(value) {
            originalCommentMessageState.value = value
        }

    private val isMineState = mutableStateOf(false)
    /**
     * No method in this class reads or writes it.
     */
    var isMine: Boolean
        get() = isMineState.value
        set(value) {
            isMineState.value = value
        }

    private val best_index1State = mutableStateOf(-1)
    /**
     * Starts at -1 and is sent unchanged to estimateComment, so the view has to store the chosen
     * indexes before callSendVVIPEstimateApi.
     */
    var best_index1: Int
        get() = best_index1State.value
        set(value) {
            best_index1State.value = value
        }

    private val best_index2State = mutableStateOf(-1)
    var best_index2: Int
        get() = best_index2State.value
        set(value) {
            best_index2State.value = value
        }

    private val best_index3State = mutableStateOf(-1)
    var best_index3: Int
        get() = best_index3State.value
        set(value) {
            best_index3State.value = value
        }

    private val vMoreProfileIsHiddenState = mutableStateOf(false)
    var vMoreProfileIsHidden: Boolean
        get() = vMoreProfileIsHiddenState.value
        set(value) {
            vMoreProfileIsHiddenState.value = value
        }

    private val completeBuyDatingStyleState = mutableStateOf(false)
    /**
     * Set together with hasPermission after a purchase, or when the server says permission already
     * exists.
     */
    var completeBuyDatingStyle: Boolean
        get() = completeBuyDatingStyleState.value
        set(value) {
            completeBuyDatingStyleState.value = value
        }

    private val hasDatingStyleState = mutableStateOf(false)
    /**
     * From here on the properties delegate to their State objects through the imported getValue
     * and setValue. This behaves the same as the explicit getter and setter pairs above.
     */
    var hasDatingStyle: Boolean by hasDatingStyleState

    private val hasMyDatingStyleState = mutableStateOf(false)
    /**
     * The viewer's own dating-style answer exists; set by checkMyDatingStyleExist when msg is
     * "ok".
     */
    var hasMyDatingStyle: Boolean by hasMyDatingStyleState

    private val showCommonAlertState = mutableStateOf(false)
    /**
     * Main alert flag. Most actions write showCommonAlertMessage and then this flag, so a reader
     * reacting to the flag finds the new text already in place.
     */
    var showCommonAlert: Boolean by showCommonAlertState

    private val showNeedHeartState = mutableStateOf(false)
    /**
     * Raised in place of the common alert when a purchase or like fails for lack of hearts: err01
     * for likes and photos, a code ending in "01" for profiles, HTTP 507 for dating style.
     */
    var showNeedHeart: Boolean by showNeedHeartState

    private val showCommonAlertMessageState = mutableStateOf("")
    var showCommonAlertMessage: String by showCommonAlertMessageState

    private val showDissmissAlertState = mutableStateOf(false)
    /**
     * Dismiss-style alert used by blockUser and callSendVVIPEstimateApi on success, kept apart
     * from the common alert.
     */
    var showDissmissAlert: Boolean by showDissmissAlertState

    private val showDissmissAlertMessageState = mutableStateOf("")
    var showDissmissAlertMessage: String by showDissmissAlertMessageState

    // 좋아요 카운트
    private val favItemCountState = mutableStateOf(0)
    /**
     * Replaced with resp.item when checkLuckyBoxItem succeeds; failures keep the old count.
     */
    var favItemCount: Int by favItemCountState

    private val showLikeHoldAlertState = mutableStateOf(false)
    var showLikeHoldAlert: Boolean by showLikeHoldAlertState

    private val showLikeRejectAlertState = mutableStateOf(false)
    var showLikeRejectAlert: Boolean by showLikeRejectAlertState

    private val likeRejectMessageState = mutableStateOf("")
    var likeRejectMessage: String by likeRejectMessageState

    private val showAcceptLikeAlertState = mutableStateOf(false)
    var showAcceptLikeAlert: Boolean by showAcceptLikeAlertState

    private val showAcceptPremiumLikeAlertState = mutableStateOf(false)
    var showAcceptPremiumLikeAlert: Boolean by showAcceptPremiumLikeAlertState

    private val showSendSpeicalLikeAlertState = mutableStateOf(false)
    var showSendSpeicalLikeAlert: Boolean by showSendSpeicalLikeAlertState

    private val showCancelSpeicalLikeAlertState = mutableStateOf(false)
    var showCancelSpeicalLikeAlert: Boolean by showCancelSpeicalLikeAlertState

    private val showingLikeAlertState = mutableStateOf(false)
    var showingLikeAlert: Boolean by showingLikeAlertState

    private val showingSpecialLikeAlertState = mutableStateOf(false)
    var showingSpecialLikeAlert: Boolean by showingSpecialLikeAlertState

    private val showingSpecialLikeMessageSheetState = mutableStateOf(false)
    var showingSpecialLikeMessageSheet: Boolean by showingSpecialLikeMessageSheetState

    private val showSendConfirmState = mutableStateOf(false)
    var showSendConfirm: Boolean by showSendConfirmState

    private val specialLikeMessageState = mutableStateOf("")
    var specialLikeMessage: String by specialLikeMessageState

    private val showingSpecialLikeConfirmationAlertState = mutableStateOf(false)
    var showingSpecialLikeConfirmationAlert: Boolean by showingSpecialLikeConfirmationAlertState

    private val hasHoldLikeState = mutableStateOf(false)
    /**
     * Set by updateLikeValue's "/suc03" cases or by a successful doLikeHoldApi.
     */
    var hasHoldLike: Boolean by hasHoldLikeState

    private val hasDenyLikeState = mutableStateOf(false)
    /**
     * Set by updateLikeValue or by a successful doLikeDenyApi; only updateLikeValue's "/suc03"
     * case without both likes resets it to false.
     */
    var hasDenyLike: Boolean by hasDenyLikeState

    private val showSimpleAlertState = mutableStateOf(false)
    var showSimpleAlert: Boolean by showSimpleAlertState

    private val user_idState = mutableStateOf<String?>(null)
    /**
     * Target id from the first profile entry; an isInit fetch sets it back to null. Almost every
     * action sends it with an empty-string fallback. blockUser and reportUser use user_id!!, so
     * while it is null they throw inside their own try and show nothing.
     */
    var user_id: String? by user_idState

    private val userGenderState = mutableStateOf<String?>(null)
    var userGender: String? by userGenderState

    private val imageTagState = mutableStateOf<List<Int>>(listOf())
    /**
     * One counter per file, starting at its position plus one. updatePhotoVisible raises an entry
     * and assigns a new list so readers see the change for that photo.
     */
    var imageTag: List<Int> by imageTagState

    private val bloodTypeStringState = mutableStateOf<String?>(null)
    var bloodTypeString: String? by bloodTypeStringState

    private val showReceivedLikeSpecialState = mutableStateOf(false)
    var showReceivedLikeSpecial: Boolean by showReceivedLikeSpecialState

    private val hasReceivedLikeSpecialState = mutableStateOf(false)
    var hasReceivedLikeSpecial: Boolean by hasReceivedLikeSpecialState

    private val showProfileChangeConfirmDialgogState = mutableStateOf(false)
    var showProfileChangeConfirmDialgog: Boolean by showProfileChangeConfirmDialgogState

    private val showProfileChangeDenyDialgogState = mutableStateOf(false)
    var showProfileChangeDenyDialgog: Boolean by showProfileChangeDenyDialgogState

    private val showProfileExchangeInfoState = mutableStateOf(false)
    var showProfileExchangeInfo: Boolean by showProfileExchangeInfoState

    private val showMatchPopupState = mutableStateOf(false)
    var showMatchPopup: Boolean by showMatchPopupState

    var showMatchPopupOnce by mutableStateOf<Boolean>(true)    // 매칭 팝업 오직 진입시 최초 1회만 표시

    private val showToastMessageState = mutableStateOf("")
    var showToastMessage: String by showToastMessageState

    private val hasCertificationEduState = mutableStateOf(false)
    var hasCertificationEdu: Boolean by hasCertificationEduState

    private val hasCertificationJobState = mutableStateOf(false)
    var hasCertificationJob: Boolean by hasCertificationJobState

    private val hasCertificationIncomeState = mutableStateOf(false)
    var hasCertificationIncome: Boolean by hasCertificationIncomeState

    private val hasCertificationAssetState = mutableStateOf(false)
    var hasCertificationAsset: Boolean by hasCertificationAssetState

    private val hasCertificationRealAssetState = mutableStateOf(false)
    var hasCertificationRealAsset: Boolean by hasCertificationRealAssetState

    /**
     * Set to true in every exchange outcome except the one where the viewed user asked the
     * logged-in user; no method here sets it back.
     */
    var hideProfileExchangeButton by mutableStateOf<Boolean>(false)

    private val hideBottomLikeButtonsState = mutableStateOf(true)
    /**
     * Starts true; only an accepted exchange turns it false, either target_accept 2 or a
     * successful doProfileExchangeAccept.
     */
    var hideBottomLikeButtons: Boolean by hideBottomLikeButtonsState

    private val boardNickNameOption3State = mutableStateOf("")
    /**
     * Nickname the target used on the originating post or comment. The comment lookup starts after
     * the post lookup has finished, so a matching comment's nickname replaces the post's.
     */
    var boardNickNameOption3: String by boardNickNameOption3State

    private val setProfileExchangeButtonOutlineState = mutableStateOf(false)
    var setProfileExchangeButtonOutline: Boolean by setProfileExchangeButtonOutlineState

    private val doLikeDeniedState = mutableStateOf(false)
    var doLikeDenied: Boolean by doLikeDeniedState

    private val doPopViewFlagState = mutableStateOf(false)
    /**
     * Set with the dismiss alert after a successful VVIP rating.
     */
    var doPopViewFlag: Boolean by doPopViewFlagState

    private val user_commentState = mutableStateOf("")
    /**
     * Comment text sent with the VVIP rating; it must be filled before callSendVVIPEstimateApi.
     */
    var user_comment: String by user_commentState

    private val targetDatingStyleStringState = mutableStateOf<String?>(null)
    var targetDatingStyleString: String? by targetDatingStyleStringState

    private val hasPermissionState = mutableStateOf(false)
    /**
     * Set by checkPermissionExist on msg "ok" or by a dating-style purchase; only an isInit fetch
     * resets it.
     */
    var hasPermission: Boolean by hasPermissionState

    private val maxCountState = mutableStateOf(0)
    var maxCount: Int by maxCountState

    private val isReceviedProfileExchangeState = mutableStateOf(false)
    /**
     * True means the exchange request came from the target. In both checkProfileExchange and
     * doProfileExchangeAccept, the first id sent is then the target, otherwise the logged-in user.
     */
    var isReceviedProfileExchange: Boolean by isReceviedProfileExchangeState

    private val toBuyIndexState = mutableStateOf(-1)
    /**
     * Sort value of the photo waiting for purchase confirmation. beforeBuyPhoto sets it when
     * access is refused and doBuyPhoto reads it; -1 means none.
     */
    var toBuyIndex: Int by toBuyIndexState

    // 사진 구매 시 이전 화면 Index
    private val prevBuyIndexState = mutableStateOf(-1)
    /**
     * Compared with toBuyIndex in doBuyPhoto: when the two are equal, an err04 "already bought"
     * reply shows no alert.
     */
    var prevBuyIndex: Int by prevBuyIndexState

    private val showPhotoBuyConfirmState = mutableStateOf(false)
    var showPhotoBuyConfirm: Boolean by showPhotoBuyConfirmState

    private val showPhotoBuyConfirmMessageState = mutableStateOf("")
    /**
     * Reset to the heart-cost text at each beforeBuyPhoto; only a non-empty server message
     * replaces it.
     */
    var showPhotoBuyConfirmMessage: String by showPhotoBuyConfirmMessageState

    private val showDatingStyleBuyState = mutableStateOf(false)
    var showDatingStyleBuy: Boolean by showDatingStyleBuyState

    private val goDatingStyleState = mutableStateOf(false)
    var goDatingStyle: Boolean by goDatingStyleState

    private val showMyDatingStyleNoneState = mutableStateOf(false)
    var showMyDatingStyleNone: Boolean by showMyDatingStyleNoneState

    private val goDAtingStyleToEditState = mutableStateOf(false)
    var goDAtingStyleToEdit: Boolean by goDAtingStyleToEditState

    private val questionLoadingState = mutableStateOf(false)
    /**
     * Guard used by doAfterGetUserProfile; getQuestionList clears it on both success and failure.
     */
    var questionLoading: Boolean by questionLoadingState

    private val showHeartNeedState = mutableStateOf(false)
    var showHeartNeed: Boolean by showHeartNeedState

    private val showHeartNeedMesssageState = mutableStateOf("")
    var showHeartNeedMesssage: String by showHeartNeedMesssageState

    private val showMRAlertState = mutableStateOf(false)
    var showMRAlert: Boolean by showMRAlertState

    private val showMRMessageState = mutableStateOf("")
    var showMRMessage: String by showMRMessageState

    private val likeDenyButtonStringState = mutableStateOf("")
    var likeDenyButtonString: String by likeDenyButtonStringState

    private val likeHoldButtonStringState = mutableStateOf("")
    var likeHoldButtonString: String by likeHoldButtonStringState

    private val photoEnabledMapState = mutableStateOf<HashMap<Int, Boolean>>(hashMapOf())
    /**
     * beforeBuyPhoto adds entries with put, which changes the held map in place; readers of this
     * State are notified only when a new map is assigned.
     */
    var photoEnabledMap: HashMap<Int, Boolean> by photoEnabledMapState

    private val showFirstFavState = mutableStateOf(false)
    /**
     * Raised by checkFavWhenLoading only when the fav item's amount is -1.
     */
    var showFirstFav: Boolean by showFirstFavState

    private val showFirstFavMessageState = mutableStateOf("")
    var showFirstFavMessage: String by showFirstFavMessageState

    private val showFirstFavButtonState = mutableStateOf("")
    var showFirstFavButton: String by showFirstFavButtonState

    private val isFirstState = mutableStateOf(true)
    /**
     * loadProfile refetches only while this is false; no method in this class writes it.
     */
    var isFirst: Boolean by isFirstState

    /**
     * Plain field, not observable. The heart changes here go through UserUtil.updateUserHeart and
     * never touch it.
     */
    var myHeart: Int = 0
    // endregion

    init {
        // A blank myUserId falls back to the session's id before any request uses it.
        if (myUserId.isNullOrEmpty()) {
            myUserId = UserUtil.getLoginUserId()
        }

        // Copied before the fetch starts, so the exchange checks later in the chain see the value
        // given at construction.
        isReceviedProfileExchange = receviedProfileExchange

        // A targetUserId of "0" or empty starts no fetch, and every field keeps its default until
        // fetchUserInformation is called.
        if (targetUserId != "0" && targetUserId.isNotEmpty()) {
            fetchUserInformation(targetUserId)
        }
    }

    /**
     * Clears only the certificate badges, so a new target does not show the previous one's badges
     * before checkCertificationExist refills them.
     */
    fun initAllUserInformation() {
        hasCertificationEdu = false
        hasCertificationJob = false
        hasCertificationIncome = false
        hasCertificationAsset = false
        hasCertificationRealAsset = false
    }

    /**
     * A match needs likes in both directions. For example, like_me 1 with my_like_type NORMAL in
     * the same fetch shows the popup, while a received like alone does not. Only doLikeCancelApi
     * hides it again.
     */
    private fun checkForMatch() {
        if (this.hasReceivedLike && this.hasSendLike) {
            this.showMatchPopup = true
        }
    }

    /**
     * Runs the reservation check in its own coroutine and swallows any exception from it, so a
     * failure there cannot affect the profile request launched right after.
     */
    fun checkMatchReserversion(targetUserId : String) {
        viewModelScope.launch {
            try {
                checkMatchReserversionBody(targetUserId)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * isInit first wipes the purchase state, the alert, user_id and the dating-style flags for a
     * fresh screen. Only a pass with retry false raises the missing-profile alerts; a pass with
     * retry true leaves that to a follow-up call with retry false.
     */
    fun fetchUserInformation(targetUserId: String, retry: Boolean = true, isInit : Boolean = false) {
        // A target different from the one last loaded resets the certificate badges; on the first
        // load user_id is null and nothing is reset.
        if (this.user_id != null && !targetUserId.equals(this.user_id)) {
            initAllUserInformation()
        }

        // Nulling user_id here also means the comparison at the top of the next fetch is skipped.
        if (isInit) {
            this.toBuyIndex = -1
            this.prevBuyIndex = -1
            this.showPhotoBuyConfirm = false
            this.showAlert = false
            this.user_id = null
            this.hasPermission = false
            this.hasDatingStyle = false
            this.hasMyDatingStyle = false
        }

        // Started before, and independently of, the profile request below.
        checkMatchReserversion(targetUserId)

        viewModelScope.launch {
            try {
                // The response carries the profile entries, button texts, files and access list,
                // plus like fields relative to myUserId.
                val user = PtmsService.retrofitService.getProfileDetail(myUserId, targetUserId)
                // Stays null unless profileData has an entry; a pass with retry false then reports
                // the "173" alert.
                var profileUserId: String? = null
                if (user != null) {
                    // 버튼 텍스트 설정
                    if (user.likeDenyButtonString != null && user.likeDenyButtonString!!.length > 0) {
                        likeDenyButtonString = user.likeDenyButtonString
                    }
                    if (user.likeHoldButtonString != null && user.likeHoldButtonString!!.length > 0) {
                        likeHoldButtonString = user.likeHoldButtonString
                    }

                    if (user.profileData != null && user.profileData!!.size > 0) {
                        // Only the first profile entry is used; further entries are ignored.
                        userModel = user.profileData!![0]
                        user_id = user.profileData!![0].user_id
                        targetName = user.profileData!![0].nick_name
                        userGender = user.profileData!![0].gender
                        profileUserId = user.profileData!![0].user_id

                        // Appends the suffix only to a present value: "A" becomes "A 형", and null
                        // stays null.
                        var bloodtypeString = user.profileData!![0].blood_type
                        if (bloodtypeString != null) {
                            bloodtypeString += " 형"
                        }

                        bloodTypeString = bloodtypeString
                        bodyTypeString = DataUtil.getShared().getBodyType(user.profileData!![0].body_type)

                        DebugLogger.e("check", "user.profileData!![0].like_me ${user.profileData!![0].like_me}, type: ${user.profileData!![0].like_me_type}")
                        DebugLogger.e("check", "user.profileData!![0].like_me ${user.profileData!![0].read_like_date}, type: ${user.profileData!![0].my_like_type}")
                        // like_me 1 means the target liked the viewer. A SPECIAL type also records
                        // the premium flag and its message; other types set only hasReceivedLike.
                        if (user.profileData!![0].like_me == 1) {
                            hasReceivedLike = true
                            if (user.profileData!![0].like_me_type.equals("SPECIAL")) {
                                hasReceivedLikeSpecial = true
                                receivedLikeMessage = user.profileData!![0].like_me_msg
                            }
                        }

                        // Any non-empty my_like_type counts as a sent like, and SPECIAL also sets
                        // the premium flag. An empty type leaves both flags as they were.
                        if (user.profileData!![0].my_like_type != null && user.profileData!![0].my_like_type!!.length > 0) {
                            hasSendLike = true
                            if (user.profileData!![0].read_like_date != null && (user.profileData!![0].read_like_date!!.length > 0)) {
                                hasSendLikeReadTime = DateUtil.getPeriodFrom(user.profileData!![0].read_like_date!!)
                            }
                            if (user.profileData!![0].my_like_type.equals("SPECIAL")) {
                                hasSendSpecialLike = true
                            } else {
                                hasSendLike = true
                            }
                            // Checked here because this response may have just set both like
                            // flags.
                            checkForMatch()
                        }

                        // Codes index the companion lists. For example, alcol 2 gives the third
                        // drink entry, alcol 7 an empty string, and alcol 20 null.
                        drinkString = ARRAY_DRINK.getOrNull(user.profileData!![0].alcol)

                        character1String = ARRAY_PERSONALITY.getOrNull(user.profileData!![0].character1)
                        character2String =ARRAY_PERSONALITY.getOrNull(user.profileData!![0].character2)
                        character3String = ARRAY_PERSONALITY.getOrNull(user.profileData!![0].character3)
                        haveCarString = ARRAY_HAVECAR.getOrNull(user.profileData!![0].has_car)
                        smokeString = ARRAY_SMOKE.getOrNull(user.profileData!![0].smoke)

                        religionString = ARRAY_RELIGION.getOrNull(user.profileData!![0].believe)

                        val answer = user.profileData!![0].answer
                        if (answer != null) {
                            // Example: "5,9,154" gives [5, 9, 154]. An absent answer keeps the
                            // previous list.
                            answerList = answer.split(",").mapNotNull { it.toIntOrNull() }
                        }
                    }
                    // The access entries' target_key values as integers. Null or non-numeric keys
                    // are dropped, and a missing list becomes an empty one.
                    val accessList = user.accessList?.mapNotNull { it.target_key?.toIntOrNull() } ?: emptyList()

                    if (user.fileList != null && user.fileList!!.size > 0) {
                        // index counts files from 0 and is handed to updateAccess with the access
                        // list.
                        var index = -1
                        val newImageTag = mutableListOf<Int>()
                        // Starting at 10 means only files with a sort value below 10 can become
                        // the main image. The test is strict, so on equal sort values the first
                        // file in the list wins.
                        var sortIndex = 10
                        var lastFileModel: FileDataModel2? = null

                        for (_fileModel in user.fileList!!) {
                            index++
                            if (index < imageTag.size ) {
                                newImageTag.add(index + 1)
                            } else {
                                newImageTag.add(index + 1)
                            }

                            // The limit passed is 6 for an estimate screen, otherwise the
                            // logged-in user's profile count.
                            _fileModel.updateAccess(UserUtil.getLoginUserId(), if (isEstimate) 6 else UserUtil.getUserProfileCount(), index, accessList)

                            // sort 값이 가장 작은 사진을 대표 사진으로 사용
                            if (_fileModel.sort < sortIndex) {
                                sortIndex = _fileModel.sort
                                lastFileModel = _fileModel
                            }
                        }
                        // 이미지 태그를 새 목록으로 업데이트
                        imageTag = newImageTag

                        // mainImage, its thumb and its permission change only when a candidate with a full
                        // image string exists. Otherwise the previous image stays.
                        if (lastFileModel != null && lastFileModel.imageFullString != null) {
                            mainImage = lastFileModel.imageFullString!!
                            mainImagePermission = true
                            mainThumbImage = lastFileModel.thumbFullString
                        }
                        // Photos change only when the response has files, so an empty file list
                        // keeps the previous photos.
                        fileList = user.fileList

                        fileListLength = user.fileList!!.size

                    }

                    // Starts the follow-up chain for any non-null response, even one without
                    // profileData.
                    doAfterGetUserProfile()
                } else {
                    // A null response is retried once with retry false; if that is null too, the
                    // pass reports the generic error.
                    if (retry) {
                        fetchUserInformation(targetUserId, false)
                    } else {
                        showAlert = true
                        errorMessage = "사용자 정보가 정확하지 않습니다."
                    }
                }

                if (retry) {
                    fetchUserInformation(targetUserId, false)
                } else {
                    // If targetUserId is empty and no profile came back, both alerts are written,
                    // and the "173" text is what remains in errorMessage.
                    if (targetUserId.length == 0) {
                        showAlert = true
                        errorMessage = "사용자 정보가 정확하지 않습니다."
                    }
                    if (profileUserId == null) {
                        showAlert = true
                        errorMessage = "사용자 정보가 정확하지 않습니다. 173"
                    }
                }
            } catch (e: Exception) {
                // An exception from the request or the parsing above shows the load-error alert
                // instead.
                showAlert = true
                errorMessage = "사용자 정보 로드 중 오류가 발생했습니다."
            }
        }
    }

    /**
     * Looks up the profile-exchange record between viewer and target and sets the exchange and
     * like buttons from it. checkCertificationExist then runs whether the lookup worked or not.
     */
    fun checkProfileExchange()
    {
        viewModelScope.launch {
            // Ids run from requester to receiver: the target first when the exchange was received,
            // otherwise the logged-in user first, and the other id second.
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
                val profileExchange = BoardService.retrofitService.getProfileExchange(userId, targetId)

                // Null fields become empty strings, so after any non-null response originalBoardId
                // is non-null even if empty.
                profileExchange?.apply {
                    originalBoardMessage  = original_board_message ?: ""
                    originalBoardId = original_board_id ?: ""

                    originalCommentMessage = original_comment_message ?: ""
                    originalCommentId = original_comment_id ?: ""

                    originalType = original_type ?:""

                    if (user_id != null && target_id != null)
                    {
                        // Case 1 keeps the button, outlined, only when the record runs from the
                        // viewed user to the logged-in user, and hides it otherwise. Case 2 is
                        // handled like a successful doProfileExchangeAccept: the button is hidden,
                        // the like buttons are shown and the nickname is loaded. Any other value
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
                    // A null response hides the button as well.
                    hideProfileExchangeButton = true
                }
            } catch (e: Exception)
            {
                hideProfileExchangeButton = true
            }

            checkCertificationExist(false)
        }
    }

    /**
     * Asks for the like-deny state, sending the target first and the viewer second, and passes the
     * returned code to updateLikeValue. The chain then continues to checkProfileExchange even if
     * the request fails.
     */
    fun checkLikeDeny()
    {
        viewModelScope.launch {
            var resultString:String? = null
            try
            {
                val result = PtmsService.retrofitService.checkLikeDeny(user_id ?: "", myUserId)
                result?.apply {
                    resultString = code
                }
                // Inside the try, so an exception skips it but not checkProfileExchange below.
                updateLikeValue(resultString)
            }
            catch (e: Exception)
            { }
            checkProfileExchange()
        }
    }


    /**
     * Passes kind and message through unchanged. Success sets hasDenyLike; a null result, a false
     * isResult and an exception all show the same error alert.
     */
    fun doLikeDenyApi(message: String, kind: Int)
    {
        viewModelScope.launch {
            try
            {
                val result = PtmsService.retrofitService.likeDeny(user_id ?: "", myUserId, kind, message)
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

    /**
     * Refuses the exchange by sending the target first and the logged-in user second. Because of
     * the return@launch, the generic error at the end is shown only after an exception.
     */
    fun doProfileExchangeDeny()
    {
        viewModelScope.launch {

            try
            {
                val result = BoardService.retrofitService.profileExchangeDoDeny(user_id ?: "", UserUtil.getLoginUserId())

                result?.apply {
                    hideProfileExchangeButton = true

                    showSimpleAlertDialog("프로필 교환을 거절하셨습니다.")
                } ?: apply {
                    showSimpleAlertDialog("프로필 교환 거절을 할 수 없습니다.")
                }

                return@launch
            }
            catch (e: Exception)
            {

            }

            showSimpleAlertDialog("프로필 교환 거절 중 오류가 발생하였습니다.")
        }
    }

    /**
     * Writes the text before the flag, so a reader reacting to the flag sees the new text.
     */
    fun showSimpleAlertDialog(message: String)
    {
        viewModelScope.launch {
            showCommonAlertMessage = message
            showCommonAlert = true
        }
    }

    /**
     * Accepts the exchange. The id order matches checkProfileExchange: with a received exchange
     * the target goes first, otherwise the logged-in user. The locals shadow the property names,
     * so the target id is read through this@UserFullInformationModel.
     */
    fun doProfileExchangeAccept()
    {
        viewModelScope.launch {
            var target_id = UserUtil.getLoginUserId()
            var user_id = this@UserFullInformationModel.user_id ?: ""

            if (isReceviedProfileExchange)
            {
                target_id =  user_id
                user_id = UserUtil.getLoginUserId()
            }

            try
            {
                val result = BoardService.retrofitService.profileExchangeDoAccept(target_id, user_id)

                result?.apply {
                    hideProfileExchangeButton = true

                    showSimpleAlertDialog("프로필 교환을 수락하셨습니다.")
                    // Accepting also unlocks the like buttons, as target_accept 2 does in
                    // checkProfileExchange.
                    hideBottomLikeButtons = false
                } ?: apply {
                    showSimpleAlertDialog("프로필 교환 수락을 할 수 없습니다.")
                }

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

    /**
     * Codes are matched by substring. "/suc02" with a received but unsent like sets only
     * hasDenyLike. "/suc03" sets hasHoldLike, and sets hasDenyLike true when both likes exist or
     * false otherwise. For example, "x/suc02" with both likes set falls through, fails the
     * "/suc03" test and changes nothing; a null or other code changes nothing too.
     */
    fun updateLikeValue(code: String?)
    {
        if (code == null)
        {
            return
        }

        // Read once, so both tests use the same snapshot of the like flags.
        val receiveLike_flag = hasReceivedLike
        val sendLike_flag = hasSendLike

        if ( code.contains("/suc02") && receiveLike_flag && !sendLike_flag)
        {
            hasDenyLike = true
        }
        else
        {
            if (code.contains("/suc03"))
            {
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

    /**
     * Only starts loadBoard, which then runs loadCommentList.
     */
    fun updateBoardNickname()
    {
        loadBoard()
    }

    /**
     * Needs originalBoardId from checkProfileExchange. A null id skips the post lookup, and a
     * non-numeric id throws from toLong and is swallowed; either way loadCommentList still runs
     * afterwards.
     */
    fun loadBoard() {
        viewModelScope.launch {
            try{
                originalBoardId?.let { id ->
                    BoardService.retrofitService.readPost(id.toLong(), UserUtil.getLoginUserId())?.let { boards ->
                        boards.forEach { board ->
                            if(board.user_id == user_id) boardNickNameOption3 = board.nickname ?: ""
                        }
                    }
                }
            }catch (e: Exception){}

            loadCommentList()
        }

    }

    /**
     * Every comment written by the target overwrites the nickname, so with several of them the
     * last in list order remains.
     */
    fun loadCommentList() {
        viewModelScope.launch {
            try{
                originalBoardId?.let { id ->
                    BoardService.retrofitService.getAllCommentsList(id.toLong(), UserUtil.getLoginUserId())?.let { comments ->
                        comments.forEach { comment ->
                            if(comment.user_id == user_id) boardNickNameOption3 = comment.nickname ?: ""
                        }
                    }
                }
            }catch (e: Exception){}
        }
    }

    /**
     * Only a response with isResult true replaces cert and recomputes the badges; a failure or
     * exception keeps the current badges.
     */
    fun checkCertificationExist(showWhenDataExist: Boolean) {
        viewModelScope.launch {
            var response: UserCertificationListResult? = null

            try {
                response = PtmsService.retrofitService.getUserCertification(UserUtil.getLoginUserId(), user_id ?: "", "ALL")

                response?.let { responses ->
                    if (responses.isResult) {
                        cert = responses.cert
                        setCertVisible()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Resets all five badges before scanning, so a type missing from the new list switches its
     * badge off. Unknown or null types are ignored, and a null cert leaves all five false.
     */
    fun setCertVisible() {
        hasCertificationEdu = false
        hasCertificationJob = false
        hasCertificationIncome = false
        hasCertificationAsset = false
        hasCertificationRealAsset = false

        cert?.forEach { certModel ->
            certModel.cert_type?.let { type ->
                when(type) {
                    "EDU" -> hasCertificationEdu = true
                    "JOB" -> hasCertificationJob = true
                    "INCOME" -> hasCertificationIncome = true
                    "CASH" -> hasCertificationAsset = true
                    "REAL_ESTATE" -> hasCertificationRealAsset = true
                }
            }
        }
    }

    /**
     * Returns "" while originalBoardId is null. For example, type "comment" with post "Hi" and
     * comment "Yo" gives "'Hi' 글의 댓글 'Yo' 을 보고 프로필 교환을 신청하였습니다." An empty post message leaves a
     * leading space before 글.
     */
    fun generateProfileExchangeInfo(): String {
        var generatedSentence = ""
        originalBoardId?.let {
            if(originalBoardMessage != null && originalBoardMessage?.isNotEmpty() == true) {
                generatedSentence = "'$originalBoardMessage'"
            }

            // Compared ignoring case, so "COMMENT" also matches; a null type takes the post
            // wording.
            if(true == originalType?.equals("comment",true)) {
                generatedSentence = "$generatedSentence 글의"

                generatedSentence += if(originalCommentMessage != null && originalCommentMessage?.isNotEmpty() == true) {
                    " 댓글 '$originalCommentMessage' 을 보고 프로필 교환을 신청하였습니다."
                } else {
                    " 댓글을 보고 프로필 교환을 신청하였습니다."
                }
            } else {
                generatedSentence = "$generatedSentence 글을 보고 프로필 교환을 신청하였습니다."
            }
        }

        return generatedSentence
    }

    /**
     * Both early returns also skip loadAnimalPhoto and everything chained after it (dating style,
     * like-deny, exchange, certificates) for this fetch. Those steps then keep their values from
     * the earlier run.
     */
    fun doAfterGetUserProfile() {
        // Answers for any question mean the lists are already filled. Fetching again would append
        // duplicate tags.
        if (!answerList1.isNullOrEmpty() || !answerList3.isNullOrEmpty() || !answerList4.isNullOrEmpty() ||
            !answerList5.isNullOrEmpty() || !answerList6.isNullOrEmpty()) return

        // Keeps a second call from starting another fetch while one is in flight. The flag is
        // cleared when the fetch ends or fails.
        if(questionLoading) return
        else questionLoading = true

        getQuestionList()
    }

    /**
     * Downloads the full tag catalogue and keeps only tags whose tag_seq is in answerList,
     * appending each to the list for its question_seq. With answerList null, nothing is added.
     * tag_seq 154 is never added.
     */
    fun getQuestionList() {
        viewModelScope.launch {
            try {
                var questionResponse: BlindDateAnswerResponseModel? = null
                questionResponse = PtmsService.retrofitService.getAnswerList()

                questionResponse?.let { questionModel ->
                    questionModel.tagList?.let { tagLists ->
                        answerList?.let { savedTagList ->
                            tagLists.forEach { tagModel ->
                                val tagIdx = tagModel.tag_seq

                                if(savedTagList.contains(tagIdx) && 154 != tagIdx ) {
                                    when(tagModel.question_seq) {
                                        1 -> {
                                            // Question 1 tags are kept only when their gender
                                            // equals the target's userGender; a tag with a null
                                            // gender is never added.
                                            tagModel.gender?.let { gender -> if(gender == userGender) answerList1 = answerList1?.plus(tagModel) ?: listOf(tagModel) }
                                        }
                                        // plus returns a new list, so each assignment notifies
                                        // readers. Two matching tags a and b for question 3 give
                                        // null, then [a], then [a, b].
                                        3 -> { answerList3 = answerList3?.plus(tagModel) ?: listOf(tagModel) }
                                        4 -> { answerList4 = answerList4?.plus(tagModel) ?: listOf(tagModel) }
                                        5 -> { answerList5 = answerList5?.plus(tagModel) ?: listOf(tagModel) }
                                        6 -> { answerList6 = answerList6?.plus(tagModel) ?: listOf(tagModel) }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }

                }
                // Cleared on both paths, so doAfterGetUserProfile can try again after a failed
                // catalogue load.
                questionLoading = false
            } catch (e: Exception) { questionLoading = false }

            // Outside the try, so the chain goes on even when the catalogue request fails.
            loadAnimalPhoto()
        }
    }

    /**
     * Starts checkDatingStyleExist, which carries the chain on, and separately fetches the
     * target's animal photo.
     */
    fun loadAnimalPhoto() {
        checkDatingStyleExist()
        viewModelScope.launch {
            try{
                BoardService.retrofitService.getAnimalPhoto(user_id ?: "")?.let { photo ->
                    photo.imageUrl?.let { animalPhotoUrl = it }
                }
            }catch (e: Exception) {}
        }
    }

    /**
     * Reads the target's dating-style answer text. A null answer keeps the previous text, and the
     * chain goes on to checkLikeDeny whatever happens.
     */
    fun getDatingStyle(){
        viewModelScope.launch {
            try{
                val answer = BoardService.retrofitService.readDatingStyle(user_id ?: "")
                if(answer != null){
                    targetDatingStyleString = answer.answer_data
                }
            }catch(e : Exception){

            }
            checkLikeDeny()
        }
    }

    /**
     * Asks whether the viewer may see the target's dating style. Only msg "ok" grants it; anything
     * else leaves hasPermission as it was, which after an isInit fetch is false.
     */
    fun checkPermissionExist(){
        viewModelScope.launch {
            try{
                val result = BoardService.retrofitService.hasPermissionDatingStyle(UserUtil.getLoginUserId(), user_id ?: "")
                if(result != null){
                    if(result.msg.equals("ok")){
                        hasPermission = true
                    }
                }
            }catch(e : Exception){

            }

            getDatingStyle()
        }
    }

    /**
     * Checks that the target has a dating-style answer, setting hasDatingStyle on msg "ok".
     */
    fun checkDatingStyleExist(){
        viewModelScope.launch {
            try {
                val result = BoardService.retrofitService.datingStyleAnswerExist(user_id ?: "")
                if(result!= null){
                    if(result.msg.equals("ok")){
                        hasDatingStyle = true
                    }
                }
            }catch (e: Exception){

            }
            // Both follow-ups run regardless of the result. checkPermissionExist continues the
            // main chain; checkMyDatingStyleExist is a side branch for the viewer's own answer.
            checkPermissionExist()
            checkMyDatingStyleExist()
        }
    }

    fun checkMyDatingStyleExist(){
        viewModelScope.launch {
            try {
                val result = BoardService.retrofitService.datingStyleAnswerExist(UserUtil.getLoginUserId())
                if(result!= null){
                    if(result.msg.equals("ok")){
                        hasMyDatingStyle = true
                    }
                }
            }catch (e: Exception){

            }
        }
    }

    /**
     * Codes are matched by suffix. On success, "03" reports a heart reward and anything else the
     * plain completion text. On failure, "03" means already rated and "04" means restricted, while
     * a null result or another code also shows the completion text. isFromReservation hides all of
     * these but not the exception alert, and callback always runs last.
     */
    fun estimateUser(agree : Int, isFromReservation : Boolean = false, callback :() -> Unit) {
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.estimateUser(UserUtil.getLoginUserId(), user_id ?: "", agree, "")

                if(!isFromReservation){
                    //예약 페이지가 아닐 때만 알람
                    if( result != null && result.isResult){
                        if(result.code != null && result.code.endsWith("03")){
                            //하트가 지급됨
                            showCommonAlertMessage = "하트가 1개 지급되었습니다."
                            showCommonAlert = true
                        }else{
                            showCommonAlertMessage = "평가가 완료되었습니다."
                            showCommonAlert = true
                        }
                    }else if(result?.code != null && result.code.endsWith("03")){
                        showCommonAlertMessage = "이미 평가를 한 사용자입니다."
                        showCommonAlert = true
                    }
                    else if(result?.code != null && result.code.endsWith("04")){
                        showCommonAlertMessage = "가입심사 권한이 제한되었습니다."
                        showCommonAlert = true
                    }else{
                        showCommonAlertMessage = "평가가 완료되었습니다."
                        showCommonAlert = true
                    }
                }
            }catch (e: Exception){
                showCommonAlertMessage = "평가를 할 수 없습니다."
                showCommonAlert = true
            }
            callback.invoke()
        }
    }

    /**
     * Logs the like event and sends a like from myUserId to the target. On success it sets
     * hasSendLike, checks for a match and shows either the connection or the delivered text. A
     * profile refetch follows whether the like worked or not, unless an exception was thrown.
     */
    fun doLikeApi() {
        viewModelScope.launch {

            EventHeleper.customEvent(EventHeleper.EventTag.like, null, currentContext)

            try {
                val result: UseHeartResponseModel? = PtmsService.retrofitService.doLike(myUserId, user_id ?: "")
                if (result != null && result.isResult) {
                    hasSendLike = true

                    checkForMatch()

                    // A zero or negative heart value is not stored, so the saved heart count stays
                    // as it was.
                    if (result.heart > 0) {
                        UserUtil.updateUserHeart(result.heart)
                    }

                    if (hasReceivedLike) {
                        showCommonAlertMessage = "축하합니다." + targetName + "님과 연결되었습니다."
                        showCommonAlert = true
                    } else {
                        showCommonAlertMessage = "좋아요가 상대방에게 전해졌습니다."
                        showCommonAlert = true
                    }
                } else {
                    // A non-empty server error_message wins over the code table. For example, code
                    // "like/err04" with an empty error_message gives the weekly-limit text.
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

                    // For err01 the text is still stored, but only the need-heart prompt is
                    // raised; a null result always shows the common alert.
                    if (result != null) {
                        if (result.code?.endsWith("err01") == true) {
                            showNeedHeart = true
                        } else {
                            showCommonAlert = true
                        }
                    } else {
                        showCommonAlert = true
                    }
                }

                // Reloads with the default retry so the like flags and buttons follow the server.
                fetchUserInformation(user_id ?: "")

            } catch (ex: Exception) {
                showCommonAlertMessage = "좋아요 전송 중 오류가 발생하였습니다."
                showCommonAlert = true
            }
        }
    }

    /**
     * Same flow as doLikeApi with a premium message. This path does not call checkForMatch, and
     * for err01 it does not write the error text at all.
     */
    fun doSpeicalLike(likeMsg: String) {
        viewModelScope.launch {

            EventHeleper.customEvent(EventHeleper.EventTag.speical_like, null, currentContext)

            try {
                val result: GetHeartResponseModel? = PtmsService.retrofitService.sendPremiumLike(myUserId, user_id ?: "", likeMsg)
                if (result != null && result.isResult) {
                    hasSendSpecialLike = true
                    // opt carries the heart count in this response; the same positive-only rule as
                    // in doLikeApi applies.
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

    /**
     * Works on the raw HTTP response. A successful body with msg "ok" or the
     * already-has-permission text marks the purchase done, and any other body shows the purchase
     * error. Failing status codes 500 to 509 map to specific texts, 507 opens the need-heart
     * prompt instead, and other codes use the default text.
     */
    fun buyDatingStyle() {
        viewModelScope.launch {
            try {
                val userId = UserUtil.getLoginUserId()
                val result = BoardService.retrofitService.buyPermissionDatingStyle(userId, user_id ?: "")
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
                        // Example: 508 gives the heart-deduction text, and 510 keeps the default
                        // text.
                        if (result?.code() == 508) {
                            msg = "하트를 차감할 수 없습니다."
                        } else if (result?.code() == 507) {
                            showNeedHeart = true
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

    /**
     * Sends UserUtil.getUserId() as the buyer and user_id as the target. Success and a code ending
     * in "04" both hide the more-profile section; "01" opens the need-heart prompt, "02" and "03"
     * share one error, and anything else shows the refusal text.
     */
    fun doBuyProfileApi(targetId : String) {
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.buyProfile(UserUtil.getUserId(), user_id ?: "")
                if (result?.isResult == true) {
                    vMoreProfileIsHidden = true
                    showCommonAlertMessage = "프로필을 구입하였습니다."
                    showCommonAlert = true
                } else if (result?.code?.endsWith("01") == true) {
                    showNeedHeart = true
                } else if (result?.code?.endsWith("02") == true) {
                    showSimpleAlertDialog("프로필 구매 중 오류가 발생하였습니다.")
                } else if (result?.code?.endsWith("03") == true) {
                    showSimpleAlertDialog("프로필 구매 중 오류가 발생하였습니다.")
                } else if (result?.code?.endsWith("04") == true) {
                    showToastMessage = "이미 구매한 프로필 입니다."
                    vMoreProfileIsHidden = true
                    showToast = true
                } else {
                    showSimpleAlertDialog("프로필을 구매할 수 없습니다.")
                }
            } catch (e: Exception) {
                showSimpleAlertDialog("프로필 구매 중 오류가 발생하였습니다.")
            }
        }
    }

    /**
     * Success raises the dismiss alert and a false or null result the common one. Exceptions,
     * including a null user_id, show nothing.
     */
    fun blockUser() {
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.blockUser(UserUtil.getLoginUserId(), user_id!!, 1)
                if (result?.isResult == true) {
                    showDissmissAlertMessage = "사용자를 차단하였습니다."
                    showDissmissAlert = true
                } else {
                    showCommonAlertMessage = "차단할 수 없습니다."
                    showCommonAlert = true
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Reports the target's profile with kind "PROFILE", an empty second field and the given
     * reason. Exceptions are swallowed silently.
     */
    fun reportUser(reason: String) {
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.report(UserUtil.getLoginUserId(),
                        user_id!!, "PROFILE", "", reason)
                if (result?.isResult == true) {
                    showCommonAlertMessage = "신고가 접수되었습니다."
                    showCommonAlert = true
                } else {
                    showCommonAlertMessage = "신고를 할 수 없습니다."
                    showCommonAlert = true
                }
            } catch (e: Exception){
            }
        }
    }

    /**
     * Asks whether photo index is already viewable. If so, it records the index in
     * photoEnabledMap, marks the matching file visible and toasts the server message. Otherwise it
     * stores the index for doBuyPhoto and opens the confirm dialog, replacing the heart-cost text
     * only with a non-empty server message. index is matched against file sort values, not list
     * positions.
     */
    fun beforeBuyPhoto(index : Int) {
        showPhotoBuyConfirmMessage = "사진을 보시려면 하트 5개가 차감됩니다."
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.checkPhotoEnable(UserUtil.getLoginUserId(), user_id ?: "", index)
                if (result?.isResult == true) {
                    showPhotoBuyConfirm = false
                    photoEnabledMap.put(index, true)
                    updatePhotoVisible(index)
                    showToast = true
                    showToastMessage = result.message ?: ""
                } else {
                    toBuyIndex = index
                    showPhotoBuyConfirm = true
                    if (result?.getMessage()?.isNotEmpty() == true) {
                        showPhotoBuyConfirmMessage = result.message ?: "사진을 보시려면 하트 5개가 차감됩니다."
                    }
                }

            } catch (e: Exception) {
                showSimpleAlertDialog("사진 권한 확인 중 오류가 발생하였습니다.")
            }
        }
    }

    /**
     * Buys the photo chosen in beforeBuyPhoto. On success it marks that file visible and toasts;
     * err01 opens the need-heart prompt and other codes show a mapped alert unless that text is
     * empty.
     */
    fun doBuyPhoto() {
        viewModelScope.launch {
            try {
                // Read once at the start, so a later beforeBuyPhoto cannot change which photo this
                // call marks visible.
                val index = toBuyIndex
                val result = PtmsService.retrofitService.buyPicture(UserUtil.getLoginUserId(), user_id ?: "", index)
                if (result?.isResult == true) {
                    updatePhotoVisible(index)
                    showToast = true
                    showToastMessage = "사진을 구매하였습니다."
                } else {
                    val resultMessage = when {
                        result?.code?.endsWith("err01") == true -> "보유한 하트가 부족합니다."
                        result?.code?.endsWith("err02") == true -> "내부 오류로 좋아요에 실패했습니다."
                        // err04 is silent when the index equals prevBuyIndex. For example, with
                        // prevBuyIndex 2, toBuyIndex 2 shows no alert while toBuyIndex 3 does.
                        result?.code?.endsWith("err04") == true -> if (prevBuyIndex != index) "이미 구매한 사진입니다." else ""
                        else -> "사진을 구매할 수 없습니다."
                    }
                    if (result?.code?.endsWith("err01") == true) {
                        showNeedHeart = true
                    } else {
                        if (resultMessage.isNotEmpty()) {
                            showCommonAlertMessage = resultMessage
                            showCommonAlert = true
                        }
                    }
                }
            } catch (e: Exception) {
                showSimpleAlertDialog("사진 구매 중 오류가 발생하였습니다.")
            }
        }
    }

    // Marks the photo with the given sort as accessible and bumps its image tag so the view refreshes.
    fun updatePhotoVisible(sort: Int) {
        // Matches on sort, not on list position. For example, sort 3 at position 1 raises
        // imageTag[1] from 2 to 3. A position beyond imageTag still grants access but leaves the
        // tags alone.
        fileList?.forEachIndexed { index, photoModel ->
            if (photoModel.sort == sort) {
                photoModel.setHasFileAcces(true)
                if (index < imageTag.size) {
                    val tempTag = imageTag.toMutableList()
                    tempTag[index] = tempTag[index] + 1
                    imageTag = tempTag
                }
            }
        }
    }

    /**
     * Sends a VVIP rating for the originating post with a freshly generated random nickname,
     * user_comment and the three best indexes. With no originalBoardId the request is skipped,
     * resp stays null and the failure dialog appears.
     */
    fun callSendVVIPEstimateApi() {
        viewModelScope.launch {
            try {
                val resp = originalBoardId?.let {
                    PtmsService.retrofitService.estimateComment(
                        it.toLong(),
                        UserUtil.getLoginUserId(),
                        UserUtil.generateRandomNickname(),
                        user_comment,
                        best_index1,
                        best_index2,
                        best_index3
                    )
                }
                // Success raises the dismiss alert and doPopViewFlag together.
                if (resp?.isResult == true) {
                    showDissmissAlert = true
                    showDissmissAlertMessage = "평가를 완료하였습니다."
                    doPopViewFlag = true
                } else {
                    showSimpleAlertDialog("평가를 완료할 수 없습니다.")
                }
            } catch (e: Exception) {
                showSimpleAlertDialog("평가 중 오류가 발생하였습니다.")
            }
        }
    }

    /**
     * Buys the target's asset certification answer and calls doWhenShowAssetCertificationClick on
     * success. A false or null result shows nothing; only exceptions raise an alert.
     */
    fun buyCertificationAnswer() {
        viewModelScope.launch {
            try {
                val resp = PtmsService.retrofitService.buyUserAsset(
                    UserUtil.getLoginUserId(), user_id ?: ""
                )
                if (resp?.isResult == true) {
                    doWhenShowAssetCertificationClick()
                }
            } catch (e: Exception) {
                showSimpleAlertDialog("자산 인증 구매 중 오류가 발생하였습니다.")
            }
        }
    }

    /**
     * Loads the viewer's remaining item count into favItemCount.
     */
    fun checkLuckyBoxItem() {
        viewModelScope.launch {
            try {
                val resp = PtmsService.retrofitService.checkRemainItem(
                    UserUtil.getLoginUserId()
                )
                if (resp?.isResult == true) {
                    favItemCount = resp.item
                }
            } catch (e: Exception) {
                // failures are ignored; the item count stays as it was
            }
        }
    }

    /**
     * Clears the premium flag if it is set, otherwise the normal one, so with both set only the
     * premium flag is cleared. A false or null result is silent; only exceptions alert.
     */
    fun doLikeCancelApi() {
        viewModelScope.launch {
            try {
                val resp = PtmsService.retrofitService.deleteLike(
                    myUserId, user_id ?: ""
                )
                if (resp?.isResult == true) {
                    if (hasSendSpecialLike) {
                        hasSendSpecialLike = false
                    } else {
                        hasSendLike = false
                    }
                    showMatchPopup = false
                    showToastMessage = "좋아요가 취소되었습니다."
                    showToast = true
                    showMatchPopup = false
                }
            } catch (e: Exception) {
                showSimpleAlertDialog("좋아요 취소 중 오류가 발생하였습니다.")
            }
        }
    }

    /**
     * Uses the same id order as likeDeny: target first, viewer second. Success sets hasHoldLike;
     * failure and exceptions show the same error text.
     */
    fun doLikeHoldApi(message: String, kind: Int) {
        viewModelScope.launch {
            try {
                val resp = PtmsService.retrofitService.likeHold(
                    user_id ?: "", myUserId, kind, message
                )
                if (resp?.isResult == true) {
                    hasHoldLike = true
                    showCommonAlertMessage = "좋아요를 보류하였습니다."
                    showCommonAlert = true
                } else {
                    showCommonAlertMessage = "좋아요 보류 중 오류가 발생하였습니다."
                    showCommonAlert = true
                }
            } catch (e: Exception) {
                showCommonAlertMessage = "좋아요 보류 중 오류가 발생하였습니다."
                showCommonAlert = true
            }
        }
    }

    /**
     * Joins the three personality texts with "," through StringUtil.concatString.
     */
    fun getCharacterString(): String {
        val result = StringUtil.concatString(
            ",", character1String, character2String, character3String
        )
        return result
    }

    /**
     * Reload for returning to the screen. It is skipped while isFirst is true and uses retry false
     * and isInit false, so a missing profile alerts at once and the purchase state is kept.
     */
    fun loadProfile() {
        //OnResume에서 불러오는 부분
        if (!isFirst) {
            DebugLogger.e("load profile on resume not first")
            fetchUserInformation(targetUserId, false, false)
        }
    }

    /**
     * Runs loadHeartSuspend on viewModelScope; no exception from it is caught here.
     */
    fun loadHeart() {
        viewModelScope.launch {
            loadHeartSuspend()
        }
    }

    /**
     * Decodes two bundled JSON texts. The warning text is decoded directly into warningMessage.
     * The reserve text is decoded in a separate child coroutine built by reserveMessageJob, so the
     * catch around that launch does not see its decode errors.
     */
    private fun setDefaultMessageInEstimate() {
        viewModelScope.launch {
            // Default messages decoded from bundled JSON
            val warningMessageString =
                "{\n    \"id\": \"12345\",\n    \"message\": [\n        {\n            \"id\": \"1\",\n            \"key\": \"warning_message\",\n            \"text\": \"회원가입 승인을 과도하게 반려하거나\\n\",\n            \"isBold\": false,\n            \"orderIndex\": 0\n        },\n        {\n            \"id\": \"2\",\n            \"key\": \"warning_message\",\n            \"text\": \"심사 기준에 적합함에도 미승인을 하는 경우\",\n            \"isBold\": true,\n            \"orderIndex\": 1\n        },\n        {\n            \"id\": \"3\",\n            \"key\": \"warning_message\",\n            \"text\": \", 서비스\\n이용에 페널티가 부과될 수 있으니 주의 바랍니다.\",\n            \"isBold\": false,\n            \"orderIndex\": 2\n        }\n    ],\n    \"key\": \"warning_message\"\n}"
            try {
                // On a decode error warningMessage keeps its previous value and the error is only
                // logged.
                warningMessage =
                    json.decodeFromString<InlineBoldMessage>(warningMessageString)
                DebugLogger.e("check", warningMessage?.message.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLogger.e("Warning message 디코딩 에러: ${e.message}")
            }
            val reserveMessageString =
                "{\n    \"id\": \"12345\",\n    \"key\": \"reserve_message\",\n    \"title\": \"내 데카로 가져오기\",\n    \"messageList\":[\n        {\n            \"id\": \"12345\",\n            \"key\": \"reserve_message_1\",\n            \"message\": [\n                {\n                    \"id\": \"1\",\n                    \"key\": \"reserve_message_1\",\n                    \"text\": \"· \",\n                    \"isBold\": true,\n                    \"orderIndex\": 0\n                },\n                {\n                    \"id\": \"2\",\n                    \"key\": \"reserve_message_1\",\n                    \"text\": \"하트 30개 소모\",\n                    \"isBold\": false,\n                    \"orderIndex\": 1\n                }\n            ]\n        },\n        {\n            \"id\": \"12345\",\n            \"key\": \"reserve_message_1\",\n            \"message\": [\n                {\n                    \"id\": \"1\",\n                    \"key\": \"reserve_message_1\",\n                    \"text\": \"· \",\n                    \"isBold\": true,\n                    \"orderIndex\": 0\n                },\n                {\n                    \"id\": \"2\",\n                    \"key\": \"reserve_message_1\",\n                    \"text\": \"가져온 데카에 대한 프리미엄 좋아요\",\n                    \"isBold\": false,\n                    \"orderIndex\": 1\n                },\n                {\n                    \"id\": \"3\",\n                    \"key\": \"reserve_message_1\",\n                    \"text\": \" 20% 할인!\",\n                    \"isBold\": true,\n                    \"orderIndex\": 2\n                }\n            ]\n        }\n    ]\n}"
            try {
                viewModelScope.launch(
                    block = reserveMessageJob(
                        this@UserFullInformationModel,
                        reserveMessageString
                    )
                )
                DebugLogger.e("check", importToDailyCard?.title.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLogger.e("Import message 디코딩 에러: ${e.message}")
            }
        }
    }

    /**
     * Refreshes the default messages, then fetches the reservation dialog text, falling back to
     * the bundled JSON when the request fails or result is not true. The info message is fetched
     * afterwards in its own coroutine.
     */
    fun getMatchReservationMessage() {
        setDefaultMessageInEstimate()
        val defaultMessageString =
            "{\n    \"id\": \"msg123\",\n    \"title\": \"회원님을 내 데카로 가져올까요?👀\",\n    \"section1\": \"회원심사 중인 회원을 내 데카로 가져오실 경우 하트 30개가 차감되며, 가입 심사 완료 후 가장 가까운 정규 카드 시간에 소개됩니다.\",\n    \"section2\": {\n                \"id\": \"section123\",\n                \"key\": \"matching_time\",\n                \"title\": \"매칭 시간 안내\",\n                \"messageList\": [\n                    {\n                        \"id\": \"msg1\",\n                        \"key\": \"time_info\",\n                        \"message\": [\n                            {\n                                \"id\": \"text1\",\n                                \"text\": \"내 데카로 가져온 프로필에 대한 프리미엄 좋아요는\\n\",\n                                \"isBold\": false,\n                                \"orderIndex\": 0\n                            },\n                            {\n                                \"id\": \"text2\",\n                                \"text\": \"20% 할인 혜택\",\n                                \"isBold\": true,\n                                \"orderIndex\": 1\n                            },\n                            {\n                                \"id\": \"text2\",\n                                \"text\": \"을 드립니다.\",\n                                \"isBold\": false,\n                                \"orderIndex\": 2\n                            }\n                        ]\n                    },\n                    {\n                        \"id\": \"msg2\",\n                        \"key\": \"location_info\",\n                        \"icon\":\"inner_info_mr\",\n                        \"message\": [\n                            {\n                                \"id\": \"text3\",\n                                \"text\": \"가입 심사 최종 탈락인 경우 하트 30개 환불 조치\",\n                                \"isBold\": false,\n                                \"orderIndex\": 1\n                            }\n                        ]\n                    }\n                ]\n            },\n    \"section3\": \"해당 카드는 내 데카 최상단에서 확인이 가능합니다🙂\",\n    \"confirmButtonString\": \"가져오기\",\n    \"cancelButtonString\": \"패스\"\n}"
        viewModelScope.launch {
            val response = try {
                PtmsService.retrofitService.getMatchReservationMessage()
            } catch (e: Exception) {
                null
            }
            // Comparing with true treats a null result as failure.
            if (response != null && response.result == true) {
                matchReservationMessage = response.data
            } else {
                matchReservationMessage =
                    json.decodeFromString<MatchReservationMessage>(defaultMessageString)
            }
            getMatchReservationInfoMessage()
        }
    }

    /**
     * Fetches the info text shown with the reservation dialog; an exception becomes a null
     * response.
     */
    fun getMatchReservationInfoMessage() {
        viewModelScope.launch {
            val response = try {
                PtmsService.retrofitService.getMatchReservationInfoMessage()
            } catch (e: Exception) {
                null
            }
            if (response != null && response.result == true) {
                // On failure the previous value is kept.
                matchReservationMessageInfo = response.data
            }
        }
    }

    /**
     * Runs matchingReservationClickJob in a coroutine and hands the callback through unchanged.
     */
    fun matchingReservationClick(targetUserId: String, clickCallback: (Boolean, Boolean) -> Unit) {
        viewModelScope.launch {
            matchingReservationClickJob(
                targetUserId,
                clickCallback
            )
        }
    }

    /**
     * Only an amount of exactly -1 shows the first-purchase prompt; a null item or any other
     * amount shows nothing. The server text and button label fall back to bundled defaults when
     * null.
     */
    fun checkFavWhenLoading() {
        viewModelScope.launch {
            var favItem: FavItem? = null
            try {
                favItem =
                    PtmsService.retrofitService.checkFavItemWhenLoading(UserUtil.getLoginUserId())
            } catch (e: Exception) {
                //별도의 에러처리 없이 그냥 안내하지 않음.
            }
            try {
                if (favItem != null && favItem.amount == -1) {
                    showFirstFav = true
                    showFirstFavMessage =
                        favItem.serverMessage ?: "아직 럭키박스 구매를 안하셨네요!\n첫 구매만 가능한 웰컴 럭키 박스를 열어 좋아요 2번 보내는\n가격으로 최대 5개의 좋아요 권을 받아보세요!\n행운의 럭키박스로 인연을 만나볼 기회를 놓치지 마세요! 🚀"
                    showFirstFavButton = favItem.buttonText ?: "확인했습니다"
                }
            } catch (e: Exception) {
                //빠져나갈 수 있게 코드만 넣는 것.
            }
        }
    }

    /**
     * Runs doMatchingReservationJob in a coroutine and passes the callback through unchanged.
     */
    fun doMatchingReservation(targetUserId: String, clickCallback: (Boolean) -> Unit) {
        viewModelScope.launch {
            doMatchingReservationJob(
                targetUserId,
                clickCallback
            )
        }
    }

    fun doWhenShowAssetCertificationClick(){
    }

    fun callMyHeartApi() {
    }

    /**
     * Lookup tables indexed by the numeric codes in profile data, read through getOrNull. Index 0
     * is the no-selection label in every list except ARRAY_HAVECAR and ARRAY_RECOMMEND_RELATION.
     * Trailing empty strings make some codes map to an empty text rather than null;
     * ARRAY_RECOMMEND_RELATION is not read in this class.
     */
    companion object {
        /**
         * Thirteen entries: codes 0 to 6 have labels, 7 to 12 give an empty string, and 13 or more
         * give null.
         */
        val ARRAY_RELIGION = listOf("선택 없음", "무교", "기독교", "불교", "천주교", "원불교", "기타", "", "", "", "", "", "")
        /**
         * Eleven entries: codes 0 to 4 have labels, 5 to 10 give an empty string.
         */
        val ARRAY_DRINK = listOf("선택 없음", "전혀 안함", "어쩔 수 없을 때만", "가끔", "자주", "", "", "", "", "", "")
        /**
         * Twelve entries: codes 0 to 5 have labels, 6 to 11 give an empty string.
         */
        val ARRAY_SMOKE = listOf("선택 없음", "비흡연", "술 마실 때만", "가끔", "자주", "전자담배", "", "", "", "", "", "")
        /**
         * Eight entries: code 0 and code 1 have labels, 2 to 7 give an empty string.
         */
        val ARRAY_HAVECAR = listOf("차량없음", "차량있음", "", "", "", "", "", "")
        /**
         * Seventeen entries, codes 0 to 16; a character code of 17 or more gives null for that
         * slot.
         */
        val ARRAY_PERSONALITY = listOf("선택 없음", "지적인", "차분한", "재미있는", "낙천적인", "내향적인", "감성적인", "상냥한", "귀여운",
            "열정적인", "듬직한", "개성있는", "외향적인", "센스 있는", "재미 있는", "과묵함", "포용력 있는")
        val ARRAY_RECOMMEND_RELATION = listOf("동네 지인", "대학교 지인", "직장 지인", "사회 지인")
    }
}
