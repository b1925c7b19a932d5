/*
 * Renders a badge certification request screen with a back-title bar, a card of notice lines, and
 * rows for five certification categories, split into a certified group and an uncertified group by
 * the view model's five boolean flags. Tapping a row sets one of five local flags. A
 * LaunchedEffect keyed on all five flags navigates to that category's route and clears the flag.
 * On first composition the view model's checkCertificationExist is called, and an alert sheet
 * driven by the view model's alert flows is drawn on top of the content.
 */
package mars.nomad.com.blinddate2018.other

import androidx.annotation.DrawableRes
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * Draws the screen from the view model's certification flags. Navigation runs through local
 * request flags rather than straight from the click callbacks, so it happens inside a coroutine
 * effect instead of during a click handler.
 */
@Composable
fun RequestCertification(
    navController: NavController,
    viewModel: RequestCertificationViewModel = viewModel()

) {
    // One request flag per category. A row's click sets its flag to true, and the navigation
    // effect below consumes it and resets it to false, so each flag is only true between a tap and
    // the next effect run.
    val goEdu = remember { mutableStateOf(false) }
    val goJob = remember { mutableStateOf(false) }
    val goIncome = remember { mutableStateOf(false) }
    val goRealAsset = remember { mutableStateOf(false) }
    val goAsset = remember { mutableStateOf(false) }

    // The alert sheet is the last child of this Box, so when it is shown it is drawn over the
    // scrolling content.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color(0xFFF8F9FB))) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Pops only when there is a previous entry, so on a screen with nothing beneath it in
            // the back stack the back action does nothing.
            TopBackTitleView({
                if (navController.previousBackStackEntry != null) navController.popBackStack()
            }, "뱃지 인증 신청")

            // Only this inner column scrolls, so the title bar stays fixed while the notice card
            // and badge rows scroll under it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                CustomText(text = "뱃지 인증 신청", fontSize = 15, fontWeight = FontWeight.W500, color = Color(0xFF293739), lineHeight = 14.0)
                Spacer(modifier = Modifier.height(16.dp))

                // White rounded card holding the three notice lines, separated by dividers with
                // 20dp of space on each side.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFFFFFFF), RoundedCornerShape(12.dp))
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    LeftImogeText(
                        imoge = "\uD83D\uDC49 ",
                        text = "각 항목 당 인증 완료 시 하트 10개를 바로 지급해 드립니다."
                    )
                    Spacer(Modifier.height(20.dp))
                    Divider(color = Color(0xFFEEEEEE))
                    Spacer(Modifier.height(20.dp))
                    LeftImogeText(
                        imoge = "\uD83D\uDC49 ",
                        text = "프로필에 인증마크 노출 시 매칭 성공률이 더욱 높아 집니다."
                    )
                    Spacer(Modifier.height(20.dp))
                    Divider(color = Color(0xFFEEEEEE))
                    Spacer(Modifier.height(20.dp))
                    LeftImogeText(
                        imoge = "\uD83D\uDC49 ",
                        text = "인증서류에 주민등록번호가 포함된 경우 주민등록번호 뒷 자리는 비공개로 마스킹(가림처리)하여 등록해 주세요."
                    )
                }

                // The certified section appears when at least one flag is true. Together with the
                // negated check below, each category lands in exactly one section: with all five
                // true only this section shows, and with all five false only the uncertified
                // section shows.
                if (
                    viewModel.hasCertificationIncome ||
                    viewModel.hasCertificationRealAsset ||
                    viewModel.hasCertificationAsset ||
                    viewModel.hasCertificationEdu ||
                    viewModel.hasCertificationJob
                ) {
                    Spacer(Modifier.height(20.dp))
                    CustomText(text = "인증 완료 뱃지", fontSize = 15, fontWeight = FontWeight.W500, color = Color(0xFF293739), lineHeight = 14.0)
                    Spacer(Modifier.height(6.dp))

                    // Rows follow a fixed order (edu, job, income, real asset, asset), and each
                    // row is preceded by its own 10dp spacer so the gaps stay even when some rows
                    // are skipped.
                    if (viewModel.hasCertificationEdu) {
                        Spacer(Modifier.height(10.dp))
                        CertificationRoundRectTitleArrow(R.drawable.certification_icon_edu, viewModel.hasCertificationEdu, "명문대 인증") { goEdu.value = true }
                    }
                    if (viewModel.hasCertificationJob) {
                        Spacer(Modifier.height(10.dp))
                        CertificationRoundRectTitleArrow(R.drawable.certification_icon_job, viewModel.hasCertificationJob, "전문직 인증") { goJob.value = true }
                    }
                    if (viewModel.hasCertificationIncome) {
                        Spacer(Modifier.height(10.dp))
                        CertificationRoundRectTitleArrow(R.drawable.certification_icon_income, viewModel.hasCertificationIncome, "고소득 인증") { goIncome.value = true }
                    }
                    if (viewModel.hasCertificationRealAsset) {
                        Spacer(Modifier.height(10.dp))
                        CertificationRoundRectTitleArrow(R.drawable.certification_icon_v2_real_asset, viewModel.hasCertificationRealAsset, "부동산 자산 인증") { goRealAsset.value = true }
                    }
                    if (viewModel.hasCertificationAsset) {
                        Spacer(Modifier.height(10.dp))
                        CertificationRoundRectTitleArrow(R.drawable.certification_icon_v2_asset, viewModel.hasCertificationAsset, "현금 자산 인증") { goAsset.value = true }
                    }
                }

                // Complement of the certified check: the section appears when at least one flag is
                // false. Rows here use the no_cert icons but trigger the same navigation flags, so
                // a certified or an uncertified row leads to the same route for its category.
                if (
                    !viewModel.hasCertificationIncome ||
                    !viewModel.hasCertificationRealAsset ||
                    !viewModel.hasCertificationAsset ||
                    !viewModel.hasCertificationEdu ||
                    !viewModel.hasCertificationJob
                ) {
                    Spacer(Modifier.height(20.dp))
                    CustomText(text = "미인증 뱃지", fontSize = 15, fontWeight = FontWeight.W500, color = Color(0xFF293739), lineHeight = 14.0)
                    Spacer(Modifier.height(6.dp))

                    if (!viewModel.hasCertificationEdu) {
                        Spacer(Modifier.height(10.dp))
                        CertificationRoundRectTitleArrow(R.drawable.no_cert_education, viewModel.hasCertificationEdu, "명문대 인증") { goEdu.value = true }
                    }
                    if (!viewModel.hasCertificationJob) {
                        Spacer(Modifier.height(10.dp))
                        CertificationRoundRectTitleArrow(R.drawable.no_cert_job, viewModel.hasCertificationJob, "전문직 인증") { goJob.value = true }
                    }
                    if (!viewModel.hasCertificationIncome) {
                        Spacer(Modifier.height(10.dp))
                        CertificationRoundRectTitleArrow(R.drawable.no_cert_income, viewModel.hasCertificationIncome, "고소득 인증") { goIncome.value = true }
                    }
                    if (!viewModel.hasCertificationRealAsset) {
                        Spacer(Modifier.height(10.dp))
                        CertificationRoundRectTitleArrow(R.drawable.no_cert_real_asset, viewModel.hasCertificationRealAsset, "부동산 자산 인증") { goRealAsset.value = true }
                    }

                    if (!viewModel.hasCertificationAsset) {
                        Spacer(Modifier.height(10.dp))
                        CertificationRoundRectTitleArrow(R.drawable.no_cert_income, viewModel.hasCertificationAsset, "현금 자산 인증") { goAsset.value = true }
                    }
                }
                Spacer(Modifier.height(22.dp))
            }
        }

        // Keyed on all five flag values. A tap changes a key and restarts the effect. Clearing the
        // flag changes a key again, which restarts the effect once more, but with every flag false
        // the when matches nothing.
        LaunchedEffect(goEdu.value, goJob.value, goIncome.value, goRealAsset.value, goAsset.value) {
            // The when takes only the first true flag in this order. If two were set at once, for
            // example edu and job, edu navigates first, and clearing it relaunches the effect,
            // which then handles job.
            when {
                goEdu.value -> {
                    navController.navigate("NAV_CERT_EDU")
                    // Reset after navigating so a later tap on the same row flips false to true
                    // and restarts the effect. Left true, a second tap would not change the key
                    // and would not navigate.
                    goEdu.value = false
                }
                goJob.value -> {
                    navController.navigate("NAV_CERT_JOB")
                    goJob.value = false
                }
                goIncome.value -> {
                    navController.navigate("NAV_CERT_INCOME")
                    goIncome.value = false
                }
                goRealAsset.value -> {
                    navController.navigate("NAV_CERT_REAL_ASSET")
                    goRealAsset.value = false
                }
                goAsset.value -> {
                    navController.navigate("NAV_CERT_ASSET")
                    goAsset.value = false
                }
            }
        }

        // The flow is collected only while this branch runs, so the message flow is read only
        // while the alert flag is true.
        if (viewModel.showCommonAlert.collectAsState().value) {
            val message = viewModel.commonAlertMessage.collectAsState().value
            // Confirm and cancel both call hideCommonAlert, so either button simply dismisses the
            // sheet.
            CommonActionSheet("알림", message, cancelButtonType = 1, onConfirm = { viewModel.hideCommonAlert() }, onCancel = { viewModel.hideCommonAlert() })
        }
    }

    // Keyed on Unit, so the existence check runs once when the screen enters composition and is
    // not repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.checkCertificationExist()
    }
}

