package mars.nomad.com.blinddate2018.model

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import mars.nomad.com.blinddate2018.api.model.user.PopupDataModel

/**
 * ViewModel that holds screen state as Compose MutableState. Any composable that reads one of the
 * public properties below recomposes when that property is written. The values live as long as the
 * ViewModel, so they outlive configuration changes. They are not saved anywhere, so process death
 * resets them to the defaults below. Every property follows the same shape: a private _xState
 * holder, a private alias that returns that same holder, and a public var that reads and writes
 * its value.
 */
class LoginUserModel(application: Application) : AndroidViewModel(application) {
    /**
     * mutableStateOf compares values with structural equality by default. Only assigning a set
     * with different contents notifies readers. To add or remove ids, assign a new set, for
     * example logActionSelection + id. Changing the contents of the held instance in place would
     * not trigger recomposition.
     */
    private val _logActionSelectionState = mutableStateOf<Set<Long>>(emptySet())
    /**
     * This alias returns the same holder as _logActionSelectionState, not a copy. Writes through
     * either one are seen by the same readers.
     */
    private val logActionSelectionState: MutableState<Set<Long>> get() = _logActionSelectionState
    var logActionSelection: Set<Long>
        get() = logActionSelectionState.value
        set(value) { logActionSelectionState.value = value }

    /**
     * Writing the value the flag already holds notifies no one. To show a loading state again, it
     * has to go back to false first.
     */
    private val _isLoadingState = mutableStateOf(false)
    private val isLoadingState: MutableState<Boolean> get() = _isLoadingState
    var isLoading: Boolean
        get() = isLoadingState.value
        set(value) { isLoadingState.value = value }

    /**
     * Starts true, so the first page request is allowed before any result has come in.
     */
    private val _canLoadMorePagesState = mutableStateOf(true)
    private val canLoadMorePagesState: MutableState<Boolean> get() = _canLoadMorePagesState

    var canLoadMorePages: Boolean
        get() = canLoadMorePagesState.value
        set(value) { canLoadMorePagesState.value = value }

    /**
     * These goToProfile holders are separate states with no link between them. Setting the target
     * id does not reset the flags, so values left over from the previous target stay until they
     * are overwritten.
     */
    private val _goToProfileTargetUserIdState = mutableStateOf("")
    private val goToProfileTargetUserIdState: MutableState<String> get() = _goToProfileTargetUserIdState

    /**
     * Any Int is accepted. The setter has no range check.
     */
    private val _goToProfileHasProfileState = mutableStateOf(0)
    private val goToProfileHasProfileState: MutableState<Int> get() = _goToProfileHasProfileState

    private val _goToProfileHideFavWhenHighscoreState = mutableStateOf(false)
    private val goToProfileHideFavWhenHighscoreState: MutableState<Boolean> get() = _goToProfileHideFavWhenHighscoreState

    private val _goToProfileHideShowProfileExchangeState = mutableStateOf(false)
    private val goToProfileHideShowProfileExchangeState: MutableState<Boolean> get() = _goToProfileHideShowProfileExchangeState

    private val _goToProfileHideBottomLikeState = mutableStateOf(false)
    private val goToProfileHideBottomLikeState: MutableState<Boolean> get() = _goToProfileHideBottomLikeState

    private val _goToProfileIsReceivedProfileExchangeState = mutableStateOf(false)
    private val goToProfileIsReceivedProfileExchangeState: MutableState<Boolean> get() = _goToProfileIsReceivedProfileExchangeState

    /**
     * Nullable but starts as "". Null and "" are different values here, and switching between them
     * counts as a change and notifies readers.
     */
    private val _goToProfileExtraOption3State = mutableStateOf<String?>("")
    private val goToProfileExtraOption3State: MutableState<String?> get() = _goToProfileExtraOption3State

