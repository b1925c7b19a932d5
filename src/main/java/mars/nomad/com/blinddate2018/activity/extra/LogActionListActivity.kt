/*
 * Shows the user's notification log as a scrolling list, where a tap either toggles the row's
 * selection or opens a destination screen. Nearly all state lives in the LoginUserModel passed in:
 * the list, the loading flag, edit mode, the selection set, the last requested size and the alert
 * fields. The screen reads these fields and writes back through them, and only the delete-confirm
 * flag is kept locally. The first page loads on entry when the list is empty. After that, an
 * invisible last item asks for the next page each time the list grows. Outside edit mode, a tap
 * goes to handleClick, which marks the item read and routes it by type.
 */
package mars.nomad.com.blinddate2018.activity.extra

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.community.CommunityPostShowActivity
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.model.community.LogAction
import mars.nomad.com.blinddate2018.api.model.community.TypeEnum
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.color_f2f2f2
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.UserUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Hosts the screen with this activity's view model and uses finish as the back action.
 */
class LogActionListActivity : ComponentActivity() {

    /**
     * Created lazily on first access through the application-aware factory. As a ViewModel it
     * survives configuration changes for as long as the activity lives.
     */
    private val sharedViewModel: LoginUserModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BlinddateJetpackComposeTheme {
                // No NavController is passed from here, so the navigate calls in handleClick are
                // skipped. Post and comment taps still start their activity.
                LogActionListScreen(sharedViewModel, onBack = { finish() })
            }
        }
    }
}

/**
 * Serves both hosts. The activity supplies onBack and a navigation graph supplies controller. Back
 * prefers onBack, and otherwise pops only when a previous back-stack entry exists, so it never
 * pops the root.
 */
