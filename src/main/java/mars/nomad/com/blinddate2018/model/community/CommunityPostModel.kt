/*
 * Backs a community post detail screen. It loads one post and its comments from the board service
 * and keeps them as Compose state. User actions such as replying, liking, reporting, banning,
 * deleting and profile-exchange requests become network calls, and their outcome is shown through
 * alert flags and messages. A busy flag, showPostActionLoading, stops most actions from running at
 * the same time. A server-sent event stream pushes new and deleted comments; while a load holds
 * isLoading, those events wait in pending lists until the next add or delete pass merges them, and
 * scrolling goes through one LazyListState held in a state flow.
 */
package mars.nomad.com.blinddate2018.model.community

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.launchdarkly.eventsource.ConnectStrategy
import com.launchdarkly.eventsource.EventSource
import com.launchdarkly.eventsource.MessageEvent
import com.launchdarkly.eventsource.background.BackgroundEventHandler
import com.launchdarkly.eventsource.background.BackgroundEventSource
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.community.Comment
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.api.model.community.ProfileExchangeResponseModel
import mars.nomad.com.blinddate2018.api.model.community.SimpleResponse
import mars.nomad.com.blinddate2018.api.model.user.CProfileChangeCntResponseModel
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.UserUtil
import org.json.JSONObject

/**
 * Serves both as the screen's ViewModel, giving it viewModelScope, and as the handler of the SSE
 * stream. The background event source calls onMessage and the other handler methods on its own
 * worker thread, not the main thread.
 */
class CommunityPostModel: ViewModel(), BackgroundEventHandler{

    /**
     * A plain field, not Compose state, so changing it does not recompose anything; only
     * checkProfileChangeCount sets it, once the daily edit limit allows it.
     */
    var goProfileEdit = false

    /**
     * Id of the comment to bring into view after loading; loadMoreItems scrolls to it only when it
     * is positive and present in commentIds, so passing 0 turns it off.
     */
    var highlightId = 0L
    /**
     * Id of the post being shown. It is sent by every post-level request, and SSE events that
     * carry a different postId are ignored.
     */
    var postId: Long = 0L
    private var targetComment : Comment? = null
    /**
     * One list state shared with the UI through listState; scrollToPosition and scrollToBottom
     * drive it from outside composition.
     */
    private val _listState = MutableStateFlow(LazyListState(0, 0))
    val listState: StateFlow<LazyListState> = _listState.asStateFlow()

    var selectedComment by mutableStateOf<Comment?>(null)
    var showCommentOptions by mutableStateOf(false)

    var writingComment by mutableStateOf("")
    /**
     * Sorted comments shown on screen; merges assign a new list rather than adding to the old one.
     */
    var comments by mutableStateOf(listOf<Comment>())
    /**
     * Ids of everything in comments, rebuilt after each merge; used to skip SSE duplicates and to
     * check that highlightId has loaded.
     */
    var commentIds by mutableStateOf(setOf<Long>())
    var post by mutableStateOf<Post?>(null)
    var showNeedHeart by mutableStateOf(false)

    var currentPage by mutableStateOf(1)
    /**
     * When a fetch returns fewer comments than this, loadMoreItems treats the list as complete.
     */
    private val pageSize = 200
    /**
     * Gate shared by loadMoreItems, addPostBySse and deletePostBySse; onMessage also reads it on
     * the event thread to decide whether to queue an event instead of applying it.
     */
    var isLoading by mutableStateOf(false)
    /**
     * Cleared when a fetch fails or comes back short; once it is false, loadMoreItems runs again
     * only when called with needRefresh.
     */
    private var canLoadMorePages = true

    var isShowUploadAlert by mutableStateOf(false)
    var uploadAlertMessage by mutableStateOf("")
        private set

    /**
     * Chooses which comment-list endpoint loadMoreItems calls.
     */
    var isSelfie by mutableStateOf(false) //셀피 게시판 여부
        internal set

    var loadPostFail by mutableStateOf(false)

    var showBeforeProfileExchangePopupForPost by mutableStateOf(false)
    var postWriterReportConfirm by mutableStateOf(false)
    var postBanConfirm by mutableStateOf(false)
    var postWriterBanConfirm by mutableStateOf(false)

    var showBeforeProfileExchangePopup by mutableStateOf(false)
    var profileExchangeTarget by mutableStateOf<Comment?>(null)

    var createCommentLoading by mutableStateOf(false)
    var confirmDeleteComment by mutableStateOf(false)
    var showPostActionLoading by mutableStateOf(false)

    var showPostActionAlert by mutableStateOf(false)
    var showPostActionDismissAlert by mutableStateOf(false)
    var postActionAlertMessage by mutableStateOf("")

    var showPostProfileExchange by mutableStateOf(false)
    var showCommentProfileExchange by mutableStateOf(false)
    //프로필 교환 신청, 다시 신청 공통데이터
    var againData_original_type by mutableStateOf("")
    /**
     * profileExchangePost or profileExchangeComment fill these fields, and doProfileExchange and
     * doProfileExchangeAgain send them unchanged. The type is BOARD or COMMENT, and the comment
     * fields stay empty for a post.
     */
    var againData_original_board_id by mutableStateOf("")
    var againData_original_board_message by mutableStateOf("")
    var againData_original_comment_id by mutableStateOf("")
    var againData_original_comment_message by mutableStateOf("")
    /**
     * User the exchange targets. It is set by prepareProfileExchangePost, profileExchangePost or
     * prepareProfileExchange, and is empty when the post or comment has no user id.
     */
    var actionTargetUserId by mutableStateOf("")