    var goToProfileTargetUserId: String
        get() = goToProfileTargetUserIdState.value
        set(value) { goToProfileTargetUserIdState.value = value }
    var goToProfileHasProfile: Int
        get() = goToProfileHasProfileState.value
        set(value) { goToProfileHasProfileState.value = value }
    var goToProfileHideFavWhenHighscore: Boolean
        get() = goToProfileHideFavWhenHighscoreState.value
        set(value) { goToProfileHideFavWhenHighscoreState.value = value }
    var goToProfileHideShowProfileExchange: Boolean
        get() = goToProfileHideShowProfileExchangeState.value
        set(value) { goToProfileHideShowProfileExchangeState.value = value }
    var goToProfileHideBottomLike: Boolean
        get() = goToProfileHideBottomLikeState.value
        set(value) { goToProfileHideBottomLikeState.value = value }
    var goToProfileIsReceivedProfileExchange: Boolean
        get() = goToProfileIsReceivedProfileExchangeState.value
        set(value) { goToProfileIsReceivedProfileExchangeState.value = value }
    var goToProfileExtraOption3: String?
        get() = goToProfileExtraOption3State.value
        set(value) { goToProfileExtraOption3State.value = value }
    /**
     * Starts true. It only becomes false when something assigns it.
     */
    private val _isGoToProfileEnabledState = mutableStateOf(true)
    private val isGoToProfileEnabledState: MutableState<Boolean> get() = _isGoToProfileEnabledState
    var isGoToProfileEnabled: Boolean
        get() = isGoToProfileEnabledState.value
        set(value) { isGoToProfileEnabledState.value = value }

    /**
     * The progress flag, the alert flag and the alert message are independent holders. Setting the
     * message does not show the alert, and hiding the alert keeps the old message.
     */
    private val _isLogActionMethodProgressState = mutableStateOf(false)
    private val isLogActionMethodProgressState: MutableState<Boolean> get() = _isLogActionMethodProgressState
    private val _showLogActionMethodAlertState = mutableStateOf(false)
    private val showLogActionMethodAlertState: MutableState<Boolean> get() = _showLogActionMethodAlertState
    private val _logActionMethodAlertMessageState = mutableStateOf("")
    private val logActionMethodAlertMessageState: MutableState<String> get() = _logActionMethodAlertMessageState
    var isLogActionMethodProgress: Boolean
        get() = isLogActionMethodProgressState.value
        set(value) { isLogActionMethodProgressState.value = value }
    var showLogActionMethodAlert: Boolean
        get() = showLogActionMethodAlertState.value
        set(value) { showLogActionMethodAlertState.value = value }
    var logActionMethodAlertMessage: String
        get() = logActionMethodAlertMessageState.value
        set(value) { logActionMethodAlertMessageState.value = value }


    //프로필 편집 할때 사용
    private val _editModeState = mutableStateOf(false)
    private val editModeState: MutableState<Boolean> get() = _editModeState
    var editMode: Boolean
        get() = editModeState.value
        set(value) { editModeState.value = value }

    /**
     * Starts at 0. The setter takes any Int, including negatives, with no check.
     */
    private val _currentHeartState = mutableStateOf(0)
    private val currentHeartState: MutableState<Int> get() = _currentHeartState
    var currentHeart: Int
        get() = currentHeartState.value
        set(value) { currentHeartState.value = value }

    private val _currentFavItemState = mutableStateOf(0)
    private val currentFavItemState: MutableState<Int> get() = _currentFavItemState
    var currentFavItem: Int
        get() = currentFavItemState.value
        set(value) { currentFavItemState.value = value }

    /**
     * The three prevent flags are independent booleans, and any combination of them can be true at
     * once.
     */
    private val _preventContractState = mutableStateOf(false)
    private val preventContractState: MutableState<Boolean> get() = _preventContractState
    var preventContract: Boolean
        get() = preventContractState.value
        set(value) { preventContractState.value = value }
    private val _sameCommpanyPreventState = mutableStateOf(false)
    private val sameCommpanyPreventState: MutableState<Boolean> get() = _sameCommpanyPreventState
    var sameCommpanyPrevent: Boolean
        get() = sameCommpanyPreventState.value
        set(value) { sameCommpanyPreventState.value = value }

