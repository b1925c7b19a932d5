/*
 * Pages the current user's own board posts into posts as Compose state, pageSize at a time.
 * loadMoreItems fetches the page at currentPage in viewModelScope and appends it, while isLoading
 * and canLoadMorePages block overlapping or needless calls. cancelClick clears the list and bumps
 * loadGeneration so any response still in flight is discarded.
 */
package mars.nomad.com.blinddate2018.model.community

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.util.UserUtil

class CommunityMyPostModel : ViewModel() {

    var idForView by mutableStateOf(0)
    private var mLastCheckTime: Long = 0

    var posts: SnapshotStateList<Post> = mutableStateListOf<Post>()
    private var pendingPosts: List<Post> = ArrayList()
    private var pendingUpdatePosts: List<Post> = ArrayList()
    private var pendingDeletePost: List<Long> = ArrayList()
    var currentPage by mutableStateOf(1)
    private val pageSize = 20
    var isLoading by mutableStateOf(false) // 로딩 상태 관리
    private var canLoadMorePages = true  // 더 가져올 페이지가 있는지 추적 (초기에는 true)
    /**
     * Each load captures this value at launch and drops its result if cancelClick has changed it
     * since.
     */
    private var loadGeneration = 0
    var mCategory by mutableStateOf("")
    var mCategoryName by mutableStateOf("내글")
    private var mUserId: String= ""
    private var mGender: String= ""
    private var mGrade: String= ""
    private var mGradeName: String= ""
    private var mAge: String= ""
    private var mAgeName: String= ""
    private var mGenderName: String= ""
    private var mGenderCategory: String= ""
    var searchKeyword by mutableStateOf("")
    var isSelfie by mutableStateOf(false)

    fun cancelClick() {
        searchKeyword = ""
        // Resetting this here lets the next loadMoreItems start at once, even while an older
        // request is still outstanding.
        loadGeneration++
        isLoading = false
        posts.clear()
        canLoadMorePages = true
        currentPage = 1
    }

    fun loadMoreItems(
        needInit: Boolean = false
    ) {
        if (!isLoading && (canLoadMorePages || needInit)) {  // 로딩 중이 아니면서, 추가로 가져올 페이지가 있거나 새로 고칠 때만
            isLoading = true
            if (needInit) {
                currentPage = 1
                posts.clear()
            }
            // Cleared before the request; only a full page sets it again, so 20 items allow
            // another page while 13 items or a null body end paging.
            canLoadMorePages = false
            val generation = loadGeneration
            viewModelScope.launch {
                try {

                    val items = BoardService.retrofitService.getMyPostList(UserUtil.getUserId(), currentPage.toLong(), pageSize)
                    // A stale response returns before touching posts, currentPage or isLoading,
                    // leaving the state as cancelClick reset it.
                    if (generation != loadGeneration) return@launch
                    items?.let {
                        posts.addAll(it)

                        if (it.size == pageSize) {
                            canLoadMorePages = true
                        }
                    }
                } catch (e: Exception) {
                    if (generation != loadGeneration) return@launch
                    canLoadMorePages = false  // 에러 발생 시에도 더 이상 페이지가 없다고 처리
                }
                // Also runs after a failure, so the failed page number is skipped rather than
                // retried.
                currentPage++  // 페이지 번호 증가
                isLoading = false  // 작업이 끝났으므로 로딩 상태 해제
            }
        }
    }

}
