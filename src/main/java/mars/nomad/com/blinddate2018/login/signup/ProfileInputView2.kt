/*
 * Builds the second sign-up profile step in Jetpack Compose, where the user writes a
 * self-introduction stored in SignupViewModel.selfIntro. ProfileInputScreen2 writes that field on
 * each edit and shows a live counter, warnings, a box of rejected examples and tips. Its next
 * button checks the trimmed length against 100..1000 before navigating to
 * "nav_signup_profile_input_3". Remembered Boolean flags in the screen drive every overlay: on
 * entry a notice sheet or the warning sheet opens, and closing the notice sheet always opens the
 * warning sheet. ProfileSelfIntroWarning and ProfileSelfIntroExample are bottom sheets over a
 * dimmed backdrop. They take labels, a button-mode number and callbacks, and they send system back
 * to the caller's callback.
 */
package mars.nomad.com.blinddate2018.login.signup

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.color_F65A5A
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd
import mars.nomad.com.blinddate2018.util.EventHeleper
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.ui.text.style.TextAlign
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_eeeeee
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.draw.clip

/**
 * Lower bound on the self-introduction length checked on submit against the trimmed text. It also
 * sets the next button's enabled state, which compares the raw untrimmed length instead.
 */
private const val MIN_SELF_INTRO_COUNT = 100
/**
 * Upper bound on the trimmed length. It is checked only when next is pressed, so the field accepts
 * longer text and the counter can read, for example, 1200/1000자.
 */
private const val MAX_SELF_INTRO_COUNT = 1000

/**
 * Renders the step and owns all of its popup flags. The text lives only in viewModel.selfIntro,
 * which is the field's value and the source for both the counter and validation. Modify mode
 * changes three things: the top-bar title, which sheet opens first, and whether the question list
 * is fetched.
 */
