/*
 * Compose screen that lists the comments of the view model's current estimate. A long press on a
 * comment picks it as the best one, and a bottom button either leaves the screen or asks to finish
 * the review. Boolean flags held in remember decide which CommonActionSheet overlay is drawn. The
 * callbacks from viewModel.selectBestComment and viewModel.sendFinishApi set those flags, write
 * best_id, or navigate. CommentItem draws one comment and marks it when isBest holds for the
 * estimate's best_id. longPress picks between two callbacks from the length of that best_id.
 */
package mars.nomad.com.blinddate2018.contents.vvip

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.api.model.vvip.VVIPEstimateComment
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.vvip.VVIPModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.util.DebugLogger

/**
 * Reads viewModel.currentEstimate directly on each composition, and every dialog's visibility is
 * one of the local flags below, so showing or hiding a sheet is only a matter of flipping its
 * flag.
 */
@Composable
fun VVIPEstimateResultComments(
    nvaController: NavController,
    viewModel: VVIPModel = viewModel()
) {
    // The NavController's context is kept only for the Toast shown after a successful best
    // selection.
    val context = nvaController.context
    
    // Each show* flag drives exactly one of the action sheets at the bottom of the Box, and
    // remember keeps them across recompositions but not across configuration changes.
    var showSimpleAlert       by remember { mutableStateOf(false) }
    var showSimpleAlertMessage by remember { mutableStateOf("") }
    var showConfirmComplete   by remember { mutableStateOf(false) }
    var showBeforeComplete    by remember { mutableStateOf(false) }
    var showBestSelect        by remember { mutableStateOf(false) }
    var showBestToast         by remember { mutableStateOf(false) }
    // Holds the comment last long-pressed; it is read both for the nickname in the best-select
    // message and as the argument to selectBestComment, so it must be set before showBestSelect
    // turns true.
    var willSelectComment     by remember { mutableStateOf<VVIPEstimateComment?>(null) }

    val coroutineScope = rememberCoroutineScope()

        // Fixed texts for the Toast and the simple alert; the alert's text is copied into
        // showSimpleAlertMessage at the moment the alert is raised.
        val messageWhenBestSelect         = "베스트 평가를 선택하였습니다."
        val messageWhenAlertBestSelectedBefore = "이미 베스트를 선정하였습니다."
        val messageWhenSendSeverError     = "저장 중 오류가 발생하였습니다."

    // The top bar's back action only pops one entry, unlike the bottom button, which pops to a
    // named route.
    Scaffold(
        topBar = {
            TopBackTitleView({ nvaController.popBackStack() }, "VVIP 평가")
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The list below gets weight(1f), so it takes the remaining height and keeps the
            // button pinned under it at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(20.dp))
                CustomText(
                    text    = "프로필 총평",
                    fontSize = 14,
                    fontWeight = FontWeight.W400,
                    color    = color_293739
                )
                Spacer(Modifier.height(8.dp))

                // When currentEstimate or its comment_list is null, the list and its trailing
                // spacer are skipped and the button sits right under the title; an empty list
                // still takes the weighted space.
                val commentList = viewModel.currentEstimate?.comment_list
                if (commentList != null) {
                    // Remembered inside the null check, so the scroll position is tied to this
                    // branch and starts over if comment_list goes null and comes back.
                    val listState = rememberLazyListState()
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        state = listState
                    ) {
                        // Each item gets the current best_id for its highlight, and its long press
                        // records the comment and opens the best-select sheet with no check on an
                        // existing best.
                        items(commentList) { comment ->
                            CommentItem(
                                bestId          = viewModel.currentEstimate?.best_id,
                                comment         = comment,
                                onLongPress     = {
                                    willSelectComment = comment
                                    showBestSelect    = true
                                }
                            )
                            Spacer(Modifier.height(10.dp))
                        }
                    }
                    Spacer(Modifier.height(20.dp))
                }

                // A finished estimate simply navigates; otherwise best_id length chooses the
                // sheet: "1234" (length 4) opens showConfirmComplete, while "abc" or null opens
                // showBeforeComplete.
                Button(
                    onClick = {
                        if (viewModel.currentEstimate?.state == "finish") {
                            // Pops back to the history route without removing it, and
                            // return@Button skips the best_id checks below.
                            nvaController.popBackStack("contents/vvip/history", false)
                            return@Button
                        }
                        val bestId = viewModel.currentEstimate?.best_id
                        if (bestId != null) {
                            // The local fallback "selected" written after a successful pick has
                            // length 8, so it passes this check and leads to the finish
                            // confirmation.
                            if (bestId.length >= 4) showConfirmComplete = true
                            else showBeforeComplete = true
                        } else {
                            showBeforeComplete = true
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    colors  = ButtonDefaults.buttonColors(
                        containerColor         = Color(0xFF77D6F5)
                    )
                ) {
                    // The label follows the same "finish" test as the click handler, so the text
                    // always matches what the click will do.
                    val label = if (viewModel.currentEstimate?.state == "finish") "종료" else "나가기"
                    CustomText(text = label, color = Color.White)
                }
                Spacer(Modifier.height(20.dp))
            }

            // ── 알럿 ──────────────────────────────────────────────────────────────
            if (showSimpleAlert) {
                // Both buttons only close the alert; its text is whatever showSimpleAlertMessage
                // held when showSimpleAlert was set.
                CommonActionSheet(
                    title          = "알림",
                    message      = showSimpleAlertMessage,
                    confirmButtonText     = "확인",
                    cancelButtonText = "닫기",
                    cancelButtonType      = 1,
                    onConfirm      = { showSimpleAlert = false },
                    onCancel  = { showSimpleAlert = false }
                )
            }
            if (showBestSelect) {
                // Falls back to an empty nickname when no comment is stored or the comment has no
                // nickname.
                val nick = willSelectComment?.user_nick_name ?: ""
                val text = "${nick}의 평가를 베스트 평가로 선정하시겠습니까?"
                // Confirm hides this sheet before the async call, so the result handler can raise
                // the alert or Toast without this sheet still on screen.
                CommonActionSheet(
                    title          = "알림",
                    message      = text,
                    confirmButtonText     = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType      = 2,
                    onConfirm      = {
                        showBestSelect = false
                        viewModel.selectBestComment(willSelectComment) { result, resultCode ->
                            DebugLogger.e("selectBestComment result : $result, code : $resultCode")
                            // A false result is treated as a server error; a true result only
                            // counts as success when resultCode ends with "suc01", and any other
                            // code is shown as a best already chosen.
                            if (result) {
                                if (resultCode?.endsWith("suc01") == true) {
                                    showBestToast = true
                                    Toast.makeText(context, messageWhenBestSelect, Toast.LENGTH_SHORT).show()
                                    // Writes the chosen user_id into best_id, or "selected" when
                                    // there is none, so items highlight it and the exit button
                                    // moves on to the finish sheet; if currentEstimate is null,
                                    // the !! throws and the catch drops it.
                                    try {
                                        viewModel.currentEstimate!!.best_id =
                                            willSelectComment?.user_id ?: "selected"
                                    } catch (_: Exception) {}
                                } else {
                                    // The flag and message are set in the same callback, so the
                                    // alert reads the new message on its next composition.
                                    showSimpleAlert           = true
                                    showSimpleAlertMessage    = messageWhenAlertBestSelectedBefore
                                }
                            } else {
                                showSimpleAlert        = true
                                showSimpleAlertMessage = messageWhenSendSeverError
                            }
                        }
                    },
                    onCancel  = { showBestSelect = false }
                )
            }
            // Finishing is a two-step flow: this sheet confirms, then sendFinishApi runs, and only
            // a true result pops back to the "contents/vvip" route, leaving that route on the
            // stack.
            if (showConfirmComplete) {
                CommonActionSheet(
                    title          = "알림",
                    message      = "프로필 총평을 종료하시겠습니까?",
                    confirmButtonText     = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType      = 2,
                    onConfirm      = {
                        showConfirmComplete = false
                        viewModel.sendFinishApi { result ->
                            if (result) {
                                nvaController.popBackStack("contents/vvip", false)
                            }
                            else {
                                showSimpleAlert        = true
                                showSimpleAlertMessage = messageWhenSendSeverError
                            }
                        }
                    },
                    onCancel  = { showConfirmComplete = false }
                )
            }
            // Shown when best_id is null or shorter than 4 characters; both buttons only close it
            // and no API call is made.
            if (showBeforeComplete) {
                CommonActionSheet(
                    title          = "알림",
                    message      = "프로필 총평을 종료하시겠습니까?\n가장 도움이 된 코멘트를 길게 터치하여 선정해 주세요. 베스트 평가자에게는 하트 5개가 지급됩니다.",
                    confirmButtonText     = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType      = 2,
                    onConfirm      = { showBeforeComplete = false },
                    onCancel  = { showBeforeComplete = false }
                )
            }
        }
    }
}

