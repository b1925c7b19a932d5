/*
 * Loads the logged-in user's certifications from the remote service and turns them into five
 * Compose-observable flags, one per certification type, with failures reported through a
 * StateFlow-based alert. checkCertificationExist clears the list, fetches inside viewModelScope,
 * stores any returned list, then calls setCertVisible whether or not the request failed, so the
 * flags always match the list left afterwards. hideCommonAlert only clears the alert's visibility
 * and leaves the last message in place.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.UserCertificationModel
import mars.nomad.com.blinddate2018.util.UserUtil

class RequestCertificationViewModel : ViewModel() {

    var hasCertificationEdu by mutableStateOf(false)
    var hasCertificationJob by mutableStateOf(false)
    var hasCertificationIncome by mutableStateOf(false)
    var hasCertificationAsset by mutableStateOf(false)
    var hasCertificationRealAsset by mutableStateOf(false)
    var cert by mutableStateOf(emptyList<UserCertificationModel>())

    private val _showCommonAlert = MutableStateFlow(false)
    val showCommonAlert: StateFlow<Boolean> = _showCommonAlert.asStateFlow()

    private val _commonAlertMessage = MutableStateFlow("")
    val commonAlertMessage: StateFlow<String> = _commonAlertMessage.asStateFlow()

    fun hideCommonAlert() {
        _showCommonAlert.value = false
    }

    /**
     * Every flag is reset first so types missing from the current list end up false. Then each
     * entry raises the flag for its cert_type. Unknown types are ignored and duplicates are
     * harmless. For example, a list with JOB and CASH sets hasCertificationJob and
     * hasCertificationAsset and leaves the other three false.
     */
    fun setCertVisible() {
        hasCertificationEdu = false
        hasCertificationJob = false
        hasCertificationIncome = false
        hasCertificationAsset = false
        hasCertificationRealAsset = false

        if (!cert.isNullOrEmpty()) {
            for (model in cert) {
                if (model.cert_type == "REAL_ESTATE") {
                    hasCertificationRealAsset = true
                }
                if (model.cert_type == "INCOME") {
                    hasCertificationIncome = true
                }
                if (model.cert_type == "CASH") {
                    hasCertificationAsset = true
                }
                if (model.cert_type == "EDU") {
                    hasCertificationEdu = true
                }
                if (model.cert_type == "JOB") {
                    hasCertificationJob = true
                }
            }
        }
    }

    fun checkCertificationExist() {
        // Cleared before the request so that a failed call or a null result leaves every flag
        // false instead of showing earlier results.
        cert = emptyList()
        viewModelScope.launch {
            try {
                val res = PtmsService.retrofitService.getUserCertification(
                    UserUtil.getLoginUserId(),
                    UserUtil.getLoginUserId(),
                    "ALL"
                )
                // A null response or a null cert field keeps the empty list set above.
                res?.cert?.let { cert = it }
            } catch (e: Exception) {
                _commonAlertMessage.value = e.message ?: e.toString()
                _showCommonAlert.value = true
            }
            // Runs after both success and the catch branch, so the flags are recomputed in either
            // case.
            setCertVisible()
        }
    }
}
