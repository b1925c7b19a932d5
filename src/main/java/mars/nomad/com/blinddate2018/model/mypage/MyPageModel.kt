/*
 * Exposes the state for the user's own page as Compose state, seeded from values cached in
 * UserUtil and then refreshed by server calls started from viewModelScope. loadServerSubscription
 * turns subscription records into purchase flags, popup messages and expiry dates; loadHeart
 * refreshes hearts and the certification badge count; loadRemainItem refreshes the item count.
 * checkProfileChangeCount guards on the shared isModelLoading flag so that only one check runs at
 * a time, and it calls the callback only when the server allows another edit.
 */
package mars.nomad.com.blinddate2018.model.mypage

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.FileDataModel2
import mars.nomad.com.blinddate2018.api.model.mypage.TemplateViewModel
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.UserUtil

class MyPageModel : TemplateViewModel() {
    var currentItem by mutableStateOf(0)
    /**
     * Starts from the cached UserUtil values so the screen has numbers before any request returns.
     */
    var currentHeart by mutableStateOf(UserUtil.getHeart())
    var badgeCount by mutableStateOf(UserUtil.getCertificationBadgeCount())

    var showProfileChangeWait by mutableStateOf(false)
    var showProfileChangeWaitMessage by mutableStateOf("")
    var monthlyLuckyboxPurchased by mutableStateOf(false)
    var showMothlyLuckbox by mutableStateOf(false)
    var androidSubscriptionPurchased by mutableStateOf(false)
    var iosSubscriptionPurchased by mutableStateOf(false)
    var showSubscriptionMessage by mutableStateOf("")
    var showMainMessage by mutableStateOf("")
    var monthlyLuckboxExpireDate by mutableStateOf("")
    var monthlyLuckboxExpireDateMinusOne by mutableStateOf("")
    var showConfirmCancelSubscription by mutableStateOf(false)
    var isAutoRenew by mutableStateOf(false)

