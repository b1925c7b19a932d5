/*
 * Builds the login screen: an activity hosts a Compose view that reads and writes the login fields
 * on a shared LoginUserModel and reacts to that model's flags. On first composition the view asks
 * the model to load banners and app data, to restore earlier data when opened from a notification,
 * and on Android 13 and later to request the notification permission, possibly after a rationale
 * sheet. The login button hands the typed ID and password to the model's login. The model's
 * loading, error, update and common-alert flags then decide which overlays and action sheets
 * appear above the form.
 */
package mars.nomad.com.blinddate2018.login

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import mars.nomad.com.blinddate2018.MainActivity
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.login.FindPasswordActivity
import mars.nomad.com.blinddate2018.activity.login.SignupActivity
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.color_F65A5A
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd
import mars.nomad.com.blinddate2018.ui.theme.white
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * Hosts LoginView inside the app theme and a full-size Scaffold, passing the Scaffold's inner
 * padding and the activity-scoped model.
 */
class LoginActivity: ComponentActivity() {
    /**
     * The model is created lazily on first access through viewModels, built by the
     * AndroidViewModelFactory with the application, and kept for the activity's lifetime across
     * configuration changes.
     */
    private val sharedViewModel: LoginUserModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra defaults to false when the launching intent lacks it. It is read once here and
        // passed down, so only the initial intent decides whether earlier data is loaded.
        val fromIntent = intent.getBooleanExtra("fromNotification", false)
        setContent {
            BlinddateJetpackComposeTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize()
                ) { innerPadding ->
                    LoginView(
                        fromNotification = fromIntent,
                        currentLoginUser = sharedViewModel,
                        modifier = Modifier.padding(innerPadding),
                        function = {
                            onLogin()
                        }
                    )

                }

            }
        }
    }

    /**
     * finishAffinity closes this activity and those beneath it in the task that share its
     * affinity, so pressing back from MainActivity does not return to the login screen.
     */
    private fun onLogin() {
        finishAffinity()
        startActivity(Intent(this, MainActivity::class.java))
    }
}

/**
 * Keeps no login data of its own. Both text fields read and write loginId and password on the
 * model directly, and every error, loading and alert overlay is chosen from model fields on each
 * recomposition.
 */
