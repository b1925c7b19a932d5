/*
 * Shows the signed-in user's list of voice questions and answers, loaded by
 * VoiceModel.loadMyAnswer when the screen first composes. The nested VoiceQuestionItem draws each
 * row, and its two pill buttons write into the screen's remembered state: selectVoiceItem plus the
 * popup flags. The Box at the bottom reads those flags and overlays the record popup, the player
 * popup or one of two CommonActionSheet alerts. Alert flags and messages live on the model, while
 * popup flags are plain remember state, so they start over whenever the composable re-enters
 * composition. VoiceQuestionItemSimple and VoiceQuestionItemSimple2 draw the same row layout from
 * an explicit isMine flag and react to no clicks.
 */
package mars.nomad.com.blinddate2018.contents.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.VoiceModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil

@Composable
fun VoiceQuestionList(navController: NavController, model: VoiceModel = VoiceModel()) {
    // The model is held in remembered state so the same instance survives recomposition. Later
    // reads such as myAnswerList and showCommonAlert go through this reference, not through the
    // parameter directly.
    var viewModel by remember { mutableStateOf(model) }
    // Set only by the answer pill on someone else's unanswered question. It is cleared by either
    // callback of VoiceQuestionRecordPopup.
    var isShowQuestionRecordPopup by remember { mutableStateOf(false) }
    // The player is drawn only while this is true and selectVoiceItem is non-null, so both must be
    // set together before it can appear.
    var isShowVoicePlayPopup by remember { mutableStateOf(false) }
    // Shared by both popups. The record popup uses it as the question being answered, and the
    // player uses it as the clip to play, which is either a question or its child answer.
    var selectVoiceItem by remember { mutableStateOf<VoiceContents?>(null) }
    // Passed to VoicePlayPopup as showPopup. The two pill handlers must always assign it alongside
    // isShowVoicePlayPopup, or the player would reuse the value from the previous tap.
    var isShowRecivePopup by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition. It fetches the list and logs the open event against the current context.
    LaunchedEffect(Unit) {
        viewModel.loadMyAnswer()
        EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.voice_que, context)
    }

    // Declared inside the screen so its click handlers can write the screen's local state
    // directly. Moving it out would mean passing those setters in as callbacks.
    @Composable
    fun VoiceQuestionItem(contents: VoiceContents) {
        Column {
            // Each row is laid out as a 40dp avatar slot, a weighted text column and a second 40dp
            // avatar slot. Exactly one slot holds the avatar and the other holds a spacer.
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.Top) {
                // Someone else's question puts the author avatar on the left. The spacer in the
                // else branch keeps the text column at the same offset for the user's own rows.
                if (contents.user_id != UserUtil.getLoginUserId()) {
                    Image(
                        painter = painterResource(id = if (contents.gender == "F") R.drawable.post_writer_female else R.drawable.post_writer_male),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp).clip(CircleShape)
                    )
                } else {
                    Spacer(Modifier.width(40.dp))
                }
                // weight(1f) lets the text column take all width left between the two 40dp slots,
                // so long nicknames wrap instead of pushing the right slot off screen.
                Column(Modifier.padding(start = 11.dp).weight(1f)) {
                    // For the user's own question the row names the person it was sent to
                    // (target_user_nickname); otherwise it names the author. A null nickname
                    // renders as an empty line rather than failing.
                    if (contents.user_id != null && contents.user_id == UserUtil.getLoginUserId()) {
                        CustomText_Me_f20s(
                            text = contents.target_user_nickname ?: "",
                            fontSize = 12,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF293739),
                            lineHeight = 20.0,
                        )
                    } else {
                        CustomText_Me_f20s(
                            text = contents.user_nick_name ?: "",
                            fontSize = 12,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF293739),
                            lineHeight = 20.0,
                        )
                    }
                    // created_at goes through the shared DateUtil instance for display, so the row
                    // shows whatever text that formatter returns for the server value.
                    CustomText_Me_f20s(
                        text = DateUtil.getShared().serverDateToTodayOrSimpleDate(contents.created_at),
                        fontSize = 10,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF526569),
                        lineHeight = 16.0,
                        letterSpacing = -0.1,
                        modifier = Modifier.padding(top = 5.dp)
                    )
                    Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Opens the player on the item itself. isShowRecivePopup is cleared so the
                        // player gets showPopup = false for this case.
                        Row(modifier = Modifier.border(0.8.dp, Color(0xFF526569), RoundedCornerShape(30.dp)).padding(horizontal = 14.dp, vertical = 8.dp).clickable {
                            selectVoiceItem = contents
                            isShowVoicePlayPopup = true
                            isShowRecivePopup = false
                        }) {
                            Icon(
                                painter = painterResource(R.drawable.icon_in_question_list_item),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.Unspecified
                            )
                            Spacer(Modifier.width(6.dp))
                            // The label tells the viewer whether the clip they will hear is their
                            // own question ("내 질문") or another user's voice ("목소리 듣기"). Tapping
                            // does the same thing in both cases.
                            if (contents.user_id != null && contents.user_id == UserUtil.getLoginUserId()) CustomText_Me_f20s(
                                text = "내 질문",
                                fontSize = 12,
                                fontWeight = FontWeight.Normal,
                                color = Color(0xFF526569)
                            ) else CustomText_Me_f20s(
                                text = "목소리 듣기",
                                fontSize = 12,
                                fontWeight = FontWeight.Normal,
                                color = Color(0xFF526569),
                            )
                        }

                        Row(modifier = Modifier.border(0.8.dp, Color(0xFF526569), RoundedCornerShape(30.dp)).padding(horizontal = 14.dp, vertical = 8.dp).clickable {
                            // With an answer, the player gets the child item, not the question,
                            // and showPopup = true.
                            if (contents.childItem != null) {
                                selectVoiceItem = contents.childItem
                                isShowRecivePopup = true
                                isShowVoicePlayPopup = true
                            } else {
                                // For the user's own unanswered question nothing opens. Instead
                                // the model's common alert is raised with the waiting message, and
                                // its title falls back to the default because commonAlertTitle is
                                // not set here.
                                if (contents.user_id != null && contents.user_id == UserUtil.getLoginUserId()) {
                                    viewModel.showCommonAlertMessage = "상대방의 답변을 기다리고 있습니다."
                                    viewModel.showCommonAlert = true
                                } else {
                                    // For someone else's unanswered question the row becomes the
                                    // target of a new recording. The record popup and its
                                    // confirmation message read this value.
                                    selectVoiceItem = contents
                                    isShowQuestionRecordPopup = true
                                }
                            }
                        }) {
                            // Like the first pill, the drawable keeps its own colors.
                            Icon(
                                painter = painterResource(if (contents.childItem != null) R.drawable.user_highlight_icon_in_question_list_item else R.drawable.user_icon_in_question_list_item),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.Unspecified
                            )
                            Spacer(Modifier.width(6.dp))
                            CustomText_Me_f20s(
                                text = if (contents.childItem != null) "질문답 듣기" else "답변 대기중",
                                fontSize = 12,
                                fontWeight = FontWeight.Normal,
                                color = Color(0xFF526569)
                            )
                        }
                    }
                }
                // Mirror of the left slot. The user's own questions show their avatar on the
                // right, so a row leans left for others and right for self.
                if (contents.user_id == UserUtil.getLoginUserId()) {
                    Image(
                        painter = painterResource(id = if (contents.gender == "F") R.drawable.post_writer_female else R.drawable.post_writer_male),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp).clip(CircleShape)
                    )
                } else {
                    Spacer(Modifier.width(40.dp))
                }
            }
            // The light divider separates rows. It sits outside the padded Row, so it spans the
            // full width.
            HorizontalDivider(color = Color(0xFFF2F2F2))
        }
    }

    // The list state is remembered here and handed to the LazyColumn, so the scroll position
    // survives recomposition, for example when popups open or close.
    val lazyListState = rememberLazyListState()
    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {

        Column(modifier = Modifier.fillMaxWidth()) {
            // Back pops only when there is an entry to return to. On the first screen of the graph
            // the button does nothing instead of emptying the stack.
            TopBackTitleView({
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            }, "질문하기 목록")

            // weight(1f) inside the Column makes the list fill the height left under the title
            // bar. The padding keeps the first and last rows off the edges.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentPadding = PaddingValues(top = 12.dp, bottom = 20.dp),
                state = lazyListState
            ) {
                // An empty list still emits one empty item, so the LazyColumn renders with nothing
                // in it and no placeholder appears.
                if (viewModel.myAnswerList.isEmpty()) {
                    item { }
                } else {
                    // Rows are keyed by id so Compose can keep each row's state when the list
                    // reloads. LazyColumn requires these keys to be unique and rejects duplicates.
                    itemsIndexed(viewModel.myAnswerList, key = { _, item -> item.id }) { _, item ->
                        VoiceQuestionItem(item)
                    }
                }
            }
        }
        if (viewModel.showCommonAlert) {
            // An empty commonAlertTitle falls back to "알림". Both callbacks below also reset the
            // title to "알림", so a later alert that sets no title does not inherit an old custom
            // one.
            val alertTitle = if (viewModel.commonAlertTitle.isNotEmpty()) viewModel.commonAlertTitle else "알림"
            // Cancel and confirm do the same thing here: they hide the sheet and restore the
            // default title.
            CommonActionSheet(
                title = alertTitle,
                message = viewModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                onCancel = {
                    viewModel.showCommonAlert = false
                    viewModel.commonAlertTitle = "알림"
                },
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.commonAlertTitle = "알림"
                    viewModel.showCommonAlert = false
                }
            )
        }
        // Dismissing this alert or pressing OK also leaves the screen when a previous entry exists.
        if (viewModel.showDissmissAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showDissmissAlertMessage,
                confirmButtonText = "확인",
                onCancel = {
                    viewModel.showDissmissAlert = false
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.showDissmissAlert = false
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                }
            )
        }
        // 질문 녹음
        if (isShowQuestionRecordPopup) {
            // Confirm shows the model's sent notice using the selected question's author name,
            // closes the popup and reloads the list so the new question appears. The trailing
            // lambda closes the popup without any of that.
            VoiceQuestionRecordPopup(
                contents = selectVoiceItem,
                onConfirm = {
                    viewModel.showSimpleAlertCall("질문보내기","${selectVoiceItem?.user_nick_name}님에게 질문 녹음본이 전달되었습니다.\n질문에 대한 답변은 상단 메뉴 > 질문하기 목록에서\n확인하실 수 있습니다.")
                    isShowQuestionRecordPopup = false
                    viewModel.loadMyAnswer()
                },
                { isShowQuestionRecordPopup = false }
            )
        }
        // 답변 듣기
        if (isShowVoicePlayPopup && selectVoiceItem != null) {
            // showPopup is taken from isShowRecivePopup at the moment of the tap: true for an
            // answer (child item), false for a question.
            VoicePlayPopup(
                contents = selectVoiceItem,
                showPopup = isShowRecivePopup,
                onDismiss = {
                    isShowVoicePlayPopup = false
                }
            )
        }
    }
}

