package mars.nomad.com.blinddate2018.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import java.util.HashSet
import kotlinx.serialization.json.Json
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * ViewModel holding the Compose state for one profile screen: targetUserId is the profile shown
 * and myUserId the viewer. Every field below is observable, so assigning a new value recomposes
 * whatever reads it.
 */
class UserFullInformationModel (
    var targetUserId: String,
    var myUserId: String,
    var hideBottomButton: Boolean = false,
    private var receviedProfileExchange: Boolean = false,
    var isEstimate: Boolean = false,
): ViewModel() {

    /**
     * ignoreUnknownKeys lets payloads carry extra fields without failing the decode.
     * coerceInputValues makes a null or unknown enum value fall back to the property's default
     * instead of throwing.
     */
    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    var fileListLength by mutableStateOf(0)

    var specialLikePopoverImage by mutableStateOf("")
    var specialLikePopoverImageWidth by mutableStateOf(272)
    var specialLikePopoverImageHeight by mutableStateOf(58)

    var message_when_do_special_like by mutableStateOf("프리미엄 좋아요를 하시면 50개의 하트가 차감되며 수락 시 상대방의 하트는 차감되지 않아 성사율이 3배 이상 높습니다.")

    var warningMessage by mutableStateOf<WarningMessageModel?>(null)
    var importToDailyCard by mutableStateOf<ImportToDailyCardModel?>(null)
    var warningEmoji by mutableStateOf("🙅‍♂️")

    var matchReservationMessage by mutableStateOf<String?>(null)
    var matchReservationMessageInfo by mutableStateOf<String?>(null)
    var showToast by mutableStateOf(false)
    var showAlert by mutableStateOf(false)
    var sendSpecialLikeMessage by mutableStateOf("")
    var showAlertWhenConnected by mutableStateOf(false)

    var showSendLikeAlert by mutableStateOf(false)
    var showCancelLikeAlert by mutableStateOf(false)
    var showSendSpecialLikeAlert by mutableStateOf(false)
    var showCancelSpecialLikeAlert by mutableStateOf(false)


    var isConnected by mutableStateOf(false)
    var errorMessage by mutableStateOf("")

    var userId by mutableStateOf<String?>(null)   // 본인 USERID
    var baseDate by mutableStateOf<String?>(null)
    var myName by mutableStateOf<String?>(null)   // 나의 이름
    var targetName by mutableStateOf<String?>(null)
    var cert by mutableStateOf<Certification?>(null)
    var userModel by mutableStateOf<UserModel?>(null)
    /**
     * Changing this list in place does not notify Compose. Assign a new list so the screen
     * redraws.
     */
    var fileList by mutableStateOf<ArrayList<UserImageModel>?>(null)
    var mainImage by mutableStateOf<String?>(null)
    var mainImagePermission by mutableStateOf<Boolean?>(null)
    var mainThumbImage by mutableStateOf<String?>(null)
    var bodyTypeString by mutableStateOf<String?>(null)
    var haveCarString by mutableStateOf<String?>(null)
    var smokeString by mutableStateOf<String?>(null)
    var drinkString by mutableStateOf<String?>(null)
    var religionString by mutableStateOf<String?>(null)
    var character1String by mutableStateOf<String?>(null)
    var character2String by mutableStateOf<String?>(null)
    var character3String by mutableStateOf<String?>(null)
    var answerList1 by mutableStateOf<ArrayList<QnAModel>?>(null)
    var answerList3 by mutableStateOf<ArrayList<QnAModel>?>(null)
    var answerList4 by mutableStateOf<ArrayList<QnAModel>?>(null)
    var answerList5 by mutableStateOf<ArrayList<QnAModel>?>(null)
    var answerList6 by mutableStateOf<ArrayList<QnAModel>?>(null)
    /**
     * The numbers in these labels run 1 to 5, while the property suffixes are 1, 3, 4, 5 and 6.
     * question3 carries label "2", and so on.
     */
    var question1 by mutableStateOf("1. 나의 매력 포인트 (최대 6개)")
    var question3 by mutableStateOf("2 이상형 (최대 6개)")
    var question4 by mutableStateOf("3. 관심사 (최대 6개)")
    var question5 by mutableStateOf("4. 데이트 스타일 (최대 6개)")
    var question6 by mutableStateOf("5. 입맛 (최대 6개)")
    var answerList by mutableStateOf<ArrayList<ArrayList<QnAModel>>?>(null)
    /**
     * The same holds for these sets: adding to or removing from the current set leaves the screen
     * stale until a new set is assigned.
     */
    var answerSelection1 by mutableStateOf<HashSet<Int>>(hashSetOf())
    var answerSelection3 by mutableStateOf<HashSet<Int>>(hashSetOf())
    var answerSelection4 by mutableStateOf<HashSet<Int>>(hashSetOf())
    var answerSelection5 by mutableStateOf<HashSet<Int>>(hashSetOf())
    var answerSelection6 by mutableStateOf<HashSet<Int>>(hashSetOf())
    var hasReceivedLike by mutableStateOf<Boolean>(false)
    var isReceivedLikeSpecial by mutableStateOf<Boolean>(false)
    var hasSendLike by mutableStateOf<Boolean>(false)
    var hasSendLikeReadTime by mutableStateOf<String>("")

    var hasSendSpecialLike by mutableStateOf<Boolean>(false)
    var receivedLikeMessage by mutableStateOf<ReceivedLikeMessageModel?>(null)
    var isLikeHold by mutableStateOf<Boolean>(false)
    var isLikeDeny by mutableStateOf<Boolean>(false)
    var isShowProgress by mutableStateOf<Boolean>(false)
    var needRefresh by mutableStateOf<Boolean>(false)
    var animalPhotoUrl by mutableStateOf<String?>(null)
    var isReceivedProfileExchange by mutableStateOf<Boolean?>(null)     // 이성에게 받은 프로필 교환
    var isProfileExchange by mutableStateOf<Boolean?>(null)             // 내가 프로필 교환 요청 유무


    var originalType by mutableStateOf<String?>(null)
    var originalBoardId by mutableStateOf<String?>(null)
    var originalBoardMessage by mutableStateOf<String?>(null)
    var originalCommentId by mutableStateOf<String?>(null)
    var originalCommentMessage by mutableStateOf<String?>(null)

    /**
     * Nullable, but it starts as false rather than null.
     */
    var isMine by mutableStateOf<Boolean?>(false)


    /**
     * -1 lies outside any list index and marks an index that has not been set.
     */
    var best_index1 by mutableStateOf<Int>(-1)
    var best_index2 by mutableStateOf<Int>(-1)
    var best_index3 by mutableStateOf<Int>(-1)

    var vMoreProfileIsHidden by mutableStateOf<Boolean>(false)
    var completeBuyDatingStyle by mutableStateOf<Boolean>(false)
    var hasDatingStyle by mutableStateOf<Boolean>(false)

    var hasMyDatingStyle by mutableStateOf<Boolean>(false)

    var showCommonAlert by mutableStateOf<Boolean>(false)
    var showNeedHeart by mutableStateOf<Boolean>(false)
    var showCommonAlertMessage by mutableStateOf<String?>("")

    /*
        신고, 차단
     */
    var showDissmissAlert by mutableStateOf<Boolean>(false)
    var showDissmissAlertMessage by mutableStateOf<String>("")

    /*
        favorite 하트 갯수
     */
    var favItemCount by mutableStateOf<Int>(0)

    /*
        좋아요 보류/거절
     */
    var showLikeHoldAlert by mutableStateOf<Boolean>(false)
    var showLikeRejectAlert by mutableStateOf<Boolean>(false)
    var showingLikeAlert by mutableStateOf<Boolean>(false)
    var showingSpecialLikeAlert by mutableStateOf<Boolean>(false)
    var showingSpecialLikeMessageSheet by mutableStateOf<Boolean>(false)
    var likeRejectMessage by mutableStateOf<String>("")
    var showAcceptLikeAlert by mutableStateOf<Boolean>(false)
    var showAcceptPremiumLikeAlert by mutableStateOf<Boolean>(false)
    var showSendSpeicalLikeAlert by mutableStateOf<Boolean>(false)
    var showCancelSpeicalLikeAlert by mutableStateOf<Boolean>(false)

    // 좋아요 보내기
    var showSendConfirm: Boolean by mutableStateOf(false)
    // 쪽지 작성
    var specialLikeMessage by mutableStateOf("")
    // 프리미엄 좋아요 내리기
    var showingSpecialLikeConfirmationAlert by mutableStateOf(false)
    // 보류 중인 좋아요
    var hasHoldLike by mutableStateOf(false)
    // 거절 좋아요
    var hasDenyLike by mutableStateOf(false)

    /*
        간단한 alert
     */
    var showSimpleAlert: Boolean by mutableStateOf(false)

    // 본인 user id
    var user_id by mutableStateOf<String?>(null)
    var userGender by mutableStateOf<String?>(null)
    /**
     * Defaults to the eight tags 1 through 8.
     */
    var imageTag by mutableStateOf<List<Int>?>(listOf(1,2,3,4,5,6,7,8))
    var bloodTypeString by mutableStateOf<String?>(null)
    var showReceivedLikeSpecial by mutableStateOf<Boolean>(false)   // 프리미엄 받은 좋아요 표시 여부
    var hasReceivedLikeSpecial by mutableStateOf<Boolean>(false)    // 프리미엄 받은 좋아요 여부
    var showProfileChangeConfirmDialgog by mutableStateOf<Boolean>(false)
    var showProfileChangeDenyDialgog by mutableStateOf<Boolean>(false)
    var showProfileExchangeInfo by mutableStateOf<Boolean>(false)
    var showMatchPopup by mutableStateOf<Boolean>(false)    // 매칭 팝업 표시
    var showMatchPopupOnce by mutableStateOf<Boolean>(true)    // 매칭 팝업 오직 진입시 최초 1회만 표시
    var showToastMessage by mutableStateOf<String>("")

    // 모든인증 여부
    var hasCertificationEdu by mutableStateOf<Boolean>(false)
    var hasCertificationJob by mutableStateOf<Boolean>(false)
    var hasCertificationIncome by mutableStateOf<Boolean>(false)

    var hasCertificationAsset by mutableStateOf<Boolean>(false)
    var hasCertificationRealAsset by mutableStateOf<Boolean>(false)

    var hideProfileExchangeButton by mutableStateOf<Boolean>(false)
    /**
     * Starts true, so the like buttons stay hidden until this is set to false.
     */
    var hideBottomLikeButtons by mutableStateOf<Boolean>(true)
    var boardNickNameOption3 by mutableStateOf<String?>("")
    var setProfileExchangeButtonOutline by mutableStateOf<Boolean>(false)
    var doLikeDenied by mutableStateOf<Boolean>(false)
    var doPopViewFlag by mutableStateOf<Boolean>(false)
    var user_comment by mutableStateOf<String?>("")
    var targetDatingStyleString by mutableStateOf<String?>(null)

    var hasPermission by mutableStateOf<Boolean>(false)
    var maxCount by mutableStateOf<Int>(0)
    var isReceviedProfileExchange by mutableStateOf<Boolean>(false)
    /**
     * Both start at -1, so no photo index is chosen before the user picks one.
     */
    var toBuyIndex by mutableStateOf<Int>(-1)
    var prevBuyIndex by mutableStateOf<Int>(-1)

    var showPhotoBuyConfirm by mutableStateOf<Boolean>(false)
    var showPhotoBuyConfirmMessage by mutableStateOf<String>("")
    var showDatingStyleBuy by mutableStateOf<Boolean>(false)
    var goDatingStyle by mutableStateOf<Boolean>(false)
    var showMyDatingStyleNone by mutableStateOf<Boolean>(false)
    var goDAtingStyleToEdit by mutableStateOf<Boolean>(false)
    var questionLoading by mutableStateOf<Boolean>(false)
    var showHeartNeed by mutableStateOf<Boolean>(false)
    var showHeartNeedMesssage by mutableStateOf<String>("")

    var showMRAlert by mutableStateOf<Boolean>(false)
    var showMRMessage by mutableStateOf<String>("")

    var likeDenyButtonString by mutableStateOf("")
    var likeHoldButtonString by mutableStateOf("")
    /**
     * Starts with only key 0 mapped, to false. This map must also be replaced, not mutated, for
     * the change to show.
     */
    var photoEnabledMap by mutableStateOf<HashMap<Int, Boolean>>(hashMapOf(0 to false))     // true 이면 보여주고, 아니면 blur

    var showFirstFav by mutableStateOf<Boolean>(false)
    var showFirstFavMessage by mutableStateOf<String>("")
    var showFirstFavButton by mutableStateOf<String>("")
    var isFirst by mutableStateOf<Boolean>(true)

    /**
     * myUserId is settled before the fetch starts, so the fetch sees the login id and not an empty
     * string.
     */
    init {
        // An empty myUserId is replaced with the logged-in user's id.
        if (myUserId.isNullOrEmpty()) {
            myUserId = UserUtil.getLoginUserId()
        }

        // Copies the private constructor flag into observable state so the UI can read it and
        // react when it changes.
        isReceviedProfileExchange = receviedProfileExchange

        // A target id of "0" or an empty id skips the fetch, and every field keeps its default
        // below.
        if (targetUserId != "0" && targetUserId.isNotEmpty()) {
            fetchUserInformation(targetUserId)
        }
    }

}