@Composable
fun ProfileInputScreen2(viewModel: SignupViewModel, navController: NavController) {
    // Remembered guard for the startup block below; it is cleared on the first run.
    var isOnce = remember { mutableStateOf(true) }
    // Shows the notice sheet whose message is viewModel.profileInput2Dialog1. Each of its three
    // callbacks closes it and opens the warning sheet.
    var isShow40Alert = remember { mutableStateOf(false) }
    // Shows ProfileSelfIntroWarning. It is set at startup, either directly in modify mode or when
    // the notice sheet closes.
    var isShowPopup = remember { mutableStateOf(false) }
    // Text for the generic alert below. Submit sets it only for the over-limit case, and it is
    // read each time that alert is shown.
    var showCommonAlertMessage = remember { mutableStateOf("") }
    // Visibility of the generic alert. It is set together with showCommonAlertMessage, and every
    // callback of the alert clears it.
    var showCommonAlert = remember { mutableStateOf(false) }
    // Shows the under-minimum alert when the trimmed text is shorter than MIN_SELF_INTRO_COUNT on
    // submit.
    var isShowAlertPopup = remember { mutableStateOf(false) }
    // Shows ProfileSelfIntroExample. The 보기 chip sets it, and either of the sheet's callbacks
    // clears it.
    var isShowExamplePopup = remember { mutableStateOf(false) }
    var unusedState1 = remember { mutableStateOf(false) }
    var unusedState2 = remember { mutableStateOf(false) }
    var unusedState3 = remember { mutableStateOf(true) }

    // Context handed to the analytics call made on every next-button press.
    val activity = LocalContext.current
    var unusedState4 = remember { mutableStateOf(true) }

    // Keyed on Unit, so it starts when the screen enters composition and does not restart on
    // recomposition.
    LaunchedEffect(Unit) {
        if (isOnce.value) {
            isOnce.value = false
            
            // Editing a profile that is not a rejoin goes straight to the warning sheet. New
            // sign-ups and rejoins see the notice sheet first; for example, isModify=true with
            // isRejoin=true takes the else branch.
            if (viewModel.isModify && !viewModel.isRejoin) {
                isShowPopup.value = true
            } else {
                isShow40Alert.value = true
            }

            // Questions are loaded only in the sign-up flow. In modify mode this call is skipped,
            // including for rejoins.
            if (!viewModel.isModify) {
                viewModel.getQuestionList()
            }
        }
    }
    
    // Shared by both top-bar variants. It pops only when an entry exists below this one, so with
    // nothing underneath the back arrow does nothing.
    fun handleGoPrevPage() {
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        }
    }

    // Writes every edit straight to the view model without trimming or length limits. The counter,
    // the enabled check and submit validation all read this value.
    fun handleSelfIntroOnValueChange(selfIntro: String) {
        viewModel.selfIntro = selfIntro
    }

    // Opens the example sheet; it is closed only through that sheet's own callbacks or system
    // back.
    fun handleOnClickExample() {
        isShowExamplePopup.value = true
    }

    // The top bar picks its title by mode. The content Box stacks the scrolling form first and the
    // overlays after it, so any open overlay draws above the form; if several are open, the one
    // declared last is on top.
    Scaffold(
        topBar = {
            if (viewModel.isModify) {
                // Title for modify mode; the sign-up branch differs only in its title text.
                TopBackTitleView(
                    {
                        handleGoPrevPage()
                    },
                    "프로필 수정",
                )
            } else {
                TopBackTitleView(
                        {
                            handleGoPrevPage()
                        },
                        "프로필 입력",
                )
            }
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
            ) {
                // The whole form scrolls as one column, which keeps the 200dp field, examples,
                // tips and next button reachable on short screens.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFFF8F9FB))
                        .verticalScroll(rememberScrollState())
                ) {
                    Spacer(modifier = Modifier.height(4.dp))
                    // Two equal weighted spacers center the step-indicator image horizontally.
                    Row(
                        verticalAlignment = Alignment.Top,
                    ) {
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(id = R.drawable.signup_step_2_4),
                            contentDescription = null,
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // White base under the banner, so the banner's 0.7 alpha black is drawn as a
                    // dark grey.
                    Box(
                        modifier = Modifier
                            .background(
                                color = Color.White
                            )
                    ) {
                        // Full-width dark banner holding three warning rows spaced 5dp apart.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    color = Color.Black.copy(alpha = 0.7f)
                                )
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 10.dp
                                )
                        ) {
                            Column() {
                                WarningRow("불성실한 프로필 작성은 자칫 가볍게 보일 수 있습니다.")
                                Spacer(modifier = Modifier.height(5.dp))
                                WarningRow("본인의 솔직 담백한 프로필 작성은 만남의 기회를 높여줍니다.")
                                Spacer(modifier = Modifier.height(5.dp))
                                WarningRow("SNS 계정이나 연락처 입력 시 영구 정지됩니다.")
                            }
                        }
                    }
                    // Padded column for the counter, the input, the examples, the tips and the
                    // next button.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 16.dp
                            ),
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            CustomText_Me_f20s(text = "자기소개", fontSize = 14, fontWeight = FontWeight.W400, lineHeight = 22.0, color = color_293739)
                            // Shows the raw length, spaces included, while submit checks the
                            // trimmed length. For example, 102 characters ending in 3 spaces read
                            // 102/1000자 here, but submit counts them as 99 and opens the
                            // under-minimum alert.
                            CustomText_Me_f20s(text = "${viewModel.selfIntro.length}/${MAX_SELF_INTRO_COUNT}자", fontSize = 14, fontWeight = FontWeight.W400, lineHeight = 20.0, letterSpacing = -0.14, color = color_293739)
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        // Controlled field: its value is viewModel.selfIntro, and each change is
                        // written back through handleSelfIntroOnValueChange. The placeholder
                        // appears only while that text is empty.
                        OutlinedTextField(
                                value = viewModel.selfIntro,
                                onValueChange = { it ->
                                    handleSelfIntroOnValueChange(it)
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(200.dp),
                                placeholder = {
                                    Text(
                                        "최소 100자 이상 입력해주세요.",
                                        fontSize = 14.sp
                                    )
                                },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedTextColor = color_526569,
                                    unfocusedTextColor = color_526569,
                                    cursorColor = color_526569,
                                    errorCursorColor = color_F65A5A,
                                    focusedBorderColor = color_526569,
                                    unfocusedBorderColor = color_E9EBEE,
                                    errorBorderColor = color_F65A5A,
                                    focusedPlaceholderColor = color_b2bcbd,
                                    unfocusedPlaceholderColor = color_b2bcbd,
                                    errorPlaceholderColor = color_F65A5A
                                )
                            )
                        Spacer(modifier = Modifier.height(20.dp))
                        CustomText_Me_f20s(text = "반려되는 자기소개 예시", fontSize = 14, fontWeight = FontWeight.W400, lineHeight = 22.0, color = color_293739)
                        Spacer(modifier = Modifier.height(8.dp))
                        // Thin-bordered box listing sample introductions that would be rejected,
                        // one per line.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(
                                    width = 1.dp,
                                    color = Color(0xFFE9EBEE)
                                )
                                .padding(14.dp)
                        ) {
                            CustomText_Me_f20s(text =
                                "안녕하세요. 반갑습니다. 잘 부탁드립니다.\n서울 사는 32살 직장인입니다.\n반갑습니다! 새로운 인연을 기대합니다!\n외로워서 가입해 봤습니다.",
                                fontSize = 14,
                                fontWeight = FontWeight.W400,
                                lineHeight = 20.0,
                                letterSpacing = -0.14,
                                color = color_293739
                            )
                        }
                        Spacer(modifier = Modifier.height(22.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CustomText_Me_f20s(text = "자기소개에 포함해 보세요", fontSize = 14, fontWeight = FontWeight.W400, lineHeight = 22.0, color = color_293739)
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                CustomText_Me_f20s(text = "👉 자기소개 작성 예시", fontSize = 13, fontWeight = FontWeight.W400, lineHeight = 20.0, letterSpacing = -0.13, color = color_526569)
                                Spacer(modifier = Modifier.width(8.dp))
                                // Rounded chip labelled 보기; tapping it calls handleOnClickExample
                                // to open the example sheet.
                                Row(
                                    modifier = Modifier
                                        .background(
                                            color = Color(0xFF77D6F5),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .padding(
                                            horizontal = 10.dp,
                                            vertical = 5.dp
                                        )
                                        .clickable(onClick = { handleOnClickExample() })
                                ) {
                                    CustomText_Me_f20s(text = "보기", fontSize = 12, fontWeight = FontWeight.W400, lineHeight = 20.0, letterSpacing = -0.12, color = Color.White)
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        // Four fixed suggestions, each shown with a check icon.
                        TipsList()
                        Spacer(modifier = Modifier.height(16.dp))
                        // The button is enabled once the raw length reaches 100, while its colors
                        // follow viewModel.isFormComplete(), which is a separate check. On press
                        // it always logs the profile_sec event first, then validates the trimmed
                        // text.
                        Button(
                            onClick = {
                                EventHeleper.customEvent(EventHeleper.EventTag.profile_sec, null, activity)
                                val selfIntro = viewModel.selfIntro.trim()
                                if (selfIntro.length < MIN_SELF_INTRO_COUNT) {
                                    // Trimmed length below 100, for example 99, lands here even
                                    // when the untrimmed text was long enough to enable the
                                    // button.
                                    isShowAlertPopup.value = true
                                } else if (selfIntro.length > MAX_SELF_INTRO_COUNT) {
                                    // Trimmed length above 1000, for example 1001, lands here. The
                                    // message is written before the flag, so the alert reads the
                                    // new text as it appears.
                                    showCommonAlertMessage.value = "1000자 이하로 입력해주세요."
                                    showCommonAlert.value = true
                                } else {
                                    // Lengths from 100 to 1000 inclusive reach this branch. The
                                    // route string must match the destination registered in the
                                    // navigation graph, and this screen stays on the back stack
                                    // beneath the next one.
                                    navController.navigate("nav_signup_profile_input_3")
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp),
                            enabled = viewModel.selfIntro.length >= MIN_SELF_INTRO_COUNT,
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if(viewModel.isFormComplete()) color_77D6F5 else color_b2bcbd,
                                contentColor = if(viewModel.isFormComplete()) Color.White else color_E9EBEE,
                            )
                        ) {
                            // The label comes from ProfileInputScreen2NextButtonContent; its
                            // result is invoked with the Button content's RowScope as receiver.
                            ProfileInputScreen2NextButtonContent(viewModel)(this)
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
                // Startup notice sheet. Confirm, cancel and back all close it and open the warning
                // sheet, so the warning is shown whatever the user picks.
                if(isShow40Alert.value) {
                    CommonActionSheet(
                        title = "알림",
                        message = viewModel.profileInput2Dialog1,
                        confirmButtonText = "확인",
                        cancelButtonText = "취소",
                        cancelButtonType = 1,
                        onConfirm = {
                            isShow40Alert.value = false
                            isShowPopup.value = true
                        },
                        onBack = {
                            isShow40Alert.value = false
                            isShowPopup.value = true
                        },
                        onCancel = {
                            isShow40Alert.value = false
                            isShowPopup.value = true
                        }
                    )
                }
                // buttonType 1 hides the sheet's secondary button, so only the 확인 confirm button
                // shows and 취소 is never displayed. Confirm and system back both close the sheet.
                if(isShowPopup.value) {
                    ProfileSelfIntroWarning(
                        buttonText = "확인",
                        secondaryText = "취소",
                        buttonType = 1,
                        onConfirm = {
                            isShowPopup.value = false
                        },
                        onBack = {
                            isShowPopup.value = false
                        }
                    )
                }
                // Under-minimum alert raised on submit. Every callback only closes it, leaving the
                // user on the screen with the text unchanged.
                if(isShowAlertPopup.value) {
                    CommonActionSheet(
                        title = "알림",
                        message = "자기소개를 100자 이상 입력해주세요.\n안녕하세요? 반갑습니다와 같은 무성의한 자기소개는 가입심사 통과 및 인기도에 큰 영향을 줍니다.",
                        confirmButtonText = "확인",
                        cancelButtonText = "취소",
                        cancelButtonType = 1,
                        onConfirm = {
                            isShowAlertPopup.value = false
                        },
                        onBack = {
                            isShowAlertPopup.value = false
                        },
                        onCancel = {
                            isShowAlertPopup.value = false
                        }
                    )
                }
                // count 1 hides the sheet's secondary button. example and tag are the sheet's
                // button labels, so the single button reads 확인 and the 취소 label is not displayed.
                if(isShowExamplePopup.value) {
                    ProfileSelfIntroExample(
                        example = "확인",
                        tag = "취소",
                        count = 1,
                        onClick = {
                            isShowExamplePopup.value = false
                        },
                        onDismiss = {
                            isShowExamplePopup.value = false
                        }
                    )
                }
                // Generic alert whose text comes from showCommonAlertMessage. The message stays
                // stored after closing until submit sets it again.
                if(showCommonAlert.value) {
                    CommonActionSheet(
                        title = "알림",
                        message = showCommonAlertMessage.value,
                        confirmButtonText = "확인",
                        cancelButtonText = "취소",
                        cancelButtonType = 1,
                        onConfirm = {
                            showCommonAlert.value = false
                        },
                        onBack = {
                            showCommonAlert.value = false
                        },
                        onCancel = {
                            showCommonAlert.value = false
                        },
                    )
                }
            }
        }
    )
}

/**
 * One banner line: a white alert icon and the given text beside it.
 */
@Composable
private fun WarningRow(text: String) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
        // Tinted white so the icon stays visible on the dark banner.
        Icon(painter = painterResource(R.drawable.alert_fill), contentDescription = null, tint = Color.White)
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the text the width left after the icon and spacer, so long warnings
        // wrap beside the icon instead of pushing it out.
        CustomText(
                text = text,
                modifier = Modifier.weight(1f),
                fontSize = 12,
                fontWeight = FontWeight.W400,
                color = color_eeeeee,
                textAlign = TextAlign.Start,
                lineHeight = 12.0,
                letterSpacing = -0.36
            )
    }
}

