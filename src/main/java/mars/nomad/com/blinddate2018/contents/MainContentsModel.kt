/*
 * Holds Compose state flags for new-item badges and fills them from PtmsService badge-count calls
 * for the logged-in user. The calls run as a chain: npbBadge ends by starting scoreBadge, which
 * starts voiceBadge, which starts the VVIP check, so calling a later step skips the earlier ones.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.util.UserUtil

class MainContentsModel : TemplateModel() {
    var hasNewNpb by mutableStateOf(false)
    var hasNewVVIP by mutableStateOf(false)
    var hasNewScore by mutableStateOf(false)
    var hasNewVoice by mutableStateOf(false)
    var hasNewMBTI by mutableStateOf(false)

    fun npbBadge() {
        // A failed request counts as no badge: a count of 3 gives true, while 0, a null count or
        // an exception gives false.
        viewModelScope.launch {
            hasNewNpb = (try {
                PtmsService.retrofitService.npbQueryBadgeCnt(UserUtil.getLoginUserId())
            } catch (e: Exception) { null })?.count?.let { it > 0 } ?: false
            // Runs only after the NPB flag is set, so the badges update in order.
            scoreBadge()
        }
    }
    fun scoreBadge() {
        viewModelScope.launch {
            hasNewScore = (try {
                PtmsService.retrofitService.getEvalBadgeCnt(UserUtil.getLoginUserId())
            } catch (e: Exception){ null })?.count?.let { it > 0 } ?: false
            voiceBadge()
        }
    }
    fun voiceBadge() {
        viewModelScope.launch {
            hasNewVoice = (try {
                PtmsService.retrofitService.getVoiceBadgeCnt(UserUtil.getLoginUserId())
            } catch (e: Exception){ null })?.count?.let { it > 0 } ?: false
            checkToEsstimateVVIP()
        }
    }
    fun checkToEsstimateVVIP() {
        // Non-VVIP users get no request, and the flag is cleared at once; for VVIP users, any
        // non-empty list turns the badge on.
        if(UserUtil.isVVIP()) {
            viewModelScope.launch {
                hasNewVVIP = (try {
                    PtmsService.retrofitService.getVVIPCheckList(
                        UserUtil.getLoginUserId(),
                        UserUtil.getGender()
                    )
                } catch (e: Exception) { null })?.list?.let { it.size > 0 } ?: false
            }
        } else {
            hasNewVVIP = false
        }
    }
}
