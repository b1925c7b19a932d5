package mars.nomad.com.blinddate2018.model

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import java.util.HashSet
import mars.nomad.com.blinddate2018.api.model.BlindDateProfileDataModel
import mars.nomad.com.blinddate2018.api.model.FileDataModel2
import mars.nomad.com.blinddate2018.api.model.UserCertificationModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateAnswerDataModel

/**
 * Observable state holders and their accessors for the profile, match, like and alert values
 * of the full user information screen.
 */
class UserFullInformationModel : ViewModel() {
    /**
     * This is a plain field with no Compose state behind it, so changing it never triggers
     * recomposition. A screen sees the new value only when something else causes a read.
     */
    var isEstimate: Boolean = false

    /**
     * Every property below wraps a private state holder. Reading it during composition subscribes
     * that composable, and assigning it recomposes those readers. The values outlive a
     * configuration change with the ViewModel, but nothing here saves them across process death.
     * This count is stored apart from fileList: assigning fileList leaves it unchanged, so the two
     * must be set together.
     */
    private val fileListLengthState = mutableStateOf(0)
    var fileListLength: Int
        get() = fileListLengthState.value
        set(value) {
            fileListLengthState.value = value
        }

    /**
     * This string starts as "" rather than null, so reads never need a null check. The same is
     * true of the other non-null String properties here.
     */
    private val specialLikePopoverImageState = mutableStateOf("")
    var specialLikePopoverImage: String
        get() = specialLikePopoverImageState.value
        set(value) {
            specialLikePopoverImageState.value = value
        }

    /**
     * Width and height both start at 0. A ratio taken before they are set, such as width / height
     * with a height of 0, throws ArithmeticException in Int division.
     */
    private val specialLikePopoverImageWidthState = mutableStateOf(0)
    var specialLikePopoverImageWidth: Int
        get() = specialLikePopoverImageWidthState.value
        set(value) {
            specialLikePopoverImageWidthState.value = value
        }

    private val specialLikePopoverImageHeightState = mutableStateOf(0)
    var specialLikePopoverImageHeight: Int
        get() = specialLikePopoverImageHeightState.value
        set(value) {
            specialLikePopoverImageHeightState.value = value
        }

    private val message_when_do_special_like_state = mutableStateOf("")
    var message_when_do_special_like: String
        get() = message_when_do_special_like_state.value
        set(value) {
            message_when_do_special_like_state.value = value
        }

    /**
     * This message starts as null, and assigning null again removes any message that was set.
     * Assigning an equal message is ignored by the default equality check.
     */
    private val warningMessageState = mutableStateOf<InlineBoldMessage?>(null)
    var warningMessage: InlineBoldMessage?
        get() = warningMessageState.value
        set(value) {
            warningMessageState.value = value
        }

    private val importToDailyCardState = mutableStateOf<SectionMessage?>(null)
    var importToDailyCard: SectionMessage?
        get() = importToDailyCardState.value
        set(value) {
            importToDailyCardState.value = value
        }

    private val warningEmojiState = mutableStateOf("")
    var warningEmoji: String
        get() = warningEmojiState.value
        set(value) {
            warningEmojiState.value = value
        }

    private val matchReservationMessageState = mutableStateOf<MatchReservationMessage?>(null)
    var matchReservationMessage: MatchReservationMessage?
        get() = matchReservationMessageState.value
        set(value) {
            matchReservationMessageState.value = value
        }

    private val matchReservationMessageInfoState = mutableStateOf<MatchReservationMessage?>(null)
    var matchReservationMessageInfo: MatchReservationMessage?
        get() = matchReservationMessageInfoState.value
        set(value) {
            matchReservationMessageInfoState.value = value
        }

    /**
     * mutableStateOf compares values with equals by default, so setting a flag that is already
     * true notifies nobody. The flag has to be set back to false before the next true can show
     * anything. The same holds for every Boolean flag in this class.
     */
    private val showToastState = mutableStateOf(false)
    var showToast: Boolean
        get() = showToastState.value
        set(value) {
            showToastState.value = value
        }

    private val showAlertState = mutableStateOf(false)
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
    var errorMessage: String
        get() = errorMessageState.value
        set(value) {
            errorMessageState.value = value
        }

    /**
     * The identity and profile values start as null and stay null until assigned, so each read
     * must handle null.
     */
    private val userIdState = mutableStateOf<String?>(null)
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
    var targetName: String?
        get() = targetNameState.value
        set(value) {
            targetNameState.value = value
        }

