package mars.nomad.com.blinddate2018.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.UserUtil

class LoginUserModel(application: Application) : AndroidViewModel(application) {

    fun doDeleteItem(itemId: Long) {
        // isLogActionMethodProgress is shared with doDelete, so a single delete and a bulk delete
        // cannot both be started.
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

    fun removeItem(itemId: Long) {
        // Only the local list changes; nothing is sent to the server.
        logActionList = logActionList.filter { it.id != itemId }
    }

    fun doDelete() {
        if (isLogActionMethodProgress) {
            showLogActionMethodAlert = true
            logActionMethodAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        isLogActionMethodProgress = true
        // For a selection of 3 and 7 this gives "3,7"; an empty selection gives an empty string.
        val ids = logActionSelection.joinToString(",")
        if (ids.isEmpty()) {
            showLogActionMethodAlert = true
            logActionMethodAlertMessage = "선택된 항목이 없습니다."
            // The flag was already raised, so an empty selection must lower it again or later
            // deletes stay blocked.
            isLogActionMethodProgress = false
            return
        }
        viewModelScope.launch {
            doDeleteTask(ids)
        }
    }

    fun goProfile(
        title: String,
        targetId: String,
        createdTime: String?,
        option3: String?
    ) {
        // A null createdTime skips the seven-day check and always opens the profile.
        if (createdTime != null) {
            if (DateUtil.getShared().checkServerDateSevenDayValid(createdTime).not()) {
                showLogActionMethodAlert = true
                logActionMethodAlertMessage = "만료된 요청입니다. 프로필 조회를 할 수 없습니다."
                return
            }
        }
        goToProfileTargetUserId = targetId
        goToProfileHasProfile = 1
        goToProfileHideFavWhenHighscore = true
        // Titles are compared as exact strings, so any other title gets the hidden-button
        // settings.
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
        // Set after the other goToProfile fields so they are all filled when this turns true.
        goToProfileEnabled = true
    }

    // load Banner
    fun loadBannerList() {
        viewModelScope.launch {
            loadBannerListTask()
        }
    }

    fun setSameCommapnyPrevent(value: Int, context: Context) {
        // avoidProgress guards every block and prevent action here, so only one of them can be in
        // flight at a time.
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

    fun setSpecificCompanyRemoveAll() {
        if (avoidProgress) {
            showAvoidAlert = true
            showAvoidAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        avoidProgress = true
        viewModelScope.launch {
            // All six work and school slots are sent empty to clear them together.
            val response = PtmsService.retrofitService.addAdditionalIgnore(
                userId = UserUtil.getLoginUserId(),
                work1 = "",
                work2 = "",
                work3 = "",
                school1 = "",
                school2 = "",
                school3 = ""
            )
            // The flag is cleared before the result check, so a failed or null response still
            // unblocks the other avoid actions.
            avoidProgress = false
            if (response != null && response.isResult == true) {
                specificSchoolAndCompanyPrevent = false
                work1 = ""
                work2 = ""
                work3 = ""
                school1 = ""
                school2 = ""
                school3 = ""
                // Stores the cleared slots while keeping the current same-company setting,
                // matching what updateFromUtil reads back.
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
        // Cleared before the request starts, so it stays false until the new values are handled.
        dataUpdated = false
        viewModelScope.launch {
            setSpecificCompanyPreventTask(com1, com2, com3, sch1, sch2, sch3)
        }
    }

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
            avoidProgress = false
            if (response != null && response.isResult == true) {
                preventedContractCount = 0
                preventContract = false
                showCommonAlertMessage = "모든 차단된 연락처가 해제되었습니다."
                showCommonAlert = true
                // avoidProgress was cleared above, so this refresh passes its own guard instead of
                // showing the busy alert and returning.
                getRefuseCount()
            } else {
                showCommonAlertMessage = "모든 차단된 연락처가 해제되었습니다."
                showCommonAlert = true
            }
        }
    }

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

    fun updateFromUtil() {
        sameCommpanyPrevent = UserUtil.sameWorkisPrevented()
        DebugLogger.e("sameCommpanyPrevent","update form util sameCommpanyPrevent:"+ sameCommpanyPrevent)
        work1 = UserUtil.getWork1()
        work2 = UserUtil.getWork2()
        work3 = UserUtil.getWork3()
        school1 = UserUtil.getSchool1()
        school2 = UserUtil.getSchool2()
        school3 = UserUtil.getSchool3()
        // Any one non-empty slot among the six turns the specific prevent on.
        if (work1.isNotEmpty() || work2.isNotEmpty() || work3.isNotEmpty() ||
            school1.isNotEmpty() || school2.isNotEmpty() || school3.isNotEmpty()
        ) {
            specificSchoolAndCompanyPrevent = true
        } else {
            specificSchoolAndCompanyPrevent = false
        }
    }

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
                // The flag is cleared here too; otherwise a failed count request would leave every
                // avoid action reporting busy.
                avoidProgress = false
                return@launch
            }
            try {
                if (response != null && response.isResult == true) {
                    preventedContractCount = response.count
                    // A count of 0 turns contract blocking off; 1 or more turns it on.
                    preventContract = preventedContractCount > 0
                }
            } catch (e: Exception) {

            }
            avoidProgress = false

        }
    }

}
