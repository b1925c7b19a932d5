/*
 * Two Compose screens share a LeaveViewModel: the first urges a user to pick dormancy ("rest")
 * over leaving, and the second collects a leave reason and confirms leaving. Each screen puts a
 * scrolling column of fixed guidance inside a Scaffold and overlays confirmation sheets in the
 * same Box. Each sheet shows while a boolean flag read from the model, or from local state, is
 * true. Confirm handlers clear that flag first and then call the model action or navigation, so a
 * sheet never stays up behind the work it starts. Each screen's initial model check runs once on
 * entry through LaunchedEffect, and a small helper maps the current clock time to a slot label.
 */
package mars.nomad.com.blinddate2018.other

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import java.util.Calendar
import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.CommonCenterFavPopup
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.ui.theme.Color_10d3f5
import mars.nomad.com.blinddate2018.ui.theme.Color_293739
import mars.nomad.com.blinddate2018.ui.theme.Color_526569
import mars.nomad.com.blinddate2018.ui.theme.Color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.Color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.Color_F65A5A
import mars.nomad.com.blinddate2018.ui.theme.Color_b2bcbd
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Body text under the leave notice heading in LeaveScreen; the leading and trailing newlines add a
 * blank line above and below inside the same text block.
 */
private const val desc = "\n만족과 설렘을 드리지 못해 대단히 죄송합니다. 다음 가입 때는 보다 나은 서비스를 제공 드리기 위해 더욱 노력하는 블라인드 데이트가 되겠습니다.\n\n이용해 주셔서 감사합니다.\n"

/**
 * Rest-or-leave screen: the rest button defers to the model's fav-item check, and the leave button
 * only hands navigation to the caller. Every dialog outcome is routed through model flags and the
 * callbacks below.
 */
