/*
 * Renders the signup terms-agreement screen and controls entry to phone self-certification. Four
 * booleans track the checkboxes. Three required terms feed isSelected, and a separate privacy
 * consent must also be checked before the continue button is enabled. Pressing continue opens a
 * confirmation sheet, and its confirm launches ActivityCert through an activity-result launcher.
 * The returned SelfCertInfo is normalized, age-checked and sent to viewModel.checkPhoneDuplicate;
 * only an available number is copied into the SignupViewModel before navigating to the ID-input
 * route. Failures surface through one local alert sheet, and the view model can raise its own
 * sheet through showCommonAlert.
 */
package mars.nomad.com.blinddate2018.login.signup

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.navigation.NavController
import java.util.Calendar
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.extra.ActivityCert
import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import mars.nomad.com.blinddate2018.api.model.user.SelfCertInfo
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_10d3f5
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * Holds all of the screen's state in remembered values, so checkbox choices and alert visibility
 * survive recomposition but reset when the composable leaves the composition. The NavController is
 * used only for the forward move after a successful duplicate check.
 */
@Composable
fun AcceptTermsScreen(navController: NavController, viewModel: SignupViewModel) {

    val context = LocalContext.current

    // Consent for the second bordered block. It is kept apart from the three required terms, so
    // the header agree-to-all toggle never changes it.
    var newPrivacyAgreed by remember { mutableStateOf(false) }
    var adultAgreed by remember { mutableStateOf(false) }
    var termsAgreed by remember { mutableStateOf(false) }
    var privacyAgreed by remember { mutableStateOf(false) }
    // Controls the self-certification confirmation sheet. The continue button sets it, and either
    // sheet button clears it.
    var selfCertAlertShown by remember { mutableStateOf(false) }
    // Single shared alert. Each rejection path first writes its text into commonAlertMessage and
    // then sets this flag, and the sheet closes on either of its buttons.
    var commonAlertShown by remember { mutableStateOf(false) }
    var commonAlertMessage by remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
    }

    // Created during composition rather than inside a click handler, so the launcher is registered
    // before the sheet's confirm calls launch on it.
    val selfCertActivityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK reaches here. The intent and its DATA extra are force-unwrapped
                // and cast, so a result without a SelfCertInfo under that key throws instead of
                // showing an alert.
                val intent = result.data
                val selfCertInfo =
                    intent!!.getSerializableExtra("DATA") as SelfCertInfo
                // An empty phone in the result is handled the same way as a cancelled
                // certification: the not-completed message is shown.
                if (!TextUtils.isEmpty(selfCertInfo.phone)) {
                    var phone = selfCertInfo.phone
                    // Strips separators first so the prefix checks below see plain digits. For
                    // example, 010-1234-5678 becomes 01012345678.
                    if (phone.contains("-")) {
                        phone = phone.replace(Regex("-"), "")
                    }
                    // Drops a country-code prefix, trying the form with the plus sign before the
                    // form without it. A number that already starts with 010 matches neither
                    // branch and is left as it is.
                    if (phone.startsWith("+82")) {
                        phone = phone.replace("+82", "")
                    } else if (phone.startsWith("82")) {
                        phone = phone.replace("82", "")
                    }
                    // canJoin is false in two cases. In the first, the age is out of range and its
                    // alert is already queued. In the second, parsing the birthday throws, for
                    // example on a null, a string shorter than four characters or a non-numeric
                    // year. The exception path sets no message, so no alert appears for it.
                    val canJoin = try {
                        // Age is counted from the year digits only: the current year minus the
                        // first four characters of birthday, plus one. A birth year 19 years
                        // before the current one gives 20, the lowest accepted age. Month and day
                        // play no part.
                        val age =
                            Calendar.getInstance()[Calendar.YEAR] - selfCertInfo.birthday!!.substring(
                                0,
                                4
                            ).toInt() + 1
                        // The accepted range is 20 through 45 inclusive. Ages below and above that
                        // range each queue their own message and yield false.
                        when {
                            age < 20 -> {
                                commonAlertMessage = "20세 미만은 가입이 불가능합니다."
                                commonAlertShown = true
                                false
                            }

                            age < 46 -> true
                            else -> {
                                commonAlertMessage = "46세 이상은 가입이 불가능합니다."
                                commonAlertShown = true
                                false
                            }
                        }
                    } catch (e: Exception) {
                        false
                    }
                    // Both conditions must hold before the server is queried. When canJoin is
                    // false, any alert is already set. The else-if shows the invalid-data message
                    // only for an in-range age with a phone that does not start with 010.
                    if (phone.startsWith("010") && canJoin) {
                        // The callback result decides what happens next. The view model is
                        // populated only when the number is free, so a duplicate leaves phone,
                        // birthday, gender and name untouched.
                        viewModel.checkPhoneDuplicate(phone) { isAvailable ->
                            if (isAvailable) {
                                viewModel.phone = phone
                                viewModel.birthday = selfCertInfo.birthday
                                viewModel.gender = selfCertInfo.gender
                                viewModel.name = selfCertInfo.name
                                // The analytics event is sent only after a successful
                                // certification with an unused number, and it fires just before
                                // navigation.
                                EventHeleper.customEvent(
                                    EventHeleper.EventTag.personal_auth,
                                    null,
                                    context
                                )
                                // Navigation comes last, after the view model already holds the
                                // certified identity copied above.
                                navController.navigate("nav_signup_input_id")
                            } else {
                                commonAlertMessage = "이미 가입된 전화번호가 있습니다."
                                commonAlertShown = true
                            }
                        }
                    } else if (canJoin) {
                        commonAlertMessage = "인증정보가 정확하지 않습니다."
                        commonAlertShown = true
                    }
                } else {

                    commonAlertMessage = "인증이 완료되지 않았습니다."
                    commonAlertShown = true
                }
            } else {
                // canceled
                commonAlertMessage = "인증이 완료되지 않았습니다."
                commonAlertShown = true
            }
        }
    )

    // True only when all three required checkboxes are set. The continue button also requires
    // newPrivacyAgreed on top of this.
    val isSelected = adultAgreed && termsAgreed && privacyAgreed

    // The Box lets the alert sheets declared after the Column draw over the whole screen. Later
    // children of a Box are drawn on top of earlier ones.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // Back finishes the hosting activity rather than popping the navigation stack, so
            // every destination in that activity closes from this screen.
            TopBackTitleView(
                onClick = {
                    context.getActivity()?.finish()
                }, title = "약관 동의"
            )
            // weight(1f) gives the scrollable area all the height left below the title bar inside
            // the outer Column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .background(Color.White)
            ) {

                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(10.dp))
                        .padding(16.dp)
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The header icon uses the same three-way condition as isSelected, so it
                        // shows as checked whenever the user ticks the three rows one by one.
                        Image(
                            painter = painterResource(
                                id =
                                if (adultAgreed && termsAgreed && privacyAgreed) R.drawable.term_check_checked else R.drawable.term_check_none
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .clickable {
                                    // The three terms toggle as a group. If all three are set,
                                    // they are all cleared; otherwise, all of them become set. For
                                    // example, with two of three checked, isAllAgreed is false and
                                    // all three end up true.
                                    val isAllAgreed =
                                        termsAgreed && privacyAgreed && adultAgreed
                                    adultAgreed = !isAllAgreed
                                    termsAgreed = !isAllAgreed
                                    privacyAgreed = !isAllAgreed
                                }
                        )

                        Spacer(modifier = Modifier.width(10.dp))
                        CustomText(
                            text = "서비스 이용 약관 전체 동의",
                            fontSize = 14,
                            fontWeight = FontWeight.W500,
                            color = Color(0xFF293739),
                            lineHeight = 22.0,
                        )
                        Text(text = "*", color = Color.Red)
                    }
                    Divider(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .height(1.dp)
                            .background(Color(0xFFEEEEEE))
                    )

                    // The rows hold no state of their own. Each one reports the flipped value, and
                    // this lambda writes it back into the screen's variable.
                    TermRow("(필수) 만 19세 이상 성인입니다", adultAgreed, {
                        adultAgreed = it
                    })

                    Spacer(modifier = Modifier.height(7.dp))

                    TermRowWithButton("(필수) 이용약관 동의", termsAgreed, {
                        termsAgreed = it
                    }, "내용보기") {
                        // Opens the terms document in a separate web view activity. Viewing it
                        // does not change termsAgreed, which only the checkbox sets.
                        ActivityCommonWebView.goActivityCommonWebView(
                            context.getActivity(),
                            "https://www.service-host.example:18112/m/terms_rule_v3",
                            "이용약관",
                            false
                        )
                    }

                    TermRowWithButton("(필수) 개인정보 수집 및 이용 동의", privacyAgreed, {
                        privacyAgreed = it
                    }, "내용보기") {
                        // Same pattern for the privacy policy document: viewing it leaves
                        // privacyAgreed unchanged.
                        ActivityCommonWebView.goActivityCommonWebView(
                            context.getActivity(),
                            "https://www.service-host.example/m/terms_private",
                            "개인정보 처리 방침",
                            false
                        )
                    }
                }
                CustomText(
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                    text = "블라인드 데이트의 개인정보 수집 이용 목적은 다음과 같습니다.\n" +
                            "다소 민감할 수 있는 개인정보가 포함되어 있으니 내용 확인 후 동의 여부를 결정하여 주시기 바랍니다.",
                    fontSize = 12,
                    color = Color(0xFF526569),
                    lineHeight = 17.0,
                    letterSpacing = -0.24,
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Second bordered block. It holds a standalone consent plus a fixed summary of
                // purpose, collected items and retention, laid out with PrivacyDetailRow.
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp
                        )
                        .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(10.dp))
                        .padding(16.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(
                                id = if (newPrivacyAgreed) R.drawable.term_check_checked else R.drawable.term_check_none
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .clickable {

                                    // Flips only this consent. Nothing else on the screen writes
                                    // newPrivacyAgreed.
                                    newPrivacyAgreed = !newPrivacyAgreed
                                }
                        )

                        Spacer(modifier = Modifier.width(10.dp))
                        CustomText(
                            text = "개인정보 수집 및 이용 동의",
                            fontSize = 14,
                            fontWeight = FontWeight.W500,
                            color = Color(0xFF293739),
                            lineHeight = 22.0,
                        )
                        Text(text = "*", color = Color.Red)
                    }
                    Divider(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .height(1.dp)
                            .background(Color(0xFFEEEEEE))
                    )
                    PrivacyDetailRow("목적", "개인식별, 앱 기능 맞춤설정")
                    Spacer(modifier = Modifier.height(5.dp))
                    PrivacyDetailRow(
                        "항목",
                        "이름, 휴대폰번호, 아이디(E-mail주소), 비밀번호, 닉네임, 나이, 성별, OS버전, 기기 모델명"
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    PrivacyDetailRow("보유기간", "회원탈퇴 시 즉시 파기")
                }
                Spacer(modifier = Modifier.height(12.dp))

                CustomText(
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                    text = "자세한 내용은 개인정보 수집 및 이용 동의 약관의 내용 보기를 눌러 확인해 주세요.",
                    fontSize = 12,
                    color = Color(0xFF526569),
                    lineHeight = 17.0,
                    letterSpacing = -0.24,
                )

                Spacer(Modifier.weight(1f))
                // Logs the terms-agree event and opens the confirmation sheet. The certification
                // activity starts only from that sheet's confirm, not from this click.
                Button(
                    onClick = {
                        EventHeleper.customEvent(EventHeleper.EventTag.terms_agree, null, context)
                        selfCertAlertShown = true },
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = isSelected && newPrivacyAgreed,
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(if (isSelected && newPrivacyAgreed) 0xFF77D6F5 else 0xFFB2BCBD)
                    )
                ) {
                    Text(
                        text = "가입 계속하기",
                        color = if (isSelected && newPrivacyAgreed) Color.White else Color(0xFFB2BCBD)
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    CustomText(
                        text = "이미 회원이신가요?",
                        fontSize = 14,
                        fontWeight = FontWeight.W500,
                        color = color_293739,
                        lineHeight = 20.0,
                        letterSpacing = -0.14,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    CustomText(
                        modifier = Modifier.clickable {
                            // finishAffinity closes this activity and the activities below it in
                            // the task that share its affinity. LoginActivity is then started from
                            // the same context.
                            context.getActivity()?.finishAffinity()
                            context.startActivity(Intent(context, LoginActivity::class.java))
                        },
                        text = "로그인하러 가기",
                        fontSize = 14,
                        fontWeight = FontWeight.W500,
                        color = color_10d3f5,
                        lineHeight = 20.0,
                        letterSpacing = -0.14,
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        // The local alert is declared before the view-model alert and the certification sheet. If
        // several are visible at once, the later ones draw over it.
        if (commonAlertShown) {
            CommonActionSheet(
                "알림",
                commonAlertMessage,
                "확인",
                "취소",
                1,
                onConfirm = { commonAlertShown = false },
                onCancel = { commonAlertShown = false }
            )
        }

        // Visibility and text come from the view model, so any code that sets showCommonAlert can
        // show a message here. Dismissing writes false back to the view model.
        if (viewModel.showCommonAlert) {
            CommonActionSheet(
                "알림",
                viewModel.showCommonAlertMessage,
                "확인",
                "취소",
                1,
                onConfirm = { viewModel.showCommonAlert = false },
                onCancel = { viewModel.showCommonAlert = false }
            )
        }

        // Confirm clears the flag before launching, so the sheet is already gone when the
        // certification activity returns. Cancel only hides it and leaves the checkboxes as they
        // were.
        if (selfCertAlertShown) {
            CommonActionSheet(
                "본인인증",
                "회원가입을 위해서는\n휴대전화 본인인증이 필요합니다.\n인증하시겠습니까?",
                "확인",
                "취소",
                2,
                onConfirm = {
                    selfCertAlertShown = false
                    val intent = Intent(context, ActivityCert::class.java)
                    selfCertActivityResultLauncher.launch(intent)
                },
                onCancel = {
                    selfCertAlertShown = false

                }
            )
        }

    }


}


/**
 * Stateless checkbox row. Only the 24dp icon is clickable, not the label, and a click passes the
 * inverse of checked to onClick.
 */
@Composable
private fun TermRow(text: String, checked: Boolean, onClick: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
        .fillMaxWidth()) {
        Image(
            painter = painterResource(id = if(checked)R.drawable.v_check_checked else R.drawable.v_check_none),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    onClick(!checked)
                }
        )

        Spacer(modifier = Modifier.width(8.dp))
        CustomText(
            text = text,
            fontSize = 14,
            fontWeight = FontWeight.W400,
            color = Color(0xFF293739),
            lineHeight = 22.0
        )
    }
}