    /**
     * This list is null until it is assigned, which is different from an empty list, so a null
     * check is needed before iterating. Assigning a list equal to the current one does not notify
     * readers.
     */
    private val certState = mutableStateOf<List<UserCertificationModel>?>(null)
    var cert: List<UserCertificationModel>?
        get() = certState.value
        set(value) {
            certState.value = value
        }

    private val userModelState = mutableStateOf<BlindDateProfileDataModel?>(null)
    var userModel: BlindDateProfileDataModel?
        get() = userModelState.value
        set(value) {
            userModelState.value = value
        }

    /**
     * fileList is null before the first assignment, while fileListLength starts at 0. Code that
     * reads both must not assume they agree.
     */
    private val fileListState = mutableStateOf<List<FileDataModel2>?>(null)
    var fileList: List<FileDataModel2>?
        get() = fileListState.value
        set(value) {
            fileListState.value = value
        }

    private val mainImageState = mutableStateOf<String?>(null)
    var mainImage: String?
        get() = mainImageState.value
        set(value) {
            mainImageState.value = value
        }

    private val mainImagePermissionState = mutableStateOf<Boolean?>(null)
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
    var bodyTypeString: String?
        get() = bodyTypeStringState.value
        set(value) {
            bodyTypeStringState.value = value
        }

    private val haveCarStringState = mutableStateOf<String?>(null)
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

    private val question1State = mutableStateOf("")
    var question1: String
        get() = question1State.value
        set(value) {
            question1State.value = value
        }

    private val question3State = mutableStateOf("")
    var question3: String
        get() = question3State.value
        set(value) {
            question3State.value = value
        }

    private val question4State = mutableStateOf("")
    var question4: String
        get() = question4State.value
        set(value) {
            question4State.value = value
        }

    private val question5State = mutableStateOf("")
    var question5: String
        get() = question5State.value
        set(value) {
            question5State.value = value
        }

    private val question6State = mutableStateOf("")
    var question6: String
        get() = question6State.value
        set(value) {
            question6State.value = value
        }

    /**
     * This list starts as null, separate from the answerSelection sets, which start empty rather
     * than null.
     */
    private val answerListState = mutableStateOf<List<Int>?>(null)
    var answerList: List<Int>?
        get() = answerListState.value
        set(value) {
            answerListState.value = value
        }

    /**
     * This set lives inside mutableStateOf, but the set itself is mutable. Adding to or removing
     * from it in place notifies no reader. Writing the same instance back compares equal and is
     * ignored. Assign a new HashSet with the changed contents so the UI updates.
     */
    private val answerSelection1State = mutableStateOf(HashSet<Int>())
    var answerSelection1: HashSet<Int>
        get() = answerSelection1State.value
        set(value) {
            answerSelection1State.value = value
        }

    /**
     * This and the other answerSelection sets follow the same rule as answerSelection1: replace
     * the set, never change it in place. Each starts as its own empty instance, so they share no
     * contents.
     */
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
    var hasSendLike: Boolean
        get() = hasSendLikeState.value
        set(value) {
            hasSendLikeState.value = value
        }

    private val hasSendLikeReadTimeState = mutableStateOf("")
    var hasSendLikeReadTime: String
        get() = hasSendLikeReadTimeState.value
        set(value) {
            hasSendLikeReadTimeState.value = value
        }

    private val hasSendSpecialLikeState = mutableStateOf(false)
    var hasSendSpecialLike: Boolean
        get() = hasSendSpecialLikeState.value
        set(value) {
            hasSendSpecialLikeState.value = value
        }

    private val receivedLikeMessageState = mutableStateOf<String?>(null)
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
    var animalPhotoUrl: String?
        get() = animalPhotoUrlState.value
        set(value) {
            animalPhotoUrlState.value = value
        }

    private val isReceivedProfileExchangeState = mutableStateOf<String?>(null)
    var isReceivedProfileExchange: String?
        get() = isReceivedProfileExchangeState.value
        set(value) {
            isReceivedProfileExchangeState.value = value
        }

    private val isProfileExchangeState = mutableStateOf<String?>(null)
    var isProfileExchange: String?
        get() = isProfileExchangeState.value
        set(value) {
            isProfileExchangeState.value = value
        }

    private val originalTypeState = mutableStateOf<String?>(null)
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
    var isMine: Boolean
        get() = isMineState.value
        set(value) {
            isMineState.value = value
        }

    /**
     * All three best indexes start at -1, which is not a valid list index. Check for it before
     * using one to index a list.
     */
    private val best_index1State = mutableStateOf(-1)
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
    var completeBuyDatingStyle: Boolean
        get() = completeBuyDatingStyleState.value
        set(value) {
            completeBuyDatingStyleState.value = value
        }

}