/**
 * Static tips card. Its list is rebuilt on each composition and rendered in declaration order.
 */
@Composable
private fun TipsList() {
    val tips = listOf(
            "본인의 장점을 어필해 보세요",
            "영화, 음식, 취미 등의 좋아하는 것들과 좋아하는 이유",
            "만나게 될 이성과 함께 해보고 싶은 것들",
            "인생의 가치관과 생활 신조"
        )
        // White card with a 1dp border and 14dp inner padding, matching the rejected-example box
        // above it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .border(1.dp, Color(0xFFE9EBEE))
                .padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        // Each tip becomes a check-icon-plus-text row with 4dp vertical padding.
        tips.forEach { tip ->
                Row(modifier = Modifier.padding(vertical = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Icon(painter = painterResource(R.drawable.list_check), contentDescription = null)
                    Spacer(modifier = Modifier.width(8.dp))
                    CustomText(text = tip, fontSize = 14, fontWeight = FontWeight.W400, color = color_293739, lineHeight = 20.0, letterSpacing = -0.14)
                }
            }
    }
}

/**
 * Plain Material dialog showing a fixed example text. It does not read any screen state.
 */
@Composable
private fun SelfIntroExampleDialog(onDismiss: () -> Unit) {
    // Outside taps, system back and the 확인 button all call the same onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { CustomText(text = "확인", fontSize = 14, fontWeight = FontWeight.W600) } },
        title = { CustomText(text = "자기소개 예시", fontSize = 16, fontWeight = FontWeight.Bold) },
        text = { CustomText(text = "안녕하세요\n강동구청에서 10년째 근무 중인 공무원 주무관입니다.\n제 소개를 조금 해볼게요.", fontSize = 14, lineHeight = 20.0) }
    )
}