    var showPostProfileExchangeAgain by mutableStateOf(false)
    var postProfileExchangeAgainMessage by mutableStateOf("")

    var showCommentProfileExchangeAgain by mutableStateOf(false)
    var commentProfileExchangeAgainMessage by mutableStateOf("")

    var showCommonAlert by mutableStateOf(false) //댓글삭제시.
    var showCommonAlertMessage by mutableStateOf("")

    var showReportComment by mutableStateOf(false) //댓글 신고
    var showReportPost by mutableStateOf(false) //게시물 신고

    var showCommentActionConfrm by mutableStateOf(false)
    var commentActionTitle by mutableStateOf("")
    var commentActionMessage by mutableStateOf("")
    /**
     * Tells excuteCommentAction what to do: 1 reports the comment, 2 bans the comment, 3 bans its
     * writer, and -1 means nothing has been chosen.
     */
    var commentActionType by mutableStateOf(-1)
    var commentActionTarget by mutableStateOf<Comment?>(null)
    /**
     * Name the current user shows under on this post. loadPost empties it, and checkMyNickName
     * fills it on first use.
     */
    var myNickName by mutableStateOf("")

    /**
     * Built once with the model, so the query holds the user id that was logged in at
     * construction. The connect timeout is 3 seconds and the read timeout is 600 seconds; nothing
     * is received until sseStart calls start.
     */
    val eventSource: BackgroundEventSource = BackgroundEventSource.Builder(
        this,
        EventSource.Builder(
            ConnectStrategy.http(URL(CommonConstant.SERVER_BOARD_URL + "/board/events?user_id=" + UserUtil.getLoginUserId()))
                .connectTimeout(3L, TimeUnit.SECONDS)
                .readTimeout(600L, TimeUnit.SECONDS)
        )
    ).threadPriority(10).build()
    /**
     * Replies pushed while isLoading was set. The event thread adds to this list and addPostBySse
     * drains it, both under a lock on the list.
     */
    private var pendingPosts = mutableListOf<Comment>()
    private var pendingUpdatePosts = mutableListOf<Comment>()
    /**
     * Ids of comments deleted over SSE while isLoading was set; deletePostBySse drains them under
     * the same list's lock.
     */
    private var pendingDeletePost = mutableListOf<Long>()

    var idForView by mutableStateOf(0)

