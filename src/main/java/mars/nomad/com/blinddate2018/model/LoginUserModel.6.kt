package mars.nomad.com.blinddate2018.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.BlindDateApplication
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.UserUtil
import mars.nomad.com.blinddate2018.util.UtilDate
import java.util.Date

class LoginUserModel(application: Application) : AndroidViewModel(application) {

    fun changePasswordApi() {
        val arg: MutableMap<String, String> = LinkedHashMap()
        arg["loginId"] = getLoginId()
        arg["joinType"] = "normal"


        val byteArray = hashedStringData(getPassword())
        if (byteArray != null) {
            arg["data"] = encode64Byte(byteArray) ?: ""
        }
        // Only a non-empty encoded hash counts; an empty encoding is treated like a hashing
        // failure and no request is sent.
        if (arg["data"].isNullOrEmpty().not()) {
            viewModelScope.launch {
                try {
                    // Only the "data" entry of arg is read; the login id and join type are passed
                    // directly.
                    val result = PtmsService.retrofitService.resetData(
                        getLoginId(),
                        "normal",
                        arg["data"]
                    )
                    try {
                        if (result != null) {
                            if (result.isResult) {
                                setPasswordChanged(true)
                            } else {
                                setFailPasswordChanged(true)
                            }
                        } else {
                            setFailPasswordChanged(true)
                        }
                    } catch (e: Exception) {

                    }
                } catch (e: Exception) {

                }
            }
        } else {


            setFailPasswordChanged(true)
        }
    }

    fun checkAuthStatus(callback : (smsAuthDate : Int?, smsAuthTime : Int?,durationOfHopeConnection : Int?,lastAuthSuccessYN: String?, isAuthAndApprovelCard : Boolean?) -> Unit) {
        viewModelScope.launch {
            checkAuthStatusRequest(callback)
        }
    }

    fun checkPhoneNUmberForFindPassword() {
        setLoginErrorMessage("")
        setLoginIdError(false)
        setPasswordError(false)
        setLoginError(false)
        // Clear every result flag before a new check so earlier outcomes do not linger.
        setUserStatus(-1)
        setCheckIdSuccess(false)
        setFindPasswordAuthFail(false)
        setFindPasswordAuthSuccess(false)
        val arg: MutableMap<String, String> = LinkedHashMap()
        arg["loginId"] = getLoginId()
        arg["joinType"] = "normal"
        viewModelScope.launch {
            try {

                val result = PtmsService.retrofitService.checkId(getLoginId(), "normal")
                try {
                    if (result != null) {
                        if (result.isResult) {
                            setCheckIdSuccess(true)
                        } else {
                            setLoginIdError(true)
                        }
                    } else {
                        setLoginIdError(true)
                    }
                } catch (e: Exception) {

                }
                // Loading is cleared on both the normal and the exception path.
                setLoginLoading(false)
            } catch (e: Exception) {
                setLoginLoading(false)
            }
        }
    }

    fun getAppData(context: Context? = null) {
        if (context != null) {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val pushKey = sharedPref.getString("push_key",null)
            // A token is requested only when no push key is stored; without a context this is
            // skipped.
            if (pushKey == null) {
                BlindDateApplication.getInstance().getToken()
            }
        }
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.getApplicationData()
                if (result != null) {
                    // If several entries are of type "android", the last one wins.
                    val appUpdateData = result.versionData?.lastOrNull { it.version_type == "android" }
                    if (appUpdateData?.version_name != null) {
                        if( appUpdateData.is_require == 1) {
                            // Here message is never null, since a null or empty message falls back
                            // to the default text.
                            val message = if (appUpdateData.message.isNullOrEmpty()) "새로운 버전이 출시되었습니다." else appUpdateData.message
                            checkForUpdate(appUpdateData.version_name, message!!)
                        }
                    }
                    if (result.popupData != null) {
                        // Cleared first so the append below does not build on an earlier call's
                        // list.
                        setPopupData(emptyList())
                        setPopupData(getPopupData() + (result.popupData!!))
                        checkPopupShow()
                    }
                }
            } catch(exception: Exception) {

            }
        }
    }

    fun checkBan(){
        viewModelScope.launch {

            var isFuture = false
            try {
                val result = BoardService.retrofitService.checkBan(UserUtil.getLoginUserId())
                if( result != null ){
                    if(result.size > 0 ) {
                        // date starts null and is replaced by each block_end that isDateFuture
                        // accepts against the current value.
                        var date : Date? = null
                        result.forEach {
                            if( UtilDate.isDateFuture(it.block_end,date ) ) {
                                date = UtilDate.getDate(it.block_end)
                            }
                        }
                        // Only a block that ends after now is shown; returning skips the reset
                        // below.
                        if( date != null && ( date!!.time > System.currentTimeMillis()) ) {
                            val blockDate = UtilDate.getLocalizedDate(date)
                            setCommunityBlockDate(blockDate)
                            return@launch
                        }
                    }
                }
            }catch (e : Exception){
                e.message?.let { DebugLogger.e("checkBan",it) }
            }
            if (!isFuture) {
                // An empty date is set when there is no active block or the request failed.
                setCommunityBlockDate("")
            }
        }
    }

    fun getAdminMessage(){
        // Unread data and ban status are refreshed alongside the admin messages.
        getUnreadLogactionFromServer()
        checkBan()
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.adminMessageList(UserUtil.getLoginUserId())
                if (result != null) {
                    if( result.messageList != null) {
                        if(result.messageList!!.isNotEmpty()) {
                            setAdminMessageList(result.messageList!!)
                            setShowAdminMessage(true)
                            DebugLogger.e("admin message has data" + getAdminMessageList().size)
                        } else {
                            DebugLogger.e("admin message is empty")
                            // Match reservations are fetched only when no admin message is shown,
                            // including after a failed request.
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
                getMatchReservationList()
            }
        }
    }


    /**
     * Exceptions are not caught here and reach the caller.
     */
    suspend fun getMatchReservationList(){
        val result = PtmsService.retrofitService.getMatchReservationList(UserUtil.getLoginUserId())
        // If the request throws, this line is never reached and the loading flag is left as it
        // was.
        setShowMRLoading(false)
        // Compared with true because result may be null.
        if( result != null && result.result == true ) {
            setMatchReservationTargetId(result.msg ?: "")
            setMatchReservationMessageInfo(result.data)
            setShowMatchReservationPopup(true)
        } else {
            setMatchReservationTargetId("")
            setMatchReservationMessageInfo(null)
        }
    }
}
