package mars.nomad.com.blinddate2018.model

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import kotlinx.serialization.json.Json

/**
 * Screen state for one user's full profile, kept as Compose snapshot state so that reading a field
 * during composition recomposes on change. The constructor takes arguments, so creating it through
 * ViewModelProvider needs a factory that passes them.
 */
class UserFullInformationModel(
    private var targetUserId: String,
    private var myUserId: String,
    private var hideBottomButton: Boolean = false,
    private var receviedProfileExchange:Boolean = false,
    private var isEstimate:Boolean = false
) : ViewModel() {

    /**
     * Must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var json: Json
    /**
     * Same rule as json: it has no default and throws if read before it is set.
     */
    private lateinit var currentContext: Context

    // region 데이터 변수 관리
    private var fileListLength: Int? by mutableStateOf(null)
    /**
     * The query parameter is built from Globals.CHINESE_VERSION once, when the model is created. A
     * later change to that value does not update this string until it is reassigned.
     */
    private var specialLikePopoverImage: String by mutableStateOf("https://photo.app.example/match/right.png?v=${Globals.CHINESE_VERSION}")
    /**
     * Width and height are kept as strings, not numbers, so a caller needing pixels must parse
     * them.
     */
    private var specialLikePopoverImageWidth: String by mutableStateOf("169")
    private var specialLikePopoverImageHeight: String by mutableStateOf("169")
    private var message_when_do_special_like: String? by mutableStateOf(null)
    private var warningMessage: String? by mutableStateOf(null)
    private var importToDailyCard: String? by mutableStateOf(null)
    private var warningEmoji: String? by mutableStateOf(null)
    private var matchReservationMessage: String? by mutableStateOf(null)
    private var matchReservationMessageInfo: String? by mutableStateOf(null)
    private var showToast: Boolean by mutableStateOf(false)
    private var showAlert: Boolean by mutableStateOf(false)
    private var sendSpecialLikeMessage: String by mutableStateOf("")
    /**
     * Nullable pair types here allow three states: null, Pair(false, …) and Pair(true, …).
     * Checking only the Boolean treats null like a missing value, not like false.
     */
    private var showAlertWhenConnected: Pair<Boolean, String?>? by mutableStateOf(null)
    private var showSendLikeAlert: Pair<Boolean, String?>? by mutableStateOf(null)
    private var showCancelLikeAlert: Pair<Boolean, String?>? by mutableStateOf(null)
    private var showSendSpecialLikeAlert: Pair<Boolean, String?>? by mutableStateOf(null)
    private var showCancelSpecialLikeAlert: Pair<Boolean, String?>? by mutableStateOf(null)
    private var isConnected: Boolean by mutableStateOf(true)
    private var errorMessage by mutableStateOf("")
    private var userId: String? by mutableStateOf(null)
    private var baseDate by mutableStateOf("0000-00-00")
    private var myName by mutableStateOf("")
    private var targetName by mutableStateOf("")
    private var cert by mutableStateOf("")
    private var userModel by mutableStateOf<UserModel?>(null)
    /**
     * The state holds a reference to a MutableList. Adding to or removing from it in place does
     * not notify Compose. Only assigning a new list to the property triggers recomposition, and
     * the same applies to the answer lists below.
     */
    private var fileList by mutableStateOf<MutableList<FileModel>>(mutableListOf())
    private var mainImage by mutableStateOf<FileModel?>(null)
    private var mainImagePermission by mutableStateOf("")
    private var mainThumbImage by mutableStateOf<FileModel?>(null)
    /**
     * Unlike the neighbouring strings, this starts with the same text as index 0 of the option
     * lists, not with "".
     */
    private var bodyTypeString by mutableStateOf("선택 없음")
    private var haveCarString by mutableStateOf("")
    private var smokeString by mutableStateOf("")
    private var drinkString by mutableStateOf("")
    private var religionString by mutableStateOf("")
    private var character1String by mutableStateOf("")
    private var character2String by mutableStateOf("")
    private var character3String by mutableStateOf("")
    private var answerList1 by mutableStateOf<MutableList<FileModel?>>(mutableListOf())
    private var answerList3 by mutableStateOf<MutableList<FileModel?>>(mutableListOf())
    private var answerList4 by mutableStateOf<MutableList<FileModel?>>(mutableListOf())
    private var answerList5 by mutableStateOf<MutableList<FileModel?>>(mutableListOf())
    private var answerList6 by mutableStateOf<MutableList<FileModel?>>(mutableListOf())
    private var question1 by mutableStateOf("")
    private var question3 by mutableStateOf("")
    private var question4 by mutableStateOf("")
    private var question5 by mutableStateOf("")
    private var question6 by mutableStateOf("")
    private var answerList by mutableStateOf<MutableList<FileModel?>>(mutableListOf())
    private var answerSelection1 by mutableStateOf(false)
    private var answerSelection3 by mutableStateOf(false)
    private var answerSelection4 by mutableStateOf(false)
    private var answerSelection5 by mutableStateOf(false)
    private var answerSelection6 by mutableStateOf(false)
    private var hasReceivedLike by mutableStateOf<Pair<Boolean, String?>?>(null)
    /**
     * This starts as a non-null Pair(false, null), while hasReceivedLike starts as null. Code
     * reading one should not assume the other's empty state.
     */
    private var isReceivedLikeSpecial by mutableStateOf<Pair<Boolean?, String?>>(Pair(false, null))
    private var hasSendLike by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var hasSendLikeReadTime by mutableStateOf<Pair<String?, String?>>(Pair(null, null))
    private var hasSendSpecialLike by mutableStateOf<Pair<Boolean, Any?>?>(null)
    private var receivedLikeMessage by mutableStateOf<Pair<String, String?>>(Pair("", null))
    private var isLikeHold by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var isLikeDeny by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var isShowProgress by mutableStateOf(false)
    private var needRefresh by mutableStateOf<String?>(null)
    private var animalPhotoUrl by mutableStateOf<String?>(null)
    private var isReceivedProfileExchange by mutableStateOf<Pair<Boolean?, String?>>(Pair(null, null))
    private var isProfileExchange by mutableStateOf(false)
    private var originalType by mutableStateOf("N")
    private var originalBoardId by mutableStateOf("0")
    private var originalBoardMessage by mutableStateOf("")
    private var originalCommentId by mutableStateOf("0")
    private var originalCommentMessage by mutableStateOf("")
    private var isMine by mutableStateOf(false)
    private var best_index1 by mutableStateOf("")
    private var best_index2 by mutableStateOf("")
    private var best_index3 by mutableStateOf("")
    private var vMoreProfileIsHidden by mutableStateOf<Boolean?>(null)
    private var completeBuyDatingStyle by mutableStateOf(false)
    private var hasDatingStyle by mutableStateOf(false)
    private var hasMyDatingStyle by mutableStateOf(false)
    private var showCommonAlert by mutableStateOf(false)
    private var showNeedHeart by mutableStateOf(false)
    private var showCommonAlertMessage by mutableStateOf("")
    private var showDissmissAlert by mutableStateOf(false)
    private var showDissmissAlertMessage by mutableStateOf("")
    private var favItemCount by mutableStateOf(0)
    private var showLikeHoldAlert by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var showLikeRejectAlert by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var likeRejectMessage by mutableStateOf("")
    private var showAcceptLikeAlert by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var showAcceptPremiumLikeAlert by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var showSendSpeicalLikeAlert by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var showCancelSpeicalLikeAlert by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var showingLikeAlert by mutableStateOf(false)
    private var showingSpecialLikeAlert by mutableStateOf(false)
    private var showingSpecialLikeMessageSheet by mutableStateOf(false)
    private var showSendConfirm by mutableStateOf<Boolean?>(null)
    private var specialLikeMessage by mutableStateOf("")
    private var showingSpecialLikeConfirmationAlert by mutableStateOf(false)
    private var hasHoldLike by mutableStateOf(false)
    private var hasDenyLike by mutableStateOf(false)
    private var showSimpleAlert by mutableStateOf<Pair<Boolean?, String?>?>(null)
    private var user_id by mutableStateOf("")
    private var userGender by mutableStateOf("")
    private var imageTag by mutableStateOf("")
    private var bloodTypeString by mutableStateOf("")
    private var showReceivedLikeSpecial by mutableStateOf<Boolean?>(null)
    private var hasReceivedLikeSpecial by mutableStateOf<Triple<Boolean,Boolean,String?>?>(null)
    private var showProfileChangeConfirmDialgog by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var showProfileChangeDenyDialgog by mutableStateOf<Pair<Boolean, String?>?>(null)
    private var showProfileExchangeInfo by mutableStateOf(false)
    /**
     * Defaults to a Triple of three nulls rather than a null Triple, so the value itself is never
     * null.
     */
    private var showMatchPopup by mutableStateOf<Triple<Boolean?, String?,String?>>(Triple(null, null,null))
    private var showMatchPopupOnce by mutableStateOf(false)
    private var showToastMessage by mutableStateOf("")
    private var hasCertificationEdu by mutableStateOf(false)
    private var hasCertificationJob by mutableStateOf(false)
    private var hasCertificationIncome by mutableStateOf(false)
    private var hasCertificationAsset by mutableStateOf(false)
    private var hasCertificationRealAsset by mutableStateOf(false)
    private var hideProfileExchangeButton by mutableStateOf(false)
    private var hideBottomLikeButtons by mutableStateOf(false)
    private var boardNickNameOption3 by mutableStateOf("")
    private var setProfileExchangeButtonOutline by mutableStateOf(false)
    private var doLikeDenied by mutableStateOf<Pair<Pair<String?, String?>, String?>?>(null)
    private var doPopViewFlag by mutableStateOf(false)
    private var user_comment by mutableStateOf<String?>(null)
    private var targetDatingStyleString by mutableStateOf<Triple<Int?,Int?,String?>?>(null)
    private var hasPermission by mutableStateOf(false)
    private var maxCount by mutableStateOf(0)
    private var isReceviedProfileExchange by mutableStateOf(false)
    private var toBuyIndex by mutableStateOf<Int?>(null)
    private var prevBuyIndex by mutableStateOf<Int?>(null)
    private var showPhotoBuyConfirm by mutableStateOf<Boolean?>(null)
    private var showPhotoBuyConfirmMessage by mutableStateOf<String?>(null)
    private var showDatingStyleBuy by mutableStateOf(false)
    private var goDatingStyle by mutableStateOf(false)
    private var showMyDatingStyleNone by mutableStateOf(false)
    private var goDAtingStyleToEdit by mutableStateOf(false)
    private var questionLoading by mutableStateOf(false)
    private var showHeartNeed by mutableStateOf(false)
    private var showHeartNeedMesssage by mutableStateOf<String?>(null)
    private var showMRAlert by mutableStateOf<String?>(null)
    private var showMRMessage by mutableStateOf<String?>(null)
    /**
     * myString runs during property initialization, once per instance, so both labels keep the
     * text resolved at construction time. The first element is the deny label and the second is
     * its cancel label.
     */
    private var likeDenyButtonString by mutableStateOf(Pair(myString(R.string.string_user_full_info_view_like_denied), myString(R.string.string_user_full_info_view_like_denied_cancel)))
    /**
     * Resolved once at construction like likeDenyButtonString, with the hold label first and its
     * cancel label second.
     */
    private var likeHoldButtonString by mutableStateOf(Pair(myString(R.string.string_user_full_info_view_like_hold), myString(R.string.string_user_full_info_view_like_hold_cancel)))
    private var photoEnabledMap by mutableStateOf(Pair<String?, Boolean?>(null, false))
    private var showFirstFav by mutableStateOf<Boolean?>(null)
    private var showFirstFavMessage by mutableStateOf<String?>(null)
    private var showFirstFavButton by mutableStateOf<String?>(null)
    private var isFirst by mutableStateOf(false)
    // endregion

    companion object {
        // The option lists are read by index. Index 0 is "선택 없음", except in ARRAY_HAVECAR.
        // Trailing "" entries make larger indices return an empty string instead of throwing. For
        // example, ARRAY_RELIGION has 13 entries, so index 7 through 12 give "" and index 13
        // throws.
        val ARRAY_RELIGION = listOf("선택 없음", "무교", "기독교", "불교", "천주교", "원불교", "기타", "", "", "", "", "", "")
        val ARRAY_DRINK = listOf("선택 없음", "전혀 안함", "어쩔 수 없을 때만", "가끔", "자주", "", "", "", "", "", "")
        // Index 5 is "전자담배" and indices 6 to 11 are "", 12 entries in all.
        val ARRAY_SMOKE = listOf("선택 없음", "비흡연", "술 마실 때만", "가끔", "자주", "전자담배", "", "", "", "", "", "")
        // Here index 0 is "차량없음" and index 1 is "차량있음", so 0 is a real answer, not "no selection".
        val ARRAY_HAVECAR = listOf("차량없음", "차량있음", "", "", "", "", "", "")
        // These 17 entries contain both "재미있는" (index 3) and "재미 있는" (index 14). They differ only
        // by a space, so reverse lookup by text must match spacing exactly.
        val ARRAY_PERSONALITY = listOf("선택 없음", "지적인", "차분한", "재미있는", "낙천적인", "내향적인", "감성적인", "상냥한", "귀여운",
            "열정적인", "듬직한", "개성있는", "외향적인", "센스 있는", "재미 있는", "과묵함", "포용력 있는")
        // This list has no "선택 없음" placeholder and no padding, so its valid indices are only 0 to
        // 3.
        val ARRAY_RECOMMEND_RELATION = listOf("동네 지인", "대학교 지인", "직장 지인", "사회 지인")
    }
}
