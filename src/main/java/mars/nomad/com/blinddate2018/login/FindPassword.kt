/*
 * Renders the password-reset screen as a Compose UI with two phases, both driven by flags on a
 * shared LoginUserModel. While findPasswordAuthSuccess is false, the user enters a phone number
 * and starts verification. When checkIdSuccess becomes true, the screen launches ActivityCert for
 * identity verification. The returned phone number is normalised and compared with the typed one,
 * and a match switches the screen to the new-password phase, whose button calls changePasswordApi.
 * Loading, alert and result dialogs are overlays toggled by flags on LoginUserModel and
 * TemplateModel, and the reusable title bar and text fields below take their state entirely from
 * callers.
 */
package mars.nomad.com.blinddate2018.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.extra.ActivityCert
import mars.nomad.com.blinddate2018.api.model.user.SelfCertInfo
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.ui.theme.CustomFonts
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.util.StringUtil

/**
 * Both view models come from viewModel(), so they are scoped to the surrounding
 * ViewModelStoreOwner, and values set elsewhere in that owner are visible here.
 */
@Composable
fun FindPassword(
    templateModel: TemplateModel = viewModel(),
    loginUser: LoginUserModel = viewModel()
) {
    // Used by the back button and the success dialog to find and finish the hosting Activity.
    val context = LocalContext.current

    val focusPhoneNumber = remember { mutableStateOf(false) }
    val focusPassword = remember { mutableStateOf(false) }
    val focusConfirmPassword = remember { mutableStateOf(false) }
    val isButtonOn = remember { mutableStateOf(true) }

    // Runs once when this composable enters composition (the Unit key never changes), so
    // credentials left in a shared LoginUserModel from an earlier screen start out blank here.
    LaunchedEffect(Unit) {
        loginUser.loginId = ""
        loginUser.password = ""
        loginUser.confirmPassword = ""
    }

    // The Box stacks its children in declaration order, so the loading veil and dialogs declared
    // after the form column are drawn on top of it.
    Box(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars), contentAlignment = Alignment.Center){
        Column(modifier = Modifier.fillMaxSize()) {
            // The whole title row is clickable, so tapping the title text closes the screen just
            // like the back arrow; a null Activity from the cast does nothing.
            TopBackTitleView(
                onClick = {
                    val activity = context.getActivity() as? Activity
                    activity?.finish()
                },
                title = "비밀번호 찾기",
            )

            Column(modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth()) {
                // This flag picks the phase: false shows phone entry, and true, set only by a
                // matching verification result below, shows the two new-password fields.
                if(loginUser.findPasswordAuthSuccess) {
                    PlaceholderSecureField(
                        placeholder = "새 비밀번호를 입력하세요.",
                        textColor = Color(0XFF526569),
                        placeholderColor = Color(0XFFB2BCBD),
                        horizontalPadding = 0f,
                        endPadding = 0f,
                        text = loginUser.password,
                        onTextChange = {
                            loginUser.password = it
                        },
                        isError = loginUser.passwordError,
                        onEditingChanged = {
                            focusPassword.value = it
                        }
                    )

                    // The rule hint appears only after a failed button press sets passwordError;
                    // typing alone does not clear it.
                    if(loginUser.passwordError) {
                        Spacer(modifier = Modifier.height(6.dp))
                        CustomText(
                            text = "영문/숫자/특수문자를 사용하여 최소 8~30자리로 입력해주세요.",
                            fontSize = 14,
                            fontWeight = FontWeight.Normal,
                            color = Color(0XFFF65A5A)
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    PlaceholderSecureField(
                        placeholder = "새 비밀번호를 한 번 더 입력하세요.",
                        textColor = Color(0XFF526569),
                        placeholderColor = Color(0XFFB2BCBD),
                        horizontalPadding = 0f,
                        endPadding = 0f,
                        text = loginUser.confirmPassword,
                        onTextChange = {
                            loginUser.confirmPassword = it
                        },
                        isError = loginUser.confirmPasswordError,
                        onEditingChanged = {
                            focusConfirmPassword.value = it
                        }
                    )

                    if(loginUser.confirmPasswordError) {
                        Spacer(modifier = Modifier.height(6.dp))
                        CustomText(
                            text = "동일한 비밀번호를 입력해 주세요",
                            fontSize = 14,
                            fontWeight = FontWeight.Normal,
                            color = Color(0XFFF65A5A)
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // Checks run in order: the password rule first, then equality with the
                    // confirmation, and changePasswordApi is called only if both pass. Each error
                    // flag is cleared when its own check passes. For example, a valid password
                    // with a different confirmation sets confirmPasswordError and leaves
                    // passwordError false. The button is disabled while isLoginLoading is true.
                    Button(
                        onClick = {
                            if(StringUtil.passwordChk(loginUser.password, "", loginUser.loginId)) {
                                loginUser.passwordError = false
                                if(loginUser.password == loginUser.confirmPassword) {
                                    loginUser.confirmPasswordError = false
                                    loginUser.changePasswordApi()
                                }
                                else {
                                    loginUser.confirmPasswordError = true
                                }
                            }
                            else {
                                loginUser.passwordError = true
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        enabled = !loginUser.isLoginLoading,

                        ) {
                        CustomText(
                            text = "비밀번호 변경",
                            fontFamily = CustomFonts.pretendard,
                            fontWeight = FontWeight.Medium,
                            fontSize = 16,
                            color = if(loginUser.isLoginLoading) Color(0XFFB2BCBD) else Color.White
                        )
                    }
                }
                else {
                    // Uses the default KeyboardType.Number from PlaceholderTextField, so a numeric
                    // keyboard is offered for the phone number.
                    PlaceholderTextField(
                        placeholder = "전화번호를 입력하세요.(-)은 제외",
                        textColor = Color(0XFF526569),
                        placeholderColor = Color(0XFFB2BCBD),
                        horizontalPadding = 0f,
                        endPadding = 0f,
                        text = loginUser.loginId,
                        onTextChange = {
                            loginUser.loginId = it
                        },
                        isError = loginUser.loginIdError,
                        onEditingChanged = {
                            focusPhoneNumber.value = it
                        },
                    )

                    if(loginUser.loginIdError) {
                        Spacer(modifier = Modifier.height(6.dp))
                        CustomText(
                            text = "전화번호를 확인해 주세요",
                            fontSize = 14,
                            fontWeight = FontWeight.Normal,
                            color = Color(0XFFF65A5A)
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // isLoginLoading is set before the check call, which disables the button and
                    // shows the progress veil until some later step sets it back to false, as the
                    // verification result handler does.
                    Button(
                        onClick = {
                            loginUser.isLoginLoading = true
                            loginUser.checkPhoneNUmberForFindPassword()
                        },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        enabled = !loginUser.isLoginLoading,

                        ) {
                        CustomText(
                            text = "사용자 인증",
                            fontFamily = CustomFonts.pretendard,
                            fontWeight = FontWeight.Medium,
                            fontSize = 16,
                            color = if(loginUser.isLoginLoading) Color(0XFFB2BCBD) else Color.White
                        )
                    }
                }
            }
        }

        // A translucent full-screen Box with a centred spinner; being declared after the form, it
        // sits above it.
        if(loginUser.isLoginLoading) {
            Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.05f)), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }

        // Generic alert whose text comes from showCommonAlertMessage, set by the verification
        // handler; both buttons only hide it.
        if(templateModel.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = templateModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                1,
                onConfirm = {
                    templateModel.showCommonAlert = false
                },
                onCancel = {
                    templateModel.showCommonAlert = false
                }
            )
        }

        // Confirm hides the dialog and finishes the Activity, while cancel only hides it and
        // leaves the user on the password form.
        if(loginUser.passwordChanged) {
            CommonActionSheet(
                title = "알림",
                message = "비밀번호가 변경되었습니다.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                1,
                onConfirm = {
                    loginUser.passwordChanged = false
                    val activity = context.getActivity() as? Activity
                    activity?.finish()
                },
                onCancel = {
                    loginUser.passwordChanged = false
                }
            )
        }

        // Both buttons only reset failPasswordChanged, so the user stays on the form and can try
        // again.
        if(loginUser.failPasswordChanged) {
            CommonActionSheet(
                title = "알림",
                message = "비밀번호를 변경할 수 없습니다.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                1,
                onConfirm = {
                    loginUser.failPasswordChanged = false
                },
                onCancel = {
                    loginUser.failPasswordChanged = false
                }
            )
        }

        // This inner context shadows the one at the top and is the one passed to the Intent for
        // ActivityCert.
        val context = LocalContext.current

        // The launcher is remembered across recompositions and registered with the Activity result
        // registry. Both result branches set isLoginLoading back to false, so the veil added
        // before launch is removed however verification ends.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 성공시 마다 거치는 부분
                loginUser.isLoginLoading = false
                // The verification result is read from the "DATA" extra as a SelfCertInfo; a
                // missing extra leads to the null branch and the mismatch alert.
                val info = result.data!!.getSerializableExtra("DATA") as SelfCertInfo?

                if(info != null) {
                    // A null or empty phone from verification is treated like a mismatch and shows
                    // the same alert.
                    if (TextUtils.isEmpty(info.phone)) {
                        // 실패
                        templateModel.showCommonAlertMessage = "입력하신 번호와 인증된 번호가 일치하지 않습니다."
                        templateModel.showCommonAlert = true
                    } else {
                        var resultPhoneNumber = info.phone

                        // Normalises the verified number to one form without a country code or
                        // leading zero. For example, "+821012345678", "821012345678" and
                        // "01012345678" all become "1012345678". The "010" step also runs after a
                        // country code is removed.
                        if(resultPhoneNumber.startsWith("+82")) {
                            resultPhoneNumber = resultPhoneNumber.replace("+82", "")
                        }
                        else if(resultPhoneNumber.startsWith("82")) {
                            resultPhoneNumber = resultPhoneNumber.replaceFirst("82", "")
                        }
                        if(resultPhoneNumber.startsWith("010")) {
                            resultPhoneNumber = resultPhoneNumber.replaceFirst("010", "10")
                        }

                        // The typed loginId goes through the same three steps, so differently
                        // formatted inputs for the same number compare equal.
                        var myPhoneNumber = loginUser.loginId

                        if(myPhoneNumber.startsWith("+82")) {
                            myPhoneNumber = myPhoneNumber.replace("+82", "")
                        }
                        else if(myPhoneNumber.startsWith("82")) {
                            myPhoneNumber = myPhoneNumber.replaceFirst("82", "")
                        }
                        if(myPhoneNumber.startsWith("010")) {
                            myPhoneNumber = myPhoneNumber.replaceFirst("010", "10")
                        }

                        // On a match the screen switches to the password phase. checkIdSuccess is
                        // cleared too, so the launch block below cannot fire again for this
                        // attempt.
                        if (myPhoneNumber.equals(resultPhoneNumber, ignoreCase = true)){
                            loginUser.findPasswordAuthSuccess = true
                            loginUser.checkIdSuccess = false
                        } else {
                            // 실패
                            templateModel.showCommonAlertMessage = "입력하신 번호와 인증된 번호가 일치하지 않습니다."
                            templateModel.showCommonAlert = true
                        }
                    }
                }
                else {
                    // 실패
                    templateModel.showCommonAlertMessage = "입력하신 번호와 인증된 번호가 일치하지 않습니다."
                    templateModel.showCommonAlert = true
                }
            } else {
                // Any non-OK result, including the user backing out of ActivityCert, ends loading
                // and shows the not-completed alert.
                loginUser.isLoginLoading = false
                // 실패
                templateModel.showCommonAlertMessage = "인증이 완료되지 않았습니다."
                templateModel.showCommonAlert = true
            }
        }

        // The flag is consumed during composition and reset before launching. Without the reset,
        // every recomposition while it stayed true would start ActivityCert again.
        if(loginUser.checkIdSuccess) {
            loginUser.checkIdSuccess = false

            // Raises the loading veil for the time ActivityCert is open; the result handler above
            // lowers it.
            loginUser.isLoginLoading = true
            launcher.launch(Intent(context, ActivityCert::class.java))
        }
    }
}

/**
 * Fixed 56dp white title bar with a back arrow, a title, and up to three optional trailing icons,
 * each with its own click callback. With every argument left at its default, it shows only the
 * arrow and an empty title, and taps do nothing.
 */
@Composable
fun TopBackTitleView(
    onClick: (() -> Unit)? = null,
    title: String = "",
    icon1: Int?=null,
    onIcon1Click: (() -> Unit)? = null,
    icon2: Int?=null,
    onIcon2Click: (() -> Unit)? = null,
    icon3: Int?=null,
    onIcon3Click: (() -> Unit)? = null,
) {
    // The click handler covers the entire row, not just the arrow, so onClick fires for taps
    // anywhere outside the icons' own clickable areas.
    Row(
        Modifier.fillMaxWidth().background(Color.White).height(56.dp).clickable(
            onClick = {
                onClick?.invoke()
            }
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Spacer(modifier = Modifier.width(16.dp))

        Image(
            painter = painterResource(R.drawable.actionbar_back_icon),
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(3.dp))

        CustomText(
            text = title,
            fontFamily = CustomFonts.pretendard,
            fontSize = 18,
            fontWeight = FontWeight(500),
            color = color_293739,
            lineHeight = 24.466,
        )

        // Weighted spacer that takes the remaining width, pushing any icons to the right edge.
        Spacer(modifier = Modifier.weight(1f))

        // Each icon is drawn only when its resource id is non-null. icon1 and icon2 are each
        // followed by a 20dp gap, and icon3 relies on the trailing spacer below.
        if (icon1 != null) {
            Image(
                painter = painterResource(icon1),
                contentDescription = null,
                modifier = Modifier.clickable(
                    onClick = {
                        onIcon1Click?.invoke()
                    }
                )
            )
            Spacer(modifier = Modifier.width(20.dp))
        }
        if (icon2 != null) {
            Image(
                painter = painterResource(icon2),
                contentDescription = null,
                modifier = Modifier.clickable(
                    onClick = {
                        onIcon2Click?.invoke()
                    }
                )
            )
            Spacer(modifier = Modifier.width(20.dp))
        }
        if (icon3 != null) {
            Image(
                painter = painterResource(icon3),
                contentDescription = null,
                modifier = Modifier.clickable(
                    onClick = {
                        onIcon3Click?.invoke()
                    }
                )
            )
        }

        // Trailing 20dp margin, added whether or not any icon is shown.
        Spacer(modifier = Modifier.width(20.dp))
    }
}

/**
 * Stateless masked input: the caller owns the text and error flag and receives edits through
 * onTextChange. Sizes are passed as Float and turned into dp inside. isError changes only the
 * border colours, red in both focused and unfocused states.
 */
@Composable
fun PlaceholderSecureField(
    placeholder: String,
    textColor: Color,
    placeholderColor: Color,
    cornerRadius: Float = 6f,
    backgroundColor: Color = Color.White,
    horizontalPadding: Float = 18f,
    height: Float = 52f,
    endPadding: Float = 18f,
    iconSize: Float = 16f,
    borderWidth: Float = 2.5f,
    focusedBorderWidth: Float = 1f,

    text: String,
    onTextChange: (String) -> Unit,
    isError: Boolean,
    onEditingChanged: (Boolean) -> Unit,
) {
    // Holds the field's focus state, updated by onFocusChanged. It decides only whether the clear
    // button shows; the text is always masked.
    val isPasswordVisible = remember { mutableStateOf(false) } // 비밀번호 표시 상태

    // The outer Box reports onEditingChanged(true) on a click; nothing in this composable ever
    // reports false.
    Box(
        modifier = Modifier
            .height(height.dp)
            .fillMaxWidth()
            .background(backgroundColor, shape = RoundedCornerShape(cornerRadius.dp))
            .clickable { onEditingChanged(true) },
        contentAlignment = Alignment.TopStart
    ) {
        // isError is fixed to false for OutlinedTextField, so Material's own error styling never
        // applies, and the error look comes only from the border colours chosen from the caller's
        // isError.
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .padding(start = horizontalPadding.dp, end = endPadding.dp)
                .height(height.dp)
                .fillMaxWidth()
                .onFocusChanged { isPasswordVisible.value = it.isFocused },
            textStyle = LocalTextStyle.current.copy(
                color = textColor
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), // 비밀번호 입력 처리
            visualTransformation = PasswordVisualTransformation(), // 비밀번호 가림 처리
            singleLine = true,
            placeholder = {
                CustomText(
                    text = placeholder,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16,
                    color = placeholderColor,
                )
            },
            isError = false,
            shape = RoundedCornerShape(cornerRadius.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = backgroundColor,
                unfocusedContainerColor = backgroundColor,
                disabledContainerColor = backgroundColor,
                cursorColor = textColor,
                focusedBorderColor = if (isError) Color(0xFFF65A5A) else Color(0xFF293739),
                unfocusedBorderColor = if (isError) Color(0xFFF65A5A) else Color(0xFFE9EBEE),
            )
        )

        // The clear button shows only when there is text and the field has focus. It sends ""
        // through onTextChange, so the caller's state is cleared rather than any local copy.
        if (text.isNotEmpty() && isPasswordVisible.value) {
            IconButton(
                onClick = { onTextChange("") },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = endPadding.dp)
            ) {
                SecureClearIcon(iconSize, cornerRadius)
            }
        }
    }
}

/**
 * Plain-text version of the secure field with the same layout, focus tracking and clear button,
 * but without masking and with a keyboard type the caller can choose.
 */
@Composable
fun PlaceholderTextField(
    placeholder: String,
    textColor: Color,
    placeholderColor: Color,
    cornerRadius: Float = 6f,
    backgroundColor: Color = Color.White,
    horizontalPadding: Float = 18f,
    height: Float = 52f,
    endPadding: Float = 18f,
    iconSize: Float = 16f,
    borderWidth: Float = 2.5f,
    focusedBorderWidth: Float = 1f,

    // 외부 상태 관리
    text: String,
    onTextChange: (String) -> Unit,
    isError: Boolean,
    onEditingChanged: (Boolean) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Number // 기본 키보드 타입 설정
) {
    // Updated from onFocusChanged; used only to decide whether the clear button is shown.
    val isFocused = remember { mutableStateOf(false) } // 포커스 상태 관리

    Box(
        modifier = Modifier
            .height(height.dp)
            .fillMaxWidth()
            .background(backgroundColor, shape = RoundedCornerShape(cornerRadius.dp))
            .clickable { onEditingChanged(true) },
        contentAlignment = Alignment.TopStart
    ) {
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .padding(start = horizontalPadding.dp, end = endPadding.dp)
                .height(height.dp)
                .fillMaxWidth()
                .onFocusChanged { isFocused.value = it.isFocused },
            textStyle = LocalTextStyle.current.copy(
                color = textColor
            ),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType), // 전달된 키보드 타입 설정
            singleLine = true,
            placeholder = {
                CustomText(
                    text = placeholder,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16,
                    color = placeholderColor,
                )
            },
            isError = false,
            shape = RoundedCornerShape(cornerRadius.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = backgroundColor,
                unfocusedContainerColor = backgroundColor,
                disabledContainerColor = backgroundColor,
                cursorColor = textColor,
                focusedBorderColor = if (isError) Color(0xFFF65A5A) else Color(0xFF293739),
                unfocusedBorderColor = if (isError) Color(0xFFF65A5A) else Color(0xFFE9EBEE),
            )
        )

        // Same rule as the secure field: non-empty text plus focus shows the clear button, which
        // empties the caller's text.
        if (text.isNotEmpty() && isFocused.value) {
            IconButton(
                onClick = { onTextChange("") },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = endPadding.dp)
            ) {
                ClearIcon(iconSize)
            }
        }
    }
}

/**
 * PlaceholderTextFieldIcon(size) returns a function, and the trailing () invokes it at once within
 * this composable.
 */
@Composable
private fun ClearIcon(size: Float) {
    PlaceholderTextFieldIcon(size)()
}

/**
 * cornerRadius from the secure field is passed in as strokeWidth; the returned function is invoked
 * immediately, like ClearIcon.
 */
@Composable
private fun SecureClearIcon(size: Float, strokeWidth: Float) {
    PlaceholderSecureFieldIcon(size, strokeWidth)()
}
