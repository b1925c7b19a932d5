/*
 * Two Compose screens for the state after signup. AuthWaitScreen calls
 * loginViewModel.checkAuthStatus once when it first enters composition. The callback stores a
 * status code, deny count, upload flag and message in remembered state, and the layout is rebuilt
 * from those values: 0 shows the waiting text, 1 shows the approval text with a button into
 * MainActivity, and 2 shows the rejection with the operator message plus withdraw and re-review
 * buttons. Each dialog is a boolean flag that shows one CommonActionSheet drawn over the column.
 * AuthSuccessScreen is a fixed approved-state version that never queries the status and hands
 * logout back through onBackPressed.
 */
package mars.nomad.com.blinddate2018.login.signup

import android.content.Intent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.preference.PreferenceManager

import mars.nomad.com.blinddate2018.MainActivity
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.login.SignupActivity
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_9ba3ab
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * 인증 대기
 * 승인 성공
 * 승인 거절
 * 재인증 불가 (4회)
 */
@Composable
fun AuthWaitScreen(onBackPressed: () -> Unit, loginViewModel: LoginUserModel, navController: NavController) {

    // The composition's context is used for SharedPreferences, for finding the hosting activity,
    // for starting activities and for the view model's logout and withdraw calls.
    val context = LocalContext.current

    // Each flag controls one CommonActionSheet at the bottom of the Box. Setting a flag to true
    // shows its sheet, and both the confirm and cancel handlers set it back to false so the sheet
    // closes.
    var showLogoutDialog by remember { mutableStateOf(false) }
    var showWithdrawDialog by remember { mutableStateOf(false) }
    var showRejectDialog by remember { mutableStateOf(false) }

    // The text fields stay empty until the checkAuthStatus callback fills them, so the first
    // frames show a blank title, headline and description.
    var topTitle by remember { mutableStateOf("") }
    var headline by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var errorText by remember { mutableStateOf("") }
    // Status starts at 0, so the wait image shows before any answer arrives. A code other than 0,
    // 1 or 2 leaves every text empty and shows no image and no buttons.
    var status by remember { mutableStateOf(0) }
    // The rejection notice and the back-press handling both read this count, so the callback must
    // set it before either can reflect the server value.
    var denyCount by remember { mutableStateOf(0) }
    // The callback sets this value, and the re-review button passes it to SignupActivity as the
    // "need_upload" extra.
    var needUpload by remember { mutableStateOf(false) }
    var isRestart by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // A tap on the top bar's back control opens the logout confirmation instead of popping
            // the navigation stack.
            TopBackTitleView(onClick = {
                showLogoutDialog = true
            },
                topTitle)

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(42.dp))

                // The image is shown for each of the three known statuses and hidden for any other
                // code.
                if (status == 0 || status == 1 || status == 2) {
                    Image(
                        painter = painterResource(id = R.drawable.auth_wait_view),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Start)
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                CustomText_Me_f20s(
                    text = headline,
                    fontSize = 26,
                    color = Color(0xff293739),
                    fontWeight = FontWeight.Medium,
                    lineHeight = 30.0,
                    letterSpacing = -0.26
                )

                Spacer(modifier = Modifier.height(28.dp))

                CustomText_Me_f20s(
                    text = description,
                    fontSize = 14,
                    color = Color(0xff526569),
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.0,
                )

                Spacer(modifier = Modifier.height(28.dp))

                // errorText is cleared for statuses 0 and 1 and holds the callback's errorMessage
                // only for status 2, so this block appears only after a rejection that carries a
                // message.
                if (errorText.isNotEmpty()) {
                    CustomText_Me_f20s(
                        text = errorText,
                        fontSize = 14,
                        color = Color(0xff526569),
                        fontWeight = FontWeight.Normal,
                        lineHeight = 20.0,
                    )
                }

                // The weighted spacer takes up the remaining height, which pins the action buttons
                // to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))

                // On approval, the button records the join-complete event, finishes every activity
                // in the task and then starts MainActivity. If getActivity returns null, nothing
                // is finished, but MainActivity is still started.
                if (status == 1) {
                    Button(
                        onClick = {
                            EventHeleper.doWhenJoinComplete(context)
                            getActivity(context)?.finishAffinity()
                            context.startActivity(Intent(context, MainActivity::class.java))
                        },
                        modifier = Modifier
                            .height(52.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(6.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = color_77D6F5, disabledContentColor = color_E9EBEE
                        )
                    ) {
                        androidx.compose.material3.Text(
                            text = "인증 성공. 적극 활용하기",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color.White
                        )
                    }
                } else if (status == 2) {
                    // The threshold only changes the text. For example, a denyCount of 3 shows the
                    // prompt to edit and resubmit, while 4 or more shows the centred notice that
                    // four rejections block signup. The withdraw and re-review buttons are shown
                    // in both cases.
                    if (denyCount < 4) {
                        CustomText_Me_f20s(
                            text = "프로필 사진과 정보를 수정하신 후 다시\n심사에 참여하시겠습니까?",
                            fontSize = 14,
                            color = Color(0xff526569),
                            fontWeight = FontWeight.Normal,
                            lineHeight = 20.0
                        )
                    } else {
                        CustomText_Me_f20s(
                            text = "가입심사 4회 탈락 시 가입이 불가합니다.\n이 점 양해 부탁드립니다.",
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 14,
                            color = Color(0xff526569),
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.0
                        )
                    }

                    Spacer(modifier = Modifier.height(20.dp))

                    Row(modifier = Modifier, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
                    ) {
                        // Withdrawal goes through the confirmation sheet and is never triggered
                        // directly by this button.
                        OutlinedButton(
                            onClick = {
                                showWithdrawDialog = true
                            },
                            modifier = Modifier
                                .height(42.dp),
                            shape = RoundedCornerShape(42.dp),
                            border = BorderStroke(1.dp, color = color_E9EBEE)
                        ) {
                            androidx.compose.material3.Text(
                                text = "회원 탈퇴",
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                                color = color_9ba3ab
                            )
                        }

                        Spacer(modifier = Modifier.width(10.dp))

                        // Re-review clears the task and restarts SignupActivity with "isRejoin"
                        // set to true, so that screen can tell a resubmission apart from a first
                        // signup.
                        Button(
                            onClick = {
                                getActivity(context)?.finishAffinity()

                                val intent = Intent(context, SignupActivity::class.java)
                                intent.putExtra("isRejoin", true)
                                intent.putExtra("need_upload", needUpload)

                                context.startActivity(intent)
                            },
                            modifier = Modifier
                                .height(42.dp)
                                .weight(1f),
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = color_77D6F5, disabledContentColor = color_E9EBEE
                            )
                        ) {
                            androidx.compose.material3.Text(
                                text = "수정·재심사",
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                                color = Color.White
                            )
                        }
                    }

                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        }

        // The confirm handler hides the sheet before calling withdraw. Any outcome the view model
        // reports through showCommonAlert is then shown by the alert sheet further down.
        if (showWithdrawDialog) {
            CommonActionSheet(
                title = "알림",
                message = "탈퇴 시 2주간 재가입이 제한되며, 재가입시 추천코드를 입력하여도 하트는 지급되지 않습니다. 탈퇴하시겠습니까?",
                confirmButtonText = "회원탈퇴",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showWithdrawDialog = false

                    loginViewModel.withdraw(context)
                },
                onCancel = {
                    showWithdrawDialog = false
                })
        }

        // Only the back handler opens this sheet, and only when denyCount is at least 4.
        // Confirming it calls withdraw, the same call the withdraw sheet makes.
        if (showRejectDialog) {
            CommonActionSheet(
                title = "알림",
                message = "가입심사 4회 이상 거절로 탈퇴 처리되며, 2주후 다시 가입할 수 있습니다.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    showRejectDialog = false

                    loginViewModel.withdraw(context)
                },
                onCancel = {
                    showRejectDialog = false
                })
        }

        // Visibility comes from the view model's showCommonAlert rather than local state, and the
        // message text comes from the view model as well. Both buttons only clear that flag.
        if (loginViewModel.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = loginViewModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    loginViewModel.showCommonAlert = false

                },
                onCancel = {
                    loginViewModel.showCommonAlert = false
                })
        }

        // Confirming calls logout, clears the task and opens LoginActivity. This is how the top
        // bar and the back key leave this screen.
        if (showLogoutDialog) {
            CommonActionSheet(
                title = "알림",
                message = "로그인 화면으로 이동하시겠습니까?",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showLogoutDialog = false
                    loginViewModel.logout(context)
                    getActivity(context)?.finishAffinity()
                    context.startActivity(Intent(context, LoginActivity::class.java))
                },
                onCancel = {
                    showLogoutDialog = false
                })
        }

    }

    // The system back key never leaves the screen directly. With denyCount at 4 or more it opens
    // the forced-withdrawal sheet, and for 0 to 3 it opens the logout sheet. Before the callback
    // arrives, denyCount is still 0, so back opens the logout sheet.
    BackHandler {
        if (denyCount >= 4) {
            showRejectDialog = true
        } else {
            showLogoutDialog = true
        }
    }

    // The Unit key makes the status query run once each time the screen enters composition, not on
    // every recomposition. The effect is restarted if the screen leaves composition and comes
    // back.
    LaunchedEffect(Unit) {
        val topTitle1 = "인증 대기"
        val headline1 = "인증 처리 중입니다."
        val description1 = "\n회원가입과 프로필 심사가 진행 중입니다.\n검토에는 짧게는 몇 분에서 길게는 48시간 정도\n소요될 수 있습니다.\n\n검토가 완료되면 심사 결과와\n알림 페이지를 통해 결과를 안내해 드립니다.\n"
        val topTitle2 = "인증 완료"
        val headline2 = "인증이 완료되었습니다."
        val description2 = "\n블라인드 데이트 가입을 환영합니다!\n모든 회원가입 절차가 완료되었습니다.\n지금 바로 블라인드 데이트를 시작해 보세요.\n\n블라인드 데이트와 함께 예쁜 사랑,\n좋은 인연 만들어 가시기 바랍니다!\n"
        val topTitle3 = "인증 종료"
        val headline3 = "승인이 거절되었습니다."
        val description3 = "운영자 메세지"

        // The survey preference is read once, before the status request is made. The callback then
        // tests the value captured here, not a fresh read.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val isSurvayGo = sharedPref.getBoolean("pref_suervay_go", false);

        // The callback's first argument becomes the status code, the third becomes the deny count,
        // the fourth is the rejection message and the fifth is the upload flag. The three states
        // are assigned before the texts are chosen, so the rendered texts and buttons come from
        // the same update.
        loginViewModel.checkAuthStatus { isCheck, isJoin, denyCount1, errorMessage, needUpload1 ->
            status = isCheck
            denyCount = denyCount1
            needUpload = needUpload1

            // Each known status replaces all four text states together, so text left over from an
            // earlier status cannot mix with a new one.
            if (status == 0) {
                topTitle = topTitle1
                headline = headline1
                description = description1
                errorText = ""
            } else if (status == 1) {
                topTitle = topTitle2
                headline = headline2
                description = description2
                errorText = ""
            } else if (status == 2) {
                topTitle = topTitle3
                headline = headline3
                description = description3
                errorText = errorMessage
            }

            // If the survey preference is false, a waiting or approved status redirects to the
            // "nav_survay" destination. A rejected status never triggers this redirect.
            if (!isSurvayGo) {
                if (status == 0 || status == 1) {
                    navController.navigate("nav_survay")
                }
            }
        }

    }

}