/**
 * One tappable row with an icon and title on the left and a right arrow on the right. The whole
 * row calls callback when tapped.
 */
@Composable
fun CertificationRoundRectTitleArrow(
    @DrawableRes
    iconRes: Int,
    hasCertification: Boolean,
    title: String,
    callback: () -> Unit
) {
    // clickable comes before padding in the chain, so the tap target covers the 16dp padding as
    // well as the content, within the rounded background and border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(8.dp))
            .clickable(onClick = callback)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative for accessibility, because
            // the title text next to it already names the row.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(22.dp)
            )
            Spacer(Modifier.width(10.dp))
            CustomText(text = title, fontSize = 16, fontWeight = FontWeight.W400, color = Color(0xFF293739), lineHeight = 22.0, letterSpacing = -0.16)
        }
        // SpaceBetween on the outer Row pushes this arrow to the far end, whatever the width of
        // the icon and title group.
        Image(
            painter = painterResource(R.drawable.mypage_right_arrow),
            contentDescription = "Arrow"
        )
    }
}

/**
 * One notice line made of a short prefix string followed by body text. The prefix and text colors
 * can be overridden, and the defaults match the screen's palette.
 */
@Composable
fun LeftImogeText(
    imoge: String, text: String,
    imogeColor: Color = Color(0xFF526569), textColor: Color = Color(0xFF293739)
) {
    // Top alignment keeps the prefix level with the first line of the body when the body wraps
    // onto several lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CustomText(text = imoge, fontSize = 13, fontWeight = FontWeight.W400, color = imogeColor, lineHeight = 17.0, letterSpacing = -0.13)
        // weight(1f) gives the body all the width left after the prefix, so long text wraps within
        // its own column instead of flowing back under the prefix.
        CustomText(
            modifier = Modifier.weight(1f),
            text = text, fontSize = 13, fontWeight = FontWeight.W300, color = textColor, lineHeight = 17.0, letterSpacing = 0.26
        )
    }
}