/**
 * Same checkbox behaviour as TermRow, plus a trailing text button. SpaceBetween pushes the button
 * to the right edge, away from the icon and label group.
 */
@Composable
private fun TermRowWithButton(
    text: String,
    checked: Boolean,
    onClick: (Boolean) -> Unit,
    buttonText: String,
    onButtonClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = if(checked)R.drawable.v_check_checked else R.drawable.v_check_none),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        onClick(!checked)
                    }
            )
            Spacer(modifier = Modifier.width(8.dp))
            CustomText(
                text = text,
                fontSize = 14,
                fontWeight = FontWeight.W400,
                color = Color(0xFF293739),
                lineHeight = 22.0
            )
        }
        // The button only runs onButtonClick and never touches the checked value, so viewing and
        // agreeing stay independent.
        TextButton(onClick = onButtonClick) {
            CustomText(
                text = buttonText,
                fontSize = 12,
                fontWeight = FontWeight.W500,
                color = color_10d3f5,
                lineHeight = 22.0
            )
        }
    }
}

/**
 * A fixed 55dp title column keeps the detail text aligned across the stacked rows. Top alignment
 * keeps a wrapped detail level with its title's first line.
 */
@Composable
private fun PrivacyDetailRow(title: String, detail: String) {
    Row(verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
        CustomText(
            modifier = Modifier.width(55.dp),
            text = title,
            fontSize = 12,
            fontWeight = FontWeight.W400,
            color = Color(0xFF293739),
            lineHeight = 22.0

        )
        CustomText(
            text = detail,
            fontSize = 12,
            fontWeight = FontWeight.W400,
            color = Color(0xFF293739),
            lineHeight = 22.0
        )
    }
}