@Composable
fun LeaveOrRestScreen(
    model: LeaveViewModel = viewModel(),
    onNavigateToLeave: () -> Unit,
    onBackPressed: () -> Unit
) {
    // Captured once so the dialog callbacks can start activities and reach the hosting activity
    // through getActivity.
    val context = LocalContext.current

    // Keyed on Unit, so checkRest runs once when the screen enters composition, not on
    // recomposition; it runs again only after the screen leaves and re-enters composition.
    LaunchedEffect(Unit) { model.checkRest() }

    // The Box stacks the dialogs declared after the Scaffold on top of it, so any sheet whose flag
    // is true covers the page content.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = { TopBackTitleView(onBackPressed, "휴면 및 탈퇴 신청") },
            content = { paddingValues ->
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                        .padding(paddingValues).padding(horizontal = 20.dp)
                ) {
                    Spacer(modifier = Modifier.height(31.dp))
                    CustomText(
                        text = "탈퇴하기 전에 잠시만!", fontSize = 21, fontWeight = FontWeight.W500,
                        color = Color_293739, lineHeight = 22.0, letterSpacing = -0.12
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    CustomText(
                        text = "블라인드 데이트를 다시 이용하신다면\n탈퇴보다는 휴면 신청이 더 좋은 선택입니다",
                        fontSize = 14, fontWeight = FontWeight.W400, color = Color_526569,
                        lineHeight = 20.0
                    )
                    Spacer(modifier = Modifier.height(24.dp))

                    // 안내 카드
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .border(1.dp, Color(0xFFE9EBEE), shape = RoundedCornerShape(4.dp))
                            .background(Color(0xFFF8F9FB))
                    ) {
                        // Padding sits on this inner column so the border and background of the
                        // outer card enclose the padded text.
                        Column(modifier = Modifier.padding(20.dp)) {
                            CustomText(
                                text = "1. 알고 계셨나요?", fontSize = 16, fontWeight = FontWeight.W400, color = Color_293739,
                                lineHeight = 22.0
                            )
                            Spacer(Modifier.height(4.dp))
                            CustomText(
                                text = "탈퇴 시 2주간 재가입은 불가하며 재가입하더라도 추천인 하트는 지급되지 않으며 닉네임 변경은 운영팀에 문의해주세요.",
                                fontSize = 13, fontWeight = FontWeight.W400, color = Color_526569, lineHeight = 20.0, letterSpacing = -0.26
                            )
                            Divider(modifier = Modifier.padding(vertical = 18.dp), color = Color(0xFFE9EBEE))
                            CustomText(
                                text = "2. 휴면 계정 매칭 제외", fontSize = 16, fontWeight = FontWeight.W400, color = Color_293739,
                                lineHeight = 22.0
                            )
                            Spacer(Modifier.height(4.dp))
                            CustomText(
                                text = "휴면 계정이 되면 내 카드가 이성에게 소개되지 않기 때문에 탈퇴와 동일하게 서비스를 중단할 수 있습니다.\n또한 탈퇴 시 모든 하트는 소멸되나, 휴면 회원은 \n해제 시 까지 유지 됩니다.\n",
                                fontSize = 13, fontWeight = FontWeight.W400, color = Color_526569, lineHeight = 20.0, letterSpacing = -0.26
                            )
                            Divider(modifier = Modifier.padding(vertical = 18.dp), color = Color(0xFFE9EBEE))
                            CustomText(
                                text = "3. 매칭이 잘 안된다면?", fontSize = 16, fontWeight = FontWeight.W400, color = Color_293739,
                                lineHeight = 22.0
                            )
                            Spacer(Modifier.height(4.dp))
                            CustomText(
                                text = "익명 게시판에 프로필 평가 글을 적으면 이성 회원이 개선 방안을 알려줄 거예요!\n지방 회원의 부족은 운영팀에서 조금 더 노력할 테니 조금만 기다려주세요 😂",
                                fontSize = 13, fontWeight = FontWeight.W400, color = Color_526569, lineHeight = 20.0, letterSpacing = -0.26
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(53.dp))

                    // Remembered per model so the Button gets the same lambda across
                    // recompositions. Tapping rest does not request dormancy directly; it starts
                    // checkShowFavItem, and the dormancy request itself is setHuman, called from
                    // the leave-alert sheet.
                    val onRestClick = remember(model) { { model.checkShowFavItem() } }
                    Button(
                        onClick = onRestClick,
                        modifier = Modifier.fillMaxWidth().height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF77D6F5))
                    ) { Text("휴면 신청하기", color = Color.White, fontSize = 14.sp) }

                    Spacer(modifier = Modifier.height(10.dp))

                    // Leaving is not handled here; the caller's onNavigateToLeave decides where to
                    // go, with no model call.
                    OutlinedButton(
                        onClick = onNavigateToLeave,
                        modifier = Modifier.fillMaxWidth().height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        border = BorderStroke(1.dp, Color(0xFFE9EBEE))
                    ) { Text("탈퇴 신청하기", color = Color(0xFF5F7275), fontSize = 14.sp) }

                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        )

        // Dialogs
        if (model.showLeaveAlert) {
            // Confirm hides the sheet before calling setHuman, so a follow-up flag that setHuman
            // may raise can show without this sheet in the way; cancel only hides it.
            CommonActionSheet(title = "알림", message = model.leaveAlertMessage, confirmButtonText = "확인",
                cancelButtonText = "취소", cancelButtonType = 2,
                onConfirm = remember(model) { { model.showLeaveAlert = false; model.setHuman() } },
                onCancel = remember(model) { { model.showLeaveAlert = false } })
        }
        if (model.showFavItem) {
            // Title, message and button text all come from the model. Confirm opens the web view
            // only when showFavItemUrl is non-empty; with an empty URL it just closes. Cancel and
            // back both only clear the flag.
            CommonActionSheet(title = model.showFavItemTitle, message = model.showFavItemMessage,
                confirmButtonText = model.showFavItemButton, cancelButtonText = "취소", cancelButtonType = 1,
                onConfirm = remember(model, context) {
                    {
                        model.showFavItem = false
                        if (model.showFavItemUrl.isNotEmpty()) {
                            // getActivity() may return null, and that null is passed straight into
                            // goActivityCommonWebView.
                            ActivityCommonWebView.goActivityCommonWebView(context.getActivity(), model.showFavItemUrl, "럭키박스 안내", true)
                        }
                    }
                },
                onCancel = remember(model) { { model.showFavItem = false } },
                onBack = remember(model) { { model.showFavItem = false } })
        }
        if (model.showResetRest) {
            // The three-per-month limit and the 30-heart cost appear only in this message text.
            // This screen just calls resetRest after the user confirms.
            CommonActionSheet(title = "알림", message = "휴면은 월 3회 신청할 수 있으나 현재 3회 신청한 상태입니다. 하트 30개를 사용하여 휴면 제한을 초기화하시겠습니까?",
                confirmButtonText = "확인", cancelButtonText = "취소", cancelButtonType = 2,
                onConfirm = remember(model) { { model.showResetRest = false; model.resetRest() } },
                onCancel = remember(model) { { model.showResetRest = false } })
        }
        if (model.showCommonAlert) {
            // Single-button alert with no cancel text; confirm only clears the flag. The message
            // comes from showCommonAlertMessage.
            CommonActionSheet(title = "알림", message = model.showCommonAlertMessage, confirmButtonText = "확인",
                cancelButtonType = 1, onConfirm = remember(model) { { model.showCommonAlert = false } })
        }
        if (model.showDissmissAlert) {
            // After clearing the flag it calls onBackPressed, so acknowledging this alert leaves
            // the screen. onBackPressed is a remember key, so a new callback from the caller
            // replaces the captured one.
            CommonActionSheet(title = "알림", message = model.showDissmissAlertMessage, confirmButtonText = "확인",
                cancelButtonType = 1, onConfirm = remember(model, onBackPressed) { { model.showDissmissAlert = false; onBackPressed() } })
        }
        if (model.showRestComplete) {
            // Confirm hands model.logout a completion lambda, and when the lambda runs is up to
            // the model. Cancel and back only close the sheet; they do not log out.
            CommonActionSheet(title = "알림", message = "휴면으로 설정하였습니다. 로그아웃 됩니다.", confirmButtonText = "확인",
                cancelButtonText = "취소", cancelButtonType = 1,
                onConfirm = remember(model, context) {
                    {
                        model.showRestComplete = false
                        // Inside the completion lambda: logout event hook, then local logout, then
                        // finishAffinity clears this task's activities and LoginActivity starts
                        // from the same activity. finishAffinity does not destroy the activity at
                        // once, so startActivity still works. Any exception here is swallowed.
                        model.logout { EventHeleper.doWhenLogout(context); UserUtil.logout(); try { context.getActivity()?.finishAffinity(); val intent = Intent(context, LoginActivity::class.java); context.getActivity()?.startActivity(intent) } catch (_: Exception) {} }
                    }
                },
                onCancel = remember(model) { { model.showRestComplete = false } },
                onBack = remember(model) { { model.showRestComplete = false } })
        }
    }
}

