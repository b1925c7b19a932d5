/*
 * Holds the state behind the login, block-settings, activity-log and popup screens as
 * Compose-observable properties, and runs the network calls that fill it, each inside
 * viewModelScope. App start goes through getAppData, getAppDataWithAutologin or an EventBus
 * estimate event. Each of these fetches the app data, checks for a required update, chooses popups
 * with checkPopupShow and, unless an update alert is pending, logs in with stored credentials. Two
 * busy flags, isLogActionMethodProgress for log rows and avoidProgress for block settings, each
 * let only one request of its group run at a time. Popup history lives in the default
 * SharedPreferences, which logout and withdraw wipe before restarting at LoginActivity.
 */
package mars.nomad.com.blinddate2018.model

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.BlindDateApplication
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.extra.AdminMessage
import mars.nomad.com.blinddate2018.api.model.community.LogAction
import mars.nomad.com.blinddate2018.api.model.user.AppVersionDataModel
import mars.nomad.com.blinddate2018.api.model.user.PopupDataModel
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.service.event.BlindDateActiveEvent
import mars.nomad.com.blinddate2018.service.event.BlindDateAdminEvent
import mars.nomad.com.blinddate2018.service.event.BlindDateEstimateEvent
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil
import mars.nomad.com.blinddate2018.util.UtilDate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Holds the UI state for login, the profile and log-action screens, and the popup
// and alert flags, each exposed as a property backed by Compose state.
class LoginUserModel(application: Application) : AndroidViewModel(application) {

    /**
     * Admin messages from getAdminMessage; isShowAdminMessage turns true only when this list is
     * replaced with a non-empty one.
     */
    var adminMessageList by mutableStateOf<List<AdminMessage>>(emptyList())
    var isShowAdminMessage by mutableStateOf(false)
    var homeTabSelectedItem by mutableStateOf(0)
    var hasContentViewFocus by mutableStateOf(false)
    /**
     * isLoginError is set by getAppDataWithAutologin whenever auto-login cannot go ahead: a
     * pending update alert, missing app data or a thrown error. checkPhoneNUmberForFindPassword
     * clears it.
     */
    var isLoginError by mutableStateOf(false)
    var isLoggedIn by mutableStateOf(false)
    /**
     * checkPhoneNUmberForFindPassword sets this to false once its check ends, whether the request
     * returned or threw.
     */
    var isLoginLoading by mutableStateOf(false)
    var isShowLoginError by mutableStateOf(false)

    /**
     * Cleared together with the id and password error flags at the start of the find-password
     * check.
     */
    var loginErrorMessage by mutableStateOf("")
    /**
     * Text of the id and password inputs. The auto-login paths overwrite them with stored values
     * before logging in. changePasswordApi and checkPhoneNUmberForFindPassword read them directly,
     * so they must hold the user's input when those run.
     */
    var loginId by mutableStateOf("")
    var password by mutableStateOf("")

    /**
     * Set when checkId returns null or an unsuccessful result for the entered id.
     */
    var loginIdError by mutableStateOf(false)

    var passwordError by mutableStateOf(false)

    /**
     * The find-password check resets this to -1 before its request.
     */
    var userStatus by mutableStateOf(0)

    // Log Action

    var unreadLog by mutableStateOf(0L)
    /**
     * Next log page to request. It starts at 1, a reload sets it back to 1, and each request that
     * returns goes up by one, even one that returned no rows.
     */
    var currentPage by mutableStateOf(1L)
    // The log list size at the last page request from the list's end; a plain value, not state.
    var lastLogIndex = 0

    /**
     * Rows asked for per page, and also the full-page test: a page with fewer than 30 rows ends
     * paging.
     */
    val pageSize = 30
    /**
     * User status from the event-driven re-login; it is written only when the server value differs
     * from the current one.
     */
    var status by mutableStateOf(0)
    /**
     * Rows loaded so far. Every change assigns a new list (append, map or filter) instead of
     * changing the old one in place.
     */
    var logActionList by mutableStateOf<List<LogAction>>(emptyList())

    // Main Action

    var isGoToProfileEnabled by mutableStateOf(false)

    /**
     * Starts from the value UserUtil holds. The event re-login writes the server value here and
     * back into UserUtil, and resetHuman sets it to 1 after a successful reset.
     */
    var useMatch by mutableStateOf(UserUtil.getUseMatch())

    // Saved Preferences

    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * Ids of log rows picked for deletion; doDelete sends them as one comma-joined string. Here
     * and below, a private MutableState with a public property over its value means composables
     * that read the property recompose when it is assigned.
     */
    private val _logActionSelectionState = mutableStateOf<Set<Long>>(emptySet())
    private val logActionSelectionState: MutableState<Set<Long>> get() = _logActionSelectionState
    var logActionSelection: Set<Long>
        get() = logActionSelectionState.value
        set(value) { logActionSelectionState.value = value }

    /**
     * Stops loadMoreLogAction from starting overlapping page requests. It is set before the
     * coroutine starts and cleared after the request succeeds or throws.
     */
    private val _isLoadingState = mutableStateOf(false)
    private val isLoadingState: MutableState<Boolean> get() = _isLoadingState
    var isLoading: Boolean
        get() = isLoadingState.value
        set(value) { isLoadingState.value = value }

    /**
     * Starts true so the first normal load can run. loadMoreLogAction sets it false once a short,
     * empty or null page arrives, or when no user id is known.
     */
    private val _canLoadMorePagesState = mutableStateOf(true)
    private val canLoadMorePagesState: MutableState<Boolean> get() = _canLoadMorePagesState

    var canLoadMorePages: Boolean
        get() = canLoadMorePagesState.value
        set(value) { canLoadMorePagesState.value = value }

    /**
     * Arguments for the profile screen. goProfile writes all of them together before it sets
     * isGoToProfileEnabled.
     */
    private val _goToProfileTargetUserIdState = mutableStateOf("")
    private val goToProfileTargetUserIdState: MutableState<String> get() = _goToProfileTargetUserIdState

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
     * Starts as an empty string, but goProfile stores null for every title except the two
     * profile-exchange titles.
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
     * One busy flag shared by readItem, markAll, doDeleteItem and doDelete. While it is true, each
     * of them shows the log-action alert with a retry message and returns without sending a
     * request.
     */
    private val _isLogActionMethodProgressState = mutableStateOf(false)
    private val isLogActionMethodProgressState: MutableState<Boolean> get() = _isLogActionMethodProgressState
    /**
     * Alert on the log-action screen for the busy, empty-selection and expired-request cases; the
     * message field holds its text.
     */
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
    /**
     * markAll turns edit mode off before it starts its request.
     */
    private val editModeState: MutableState<Boolean> get() = _editModeState
    var editMode: Boolean
        get() = editModeState.value
        set(value) { editModeState.value = value }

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
     * True when getRefuseCount reports at least one blocked contact; removeContractPrevent clears
     * it together with the count.
     */
    private val _preventContractState = mutableStateOf(false)
    private val preventContractState: MutableState<Boolean> get() = _preventContractState
    var preventContract: Boolean
        get() = preventContractState.value
        set(value) { preventContractState.value = value }
    /**
     * Same-company match blocking. It comes from same_company == 1 at re-login, or from UserUtil
     * in updateFromUtil.
     */
    private val _sameCommpanyPreventState = mutableStateOf(false)
    private val sameCommpanyPreventState: MutableState<Boolean> get() = _sameCommpanyPreventState
    var sameCommpanyPrevent: Boolean
        get() = sameCommpanyPreventState.value
        set(value) { sameCommpanyPreventState.value = value }

    /**
     * True exactly when at least one of the six work and school fields is non-empty. It is worked
     * out again each time those fields are loaded, and cleared when they are removed.
     */
    private val _specificSchoolAndCompanyPreventState = mutableStateOf(false)
    private val specificSchoolAndCompanyPreventState: MutableState<Boolean> get() = _specificSchoolAndCompanyPreventState
    var specificSchoolAndCompanyPrevent: Boolean
        get() = specificSchoolAndCompanyPreventState.value
        set(value) { specificSchoolAndCompanyPreventState.value = value }

    /**
     * Busy flag shared by setSameCommapnyPrevent, setSpecificCompanyRemoveAll,
     * setSpecificCompanyPrevent, removeContractPrevent, registerContractPrevent and
     * getRefuseCount. While it is true, a further call shows the avoid alert instead of sending a
     * request.
     */
    private val _avoidProgressState = mutableStateOf(false)
    private val avoidProgressState: MutableState<Boolean> get() = _avoidProgressState
    var avoidProgress: Boolean
        get() = avoidProgressState.value
        set(value) { avoidProgressState.value = value }


