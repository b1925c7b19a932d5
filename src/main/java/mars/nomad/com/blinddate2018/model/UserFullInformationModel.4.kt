package mars.nomad.com.blinddate2018.model

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/**
 * Holds screen state as Compose snapshot state. Every property below is backed by its own
 * mutableStateOf, so assigning it recomposes any composable that read it. Being a ViewModel, these
 * values survive configuration changes and start over at their initial values only when a new
 * instance is created.
 */
class UserFullInformationModel : ViewModel() {
    var currentContext: Context? = null

    private val hasDatingStyleState = mutableStateOf(false)
    var hasDatingStyle: Boolean by hasDatingStyleState

    private val hasMyDatingStyleState = mutableStateOf(false)
    var hasMyDatingStyle: Boolean by hasMyDatingStyleState

    private val showCommonAlertState = mutableStateOf(false)
    var showCommonAlert: Boolean by showCommonAlertState

    private val showNeedHeartState = mutableStateOf(false)
    var showNeedHeart: Boolean by showNeedHeartState

    private val showCommonAlertMessageState = mutableStateOf("")
    var showCommonAlertMessage: String by showCommonAlertMessageState

    private val showDissmissAlertState = mutableStateOf(false)
    var showDissmissAlert: Boolean by showDissmissAlertState

    private val showDissmissAlertMessageState = mutableStateOf("")
    var showDissmissAlertMessage: String by showDissmissAlertMessageState

    // 좋아요 카운트
    private val favItemCountState = mutableStateOf(0)
    /**
     * Starts at 0 until assigned.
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
    var hasHoldLike: Boolean by hasHoldLikeState

    private val hasDenyLikeState = mutableStateOf(false)
    var hasDenyLike: Boolean by hasDenyLikeState

    private val showSimpleAlertState = mutableStateOf(false)
    var showSimpleAlert: Boolean by showSimpleAlertState

    /**
     * Null until assigned. Unlike the text fields set to "", null here means no value was given,
     * so callers must handle it.
     */
    private val user_idState = mutableStateOf<String?>(null)
    var user_id: String? by user_idState

    /**
     * Null until assigned, like user_id.
     */
    private val userGenderState = mutableStateOf<String?>(null)
    var userGender: String? by userGenderState

    /**
     * Same rule as the map: assign a new list to trigger recomposition. Starts empty, so readers
     * must handle a zero-size list.
     */
    private val imageTagState = mutableStateOf<List<Int>>(listOf())
    var imageTag: List<Int> by imageTagState

    /**
     * Null until assigned, like user_id.
     */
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

    /**
     * A separate flag from showMatchPopup with its own state, so the two must be set and cleared
     * independently.
     */
    private val showMatchPopupOnceState = mutableStateOf(false)
    var showMatchPopupOnce: Boolean by showMatchPopupOnceState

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
     * Starts as true, so the button stays hidden until this is set to false.
     */
    private val hideProfileExchangeButtonState = mutableStateOf(true)
    var hideProfileExchangeButton: Boolean by hideProfileExchangeButtonState

    /**
     * Starts as true, so the bottom like buttons stay hidden until this is set to false.
     */
    private val hideBottomLikeButtonsState = mutableStateOf(true)
    var hideBottomLikeButtons: Boolean by hideBottomLikeButtonsState

    private val boardNickNameOption3State = mutableStateOf("")
    var boardNickNameOption3: String by boardNickNameOption3State

    private val setProfileExchangeButtonOutlineState = mutableStateOf(false)
    var setProfileExchangeButtonOutline: Boolean by setProfileExchangeButtonOutlineState

    private val doLikeDeniedState = mutableStateOf(false)
    var doLikeDenied: Boolean by doLikeDeniedState

    private val doPopViewFlagState = mutableStateOf(false)
    var doPopViewFlag: Boolean by doPopViewFlagState

    private val user_commentState = mutableStateOf("")
    var user_comment: String by user_commentState

    /**
     * Null until assigned, like user_id.
     */
    private val targetDatingStyleStringState = mutableStateOf<String?>(null)
    var targetDatingStyleString: String? by targetDatingStyleStringState

    private val hasPermissionState = mutableStateOf(false)
    var hasPermission: Boolean by hasPermissionState

    /**
     * Starts at 0 until assigned. Readers comparing a count against it must treat 0 as the initial
     * value.
     */
    private val maxCountState = mutableStateOf(0)
    var maxCount: Int by maxCountState

    private val isReceviedProfileExchangeState = mutableStateOf(false)
    var isReceviedProfileExchange: Boolean by isReceviedProfileExchangeState

    /**
     * Starts at -1, which is never a valid list index. Check it is at least 0 before using it as a
     * position.
     */
    private val toBuyIndexState = mutableStateOf(-1)
    var toBuyIndex: Int by toBuyIndexState

    // 사진 구매 시 이전 화면 Index
    private val prevBuyIndexState = mutableStateOf(-1)
    /**
     * Also starts at -1, so it needs the same range check before indexing.
     */
    var prevBuyIndex: Int by prevBuyIndexState

    private val showPhotoBuyConfirmState = mutableStateOf(false)
    var showPhotoBuyConfirm: Boolean by showPhotoBuyConfirmState

    private val showPhotoBuyConfirmMessageState = mutableStateOf("")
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

    /**
     * Compose only sees a new map being assigned to this property. Changing entries of the current
     * map with put or remove does not trigger recomposition, so build a new HashMap and assign it
     * to refresh the UI.
     */
    private val photoEnabledMapState = mutableStateOf<HashMap<Int, Boolean>>(hashMapOf())
    var photoEnabledMap: HashMap<Int, Boolean> by photoEnabledMapState

    private val showFirstFavState = mutableStateOf(false)
    var showFirstFav: Boolean by showFirstFavState

    private val showFirstFavMessageState = mutableStateOf("")
    var showFirstFavMessage: String by showFirstFavMessageState

    private val showFirstFavButtonState = mutableStateOf("")
    var showFirstFavButton: String by showFirstFavButtonState

    /**
     * Unlike the other flags, this starts as true.
     */
    private val isFirstState = mutableStateOf(true)
    var isFirst: Boolean by isFirstState
}