@Composable
internal fun LogActionListScreen(
    currentLoginUser: LoginUserModel,
    controller: NavController? = null,
    onBack: (() -> Unit)? = null
) {
    val context = LocalContext.current
    var isCapturePrevented by remember { mutableStateOf(CommonConstant.IS_CAPTURE_PREVENT) }
    // Kept in local state rather than the model, so it resets whenever the screen leaves
    // composition.
    var showDeleteConfirm by remember { mutableStateOf(false) }

    // 1. Config 및 밀도 객체 캔슐
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // 2. 화면 높이 계산
    val screenHpx = with(density) { configuration.screenHeightDp.dp.toPx() }

    // Runs once per entry into composition. The reset load with true is skipped when the model
    // still holds items, for example when the user comes back to this screen while the list is
    // cached.
    LaunchedEffect(Unit) {
        if (currentLoginUser.logActionList.isEmpty()) {
            currentLoginUser.loadMoreLogAction(true)
        }
    }

    // The outer Box lets the two action sheets at the bottom draw over the whole column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start
        ) {
            // The trash icon toggles edit mode and always clears the selection, so each edit
            // session starts empty. Mark-all and refresh both leave edit mode first, so checkboxes
            // don't linger over marked or reloaded rows.
            TopBackTitleView(
                onClick = {
                    if (onBack != null) onBack()
                    else if (controller?.previousBackStackEntry != null) controller.popBackStack()
                },
                title = "알림 목록",
                icon1 = R.drawable.log_trash,
                onIcon1Click = { currentLoginUser.editMode = !currentLoginUser.editMode; currentLoginUser.logActionSelection = emptySet() },
                icon2 = R.drawable.log_mark_all,
                onIcon2Click = { currentLoginUser.editMode = false; currentLoginUser.markAll() },
                icon3 = R.drawable.log_refresh,
                onIcon3Click = { currentLoginUser.editMode = false; currentLoginUser.loadMoreLogAction(true) }
            )

            // The spinner replaces the list only while loading with nothing to show. A refresh or
            // page load on a non-empty list keeps the rows visible, and the paging item below is
            // not composed while the spinner is up.
            if (currentLoginUser.isLoading && currentLoginUser.logActionList.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    FullScreenLoadingView()
                }
            } else {
                // weight(1f) gives the list the leftover height, which keeps the edit-mode button
                // row below it on screen.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    val logActionList: List<LogAction> = currentLoginUser.logActionList
                    // Each row receives the current edit mode and selection set, so changing
                    // either one redraws the checkboxes.
                    itemsIndexed(logActionList) { _, item ->
                        LogactionItemView(item = item, type = 1, editMode = currentLoginUser.editMode, click = {
                            if (currentLoginUser.editMode) {
                                // Rows without an id can't be selected, and tapping them in edit
                                // mode does nothing. A new set is assigned on each toggle instead
                                // of mutating the old one. For example, with {3, 7} selected,
                                // tapping 7 assigns {3} and tapping 9 assigns {3, 7, 9}.
                                item.id?.let { id ->
                                    if (currentLoginUser.logActionSelection.contains(id)) currentLoginUser.logActionSelection = currentLoginUser.logActionSelection - id
                                    else currentLoginUser.logActionSelection = currentLoginUser.logActionSelection + id
                                }
                            } else handleClick(controller, context, currentLoginUser, item)
                        }, set = currentLoginUser.logActionSelection)
                    }

                    // Infinite scroll effect
                    item {
                        // This item is composed only when the list's end scrolls into view. Its
                        // effect restarts whenever the list size changes. lastLogIndex records the
                        // size that already triggered a request, so each size asks for a page at
                        // most once. For example, once 20 items are shown, 20 is stored and
                        // loadMoreLogAction(false) runs until the count changes again.
                        LaunchedEffect(currentLoginUser.logActionList.size) {
                            val nowItemCount = currentLoginUser.logActionList.size
                            if (currentLoginUser.lastLogIndex != nowItemCount) {
                                currentLoginUser.lastLogIndex = nowItemCount
                                currentLoginUser.loadMoreLogAction(false)
                            }
                        }
                    }
                }

                // The cancel/delete row appears below the list only in edit mode.
                if (currentLoginUser.editMode) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Cancel clears the selection before leaving edit mode, so the next edit
                        // session starts empty.
                        OutlinedButton(
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                            onClick = {
                                currentLoginUser.logActionSelection = emptySet()
                                currentLoginUser.editMode = false
                            },
                            shape = RoundedCornerShape(40.dp),
                            border = BorderStroke(1.dp, color_77D6F5)
                        ) {
                            CustomText(
                                text = "취소",
                                fontSize = 14,
                                fontWeight = FontWeight.Medium,
                                color = color_77D6F5
                            )
                        }

                        // Delete opens the confirmation sheet only when something is selected;
                        // with an empty selection a tap does nothing. Its RoundedCornerShape(40)
                        // is a percentage of the button size, while the cancel button uses a fixed
                        // 40.dp radius.
                        Button(
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                            onClick = {
                                if (currentLoginUser.logActionSelection.isNotEmpty()) showDeleteConfirm = true
                            },
                            shape = RoundedCornerShape(40),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = color_77D6F5,
                                disabledContentColor = color_E9EBEE
                            )
                        ) {
                            CustomText(
                                text = "삭제",
                                fontSize = 14,
                                fontWeight = FontWeight.Medium,
                                color = Color.White
                            )
                        }
                    }
                }
            }
        }

        // This generic alert is driven by model fields. handleClick sets those fields for profile
        // requests that lack a date or have expired. Confirm, cancel and back all clear the flag
        // and do nothing else.
        if ( currentLoginUser.showCommonAlert){
            CommonActionSheet(
                title = "알림",
                message = currentLoginUser.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    currentLoginUser.showCommonAlert = false
                },
                onInputConfirm = null,
                onCancel = {
                    currentLoginUser.showCommonAlert = false
                },
                onBack = {
                    currentLoginUser.showCommonAlert = false
                }
            )
        }

        // Confirm clears the local flag before calling doDelete, so the sheet closes whatever
        // doDelete does. Cancel and back only close the sheet and keep the current selection and
        // edit mode.
        if (showDeleteConfirm) {
            CommonActionSheet(
                title = "알림",
                message = "선택한 알림들을 삭제하시겠습니까?",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showDeleteConfirm = false
                    currentLoginUser.doDelete()
                },
                onInputConfirm = null,
                onCancel = {
                    showDeleteConfirm = false
                },
                onBack = {
                     showDeleteConfirm = false
                }
            )
        }
    }
}
/**
 * Handles a tap outside edit mode. It passes the item to readItem before any branch, so even types
 * with no destination reach it. It then tries VOICE (by type or by title), POST, COMMENT and
 * PROFILE in that order, and only the first match runs.
 */
