/*
 * Pages through keyword search results for community posts and keeps them in Compose-observable
 * state. Callers set searchKeyword and isSelfie, then call loadMoreItems(true) to start over or
 * loadMoreItems() to append the next page. cancelClick clears the search and bumps
 * searchGeneration, so responses still in flight are discarded rather than mixed into a new list.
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

class CommunitySearchModel : ViewModel() {
    private var mLastCheckTime: Long = 0
    var idForView by mutableStateOf(0)
    var posts: SnapshotStateList<Post> = mutableStateListOf()
    private var pendingPosts: List<Post> = mutableListOf()
    private var pendingUpdatePosts: List<Post> = mutableListOf()
    private var pendingDeletePost: List<Long> = mutableListOf()
    var currentPage by mutableStateOf(1)
    private val pageSize = 20
    var isLoading by mutableStateOf(false)
    private var canLoadMorePages: Boolean = true
    var mCategory by mutableStateOf("")
    var mCategoryName by mutableStateOf("내글")
    private var mUserId: String = ""
    private var mGender: String = ""
    private var mGrade: String = ""
    private var mGradeName: String = ""
    private var mAge: String = ""
    private var mAgeName: String = ""
    private var mGenderName: String = ""
    private var mGenderCategory: String = ""
    var searchKeyword by mutableStateOf("")
    var isSelfie by mutableStateOf(false)
    /**
     * Each load captures this counter; a mismatch when the response arrives means cancelClick ran
     * meanwhile.
     */
    private var searchGeneration: Int = 0

    fun cancelClick() {
        searchKeyword = ""
        searchGeneration++
        posts.clear()
        canLoadMorePages = true
        currentPage = 1
    }

    fun loadMoreItems(needInit: Boolean = false) {
        // Overlapping requests are refused even when needInit is true.
        if (isLoading) {
            return
        }
        if (!needInit) {
            if (!canLoadMorePages) {
                return
            }
        }
        isLoading = true
        if (needInit) {
            currentPage = 1
            // needInit 이면 리스트를 지운다
            posts.clear()
        }
        // Paging stays off until a full page arrives. With 20 results it turns back on for the
        // next call. With 7 results, null or an error it stays off.
        canLoadMorePages = false
        val generation = searchGeneration
        viewModelScope.launch {
            try {
                // The keyword and selfie flag are read when the coroutine runs, not when
                // loadMoreItems is called.
                val response = BoardService.retrofitService.searchPost(
                    searchKeyword,
                    currentPage.toLong(),
                    pageSize,
                    UserUtil.getUserId(),
                    if (isSelfie)"1" else "0")
                if (generation != searchGeneration) {
                    // 검색이 취소된 뒤에 도착한 결과는 버린다
                } else if (response == null) {
                    // 결과값이 없을 경우에도 마지막 페이지 처리
                } else {
                    posts.addAll(response)
                    if (response.size == pageSize) {
                        canLoadMorePages = true
                    }
                }
            } catch (e: Exception) {
                if (generation == searchGeneration) {
                    canLoadMorePages = false
                }
            }
            if (generation == searchGeneration) {
                // The page advances even after a null or failed response, so a failed page 1
                // leaves currentPage at 2.
                currentPage++
            }
            // cancelClick does not reset isLoading, so a load requested right after a cancel
            // returns early until this request ends.
            isLoading = false
        }
    }
}