    /**
     * Alert for the block-settings screen, used for the busy message.
     */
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
     * setSpecificCompanyPrevent clears this before it launches its save.
     */
    private val _dataUpdatedState = mutableStateOf(false)
    private val dataUpdatedState: MutableState<Boolean> get() = _dataUpdatedState
    var dataUpdated: Boolean
        get() = dataUpdatedState.value
        set(value) { dataUpdatedState.value = value }


    /**
     * Number of blocked contacts from getIgnoreCnt; set to 0 after the whole block list is
     * cleared.
     */
    private val _preventedContractCountState = mutableStateOf(0)
    private val preventedContractCountState: MutableState<Int> get() = _preventedContractCountState
    var preventedContractCount: Int
        get() = preventedContractCountState.value
        set(value) { preventedContractCountState.value = value }

    /**
     * Saved company and school entries used to block matches. Re-login or updateFromUtil fill
     * them, and setSpecificCompanyRemoveAll empties them after a successful server call.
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
     * Editable copies of the six entries. initWorkInput copies the saved values in, so an editor
     * can change these without touching the saved fields.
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
     * Set when checkId returns a successful result for loginId during password recovery.
     */
    private val _checkIdSuccessState = mutableStateOf(false)
    private val checkIdSuccessState: MutableState<Boolean> get() = _checkIdSuccessState
    var checkIdSuccess: Boolean
        get() = checkIdSuccessState.value
        set(value) { checkIdSuccessState.value = value }

    /**
     * changePasswordApi sets one of these on success or on failure. The view model itself never
     * sets them back to false.
     */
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
    /**
     * Both are cleared at the start of checkPhoneNUmberForFindPassword.
     */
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
     * Shared alert for the results of clearing the block list, withdrawing and resetting a dormant
     * account.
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
     * Set by checkForUpdate only when the installed version is older. The app-data flows check it
     * after loading popups and do not log in while it is true.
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

    /**
     * Server version string that caused the last update alert.
     */
    private val _serverVersionStringState = mutableStateOf("")
    private val serverVersionStringState: MutableState<String> get() = _serverVersionStringState
    var serverVersionString: String
        get() = serverVersionStringState.value
        set(value) { serverVersionStringState.value = value }

    /**
     * Localized end date of an active community block. It is empty when checkBan finds no block or
     * its request fails.
     */
    private val _communityBlockDateState = mutableStateOf("")
    private val communityBlockDateState: MutableState<String> get() = _communityBlockDateState
    var communityBlockDate: String
        get() = communityBlockDateState.value
        set(value) { communityBlockDateState.value = value }

    /**
     * Fav-info dialog. It is filled from a server message by checkServerMessageLog or
     * checkDatingStyleFirst, and showFavInfoNextDay is later sent back by favServerMessageRead.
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
    private val showFirstDatingStyleState: MutableState<Boolean> get() = _showFirstDatingStyleState
    var showFirstDatingStyle: Boolean
        get() = showFirstDatingStyleState.value
        set(value) { showFirstDatingStyleState.value = value }

    /**
     * Title, message and button text for the first dating-style dialog. They are filled only when
     * that check succeeds; the button falls back to a default label.
     */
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
     * Visibility of the three popup kinds. checkPopupShow sets all three to false and then turns
     * on each kind that has a candidate.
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
     * Normal popup text; checkPopupShow clears it and then fills it from the chosen type-1 popup.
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
     * Chosen link popup. checkPopupShow assigns it only when a candidate qualifies and never
     * clears an older value, so read it together with showLinkPopup.
     */
    private val _linkPopupDataState = mutableStateOf<PopupDataModel?>(null)
    private val linkPopupDataState: MutableState<PopupDataModel?> get() = _linkPopupDataState
    var linkPopupData: PopupDataModel?
        get() = linkPopupDataState.value
        set(value) { linkPopupDataState.value = value }

    /**
     * Chosen event popup. Like the link popup, it is only replaced, never cleared, so
     * showEventPopup says whether it is current.
     */
    private val eventPopupDataState = mutableStateOf<PopupDataModel?>(null)
    var eventPopupData: PopupDataModel?
        get() = eventPopupDataState.value
        set(v) { eventPopupDataState.value = v }

    /**
     * In-memory copies of the stored popup sequence numbers. They are loaded again from
     * preferences at the start of every checkPopupShow.
     */
    private val popupNormalSeqState = mutableStateOf(0L)
    var popupNormalSeq: Long
        get() = popupNormalSeqState.value
        set(v) { popupNormalSeqState.value = v }

    private val popupLinkSeqState = mutableStateOf(0L)
    var popupLinkSeq: Long
        get() = popupLinkSeqState.value
        set(v) { popupLinkSeqState.value = v }

    private val popupEventSeqState = mutableStateOf(0L)
    var popupEventSeq: Long
        get() = popupEventSeqState.value
        set(v) { popupEventSeqState.value = v }

    /**
     * Dismissal flags, one per popup kind. A true flag hides a popup whose sequence equals the
     * stored one, but never a higher one.
     */
    private val popupNormalDontLookState = mutableStateOf(false)
    var popupNormalDontLook: Boolean
        get() = popupNormalDontLookState.value
        set(v) { popupNormalDontLookState.value = v }

    private val popupLinkDontLookState = mutableStateOf(false)
    var popupLinkDontLook: Boolean
        get() = popupLinkDontLookState.value
        set(v) { popupLinkDontLookState.value = v }

    private val popupEventDontLookState = mutableStateOf(false)
    var popupEventDontLook: Boolean
        get() = popupEventDontLookState.value
        set(v) { popupEventDontLookState.value = v }

    /**
     * Starts as "N", but checkPopupShow replaces it with the stored string, or an empty one when
     * nothing is stored, before reading it.
     */
    private val popupSevenDayState = mutableStateOf("N")
    var popupSevenDay: String
        get() = popupSevenDayState.value
        set(v) { popupSevenDayState.value = v }

    /**
     * Server popup list. Each app-data flow replaces it just before calling checkPopupShow.
     */
    private val popupDataState = mutableStateOf<List<PopupDataModel>>(arrayListOf())
    var popupData: List<PopupDataModel>
        get() = popupDataState.value
        set(v) { popupDataState.value = v }

    // 프로필 이미지
    private val profileImageState = mutableStateOf("")
    /**
     * Profile image address built during the event re-login; logout and withdraw clear it.
     */
    var profileImage: String
        get() = profileImageState.value
        set(v) { profileImageState.value = v }

    /**
     * Shown by getMatchReservationList when the server reports a reservation for the user.
     */
    private val showMatchReservationPopupState = mutableStateOf(false)
    var showMatchReservationPopup: Boolean
        get() = showMatchReservationPopupState.value
        set(value) { showMatchReservationPopupState.value = value }

    /**
     * True only from the start of markreadMatchReservation until getMatchReservationList gets a
     * response or the mark request throws.
     */
    private val showMRLoadingState = mutableStateOf(false)
    var showMRLoading: Boolean
        get() = showMRLoadingState.value
        set(v) { showMRLoadingState.value = v }

    /**
     * Filled from the msg and data of a successful match-reservation response; cleared to empty
     * and null otherwise.
     */
    private val matchReservationTargetIdState = mutableStateOf("")
    var matchReservationTargetId: String
        get() = matchReservationTargetIdState.value
        set(value) { matchReservationTargetIdState.value = value }

    private val matchReservationMessageInfoState = mutableStateOf<MatchReservationMessage?>(null)
    var matchReservationMessageInfo: MatchReservationMessage?
        get() = matchReservationMessageInfoState.value
        set(value) { matchReservationMessageInfoState.value = value }

    /**
     * Read-only StateFlow view over the private MutableStateFlow, so only the view model can
     * change the value.
     */
    private val _notificationData = MutableStateFlow<String?>(null)
    val notificationData: StateFlow<String?> = _notificationData.asStateFlow()

    init {
        loadLastLoginId()
        EventBus.getDefault().register(this)
    }

