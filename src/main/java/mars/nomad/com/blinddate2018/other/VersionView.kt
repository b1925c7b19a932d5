/*
 * Shows a full-screen version page that compares the app's current version with the server's and
 * lets the user recheck or go to the store listing. A VersionViewModel supplies both version
 * strings and the flags that decide which popup appears. The view calls checkVersion when it first
 * enters composition and again on each button press, and otherwise only reads or clears those
 * flags. Two local state values drive a hidden admin prompt: logo taps are counted, and past ten
 * taps a password sheet opens that can turn capture prevention off and restart the app at login.
 * Popups come after the page column inside the same Box, so they are drawn on top of it.
 */
package mars.nomad.com.blinddate2018.other

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.preference.PreferenceManager
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_526569

/**
 * dismiss is called both by the header's back arrow and by the BackHandler at the end, so the
 * system back press closes this view instead of doing its default action.
 */
@Composable
fun VersionView(
    dismiss: () -> Unit,
    model: VersionViewModel = viewModel()
) {
    val context = LocalContext.current
    // Counts logo taps; remember keeps the count across recompositions, but it starts again at
    // zero whenever the view leaves and re-enters composition.
    var db_counter by remember { mutableStateOf(0) }
    // True while the admin password sheet is open; it is set by the eleventh logo tap and cleared
    // by either sheet button.
    var capture_prevent by remember { mutableStateOf(false) }

    // 화면 진입 시 버전 체크 수행
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so this runs once per entry into composition, not on every recomposition;
        // later checks come only from the button.
        model.checkVersion(context)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
        ) {
            // 상단 헤더
            TopBackTitleView(
                onClick = { dismiss() },
                title = "버전 정보"
            )

            // 본문
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With equal weights above and below, the two spacers split the leftover height,
                // so the logo, text and button sit centered vertically.
                Spacer(modifier = Modifier.weight(1f))

                // 로고 이미지 (10회 넘게 누르면 관리자 비밀번호 팝업 표시)
                Image(
                    painter = painterResource(id = R.drawable.loding_logo_1024),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // Example: taps one to ten raise the count to 10 with no effect; the
                        // eleventh makes it 11, which passes the > 10 test, opens the sheet and
                        // resets the count, so another eleven taps are needed.
                        db_counter++
                        if (db_counter > 10) {
                            capture_prevent = true
                            db_counter = 0
                        }
                    }
                )

                Spacer(modifier = Modifier.height(40.dp))

                // 버전 정보
                val versionText = "현재 버전 ${model.currentVersionValue} | 최신 버전 ${model.serverVersionValue}"
                Text(text = versionText)

                Spacer(modifier = Modifier.height(40.dp))

                // 버튼
                OutlinedButton(
                    onClick = { model.checkVersion(context) },
                    modifier = Modifier
                        .padding(horizontal = 22.dp)
                        .fillMaxWidth()
                        .height(46.dp),
                    shape = RoundedCornerShape(40.dp),
                    border = BorderStroke(1.dp, color_526569),
                ) {
                    // The label follows canUpdate, but the button always just reruns checkVersion;
                    // any store launch comes from the popups the model then switches on.
                    CustomText(
                        text = if (!model.canUpdate) "현재 최신 버전입니다." else "업데이트",
                        fontSize = 16,
                        fontWeight = FontWeight.W500,
                        color = color_526569,
                        lineHeight = 20.0,
                        letterSpacing = -0.16
                    )
                }

                Spacer(modifier = Modifier.weight(1f))
            }
        }

        // 업데이트 팝업
        if (model.canUpdatePopup) {
            // Confirm clears canUpdatePopup before opening the store, so the sheet is gone on
            // return; the market URI is built from this app's own package name.
            CommonActionSheet(
                title = "알림",
                message = "새로운 업데이트가 있습니다. 업데이트 하시겠습니까?",
                confirmButtonText = "업데이트",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    model.canUpdatePopup = false
                    val updateIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("market://details?id=${context.packageName}")
                    }
                    context.startActivity(updateIntent)
                },
                onCancel = { model.canUpdatePopup = false }
            )
        }

        // Capture Prevent 팝업
        if (capture_prevent) {
            CommonActionSheet(
                title = "알림",
                message = "관리자 비밀번호를 입력해주세요.",
                confirmButtonText = "저장",
                cancelButtonText = "취소",
                onInputConfirm = { password ->
                    capture_prevent = false
                    if (password == "1793") {
                        // The sheet closes on any entered text; only a match with the fixed code
                        // clears the global flag and writes the same false value to default
                        // preferences, where apply saves it in the background.
                        CommonConstant.IS_CAPTURE_PREVENT = false
                        PreferenceManager.getDefaultSharedPreferences(context)
                            .edit().putBoolean("pref_capture_prevent", false).apply()
                        // Closes this activity and those below it in the task with the same
                        // affinity, then opens LoginActivity so the app restarts there; if no
                        // activity is found, only the login screen is started.
                        getActivity(context)?.finishAffinity()
                        context.startActivity(Intent(context, LoginActivity::class.java))
                    }
                },
                onCancel = { capture_prevent = false },
                hasInput = true
            )
        }

        // 공통 알림 팝업
        if (model.showCommonAlert) {
            // Confirm only clears showCommonAlert; the message text comes from the model.
            CommonActionSheet(
                title = "알림",
                message = model.showCommonAlertMessage,
                confirmButtonText = "확인",
                onConfirm = { model.showCommonAlert = false }
            )
        }

        // 업데이트 알림 팝업
        if (model.showUpdateAlert) {
            // Unlike the update popup above, confirm opens the store without clearing
            // showUpdateAlert, and no cancelButtonText or onCancel is passed.
            CommonActionSheet(
                title = "알림",
                message = model.showUpdateMessage,
                confirmButtonText = "확인",
                onConfirm = {
                    val updateIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("market://details?id=${context.packageName}")
                    }
                    context.startActivity(updateIntent)
                }
            )
        }
    }

    // 백 버튼 핸들링
    BackHandler { dismiss() }
}