/**
 * Same row layout as VoiceQuestionItem, but ownership comes from the isMine argument instead of
 * comparing user_id with the logged-in id. Neither pill has a click handler, so the row is
 * display-only.
 */
@Composable
fun VoiceQuestionItemSimple(
    item: VoiceContents,
    isMine: Boolean
) {
    Column {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.Top) {
            // isMine decides avatar side and nickname together: false puts the author avatar on
            // the left with user_nick_name, and true puts it on the right with
            // target_user_nickname.
            if (!isMine) {
                Image(
                    painter = painterResource(id = if (item.gender == "F") R.drawable.post_writer_female else R.drawable.post_writer_male),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp).clip(CircleShape)
                )
            } else {
                Spacer(Modifier.width(40.dp))
            }
            Column(Modifier.padding(start = 11.dp).weight(1f)) {
                if (isMine) {
                    CustomText_Me_f20s(
                        text = item.target_user_nickname ?: "",
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF293739),
                        lineHeight = 20.0,
                    )
                } else {
                    CustomText_Me_f20s(
                        text = item.user_nick_name ?: "",
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF293739),
                        lineHeight = 20.0,
                    )
                }
                CustomText_Me_f20s(
                    text = DateUtil.getShared().serverDateToTodayOrSimpleDate(item.created_at),
                    fontSize = 10,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF526569),
                    lineHeight = 16.0,
                    letterSpacing = -0.1,
                    modifier = Modifier.padding(top = 5.dp)
                )
                Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Without clickable, this pill only shows which kind of clip the row holds.
                    Row(modifier = Modifier.border(0.8.dp, Color(0xFF526569), RoundedCornerShape(30.dp)).padding(horizontal = 14.dp, vertical = 8.dp)) {
                        Icon(
                            painter = painterResource(R.drawable.icon_in_question_list_item),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color.Unspecified
                        )
                        Spacer(Modifier.width(6.dp))
                        if (isMine) CustomText_Me_f20s(
                            text = "내 질문",
                            fontSize = 12,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF526569)
                        ) else CustomText_Me_f20s(
                            text = "목소리 듣기",
                            fontSize = 12,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF526569),
                        )
                    }

                    // No tint is passed here, so Icon's default tint is applied to this drawable,
                    // unlike the first pill, which keeps the drawable's own colors.
                    Row(modifier = Modifier.border(0.8.dp, Color(0xFF526569), RoundedCornerShape(30.dp)).padding(horizontal = 14.dp, vertical = 8.dp)) {
                        Icon(
                            painter = painterResource(if (item.childItem != null) R.drawable.user_highlight_icon_in_question_list_item else R.drawable.user_icon_in_question_list_item),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )
                        Spacer(Modifier.width(6.dp))
                        // As in the clickable version, a non-null childItem switches the label to
                        // "질문답 듣기". Otherwise it reads "답변 대기중".
                        CustomText_Me_f20s(
                            text = if (item.childItem != null) "질문답 듣기" else "답변 대기중",
                            fontSize = 12,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF526569)
                        )
                    }
                }
            }
            if (isMine) {
                Image(
                    painter = painterResource(id = if (item.gender == "F") R.drawable.post_writer_female else R.drawable.post_writer_male),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp).clip(CircleShape)
                )
            } else {
                Spacer(Modifier.width(40.dp))
            }
        }
        HorizontalDivider(color = Color(0xFFF2F2F2))
    }

}