    private val _specificSchoolAndCompanyPreventState = mutableStateOf(false)
    private val specificSchoolAndCompanyPreventState: MutableState<Boolean> get() = _specificSchoolAndCompanyPreventState
    var specificSchoolAndCompanyPrevent: Boolean
        get() = specificSchoolAndCompanyPreventState.value
        set(value) { specificSchoolAndCompanyPreventState.value = value }

    /**
     * Changes to avoidProgress, showAvoidAlert and showAvoidAlertMessage do not affect one
     * another. Each one has to be set and cleared on its own.
     */
    private val _avoidProgressState = mutableStateOf(false)
    private val avoidProgressState: MutableState<Boolean> get() = _avoidProgressState
    var avoidProgress: Boolean
        get() = avoidProgressState.value
        set(value) { avoidProgressState.value = value }


    private val _showAvoidAlertState = mutableStateOf(false)
    private val showAvoidAlertState: MutableState<Boolean> get() = _showAvoidAlertState
    var showAvoidAlert: Boolean
        get() = showAvoidAlertState.value
        set(value) { showAvoidAlertState.value = value }
    private val _showAvoidAlertMessageState = mutableStateOf("")
    private val showAvoidAlertMessageState: MutableState<String> get() = _showAvoidAlertMessageState
    var showAvoidAlertMessage: String
        get() = showAvoidAlertMessageState.value
        set(value) { showAvoidAlertMessageState.value = value }

    /**
     * As with the other flags, setting true while it is already true does not notify readers
     * again. A consumer that reacts to it should set it back to false.
     */
    private val _dataUpdatedState = mutableStateOf(false)
    private val dataUpdatedState: MutableState<Boolean> get() = _dataUpdatedState
    var dataUpdated: Boolean
        get() = dataUpdatedState.value
        set(value) { dataUpdatedState.value = value }


    /**
     * Starts at 0 with no bounds check on assignment.
     */
    private val _preventedContractCountState = mutableStateOf(0)
    private val preventedContractCountState: MutableState<Int> get() = _preventedContractCountState
    var preventedContractCount: Int
        get() = preventedContractCountState.value
        set(value) { preventedContractCountState.value = value }

    /**
     * work1 to work3 and school1 to school3 all default to "", not null, so empty text can stand
     * for an unset slot.
     */
    private val _work1State = mutableStateOf("")
    private val work1State: MutableState<String> get() = _work1State
    var work1: String
        get() = work1State.value
        set(value) { work1State.value = value }
    private val _work2State = mutableStateOf("")
    private val work2State: MutableState<String> get() = _work2State
    var work2: String
        get() = work2State.value
        set(value) { work2State.value = value }
    private val _work3State = mutableStateOf("")
    private val work3State: MutableState<String> get() = _work3State
    var work3: String
        get() = work3State.value
        set(value) { work3State.value = value }

    private val _school1State = mutableStateOf("")
    private val school1State: MutableState<String> get() = _school1State
    var school1: String
        get() = school1State.value
        set(value) { school1State.value = value }
    private val _school2State = mutableStateOf("")
    private val school2State: MutableState<String> get() = _school2State
    var school2: String
        get() = school2State.value
        set(value) { school2State.value = value }
    private val _school3State = mutableStateOf("")
    private val school3State: MutableState<String> get() = _school3State
    var school3: String
        get() = school3State.value
        set(value) { school3State.value = value }

