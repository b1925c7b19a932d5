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

/**
 * The placeholder and alert texts below hard-code 100 and 1000, so changing either constant does
 * not update those strings.
 */
private const val MIN_SELF_INTRO_COUNT = 100
private const val MAX_SELF_INTRO_COUNT = 1000

/**
 * Second self-introduction step of signup, also used for profile editing. The text lives in
 * viewModel.selfIntro, and its length is checked only when the next button is tapped.
 */
@Composable
fun ProfileInputScreen2(viewModel: SignupViewModel, navController: NavController) {
    // Guards the one-time setup in the LaunchedEffect. It is remembered, so it resets whenever
    // this screen leaves and re-enters composition.
    var isOnce = remember { mutableStateOf(true) }
    var isShow40Alert = remember { mutableStateOf(false) }
    var isShowPopup = remember { mutableStateOf(false) }
    var showCommonAlertMessage = remember { mutableStateOf("") }
    var showCommonAlert = remember { mutableStateOf(false) }
    var isShowAlertPopup = remember { mutableStateOf(false) }
    var isShowExamplePopup = remember { mutableStateOf(false) }
    var unusedState1 = remember { mutableStateOf(false) }
    var unusedState2 = remember { mutableStateOf(false) }
    var unusedState3 = remember { mutableStateOf(true) }

    val activity = LocalContext.current
    var unusedState4 = remember { mutableStateOf(true) }

    // Runs once when the screen first composes. The flag is cleared before anything else, so the
    // popups are not queued twice.
    LaunchedEffect(Unit) {
        if (isOnce.value) {
            isOnce.value = false
            
            // Editing without rejoining goes straight to the self-intro warning. Every other case
            // shows the profileInput2Dialog1 notice first, and every close path of that notice
            // then opens the same warning. Either way, the warning is the last popup the user sees
            // on entry.
            if (viewModel.isModify() && !viewModel.isRejoin()) {
                isShowPopup.value = true
            } else {
                isShow40Alert.value = true
            }

            // Questions are fetched only for new signups. Edit mode relies on whatever the view
            // model already holds.
            if (!viewModel.isModify()) {
                viewModel.getQuestionList()
            }
        }
    }
    
    // Pops only when a previous entry exists, so tapping back on a root destination does nothing
    // instead of emptying the back stack.
    fun handleGoPrevPage() {
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        }
    }

    // The field writes straight to the view model with no length cap. Text longer than
    // MAX_SELF_INTRO_COUNT is accepted here and rejected only on the next-button tap.
    fun handleSelfIntroOnValueChange(selfIntro: String) {
        viewModel.selfIntro = selfIntro
    }

    fun handleOnClickExample() {
        isShowExamplePopup.value = true
    }

    Scaffold(
        topBar = {
            if (viewModel.isModify()) {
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
                // The vertical scroll is on the inner Column. The popups drawn later in the outer
                // Box therefore stay fixed over the content instead of scrolling with it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFFF8F9FB))
                        .verticalScroll(rememberScrollState())
                ) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Equal weighted spacers on both sides centre the step image horizontally.
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(id = R.drawable.signup_step_2_4),
                            contentDescription = null,
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Box(
                        modifier = Modifier
                            .background(
                                color = Color.White
                            )
                    ) {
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
                            CustomText_Me_f20s(text = "자기소개", fontSize = 14, weight = FontWeight.W400, lineHeight = 22.0, textColor = color_293739)
                            // Counts the raw text, including leading and trailing whitespace. For
                            // example, 1001 characters shows "1001/1000자" and is still editable.
                            CustomText_Me_f20s(text = "${viewModel.selfIntro.length}/${MAX_SELF_INTRO_COUNT}자", fontSize = 14, weight = FontWeight.W400, lineHeight = 20.0, lineSpaceingDP = -0.14, textColor = color_293739)
                        }
                        Spacer(modifier = Modifier.height(8.dp))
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
                        CustomText_Me_f20s(text = "반려되는 자기소개 예시", fontSize = 14, weight = FontWeight.W400, lineHeight = 22.0, textColor = color_293739)
                        Spacer(modifier = Modifier.height(8.dp))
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
                                weight = FontWeight.W400,
                                lineHeight = 20.0,
                                lineSpaceingDP = -0.14,
                                textColor = color_293739
                            )
                        }
                        Spacer(modifier = Modifier.height(22.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CustomText_Me_f20s(text = "자기소개에 포함해 보세요", fontSize = 14, weight = FontWeight.W400, lineHeight = 22.0, textColor = color_293739)
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                CustomText_Me_f20s(text = "👉 자기소개 작성 예시", fontSize = 13, weight = FontWeight.W400, lineHeight = 20.0, lineSpaceingDP = -0.13, textColor = color_526569)
                                Spacer(modifier = Modifier.width(8.dp))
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
                                    CustomText_Me_f20s(text = "보기", fontSize = 12, weight = FontWeight.W400, lineHeight = 20.0, lineSpaceingDP = -0.12, textColor = Color.White)
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        TipsList()
                        Spacer(modifier = Modifier.height(16.dp))
                        // The event is logged before validation, so rejected taps are counted too.
                        Button(
                            onClick = {
                                EventHeleper.customEvent(EventHeleper.EventTag.profile_sec, null, activity)
                                val selfIntro = viewModel.selfIntro.trim()
                                if (selfIntro.length < MIN_SELF_INTRO_COUNT) {
                                    // The lower bound is checked first. Text can never be both too
                                    // short and too long, so at most one alert opens per tap.
                                    isShowAlertPopup.value = true
                                } else if (selfIntro.length > MAX_SELF_INTRO_COUNT) {
                                    // The message is set before the flag, so the sheet never
                                    // renders with the previous or empty text.
                                    showCommonAlertMessage.value = "1000자 이하로 입력해주세요."
                                    showCommonAlert.value = true
                                } else {
                                    // This route string must match the destination registered in
                                    // the navigation graph. Nothing here checks it.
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
                            ButtonContent(viewModel)
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
                // The popups are declared after the scrolling Column. Later children of a Box draw
                // on top, so each popup overlays the form.
                if(isShow40Alert.value) {
                    CommonActionSheet(
                        title = "알림",
                        text = viewModel.profileInput2Dialog1,
                        leftBtnTx = "확인",
                        rightBtnTx = "취소",
                        setState = 1,
                        rightClick = {
                            isShow40Alert.value = false
                            isShowPopup.value = true
                        },
                        tabLink = {
                            isShow40Alert.value = false
                            isShowPopup.value = true
                        },
                        onDismiss = {
                            isShow40Alert.value = false
                            isShowPopup.value = true
                        }
                    )
                }
                // Shown on entry, either directly in edit mode or after the notice above. Both of
                // its callbacks only hide it.
                if(isShowPopup.value) {
                    ProfileSelfIntroWarning(
                        leftButtonText = "확인",
                        rightButtonText = "취소",
                        status = 1,
                        leftClick = {
                            isShowPopup.value = false
                        },
                        closeEvent = {
                            isShowPopup.value = false
                        }
                    )
                }
                // Opened only by the next button when the trimmed text is under
                // MIN_SELF_INTRO_COUNT.
                if(isShowAlertPopup.value) {
                    CommonActionSheet(
                        title = "알림",
                        text = "자기소개를 100자 이상 입력해주세요.\n안녕하세요? 반갑습니다와 같은 무성의한 자기소개는 가입심사 통과 및 인기도에 큰 영향을 줍니다.",
                        leftBtnTx = "확인",
                        rightBtnTx = "취소",
                        setState = 1,
                        rightClick = {
                            isShowAlertPopup.value = false
                        },
                        tabLink = {
                            isShowAlertPopup.value = false
                        },
                        onDismiss = {
                            isShowAlertPopup.value = false
                        }
                    )
                }
                // Opened only by the "보기" chip. Both of its callbacks only hide it, and nothing is
                // written to the view model.
                if(isShowExamplePopup.value) {
                    ProfileSelfIntroExample(
                        leftButtonText = "확인",
                        rightButtonText = "취소",
                        status = 1,
                        leftClick = {
                            isShowExamplePopup.value = false
                        },
                        closeEvent = {
                            isShowExamplePopup.value = false
                        }
                    )
                }
                // Shared alert whose text comes from showCommonAlertMessage. On this screen it is
                // used only for the over-MAX_SELF_INTRO_COUNT case.
                if(showCommonAlert.value) {
                    CommonActionSheet(
                        title = "알림",
                        text = showCommonAlertMessage.value,
                        leftBtnTx = "확인",
                        rightBtnTx = "취소",
                        setState = 1,
                        rightClick = {
                            showCommonAlert.value = false
                        },
                        tabLink = {
                            showCommonAlert.value = false
                        },
                        onDismiss = {
                            showCommonAlert.value = false
                        },
                    )
                }
            }
        }
    )
}