    /**
     * Sends the first profile exchange request using the againData fields and actionTargetUserId,
     * refusing with a busy alert if another post action is running. Each listed HTTP error code
     * ends the call with its own alert, and 402 opens the need-heart prompt instead. An exception,
     * an empty body or an unlisted error code leaves result null and ends in the generic
     * cannot-apply alert.
     */
    fun doProfileExchange() {
        if(showPostActionLoading){
            showPostActionAlert = true
            postActionAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        showPostActionLoading = true
        viewModelScope.launch {
            var result: ProfileExchangeResponseModel? = null
            try {
                val response = BoardService.retrofitService.profileExchangeActionRequest2(
                    userId = UserUtil.getLoginUserId(),
                    target_user_id = actionTargetUserId,
                    original_type = againData_original_type,
                    original_board_id = againData_original_board_id,
                    original_board_message = againData_original_board_message,
                    original_comment_id = againData_original_comment_id,
                    original_comment_message = againData_original_comment_message
                )
                if(response.isSuccessful){
                    val body = response.body()
                    if(body != null){
                        result = body
                    }
                }else{ //오류처리
                    if(response.code() == 402){
                        showNeedHeart = true
                        showPostActionLoading = false
                        return@launch
                    }else if(response.code() == 509 || response.code() == 507){
                        showPostActionLoading = false
                        showPostActionAlert = true
                        postActionAlertMessage = "프로필 교환 신청 중 오류가 발생하였습니다."
                        return@launch
                    }else if(response.code() == 508){
                        showPostActionLoading = false
                        showPostActionAlert = true
                        postActionAlertMessage = "프로필 교환 중 오류가 발생하였습니다."
                        return@launch
                    }else if(response.code() == 402){
                        //하트 없을경우
                        showPostActionLoading = false
                        showNeedHeart = true
                        return@launch
                    }else if(response.code() == 301){
                        //사용자 없음.
                        showPostActionLoading = false
                        showPostActionAlert = true
                        postActionAlertMessage = "대상의 정보를 찾을 수 없습니다."
                        return@launch
                    }else if(response.code() == 404){
                        //사용자 없음.
                        showPostActionLoading = false
                        showPostActionAlert = true
                        postActionAlertMessage = "대상을 찾을 수 없습니다."
                        return@launch
                    }else if(response.code() == 500){
                        showPostActionLoading = false
                        showPostActionAlert = true
                        postActionAlertMessage = "프로필 교환 중 오류가 발생하였습니다."
                        return@launch
                    }else if(response.code() == 503){
                        //사용자 없음.
                        showPostActionLoading = false
                        showPostActionAlert = true
                        postActionAlertMessage = "대상의 정보를 찾을 수 없습니다."
                        return@launch
                    }else if(response.code() == 405){
                        //사용자 없음.
                        showPostActionLoading = false
                        showPostActionAlert = true
                        postActionAlertMessage = "대상의 정보를 찾을 수 없습니다."
                        return@launch
                    }else if(response.code() == 504){
                        //사용자 없음.
                        showPostActionLoading = false
                        showPostActionAlert = true
                        postActionAlertMessage = "대상의 정보를 찾을 수 없습니다."
                        return@launch
                    }
                }

            }catch (e: Exception){

            }

            // Reached on success, after an exception or on an unlisted error code; the busy flag
            // is cleared in each of these cases.
            showPostActionLoading = false
            if (result != null) {
                // sub_code is checked before error_code, so a 9876 result always opens the retry
                // dialog and never an alert. The dialog text is the server message, or is built
                // from msg when message is null or empty.
                if (result.sub_code == 9876) {
                    showCommentProfileExchangeAgain = true
                    if (result.message != null && result.message.isNotEmpty()) {
                        commentProfileExchangeAgainMessage = result.message
                    }else{
                        commentProfileExchangeAgainMessage = "다음의 사유로 프로필 교환을 할 수 없습니다.\n${result.msg}\n하트 10개를 사용하여 다시 프로필 교환을 신청하시겠습니까?"
                    }
                } else if (result.error_code == 10) {
                    // error_code 10 shows the server's own msg text, and error_code 1 below means
                    // this target was already requested.
                    showPostActionAlert = true
                    postActionAlertMessage = result.msg
                }else if(result.error_code == 1){
                    showPostActionAlert = true
                    postActionAlertMessage = "이미 신청한 대상입니다."
                }else if (result.msg != null && result.msg == "ok") { // 성공
                    // Success is recognised only when msg is exactly "ok"; any other text falls
                    // through to the generic failure alert.
                    showPostActionAlert = true
                    postActionAlertMessage = "프로필 교환을 신청하였습니다."
                } else {
                    showPostActionAlert = true
                    postActionAlertMessage = "프로필 교환을 신청할 수 없습니다."
                }
            }else{
                showPostActionAlert = true
                postActionAlertMessage = "프로필 교환을 신청할 수 없습니다."
            }
        }
    }

    /**
     * Repeats the request through the retry endpoint with the same againData fields and target. It
     * has no sub_code check, so a retry can never reopen the retry dialog. A thrown exception
     * becomes the generic failure alert, and the other result branches match doProfileExchange.
     */
    fun doProfileExchangeAgain(){
        if(showPostActionLoading){
            showPostActionAlert = true
            postActionAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        showPostActionLoading = true
        var queryMap = mutableMapOf<String,String>()
        queryMap["original_type"] = againData_original_type
        queryMap["original_board_id"] = againData_original_board_id
        queryMap["original_board_message"] = againData_original_board_message
        queryMap["original_comment_id"] = againData_original_comment_id
        queryMap["original_comment_message"] = againData_original_comment_message
        viewModelScope.launch {
            var result: ProfileExchangeResponseModel? = null
            try{
                result = BoardService.retrofitService.profileExchangeActionRequestAgain(
                    userId = UserUtil.getLoginUserId(),
                    target_user_id = actionTargetUserId,
                    original_type = againData_original_type,
                    original_board_id = againData_original_board_id,
                    original_board_message = againData_original_board_message,
                    original_comment_id = againData_original_comment_id,
                    original_comment_message = againData_original_comment_message
                )
            }catch (e: Exception){
                result = null
            }
            showPostActionLoading = false
            if (result != null) {
                if (result.error_code == 10) {
                    showPostActionAlert = true
                    postActionAlertMessage = result.msg ?: ""
                }else if(result.error_code == 1){
                    showPostActionAlert = true
                    postActionAlertMessage = "이미 신청한 대상입니다."
                }else if (result.msg != null && result.msg == "ok") { // 성공
                    showPostActionAlert = true
                    postActionAlertMessage = "프로필 교환을 신청하였습니다."
                } else {
                    showPostActionAlert = true
                    postActionAlertMessage = "프로필 교환을 신청할 수 없습니다."
                }
            }else{
                showPostActionAlert = true
                postActionAlertMessage = "프로필 교환을 신청할 수 없습니다."
            }
        }
    }

    /**
     * First step of a post exchange: opens the confirm popup and records the post writer as
     * target, or an empty id when no post is loaded.
     */
    fun prepareProfileExchangePost(){
        showBeforeProfileExchangePopupForPost = true
        actionTargetUserId = post?.user_id ?: ""
    }

    /**
     * Checks whether the post's board allows exchange; if so, it fills againData with type BOARD
     * and no comment part and opens the request dialog. ALL, MEETING and SELFIE pass by name, and
     * other categories pass only with an AGE or LOC prefix. So "AGE20" passes, while "FREE" or a
     * null category gets the not-allowed alert. Nothing happens when post is null.
     */
    fun profileExchangePost() {
        post?.let{
            when (it.category) {
                "ALL","MEETING","SELFIE" -> {
                    //프로필 교환 가능.
                    againData_original_type = "BOARD"
                    againData_original_board_id = postId.toString()
                    againData_original_board_message = it.title ?: ""
                    againData_original_comment_id = ""
                    againData_original_comment_message = ""
                    showPostProfileExchange = true
                    actionTargetUserId = it.user_id ?: ""
                }
                "ADULT" -> {
                    showPostActionAlert = true
                    postActionAlertMessage = "19금 게시판에서 프로필 교환은 할 수 없습니다."
                }
                else -> {
                    if(it.category?.startsWith("AGE") == true || it.category?.startsWith("LOC") == true) {
                        //프로필 교환 가능.
                        againData_original_type = "BOARD"
                        againData_original_board_id = postId.toString()
                        againData_original_board_message = it.title ?: ""
                        againData_original_comment_id = ""
                        againData_original_comment_message = ""
                        showPostProfileExchange = true
                        actionTargetUserId = it.user_id ?: ""
                    }else{
                        showPostActionAlert = true
                        postActionAlertMessage = "프로필 교환을 할 수 없는 게시판입니다."
                    }
                }
            }
        }
    }
    /**
     * Blocks this post for the current user. Any non-null response counts as success and shows the
     * dismissing alert; an exception shows the error alert.
     */
    fun banPost(){
        //게시글 차단.
        if(showPostActionLoading){
            showPostActionAlert = true
            postActionAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        showPostActionLoading = true
        viewModelScope.launch {
            var result: SimpleResponse? = null
            try{
                result = BoardService.retrofitService.banPost(postId = postId, userId = UserUtil.getLoginUserId())
            }catch (e: Exception){
                result = null
            }
            showPostActionLoading = false
            if(result != null){
                showPostActionDismissAlert = true
                postActionAlertMessage = "게시글을 차단하였습니다."
            }else{
                showPostActionAlert = true
                postActionAlertMessage = "게시글 차단 중 오류가 발생하였습니다."
            }
        }
    }

    /**
     * Blocks the post's writer. post!! runs inside the try, so calling this with no post loaded is
     * caught and reported like a network error.
     */
    fun banPostUser(){
        //유저 차단.
        if(showPostActionLoading){
            showPostActionAlert = true
            postActionAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        showPostActionLoading = true
        viewModelScope.launch {
            var result: SimpleResponse? = null
            try{
                result = BoardService.retrofitService.banUser(userId = post!!.user_id ?: "", targetUserId = UserUtil.getLoginUserId())
            }catch (e: Exception){
                result = null
            }
            showPostActionLoading = false
            if(result != null){
                showPostActionDismissAlert = true
                postActionAlertMessage = "작성자를 차단하였습니다."
            }else{
                showPostActionAlert = true
                postActionAlertMessage = "작성자 차단 중 오류가 발생하였습니다."
            }
        }
    }
    /**
     * After the busy check it sets the busy flag and hands the target id and this model to
     * banCommentUserJob; this method does not clear the flag itself.
     */
    fun banCommentUser(targetId: String){
        //댓글 작성자 차단.
        if(showPostActionLoading){
            showPostActionAlert = true
            postActionAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        showPostActionLoading = true
        viewModelScope.launch {
            banCommentUserJob(
                targetUserId = targetId,
                viewModel = this@CommunityPostModel
            )
        }
    }

    /**
     * Deletes the selected comment only when the logged-in user wrote it; in every other case it
     * does nothing and shows nothing.
     */
    fun deleteCommentByOwner(){
        if(selectedComment != null){
            if(selectedComment!!.user_id != null) {
                if (selectedComment!!.user_id == UserUtil.getLoginUserId()) {
                    doDeleteComment(selectedComment!!.id)
                }
            }
        }
    }

    /**
     * Uses the same busy rule as the other actions, but a refusal goes to the common alert. The
     * flag is set here and not cleared here.
     */
    fun doDeleteComment(itemId: Long){
        //댓글 삭제.
        if(showPostActionLoading){
            showCommonAlert = true
            showCommonAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        showPostActionLoading = true
        viewModelScope.launch {
            doDeleteCommentJob(
                itemId = itemId,
                viewModel = this@CommunityPostModel
            )
        }
    }

    /**
     * Soft-deletes the post, and only for its own writer. A non-null response shows the dismissing
     * alert whether or not the status is 200, with the server message used when one is present. A
     * null response or an exception shows the plain error alert instead.
     */
    fun deletePost(){
        post?.let {
            if(it.user_id != null) {
                if (it.user_id == UserUtil.getLoginUserId()) {
                    //삭제 진행.
                    viewModelScope.launch {
                        showPostActionLoading = true
                        try{
                            val response = BoardService.retrofitService.deleteSoftPost(postId, UserUtil.getLoginUserId())
                            showPostActionLoading = false
                            if(response != null){
                                if(response.status == 200){
                                    showPostActionDismissAlert = true
                                    postActionAlertMessage = "게시글을 삭제하였습니다."
                                }else if(response.message != null && response.message.isNotEmpty()){
                                    showPostActionDismissAlert = true
                                    postActionAlertMessage = response.message
                                }else{
                                    showPostActionDismissAlert = true
                                    postActionAlertMessage = "게시글을 삭제할 수 없습니다."
                                }
                            }else{
                                showPostActionAlert = true
                                postActionAlertMessage = "게시글 삭제 중 오류가 발생하였습니다."
                            }
                        }catch (e: Exception){
                            showPostActionLoading = false
                            showPostActionAlert = true
                            postActionAlertMessage = "게시글 삭제 중 오류가 발생하였습니다."
                        }
                    }
                }
            }
        }
    }
    fun prepareDelete(){
        confirmDeleteComment = true
    }
    /**
     * Runs the action recorded by one of the prepareComment methods. Type 3 needs the target
     * comment to carry a user id, because user_id!! throws otherwise.
     */
    fun excuteCommentAction(){
        if(commentActionTarget != null){
            if(commentActionType == 1){ // 신고
                showReportComment = true
            }else if(commentActionType == 2){
                // 댓글 차단.
                banComment(commentActionTarget!!.id)
            }else if(commentActionType == 3){
                //유저 차단
                banCommentUser(commentActionTarget!!.user_id!!)
            }
        }
    }
    /**
     * Bans one comment by id through banCommentJob after the busy check; the flag is set here and
     * not cleared here.
     */
    fun banComment(targetId: Long){
        if(showPostActionLoading){
            showPostActionAlert = true
            postActionAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        showPostActionLoading = true
        viewModelScope.launch {
            banCommentJob(
                targetId = targetId,
                viewModel = this@CommunityPostModel
            )
        }
    }
    /**
     * Starts a report on commentActionTarget, skipped when no target is set or its id is not
     * positive. Only the message and this model are passed on, not the comment itself.
     */
    fun sendCommentReport(message: String){
        if(commentActionTarget != null){
            if(commentActionTarget!!.id > 0L){
                viewModelScope.launch {
                    sendCommentReportJob(
                        message = message,
                        viewModel = this@CommunityPostModel
                    )
                }
            }
        }
    }
    /**
     * Reports the loaded post, skipped when there is no post or its id is not positive; only the
     * message and this model are passed on.
     */
    fun sendReport(message: String){
        if(post != null){
            if(post!!.id > 0L){
                viewModelScope.launch {
                    sendReportJob(
                        message = message,
                        viewModel = this@CommunityPostModel
                    )
                }
            }
        }
    }

    /**
     * Asks the profile service how often the profile was changed. A count of two or more blocks
     * editing with an alert, so a count of 1 still sets goProfileEdit and runs the callback. A
     * failed call shows a general error, and a busy model refuses at once.
     */
    fun checkProfileChangeCount(callback: (() -> Unit)?){
        if(showPostActionLoading){
            showPostActionAlert = true
            postActionAlertMessage = "다른 작업이 진행중입니다. 조금있다 다시 시도해주세요."
            return
        }
        showPostActionLoading = true
        viewModelScope.launch {
            var result: CProfileChangeCntResponseModel? = null
            try{
                result = PtmsService.retrofitService.getProfileChangeCnt(UserUtil.getLoginUserId())
            }catch (e: Exception){
                result = null
            }
            showPostActionLoading = false
            if(result != null){
                if(result.changeCnt >= 2){
                    showPostActionAlert = true
                    postActionAlertMessage = "오늘은 더이상 프로필을 수정하실 수 없습니다."
                }else{
                    goProfileEdit = true
                    if(callback != null){
                        callback()
                    }
                }
            }else{
                showPostActionAlert = true
                postActionAlertMessage = "오류가 발생하였습니다."
            }
        }
    }

    /**
     * Comment version of profileExchangePost, with the same category rules but type COMMENT and
     * the id and text of profileExchangeTarget. These fall back to "0" and "" when no target was
     * prepared. actionTargetUserId is left as it is, so prepareProfileExchange must run first.
     */
    fun profileExchangeComment() {
        post?.let{
            when (it.category) {
                "ALL","MEETING","SELFIE" -> {
                    //프로필 교환 가능.
                    againData_original_type = "COMMENT"
                    againData_original_board_id = postId.toString()
                    againData_original_board_message = it.title?:""
                    againData_original_comment_id = (profileExchangeTarget?.id ?: 0L).toString()
                    againData_original_comment_message = profileExchangeTarget?.content?:""
                    showCommentProfileExchange = true
                }
                "ADULT" -> {
                    showPostActionAlert = true
                    postActionAlertMessage = "19금 게시판에서 프로필 교환은 할 수 없습니다."
                }
                else -> {
                    if(it.category?.startsWith("AGE") == true || it.category?.startsWith("LOC") == true) {
                        //프로필 교환 가능.
                        againData_original_type = "COMMENT"
                        againData_original_board_id = postId.toString()
                        againData_original_board_message = it.title?:""
                        againData_original_comment_id = (profileExchangeTarget?.id ?: 0L).toString()
                        againData_original_comment_message = profileExchangeTarget?.content?:""
                        showCommentProfileExchange = true
                    }else{
                        showPostActionAlert = true
                        postActionAlertMessage = "프로필 교환을 할 수 없는 게시판입니다."
                    }
                }
            }
        }

    }

    fun prepareReply(comment: Comment){
        targetComment = comment
        writingComment = if (comment.nickname != null) {
            "@${comment.nickname!!} "
        }else
        {
            ""
        }
    }

    fun convertContent(comment: Comment): String {
        if(comment.content == null){
            return ""
        }

        var replyString = ""
        var content = comment.content!!

        if(comment.reply_id > 0L) {
            if ((content.startsWith("<b_u_${comment.reply_id}>")) && content.contains("</b_u_${comment.reply_id}>")) {
                // replace removes every copy of the open tag, not only the leading one.
                val newContnet = content.replace("<b_u_${comment.reply_id}>", "")
                val endTag = "</b_u_${comment.reply_id}>"
                val nickname = newContnet.substring(0, newContnet.indexOf(endTag))
                replyString = "@$nickname"
                content = newContnet.substring(newContnet.indexOf(endTag) + endTag.length)
            }
        }else{
            //재대댓글
            if(content.startsWith("<b_u_")){
                // Tags on comments without a positive reply_id stay in the text and are only
                // logged.
                DebugLogger.e("content",content)
            }
        }

        return replyString+content
    }

    /**
     * Withdraws the current user's like from the post; a DUPLICATE message, in any letter case,
     * means it was already withdrawn. On success the post is reloaded with highlightId 0, so the
     * list does not jump to a comment.
     */
    fun boardThumbDown(){
        viewModelScope.launch {
            val queryMap = HashMap<String,String>()
            queryMap["type"] = "POST"
            var result: SimpleResponse? = null
            try{
                result = BoardService.retrofitService.boardThumbdown(postId, UserUtil.getLoginUserId(), queryMap)
            }catch (e: Exception){
                result = null
            }
            if(result != null){
                if(result.message != null && result.message.equals("DUPLICATE", true)){
                    showPostActionAlert = true
                    postActionAlertMessage = "이미 좋아요를 취소하였습니다."
                }else {
                    showPostActionAlert = true
                    postActionAlertMessage = "좋아요를 취소하였습니다."
                    loadPost(postId, 0)
                }
            }else{
                showPostActionAlert = true
                postActionAlertMessage = "좋아요 취소 중 오류가 발생하였습니다."
            }
        }
    }

    /**
     * Likes the post, using the same DUPLICATE check and reload as boardThumbDown. A null result
     * or an exception only shows the error alert.
     */
    fun boardThumup(){
        viewModelScope.launch {
            val queryMap = HashMap<String,String>()
            queryMap["type"] = "POST"
            var result: SimpleResponse? = null
            try{
                result = BoardService.retrofitService.boardThumbUp(postId, UserUtil.getLoginUserId(), queryMap)
            }catch (e: Exception){
                result = null
            }
            if(result != null){
                if(result.message != null && result.message.equals("DUPLICATE", true)){
                    showPostActionAlert = true
                    postActionAlertMessage = "이미 좋아요를 글입니다."
                }else {
                    showPostActionAlert = true
                    postActionAlertMessage = "이 글에 좋아요 하였습니다."
                    loadPost(postId, 0)
                }
            }else{
                showPostActionAlert = true
                postActionAlertMessage  = "좋아요 중 오류가 발생하였습니다."
            }
        }
    }

    /**
     * First step of a comment exchange: stores the comment and its writer, which
     * profileExchangeComment and doProfileExchange later read.
     */
    fun prepareProfileExchange(comment: Comment){
        showBeforeProfileExchangePopup = true
        profileExchangeTarget = comment
        actionTargetUserId = comment.user_id ?: ""
    }
    fun prepareThumbupReply(comment: Comment){
        viewModelScope.launch {
            prepareThumbupReplyJob(
                comment = comment,
                viewModel = this@CommunityPostModel
            )
        }
    }
    /**
     * This method and the two below fill the shared confirm dialog and record type 1, 2 or 3 for
     * excuteCommentAction; nothing is sent until that runs.
     */
    fun prepareCommentReport(comment: Comment){
        commentActionTarget = comment
        showCommentActionConfrm = true
        commentActionTitle = "알림"
        commentActionMessage = "댓글을 신고하시겠습니까?"
        commentActionType = 1
    }
    fun prepareCommentBan(comment: Comment){
        commentActionTarget = comment
        showCommentActionConfrm = true
        commentActionTitle = "알림"
        commentActionMessage = "댓글을 차단하시겠습니까?"
        commentActionType = 2
    }
    fun prepareBanUserByComment(comment: Comment){
        commentActionTarget = comment
        showCommentActionConfrm = true
        commentActionTitle = "알림"
        commentActionMessage = "댓글 작성자를 차단하시겠습니까?"
        commentActionType = 3
    }

    /**
     * Leaves reply mode; the text in the input is kept.
     */
    fun cancelComment(){
        targetComment = null
    }

    /**
     * Checks and formats a new comment, then hands the ids and content to saveCommentJob together
     * with the callback. Text that is empty after trimming shows the upload alert and returns
     * without calling the callback. Reply mode is kept only if the text still starts with "@" plus
     * the target's nickname.
     */
    fun saveComment(callback: (Boolean) -> Unit){
        writingComment = writingComment.trim()

        if (writingComment.isEmpty()) {
            isShowUploadAlert = true
            uploadAlertMessage = "댓글 내용을 입력해주세요"

            return
        }

        if(targetComment != null){
            if(targetComment!!.nickname != null){
                if(!writingComment.startsWith("@${targetComment!!.nickname}")){
                    targetComment = null
                }
            }else{
                targetComment = null
            }
        }else{
            targetComment = null
        }

        val bId = postId.toString()
        val id =  (targetComment?.id ?: 0L).toString()
        // A target with id 55 and group_id 0 gives replyId "55", a group_id of 40 gives "40", and
        // no target gives "0". The target's own id is also passed as actualReplyId.
        val groupId = (targetComment?.group_id ?: 0L).toString()
        //그룹 id가 없으면 대상 댓글 id를 사용
        val replyId = if(id != "0" && groupId == "0"){
            id
        }else{
            groupId
        }

        val userId = UserUtil.getLoginUserId()
        // checkMyNickName reads post!!, so a post must be loaded before saving.
        val nickname = checkMyNickName()
        val gender = UserUtil.getGender()
        var content = writingComment

        // Turns the typed prefix into the markup that convertContent reads back: target 55 named
        // Kim turns "@Kim hello" into "<b_u_55>Kim</b_u_55> hello". nickname!! cannot fail here,
        // because targets without a nickname were dropped above. Text that starts with "@Kim" but
        // has no space after it stays untagged.
        if(targetComment != null){
            val myNickname = "@${targetComment!!.nickname!!} "
            val targetTag = "<b_u_${targetComment!!.id}>${targetComment!!.nickname}</b_u_${targetComment!!.id}> "
            if(content.startsWith(myNickname)){
                //@nickname
                content = content.removePrefix(myNickname)
                content = targetTag+content
            }
        }
        viewModelScope.launch {
            saveCommentJob(
                bId = bId,
                replayId = replyId,
                actualReplyId = id,
                userId = userId,
                nickname = nickname,
                gender = gender,
                content = content,
                viewModel = this@CommunityPostModel,
                callback = callback
            )
        }
    }

    /**
     * Picks the name the current user shows under on this post and caches it until loadPost clears
     * it. The post writer keeps the post's nickname, and a user who already commented reuses that
     * comment's nickname. Anyone else gets a random name, and a post must be loaded.
     */
    fun checkMyNickName(): String{
        if(myNickName.isEmpty()){
            if(post!!.user_id != null && post!!.user_id == UserUtil.getLoginUserId()){
                myNickName = post!!.nickname ?: ""
            }else if(comments.isNotEmpty()){
                // Holds the nicknames seen before the loop ends. It matters only when no own
                // comment was found, and in that case every comment was added.
                var userNicknameMap = mutableMapOf<String,String>()

                for(item in comments){
                    userNicknameMap.put(item.nickname ?: "", item.nickname ?: "")
                    if(item.user_id == UserUtil.getLoginUserId()){
                        myNickName = item.nickname ?: ""
                        break
                    }
                }

                // The first random name is the fallback. Up to one more draw per distinct nickname
                // looks for an unused name, so with 3 distinct names at most 3 extra names are
                // drawn.
                if(myNickName.isEmpty()){
                    myNickName = UserUtil.generateRandomNickname()
                    val count = userNicknameMap.size
                    for(i in 0 until count){
                        val temp = UserUtil.generateRandomNickname()
                        if(!userNicknameMap.containsKey(temp)){
                            myNickName = temp
                            break
                        }
                    }
                }
            }else{
                if(myNickName.isEmpty()){
                    myNickName = UserUtil.generateRandomNickname()
                }
            }
        }

        return myNickName
    }

    /**
     * Stores the post and highlight ids, sets isLoading and clears the cached nickname before
     * loadPostJob starts. While isLoading is set, SSE events are queued instead of applied.
     */
    fun loadPost(postId: Long, highlightId: Long) {
        this.postId = postId
        this.highlightId = highlightId
        this.isLoading = true
        this.myNickName = ""
        val map = mapOf(
            "userId" to UserUtil.getLoginUserId()
        )

        viewModelScope.launch {
            loadPostJob(
                postId = postId,
                viewModel = this@CommunityPostModel
            )
        }
    }

    suspend fun scrollToBottom(proxy: LazyListState) {
        proxy.animateScrollToItem(comments.size - 1)
    }

    /**
     * Fetches the post's whole comment list, using the selfie endpoint when isSelfie is set.
     * Without needRefresh it returns at once while a load runs or once the list is complete.
     * needRefresh skips both checks and replaces the list instead of appending to it. The callback
     * receives true at the end, even when the fetch failed.
     */
    fun loadMoreItems(needRefresh: Boolean = false, callback: ((Boolean) -> Unit)? = null) {
        if ((!needRefresh) && (isLoading || !canLoadMorePages)) return

        isLoading = true

        viewModelScope.launch {
            // This local shadows the comments property, so the property is reached through
            // this@CommunityPostModel below.
            var comments: MutableList<Comment>? = null

           if(isSelfie){
               try {
                   comments = BoardService.retrofitService.getAllCommentsList2(
                       postId,
                       UserUtil.getUserId()
                   )
               } catch (e: Exception) {
                   comments = null
               }
           }else {
               try {
                   comments = BoardService.retrofitService.getAllCommentsList(
                       postId,
                       UserUtil.getUserId()
                   )
               } catch (e: Exception) {
                   comments = null
               }
           }

            if(comments != null){
                val loadedCount = comments.size

                // Markup is converted before merging, so stored content is already display text.
                for(item in comments){
                    item.content = convertContent(item)
                }

                if(needRefresh){
                    this@CommunityPostModel.comments = listOf()
                }

                this@CommunityPostModel.comments += comments
                this@CommunityPostModel.comments = this@CommunityPostModel.comments.sorted()
                this@CommunityPostModel.commentIds = this@CommunityPostModel.comments.map { it.id }.toSet()

                // A full page of 200 or more allows another fetch; a page of 150 ends paging.
                canLoadMorePages = loadedCount >= pageSize
                if(highlightId > 0L && commentIds.contains(highlightId)){
                    scrollToItemIndexByCommentId(highlightId)
                }
            }else{
                canLoadMorePages = false
            }

            // Clearing the gate does not merge the pending SSE lists; that happens on the next
            // addPostBySse or deletePostBySse call.
            isLoading = false
            if(callback != null){
                callback(true)
            }
        }
    }

    /**
     * Merges one pushed reply and any queued replies into comments, skipping ids already shown,
     * then re-sorts and rebuilds commentIds. It returns without work when there is nothing to add,
     * or when isLoading is set; in that case the given reply is not queued.
     */
    fun addPostBySse(post: Comment? = null){
        if(post == null && pendingPosts.isEmpty()){
            return
        }

        if(isLoading){
            return
        }

        isLoading = true
        var findIndex = -1L
        var moveDownIndex = 0

        // This is the same lock that onMessage takes when queuing, so the event thread cannot add
        // while the list is read and cleared.
        if(pendingPosts.isNotEmpty()) synchronized(pendingPosts) {
            for(item in pendingPosts){
                if(commentIds.contains(item.id)){
                    continue
                }
                item.content = convertContent(item)
                comments += item
                findIndex = item.id
                moveDownIndex++
            }
            pendingPosts.clear()
        }

        if(post != null && !commentIds.contains(post.id)){
            post.content = convertContent(post)
            comments += post
            findIndex = post.id
            moveDownIndex++
        }

        this.comments = this.comments.sorted()
        this.commentIds = this.comments.map { it.id }.toSet()

        // Two or more new comments scroll to the end, exactly one scrolls to that comment, and a
        // batch of only duplicates does not scroll.
        if(moveDownIndex > 1){
            scrollToBottom()
        }else if(moveDownIndex == 1){
            scrollToItemIndexByCommentId(findIndex)
        }

        isLoading = false
    }

    /**
     * Marks pushed deletions by setting deletedAt on matching comments instead of removing them;
     * the given id and the queued ids are applied in one pass. Queued ids are matched only when a
     * non-null id is passed, and the queue is cleared whenever comments is non-empty. It returns
     * at once while isLoading is set.
     */
    fun deletePostBySse(postId: Long? = null){
        if(isLoading){
            return
        }

        isLoading = true

        if(comments.isNotEmpty()) synchronized(pendingDeletePost) {
            val itemCount = comments.size
            for(i in 0 until itemCount){
                val item = comments[i]
                if(item.id > 0L){
                    if(postId != null) {
                        if (item.id == postId) {
                            item.deletedAt = DateUtil.getShared().markNow()
                        }else if(pendingDeletePost.contains(item.id)){
                            item.deletedAt = DateUtil.getShared().markNow()
                        }
                    }
                }
            }
            pendingDeletePost.clear()
        }

        isLoading = false
    }


    /**
     * Opens the SSE connection on the IO dispatcher and ignores start failures; events then arrive
     * through onMessage.
     */
    fun sseStart() {
        viewModelScope.launch(Dispatchers.IO) {
            try{
                eventSource.start()
            }catch (e: Exception){

            }
        }
    }
    /**
     * Closes the stream on the IO dispatcher and ignores any error.
     */
    fun sseStop() {
        viewModelScope.launch(Dispatchers.IO) {
            try{
                eventSource.close()
            }catch (e: Exception){

            }
        }
    }

    override fun onComment(comment: String?) {
    }

    override fun onOpen() {
    }

    override fun onClosed() {
    }

    /**
     * Parses each pushed JSON event. type is read with getString, which throws when the field is
     * missing, while targetId and postId default to 0. Events for another post or with postId 0
     * are ignored. A reply is queued under lock while isLoading is set and otherwise merged on
     * viewModelScope; reply_delete works the same way with the target id.
     */
    override fun onMessage(event: String?, messageEvent: MessageEvent?) {
        if(messageEvent != null){
            if(messageEvent.data != null){
                val root = JSONObject(messageEvent.data)
                val type: String? = root.getString("type")
                val targetId: Long = root.optLong("targetId", 0L)
                val pId: Long = root.optLong("postId", 0L)
                if(type != null && type == "reply"){
                    val comment = Comment.fromJson(root.getJSONObject("comment"))
                    if(pId > 0 && postId == pId) {
                        if (isLoading) {
                            // comment!! requires fromJson to have returned a comment.
                            synchronized(pendingPosts) { pendingPosts.add(comment!!) }
                        } else {
                            viewModelScope.launch {
                                addPostBySse(comment)
                            }
                        }
                    }
                }else if(type != null && type == "reply_delete"){
                    if(pId > 0 && postId == pId) {
                        if (isLoading) {
                            synchronized(pendingDeletePost) { pendingDeletePost.add(targetId) }
                        } else {
                            viewModelScope.launch {
                                deletePostBySse(
                                    postId = targetId
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stream errors are only printed here.
     */
    override fun onError(t: Throwable?) {
        t?.printStackTrace()
    }

    /**
     * The plain number 150 taken from the Dp. The scroll helpers pass its negative as the scroll
     * offset, so the item is not hidden under the input area.
     */
    private val INPUT_AREA_HEIGHT = Dp(150f).value // 입력창 높이

    // 특정 position 으로 스크롤 (1~N)
    fun scrollToPosition(position: Int) {
        // Launches on a new main-thread scope that is not tied to viewModelScope, so clearing the
        // model does not cancel it. The position already counts the body row.
        CoroutineScope(Dispatchers.Main).launch {
            _listState.value.scrollToItem(
                index = position,
                scrollOffset = -INPUT_AREA_HEIGHT.toInt() // 입력창 높이 보정
            )
        }
    }
    /**
     * Puts a new LazyListState with the same index and offset into the flow, so collectors receive
     * a fresh state object; the list itself is not moved toward the top.
     */
    fun scrollToTop() {
        // 현재 위치를 유지한 새 상태로 교체
        _listState.value = LazyListState(
            firstVisibleItemIndex = _listState.value.firstVisibleItemIndex,
            firstVisibleItemScrollOffset = _listState.value.firstVisibleItemScrollOffset
        )
    }

    /**
     * Scrolls to the last comment using the input-area offset; addPostBySse calls it only after
     * adding at least two comments.
     */
    fun scrollToBottom() {
        CoroutineScope(Dispatchers.Main).launch {
            _listState.value.scrollToItem(
                index = comments.size - 1,
                scrollOffset = -INPUT_AREA_HEIGHT.toInt()
            )
        }
    }

    /**
     * Searches comments in order for the id; an unknown id leaves -1 and nothing scrolls. An index
     * of 3 becomes position 4, because the body is row 0.
     */
    fun scrollToItemIndexByCommentId(commentId: Long) {

        var targetIndex = -1
        for((index, item) in comments.withIndex()){
            if(item.id == commentId){
                targetIndex = index
                break
            }
        }

        //본문은 0번째로 넣을거라 ++
        if(targetIndex >= 0){
            scrollToPosition(targetIndex+1)
        }
    }

}
