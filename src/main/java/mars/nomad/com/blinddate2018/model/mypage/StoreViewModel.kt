/*
 * Holds Compose state for a heart and item store screen and fills it from the remote service with
 * coroutines in the view model's scope. loadHeart reads the current user's profile to set
 * currentHeart and store its file list in UserUtil, and loadRemainItem sets currentItem.
 * loadHeartList pages through heart usage records and appends them to heartList. Paging depends on
 * the inherited loading flag together with currentPage and canLoadMore, so a call made while a
 * request is running returns at once. Caught exceptions leave the existing values unchanged.
 */
package mars.nomad.com.blinddate2018.model.mypage

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.FileDataModel2
import mars.nomad.com.blinddate2018.api.model.mypage.BlindDateHeartUsageDataModel
import mars.nomad.com.blinddate2018.api.model.mypage.TemplateViewModel
import mars.nomad.com.blinddate2018.util.UserUtil

class StoreViewModel : TemplateViewModel() {
    var currentHeart by mutableStateOf(0)
    var currentItem by mutableStateOf(0)

    var showProgress by mutableStateOf(false)
    var showSelectHeartItem by mutableStateOf(false)
    var selectedFavItemTitle by mutableStateOf("")
    var selectedHeartItemId by mutableStateOf("")
    var selectedHeart by mutableStateOf(0)
    var showSelectFAVItem by mutableStateOf(false)
    var canBuyVVIPFav by mutableStateOf(false)
    var canBuyFav by mutableStateOf(false)

    /**
     * Holds every page loaded so far. Appending assigns a new list to value, which is what lets
     * Compose see the change.
     */
    var heartList: MutableState<List<BlindDateHeartUsageDataModel>> = mutableStateOf(listOf())
    /**
     * Starts at 0, so the first call without refresh asks for page 1.
     */
    var currentPage by mutableStateOf(0)
    var canLoadMore by mutableStateOf(true)

    fun loadHeart() {
        viewModelScope.launch {
            try {
                val api = PtmsService.retrofitService
                api.getProfileDetail(UserUtil.getUserId(), UserUtil.getUserId()).also {
                    try {
                        if (it.fileList != null && it.fileList.isNotEmpty()) {
                            UserUtil.setFileList(it.fileList as ArrayList<FileDataModel2>)
                        }
                        if (it.profileData != null && it.profileData.isNotEmpty()) {
                            // Only the first profile entry supplies the heart count.
                            currentHeart = it.profileData[0].heart
                        }
                    } catch (ez: Exception) {

                    }
                }

            } catch (e: Exception) {

            }
        }
    }

    fun loadRemainItem() {
        viewModelScope.launch {
            try {
                PtmsService.retrofitService.checkRemainItem(UserUtil.getUserId()).also {
                    try {
                        if (it != null)
                            currentItem = it.item
                    } catch (e: Exception) {

                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * With isRefresh the list is cleared and page 1 is fetched again. Otherwise the next page is
     * fetched, but only if the previous response allowed more.
     */
    fun loadHeartList(isRefresh: Boolean = false) {
        if (isModelLoading) return
        setModelLoading(true)

        if (isRefresh) {
            currentPage = 1
            heartList.value = listOf()
        } else {
            if (!canLoadMore) {
                setModelLoading(false)
                return
            }
            currentPage++
        }
        // Cleared before the request so it stays false unless a full page arrives. For example, a
        // page of 7 entries ends paging, and an empty or failed response does too.
        canLoadMore = false

        viewModelScope.launch {
            try {
                PtmsService.retrofitService.getHeartUsageList(UserUtil.getUserId(), currentPage)
                    .also {
                        try {
                            if (it != null && it.heartList != null && it.heartList.isNotEmpty()) {
                                heartList.value += it.heartList
                                if (it.heartList.size >= 10) {
                                    canLoadMore = true
                                }
                            }
                        } catch (ez: Exception) {

                        }
                        // Runs whether or not anything was appended, so the next call is not
                        // blocked.
                        setModelLoading(false)
                    }

            } catch (e: Exception) {
                setModelLoading(false)
            }
        }
    }
}