// ── CommentItem ───────────────────────────────────────────────────────────────
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CommentItem(
    bestId      : String?,
    comment     : VVIPEstimateComment,
    onLongPress : () -> Unit
) {
    // isBest is given the best id, or an empty string when it is null, plus 0L, and its answer
    // sets both colours.
    val isBest        = comment.isBest(bestId ?: "", 0L)
    // A best comment gets the same colour for fill and border, so its border blends into the
    // background.
    val backgroundClr = if (isBest) Color(0xFFDDF7FF) else Color(0xFFF8F9FB)
    val borderClr     = if (isBest) Color(0xFFDDF7FF) else Color(0xFFF2F2F2)

    // combinedClickable comes after padding in the chain, so only the area inside the 12dp padding
    // reacts to the long press; onClick is a required argument, left empty here.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundClr)
            .border(1.18f.dp, borderClr, RoundedCornerShape(4.dp))
            .padding(12.dp)
            .combinedClickable(
                onLongClick = onLongPress,
                onClick     = { /* no-op */ }
            ),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.Start
    ) {
        // The nickname row, followed by the BEST badge only when the comment is the best.
        Row(
            modifier          = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            CustomText(
                text        = comment.user_nick_name ?: "",
                fontSize     = 14,
                fontWeight   = FontWeight.W600,
                color        = Color(0xFF293739),
                lineHeight   = 19.0
            )
            Spacer(Modifier.width(5.dp))
            // Draws the badge only when isBest holds for the bestId passed in, as given.
            if (comment.isBest(bestId, 0L)) {
                Box(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(23.596.dp))
                        .border(1.18f.dp, Color(0xFFF2F2F2), RoundedCornerShape(23.596.dp))
                        .padding(horizontal = 11.8.dp, vertical = 3.54.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    CustomText(
                        text        = "BEST",
                        fontSize     = 12,
                        fontWeight   = FontWeight.W600,
                        color        = Color(0xFF77D6F5),
                        lineHeight   = 23.596,
                        letterSpacing = -0.12
                    )
                }
            }
        }
        Spacer(Modifier.height(6.dp))
        // Missing comment text is drawn as an empty string rather than skipping the line.
        CustomText(
            text      = comment.user_comment ?: "",
            fontSize   = 14,
            fontWeight = FontWeight.Normal,
            color      = Color(0xFF293739),
            lineHeight = 19.0
        )
    }
}

// ── 롱 클릭 로직 ─────────────────────────────────────────────────────────────
fun longPress(
    comment            : VVIPEstimateComment,
    viewModel          : VVIPModel,
    onBestSelectedBefore: () -> Unit,
    onBestSelect        : () -> Unit
) {
    // A null estimate or null best_id gives null here; exactly one of the two callbacks runs per
    // call, and neither changes the model.
    val bestId = viewModel.currentEstimate?.best_id
    if (bestId?.length ?: 0 >= 10) {
        onBestSelectedBefore()
    } else {
        onBestSelect()
    }
}