    /**
     * The unregister must match the register in init. EventBus keeps registered subscribers, so a
     * cleared view model left registered would keep getting events and stay in memory.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Any exception thrown while getAdminMessage starts its coroutines is
     * logged here instead of reaching EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateAdminEvent(event: BlindDateAdminEvent) {
        try {
            getAdminMessage()
        } catch (error: Exception) {
            DebugLogger.e(error.localizedMessage ?: "error onBlindDateAdminEvent")
        }
    }

//    사용자 정보 갱신하는 녀석
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateEstimateEvent(event: BlindDateEstimateEvent) {
        try {
            // Refreshes banners, app data, popups and the user record by logging in again with
            // stored credentials. The outer try only covers launching; failures inside the
            // coroutine are caught and logged by the inner try.
            viewModelScope.launch {
                try {
                    DebugLogger.e("check","retrofitService.bannerList")
                    // Banners are stored before the app data is fetched, so they refresh even when
                    // the rest of this sequence stops early.
                    val bannerListResponse = BoardService.retrofitService.bannerList()
                    DebugLogger.e("check","after set banner")
                    UserUtil.setBannerList(bannerListResponse?.banners)

                    DebugLogger.e("check","start app data")
                     val appDataResponse = PtmsService.retrofitService.getApplicationData()
                    DebugLogger.e("check","1053")
                    // Without app data, the refresh ends before the update check, popups and
                    // login.
                    if(appDataResponse == null){
                        DebugLogger.e("check","app data null")
                        return@launch
                    }
                    var tmpAndroidVersion : AppVersionDataModel? =null
                    DebugLogger.e("check","1055")
                    // Keeps the last entry whose version_type is android; when there are two such
                    // entries, the later one wins.
                    appDataResponse.versionData?.forEach {
                        if (it.version_type != null && it.version_type.equals("android")) {
                            tmpAndroidVersion = it
                        }
                    }
                    DebugLogger.e("check","1068")
                    // Only a required update (is_require == 1) with a version name is compared. A
                    // null or empty message falls back to the default notice.
                    if (tmpAndroidVersion != null && tmpAndroidVersion!!.version_name!= null && tmpAndroidVersion!!.is_require == 1 ) {
                        var message = "새로운 버전이 출시되었습니다."
                        if (tmpAndroidVersion!!.message != null && tmpAndroidVersion!!.message.length != 0) {
                            message = tmpAndroidVersion!!.message
                        }
                        checkForUpdate(tmpAndroidVersion!!.version_name, message!!)
                    }
                    DebugLogger.e("check","1078")
                    // 팝업 데이터 가져오는 곳
                    if (appDataResponse.popupData != null) {
                        // Replaces the popup list with a new list holding the server's entries
                        // before checkPopupShow reads it.
                        popupData = emptyList()
                        popupData += appDataResponse.popupData!!
                        checkPopupShow()
                    }

                    DebugLogger.e("check","1086")
                    // A pending update alert stops the sequence here, so the user is not logged in
                    // on the outdated version.
                    if (showUpdateAlert) {
                        DebugLogger.e("check","showUpdateAlert true")
                        return@launch
                    }
                    // 저장된 계정 정보로 다시 로그인
                    val app = BlindDateApplication.getInstance()
                    // Falls back to 1.0.0 when there is no Application instance.
                    val appVersion =
                        app?.let { getAppVersion(it) } ?: "1.0.0"
                // Stored hash and id from default preferences; missing values are passed to login
                // as null.
                val hashedPassword = PreferenceManager.getDefaultSharedPreferences(app)
                    .getString(CommonConstant.HASHED_PASSWORD, null)
                val loginId = PreferenceManager.getDefaultSharedPreferences(app)
                    .getString(
                        CommonConstant.LOGIN_ID,
                        null
                    )
                PreferenceManager.getDefaultSharedPreferences(
                    app
                ).getString(CommonConstant.DUMMY_PASSWORD, null)
                DebugLogger.e("check","login start")
                    val osVersion = getOSVersion()
                    // Logs in directly with join type normal, platform ANDROID and an empty push
                    // key, without going through loginUser.
                    val loginResponse = PtmsService.retrofitService
                        .login(
                            "normal",
                            loginId,
                            hashedPassword,
                            "ANDROID",
                            osVersion,
                            appVersion,
                            ""
                        )
                loginResponse?.let {
                    // The response is applied only when it carries a user id; otherwise the user
                    // state stays as it was.
                    if(it.userData?.user_id != null){
                        UserUtil.setLoginUserDataModel(loginResponse.userData)
                        // The image address is the fixed download prefix followed by the user's
                        // img value, or the prefix alone when img is null.
                        profileImage = "https://server.example:18114/download/" + (it.userData.img ?: "")
                        DebugLogger.e("login", "profileImage:" + profileImage)
                        // If fileList cannot be copied, the error is dropped so the rest of the
                        // user data still gets applied.
                        try { UserUtil.setFileList(ArrayList(loginResponse.fileList)) } catch (_: Exception) { }
                        useMatch = loginResponse.userData.use_match
                        UserUtil.setUseMatch(useMatch)
                        // same_company == 1 gives true; any other value, including 0, gives false.
                        sameCommpanyPrevent =
                            if (loginResponse.userData.same_company == 1) true else false
                        DebugLogger.e(
                            "sameCommpanyPrevent",
                            " 289 sameCommpanyPrevent:" + sameCommpanyPrevent
                        )
                        // UserUtil gets the block settings before the local fields are written, so
                        // both end up holding the same six values.
                        UserUtil.setMatchPrevent(
                            sameCommpanyPrevent,
                            loginResponse.userData.work1, loginResponse.userData.work2
                            , loginResponse.userData.work3, loginResponse.userData.school1
                            , loginResponse.userData.school2, loginResponse.userData.school3
                        )
                        work1 = loginResponse.userData.work1 ?: ""
                        work2 = loginResponse.userData.work2 ?: ""
                        work3 = loginResponse.userData.work3 ?: ""
                        school1 = loginResponse.userData.school1 ?: ""
                        school2 = loginResponse.userData.school2 ?: ""
                        school3 = loginResponse.userData.school3 ?: ""
                        // Example: only school2 filled gives true; all six empty gives false.
                        if (work1.length > 0 || work2.length > 0
                            || work3.length > 0 || school1.length > 0
                            || school2.length > 0 || school3.length > 0
                        ) {
                            specificSchoolAndCompanyPrevent = true
                        } else {
                            specificSchoolAndCompanyPrevent = false
                        }
                        // Writes status only when the server value differs from the current one.
                        it.userData.status.let{
                            if(status != it){
                                status = it
                            }
                        }
                        DebugLogger.e("check","do not enter here")
                    }
                }
                } catch (error: Exception) {
                    DebugLogger.e("login", error)
                }

            }
        } catch (_: Exception) {
        }
    }
    /**
     * Copies the saved company and school values into the tmp editing fields, so an editor opened
     * after this call starts from what is saved.
     */
    fun initWorkInput(){
        tmpWork1 = work1
        tmpWork2 = work2
        tmpWork3 = work3
        tmpSchool1 = school1
        tmpSchool2 = school2
        tmpSchool3 = school3
    }