/**
 * Picks a slot label from the device's local hour and minute using the default time zone. Before
 * 08:40 it returns today noon, before 16:40 today 8 PM, and otherwise tomorrow noon. For example,
 * 08:39 gives today noon, 08:40 gives today 8 PM, and 16:40 gives tomorrow noon. The surrounding
 * spaces let the label be spliced into a sentence.
 */
internal fun calculateTimeString(): String {
    val c = Calendar.getInstance()
    val hour = c.get(Calendar.HOUR_OF_DAY)
    val min = c.get(Calendar.MINUTE)
    return when {
        // hour == 8 && min < 40 extends the first slot through 08:39.
        hour < 8 || (hour == 8 && min < 40) -> " 오늘 오후 12시 "
        // Earlier times were taken by the first branch, so this covers 08:40 through 16:39.
        hour < 16 || (hour == 16 && min < 40) -> " 오늘 오후 8시 "
        else -> " 내일 오후 12시 "
    }
}

// ========== LeaveScreen (탈퇴 화면) ==========
@Composable
fun LeaveScreen(
    model: LeaveViewModel = viewModel(),
    onBackPressed: () -> Unit,
    onLogout: () -> Unit,
    onSuperBackPress: () -> Unit
) {
    // Leave screen: the reason text lives on the model, and the final "are you sure" sheet is
    // local state. Context is used here to open the login activity and the web view.
    val context = LocalContext.current
    // Unlike the other dialog flags, this one is plain remembered state, so it resets whenever
    // LeaveScreen leaves composition.
    var showLeaveConfirm by remember { mutableStateOf(false) }
    // May be null when no keyboard controller is available; every use goes through ?.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs checkShowFavItemLeave once on entry; this screen reads only the Leave-suffixed fav
    // fields, not the ones the rest screen uses.
    LaunchedEffect(Unit) { model.checkShowFavItemLeave() }

    Box(modifier = Modifier.fillMaxSize()) {
        // The content column is clickable so tapping outside the text field hides the soft
        // keyboard.
        Scaffold(
            topBar = { TopBackTitleView(onBackPressed, "휴면 및 탈퇴 신청") },
            content = { paddingValues ->
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                        .padding(paddingValues)
                        .clickable { keyboardController?.hide() }
                        .padding(horizontal = 20.dp)
                ) {
                    Spacer(modifier = Modifier.height(31.dp))
                    CustomText(text = "탈퇴 안내", fontSize = 16, fontWeight = FontWeight.W500, color = Color_293739, lineHeight = 22.0, letterSpacing = -0.16)
                    Spacer(Modifier.height(12.dp))

                    // desc is shown as a single block, with its embedded newlines as paragraph
                    // breaks.
                    CustomText(text = desc, fontSize = 14, fontWeight = FontWeight.W400, color = Color_526569, lineHeight = 20.0)

                    Spacer(Modifier.height(20.dp))
                    Divider(color = Color(0xFFE9EBEE))
                    Spacer(Modifier.height(20.dp))

                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        CustomText(text = "탈퇴 사유 또는 의견을 남겨주세요.", fontSize = 16, fontWeight = FontWeight.W500, color = Color_293739, lineHeight = 22.0, letterSpacing = -0.16)
                        Spacer(Modifier.width(6.dp))
                        // The required marker is only visual; the length rule is enforced in the
                        // leave button handler.
                        CustomText(text = "*필수", fontSize = 11, fontWeight = FontWeight.W400, color = Color_10d3f5, lineHeight = 17.0, letterSpacing = -0.22)
                    }
                    Spacer(Modifier.height(12.dp))
                    CustomText(text = "남겨주시는 의견을 되새겨 회원님들께 더욱 좋은 서비스를 제공해 드리도록 노력하겠습니다.", fontSize = 14, fontWeight = FontWeight.W400, color = Color_526569, lineHeight = 20.0)
                    Spacer(Modifier.height(16.dp))

                    // Each keystroke is written straight to model.leaveReason, and the field reads
                    // it back as its value, so the model holds the only copy of the text.
                    val onLeaveReasonChange = remember(model) { { text: String -> model.leaveReason = text } }
                    OutlinedTextField(
                        value = model.leaveReason,
                        onValueChange = onLeaveReasonChange,
                        modifier = Modifier.fillMaxWidth().height(200.dp),
                        placeholder = { Text("10자 이상 입력해주세요", textAlign = TextAlign.Start, lineHeight = 22.sp) },
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color_526569,
                            unfocusedTextColor = Color_526569,
                            cursorColor = Color_526569,
                            errorCursorColor = Color_F65A5A,
                            focusedBorderColor = Color_526569,
                            unfocusedBorderColor = Color_E9EBEE,
                            errorBorderColor = Color_F65A5A,
                            focusedPlaceholderColor = Color_b2bcbd,
                            unfocusedPlaceholderColor = Color_b2bcbd,
                            errorPlaceholderColor = Color_F65A5A
                        )
                    )
                    Spacer(Modifier.height(20.dp))

                    CustomText(text = "탈퇴 시 주의사항", fontSize = 16, fontWeight = FontWeight.W500, color = Color_293739, lineHeight = 22.0, letterSpacing = -0.16)
                    Spacer(Modifier.height(12.dp))

                    Column(modifier = Modifier.fillMaxWidth().border(1.dp, Color(0xFFF2F2F2), RoundedCornerShape(4.dp)).background(Color(0xFFF8F9FB))) {
                        // spacedBy puts 10dp between the notice items without a trailing gap after
                        // the last one.
                        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                            LeaveInfoItem("1", "개인적인 사정으로 잠시 이용을 쉬고 싶으실 때에는 휴면 신청을 통해 매칭을 중지하실 수 있습니다.")
                            LeaveInfoItem("2", "휴면 신청 후 24시간 이후에 적용되고 카드는 비공개로 전환됩니다. 보유중인 하트는 복귀하실 때까지 유지됩니다.")
                            LeaveInfoItem("3", "언제든 휴면에서 복귀가 가능합니다.")
                            LeaveInfoItem("4", "블데에서 커플 성사 시 운영팀(카카오톡 supportdesk)로 문의주셔야 커플 접속 관리와 익명 게시판 사용이 가능한 커플 모드 사용이 가능합니다.")
                        }
                    }
                    Spacer(Modifier.height(30.dp))

                    // This rest button calls the caller's onSuperBackPress and makes no model
                    // call; where it leads is up to the caller.
                    Button(
                        onClick = onSuperBackPress,
                        modifier = Modifier.fillMaxWidth().height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color_77D6F5)
                    ) { Text("휴면 신청하기", color = Color.White, fontSize = 14.sp) }

                    Spacer(modifier = Modifier.height(10.dp))

                    OutlinedButton(
                        onClick = remember(model, keyboardController) {
                            {
                                // The keyboard is hidden first so it is down before the alert or
                                // confirm sheet appears.
                                keyboardController?.hide()
                                // The check counts String.length, which is UTF-16 code units, and
                                // does not trim, so spaces count. For example, "별로예요" (length 4)
                                // triggers the alert, and any 10-character input opens the confirm
                                // sheet.
                                if (model.leaveReason.length < 10) model.showCommonAlertCall("탈퇴 사유를 10자 이상 입력해주세요.")
                                else showLeaveConfirm = true
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        border = BorderStroke(1.dp, Color(0xFFE9EBEE))
                    ) { Text("탈퇴 신청하기", color = Color(0xFF5F7275), fontSize = 14.sp) }

                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        )

        // Dialogs
        if (model.showLeaveComplete) {
            // Single-button sheet: confirm clears the flag, clears the task with finishAffinity
            // and opens LoginActivity, swallowing any exception. No cancel is offered.
            CommonActionSheet(title = "알림", message = "지금까지 블라인드데이를 이용해 주셔서 감사합니다.", confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = remember(model, context) {
                    {
                        model.showLeaveComplete = false
                        try { context.getActivity()?.finishAffinity(); val intent = Intent(context, LoginActivity::class.java); context.getActivity()?.startActivity(intent) } catch (_: Exception) {}
                    }
                })
        }
        if (model.showFavItemLeave) {
            // Uses the centered fav popup and the Leave-suffixed fields. Confirm opens the web
            // view only for a non-empty URL, and cancel and back just close it.
            CommonCenterFavPopup(title = model.showFavItemTitleLeave, subtitle = model.showFavItemMessageLeave,
                confirmText = model.showFavItemButtonLeave, cancelText = "취소", type = 1,
                onConfirm = remember(model, context) {
                    {
                        model.showFavItemLeave = false
                        if (model.showFavItemUrlLeave.isNotEmpty()) {
                            ActivityCommonWebView.goActivityCommonWebView(context.getActivity(), model.showFavItemUrlLeave, "럭키박스 안내", true)
                        }
                    }
                },
                onCancel = remember(model) { { model.showFavItemLeave = false } },
                onBack = remember(model) { { model.showFavItemLeave = false } })
        }
        if (showLeaveConfirm) {
            // Confirm clears the local flag, then calls doLeave. The cancel lambda has no keys
            // because it only touches local state.
            CommonActionSheet(title = "알림", message = "탈퇴하시겠습니까?", confirmButtonText = "확인", cancelButtonText = "취소",
                cancelButtonType = 2, onConfirm = remember(model) { { showLeaveConfirm = false; model.doLeave() } },
                onCancel = remember { { showLeaveConfirm = false } })
        }
        if (model.showCommonAlert) {
            // This alert also shows the short-reason warning raised by showCommonAlertCall in the
            // leave button handler.
            CommonActionSheet(title = "알림", message = model.showCommonAlertMessage, confirmButtonText = "확인",
                cancelButtonType = 1, onConfirm = remember(model) { { model.showCommonAlert = false } })
        }
    }
}

/**
 * One numbered notice row in the leave-caution card: the number label stays fixed, and the text
 * takes the rest of the width.
 */
@Composable
private fun LeaveInfoItem(number: String, text: String) {
    // Alignment.Top keeps the number level with the first line when the text wraps.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
        CustomText(text = "$number.", fontSize = 13, fontWeight = FontWeight.W400, color = Color_526569, lineHeight = 20.0, letterSpacing = -0.13)
        // weight(1f) makes the text fill the remaining width and wrap under itself instead of
        // under the number.
        CustomText(text = text, fontSize = 13, fontWeight = FontWeight.W400, color = Color_526569, lineHeight = 20.0, letterSpacing = -0.13, modifier = Modifier.weight(1f))
    }
}