    /**
     * These tmp holders are separate from work1 to work3 and school1 to school3. Writing one set
     * leaves the other unchanged, so moving values between them has to be done one field at a
     * time.
     */
    private val _tmpWork1State = mutableStateOf("")
    private val tmpWork1State: MutableState<String> get() = _tmpWork1State
    var tmpWork1: String
        get() = tmpWork1State.value
        set(value) { tmpWork1State.value = value }
    private val _tmpWork2State = mutableStateOf("")
    private val tmpWork2State: MutableState<String> get() = _tmpWork2State
    var tmpWork2: String
        get() = tmpWork2State.value
        set(value) { tmpWork2State.value = value }
    private val _tmpWork3State = mutableStateOf("")
    private val tmpWork3State: MutableState<String> get() = _tmpWork3State
    var tmpWork3: String
        get() = tmpWork3State.value
        set(value) { tmpWork3State.value = value }

    private val _tmpSchool1State = mutableStateOf("")
    private val tmpSchool1State: MutableState<String> get() = _tmpSchool1State
    var tmpSchool1: String
        get() = tmpSchool1State.value
        set(value) { tmpSchool1State.value = value }
    private val _tmpSchool2State = mutableStateOf("")
    private val tmpSchool2State: MutableState<String> get() = _tmpSchool2State
    var tmpSchool2: String
        get() = tmpSchool2State.value
        set(value) { tmpSchool2State.value = value }
    private val _tmpSchool3State = mutableStateOf("")
    private val tmpSchool3State: MutableState<String> get() = _tmpSchool3State
    var tmpSchool3: String
        get() = tmpSchool3State.value
        set(value) { tmpSchool3State.value = value }

    /**
     * The password and auth result flags are independent. More than one can be true at the same
     * time unless the callers clear them.
     */
    private val _checkIdSuccessState = mutableStateOf(false)
    private val checkIdSuccessState: MutableState<Boolean> get() = _checkIdSuccessState
    var checkIdSuccess: Boolean
        get() = checkIdSuccessState.value
        set(value) { checkIdSuccessState.value = value }

    private val _passwordChangedState = mutableStateOf(false)
    private val passwordChangedState: MutableState<Boolean> get() = _passwordChangedState
    var passwordChanged: Boolean
        get() = passwordChangedState.value
        set(value) { passwordChangedState.value = value }
    private val _failPasswordChangedState = mutableStateOf(false)
    private val failPasswordChangedState: MutableState<Boolean> get() = _failPasswordChangedState
    var failPasswordChanged: Boolean
        get() = failPasswordChangedState.value
        set(value) { failPasswordChangedState.value = value }
    private val _findPasswordAuthFailState = mutableStateOf(false)
    private val findPasswordAuthFailState: MutableState<Boolean> get() = _findPasswordAuthFailState
    var findPasswordAuthFail: Boolean
        get() = findPasswordAuthFailState.value
        set(value) { findPasswordAuthFailState.value = value }

    private val _findPasswordAuthSuccessState = mutableStateOf(false)
    private val findPasswordAuthSuccessState: MutableState<Boolean> get() = _findPasswordAuthSuccessState
    var findPasswordAuthSuccess: Boolean
        get() = findPasswordAuthSuccessState.value
        set(value) { findPasswordAuthSuccessState.value = value }

    /**
     * confirmPasswordError is a separate holder. Changing confirmPassword does not recompute or
     * clear the error.
     */
    private val _confirmPasswordState = mutableStateOf("")
    private val confirmPasswordState: MutableState<String> get() = _confirmPasswordState
    var confirmPassword: String
        get() = confirmPasswordState.value
        set(value) { confirmPasswordState.value = value }

    private val _confirmPasswordErrorState = mutableStateOf(false)
    private val confirmPasswordErrorState: MutableState<Boolean> get() = _confirmPasswordErrorState
    var confirmPasswordError: Boolean
        get() = confirmPasswordErrorState.value
        set(value) { confirmPasswordErrorState.value = value }

    /**
     * Int that starts at 0. Any value is accepted.
     */
    private val _useMatchState = mutableStateOf(0)
    private val useMatchState: MutableState<Int> get() = _useMatchState
    var useMatch: Int
        get() = useMatchState.value
        set(value) { useMatchState.value = value }