/**
 * A further reduced row: the same avatar, nickname and date layout driven by isMine, but the
 * bottom line is just the question label. There is no answer pill, so childItem is never read.
 */
@Composable
fun VoiceQuestionItemSimple2(
    item: VoiceContents,
    isMine: Boolean
) {
    Column {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.Top) {
            if (!isMine) {
                Image(
                    painter = painterResource(id = if (item.gender == "F") R.drawable.post_writer_female else R.drawable.post_writer_male),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp).clip(CircleShape)
                )
            } else {
                Spacer(Modifier.width(40.dp))
            }
            Column(Modifier.padding(start = 11.dp).weight(1f)) {
                if (isMine) {
                    CustomText_Me_f20s(
                        text = item.target_user_nickname ?: "",
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF293739),
                        lineHeight = 20.0,
                    )
                } else {
                    CustomText_Me_f20s(
                        text = item.user_nick_name ?: "",
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF293739),
                        lineHeight = 20.0,
                    )
                }
                CustomText_Me_f20s(
                    text = DateUtil.getShared().serverDateToTodayOrSimpleDate(item.created_at),
                    fontSize = 10,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF526569),
                    lineHeight = 16.0,
                    letterSpacing = -0.1,
                    modifier = Modifier.padding(top = 5.dp)
                )
                // The spacing arrangement only has an effect with several children. This row holds
                // a single label chosen by isMine.
                Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    if (isMine) CustomText_Me_f20s(
                        text = "내 질문",
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF526569)
                    ) else CustomText_Me_f20s(
                        text = "목소리 듣기",
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF526569),
                    )
                }
            }
            // As in the other row variants, the avatar for isMine is on the right. The opposite
            // slot gets a 40dp spacer so the text column lines up across rows.
            if (isMine) {
                Image(
                    painter = painterResource(id = if (item.gender == "F") R.drawable.post_writer_female else R.drawable.post_writer_male),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp).clip(CircleShape)
                )
            } else {
                Spacer(Modifier.width(40.dp))
            }
        }
        HorizontalDivider(color = Color(0xFFF2F2F2))
    }

}