/**
 * The approved screen has fixed texts and never calls checkAuthStatus. It defines no BackHandler,
 * so the system back key keeps its default behaviour here.
 */
@Composable
fun AuthSuccessScreen(onBackPressed: () -> Unit, loginViewModel: LoginUserModel) {

    val context = LocalContext.current

    var showLogoutDialog by remember { mutableStateOf(false) }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The top bar uses a fixed title and opens the logout sheet, the same as in the
            // waiting screen.
            TopBackTitleView(onClick = {
                showLogoutDialog = true
            },
                "인증 완료")

            Spacer(modifier = Modifier.height(42.dp))

            Image(
                painter = painterResource(id = R.drawable.auth_wait_view),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Start)
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                "인증이 완료되었습니다.",
                color = Color(0xff293739),
                fontSize = 26.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 30.sp,
                letterSpacing = -0.26.sp
            )

            Spacer(modifier = Modifier.height(28.dp))

            Text(
                "블라인드 데이트 가입을 환영합니다!\n모든 회원가입 절차가 완료되었습니다.\n지금 바로 블라인드 데이트를 시작해 보세요.\n\n블라인드 데이트와 함께 예쁜 사랑,\n좋은 인연 만들어 가시기 바랍니다!",
                color = Color(0xff526569),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp,
            )

            Spacer(modifier = Modifier.weight(1f))

            // This does the same as the approval button in the waiting screen: it records the
            // event, finishes the task and then starts MainActivity.
            Button(
                onClick = {
                    EventHeleper.doWhenJoinComplete(context)
                    getActivity(context)?.finishAffinity()
                    context.startActivity(Intent(context, MainActivity::class.java))
                },
                modifier = Modifier
                    .height(52.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = color_77D6F5, disabledContentColor = color_E9EBEE
                )
            ) {
                Text(
                    text = "인증 성공. 적극 활용하기",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color.White
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

        }


        // Unlike the waiting screen, confirming here calls logout and then hands control to the
        // caller through onBackPressed instead of starting LoginActivity itself. This sheet also
        // uses cancel button type 1 rather than 2.
        if (showLogoutDialog) {
            CommonActionSheet(
                title = "알림",
                message = "로그인 화면으로 이동하시겠습니까?",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    showLogoutDialog = false
                    loginViewModel.logout(context)
                    onBackPressed()
                },
                onCancel = {
                    showLogoutDialog = false
                })
        }

    }

}
