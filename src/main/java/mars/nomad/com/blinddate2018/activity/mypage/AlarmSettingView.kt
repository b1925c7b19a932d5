/*
 * A Compose screen where the user switches push notification categories on and off. Five
 * categories share one stored integer of bit flags: settingInit unpacks it into Boolean states,
 * and updateSetting packs them back. The two reply categories are loaded from and saved through
 * SettingModel. Every toggle only changes local state until the screen leaves composition, when
 * both groups are saved. InnerSettingItem draws each row, and two action sheets appear while the
 * model's alert flags are set.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.util.UserUtil

@Composable
fun AlarmSettingView(
    model: SettingModel = remember { SettingModel() },
    dismiss: () -> Unit
) {
    // Holds the packed flag value. It is only used as scratch space while the flags are read and
    // written, and no row reads it.
    val nowAlarm = remember { mutableStateOf<Int>(0) }
    val like = remember { mutableStateOf<Boolean>(false) }
    val notice = remember { mutableStateOf<Boolean>(false) }
    val connect = remember { mutableStateOf<Boolean>(false) }
    val estimate = remember { mutableStateOf<Boolean>(false) }
    val matching = remember { mutableStateOf<Boolean>(false) }
    val reply = remember { mutableStateOf<Boolean>(false) }
    val replyPopup = remember { mutableStateOf<Boolean>(false) }
    val context = LocalContext.current

    // With the Unit key, the effect body runs once when the screen enters composition. Its
    // onDispose block runs once when the screen leaves, so choices are stored only at that point.
    DisposableEffect(Unit) {
        settingInit(nowAlarm, connect, matching, like, estimate, notice)

        // The callback copies the model's reply fields into the two switch states. If it arrives
        // after the user has already tapped those rows, it overwrites those taps.
        model.getReplySetting {
            reply.value = model.receiveReply
            replyPopup.value = model.receiveReplyPopup
        }

        // The reply settings are sent with the context first. Then the five bit-flag switches are
        // packed, stored locally and sent through the model.
        onDispose {
            model.updateReplySetting(
                reply.value,
                replyPopup.value,
                context
            )
            updateSetting(model, nowAlarm, connect, matching, like, estimate, notice)
        }
    }

    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            Arrangement.Top,
            Alignment.Start
        ) {
            TopBackTitleView(
                onClick = { dismiss() },
                title = "알림 설정"
            )

            Spacer(modifier = Modifier.height(24.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each row's lambda flips only its own state. Because clickEnabled is true for
                // every row, all seven rows respond to taps.
                InnerSettingItem(matching.value, "매칭 도착 알림 받기", true) {
                    matching.value = !matching.value
                }
                InnerSettingItem(like.value, "좋아요 알림 받기", true) {
                    like.value = !like.value
                }
                InnerSettingItem(connect.value, "연결 성사 알림 받기", true) {
                    connect.value = !connect.value
                }
                InnerSettingItem(estimate.value, "가입심사 알림 받기", true) {
                    estimate.value = !estimate.value
                }
                InnerSettingItem(notice.value, "공지/이벤트 알림 받기", true) {
                    notice.value = !notice.value
                }
                InnerSettingItem(reply.value, "댓글 알림 받기", true) {
                    reply.value = !reply.value
                }
                InnerSettingItem(replyPopup.value, "댓글 팝업 알림 받기", true) {
                    replyPopup.value = !replyPopup.value
                }
                // The weighted spacer takes up the remaining height so the rows stay packed at the
                // top.
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        // The sheet stays visible while the model flag is true, and confirming clears the flag. No
        // cancel handler is passed here.
        if (model.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = { model.showCommonAlert = false }
            )
        }

        // Confirming clears the flag and also closes the screen through dismiss, which triggers
        // the onDispose save.
        if (model.showDismissAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showDismissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    model.showDismissAlert = false
                    dismiss()
                }
            )
        }

        LaunchedEffect(Unit) {
            settingInit(nowAlarm, connect, matching, like, estimate, notice)
        }
    }

    // With enabled set to false, this handler does not intercept back presses. Here, only the top
    // bar's click calls dismiss.
    BackHandler(
        enabled = false,
        onBack = dismiss
    )

}

/**
 * Reads the stored push bit flags into the individual switch states.
 */
private fun settingInit(
    nowAlarm: MutableState<Int>,
    connect: MutableState<Boolean>,
    matching: MutableState<Boolean>,
    like: MutableState<Boolean>,
    estimate: MutableState<Boolean>,
    notice: MutableState<Boolean>
) {
    // Only bits 0x80, 0x40, 0x20, 0x02 and 0x01 are read. For example, a stored 0xA1 (161) gives
    // connect true, matching false, like true, estimate false and notice true.
    nowAlarm.value = UserUtil.getPushSet()
    connect.value = (nowAlarm.value and 0x80) == 128
    matching.value = (nowAlarm.value and 0x40) == 64
    like.value = (nowAlarm.value and 0x20) == 32
    estimate.value = (nowAlarm.value and 2) == 2
    notice.value = (nowAlarm.value and 1) == 1
}

/**
 * Packs the switch states back into the push bit flags, stores them and sends them to the server.
 */
private fun updateSetting(
    model: SettingModel,
    nowAlarm: MutableState<Int>,
    connect: MutableState<Boolean>,
    matching: MutableState<Boolean>,
    like: MutableState<Boolean>,
    estimate: MutableState<Boolean>,
    notice: MutableState<Boolean>
) {
    // Starting from 0 means only the five known bits can be set, so any other bits in the stored
    // value are dropped. For example, with only connect and notice on, the result is 0x81 (129).
    nowAlarm.value = 0
    if (connect.value) nowAlarm.value = nowAlarm.value or 0x80
    if (matching.value) nowAlarm.value = nowAlarm.value or 0x40
    if (like.value) nowAlarm.value = nowAlarm.value or 0x20
    if (estimate.value) nowAlarm.value = nowAlarm.value or 0x02
    if (notice.value) nowAlarm.value = nowAlarm.value or 0x01

    // The value is written locally before the API call, so the local copy changes even if the call
    // fails.
    UserUtil.setPushSet(nowAlarm.value)
    model.callApi(nowAlarm.value)
}

/**
 * Draws a tappable row with a title and an on/off image. It keeps no state: isSwitch only picks
 * the drawable, and the caller's lambda must flip the value.
 */
@Composable
fun InnerSettingItem(
    isSwitch: Boolean,
    title: String,
    clickEnabled: Boolean,
    settingClick: () -> Unit
) {
    // A 10dp gap is placed above every row, including the first, which spaces the list evenly.
    Spacer(
        modifier = Modifier.height(10.dp)
    )

    // Because clickable comes before background, border and padding, the whole padded row is the
    // tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // When clickEnabled is false, the row still takes the tap but does nothing.
                if (clickEnabled) settingClick()
            }
            .background(Color.White)
            .border(
                width = 1.dp,
                color = Color(0xFFEEEEEE),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                start = 14.dp,
                top = 22.dp,
                end = 14.dp,
                bottom = 22.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomText_Me_f20s(
            text = title,
            fontSize = 16,
            fontWeight = FontWeight.W400,
            color = Color(0xFF293739)
        )

        Spacer(
            modifier = Modifier.weight(1f)
        )

        // The content description is null, so the switch state is not described to accessibility
        // services.
        Image(
            painter = painterResource(
                if (isSwitch) R.drawable.button_switch_on else R.drawable.button_switch_off
            ),
            contentDescription = null
        )
    }
}
