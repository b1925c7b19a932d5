/*
 * Renders the voice contents screen for one user's recording. The screen shows a play area with an
 * animation and profile facts, a report chip, and three action buttons, with dialogs stacked above
 * them. VoiceContentsView keeps one VoiceModel in remembered state and passes that same instance
 * to VoiceContentsPlayView and VoiceContentsBottom, so the buttons, the player and the dialogs all
 * read and set fields on one shared object. Locally remembered booleans drive the two-step report
 * flow and the question record popup. Flags on the model drive the alert, dismiss, profile
 * purchase, heart shortage and loading overlays. On entering composition the screen asks the model
 * for its contents, and on leaving composition it stops playback.
 */
package mars.nomad.com.blinddate2018.contents.voice

import android.content.Intent
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import mars.nomad.com.blinddate2018.api.model.contents.PlayState
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.VoiceModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * The model defaults to a newly built VoiceModel. Whatever instance arrives on first composition
 * is captured by remember, so a different model passed in on a later recomposition is not picked
 * up.
 */
@Composable
fun VoiceContentsView(
    navController: NavController,
    model: VoiceModel = VoiceModel(),
    onNavigateBack: () -> Unit,
    onNavigateToList: () -> Unit
) {
    val context = LocalContext.current
    // mutableStateOf only holds the instance across recompositions. Every callback below sets
    // fields on viewModel.value directly and never replaces the value itself.
    val viewModel = remember { mutableStateOf(model) }
    // These three flags belong to this screen alone and start false. They cover the report confirm
    // sheet, the report text input and the question record popup, and they are lost if the screen
    // leaves composition.
    val showReportSheet = remember { mutableStateOf(false) }
    val showReportInput = remember { mutableStateOf(false) }
    val showRecordPopup = remember { mutableStateOf(false) }

    // Conditional UI
    val mContents = viewModel.value.mContents

    // Box draws its children in declaration order. The overlays declared after the Column
    // therefore paint above the main content, each later one above the earlier ones, so the
    // loading view covers the sheets declared before it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        // Main Content
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // Top Title Section
            TopBackTitleView(
                onNavigateBack,
                title = "너의 목소리가 들려",
                null,
                null,
                null,
                null,
                R.drawable.actionbar_icon_list,
                onNavigateToList
            )

            // Play View
            VoiceContentsPlayView(viewModel.value) { showReportSheet.value = true }

            // Fill Space
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            // Bottom Section
            VoiceContentsBottom(
                viewModel.value,
                showRecordPopup.value
            ) { showRecordPopup.value = it }
        }

        // Alert Dialogs
        if (viewModel.value.showCommonAlert) {
            // Both buttons only clear showCommonAlert, so confirming has no further effect.
            CommonActionSheet(
                title = "알림",
                message = viewModel.value.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { viewModel.value.showCommonAlert = false },
                onCancel = { viewModel.value.showCommonAlert = false }
            )
        }

        if (viewModel.value.showDissmissAlert) {
            // Unlike the common alert, confirming here clears the flag and then calls
            // onNavigateBack. Cancelling only hides the sheet and stays on this screen.
            CommonActionSheet(
                title = "알림",
                message = viewModel.value.showDissmissAlertMessage,
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.value.showDissmissAlert = false
                    onNavigateBack()
                },
                onCancel = { viewModel.value.showDissmissAlert = false }
            )
        }

        if (viewModel.value.showProfileBuyConfirm) {
            // Confirming hides the sheet first and then calls profileBuy with the content's
            // user_id, or with an empty string when there is none.
            CommonActionSheet(
                title = "알림",
                message = viewModel.value.showProfileBuyConfirmMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    viewModel.value.showProfileBuyConfirm = false
                    viewModel.value.profileBuy(viewModel.value.mContents?.user_id ?: ""){
                        // Only a non-null result from profileBuy leads anywhere. A null result
                        // leaves the screen as it is, with no alert raised in this block.
                        if(it != null) {
                            if(viewModel.value.mContents?.user_id != null) {
                                // user_id is checked again inside the callback because mContents
                                // may have changed while profileBuy was running.
                                viewModel.value.goProfileTargetUserId = viewModel.value.mContents!!
                                    .user_id!!
                                // This flag is also read by the navigation block at the end of
                                // this Box, which clears it when it acts.
                                viewModel.value.goProfileInVoiceContentsView = true
                                navController.navigate("userProfile/${viewModel.value.mContents!!.user_id!!}")
                            } else {
                                // This is the one-argument form of showSimpleAlertCall, used when
                                // the content has no user id by the time the purchase returns.
                                viewModel.value.showSimpleAlertCall("사용자 정보를 확인할 수 없습니다.")
                            }
                        }
                    }
                },
                onCancel = {
                    viewModel.value.showProfileBuyConfirm = false
                }
            )
        }

        // Loading View
        if (viewModel.value.isModelLoading()) {
            // Shown whenever isModelLoading() reports true, drawn over every overlay declared
            // before it.
            FullScreenLoadingView()
        }

        // Report Bottom Sheet
        if (showReportSheet.value) {
            // First step of reporting. Confirming clears this sheet's flag and sets the input flag
            // in the same callback, so the two report sheets are never shown together.
            CommonActionSheet(
                title = "알림",
                message = "이 사용자를 신고하시겠습니까?",
                confirmButtonText = "신고하기",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showReportSheet.value = false
                    showReportInput.value = true
                },
                onCancel = { showReportSheet.value = false }
            )
        }

        // Second step, reachable only from the confirm sheet above. A null input is sent to
        // sendReport as an empty string.
        if (showReportInput.value) {
            // Report text is capped at 250 characters. The sheet is hidden before
            // sendReport is called.
            CommonActionSheet(
                title = "신고하기",
                message = "신고 내용을 입력해주세요.",
                confirmButtonText = "신고",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                hasInput = true,
                maxLength = 250,
                onInputConfirm = { text ->
                    showReportInput.value = false
                    viewModel.value.sendReport(text ?: "")
                },
                onCancel = { showReportInput.value = false }
            )
        }

        // Question Record Popup
        if (showRecordPopup.value && mContents != null) {
            // Requires both the popup flag and non-null contents, using the mContents value read
            // at the top of this composition. Confirming shows a titled two-argument alert naming
            // the user, then hides the popup.
            VoiceQuestionRecordPopup(
                contents = mContents,
                onConfirm = {
                    viewModel.value.showSimpleAlertCall("질문보내기", "${viewModel.value.mContents?.user_nick_name}님에게 질문 녹음본이 전달되었습니다.\n질문에 대한 답변은 상단 메뉴 > 질문하기 목록에서\n확인하실 수 있습니다.")
                    showRecordPopup.value = false
                },
                onCancel = { showRecordPopup.value = false }
            )
        }

        // Need Heart
        if (viewModel.value.showNeedHeart) {
            // Both buttons clear showNeedHeart. Only confirm leaves for the store.
            CommonActionSheet(
                title = "알림",
                message = "하트가 부족합니다. 충전소로 이동하시겠습니까?",
                confirmButtonText = "충전소 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    viewModel.value.showNeedHeart = false
                    // 충전소로 이동
                    if(navController == null) {
                        context.startActivity(
                            Intent(context, StoreViewActivity::class.java)
                        )
                    } else {
                        // Opens the store through the "store" route on the same NavController that
                        // hosts this screen.
                        navController.navigate("store")
                    }
                },
                onCancel = { viewModel.value.showNeedHeart = false }
            )
        }

        // Navigate to profile
        if (viewModel.value.goProfileInVoiceContentsView == true) {
            // The flag is cleared before navigate so that a later recomposition does not repeat
            // the navigation. launchSingleTop keeps a second identical userProfile destination
            // from stacking on top, and the route uses 0 when user_id is null.
            viewModel.value.goProfileInVoiceContentsView = false
            navController.navigate("userProfile/${viewModel.value.mContents!!.user_id ?: 0}") {
                launchSingleTop = true
            }
        }
    }

    // Lifecycle Handling
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs once when the screen enters composition and not on
        // recompositions, so requestOldContents is called once per visit.
        viewModel.value.requestOldContents()
    }

    // onDispose runs when the screen leaves composition, for example on back navigation or when
    // another route replaces it. It calls stopPlay on the shared model, so playback started here
    // is stopped on the way out.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.value.stopPlay()
        }
    }
}

