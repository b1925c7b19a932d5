/*
 * Backs a Compose community board screen: it keeps the tab list, per-category notices, hot posts
 * and the paged post list as Compose state, fills them from BoardService in viewModelScope
 * coroutines, and folds live server-sent events into the list. updateUserInfo starts the flow:
 * checkUserData fetches the user's category info and appends a gender lounge tab, and on tab 0 it
 * also calls loadNotice and then loadHotPost, which resets paging and calls loadMoreItems(true).
 * isLoading is one gate shared by paging and by the event handlers. While it is set, live events
 * are parked in the pending lists and are handled by the next addPostBySse, updatePostBySse or
 * deletePostBySse call. A notice timer advances currentNoticeIndex every 3 seconds when the
 * selected category has more than one notice, and the event stream opens only after sseStart.
 */
package mars.nomad.com.blinddate2018.model.community

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.launchdarkly.eventsource.ConnectStrategy
import com.launchdarkly.eventsource.EventSource
import com.launchdarkly.eventsource.MessageEvent
import com.launchdarkly.eventsource.background.BackgroundEventHandler
import com.launchdarkly.eventsource.background.BackgroundEventSource

import java.net.URL
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.api.model.mypage.BannerResponse
import mars.nomad.com.blinddate2018.util.UserUtil

import org.json.JSONObject

class CommunityModel : ViewModel(), BackgroundEventHandler {

    /**
     * Category key to notice list, built by updateNotices; every fallback key listed there that
     * has no notice of its own gets the "ALL" list.
     */
    var notices = mutableStateOf(emptyMap<String, List<Post>>())
    /**
     * Notices of the selected category; currentNoticeIndex points into this list and the timer
     * cycles through it.
     */
    var currentCategoryNotice = mutableStateOf(emptyList<Post>())

    // 인기 포스트 상태
    var hotPosts = mutableStateOf<List<Post>>(emptyList())

    // 일반 포스트 목록 상태
    var posts = mutableStateOf<List<Post>>(emptyList())

    // 새로운 post를 보여주기 위한 토스트
    var isShowNewPostsToast = mutableStateOf(false)
    /**
     * Ids of posts that arrived by event and were not in visiblePostSet one second later. The set
     * is changed in place, so newPostCount and isShowNewPostsToast are what carry the change to
     * the UI.
     */
    var newPostSet = mutableStateOf(HashSet<Long>())
    /**
     * Ids checked in onMessage; a post whose id is here is not counted as new. goToTop and
     * changeTab empty it.
     */
    var visiblePostSet = mutableStateOf(HashSet<Long>())

    /**
     * Mirrors newPostSet.size after each event-driven add and is set back to 0 by changeTab.
     */
    var newPostCount = mutableStateOf(0)

    // 페이지네이션 관련 상태
    var currentPage = mutableStateOf(1)
    /**
     * When true, post list requests send UserUtil.getGender() as the gender filter; otherwise they
     * send an empty string.
     */
    var showSelfieOnly = mutableStateOf(false)
    /**
     * Page size for every list request; a page that comes back with exactly this many items allows
     * another loadMoreItems call.
     */
    private val pageSize = 20

    // 로딩 상태
    var isLoading = mutableStateOf(false)
    /**
     * Cleared by every successful page and set again only when that page was full or by
     * loadHotPost. For example, 20 items keeps paging open, while 13 items stops it until the next
     * loadHotPost.
     */
    private var canLoadMorePages = true

    /**
     * Category key of the selected tab. It is sent with every request, used to drop responses that
     * come back after a tab switch, and used to filter live events.
     */
    var mCategory = mutableStateOf("")
    /**
     * Set by updateUserInfo. mGender equal to "f", ignoring case, picks the female lounge tab in
     * checkUserData.
     */
    private var mUserId: String = ""
    private var mGender: String = ""
    /**
     * These stay empty strings until checkUserData gets category info from the server.
     */
    private var mGrade = ""
    private var mGradeName = ""
    private var mAge = ""
    private var mAgeName = ""
    private var mGenderName = ""
    private var mGenderCategory = ""