// Self-introduction warning sheet: a full-screen dimmed overlay with a bottom panel that shows the
// title, guidance, notice, body text and the action buttons, plus the back handler.
// The secondary (outlined) button is shown only when buttonType is null or 2.
@Composable
fun ProfileSelfIntroWarning(
    title: String = "자기소개 입력 시 유의사항",
    guide: String = "자기소개는 최소 200자 이상 작성해 주셔야 가입이 가능합니다.",
    notice: String = "🙅‍♂️️⚠️‍\n\"안녕하세요. 반갑습니다. 잘 부탁드려요.\n좋은 사람 만나고 싶어서 왔어요.\"",
    body: String = "위와 같이 무성의한 자기소개 글 작성 시 가입 심사 통과가 매우 어렵습니다.😢 또한, 통과를 하더라도 낮은 티어(등급)을 받아 매력적인 이성을 만날 확률이 낮습니다. 본인의 매력을 어필할 수 있는 성의 있는 자기소개 작성 부탁드립니다.",
    buttonText: String? = null,
    secondaryText: String? = null,
    buttonType: Int? = null,
    onConfirm: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    ratio: Float? = null
) {
    // Full-screen dimmed backdrop. Its empty clickable consumes taps so the form beneath gets
    // none, and tapping outside the panel does not close the sheet.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable { }
    ) {
        // Aligned to the bottom, so the panel sits on the lower edge and grows upward with its
        // content.
        Column(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart)
        ) {
            // The clip comes before the background so the white fill takes the rounded top
            // corners; swapping the two would paint square corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 14.dp,
                            topEnd = 14.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
                    .background(Color.White)
                    .padding(start = 22.dp, top = 30.dp, end = 22.dp, bottom = 22.dp)
            ) {
                // Centers each block horizontally; the notice and body fill the width and set
                // their own text alignment.
                Column(
                    Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CustomText(
                        text = title,
                        fontSize = 20,
                        fontWeight = FontWeight.W600,
                        color = color_293739,
                        lineHeight = 25.0,
                        letterSpacing = -0.4
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Guide line drawn centered in bold just under the title, with the guide text
                    // exactly as passed in.
                    CustomText(
                        text = guide,
                        fontSize = 16,
                        fontWeight = FontWeight.W600,
                        color = color_526569,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.0,
                        letterSpacing = -0.32
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The notice box is capped at three lines. The default notice fills exactly
                    // that: one emoji line and two quoted lines. Any further lines of a custom
                    // notice are cut off.
                    CustomText(
                        text = notice,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFF8F8FA))
                            .border(1.dp, Color(0xFFF2F2F2), RoundedCornerShape(6.dp))
                            .padding(vertical = 14.dp, horizontal = 16.dp),
                        fontSize = 14,
                        fontWeight = FontWeight.W400,
                        color = color_526569,
                        textAlign = TextAlign.Center,
                        maxLines = 3,
                        lineHeight = 20.0,
                        letterSpacing = -0.14
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The body uses full width with default start alignment, unlike the centered
                    // guide and notice.
                    CustomText(
                        text = body,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 15,
                        fontWeight = FontWeight.W400,
                        color = color_526569,
                        lineHeight = 21.0,
                        letterSpacing = -0.3
                    )
                    Spacer(modifier = Modifier.height(22.dp))
                    // Buttons share the row equally through weight(1f) with 10dp between them.
                    // When the secondary button is hidden, the primary button takes the full
                    // width.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The outlined secondary button appears only when buttonType is null or 2.
                        // It calls onBack, and its label falls back to 작성해 주기 when secondaryText
                        // is null.
                        if (buttonType == null || buttonType == 2) {
                            Button(
                                onClick = { onBack?.invoke() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.Transparent
                                ),
                                border = BorderStroke(
                                    width = 1.dp,
                                    color = Color(0xFF77D6F5)
                                ),
                                content = {
                                    CustomText(
                                        text = secondaryText ?: "작성해 주기",
                                        fontSize = 14,
                                        fontWeight = FontWeight.W600,
                                        color = Color(0xFF77D6F5)
                                    )
                                }
                            )
                        }
                        // The pill-shaped primary button is shown in every mode. Its label falls
                        // back to 자기소개 수정하기, and a null onConfirm makes it do nothing.
                        Button(
                            onClick = { onConfirm?.invoke() },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                            shape = RoundedCornerShape(100.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF77D6F5)
                            ),
                            content = {
                                CustomText(
                                    text = buttonText ?: "자기소개 수정하기",
                                    fontSize = 14,
                                    fontWeight = FontWeight.W600,
                                    color = Color.White
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    // ✅ 뒤로가기 버튼 처리
    BackHandler {
        // System back goes to onBack while the sheet is composed. With a null onBack, back is
        // still consumed and nothing happens.
        onBack?.invoke()
    }
}

// Self-introduction example sheet: a dimmed backdrop with a bottom panel holding a title,
// a scrollable example body, an info row and two action buttons.
@Composable
fun ProfileSelfIntroExample(
    title: String = "자기소개 작성 예시",
    body: String = "\ub098\uc774\ub294 86\ub144\uc0dd 5\uc6d4\uc0dd, \ucde8\ubbf8\ub294 \uc6b4\ub3d9, \ub9db\uc9d1 \ud0d0\ubc29\uc774\uc5d0\uc694. \ucc10 \ub300\ub3d9\ub9db\uc9c0\ub3c4 \uac00\uc9c0\uace0 \uc788\ub2f5\ub2c8\ub2e4\ud83c\udf5d\ud83c\udf5c\ud83e\udd58\ud83e\udd69\ud83c\udf56\ud83c\udf63\n\n20\ub144 \ub118\uac8c \ucd95\uad6c \uafb8\uc900\ud788 \ud558\uace0 \uc788\uace0 \uaca8\uc6b8\uc5d4 \uc2a4\ub178\uc6b0\ubcf4\ub4dc, \uc694\uc998\uc740 \uc2a4\ucfe0\ubc84 \ub2e4\uc774\ube59\uacfc \ud5ec\uc2a4\uc5d0 \ube60\uc838\uc788\uc5b4\uc694. \uc2a4\ucfe0\ubc84 \ub2e4\uc774\ube59\uc740 \uac15\uc0ac \uc790\uaca9\uc99d\uae4c\uc9c0 \ucde8\ub4dd\ud588\uace0 \ud5ec\uc2a4\ub294 3\ub300 400 \ucc0d\uace0 \ubc14\ub514 \ud504\ub85c\ud544 \ucd2c\uc601\ub3c4 23\ub144 12\uc6d4\uc5d0 \ud588\ub2f5\ub2c8\ub2e4 \ud83d\udcaa\n\n\ub204\uac00 \ubd10\ub3c4 \uc798\uc0dd\uae34 \uc678\ubaa8\ub294 \uc544\ub2c8\uc9c0\ub9cc \uc778\uc0c1 \uc88b\ub2e4\ub294 \uc774\uc57c\uae30 \ub9ce\uc774 \ub4e3\uace0  \ub9cc\ub09c \uc0ac\ub78c\uc911\uc5d0 \uac00\uc7a5 \ub3d9\uc548\uc774\ub77c\ub294 \uc18c\ub9ac\ub97c \uc790\uc8fc \ub4e4\uc744 \uc218 \uc788\uc74c\uc5d0 \ubd80\ubaa8\ub2d8\uaed8 \uac10\uc0ac\ub4dc\ub9bd\ub2c8\ub2e4\n\n\ud53c\ubd80 \uc88b\uace0 \uc0b4\uc0ac\uae30, \ud504\uc0ac\uae30 \uc77c\uc808 \uc5c6\uc73c\ub2c8 \uac71\uc815 \uc548\ud558\uc154\ub3c4 \ub429\ub2c8\ub2e4. \ub9cc\ub098\ub294 \ubd84\ub3c4 \uadf8\ub7ac\uc73c\uba74 \uc88b\uaca0\uc5b4\uc694 \uc11c\ub85c\uc758 \uc18c\uc911\ud55c \uc2dc\uac04\uc744 \uc544\uaef4\uc694 \ud83d\ude42\n\n\n\uc131\uaca9\uc740 \ubc1d\uace0 \uae0d\uc815\uc801\uc774\uace0 \uc194\uc9c1\ud558\uace0 \uc7ac\ubbf8\uc788\uc2b5\ub2c8\ub2e4. \ub9cc\ub098\uc11c \uc2ec\uc2ec\ud558\uc2e4 \uc77c\uc740 \uc5c6\uc73c\uc2e4 \uac70\uc5d0\uc694 \ud83d\ude01\n\n\n\ub3d9\ubb3c \ud2b9\ud788 \uac15\uc544\uc9c0 \ub9e4\uc6b0 \uc88b\uc544\ud569\ub2c8\ub2e4. \ub9e4\ub2ec \uc720\uae30\uacac  \ubd09\uc0ac\ud65c\ub3d9 \uafb8\uc900\ud788 \uac00\uace0 \uae30\ubd80\ub3c4 \ud568\uaed8 \ud558\uace0 \uc788\uc5b4\uc694. \ubb34\uc5c7\ubcf4\ub2e4 \uc138\uc0c1\uc5d0\uc11c \uac00\uc7a5 \uc0ac\ub791\uc2a4\ub7ec\uc6b4 \ub315\ub315\uc774\ub97c \ubcf4\ud638\uc18c\uc5d0\uc11c \uc785\uc591\ud574\uc11c \ud589\ubcf5\ud55c \uc2dc\uac04 \ubcf4\ub0b4\uace0 \uc788\ub2f5\ub2c8\ub2e4  \ud83d\udc15\u200d\ud83e\uddba\ud83e\uddae\ud83d\udc15\n\n\ub300\uae30\uc5c5 \uadf8\ub9cc\ub450\uace0 \uc81c\uac00 \uc88b\uc544\ud558\ub294 \uc77c\uc744 \uae30\uc05c \ub9c8\uc74c\uc73c\ub85c \ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.  \uc0ac\uc5c5\ud55c\ub2e4 \ud558\uba74 \uc624\ud574\ud558\uc2e4 \uac83 \uac19\uc544\uc11c \ubbf8\ub9ac \ub9d0\uc500\ub4dc\ub9ac\uba74 '\uc801\uac8c \uc77c\ud558\uace0 \ub9ce\uc774 \ubc8c\uc790' \ub9c8\uc778\ub4dc\ub85c \uc790\uae30 \uc2dc\uac04 \uc544\uc8fc \ub9ce\uc2b5\ub2c8\ub2e4. \ub9e4\uc77c \ubc18\ub824\uacac 1\uc77c 2\uc0b0\ucc45\ud558\uace0 \uc788\uc5b4\uc694 \ud83e\udd17\n\n\ub0c4\uc0c8\uac00 \uac00\uc7a5 \uc801\uac8c \ub098\ub294 \uc804\uc790\ub2f4\ubc30\ub97c \ud53c\ub2e4 \uc5bc\ub9c8 \uc804\ubd80\ud130 \uae08\uc5f0 \uc2dc\uc791\ud588\uc5b4\uc694! \uc5bc\ub9c8 \ub418\uc9c4 \uc54a\uc558\uc9c0\ub9cc \uc5ec\uc804\ud788 \uc798 \ub04a\uace0 \uc788\uc2b5\ub2c8\ub2e4. \ud3c9\uc0dd \ub04a\uc5b4\ubcfc\uac8c\uc694\ud83d\udc4f\ud83d\udc4f\n\n\uac00\ub054 \uc2f8\uc6b0\ub354\ub77c\ub3c4 \ud070\uc18c\ub9ac \ub0b4\uc9c0 \uc54a\uace0 \uc0ac\uadfc\uc0ac\uadfc \ub300\ud654\ub85c \ud480 \uc218 \uc788\ub294 \ubd84 \ub9cc\ub098 \ud568\uaed8 \uc0ac\uacc4\uc808 \uacaa\uc73c\uba70 \uc124\ub808\uba74\uc11c\ub3c4 \ud3b8\uc548\ud55c \uc5f0\uc560\ud558\ub2e4 \ud3c9\uc0dd\uc744 \ud568\uaed8 \ud558\uace0 \uc2f6\uc2b5\ub2c8\ub2e4.",
    example: String? = null,
    tag: String? = null,
    count: Int? = null,
    onClick: (() -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    ratio: Float? = null
) {

    // Registered while the sheet is in composition, so system back calls onDismiss instead of
    // leaving the screen. A null onDismiss leaves back consumed with no effect.
    BackHandler {
        onDismiss?.invoke()
    }

    /** 배경을 가린다 */
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable { }) {

        /** 하단 패널 */
        Column(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomStart)) {

            // Same rounded white panel as the warning sheet; clipping before the background again
            // gives the rounded top corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 14.dp,
                            topEnd = 14.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .background(Color.White)
                    .padding(start = 22.dp, top = 30.dp, end = 22.dp, bottom = 22.dp)
            ) {
                // Column order is title, scrolling body, info row, then buttons. Only the body is
                // weighted, so the fixed rows keep their sizes.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    /** Title */
                    CustomText(
                        text = title,
                        fontSize = 20,
                        color = color_293739,
                        fontWeight = FontWeight.W600,
                        lineHeight = 25.0,
                        letterSpacing = -0.4
                    )

                    /** room */
                    Spacer(modifier = Modifier.height(21.dp))

                    /** 예시 본문 */
                    val scrollState = rememberScrollState()
                    // weight(1f) gives the long example body the height left after the title, info
                    // row and buttons. verticalScroll lets the body scroll within that space while
                    // the buttons stay in place.
                    Column(modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState)) {

                        // Tinted, bordered box that holds the example text passed as body.
                        CustomText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color(0xFFF8F8FA))
                                .border(1.dp, Color(0xFFF2F2F2), RoundedCornerShape(6.dp))
                                .padding(horizontal = 16.dp, vertical = 14.dp),
                            text = body,
                            fontSize = 15,
                            fontWeight = FontWeight.W400,
                            color = color_526569,
                            lineHeight = 21.0
                        )
                    }


                    /** room */
                    Spacer(modifier = Modifier.height(16.dp))

                    /** 안내 */
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Info icon shown with the request not to copy and paste the example.
                        Image(painterResource(id = R.drawable.info_i), null)

                        CustomText(
                            text = "복붙은 하지 말아주세요😢",
                            fontSize = 15,
                            color = color_526569,
                            letterSpacing = -0.3,
                            fontWeight = FontWeight.W400,
                            lineHeight = 21.0
                        )
                    }

                    /** room */
                    Spacer(modifier = Modifier.height(16.dp))

                    /** 버튼 */
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        /** Tag */
                        if (count == null || count == 2) {
                            // The outlined secondary button appears only when count is null or 2;
                            // it shows tag, or an empty label when tag is null, and calls
                            // onDismiss. The primary button after it is always shown; it shows
                            // example, or an empty label when example is null, and calls onClick.
                            Button(
                                onClick = { onDismiss?.invoke() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                border = BorderStroke(1.dp, Color(0xFF77D6F5)),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.Transparent
                                )
                            ) {

                                /** txt */
                                CustomText(
                                    text = tag ?: "",
                                    fontSize = 15,
                                    fontWeight = FontWeight.W600,
                                    color = Color(0xFF77D6F5)
                                )
                            }
                        } // if

                        /** Done  */
                        Button(
                            onClick = { onClick?.invoke() },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                            shape = RoundedCornerShape(100.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF77D6F5)
                            )
                        ) {

                            /** txt */
                            CustomText(
                                text = example ?: "",
                                fontSize = 15,
                                fontWeight = FontWeight.W600,
                                color = Color.White
                            )
                        }
                    }
                }
            } // Box
        } // Column
    } // Box
}