/**
 * The profile and skip buttons act on the model directly. The question button only reports true
 * through onRecordingPopupChange, and the parent decides whether the popup appears.
 */
@Composable
fun VoiceContentsBottom(
    viewModel: VoiceModel,
    isRecordPopupShown: Boolean,
    onRecordingPopupChange: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Profile 열람하기
        Button(
            onClick = { viewModel.showUserProfileClick() },
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF77D6F5)
            )
        ) {
            // All three buttons share this text style of 17sp, weight W400, black text and -0.285
            // letter spacing, so a change here should be repeated for the other two.
            CustomText(
                text = "Profile 열람하기",
                fontSize = 17,
                fontWeight = FontWeight.W400,
                color = Color.Black,
                letterSpacing = -0.285
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // 스킵
        OutlinedButton(
            onClick = { viewModel.doSkip() },
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(40.dp),
            border = BorderStroke(1.dp, Color(0xFFE9EBEE)),
        ) {
            CustomText(
                text = "스킵",
                fontSize = 17,
                fontWeight = FontWeight.W400,
                color = Color.Black,
                letterSpacing = -0.285
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // 질문하기
        OutlinedButton(
            onClick = { onRecordingPopupChange(true) },
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(40.dp),
            border = BorderStroke(1.dp, Color(0xFFE9EBEE)),
        ) {
            CustomText(
                text = "질문하기",
                fontSize = 17,
                fontWeight = FontWeight.W400,
                color = Color.Black,
                letterSpacing = -0.285
            )
        }

        // The trailing 24dp leaves space between the last button and the bottom edge, because the
        // parent's weighted Spacer pushes this column down.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * reportCallback is called without arguments. The parent uses it to open its report confirm sheet.
 */
@Composable
fun VoiceContentsPlayView(viewModel: VoiceModel, reportCallback : () -> Unit) {
    // rememberLottieComposition loads the raw resource asynchronously. Until loading finishes,
    // composition is null and LottieAnimation draws nothing.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.circle_wave))
    val progress by animateLottieCompositionAsState(composition = composition)
    val context = LocalContext.current

    // Main Box
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        // Content Column
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
        ) {
            // This fixed 112dp gap sets how far the play area sits below the title bar.
            Spacer(modifier = Modifier.height(112.dp))

            // Play Box
            Box(
                modifier = Modifier
                    .height(106.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Lottie Animation
                if (viewModel.mState == PlayState.playing) {
                    // The animation is part of composition only while mState is playing, and it
                    // loops forever while shown. Any other state removes it, leaving only the
                    // icon.
                    LottieAnimation(
                        composition = composition,
                        iterations = LottieConstants.IterateForever
                    )
                }

                // Play Button
                Image(
                    painter = painterResource(id = viewModel.currentIconName),
                    contentDescription = "Play/Pause",
                    modifier = Modifier.clickable {
                        // Tapping toggles on the current state. When playing it calls stopPlay;
                        // from any other state it calls playUserContents with the context. The
                        // icon resource comes from currentIconName on the model.
                        if (viewModel.mState == PlayState.playing) {
                            viewModel.stopPlay()
                        } else {
                            viewModel.playUserContents(context)
                        }
                    }
                )
            }

            Spacer(modifier = Modifier.height(14.dp))
            // Nick Name
            CustomText(
                text = viewModel.mContents?.user_nick_name ?: "",
                fontSize = 22,
                fontWeight = FontWeight.W600,
                color = Color(0xFF293739),
                lineHeight = 20.0,
                letterSpacing = -0.22
            )

            Spacer(modifier = Modifier.height(14.dp))

            // user info
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                // Location and age fall back to empty strings when contents are null, so the first
                // divider and its spacing are still drawn.
                CustomText(
                    text = viewModel.mContents?.user_location ?: "",
                    fontSize = 13,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF526569),
                    lineHeight = 20.0,
                    letterSpacing = -0.13
                )

                Spacer(modifier = Modifier.width(8.dp))

                VerticalDivider(
                    modifier = Modifier.width(1.dp).height(16.dp),
                    color = Color(0xFFE9EBEE)
                )

                Spacer(modifier = Modifier.width(8.dp))

                CustomText(
                    text = viewModel.mContents?.user_age ?: "",
                    fontSize = 13,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF526569),
                    letterSpacing = -0.13
                )

                // The second divider, its spacing and the height text appear only when user_height
                // is non-null. An empty string still draws the divider.
                viewModel.mContents?.user_height?.let { height ->
                    Spacer(modifier = Modifier.width(8.dp))

                    VerticalDivider(
                        modifier = Modifier.width(1.dp).height(16.dp),
                        color = Color(0xFFE9EBEE)
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    CustomText(
                        text = height,
                        fontSize = 13,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF526569),
                        letterSpacing = -0.13
                    )
                }
            }

            // PlayerBar receives the same model instance as the rest of this view.
            Spacer(modifier = Modifier.height(39.dp))

            // Player Bar
            PlayerBar(viewModel)
        }

        // top right
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 2.dp, end = 22.dp, bottom = 0.dp)
                .border(
                    width = 1.dp,
                    color = Color(0xFFE9EBEE),
                    shape = RoundedCornerShape(30.dp)
                )
                .align(androidx.compose.ui.Alignment.TopEnd)
                .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 8.dp)
                .clickable { reportCallback() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // The first padding insets the bordered chip from the top-end corner, and the second
            // padding sits inside the border. Because clickable comes after that inner padding,
            // only the icon and text area calls reportCallback, not the padded ring around it.
            Image(
                painter = painterResource(id = R.drawable.voice_left_top_report_icon),
                contentDescription = "Report"
            )

            Spacer(modifier = Modifier.width(2.dp))

            CustomText(
                text = "신고하기",
                fontSize = 10,
                fontWeight = FontWeight.Normal,
                color = Color(0xFF293739),
                lineHeight = 16.0
            )
        }
    }
}
