/*
 * Renders one community post, its comments and a comment input, and turns each menu choice into a
 * flag on CommunityPostModel. Composition-time effects start the work: one seeds and loads the
 * post, one opens the live comment feed and closes it on dispose, and one reports which comments
 * are on screen. Menu choices and confirmations only flip model fields. On each recomposition
 * those fields decide which sheets, alerts and loading overlay are drawn, and confirm buttons call
 * back into the model. The model is the shared state; menu visibility and banner position are the
 * only state held locally.
 */
package mars.nomad.com.blinddate2018.community

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.model.community.Comment
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.ConfirmSheet
import mars.nomad.com.blinddate2018.common.CommonListSelectPopup
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.community.CommunityPostModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Post menu icon; contentDescription is null, so accessibility services treat it as decorative.
 */
val postMoreIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.post_show_top_more),
            contentDescription = null
        )
}
/**
 * Placeholder shown by the comment TextField while writingComment is empty.
 */
val commentHintText: @Composable () -> Unit = { CustomText(text = "댓글을 입력하세요.",color = Color(0xFFB2BCBD))}
/**
 * Send button content, fixed at 24dp so the IconButton's touch area stays around it.
 */
val sendIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.post_icon_send),
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
}

/**
 * One community post with its comments (route communityShowPost/{postId}/{categoryName} and
 * CommunityPostShowActivity): the post, the comments (commentId, when set, is highlighted and
 * scrolled to), the comment input, the post menu (delete, and with a navController edit
 * (CommunityUpdate), for one's own post; profile exchange, report and bans for others') and the
 * model's confirmations and alerts. initialPost, when given, is shown until the read returns.
 * Comments arrive live while the screen is shown.
 */