    /**
     * Index into currentCategoryNotice. stopTimer resets it to 0 and nextAnnouncement advances it
     * with wrap-around.
     */
    var currentNoticeIndex = mutableStateOf(0)
    private var mLastCheckTime: Long = 0
    /**
     * Holds at most one rotation coroutine, because startTimer cancels the previous one before
     * launching another.
     */
    private var timerJob: Job? = null

    /**
     * Four fixed tabs at indices 0 to 3. Each successful checkUserData appends a lounge tab, and
     * changeTab reads the category of the tab at the given index.
     */
    var tabs = mutableStateOf(
        listOf(
            Tab(null, category = "ALL", title = "자유 수다", isShow = false),
            Tab(null, category = "SELFIE", title = "셀소 \uD83D\uDCF7", isShow = false),
            Tab(null, category = "BEST", title = "인기글 \uD83D\uDD25", isShow = false),
            Tab(null, category = "MEETING", title = "벙개 ⚡", isShow = false)
        )
    )

    /**
     * Events received while isLoading was true. addPostBySse drains pendingPosts, updatePostBySse
     * drains pendingUpdatePosts and deletePostBySse drains pendingDeletePost.
     */
    private var pendingPosts: MutableList<Post> = ArrayList()
    private var pendingUpdatePosts: MutableList<Post> = ArrayList()
    private var pendingDeletePost: MutableList<Long> = ArrayList()

    /**
     * A counter held in Compose state. updatePostBySse bumps it after changing a post's reply
     * count in place, so any composable that reads idForView recomposes.
     */
    private val idForViewState = mutableStateOf(0)
    var idForView: Int
        get() = idForViewState.value
        set(value) {
            idForViewState.value = value
        }


    /**
     * Hides the new-post toast and forgets which posts were seen. newPostSet and newPostCount are
     * left as they are.
     */
    fun goToTop() {
        isShowNewPostsToast.value = false
        visiblePostSet.value.clear()
    }

    fun scrollToTop() {

    }

    fun updateShowingPost(postId: Long) {

    }


    /**
     * Resets new-post tracking, stops rotation and switches the category before calling
     * loadHotPost, so that coroutine already sees the new category. nextAnnouncement moves the
     * index off 0, but startTimer calls stopTimer again, so the tab always opens on its first
     * notice.
     */
    fun changeTab(index: Int) {
        newPostCount.value = 0
        newPostSet.value.clear()
        visiblePostSet.value.clear()
        stopTimer()
        // Throws if index is outside tabs; valid indices are 0 to 3, or 0 to 4 once the lounge tab
        // has been appended.
        mCategory.value = tabs.value[index].category
        loadHotPost()
        val cur = notices.value[mCategory.value]
        if (cur != null) {
            currentCategoryNotice.value = cur
        } else {
            currentCategoryNotice.value = emptyList()
        }
        nextAnnouncement()
        startTimer()
    }

    fun changeIndex(index: Int) {

    }

    /**
     * Position 1 maps to banner 0, and higher positions wrap modulo the banner count. For example,
     * with 3 banners position 5 gives (5 - 1) % 3 = 1. Position 0 or a negative position gives
     * banner 0, and a null or empty banner list gives null.
     */
    fun getBanner(position: Int): BannerResponse? {
        if (UserUtil.getBannerList().isNullOrEmpty()) {
            return null
        }
        val bannerIndex =
            if (position - 1 >= 0) (position - 1) % UserUtil.getBannerList().size else 0
        return UserUtil.getBannerList()[bannerIndex]
    }

    /**
     * Expects currentCategoryNotice to be non-empty, since the index is read directly without a
     * bounds check.
     */
    fun isEualNotice(item: Post): Boolean {
        return currentCategoryNotice.value[currentNoticeIndex.value].postId == item.postId
    }


    /**
     * For a non-zero tab, it fetches category info without loading posts and passes the tab to
     * changeIndex. For tab 0, it sets "ALL" first so that the hot-post and page requests fired by
     * checkUserData use it, and it loads notices at the same time.
     */
    fun updateUserInfo(userId: String, gender: String, selectedTab: Int) {
        mUserId = userId
        mGender = gender
        if (selectedTab != 0) {
            checkUserData(false)
            changeIndex(selectedTab)
        } else {
            mCategory.value = "ALL"
            checkUserData(true)
            loadNotice()
        }
    }