@Composable
fun LoginView(
    fromNotification: Boolean, currentLoginUser: LoginUserModel,
    modifier: Modifier = Modifier,
    function: (() -> Unit?)? = null,
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Local flag that is true only after the platform asks for a rationale. The rationale sheet
    // resets it to false on confirm.
    var action_notification_show by remember {
        mutableStateOf(false)
    }
    // The permission result is ignored, so the screen behaves the same whether the user grants or
    // denies the request.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = {
            // 결과는 사용하지 않음
        }
    )

    // Keyed on Unit, this block runs once when LoginView enters composition and is not restarted
    // by recomposition. It calls banners, app data, earlier data and the permission check in that
    // order.
    LaunchedEffect(Unit) {
        //배너 리스트
        currentLoginUser.loadBannerList()
        //앱 데이터
        currentLoginUser.getAppData()

        //알림으로 진입하면 이전 데이터 불러오기
        if (fromNotification){
            // Runs only for launches flagged as coming from a notification, after banners and app
            // data have been requested.
            currentLoginUser.loadBeforeData(context)
        }

        //푸시 퍼미션 부탁하기
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionCheck = ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            )
            // An already granted permission skips both the request and the rationale sheet.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // When no activity can be found from the context, the rationale check is skipped
                // and the request is launched anyway. When the platform reports that a rationale
                // should be shown, the rationale sheet is shown instead.
                val activity = context.getActivity()
                // 권한 설명이 필요 없으면 알림 권한을 요청합니다.
                if (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    // The sheet further down launches the same request when the user confirms.
                    action_notification_show = true
                }
            }
        }
    }
    // The whole-screen clickable hides the soft keyboard and clears focus when the user taps
    // outside a field. Children declared later in this Box draw on top of the form column, which
    // is how the overlays below cover it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                keyboardController?.hide()
                focusManager.clearFocus()
            }
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {

        // Stacks logo, ID field, password field, login button and links, with 22 dp side padding
        // and all items centered horizontally.
        Column(
            Modifier.padding(horizontal = 22.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(100.dp))
            // 로고
            Image(
                painter = painterResource(id = R.drawable.login_logo),
                contentDescription = "blind date",
            )
            // The ID field below uses a phone keypad and shows a clear icon only while loginId is
            // non-empty. Tapping that icon sets loginId to the empty string, which also disables
            // the login button.
            Spacer(modifier = Modifier.height(45.dp))
            // 아이디 입력
            OutlinedTextField(
                value = currentLoginUser.loginId,
                onValueChange = {
                    currentLoginUser.loginId = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                placeholder = {
                    Text(text = "전화번호 입력")
                },
                trailingIcon = {
                    if (currentLoginUser.loginId.isNotEmpty()) Image(
                        painter = painterResource(R.drawable.circle_x),
                        contentDescription = "delete",
                        modifier = Modifier
                            .size(12.dp)
                            .clickable(onClick = {
                                currentLoginUser.loginId = ""
                            })
                    )
                },
                isError = currentLoginUser.loginIdError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone
                ),
                shape = RoundedCornerShape(size = 6.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = color_526569,
                    unfocusedTextColor = color_526569,
                    cursorColor = color_526569,
                    errorCursorColor = color_F65A5A,
                    focusedBorderColor = color_293739,
                    unfocusedBorderColor = color_E9EBEE,
                    errorBorderColor = color_F65A5A,
                    focusedPlaceholderColor = color_b2bcbd,
                    unfocusedPlaceholderColor = color_b2bcbd,
                    errorPlaceholderColor = color_F65A5A,
                ),
            )
            // The same loginIdError flag drives the field's red error colors and this message row,
            // so both appear and disappear together.
            if (currentLoginUser.loginIdError) {
                Spacer(modifier = Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.Top) {
                    CustomText(
                        text = "전화번호를 확인해 주세요",
                        color = Color(0xFFF65A5A),
                        fontSize = 14
                    )
                    // The weighted spacer takes the rest of the row, keeping the message pinned to
                    // the start edge.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            // The password field below masks input with PasswordVisualTransformation and offers
            // the same clear icon, shown only while password is non-empty.
            Spacer(modifier = Modifier.height(10.dp))
            // 비밀번호 입력
            OutlinedTextField(
                value = currentLoginUser.password,
                onValueChange = {
                    currentLoginUser.password = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                placeholder = {
                    Text(text = "비밀번호 입력")
                },
                trailingIcon = {
                    if (currentLoginUser.password.isNotEmpty()) Image(
                        painter = painterResource(R.drawable.circle_x),
                        contentDescription = "delete",
                        modifier = Modifier
                            .size(12.dp)
                            .clickable(onClick = {
                                currentLoginUser.password = ""
                            })
                    )
                },
                isError = currentLoginUser.passwordError,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password
                ),
                shape = RoundedCornerShape(size = 6.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = color_526569,
                    unfocusedTextColor = color_526569,
                    cursorColor = color_526569,
                    errorCursorColor = color_F65A5A,
                    focusedBorderColor = color_293739,
                    unfocusedBorderColor = color_E9EBEE,
                    errorBorderColor = color_F65A5A,
                    focusedPlaceholderColor = color_b2bcbd,
                    unfocusedPlaceholderColor = color_b2bcbd,
                    errorPlaceholderColor = color_F65A5A,
                ),
            )
            // Mirrors the ID error row but uses a plain Text at 14.sp instead of CustomText.
            if (currentLoginUser.passwordError) {
                Spacer(modifier = Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = "비밀번호를 확인해 주세요",
                        color = Color(0xFFF65A5A),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            // The button below is enabled only when no login is loading and both fields are
            // non-empty. For example, loginId "a" with password "" leaves it disabled. On click it
            // hides the keyboard, clears focus, then calls login with the current ID, the
            // password, null and the context.
            Spacer(modifier = Modifier.height(16.dp))
            // 로그인 버튼
            Button(
                onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    currentLoginUser.login(currentLoginUser.loginId, currentLoginUser.password, null, context)
                },
                modifier = Modifier
                    .height(52.dp)
                    .fillMaxWidth(),
                enabled = !currentLoginUser.isLoginLoading
                        && currentLoginUser.loginId.isNotEmpty()
                        && currentLoginUser.password.isNotEmpty(),
                shape = RoundedCornerShape(size = 6.dp),
                colors = ButtonDefaults.buttonColors(
                    color_77D6F5,
                    disabledContentColor = color_E9EBEE
                ),
            ) {
                // The label color uses the exact negation of the enabled condition, so the text
                // turns grey precisely when the button is disabled. Changing one condition without
                // the other makes the two disagree.
                CustomText(
                    text = "로그인",
                    color = if (currentLoginUser.isLoginLoading
                        || currentLoginUser.loginId.isEmpty()
                        || currentLoginUser.password.isEmpty()
                    ) color_b2bcbd else white,
                    fontSize = 16,
                    fontWeight = FontWeight.Medium
                )
            }
            // Links row: the weighted spacer between the two texts absorbs all free width, pushing
            // them to opposite ends despite the centered arrangement.
            Spacer(modifier = Modifier.height(28.dp))
            // 비밀번호 찾기, 회원 가입
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Opens FindPasswordActivity from the composition's context with a plain intent
                // carrying no extras.
                CustomText(
                    text = "비밀번호 찾기", color = color_293739, fontSize = 14,
                    fontWeight = FontWeight.Normal, textAlign = TextAlign.Center,
                    modifier = Modifier.clickable {
                        context.startActivity(
                            Intent(context, FindPasswordActivity::class.java)
                        )
                    })
                Spacer(modifier = Modifier.weight(1f))
                // Logs the try_sign_up event first, then opens SignupActivity.
                CustomText(
                    text = "회원 가입", color = color_293739, fontSize = 14,
                    fontWeight = FontWeight.Normal, textAlign = TextAlign.Center,
                    modifier = Modifier.clickable {
                        EventHeleper.customEvent(EventHeleper.EventTag.try_sign_up, null, context)
                        context.startActivity(
                            Intent(context, SignupActivity::class.java)
                        )
                    })
            }
        }
        // 로그인 로딩 표시
        if (currentLoginUser.isLoginLoading) {
            // Full-size, nearly transparent dark layer with a centered spinner, drawn over the
            // form while isLoginLoading is true.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = 0.05f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
        // 로그인 에러
        if (currentLoginUser.isLoginError && currentLoginUser.loginErrorMessage.isNotEmpty()) {
            // Shown only when isLoginError is true and the message is non-empty. Confirm clears
            // isLoginError, while cancel leaves both values unchanged.
            CommonActionSheet(
                "알림",
                currentLoginUser.loginErrorMessage,
                "확인", "취소", cancelButtonType = 1,
                onConfirm = {
                    currentLoginUser.isLoginError = false
                },
                onCancel = {
                })
        }

        //알림 권한 요청 알림
        if (action_notification_show) {
            // Rationale sheet: confirm first hides the sheet, then launches the permission
            // request. Cancel leaves action_notification_show true.
            CommonActionSheet("알림",
                "하루 2번의 정규 매칭 알림등을 수신하시겠습니까? 알림을 수신하기 위해서 권한을 허용해주세요.",
                "확인", "취소", cancelButtonType = 1,
                onConfirm = {
                    action_notification_show = false
                    permissionLauncher.launch(
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )
                },
                onCancel = {})
        }

        //업데이트 알림창
        if (currentLoginUser.showUpdateAlert) {
            // Keyed on serverVersionString, goUpdate runs when the update sheet first appears and
            // again whenever the version string changes while showUpdateAlert stays true. If the
            // flag turns off and on again, the effect re-enters composition and runs once more.
            LaunchedEffect(currentLoginUser.serverVersionString) {
                EventHeleper.goUpdate(currentLoginUser.serverVersionString, context)
            }

            // Confirm opens the store page built from a market details URI with this app's package
            // name. Neither button clears showUpdateAlert here.
            CommonActionSheet(
                "알림",
                currentLoginUser.showUpdateMessage,
                "확인", "취소", cancelButtonType = 1,
                onConfirm = {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.packageName)
                        )
                    )
                },
                onCancel = {
                })
        }
        //공통 알림
        if (currentLoginUser.showCommonAlert) {
            // Generic message sheet driven by the model. Confirm clears showCommonAlert, and
            // cancel does nothing.
            CommonActionSheet(
                "알림",
                currentLoginUser.showCommonAlertMessage,
                "확인", "취소", cancelButtonType = 1,
                onConfirm = {
                    currentLoginUser.showCommonAlert = false
                }, onCancel = {
                })
        }
    }
    DisposableEffect(Unit) {
        onDispose {

        }
    }
}

/**
 * Filled TextField over a transparent background with a 1 dp light-grey rounded border. Its
 * placeholder color is resolved from the style_CCD8F6 resource through ContextCompat.getColor.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
) {
    // The caller's modifier comes first in the chain, so fillMaxWidth, background and border are
    // applied after any modifiers the caller supplies.
    TextField(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(4.dp)),
        value = value,
        onValueChange = { onValueChange(it) },
        placeholder = {
            val context = LocalContext.current
            CustomText(
                text = "이메일",
                color = Color(ContextCompat.getColor(context, R.color.style_CCD8F6))
            )
        }
    )
}