    /**
     * The alert flag and its message are stored separately. Write the message as well as the flag,
     * or the alert shows whatever text is still stored.
     */
    private val _showCommonAlertState = mutableStateOf(false)
    private val showCommonAlertState: MutableState<Boolean> get() = _showCommonAlertState
    var showCommonAlert: Boolean
        get() = showCommonAlertState.value
        set(value) { showCommonAlertState.value = value }

    private val _showCommonAlertMessageState = mutableStateOf("")
    private val showCommonAlertMessageState: MutableState<String> get() = _showCommonAlertMessageState
    var showCommonAlertMessage: String
        get() = showCommonAlertMessageState.value
        set(value) { showCommonAlertMessageState.value = value }

    /**
     * The update flag, the update message and serverVersionString are separate holders with no
     * link between them.
     */
    private val _showUpdateAlertState = mutableStateOf(false)
    private val showUpdateAlertState: MutableState<Boolean> get() = _showUpdateAlertState
    var showUpdateAlert: Boolean
        get() = showUpdateAlertState.value
        set(value) { showUpdateAlertState.value = value }

    private val _showUpdateMessageState = mutableStateOf("")
    private val showUpdateMessageState: MutableState<String> get() = _showUpdateMessageState
    var showUpdateMessage: String
        get() = showUpdateMessageState.value
        set(value) { showUpdateMessageState.value = value }

    private val _serverVersionStringState = mutableStateOf("")
    private val serverVersionStringState: MutableState<String> get() = _serverVersionStringState
    var serverVersionString: String
        get() = serverVersionStringState.value
        set(value) { serverVersionStringState.value = value }

    /**
     * Stored as plain text with no parsing or validation. It starts as "".
     */
    private val _communityBlockDateState = mutableStateOf("")
    private val communityBlockDateState: MutableState<String> get() = _communityBlockDateState
    var communityBlockDate: String
        get() = communityBlockDateState.value
        set(value) { communityBlockDateState.value = value }

    /**
     * The fav-info popup is split into a flag plus six text fields. Setting the flag alone reuses
     * the texts from the previous popup.
     */
    private val _showFavInfoState = mutableStateOf(false)
    private val showFavInfoState: MutableState<Boolean> get() = _showFavInfoState
    var showFavInfo: Boolean
        get() = showFavInfoState.value
        set(value) { showFavInfoState.value = value }

    private val _showFavInfoTitleState = mutableStateOf("")
    private val showFavInfoTitleState: MutableState<String> get() = _showFavInfoTitleState
    var showFavInfoTitle: String
        get() = showFavInfoTitleState.value
        set(value) { showFavInfoTitleState.value = value }

    private val _showFavInfoMessageState = mutableStateOf("")
    private val showFavInfoMessageState: MutableState<String> get() = _showFavInfoMessageState
    var showFavInfoMessage: String
        get() = showFavInfoMessageState.value
        set(value) { showFavInfoMessageState.value = value }

    private val _showFavInfoConfirmButtonState = mutableStateOf("")
    private val showFavInfoConfirmButtonState: MutableState<String> get() = _showFavInfoConfirmButtonState
    var showFavInfoConfirmButton: String
        get() = showFavInfoConfirmButtonState.value
        set(value) { showFavInfoConfirmButtonState.value = value }

    private val _showFavInfoNextDayState = mutableStateOf("")
    private val showFavInfoNextDayState: MutableState<String> get() = _showFavInfoNextDayState
    var showFavInfoNextDay: String
        get() = showFavInfoNextDayState.value
        set(value) { showFavInfoNextDayState.value = value }

    private val _showFavInfoConfirmUrlState = mutableStateOf("")
    private val showFavInfoConfirmUrlState: MutableState<String> get() = _showFavInfoConfirmUrlState
    var showFavInfoConfirmUrl: String
        get() = showFavInfoConfirmUrlState.value
        set(value) { showFavInfoConfirmUrlState.value = value }