    /**
     * Wraps around the list: with 3 notices, index 2 goes to 0. An empty list pins the index at 0.
     */
    fun nextAnnouncement() {
        if (currentCategoryNotice.value.isEmpty()) {
            currentNoticeIndex.value = 0
        } else {
            currentNoticeIndex.value =
                (currentNoticeIndex.value + 1) % currentCategoryNotice.value.size
        }
    }

    /**
     * Also puts the index back to 0, so every restart of rotation begins at the first notice.
     */
    fun stopTimer() {
        currentNoticeIndex.value = 0
        timerJob?.cancel()
        timerJob = null
    }


    /**
     * With 0 or 1 notices no coroutine is started. Otherwise the loop advances every 3000 ms until
     * stopTimer cancels it or viewModelScope is cleared.
     */
    fun startTimer() {
        stopTimer()
        if (currentCategoryNotice.value.size > 1) {
            timerJob = viewModelScope.launch {
                while (isActive) {
                    delay(3000)
                    nextAnnouncement()
                }
            }
        }
    }

    /**
     * A failed request becomes null and leaves the user fields and tabs untouched. isLoading is
     * cleared either way before loadHotPost, which sets it again.
     */
    private fun checkUserData(callHotPost: Boolean) {
        isLoading.value = true
        viewModelScope.launch {
            val categoryInfo = try {
                BoardService.retrofitService.getUserCategoryInfo(mUserId)
            } catch (e: Exception) {
                null
            }
            if (categoryInfo != null) {
                mGrade = categoryInfo.locationCategoryName ?: ""
                mGradeName = UserUtil.serverLocationToCategoryDisplayName(categoryInfo.sidoGroup)
                mAge = categoryInfo.ageCategoryName ?: ""
                mAgeName = categoryInfo.ageName ?: ""

                // Any value other than "f", including an empty string, leads to the male lounge.
                if (mGender.equals("f", true)) {
                    mGenderName = "레이디 라운지"
                    mGenderCategory = "FEMALE"
                    // Assigns a new list instead of mutating the old one, so Compose observes the
                    // added tab.
                    tabs.value = tabs.value + Tab(
                        category = "FEMALE",
                        title = "레이디 라운지",
                        isShow = false
                    )
                } else {
                    mGenderName = "젠틀맨 라운지"
                    mGenderCategory = "MALE"
                    tabs.value = tabs.value + Tab(
                        category = "MALE",
                        title = "젠틀맨 라운지",
                        isShow = false
                    )
                }
            }
            isLoading.value = false

            if (callHotPost) {
                loadHotPost()
            }
        }
    }

    /**
     * Fetches hot posts for the current category and flags each one as hot; a failure leaves the
     * list empty. It then resets paging and clears isLoading before calling loadMoreItems(true),
     * because that method returns at once while isLoading or !canLoadMorePages is true.
     */
    private fun loadHotPost() {
        isLoading.value = true
        viewModelScope.launch {
            try {
                val hotPostResult =
                    BoardService.retrofitService.getHotPostsList(mCategory.value, UserUtil.getUserId())
                // Cleared before the null check, so a null response ends with no hot posts instead
                // of the previous category's hot posts.
                hotPosts.value = emptyList()
                hotPostResult?.let { hotPostList ->
                    val list = mutableListOf<Post>()
                    hotPostList.forEach { post ->
                        post.isHot = true
                        list.add(post)
                    }
                    hotPosts.value = list
                }
            } catch (e: Exception) {
                hotPosts.value = emptyList()
            }
            currentPage.value = 1
            canLoadMorePages = true
            isLoading.value = false
            loadMoreItems(true) // 초기 게시물 로드
        }
    }