@Composable
fun CommunityShowPost(
    navController: NavController?,
    postIdLong: Long,
    categoryName: String?,
    initialPost: Post?,
    onBack: () -> Unit,
    commentId: Long = 0L,
    viewModel: CommunityPostModel = viewModel()
) {
    // Needed both by the post item content and for starting the store activity when hearts run
    // out.
    val context = LocalContext.current
    // Can be null when no software keyboard controller is available, hence the safe call in the
    // send handler.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The list state is owned by the model, so scroll position survives recomposition and the
    // model can scroll it, for example through scrollToBottom after a comment is saved.
    val listState by viewModel.listState.collectAsState()
    // Menu visibility lives here, not in the model; it is handed to the post item content and
    // cleared on every exit from the menu popup.
    val isShowMenu = remember { mutableStateOf(false) }
    // Remembered so getNextBannerPosition runs once when the screen enters composition, not on
    // every recomposition.
    val bannerPosition = remember { mutableIntStateOf(UserUtil.getNextBannerPosition()) }

    // Keyed on postIdLong, so a different post id reloads. initialPost is set first so the screen
    // has something to show during the read; when it is null, whatever post the model already
    // holds stays until loadPost replaces it.
    LaunchedEffect(postIdLong) {
        if (initialPost != null) {
            viewModel.post = initialPost
        }
        viewModel.loadPost(postIdLong, commentId)
    }
    // Unit key: the live feed starts once per entry into composition, and the result from
    // SseStopOnDispose is what runs when the screen leaves.
    DisposableEffect(Unit) {
        viewModel.sseStart()
        SseStopOnDispose(viewModel)
    }
    // Comments that come into view are marked read. The post is item 0, so comment i is item i + 1.
    LaunchedEffect(listState) {
        // A fresh collector per run of this effect, so it restarts if the model hands out a new
        // list state.
        val collector = MarkCommentReadCollector(viewModel)
        // snapshotFlow emits only when the visible index list changes. For visible items 0..3 it
        // emits -1, 0, 1 and 2, where -1 is the post itself and is passed on to the collector like
        // the others.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { it.index - 1 } }
            .collect { indexes -> indexes.forEach { collector.emit(it) } }
    }

    // System bar insets keep the content clear of the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        // imePadding lifts the column by the keyboard height, so the input row stays visible while
        // typing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
        ) {
            // A null category name yields an empty title.
            TopBackTitleView(
                onClick = onBack,
                title = categoryName ?: ""
            )
            // Read once, so the count, the key lambda and the content type all see the same list
            // in this pass.
            val comments = viewModel.comments
            // weight(1f) gives the list the remaining height, which keeps the input row pinned
            // under it.
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                item {
                    // The call returns an item-scope lambda, which is then invoked with this
                    // LazyItemScope.
                    CommunityShowPostItemContent(categoryName, viewModel, context, isShowMenu, bannerPosition)(this)
                }
                // Keys by comment id, so rows keep their state when comments arrive live or are
                // removed; LazyColumn requires these keys to be unique.
                items(
                    count = comments.size,
                    key = ItemKeyLambda({ _, comment -> (comment as Comment).id }, comments),
                    contentType = ItemPlaceholderLambda(comments)
                ) { i ->
                    CommentItemContent(comments, viewModel, commentId).invoke(this, i)
                }
            }
            // Comments can be written only on a live post.
            if (viewModel.post != null && viewModel.post!!.post_deleted == 0) {
                HorizontalDivider(color = color_E9EBEE)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    // Each keystroke is written straight back to the model's writingComment.
                    TextField(
                        value = viewModel.writingComment,
                        onValueChange = { viewModel.writingComment = it },
                        placeholder = commentHintText,
                        shape = RoundedCornerShape(20.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        ),
                        modifier = Modifier.weight(1f)
                    )
                    // Hides the keyboard first, then passes scrollToBottom as the callback given
                    // to saveComment.
                    IconButton(
                        onClick = {
                            keyboardController?.hide()
                            viewModel.saveComment { viewModel.scrollToBottom() }
                        },
                        content = sendIcon
                    )
                }
            }
        }

        if (isShowMenu.value) {
            // The writer may delete (or edit) the post; anyone else may ask for a profile
            // exchange, report it or block the post or its writer.
            val isMine = viewModel.post?.user_id == UserUtil.getLoginUserId()
            // Editing navigates through navController, so without one only delete is offered. In
            // the activity, where navController is null, index 0 is the only choice and deletes.
            val myItems = if (navController != null) listOf("삭제", "수정") else listOf("삭제")
            CommonListSelectPopup(
                title = "메뉴",
                items = if (isMine) myItems else listOf("프로필 교환 신청", "신고하기", "게시글 차단", "작성자 차단"),
                isOneClickMode = true,
                confirmCallback = { index ->
                    isShowMenu.value = false
                    if (isMine) {
                        // Index 0 is delete in both own-post lists; the only other index is 1,
                        // edit, which appends postId to the update route prefix.
                        if (index == 0) {
                            viewModel.deletePost()
                        } else {
                            navController?.navigate(CommonConstant.NAV_HOST_ROUTE_POST_UPDATE_PRE + viewModel.postId)
                        }
                    } else {
                        // Indexes follow the list order above. Report only raises a confirmation
                        // here; the reason sheet opens after it is confirmed.
                        when (index) {
                            0 -> viewModel.prepareProfileExchangePost()
                            1 -> viewModel.postWriterReportConfirm = true
                            2 -> viewModel.postBanConfirm = true
                            3 -> viewModel.postWriterBanConfirm = true
                        }
                    }
                },
                onCancel = { isShowMenu.value = false },
                onBack = { isShowMenu.value = false }
            )
        }
        // Comment menu, opened through the model's showCommentOptions. Its single item closes the
        // popup before prepareDelete runs.
        if (viewModel.showCommentOptions) {
            CommonListSelectPopup(
                title = "메뉴",
                items = listOf("삭제"),
                isOneClickMode = true,
                confirmCallback = {
                    viewModel.showCommentOptions = false
                    viewModel.prepareDelete()
                },
                onCancel = { viewModel.showCommentOptions = false },
                onBack = { viewModel.showCommentOptions = false }
            )
        }
        // Each ConfirmSheet is bound to a model flag through a property reference rather than a
        // value, and its trailing lambda carries the action.
        ConfirmSheet(viewModel::confirmDeleteComment, "알림", "댓글을 삭제하시겠습니까?", "확인") { viewModel.deleteCommentByOwner() }
        // Title and message come from the model, so this one sheet serves whichever comment action
        // the model prepared.
        ConfirmSheet(viewModel::showCommentActionConfrm, viewModel.commentActionTitle, viewModel.commentActionMessage, "확인") { viewModel.excuteCommentAction() }
        // The flag is cleared before sending, so the sheet closes at once. A null reason is sent
        // as an empty string.
        if (viewModel.showReportComment) {
            CommonActionSheet(
                title = "신고하기",
                message = "신고 사유를 입력해주세요.",
                confirmButtonText = "신고",
                hasInput = true,
                onInputConfirm = { message ->
                    viewModel.showReportComment = false
                    viewModel.sendCommentReport(message ?: "")
                },
                onCancel = { viewModel.showReportComment = false }
            )
        }
        // Reporting a post takes two steps: this confirmation, then the reason input below.
        ConfirmSheet(viewModel::postWriterReportConfirm, "알림", "게시글을 신고하시겠습니까?", "확인") { viewModel.showReportPost = true }
        if (viewModel.showReportPost) {
            CommonActionSheet(
                title = "신고하기",
                message = "신고 사유를 입력해주세요.",
                confirmButtonText = "신고",
                hasInput = true,
                onInputConfirm = { message ->
                    viewModel.showReportPost = false
                    viewModel.sendReport(message ?: "")
                },
                onCancel = { viewModel.showReportPost = false }
            )
        }
        // Bans on the post and on its writer each get their own confirmation.
        ConfirmSheet(viewModel::postBanConfirm, "알림", "게시글을 차단하시겠습니까?", "확인") { viewModel.banPost() }
        ConfirmSheet(viewModel::postWriterBanConfirm, "알림", "게시글 작성자를 차단하시겠습니까?", "확인") { viewModel.banPostUser() }
        // Post and comment exchanges are confirmed separately, and each calls its own model
        // method.
        ConfirmSheet(viewModel::showBeforeProfileExchangePopupForPost, "프로필 교환", "게시글 작성자에게 프로필 교환을 신청하시겠습니까?", "확인") { viewModel.profileExchangePost() }
        ConfirmSheet(viewModel::showBeforeProfileExchangePopup, "프로필 교환", "댓글 작성자에게 프로필 교환을 신청하시겠습니까?", "확인") { viewModel.profileExchangeComment() }
        // A single sheet serves both the post and the comment exchange. Both flags are cleared on
        // either button, whichever one opened it.
        if (viewModel.showPostProfileExchange || viewModel.showCommentProfileExchange) {
            CommonActionSheet(
                title = "프로필 교환",
                message = "하트를 사용하여 프로필 교환을 신청합니다.",
                confirmButtonText = "신청",
                onConfirm = {
                    viewModel.showPostProfileExchange = false
                    viewModel.showCommentProfileExchange = false
                    viewModel.doProfileExchange()
                },
                onCancel = {
                    viewModel.showPostProfileExchange = false
                    viewModel.showCommentProfileExchange = false
                }
            )
        }
        // If both flags are set, the post message wins.
        if (viewModel.showPostProfileExchangeAgain || viewModel.showCommentProfileExchangeAgain) {
            CommonActionSheet(
                title = "프로필 교환",
                message = if (viewModel.showPostProfileExchangeAgain) viewModel.postProfileExchangeAgainMessage else viewModel.commentProfileExchangeAgainMessage,
                confirmButtonText = "신청",
                onConfirm = {
                    viewModel.showPostProfileExchangeAgain = false
                    viewModel.showCommentProfileExchangeAgain = false
                    viewModel.doProfileExchangeAgain()
                },
                onCancel = {
                    viewModel.showPostProfileExchangeAgain = false
                    viewModel.showCommentProfileExchangeAgain = false
                }
            )
        }
        // Confirming opens the store through an explicit Intent built from the composition's
        // context.
        ConfirmSheet(viewModel::showNeedHeart, "알림", "하트가 부족합니다. 스토어로 이동하시겠습니까?", "이동") { context.startActivity(Intent(context, StoreViewActivity::class.java)) }
        // One-button alerts. The dismiss alert (post deleted or blocked) and a failed read close
        // the screen.
        if (viewModel.showPostActionAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.postActionAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { viewModel.showPostActionAlert = false }
            )
        }
        // Unlike the plain alert, confirming this one also calls onBack, after clearing the flag.
        if (viewModel.showPostActionDismissAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.postActionAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.showPostActionDismissAlert = false
                    onBack()
                }
            )
        }
        if (viewModel.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { viewModel.showCommonAlert = false }
            )
        }
        if (viewModel.isShowUploadAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.uploadAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { viewModel.isShowUploadAlert = false }
            )
        }
        // A failed read has only one way out: confirming closes the screen.
        if (viewModel.loadPostFail) {
            CommonActionSheet(
                title = "알림",
                message = "게시글을 불러올 수 없습니다.",
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.loadPostFail = false
                    onBack()
                }
            )
        }
        // Drawn last in the Box, so the loading view sits above the list and every sheet.
        if (viewModel.showPostActionLoading) {
            FullScreenLoadingView()
        }
    }
}