    //서버에서 구독상태 받아오기.
    fun loadServerSubscription(){
        viewModelScope.launch {
                try {
                    val subscription = PtmsService.retrofitService.checkSubscriptionEnable(UserUtil.getUserId())
                    if(subscription != null){
                        // Any non-null data list marks the luckybox as purchased, even an empty
                        // one. None of these flags are ever set back to false here, so a later
                        // call can only add flags.
                        subscription.data?.let { it ->
                            monthlyLuckyboxPurchased = true
                            it.forEach { data ->
                                if(data.auto_renew == 1){
                                    // If any single record has auto_renew 1, isAutoRenew becomes
                                    // true.
                                    isAutoRenew = true
                                }
                                // Only this itemId counts as an Android record; every other
                                // itemId, including null, takes the iOS branch.
                                if(data.itemId != null && data.itemId == "test.membership"){
                                    //안드로이드 유저
                                    androidSubscriptionPurchased = true
                                    // Messages are shown only while user_read_date is null or
                                    // empty, meaning the user has not yet read them; a blank
                                    // message leaves the earlier value in place.
                                    if(data.user_read_date == null || data.user_read_date.length == 0){
                                        if(data.mainMessage != null && data.mainMessage.isNotEmpty()){
                                            //한 번도 보지 않았으면 그리고 메시지도 존재 했으면 보여주고 팝업
                                            showMainMessage = data.mainMessage
                                        }
                                        if(data.subMessage != null && data.subMessage.isNotEmpty()){
                                            showSubscriptionMessage = data.subMessage
                                        }
                                    }
                                    // With several records, the last one that has an end_date sets
                                    // both expiry strings.
                                    if(data.end_date != null){
                                        monthlyLuckboxExpireDate =
                                            DateUtil.getShared().serverDateToSimpleDate(data.end_date)
                                        monthlyLuckboxExpireDateMinusOne =
                                            DateUtil.getShared().serverDateToSimpleDateMinus(data.end_date,-1)
                                    }
                                }else{
                                    //IOS 유저
                                    iosSubscriptionPurchased = true
                                    if(data.end_date != null){
                                        monthlyLuckboxExpireDate =
                                            DateUtil.getShared().serverDateToSimpleDate(data.end_date)
                                        monthlyLuckboxExpireDateMinusOne =
                                            DateUtil.getShared().serverDateToSimpleDateMinus(data.end_date,-1)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    DebugLogger.e("loadServerSubscription : ${e.message}")
                }
        }
    }

    //하트 로딩 호출할 때 뱃지 개수도 같이 로딩함
    fun loadHeart(){
        viewModelScope.launch {
            try {
                // The current user's id is passed twice, once as the viewer and once as the
                // profile, so the detail returned is the user's own.
                var response = PtmsService.retrofitService.getProfileDetail(UserUtil.getUserId(),UserUtil.getUserId())
                response.let {
                    if(!it.fileList.isNullOrEmpty()){
                        //파일 정보도 저장 함
                        UserUtil.setFileList(it.fileList as ArrayList<FileDataModel2>)
                    }
                        // Hearts are read back from UserUtil after updateByProfile, so the screen
                        // and the cache stay in sync.
                        if(!it.profileData.isNullOrEmpty()){
                            UserUtil.updateByProfile(it.profileData[0])
                            currentHeart = UserUtil.getHeart()
                        }
                }
            } catch (e: Exception) {
            }

            try {
                var response = PtmsService.retrofitService.getUserCertification(UserUtil.getLoginUserId(),
                        UserUtil.getLoginUserId(),"ALL")
                response.let {
                    // When cert is missing, only the cached count is reset to 0; badgeCount keeps
                    // its old value.
                    if(it != null && it.cert != null ){
                        badgeCount = it.cert.size
                        UserUtil.setCertificationBadgeCount(it.cert.size)
                    }else{
                        UserUtil.setCertificationBadgeCount(0)
                    }

                }
            } catch (e: Exception) {
                DebugLogger.e("loadHeart certification : ${e.message}")
            }
        }
    }

    fun loadRemainItem(){
        viewModelScope.launch {
            try {
                var response = PtmsService.retrofitService.checkRemainItem(UserUtil.getUserId())

                response.let {
                    if(it != null){
                        currentItem = it.item
                    }
                }
            } catch (e: Exception) {
                DebugLogger.e("loadRemainItem : ${e.message}")
            }
        }
    }

    //프로필 수정회수 서버단에서 체크
    fun checkProfileChangeCount(callback:(()-> Unit)?){
        // The flag is checked and set before launch on the calling thread, so a second tap made
        // before the request ends gets the busy alert instead of a second request.
        if(isModelLoading == true){
            showCommonAlert = true
            showCommonAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        isModelLoading = true
        viewModelScope.launch {
            // 요청이 실패하면 null 로 보고 오류 안내를 띄운다.
            val response = try {
                PtmsService.retrofitService.getProfileChangeCnt(
                    UserUtil.getLoginUserId())
            } catch (e: Exception) {
                null
            }
            // The flag is cleared before the result is examined, on success and failure alike.
            isModelLoading = false
            if(response != null){
                // The limit is checked before isResult. For example, changeCnt 2 blocks the edit
                // even when isResult is true, while changeCnt 1 goes on to the isResult check.
                if(response.changeCnt >= 2){
                    showCommonAlert = true
                    showCommonAlertMessage = "오늘은 더이상 프로필을 수정하실 수 없습니다."
                }else if(response.isResult){
                    //수정 요청 호출 성공 하면 진행
                    if(response.code != null && response.code == "pending_profile_update"){
                        //아직 승인중인 수정내용이 있으면 얼럿창 띄운다.
                        showProfileChangeWait = true
                        if(response.message != null && response.message.length > 0){
                            showProfileChangeWaitMessage = response.message
                        }else{
                            // This default text is used when the server sends a null or empty
                            // message.
                            showProfileChangeWaitMessage = "수정 대기 중인 프로필이 있습니다. 다시 수정 하시겠습니까? (수정 요청은 하루에 두번 가능합니다)"
                        }
                    }else{
                        // Reached only when fewer than two changes have been made, the result
                        // succeeded and nothing is pending; a null callback does nothing.
                        callback?.invoke()
                    }
                }else{
                    showCommonAlert = true
                    showCommonAlertMessage = "프로필 수정 정보를 확인할 수 없습니다."
                }
            } else {
                // A null response here means the request threw an exception, because the catch
                // above turns every failure into null.
                showCommonAlert = true
                showCommonAlertMessage = "오류가 발생하였습니다."
            }
        }
    }
}
