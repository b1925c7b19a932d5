/*
 * Shows a help-center screen: a back-title bar over a list of tappable rows, plus two model-driven
 * alert sheets. One row runs callHelpStore directly, while the others only raise a remembered
 * Boolean flag. A LaunchedEffect keyed on those flags opens the matching web page, or navigates
 * for the dormant flag, and then lowers the flag. The alerts are driven by flags on the
 * TemplateModel view model and are cleared by their sheet callbacks.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import mars.nomad.com.blinddate2018.activity.mypage.callHelpStore
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * The model defaults to the view model scoped to the current owner, so screens sharing that owner
 * see the same alert flags.
 */
@Composable
fun HelpCenterView(
    navController: NavController,
    currentLoginUser: LoginUserModel,
    model: TemplateModel = viewModel()
) {
    val animShow = remember { mutableStateOf(false) }
    val iconType = remember { mutableStateOf<String?>(null) }
    // These flags are one-shot requests: a row sets one to true, and the effect below consumes it
    // and sets it back to false.
    val showTerOfUse = remember { mutableStateOf(false) }
    val showPrivacy = remember { mutableStateOf(false) }
    val showDormantGuide = remember { mutableStateOf(false) }
    val showPlatformProtectionGuide = remember { mutableStateOf(false) }
    // Used both for the help call and to look up the hosting activity that the web-view launcher
    // needs.
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopBackTitleView(
                {
                    // Pops only when an earlier back-stack entry exists, so on the start
                    // destination the back action does nothing.
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                "고객센터"
            )

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                // Only this row acts right away; the other rows defer to the effect by raising a
                // flag.
                HelpCenterItem("문의 및 건의사항") {
                    callHelpStore(context)
                }
                HelpCenterItem("이용약관") {
                    showTerOfUse.value = true
                }
                HelpCenterItem("개인정보 취급 방침") {
                    showPrivacy.value = true
                }
                HelpCenterItem("아동 및 청소년 보호정책") {
                    showPlatformProtectionGuide.value = true
                }
                Spacer(modifier = Modifier.weight(1.0f))
            }
        }

        // Opens the page whose flag was raised, then lowers the flag again.
        LaunchedEffect(
            showTerOfUse.value,
            showPrivacy.value,
            showDormantGuide.value,
            showPlatformProtectionGuide.value
        ) {
            // The first true flag wins, in the order written. For example, if both the terms and
            // privacy flags were true, only the terms page opens. Lowering that flag changes an
            // effect key, so the effect restarts and then opens the privacy page.
            when {
                showTerOfUse.value -> {
                    ActivityCommonWebView.goActivityCommonWebView(
                        getActivity(context),
                        "https://www.service-host.example:18112/m/terms_rule_v3",
                        "이용약관",
                        false
                    )
                    // Lowering the flag after launching lets the same row fire again on its next
                    // tap, because false to true changes the key again. When every flag is false,
                    // the restarted effect matches no branch.
                    showTerOfUse.value = false
                }
                showPrivacy.value -> {
                    ActivityCommonWebView.goActivityCommonWebView(
                        getActivity(context),
                        "https://www.service-host.example/m/terms_private",
                        "개인정보 처리 방침",
                        false
                    )
                    showPrivacy.value = false
                }
                showPlatformProtectionGuide.value -> {
                    ActivityCommonWebView.goActivityCommonWebView(
                        getActivity(context),
                        "https://www.service-host.example/m/term_case",
                        "아동 및 청소년 보호정책",
                        false
                    )
                    showPlatformProtectionGuide.value = false
                }
                showDormantGuide.value -> {
                    // Navigates by route string instead of opening a web page, so this route must
                    // be registered in the NavController's graph.
                    navController.navigate("NAV_LEAVE_OR_REST")
                    showDormantGuide.value = false
                }
            }
        }

        // Both confirm and cancel only clear the flag; neither one navigates.
        if (model.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showCommonAlertMessage,
                cancelButtonType = 1,
                onConfirm = { model.showCommonAlert = false },
                onCancel = { model.showCommonAlert = false }
            )
        }

        // Confirm clears the flag and leaves the screen when an earlier entry exists, while cancel
        // only clears the flag and stays.
        if (model.showDissmissAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showDissmissAlertMessage,
                cancelButtonType = 1,
                onConfirm = {
                    model.showDissmissAlert = false
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                onCancel = { model.showDissmissAlert = false }
            )
        }
    }
}

/**
 * Draws one full-width list row with a title, a trailing arrow and a divider below it.
 */
@Composable
private fun HelpCenterItem(title: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // Clickable comes before padding in the chain, so the whole 54dp row, including the 22dp
        // side insets, responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .clickable(onClick = onClick)
                .padding(horizontal = 22.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            CustomText(
                text = title,
                fontSize = 16,
                fontWeight = FontWeight.W400,
                color = Color(0xFF293739),
                lineHeight = 20.0,
                letterSpacing = -0.16
            )
            Image(
                painter = painterResource(id = R.drawable.mypage_right_arrow),
                contentDescription = "Arrow"
            )
        }
        // Placed outside the clickable Row, so the divider line is not part of the tap target.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFFE9EBEE)
        )
    }
}