    private val _showFavInfoCancelButtonState = mutableStateOf("")
    private val showFavInfoCancelButtonState: MutableState<String> get() = _showFavInfoCancelButtonState
    var showFavInfoCancelButton: String
        get() = showFavInfoCancelButtonState.value
        set(value) { showFavInfoCancelButtonState.value = value }

    // 첫 소개팅 스타일 선택 안내
    private val _showFirstDatingStyleState = mutableStateOf(false)
    /**
     * Setting the flag does not fill in the title, message or button text. Each of those has to be
     * assigned on its own.
     */
    private val showFirstDatingStyleState: MutableState<Boolean> get() = _showFirstDatingStyleState
    var showFirstDatingStyle: Boolean
        get() = showFirstDatingStyleState.value
        set(value) { showFirstDatingStyleState.value = value }

    private val _showFirstDatingStyleTitleState = mutableStateOf("")
    private val showFirstDatingStyleTitleState: MutableState<String> get() = _showFirstDatingStyleTitleState
    var showFirstDatingStyleTitle: String
        get() = showFirstDatingStyleTitleState.value
        set(value) { showFirstDatingStyleTitleState.value = value }

    private val _showFirstDatingStyleMessageState = mutableStateOf("")
    private val showFirstDatingStyleMessageState: MutableState<String> get() = _showFirstDatingStyleMessageState
    var showFirstDatingStyleMessage: String
        get() = showFirstDatingStyleMessageState.value
        set(value) { showFirstDatingStyleMessageState.value = value }

    private val _showFirstDatingStyleButtonState = mutableStateOf("")
    private val showFirstDatingStyleButtonState: MutableState<String> get() = _showFirstDatingStyleButtonState
    var showFirstDatingStyleButton: String
        get() = showFirstDatingStyleButtonState.value
        set(value) { showFirstDatingStyleButtonState.value = value }

    // 일반 팝업
    private val _showNormalPopupState = mutableStateOf(false)
    /**
     * The normal, link and event popup flags are independent. Nothing here stops more than one of
     * them from being true at once.
     */
    private val showNormalPopupState: MutableState<Boolean> get() = _showNormalPopupState
    var showNormalPopup: Boolean
        get() = showNormalPopupState.value
        set(value) { showNormalPopupState.value = value }

    // 링크 팝업
    private val _showLinkPopupState = mutableStateOf(false)
    private val showLinkPopupState: MutableState<Boolean> get() = _showLinkPopupState
    var showLinkPopup: Boolean
        get() = showLinkPopupState.value
        set(value) { showLinkPopupState.value = value }

    // 이벤트 팝업
    private val _showEventPopupState = mutableStateOf(false)
    private val showEventPopupState: MutableState<Boolean> get() = _showEventPopupState
    var showEventPopup: Boolean
        get() = showEventPopupState.value
        set(value) { showEventPopupState.value = value }

    /**
     * The title and message belong with showNormalPopup but are not cleared when it goes back to
     * false.
     */
    private val _showNormalPopupTitleState = mutableStateOf("")
    private val showNormalPopupTitleState: MutableState<String> get() = _showNormalPopupTitleState
    var showNormalPopupTitle: String
        get() = showNormalPopupTitleState.value
        set(value) { showNormalPopupTitleState.value = value }

    private val _showNormalPopupMessageState = mutableStateOf("")
    private val showNormalPopupMessageState: MutableState<String> get() = _showNormalPopupMessageState
    var showNormalPopupMessage: String
        get() = showNormalPopupMessageState.value
        set(value) { showNormalPopupMessageState.value = value }

    /**
     * Null until assigned. Readers must handle null, including while showLinkPopup is true.
     * Replacing it with a PopupDataModel equal to the current one does not notify readers.
     */
    private val _linkPopupDataState = mutableStateOf<PopupDataModel?>(null)
    private val linkPopupDataState: MutableState<PopupDataModel?> get() = _linkPopupDataState
    var linkPopupData: PopupDataModel?
        get() = linkPopupDataState.value
        set(value) { linkPopupDataState.value = value }
}