    /**
     * Shows the fav-info dialog only when the call returns a successful result with a non-empty
     * message. A missing title or button text gets a default label, and a missing URL or next-day
     * value becomes empty. Errors are ignored.
     */
    fun checkServerMessageLog() {
        viewModelScope.launch {
            try {
                DebugLogger.e("UserUtil.getLoginUserId():" + UserUtil.getLoginUserId())
                val postResult = PtmsService.retrofitService.checkSeverMessageLogFav(UserUtil.getLoginUserId())
                if (postResult?.isResult() == true) {
                    postResult.message?.let {
                        if (it.length > 0) {
                            showFavInfo = true
                            showFavInfoMessage = postResult.message ?: ""
                            showFavInfoTitle = postResult.title ?: "알림"
                            showFavInfoConfirmButton = postResult.confirmButton ?: "확인"
                            showFavInfoCancelButton = postResult.cancelButton ?: "취소"
                            showFavInfoConfirmUrl = postResult.confirmUrl ?: ""
                            showFavInfoNextDay = postResult.nextDay ?: ""
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Reports the fav message as read and passes showFavInfoNextDay. That value is filled by a
     * previous fav-info check and is empty before one. Errors are ignored.
     */
    fun favServerMessageRead() {
        viewModelScope.launch {
            try {
                DebugLogger.e("UserUtil.getLoginUserId():" + UserUtil.getLoginUserId())
                PtmsService.retrofitService.updateServerMessage(UserUtil.getLoginUserId(), "fav", showFavInfoNextDay)
            } catch (e: Exception) {

            }
        }
    }

    // 읽지 않은 알림 수 확인
    fun getUnreadLogactionFromServer() {
        // Updates unreadLog from the server's unread count; a null response or error leaves the
        // old count.
        viewModelScope.launch {
            try {
                val countResult = BoardService.retrofitService.getUnreadCount(UserUtil.getLoginUserId())
                countResult?.let { result ->
                    unreadLog = result.unreadCount
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Version name of the given context's package, or 1.0.0 when the package info has none.
     */
    fun getAppVersion(context: Context): String {
        val packageInfo: PackageInfo? = context.packageManager.getPackageInfo(context.packageName, 0)
        return packageInfo?.versionName ?: "1.0.0"
    }

    /**
     * The platform release string, for example "14", sent as the OS version at login.
     */
    fun getOSVersion(): String {
        return Build.VERSION.RELEASE!!
    }

    /**
     * Chooses the password to send. A stored hash wins over typed text; otherwise the typed
     * password is hashed with SHA-256 and Base64-encoded; with neither, an empty string is sent.
     * The request itself runs in loginUser inside viewModelScope.
     */
    fun login(loginIdInput: String, passwordInput: String?, hashedPassword: String?, context: Context?) {
        var appVersion = "1.0.0"
        var pushKey = ""
        // Without a context, the app version stays 1.0.0 and the push key stays empty.
        if (context != null) {
            appVersion = getAppVersion(context)
            PreferenceManager.getDefaultSharedPreferences(context).getString("push_key", null)?.let {
                pushKey = it
            }
        }

        // A missing push key does not stop the login; it is only printed.
        if (pushKey == "") {
            println("pushkey is nil")
        }

        var loginPassword: String = ""
        if (hashedPassword != null) {
            loginPassword = hashedPassword
        } else if (passwordInput != null) {
            // Example: any typed password gives a 32-byte digest, which encodes to a 44-character
            // Base64 string ending in one '='.
            val hash = hashedStringData(passwordInput)
            if (hash != null) {
                encode64Byte(hash)?.let {
                    loginPassword = it
                }
            }
        }

        var loginJson = mutableMapOf<String, String?>()
        loginJson["joinType"] = "normal"
        loginJson["loginId"] = loginIdInput
        loginJson["password"] = loginPassword
        loginJson["osType"] = "ANDROID"
        loginJson["osVersion"] = getOSVersion()
        loginJson["appVersion"] = appVersion
        loginJson["pushKey"] = pushKey

        viewModelScope.launch {
            loginUser(
                loginIdInput,
                loginPassword,
                appVersion = appVersion,
                pushKey = pushKey,
                context = context,
                passwordInput = passwordInput
            )
        }
    }

    /**
     * Auto-login from stored values. It runs only when the hash, id and dummy password are all
     * present and non-empty and the stored status is 55 or 100; with no stored status, the default
     * of 10 stops it.
     */
    fun loadBeforeData(context: Context?) {
        val hashedPassword =
            context?.let {
                PreferenceManager.getDefaultSharedPreferences(it)
                    .getString(CommonConstant.HASHED_PASSWORD, null)
            }
        val loginId = context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .getString(CommonConstant.LOGIN_ID, null)
        }
        val dummyPassword = context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .getString(CommonConstant.DUMMY_PASSWORD, null)
        }
        val lastStatus = context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .getInt(CommonConstant.LAST_STATUS, 10)
        }

        // 자동로그인
        hashedPassword?.let {
            loginId?.let {
                dummyPassword?.let {
                    if (hashedPassword.length > 0 && loginId.length > 0 && dummyPassword.length > 0 && (lastStatus == 55 || lastStatus == 100)) {
                        // Copies the stored id and dummy password into the input fields. login
                        // then sends the stored hash, because a non-null hash takes priority over
                        // the dummy text.
                        this.loginId = loginId
                        this.password = dummyPassword
                        login(
                            loginIdInput = this.loginId,
                            passwordInput = this.password,
                            hashedPassword = hashedPassword,
                            context = context
                        )
                    }
                }
            }
        }
    }

    /**
     * A reset request (needInit) is skipped only while a load is running, and it turns paging back
     * on. A normal request is also skipped once paging has ended.
     */
    fun loadMoreLogAction(needInit: Boolean = false) {
        if (needInit) {
            if (isLoading) return
            this.canLoadMorePages = true
        } else if (isLoading || !canLoadMorePages) {
            return
        }
        isLoading = true

        // A reset starts again from page 1 with an empty list before the request is sent.
        if (needInit) {
            this.currentPage = 1
            this.logActionList = listOf()
        }

        // Without a logged-in user id there is nothing to page, so loading stops and paging ends.
        if (UserUtil.getLoginUserId() == null || UserUtil.getLoginUserId().isEmpty()) {
            this.isLoading = false
            this.canLoadMorePages = false
            return
        }

        viewModelScope.launch {
            try {
                // Asks for the current page with pageSize rows for the logged-in user.
                val newLogActionList = BoardService.retrofitService.getLogList(UserUtil.getLoginUserId(), this@LoginUserModel.currentPage, this@LoginUserModel.pageSize)

                // Example with pageSize 30: 30 rows are appended and paging continues; 12 rows are
                // appended and paging ends; an empty or null page ends paging.
                if (newLogActionList?.isNotEmpty() == true) {
                    this@LoginUserModel.logActionList = this@LoginUserModel.logActionList + newLogActionList
                    this@LoginUserModel.canLoadMorePages =
                        newLogActionList.size >= this@LoginUserModel.pageSize
                } else {
                    this@LoginUserModel.canLoadMorePages = false
                }
                // The page number goes up even for an empty page. An exception skips this line, so
                // the next call asks for the same page again.
                this@LoginUserModel.currentPage += 1
            } catch (e: Exception) {
                DebugLogger.e("loadMoreLogAction", e.localizedMessage ?: "error loadMoreLogAction")
            }
            // Cleared after success and after a caught error alike, so the next load can start.
            this@LoginUserModel.isLoading = false
        }
    }

    /**
     * Swaps the row whose id matches for its copyAsRead version inside a new list. A null id
     * returns early, and no match leaves the content as it was.
     */
    fun markReadItem(itemId: Long?) {
        if (itemId == null) return

        this.logActionList = this.logActionList.map {
            var action = it
            if (itemId?.let { id -> it.id == id } == true) {
                action = it.copyAsRead()
            }
            action
        }
    }

    // 모두 읽음
    fun markAllReadItem() {
        // Does not change rows locally; it reloads the log list from page 1.
        this.loadMoreLogAction(needInit = true)
    }

    /**
     * Rows with unread == 0 need no request. Otherwise it takes the shared busy flag before
     * launching readItemRequest, so a second action in the meantime gets the busy alert.
     */
    fun readItem(item: LogAction) {
        if (item.unread == 0) return

        if (isLogActionMethodProgress) {
            showLogActionMethodAlert = true
            logActionMethodAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        isLogActionMethodProgress = true

        viewModelScope.launch {
            readItemRequest(item)
        }
    }

    /**
     * Once the server answers mark-all with a non-null result, the list is reloaded from page 1.
     * The busy flag is cleared afterwards, whether the call succeeded, returned null or threw.
     */
    fun markAll() {

        if (isLogActionMethodProgress) {

            showLogActionMethodAlert = true
            logActionMethodAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return

        }
        editMode = false
        isLogActionMethodProgress = true

        viewModelScope.launch {
            try {
                val result = BoardService.retrofitService.markAllRead(UserUtil.getLoginUserId())
                if (result != null) {
                    // loadMoreLogAction checks isLoading, not the busy flag, so the reload starts
                    // even though the busy flag is still set here.
                    markAllReadItem()
                }
            } catch (e: Exception) {
                DebugLogger.e("markAll", e.localizedMessage ?: "error markAll")
            }
            isLogActionMethodProgress = false
        }

    }



    /**
     * Takes the shared busy flag and deletes one row through doDeleteItemTask; while the flag is
     * held, it shows the busy alert instead.
     */
    fun doDeleteItem(itemId: Long) {
        if (isLogActionMethodProgress) {
            showLogActionMethodAlert = true
            logActionMethodAlertMessage = "다른 작업이 진행 중입니다. 잠시 후 다시 시도해 주세요."
            return
        }
        isLogActionMethodProgress = true
        viewModelScope.launch {
            doDeleteItemTask(itemId)
        }
    }

    /**
     * Drops the rows with this id from the local list; when none match, the content is unchanged.
     */
    fun removeItem(itemId: Long) {
        logActionList = logActionList.filter { it.id != itemId }
    }

    /**
     * The busy flag is taken before the selection is checked, so the empty-selection branch has to
     * release it again.
     */
    fun doDelete() {
        if (isLogActionMethodProgress) {
            showLogActionMethodAlert = true
            logActionMethodAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        isLogActionMethodProgress = true
        // Example: selection {3, 8} gives "3,8" in the set's iteration order; an empty selection
        // gives "".
        val ids = logActionSelection.joinToString(",")
        if (ids.isEmpty()) {
            showLogActionMethodAlert = true
            logActionMethodAlertMessage = "선택된 항목이 없습니다."
            isLogActionMethodProgress = false
            return
        }
        viewModelScope.launch {
            doDeleteTask(ids)
        }
    }

    /**
     * Refuses with an expired-request alert when createdTime fails DateUtil's seven-day check; a
     * null createdTime skips the check.
     */
    fun goProfile(
        title: String,
        targetId: String,
        createdTime: String?,
        option3: String?
    ) {
        if (createdTime != null) {
            if (DateUtil.getShared().checkServerDateSevenDayValid(createdTime).not()) {
                showLogActionMethodAlert = true
                logActionMethodAlertMessage = "만료된 요청입니다. 프로필 조회를 할 수 없습니다."
                return
            }
        }
        // Every profile argument is filled before isGoToProfileEnabled becomes true.
        goToProfileTargetUserId = targetId
        goToProfileHasProfile = 1
        goToProfileHideFavWhenHighscore = true
        // The approval title keeps the bottom like and exchange controls visible. Any other title
        // hides them and marks the exchange as received.
        if (title == "프로필 교환 승인") {
            goToProfileHideBottomLike = false
            goToProfileHideShowProfileExchange = false
            goToProfileIsReceivedProfileExchange = false
        } else {
            goToProfileHideBottomLike = true
            goToProfileHideShowProfileExchange = true
            goToProfileIsReceivedProfileExchange = true
        }
        // Only profile exchange requests and approvals pass the extra option on
        goToProfileExtraOption3 =
            if (title == "프로필 교환 신청" || title == "프로필 교환 승인") option3 else null
        isGoToProfileEnabled = true
    }

    // load Banner
    fun loadBannerList() {
        // Loads banners through loadBannerListTask in viewModelScope.
        viewModelScope.launch {
            loadBannerListTask()
        }
    }

    /**
     * Takes the avoid busy flag, then sends the chosen value through setSameCommapnyPreventTask;
     * while the flag is held, it shows the busy alert.
     */
    fun setSameCommapnyPrevent(value: Int, context: Context) {
        if (avoidProgress) {
            showAvoidAlert = true
            showAvoidAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        avoidProgress = true
        val postData: MutableMap<String, String> = LinkedHashMap()
        postData["userId"] = UserUtil.getLoginUserId()
        postData["set"] = value.toString()
        try {
            viewModelScope.launch {
                setSameCommapnyPreventTask(value, context)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Clears the server-side list by sending six empty strings. Only when isResult is true does it
     * empty the local fields and UserUtil, so a failed call leaves them as they were.
     */
    fun setSpecificCompanyRemoveAll() {
        if (avoidProgress) {
            showAvoidAlert = true
            showAvoidAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        avoidProgress = true
        viewModelScope.launch {
            val response = try {
                PtmsService.retrofitService.addAdditionalIgnore(
                    userId = UserUtil.getLoginUserId(),
                    work1 = "",
                    work2 = "",
                    work3 = "",
                    school1 = "",
                    school2 = "",
                    school3 = ""
                )
            } catch (e: Exception) {
                null
            }
            // Released before the result is looked at, so it is freed on success, on failure and
            // after a thrown error (which turns the response into null).
            avoidProgress = false
            if (response != null && response.isResult == true) {
                specificSchoolAndCompanyPrevent = false
                work1 = ""
                work2 = ""
                work3 = ""
                school1 = ""
                school2 = ""
                school3 = ""
                return@launch UserUtil.setMatchPrevent(
                    sameCommpanyPrevent,
                    work1,
                    work2,
                    work3,
                    school1,
                    school2,
                    school3
                )
            }

        }
    }

    /**
     * Takes the avoid busy flag and saves the six entries through setSpecificCompanyPreventTask.
     */
    fun setSpecificCompanyPrevent(
        com1: String,
        com2: String,
        com3: String, sch1: String, sch2: String, sch3: String
    ) {
        if (avoidProgress) {
            showAvoidAlert = true
            showAvoidAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        avoidProgress = true
        dataUpdated = false
        viewModelScope.launch {
            setSpecificCompanyPreventTask(com1, com2, com3, sch1, sch2, sch3)
        }
    }

    /**
     * Clears every blocked contact on the server; success and failure each end in the common
     * alert.
     */
    fun removeContractPrevent() {
        if (avoidProgress) {
            showAvoidAlert = true
            showAvoidAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        avoidProgress = true
        viewModelScope.launch {
            val response = try {
                PtmsService.retrofitService.clearIgnoreList(UserUtil.getLoginUserId())
            } catch (e: Exception) {
                null
            }
            // The busy flag is cleared before getRefuseCount runs below. Otherwise getRefuseCount
            // would see it set and show the busy alert instead of refreshing the count.
            avoidProgress = false
            if (response != null && response.isResult == true) {
                preventedContractCount = 0
                preventContract = false
                showCommonAlertMessage = "모든 차단된 연락처가 해제되었습니다."
                showCommonAlert = true
                getRefuseCount()
            } else {
                showCommonAlertMessage = "차단된 연락처 해제에 실패하였습니다. 다시 시도해주세요"
                showCommonAlert = true
            }
        }
    }

    /**
     * Takes the avoid busy flag and hands the value to registerContractPreventTask.
     */
    fun registerContractPrevent(value: String) {
        if (avoidProgress) {
            showAvoidAlert = true
            showAvoidAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        avoidProgress = true
        viewModelScope.launch {
            registerContractPreventTask(value)
        }
    }

    /**
     * Copies the same-company flag and the six entries from UserUtil, then works out
     * specificSchoolAndCompanyPrevent from them.
     */
    fun updateFromUtil() {
        sameCommpanyPrevent = UserUtil.sameWorkisPrevented()
        DebugLogger.e("sameCommpanyPrevent","update form util sameCommpanyPrevent:"+ sameCommpanyPrevent)
        work1 = UserUtil.getWork1()
        work2 = UserUtil.getWork2()
        work3 = UserUtil.getWork3()
        school1 = UserUtil.getSchool1()
        school2 = UserUtil.getSchool2()
        school3 = UserUtil.getSchool3()
        if (work1.isNotEmpty() || work2.isNotEmpty() || work3.isNotEmpty() ||
            school1.isNotEmpty() || school2.isNotEmpty() || school3.isNotEmpty()
        ) {
            specificSchoolAndCompanyPrevent = true
        } else {
            specificSchoolAndCompanyPrevent = false
        }
    }

    /**
     * A network error releases the flag and keeps the old count. When isResult is true, the count
     * is stored and preventContract follows it: a count of 3 gives true, 0 gives false.
     */
    fun getRefuseCount() {
        if (avoidProgress) {
            showAvoidAlert = true
            showAvoidAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        avoidProgress = true
        viewModelScope.launch {
            val response = try {
                PtmsService.retrofitService.getIgnoreCnt(UserUtil.getLoginUserId())
            } catch (e: Exception) {
                avoidProgress = false
                return@launch
            }
            try {
                if (response != null && response.isResult == true) {
                    preventedContractCount = response.count
                    preventContract = preventedContractCount > 0
                }
            } catch (e: Exception) {

            }
            avoidProgress = false

        }
    }



    /**
     * Sends the SHA-256 and Base64 form of the password field for loginId. If hashing yields
     * nothing, the data is empty and the failure flag is set without a request. A null response,
     * an unsuccessful result or a thrown request also set failPasswordChanged.
     */
    fun changePasswordApi() {
        val arg: MutableMap<String, String> = LinkedHashMap()
        arg["loginId"] = loginId
        arg["joinType"] = "normal"


        val byteArray = hashedStringData(password)
        if (byteArray != null) {
            arg["data"] = encode64Byte(byteArray) ?: ""
        }
        if (arg["data"].isNullOrEmpty().not()) {
            viewModelScope.launch {
                try {
                    val result = PtmsService.retrofitService.resetData(
                        loginId,
                        "normal",
                        arg["data"]
                    )
                    try {
                        if (result != null) {
                            if (result.isResult) {
                                passwordChanged = true
                            } else {
                                failPasswordChanged = true
                            }
                        } else {
                            failPasswordChanged = true
                        }
                    } catch (e: Exception) {

                    }
                } catch (e: Exception) {
                    failPasswordChanged = true
                }
            }
        } else {


            failPasswordChanged = true
        }
    }

    /**
     * Runs checkAuthStatusRequest in viewModelScope and passes the caller's callback straight
     * through.
     */
    fun checkAuthStatus(callback : (authStatus: Int, state: Int, denyCount: Int, status: String, isPermission: Boolean) -> Unit) {
        viewModelScope.launch {
            checkAuthStatusRequest(callback)
        }
    }

    /**
     * Clears the login and recovery flags, then checks whether the entered loginId is accepted by
     * checkId. Success sets checkIdSuccess; a null or unsuccessful result sets loginIdError.
     */
    fun checkPhoneNUmberForFindPassword() {
        loginErrorMessage = ""
        loginIdError = false
        passwordError = false
        isLoginError = false
        userStatus = -1
        checkIdSuccess = false
        findPasswordAuthFail = false
        findPasswordAuthSuccess = false
        val arg: MutableMap<String, String> = LinkedHashMap()
        arg["loginId"] = loginId
        arg["joinType"] = "normal"
        viewModelScope.launch {
            try {

                val result = PtmsService.retrofitService.checkId(loginId, "normal")
                try {
                    if (result != null) {
                        if (result.isResult) {
                            checkIdSuccess = true
                        } else {
                            loginIdError = true
                        }
                    } else {
                        loginIdError = true
                    }
                } catch (e: Exception) {

                }
                isLoginLoading = false
            } catch (e: Exception) {
                isLoginLoading = false
            }
        }
    }

    /**
     * Asks the application for a push token when none is stored, then loads the update notice and
     * popups. Unlike the auto-login flow, it never logs in.
     */
    fun getAppData(context: Context? = null) {
        if (context != null) {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val pushKey = sharedPref.getString("push_key",null)
            if (pushKey == null) {
                BlindDateApplication.getInstance().getToken()
            }
        }
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.getApplicationData()
                if (result != null) {
                    // Takes the last android entry, the same choice as the other two app-data
                    // flows.
                    val appUpdateData = result.versionData?.lastOrNull { it.version_type == "android" }
                    if (appUpdateData?.version_name != null) {
                        if( appUpdateData.is_require == 1) {
                            // A null or empty server message falls back to the default notice.
                            val message = if (appUpdateData.message.isNullOrEmpty()) "새로운 버전이 출시되었습니다." else appUpdateData.message
                            checkForUpdate(appUpdateData.version_name, message!!)
                        }
                    }
                    if (result.popupData != null) {
                        popupData = emptyList()
                        popupData = popupData + (result.popupData!!)
                        checkPopupShow()
                    }
                }
            } catch(exception: Exception) {

            }
        }
    }

    /**
     * Looks for an active community block for the user and publishes its end date, or clears the
     * date.
     */
    fun checkBan(){
        viewModelScope.launch {

            var isFuture = false
            try {
                val result = BoardService.retrofitService.checkBan(UserUtil.getLoginUserId())
                if( result != null ){
                    if(result.size > 0 ) {
                        var date : Date? = null
                        result.forEach {
                            // Replaces the candidate with this entry's block_end whenever
                            // UtilDate.isDateFuture accepts it against the current candidate.
                            if( UtilDate.isDateFuture(it.block_end,date ) ) {
                                date = UtilDate.getDate(it.block_end)
                            }
                        }
                        // Only a candidate later than now is shown. The early return keeps the
                        // clearing step below from erasing it.
                        if( date != null && ( date!!.time > System.currentTimeMillis()) ) {
                            val blockDate = UtilDate.getLocalizedDate(date)
                            communityBlockDate = blockDate
                            return@launch
                        }
                    }
                }
            }catch (e : Exception){
                e.message?.let { DebugLogger.e("checkBan",it) }
            }
            // Reached when there are no blocks, none in the future, or the request fails, so the
            // block date ends up empty.
            if (!isFuture) {
                communityBlockDate = ""
            }
        }
    }

    /**
     * Starts the unread-count and ban checks, then loads admin messages. The match-reservation
     * popup is asked for only when there are no admin messages.
     */
    fun getAdminMessage(){
        // Each of these starts its own coroutine, so they run alongside the admin message request
        // below.
        getUnreadLogactionFromServer()
        checkBan()
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.adminMessageList(UserUtil.getLoginUserId())
                if (result != null) {
                    if( result.messageList != null) {
                        // A non-empty list shows the admin messages and skips the
                        // match-reservation check; a null response, a null list or an empty list
                        // falls through to it.
                        if(result.messageList!!.isNotEmpty()) {
                            adminMessageList = result.messageList!!
                            isShowAdminMessage = true
                            DebugLogger.e("admin message has data" + adminMessageList.size)
                        } else {
                            DebugLogger.e("admin message is empty")
                            getMatchReservationList()
                        }
                    } else {
                        DebugLogger.e("admin message is empty")

                        getMatchReservationList()
                    }
                } else {
                    DebugLogger.e("admin message is empty")
                    getMatchReservationList()
                }
            } catch (e: Exception) {
                // After a failed admin request the reservation check is still tried, and its own
                // errors are dropped.
                try {
                    getMatchReservationList()
                } catch (_: Exception) {
                }
            }
        }
    }


    /**
     * Suspends for the request, and its exceptions reach the caller. A response clears
     * showMRLoading. A result of true fills the target and message and opens the popup; anything
     * else clears them.
     */
    suspend fun getMatchReservationList(){
        val result = PtmsService.retrofitService.getMatchReservationList(UserUtil.getLoginUserId())
        showMRLoading = false
        if( result != null && result.result == true ) {
            matchReservationTargetId = result.msg ?: ""
            matchReservationMessageInfo = result.data
            showMatchReservationPopup = true
        } else {
            matchReservationTargetId = ""
            matchReservationMessageInfo = null
        }
    }



    //auto login
    fun getAppDataWithAutologin(context: Context) {
        // Auto-login at start: requests a push token if none is stored, refreshes banners and app
        // data, checks for updates and popups, then logs in unless an update alert is pending.
        if (PreferenceManager.getDefaultSharedPreferences(context).getString("push_key",null) == null) {
            BlindDateApplication.getInstance().getToken()
        }

        viewModelScope.launch {
            try {
                DebugLogger.e("check", "retrofitService.bannerList")
                val bannerDataResponse = BoardService.retrofitService.bannerList()
                DebugLogger.e("check", "after set banner")
                UserUtil.setBannerList(bannerDataResponse?.banners)
                DebugLogger.e("check", "start app data")
                val applicationData = PtmsService.retrofitService.getApplicationData()
                DebugLogger.e("check", "1053")
                if (applicationData != null) {
                    DebugLogger.e("check", "1055")
                    // findLast picks the last android entry, as the other flows do.
                    val targetVersionData = applicationData.versionData?.findLast { it.version_type == "android" }
                    DebugLogger.e("check", "1068")
                    val targetVersionName = targetVersionData?.version_name
                    if (targetVersionData != null && targetVersionName != null) {
                        if (targetVersionData.is_require == 1) {
                        val updateMessage = if(targetVersionData.message == null || targetVersionData.message!!.isEmpty()) {"새로운 버전이 출시되었습니다."} else {targetVersionData .message!!}
                            checkForUpdate(targetVersionName,updateMessage)
                        }
                    }
                    DebugLogger.e("check", "1078")
                    applicationData.popupData?.let {
                        popupData = emptyList()
                        popupData = popupData + it
                        checkPopupShow()
                    }
                    DebugLogger.e("check", "1086")
                    // Login runs only when no update alert was raised above.
                    if (!showUpdateAlert) {
                        val hashedPasswordFromPreferences = PreferenceManager.getDefaultSharedPreferences(context).getString(CommonConstant.HASHED_PASSWORD, null)
                        val loginIdFromPreferences = PreferenceManager.getDefaultSharedPreferences(context).getString(CommonConstant.LOGIN_ID, null)
                        val passwordFromPreferences = PreferenceManager.getDefaultSharedPreferences(context).getString(CommonConstant.DUMMY_PASSWORD, null)
                        val lastStatusFromPreferences = PreferenceManager.getDefaultSharedPreferences(context).getInt(CommonConstant.LAST_STATUS, 10)
                        // Stored values replace the input fields only when present; otherwise the
                        // current text is kept.
                        if (loginIdFromPreferences != null) {
                            loginId = loginIdFromPreferences
                        }
                        if (passwordFromPreferences != null) {
                            password = passwordFromPreferences
                        }
                        DebugLogger.e("check", "login start")
                        // A null stored hash makes login hash the password field instead.
                        login(loginId,password,hashedPasswordFromPreferences,context)
                    } else {
                        DebugLogger.e("check", "showUpdateAlert true")
                        // isLoginError is set on every path that ends without logging in: a
                        // pending update, missing app data, or an exception.
                        isLoginError = true
                    }
                } else {
                    DebugLogger.e("check", "app data null")
                    isLoginError = true
                }
            } catch (e: Exception) {
                isLoginError = true
            }
        }
    }

    //update
    private fun isUpdateAvailable(currentVersion: String, serverVersion: String): Boolean {
        // Splits on dots and drops parts that are not whole numbers, so "1.2-beta" becomes [1].
        val currentParts = currentVersion.split(".").mapNotNull { it.toIntOrNull() }
        val serverParts = serverVersion.split(".").mapNotNull { it.toIntOrNull() }

        // Compares parts pairwise up to the shorter length. Example: current 1.2.10 and server 1.3
        // give true at the second part, since 3 > 2.
        for ((currentPart, serverPart) in currentParts.zip(serverParts)) {
            if (serverPart > currentPart) {
                return true
            } else if (serverPart < currentPart) {
                return false
            }
        }

        // All shared parts are equal, so a longer server version counts as newer: 1.2 against
        // 1.2.1 gives true, while 1.2.0 against 1.2 gives false.
        return serverParts.size > currentParts.size
    }
    /**
     * Raises the update alert only when the installed version is older. Example: message M,
     * installed 1.2.0 and server 1.3.0 give "M\n1.2.0 -> 1.3.0".
     */
    fun checkForUpdate(serverVersion: String,message : String) {
        val currentVersion = getCurrentVersion()
        if (currentVersion != null && isUpdateAvailable(currentVersion, serverVersion)) {
            showUpdateAlert = true
            serverVersionString = serverVersion
            showUpdateMessage = message + "\n" + currentVersion + " -> " + serverVersion
        }
    }
    /**
     * Returns null when the package is not found or has no version name; checkForUpdate then
     * raises no alert.
     */
    private fun getCurrentVersion(): String? {
        return try {
            val packageInfo = getApplication<Application>().packageManager.getPackageInfo(getApplication<Application>().packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    //popup
    @Throws(ParseException::class)
    fun checkPopupShow() {
        // Normal popups are stored under keys spelled popupNomal*; saving uses the same spelling,
        // so both sides must change together.
        popupNormalSeq = loadFromPreferences("popupNomalSeq", 0L) as Long
        popupLinkSeq = loadFromPreferences("popupLinkSeq", 0L) as Long
        popupEventSeq = loadFromPreferences("popupEventSeq", 0L) as Long
        popupNormalDontLook = loadFromPreferences("popupNomalDontLook", false) as Boolean
        popupLinkDontLook = loadFromPreferences("popupLinkDontLook", false) as Boolean
        popupEventDontLook = loadFromPreferences("popupEventDontLook", false) as Boolean
        popupSevenDay = loadFromPreferences("popupSevenDay", "") as String

        // An empty stored date never hides event popups. Otherwise, event popups stay dismissed
        // while the stored date is still in the future.
        if (popupSevenDay.isEmpty()) {
            popupEventDontLook = false
        } else {
            popupEventDontLook = !shouldShowContent()
        }

        // The visible popup state is reset before the choice is made again, so only popups that
        // qualify now are shown.
        showNormalPopup = false
        showNormalPopupTitle = ""
        showNormalPopupMessage = ""
        showLinkPopup = false
        showEventPopup = false

        // Long.MAX_VALUE marks "no candidate yet"; each kind keeps the smallest qualifying pn_seq.
        var latestNormalSeq = Long.MAX_VALUE
        var latestLinkSeq = Long.MAX_VALUE
        var latestEventSeq = Long.MAX_VALUE

        // Example: stored normal seq 3, not dismissed, type-1 popups 2, 4 and 6. 2 fails because
        // it is below 3, 4 and 6 qualify, and 4 is kept. On the next run 4 shows again, and after
        // a dismissal 6 is chosen.
        for (popup in popupData) {
            when (popup.pn_type) {
                1 -> {
                    if (shouldShowPopup(popupNormalSeq, popup.pn_seq, popupNormalDontLook) && popup.pn_seq < latestNormalSeq) {
                        latestNormalSeq = popup.pn_seq
                        showNormalPopupTitle = popup.pn_title ?: ""
                        showNormalPopupMessage = popup.pn_message ?: ""
                    }
                }
                2 -> {
                    if (shouldShowPopup(popupLinkSeq, popup.pn_seq, popupLinkDontLook) && popup.pn_seq < latestLinkSeq) {
                        latestLinkSeq = popup.pn_seq
                        linkPopupData = popup
                    }
                }
                3 -> {
                    if (shouldShowPopup(popupEventSeq, popup.pn_seq, popupEventDontLook) && popup.pn_seq < latestEventSeq) {
                        latestEventSeq = popup.pn_seq
                        eventPopupData = popup
                    }
                }
            }
        }

        // Saving the chosen seq and a cleared dismissal flag lets the same popup show again until
        // it is dismissed.
        if (latestNormalSeq != Long.MAX_VALUE) {
            showNormalPopup = true
            popupNormalDontLook = false
            popupNormalSeq = latestNormalSeq
            saveToPreferences("popupNomalSeq", popupNormalSeq)
            saveToPreferences("popupNomalDontLook", false)
        }
        // The link choice is stored the same way; only the preference copy of its dismissal flag
        // is reset here.
        if (latestLinkSeq != Long.MAX_VALUE) {
            showLinkPopup = true
            saveToPreferences("popupLinkSeq", latestLinkSeq)
            saveToPreferences("popupLinkDontLook", false)
        }
        // The event choice also clears the stored date, so a new event is not hidden by an older
        // date.
        if (latestEventSeq != Long.MAX_VALUE) {
            showEventPopup = true
            saveToPreferences("popupEventSeq", latestEventSeq)
            saveToPreferences("popupEventDontLook", false)
            saveToPreferences("popupSevenDay", "")
        }
    }

    /**
     * Dismisses the stored normal seq. The next checkPopupShow skips a popup with that seq but
     * still shows any higher one.
     */
    fun updateNormalPopupDontLook() {
        popupNormalDontLook = true
        saveToPreferences("popupNomalDontLook", true)
    }

    /**
     * Dismisses the stored link seq the same way as for normal popups.
     */
    fun updateLinkPopupDontLook() {
        popupLinkDontLook = true
        saveToPreferences("popupLinkDontLook", true)
    }

    /**
     * Writes one value under key. apply() queues the disk write without waiting. An unsupported
     * type throws before apply runs, so nothing is written.
     */
    private fun saveToPreferences(key: String, value: Any) {
        with(sharedPreferences.edit()) {
            when (value) {
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is String -> putString(key, value)
                else -> throw IllegalArgumentException("Unsupported preference type")
            }
            apply()
        }
    }

    // 저장된 값 읽기 (Long, Boolean, String)
    fun loadFromPreferences(key: String, defaultValue: Any): Any {
        // The default's type picks the getter, and callers cast the result back to that type. A
        // stored null string is returned as "".
        return when (defaultValue) {
            is Long -> sharedPreferences.getLong(key, defaultValue)
            is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
            is String -> sharedPreferences.getString(key, defaultValue) ?: ""
            else -> throw IllegalArgumentException("Unsupported preference type")
        }
    }

    // 저장된 날짜 문자열 읽기
    private fun getStoredDate(): String? {
        // Returns null when nothing is stored, and "" after checkPopupShow has cleared the date.
        return sharedPreferences.getString("popupSevenDay", null)
    }

    // 현재 날짜와 저장된 날짜를 비교하는 함수
    @Throws(ParseException::class)
    fun shouldShowContent(): Boolean {
        // Parses the stored yyyy-MM-dd day to midnight in the default time zone. Missing or past
        // days, and today, return true; a later day returns false. Unparseable text throws
        // ParseException.
        val storedDateStr = getStoredDate()
        val storedDate = storedDateStr?.let { dateFormatter.parse(it) }
        val currentDate = Date()

        return storedDate == null || storedDate <= currentDate
    }

    /**
     * Shows the loading flag, marks the reservation as read, then reloads the reservation list,
     * which clears the flag; a thrown mark request clears it directly.
     */
    fun markreadMatchReservation(targetId: String) {
        viewModelScope.launch {
            showMRLoading = true
            try {
                val result = PtmsService.retrofitService.markreadMatchReservation(UserUtil.getLoginUserId(), targetId)
                getMatchReservationList()
            } catch (e: Exception) {
                showMRLoading = false
            }
        }
    }
    /**
     * Lets callers outside a coroutine start getMatchReservationList in viewModelScope.
     */
    fun getMatchReservationListInViewModelScopeLaunch() {
        viewModelScope.launch {
            getMatchReservationList()
        }
    }

    /**
     * Runs readAdminMessageBody for the message id in viewModelScope.
     */
    fun readAdminMessage(targetId: Long) {
        viewModelScope.launch {
            readAdminMessageBody(targetId)
        }
    }


    /**
     * Only a successful logout response clears the session; any other response leaves the user
     * logged in.
     */
    fun logout(context: Context) {
        viewModelScope.launch {
            val logoutResult =
                PtmsService.retrofitService.logout(UserUtil.getLoginUserId())   // suspend 호출

            if (logoutResult != null && logoutResult.isResult) {
                isLoggedIn = false
                profileImage = ""

                UserUtil.logout()
                // Wipes every default preference, including saved credentials and popup history,
                // because sharedPreferences reads the same default file.
                PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply()

                EventHeleper.doWhenLogout(context)

                // Finishes the current task's activities before starting LoginActivity, so back
                // navigation cannot return to the logged-in screens.
                getActivity(context)?.finishAffinity()
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }


    /**
     * True when the text has at least one precomposed Hangul syllable. Example: "오류 code" gives
     * true and "error" gives false; lone jamo do not match.
     */
    fun containsKorean(text: String): Boolean {
        val koreanRegex = "[가-힣]".toRegex()
        return koreanRegex.containsMatchIn(text)
    }


    /**
     * On success, clears the session, preferences and activities just as logout does. On failure
     * it shows the common alert.
     */
    fun withdraw(context: Context) {
        viewModelScope.launch {
            try {
                val userId = UserUtil.getLoginUserId()
                val result  = PtmsService.retrofitService.withdraw(userId, "")

                if (result != null && result.isResult) {
                    /* 1. 로컬 세션 초기화 */
                    UserUtil.logout()
                    profileImage = ""
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .edit().clear().apply()

                    EventHeleper.doWhenLogout(context)


                    getActivity(context)?.finishAffinity()

                    context.startActivity(Intent(context, LoginActivity::class.java))
                    return@launch
                }
                val msg = result?.message
                // A server message is shown only when it contains Hangul; otherwise, and for a
                // null message, the default failure text is used.
                val cleanMsg = if (msg != null && containsKorean(msg)) msg else "회원 탈퇴에 실패하였습니다. 다시 시도해주세요"
                showCommonAlertMessage = cleanMsg
                showCommonAlert = true

            } catch (_: Exception) {
                /* onFailure 역할 */
                showCommonAlertMessage = "회원 탈퇴에 실패하였습니다. 다시 시도해주세요"
                showCommonAlert = true
            }
        }
    }

    /**
     * Sends the push setting with 1 to bring the account back from dormancy. Success sets useMatch
     * to 1 and shows either the special callback message or the common success alert.
     */
    fun resetHuman(
        /**  “1208” 응답일 때 Alert 메시지를 받기 위해 콜백 */
        specialCallback: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val userId = UserUtil.getLoginUserId()
                val model  = PtmsService.retrofitService
                    .setPushSetting(userId, UserUtil.getPushSet(), 1)

                if (model != null && model.isResult) {
                    useMatch = 1                       // 성공 시 1로 초기화
                    when {
                        // For this exact message, the caller's callback gets error_message, or a
                        // default welcome text when error_message is null, and no common alert is
                        // shown.
                        model.message == "show special message 1208" ->
                            specialCallback(model.error_message
                                ?: "블데에 돌아오신 걸 환영합니다!\n다시 사랑을 찾으실 여러분께 좋아요권을\n지급해 드렸습니다. 블데에서 예쁜 사랑 이루시길 바랄게요♡\n(*지급된 좋아요권은 2주 내 미사용 시 소멸됩니다)")

                        else -> {
                            showCommonAlertMessage = "휴면을 해제하였습니다."
                            showCommonAlert = true
                        }
                    }
                } else {
                    showCommonAlertMessage = "휴면을 해제할 수 없습니다."
                    showCommonAlert = true
                }
            } catch (_: Exception) {
                showCommonAlertMessage = "휴면을 해제할 수 없습니다."
                showCommonAlert = true
            }
        }
    }

    /* =========================== 첫‑연애 스타일 확인 ========================= */

    fun checkDatingStyleFirst() {
        // Checks the first dating-style notice first. Only when that notice is not shown does it
        // go on to the fav-info check.
        viewModelScope.launch {

            /** 첫연애 스타일 유도 */
            try {
                val userId = UserUtil.getLoginUserId()
                val resp   = PtmsService.retrofitService
                    .checkDatingStyleFirst(userId)

                if (resp != null) {
                    DebugLogger.e(
                        "checkDatingStyle : ${resp.isResult}," +
                                "${resp.code} => ${resp.title}, ${resp.message}, ${resp.confirmButton}"
                    )
                    // runCatching keeps a null code from throwing out of this log line.
                    runCatching { DebugLogger.e("checkDatingStyle code : ${resp.code!!.endsWith("suc01")}") }
                }

                // Needs isResult true and a code ending in suc01. Showing the notice returns here,
                // so the fav-info dialog is not opened at the same time.
                if (resp?.isResult == true && resp.code?.endsWith("suc01") == true) {
                    DebugLogger.e("checkDatingStyle showFirstDatingStyle true")
                    showFirstDatingStyle = true
                    showFirstDatingStyleTitle = resp.title ?: ""
                    showFirstDatingStyleMessage = resp.message ?: ""
                    showFirstDatingStyleButton = resp.confirmButton ?: "확인"
                    return@launch
                } else {
                    showFirstDatingStyle = false
                }
            } catch (e: Exception) {
                // A failed style check ends the coroutine, so the fav-info check is skipped too.
                e.printStackTrace()
                return@launch
            }

            /** 좋아요 정보 알림 */
            try {
                // Same rules as checkServerMessageLog: a successful result with a non-empty
                // message fills the fav-info dialog with default labels.
                val userId = UserUtil.getLoginUserId()
                val resp   = PtmsService.retrofitService
                    .checkSeverMessageLogFav(userId)

                if (resp?.isResult == true && resp.message?.isNotEmpty() == true) {
                    showFavInfo = true
                    showFavInfoMessage = resp.message ?: ""
                    showFavInfoTitle = resp.title ?: "알림"
                    showFavInfoConfirmButton = resp.confirmButton ?: "확인"
                    showFavInfoCancelButton = resp.cancelButton ?: "취소"
                    showFavInfoConfirmUrl = resp.confirmUrl ?: ""
                    showFavInfoNextDay = resp.nextDay ?: ""
                }
            } catch (_: Exception) { /* ignore */ }
        }
    }

    /**
     * A new SimpleDateFormat on each read, so no instance is shared, since SimpleDateFormat is not
     * thread-safe.
     */
    private val dateFormatter: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Shows when the new seq is higher than the stored one, or equals a non-zero stored seq that
     * has not been dismissed. Examples: stored 0, new 5 gives true; 5 and 5 not dismissed gives
     * true; 5 and 5 dismissed gives false; 7 and 5 gives false.
     */
    private fun shouldShowPopup(currentSeq: Long, newSeq: Long, dontLook: Boolean): Boolean {
        return (currentSeq != 0L && currentSeq == newSeq && !dontLook) || currentSeq < newSeq
    }

    fun encryptString(input: String): String {
        // Returns the input unchanged.
        return input
    }

    fun decrypt(encryptedString: String): String {
        // Returns the input unchanged.
        return encryptedString
    }

    fun saveToPref() {}

    fun loadFromPref() {}

    fun loadLastLoginId() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateActiveEvent(event: BlindDateActiveEvent) {
    }

    /** The password as the login API takes it: Base64 of its SHA-256 digest (sign-up sends the same). */
    companion object {
        /**
         * Hashes the UTF-8 bytes of input into a 32-byte digest, or returns null when the digest
         * cannot be made.
         */
        fun hashedStringData(input: String): ByteArray? {
            return try {
                MessageDigest.getInstance("SHA-256").run {
                    update(input.toByteArray())
                    digest()
                }
            } catch (ex: Exception) {
                null
            }
        }

        /**
         * Uses java.util.Base64 from API 26 and android.util.Base64 with NO_WRAP below it. Both
         * give the same single-line text, for example 44 characters for a 32-byte digest.
         */
        fun encode64Byte(data: ByteArray): String? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8 이상
                Base64.getEncoder().encodeToString(data)
            } else {
                // 그 외
                android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP)
            }
        }
    }
}
