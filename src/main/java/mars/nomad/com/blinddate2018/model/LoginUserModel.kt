package mars.nomad.com.blinddate2018.model

import android.app.Application
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import mars.nomad.com.blinddate2018.api.extra.AdminMessage
import mars.nomad.com.blinddate2018.api.model.community.LogAction
import mars.nomad.com.blinddate2018.util.UserUtil
import org.greenrobot.eventbus.EventBus

// Holds the UI state for login, the profile and log-action screens, and the popup
// and alert flags, each exposed as a property backed by Compose state.
class LoginUserModel(application: Application) : AndroidViewModel(application) {

    /**
     * Compose sees a change only when a new list is assigned. Changing a list in place does not
     * trigger recomposition, and neither does assigning an equal list, because of the default
     * structural equality policy.
     */
    var adminMessageList by mutableStateOf<List<AdminMessage>>(emptyList())
    var isShowAdminMessage by mutableStateOf(false)
    var homeTabSelectedItem by mutableStateOf(0)
    var hasContentViewFocus by mutableStateOf(false)
    var isLoginError by mutableStateOf(false)
    var isLoggedIn by mutableStateOf(false)
    var isLoginLoading by mutableStateOf(false)
    var isShowLoginError by mutableStateOf(false)

    var loginErrorMessage by mutableStateOf("")
    var loginId by mutableStateOf("")
    var password by mutableStateOf("")

    var loginIdError by mutableStateOf(false)

    var passwordError by mutableStateOf(false)

    var userStatus by mutableStateOf(0)

    // Log Action

    var unreadLogaction by mutableStateOf(0L)
    var currentPage by mutableStateOf(1L)

    /**
     * This is a plain value, not Compose state, so changing it never triggers recomposition.
     */
    val pageSize = 50
    var status by mutableStateOf(0)
    var logActionList by mutableStateOf<List<LogAction>>(emptyList())

    /**
     * Any repeated item is stored once, so selecting the same entry twice leaves the size
     * unchanged.
     */
    var logActionSelection by mutableStateOf<Set<Any>>(emptySet())
    var isLoading by mutableStateOf(false)
    /**
     * This starts true so the first page request is allowed before any results have arrived.
     */
    var canLoadMorePages by mutableStateOf(true)

    // Main Action

    var goToProfileTargetUserId by mutableStateOf("")
    var goToProfileHasProfile by mutableStateOf(1)
    var goToProfileHideFavWhenHighscore by mutableStateOf(true)
    var goToProfileHideShowProfileExchange by mutableStateOf(false)
    var goToProfileHideBottomLike by mutableStateOf(false)
    var goToProfileIsReceivedProfileExchange by mutableStateOf(false)
    var goToProfileExtraOption3 by mutableStateOf<Any?>(null)
    var isGoToProfileEnabled by mutableStateOf(false)
    var isLogActionMethodProgress by mutableStateOf(false)
    var showLogActionMethodAlert by mutableStateOf(false)
    var logActionMethodAlertMessage by mutableStateOf("")

    var editMode by mutableStateOf(false)
    var currentHeart by mutableStateOf(0)
    var currentFavItem by mutableStateOf(0)
    var preventContract by mutableStateOf(false)
    var sameCommpanyPrevent by mutableStateOf(false)
    var specificSchoolAndCompanyPrevent by mutableStateOf(false)
    var avoidProgress by mutableStateOf(false)
    var showAvoidAlert by mutableStateOf(false)
    var showAvoidAlertMessage by mutableStateOf("")
    var dataUpdated by mutableStateOf(false)
    var preventedContractCount by mutableStateOf(0)

    var work1 by mutableStateOf("")
    var work2 by mutableStateOf("")
    var work3 by mutableStateOf("")
    var school1 by mutableStateOf("")
    var school2 by mutableStateOf("")
    var school3 by mutableStateOf("")

    // Temp Variables for exact data Show