    /**
     * Request errors are swallowed, so the notices map keeps its previous content.
     */
    private fun loadNotice() {
        viewModelScope.launch {
            try {
                BoardService.retrofitService.getAllNotices()?.let { notices ->
                    updateNotices(notices)
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Groups notices by category in arrival order and gives each one noticeIndex equal to its
     * position within its category. Notices with a null category go under the key "". The result
     * is merged into the existing map, so earlier entries stay in front.
     */
    private fun updateNotices(list: List<Post>) {
        viewModelScope.launch {
            val tmpNotice = notices.value.toMutableMap()
            list.forEach { item ->
                val category = item.category ?: ""
                val cur = tmpNotice[category]
                if (cur == null) {
                    val curNotice = mutableListOf<Post>()
                    item.noticeIndex = curNotice.size
                    curNotice.add(item)
                    tmpNotice[category] = curNotice
                } else {
                    val curNotice = cur.toMutableList()
                    item.noticeIndex = curNotice.size
                    curNotice.add(item)
                    tmpNotice[category] = curNotice
                }
            }
            // For each listed key, an empty or missing entry is filled with the "ALL" list. For
            // example, if "ALL" has 2 notices and "MEETING" has none, the MEETING tab shows those
            // 2.
            if (tmpNotice["SELFIE"].isNullOrEmpty()) {
                tmpNotice["SELFIE"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["ADULT"].isNullOrEmpty()) {
                tmpNotice["ADULT"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["MEETING"].isNullOrEmpty()) {
                tmpNotice["MEETING"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["MALE"].isNullOrEmpty()) {
                tmpNotice["MALE"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["FEMALE"].isNullOrEmpty()) {
                tmpNotice["FEMALE"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["BEST"].isNullOrEmpty()) {
                tmpNotice["BEST"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["AGE20"].isNullOrEmpty()) {
                tmpNotice["AGE20"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["AGE30"].isNullOrEmpty()) {
                tmpNotice["AGE30"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["AGE40"].isNullOrEmpty()) {
                tmpNotice["AGE40"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["LOC1"].isNullOrEmpty()) {
                tmpNotice["LOC1"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["LOC2"].isNullOrEmpty()) {
                tmpNotice["LOC2"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["LOC3"].isNullOrEmpty()) {
                tmpNotice["LOC3"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["LOC4"].isNullOrEmpty()) {
                tmpNotice["LOC4"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["LOC5"].isNullOrEmpty()) {
                tmpNotice["LOC5"] = tmpNotice["ALL"] ?: emptyList()
            }
            if (tmpNotice["LOC6"].isNullOrEmpty()) {
                tmpNotice["LOC6"] = tmpNotice["ALL"] ?: emptyList()
            }
            // After publishing, the shown notices switch to "ALL" whatever tab is selected, and
            // rotation restarts.
            notices.value = tmpNotice
            val cur = notices.value["ALL"]
            if (cur != null) {
                currentCategoryNotice.value = cur
            } else {
                currentCategoryNotice.value = emptyList()
            }
            startTimer()
        }
    }

    private fun mergePostNeed() {

    }

    /**
     * Reloads from page 1. This goes through the same isLoading and canLoadMorePages guard as any
     * loadMoreItems call.
     */
    private fun onPostSaveSuccess() {
        loadMoreItems(true)
    }


    /**
     * Refreshes the top of the list without touching paging state. If posts already exist, it asks
     * for posts after posts.value.last().id, which after sorting is the lowest id among the
     * non-hot posts, or among the hot posts when every post is hot. With an empty list it fetches
     * page 1.
     */
    fun loadFirstPage() {
        // 이미 로딩 중이면 함수 종료
        if (isLoading.value) return
        val tmpCategory = mCategory.value
        isLoading.value = true

        viewModelScope.launch {
            val newPosts = try {
                if (mCategory.value == "BEST") {
                    if (posts.value.isNotEmpty()) {
                        BoardService.retrofitService.getBestPostsListSince(
                            sinceId = posts.value.last().id,
                            requestUserId = UserUtil.getUserId(),
                        )
                    } else {
                        BoardService.retrofitService.getBestPostsList(
                            page = 1,
                            size = pageSize,
                            userId = UserUtil.getUserId(),
                        )
                    }
                } else {
                    if (posts.value.isNotEmpty()) {
                        BoardService.retrofitService.getPostsListSince(
                            category = mCategory.value,
                            sinceId = posts.value.last().id,
                            requestUserId = UserUtil.getUserId(),
                            gender = if (showSelfieOnly.value) UserUtil.getGender() else "",
                        )
                    } else {
                        BoardService.retrofitService.getPostsList(
                            category = mCategory.value,
                            page = 1,
                            limit = pageSize,
                            userId = UserUtil.getUserId(),
                            gender = if (showSelfieOnly.value) UserUtil.getGender() else "",
                        )
                    }
                }
            } catch (e: Exception) {
                null
            }
            if (newPosts == null) {
                // 데이터를 추가하지 않고 로딩 플래그만 false로 복원
                isLoading.value = false
                return@launch
            }
            // tmpCategory was captured before the request, so a response that arrives after a tab
            // switch is dropped instead of being mixed into the new tab's list.
            if (mCategory.value != tmpCategory) {
                isLoading.value = false
                return@launch
            }
            // Unknown ids are collected and added; a known id is replaced only when the existing
            // post's updateItem returns true. The final sort puts hot posts first and then orders
            // by id descending.
            val tmpPosts = posts.value.toMutableList()
            val addPosts = mutableListOf<Post>()
            newPosts.forEach { post ->
                val index = tmpPosts.indexOfFirst { it.id == post.id }
                if (index == -1) {
                    addPosts.add(post)
                } else if (tmpPosts[index].updateItem(post)) {
                    tmpPosts[index] = post
                }
            }
            val sortedPosts = (if (addPosts.isNotEmpty()) {
                addPosts + tmpPosts
            } else {
                tmpPosts
            }).sortedWith(compareByDescending<Post> { it.isHot } // true가 false보다 우선순위 높음
                .thenByDescending { it.id })
            posts.value = sortedPosts
            isLoading.value = false
        }
    }

    /**
     * Loads hot posts and then calls loadFirstPage, also after a failed request, in which case the
     * hot list is emptied first. If the tab changed in the meantime it stops before touching any
     * state.
     */
    fun loadFirst() {
        val tmpCategory = mCategory.value
        viewModelScope.launch {
            // Hot Post 로드 시도
            try {
                val hotPostResult = BoardService.retrofitService.getHotPostsList(
                    category = mCategory.value,
                    requestUserId = UserUtil.getUserId(),
                )
                if (mCategory.value != tmpCategory) {
                    return@launch
                }
                // Hot Post가 있으면 적용
                hotPosts.value = emptyList()
                hotPostResult?.let { hotPostList ->
                    val list = mutableListOf<Post>()
                    hotPostList.forEach { post ->
                        post.isHot = true
                        list.add(post)
                    }
                    hotPosts.value = list
                }
                loadFirstPage()
            } catch (e: Exception) {
                if (mCategory.value != tmpCategory) {
                    return@launch
                }
                hotPosts.value = emptyList()
                loadFirstPage()
            }
        }
    }


    /**
     * 일반 포스트를 불러와 posts 상태에 추가합니다.
     */
    fun loadMoreItems(needInit: Boolean = false) {
        // Doubles as a re-entry guard. Event handlers that find isLoading set queue their work
        // instead of changing posts in the middle of a page load.
        if (isLoading.value || !canLoadMorePages) return

        val tmpCategory = mCategory.value
        isLoading.value = true

        // Clears the list and the page counter before the request, so the old category's posts
        // disappear at once.
        if (needInit) {
            posts.value = emptyList()
            currentPage.value = 1
        }
        viewModelScope.launch {
            val newItemsList = try {
                if (mCategory.value == "BEST") {
                    BoardService.retrofitService.getBestPostsList(
                        page = currentPage.value.toLong(),
                        size = pageSize,
                        userId = UserUtil.getUserId(),
                    )
                } else {
                    BoardService.retrofitService.getPostsList(
                        category = mCategory.value,
                        page = currentPage.value,
                        limit = pageSize,
                        userId = UserUtil.getUserId(),
                        gender = if (showSelfieOnly.value) UserUtil.getGender() else "",
                    )
                }
            } catch (e: Exception) {
                null
            }
            if (newItemsList == null) {
                // 데이터를 추가하지 않고 로딩 플래그만 false로 복원
                isLoading.value = false
                return@launch
            }
            // Drops a response whose tab is no longer selected. currentPage is not advanced, so
            // the same page is requested again later.
            if (mCategory.value != tmpCategory) {
                isLoading.value = false
                return@launch
            }
            // Paging is closed first and reopened further down only for a full page.
            canLoadMorePages = false
            mergePostNeed()
            val tmpPosts = posts.value.toMutableList()
            // Unlike loadFirstPage, new posts are appended here; the sort below still decides
            // their final order.
            newItemsList.forEach { post ->
                val index = tmpPosts.indexOfFirst { it.id == post.id }
                if (index == -1) {
                    tmpPosts.add(post)
                } else if (tmpPosts[index].updateItem(post)) { // member에서 바뀐 부분이 있다면
                    tmpPosts[index] = post
                }
            }
            val sortedPosts = tmpPosts.sortedWith(compareByDescending<Post> { it.isHot } // true가 false보다 우선순위 높음
                .thenByDescending { it.id })
            posts.value = sortedPosts
            // 받아온 아이템 개수가 페이지 사이즈와 같다면 더 로드할 수 있다고 판단
            if (newItemsList.size == pageSize) {
                canLoadMorePages = true
            }
            // Advances only after a successful merge. For example, page 1 with 20 items moves to
            // page 2 with paging open, and page 2 with 7 items moves to page 3 with paging closed.
            currentPage.value++
            isLoading.value = false
        }
    }

    /**
     * 기존 posts 리스트 마지막에 새로운 포스트를 추가합니다.
     * 이 함수는 외부 로직 (예: 실시간 업데이트)에서 호출될 수 있습니다.
     * @param post 새로 추가할 포스트 객체
     */
    fun addPostAtEnd(post: Post) {
        // Builds a new list and assigns it, so the state change is visible to Compose.
        val currentList = posts.value.toMutableList()
        currentList.add(post)
        posts.value = currentList.toList()
    }

    /**
     * 기존 posts 리스트의 특정 인덱스에 새로운 포스트를 추가합니다.
     * 이 함수는 외부 로직 (예: 실시간 업데이트)에서 호출될 수 있습니다.
     * @param index 새 포스트를 삽입할 인덱스
     * @param post 새로 추가할 포스트 객체
     */
    fun addPostAtIndex(index: Int, post: Post) {
        val currentList = posts.value.toMutableList()
        // index == size is accepted and appends; any other out-of-range index leaves the list
        // unchanged.
        if (index in 0..currentList.size) { // 유효한 인덱스 범위 확인 (0부터 size까지 허용)
            currentList.add(index, post)
            posts.value = currentList.toList()
        }
    }

    /**
     * 기존 posts 리스트의 특정 인덱스에 있는 포스트를 삭제합니다.
     * 이 함수는 외부 로직 (예: 실시간 업데이트)에서 호출될 수 있습니다.
     * @param index 삭제할 포스트의 인덱스
     */
    fun removePostAtIndex(index: Int) {
        val currentList = posts.value.toMutableList()
        // An out-of-range index is ignored.
        if (index in 0 until currentList.size) { // 유효한 인덱스 범위 확인
            currentList.removeAt(index)
            posts.value = currentList.toList()
        }
    }

    /**
     * 실시간 업데이트로 받은 포스트의 댓글 수를 기존 posts 리스트에 반영합니다.
     * @param post 수정된 포스트
     */
    fun updatePostBySse(post: Post? = null) {
        // Uses the shared isLoading gate; while it is set, this call returns before doing anything
        // with its argument.
        if (isLoading.value) {
            return
        }
        isLoading.value = true
        if (post != null) {
            pendingUpdatePosts.add(post)
        }
        // Compares every pending update with every listed post by positive postId. forEach keeps
        // walking the list it started with, so replacing posts.value inside the loop does not
        // disturb the iteration. For example, a post showing 3 replies with an update of 5 is
        // bumped to 4 in place, and then its list entry is replaced by copy(5).
        if (pendingUpdatePosts.isNotEmpty() && posts.value.isNotEmpty()) {
            println("updatePostBySse start loop")
            posts.value.forEach { mainPost ->
                pendingUpdatePosts.forEach { tmpPost ->
                    if (tmpPost.postId > 0 && mainPost.postId > 0 && tmpPost.postId == mainPost.postId) {
                        println("same post id found")
                        if (tmpPost.reply_count > 0 && mainPost.post_reply_count < tmpPost.reply_count) {
                            mainPost.post_reply_count++
                            idForView++
                            updatePostReplyCount(mainPost.postId, tmpPost.reply_count)
                            println("update by compare " + mainPost.post_reply_count)
                        } else {
                            println("else state")
                        }
                    }
                }
            }
        }
        pendingUpdatePosts.clear()
        isLoading.value = false
    }

    /**
     * Replaces matching posts with it.copy(value) in a fresh list, so the new value reaches
     * Compose through posts.
     */
    fun updatePostReplyCount(postId: Long, value: Int) {
        posts.value = posts.value.map {
            if (it.postId == postId) it.copy(value) else it
        }
    }

    /**
     * 실시간 업데이트로 받은 새 포스트를 기존 posts 리스트에 추가합니다.
     * @param post 추가할 포스트
     */
    fun addPostBySse(post: Post? = null) {
        // Drains the queued posts first and then adds the given one. Each goes through appendPost,
        // so ordering, duplicate and category rules apply to both.
        if (isLoading.value) {
            return
        }
        isLoading.value = true
        if (pendingPosts.isNotEmpty()) {
            for (tmpPost in pendingPosts) {
                appendPost(tmpPost)
            }
            pendingPosts.clear()
        }
        if (post != null) {
            appendPost(post)
        }
        isLoading.value = false
    }

    /**
     * Marks every post whose positive postId equals the argument or is queued in
     * pendingDeletePost. Queued ids are only checked when postId is non-null.
     */
    fun deletePostBySse(postId: Long? = null) {
        if (isLoading.value) {
            return
        }
        isLoading.value = true
        if (posts.value.isNotEmpty()) {
            val delPostIndex = mutableListOf<Int>()
            val iterator: Iterator<Post> = posts.value.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val post = iterator.next()
                if (post.postId > 0 && postId != null) {
                    if (post.postId == postId) {
                        delPostIndex.add(index)
                    } else if (pendingDeletePost.contains(post.postId)) {
                        delPostIndex.add(index)
                    }
                }
                index++
            }
            // The queue is emptied whether or not anything matched.
            pendingDeletePost.clear()
            if (delPostIndex.isNotEmpty()) {
                // Removes from the highest index down so that earlier removals do not shift the
                // indices still waiting. For example, indices [1, 4] are removed as 4 and then 1.
                val sortedNumbers = delPostIndex.sortedDescending()
                sortedNumbers.forEach { i ->
                    if (i < posts.value.size) {
                        removePostAtIndex(i)
                    }
                }
            }
        }
        isLoading.value = false
    }


    /**
     * Inserts a live post among the non-hot posts, which are ordered by postId descending. Hot
     * posts at the top are skipped, and a same-id post found before the insertion point stops the
     * insert. Example: for [hot, hot, 90, 80, 70], id 85 goes to index 3, before 80, and id 60 is
     * appended. Nothing is inserted on the BEST tab or for another category.
     */
    private fun appendPost(tmpPost: Post) {
        if (mCategory.value == "BEST") {
            return
        }
        if (tmpPost.category != null && mCategory.value == tmpPost.category) {
            if (posts.value.isNotEmpty()) {
                var index = -1
                val iterator: Iterator<Post> = posts.value.iterator()
                var i = 0
                while (iterator.hasNext()) {
                    val post = iterator.next()
                    if (post.isHot) {
                        i++
                        continue
                    }
                    if (post.postId == tmpPost.postId) { // 이미 존재하면 추가 X
                        return
                    } else if (post.postId < tmpPost.postId) {
                        index = i
                        break
                    }
                    i++
                }
                if (index == -1) {
                    addPostAtEnd(tmpPost)
                } else {
                    addPostAtIndex(index, tmpPost)
                }
            } else {
                addPostAtEnd(tmpPost)
            }
        }
    }

    private fun updateView() {
        viewModelScope.launch(Dispatchers.Main) {
        }
    }

    /**
     * Built when the ViewModel is created, so the login user id in the URL is read at that moment.
     * The connection waits 3 s to open and 600 s between reads, and it does nothing until
     * sseStart. This ViewModel receives its callbacks.
     */
    val eventSource = BackgroundEventSource.Builder(
        this,
        EventSource.Builder(
            ConnectStrategy.http(
                URL(CommonConstant.SERVER_BOARD_URL + "/board/events?user_id=" + UserUtil.getLoginUserId())
            )
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
        )
    )
        .threadPriority(Thread.MAX_PRIORITY)
        .build()


    /**
     * Starting runs on Dispatchers.IO, and any exception it throws is swallowed.
     */
    fun sseStart() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                eventSource.start()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Closes the stream on Dispatchers.IO and swallows exceptions. sseStart can be called again
     * afterwards.
     */
    fun sseStop() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                eventSource.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Called when the event source successfully connects.
     */
    override fun onOpen() {

    }

    /**
     * Called when the event source successfully closes.
     */
    override fun onClosed() {
    }

    /**
     * Called when the event source receives a message from the server.
     * @param event   name of the event received
     * @param messageEvent contains message metadata, including data and event name
     */
    override fun onMessage(event: String?, messageEvent: MessageEvent?) {
        // Parses the payload as JSON. A missing "type" makes getString throw, which the outer
        // catch absorbs, while a missing "targetId" reads as 0. Only "post", "post_delete" and
        // "post_update" are handled. Post events must have a positive id and match the selected
        // category. While isLoading is set, each event is queued instead of being applied.
        try {
            messageEvent?.let {
                it.data?.let { data ->
                    val json = JSONObject(data)
                    val type = json.getString("type")
                    val targetId = json.optLong("targetId", 0)
                    try {
                        if (type == "post") {
                            val post = Post.fromJson(json.getJSONObject("data"))
                            if (post.id > 0 && post.category != null && post.category == mCategory.value) {
                                // Whether to queue or add is decided inside the coroutine, so the
                                // isLoading check happens when the coroutine runs.
                                viewModelScope.launch {
                                    if (isLoading.value) {
                                        pendingPosts.add(post)
                                    } else {
                                        addPostBySse(post)
                                    }
                                }
                                // Runs apart from the add. After one second, a post not yet in
                                // visiblePostSet is counted as new and the toast is shown.
                                viewModelScope.launch {
                                    delay(1000)
                                    if (!visiblePostSet.value.contains(post.id)) {
                                        newPostSet.value.add(post.id)
                                        newPostCount.value = newPostSet.value.size
                                        isShowNewPostsToast.value = true
                                    }
                                }
                            }
                        } else if (type == "post_delete") {
                            // Ids of 0 or less, including a missing targetId, are ignored.
                            if (targetId > 0) {
                                if (isLoading.value) {
                                    pendingDeletePost.add(targetId)
                                } else {
                                    viewModelScope.launch {
                                        deletePostBySse(targetId)
                                    }
                                }
                            }
                        } else if (type == "post_update") {
                            val post = Post.fromJson(json.getJSONObject("data"))
                            if (post.id > 0 && post.category != null && post.category == mCategory.value) {
                                if (isLoading.value) {
                                    pendingUpdatePosts.add(post)
                                } else {
                                    viewModelScope.launch {
                                        updatePostBySse(post)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Called when the event source receives a comment from the server.
     * @param comment text of the comment
     */
    override fun onComment(comment: String?) {
    }

    /**
     * Called when there is an error connecting to the event source.
     * @param t exception related to the error
     */
    override fun onError(t: Throwable?) {
        // Errors are only printed.
        t?.printStackTrace()
    }
}