private fun handleClick(
    controller: NavController?,
    context: Context,
    model: LoginUserModel,
    action: LogAction
) {
    model.readItem(action)
    // A voice item is recognized by type or by that exact title. A row with a missing or different
    // type therefore still opens the voice question list when its title matches.
    if ((action.type != null && action.type == TypeEnum.VOICE) || action.title != null && action.title == "너의 목소리가 들려") {
        controller?.navigate("contents_voice_question_list")
    } else if (action.type != null && action.type == TypeEnum.POST) {
        // Any exception while building or starting the intent is caught and ignored, so a failed
        // launch leaves the user on the list.
        try {
            val intent = Intent(context, CommunityPostShowActivity::class.java)
            intent.putExtra("postId", action.targetId.toLongOrNull())
            context.startActivity(intent)
        } catch (e: Exception) {
            // Opening the post is best-effort
        }
    } else if (action.type != null && action.type == TypeEnum.COMMENT) {
        try {
            val intent = Intent(context, CommunityPostShowActivity::class.java)
            // A missing or non-numeric id falls back to 0L for both extras. For example, an
            // option1 of "abc" sends commentId 0.
            intent.putExtra("postId", action.targetId?.toLongOrNull() ?: 0L)
            intent.putExtra("commentId", action.option1?.toLongOrNull() ?: 0L)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Opening the comment is best-effort
        }
    } else if (action.type != null && action.type == TypeEnum.PROFILE) {
        // The quoted T and Z are literal characters, so the pattern accepts exactly three fraction
        // digits followed by a literal Z. The UTC zone set on the next line is what gives that Z
        // its meaning.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC") // Set formatter to parse timestamp in UTC

        // Without a creation time, expiry can't be checked, so the alert is shown and nothing
        // opens.
        if (action.createdAt == null ){
            model.showCommonAlertMessage = "요청 정보를 확인할 수 업습니다."
            model.showCommonAlert = true
            return
        }

        val expiresAt = formatter.parse(action.createdAt!!)
        val currentDate = Date()


        expiresAt.let {
            // A request expires once seven days have passed since createdAt. 7*24*3600*1000 is
            // 604,800,000 ms, which fits in an Int before it is added to the Long time. An item
            // created eight days ago fails this check and shows the expired alert instead of
            // navigating.
            if ((it.time + (7 * 24 * 3600 * 1000)) < currentDate.time) {
                model.showCommonAlertMessage = "만료된 요청입니다. 프로필 조회를 할 수 없습니다."
                model.showCommonAlert = true
                return
            }
        }


        // isMine is true when the target id equals the logged-in user's id, and such items always
        // go to the exchange route.
        val isMine = action.targetId == UserUtil.getLoginUserId()
        // Only the three listed titles, for a completed match, a like and an approved exchange,
        // can reach the plain userProfile route, and only when the target is someone else. Every
        // other title goes to the exchange route.
        val isOthersNotAllowed =
            !setOf("매칭 성사", "좋아요", "프로필 교환 승인").contains(action.title)

        if (action.title in listOf("프로필 교환 신청", "프로필 교환 승인")) {
            action.option3
        }

        if (isMine || isOthersNotAllowed) {
            controller?.navigate("exchange/userProfile/${action.targetId}")
        } else {
            controller?.navigate("userProfile/${action.targetId}")
        }
    }
}

/**
 * Draws one log row. In edit mode, a checkbox image left of the card shows whether the item's id
 * is in set, and the card turns white. Outside edit mode, type 1 gets a light-blue tint. The whole
 * column, including the checkbox and divider, is one click target.
 */
@Composable
fun LogactionItemView(item: LogAction,
                      type: Int,
                      editMode: Boolean,
                      click: () -> Unit,
                      set: Set<Long>
                      ) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                click()
            }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if ( editMode){
                // A null id never matches the set, so id-less items always show the empty box.
                if ( set.contains(item.id)) {
                    Image(
                        painter = painterResource(id = R.drawable.log_check_checked),
                        contentDescription = "Delete",
                        modifier = Modifier.padding(start = 16.dp)
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.log_check_none),
                        contentDescription = "Delete",
                        modifier = Modifier.padding(start = 16.dp)
                    )
                }
            }

            // The tint marks rows outside edit mode when type is 1. Edit mode forces white so the
            // checkbox state stands out.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (editMode || type != 1) Color.White else Color(0xFFF4FAFD))
                    .padding(start = 19.dp, end = 14.dp, top = 20.dp, bottom = 20.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.log_title_icon_alim),
                        contentDescription = "Notification"
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    CustomText(
                        text = item.title ?: "",
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF293739)
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.height(8.dp))
                CustomText(
                    text = item.content ?: "",
                    fontSize = 14,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF293739)
                )
                Spacer(modifier = Modifier.height(12.dp))
                CustomText(
                    text = DateUtil.getShared().serverDateToTodayOrSimpleDate(item.createdAt),
                    fontSize = 10,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF526569)
                )
            }
        }
        Divider(
            thickness = 1.dp, // 라인의 두께 설정
            color = color_f2f2f2 // 라인의 색상 설정
        )
    }
}