    var tmpWork1 by mutableStateOf("")
    var tmpWork2 by mutableStateOf("")
    var tmpWork3 by mutableStateOf("")
    var tmpSchool1 by mutableStateOf("")
    var tmpSchool2 by mutableStateOf("")
    var tmpSchool3 by mutableStateOf("")

    // Password
    var checkIdSuccess by mutableStateOf(false)
    var passwordChanged by mutableStateOf(false)
    var failPasswordChanged by mutableStateOf(false)
    var findPasswordAuthFail by mutableStateOf(false)
    var findPasswordAuthSuccess by mutableStateOf(false)
    var confirmPassword by mutableStateOf("")
    var confirmPasswordError by mutableStateOf(false)

    /**
     * This is read once when the model is built. Later changes behind UserUtil show up here only
     * if the property is assigned again.
     */
    var useMatch by mutableStateOf(UserUtil.getUseMatch())

    // Main Alert
    var showCommonAlert by mutableStateOf(false)
    var showCommonAlertMessage by mutableStateOf("")

    // Version Check Variables
    var showUpdateAlert by mutableStateOf(false)
    var showUpdateMessage by mutableStateOf("")
    var serverVersionString by mutableStateOf("")
    var communityBlockDate by mutableStateOf("")

    // Show New User Fav-Like Info
    var showFavInfo by mutableStateOf(false)
    var showFavInfoTitle by mutableStateOf("")
    var showFavInfoMessage by mutableStateOf("")
    var showFavInfoConfirmButton by mutableStateOf("")
    var showFavInfoNextDay by mutableStateOf("")
    var showFavInfoConfirmUrl by mutableStateOf("")
    var showFavInfoCancelButton by mutableStateOf("")


    // Show First Dating Style
    var showFirstDatingStyle by mutableStateOf(false)
    var showFirstDatingStyleTitle by mutableStateOf("")
    var showFirstDatingStyleMessage by mutableStateOf("")
    var showFirstDatingStyleButton by mutableStateOf("")

    // Saved Preferences

    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    // Popup Variables

    var showNormalPopup by mutableStateOf(false)
    var showLinkPopup by mutableStateOf(false)
    var showEventPopup by mutableStateOf(false)

    var showNormalPopupTitle by mutableStateOf("")
    var showNormalPopupMessage by mutableStateOf("")
    var linkPopupData by mutableStateOf<Any?>(null)
    var eventPopupData by mutableStateOf<Any?>(null)
    var popupNormalSeq by mutableStateOf(0L)
    var popupLinkSeq by mutableStateOf(0L)
    var popupEventSeq by mutableStateOf(0L)

    var popupNormalDontLook by mutableStateOf(false)
    var popupLinkDontLook by mutableStateOf(false)
    var popupEventDontLook by mutableStateOf(false)
    var popupSevenDay by mutableStateOf("")

    var popupData by mutableStateOf<List<Any>>(emptyList())

    var profileImage by mutableStateOf("")

    var showMatchReservationPopup by mutableStateOf(false)
    var showMRLoading by mutableStateOf(false)
    var matchReservationTargetId by mutableStateOf("")
    var matchReservationMessageInfo by mutableStateOf<Any?>(null)

    /**
     * Only this class writes the flow, and observers get the read-only view. StateFlow drops a
     * value equal to the current one, so posting the same string twice notifies collectors once.
     * Null means there is nothing to show.
     */
    private val _notificationData = MutableStateFlow<String?>(null)
    val notificationData: StateFlow<String?> = _notificationData.asStateFlow()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so sharedPreferences
     * and every state holder above are already set when this block runs. Moving the block higher
     * would run it against fields that are still null.
     */
    init {
        loadLastLoginId()
        // The default EventBus keeps a reference to this model from here until it is unregistered.
        // Events posted anywhere in the process reach it for that whole time, including after the
        // screen that created it is gone.
        EventBus.getDefault().register(this)
    }

}
