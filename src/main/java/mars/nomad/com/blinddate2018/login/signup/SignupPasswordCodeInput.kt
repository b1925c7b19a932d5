/*
 * Renders the sign-up step where the user, whose phone number is shown read-only as the ID, sets a
 * password, repeats it, and may enter an invite code. Each keystroke is written straight into
 * SignupViewModel and then checked by the two local validators. Their results live in remembered
 * Compose state that colors the field borders, shows red messages and gates the sign-up button.
 * Pressing the button asks the view model to check the invite code, and its success callback picks
 * the next route from the view model's document flags. Two action sheets drawn over the form open
 * and close on flags held by the view model and by local state.
 */
package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.EventHeleper

@Composable
fun SignupPasswordScreen(
    viewModel: SignupViewModel,
    navController: NavController
) {
    // Nothing in this composable sets this to false, so only the password fields decide whether
    // the sign-up button is enabled.
    var isPhoneValid by remember { mutableStateOf(true) }
    // Holds whether viewModel.password passed the rule in updatePasswordValid, not anything about
    // visibility. It starts true so no red border or message appears before the first keystroke.
    var isPasswordVisible by remember { mutableStateOf(true) }
    // Holds whether the confirm field passed updatePasswordConfirmValid. Like the flag above, it
    // starts true so the confirm field begins without an error.
    var reCheckPassVisible by remember { mutableStateOf(true) }
    // Holds the text shown in red under the confirm field while reCheckPassVisible is false. It is
    // only written by updatePasswordConfirmValid.
    var passwordConfirmError by remember { mutableStateOf("") }
    var passwordError by remember { mutableStateOf("") }
    var isNextActive by remember { mutableStateOf(false) }
    var passVisible by remember { mutableStateOf(false) }
    var isGenderSelected by remember { mutableStateOf(false) }
    // Works together with viewModel.isPhoneDuplicate to decide whether the duplicate-phone sheet
    // is shown. Both of that sheet's buttons reset it to false.
    var isBackProcess by remember { mutableStateOf(false) }
    val keyboard = LocalSoftwareKeyboardController.current
    val genderlist = listOf("지인","친구","가족")
    var showSheet by remember { mutableStateOf(false) }
    val context = LocalContext.current


    // Keyed on Unit, so the EventHeleper call runs once when this screen enters composition rather
    // than on every recomposition.
    LaunchedEffect(Unit) {
        EventHeleper.customEvent(EventHeleper.EventTag.password_join, null, context)
    }

    // The lookaheads require at least one digit, one ASCII letter and one of the listed symbols.
    // The no-whitespace lookahead and .{8,} then require at least 8 characters with no spaces. For
    // example, "abc12345" fails because it has no symbol, "ab1!" fails because it is only 4
    // characters, and "abc1234!" passes.
    fun updatePasswordValid(password: String) {
        val passwordRegex = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[!*~@#$%^+=?])(?=\\S+$).{8,}$".toRegex()
        isPasswordVisible = password.matches(passwordRegex)
        passwordError = if (!isPasswordVisible) "영문자,숫자,특수기호를 포함하여 8자리 이상으로 입력해주세요." else ""
    }

    // The checks run in a fixed order. A password that fails the rule, or an empty password, marks
    // the confirm field invalid before any comparison is made. For example, password "abc1234!"
    // with confirm "abc1234" reaches the last branch and gets the mismatch message.
    fun updatePasswordConfirmValid(passwordConfirm: String) {
        if (!isPasswordVisible) {
            passwordConfirmError = "비밀번호를 영문자,숫자,특수기호를 포함하여 8자리 이상으로 입력해주세요."
            reCheckPassVisible = false
        } else if (viewModel.password.length == 0) {
            passwordConfirmError = "비밀번호를 영문자,숫자,특수기호를 포함하여 8자리 이상으로 입력해주세요."
            reCheckPassVisible = false
        } else if (passwordConfirm == viewModel.password) {
            reCheckPassVisible = true
            passwordConfirmError = ""
        } else {
            reCheckPassVisible = false
            passwordConfirmError = "비밀번호와 비밀번호 확인이 일치하지 않습니다."
        }
    }

    Box(modifier = Modifier
        .fillMaxSize()
    ) {

        // Tapping any empty area of the form hides the soft keyboard.
        Column(
            modifier = Modifier
                .clickable{
                    keyboard?.hide()
                }
                .fillMaxSize()
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The screen only pops when there is a previous entry, so the back button never
            // empties the back stack from this destination.
            TopBackTitleView(onClick = {
                keyboard?.hide()
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            }, title = "회원가입")


            // weight(1f) gives the scrollable form all the height the button and the bottom spacer
            // don't need, so the button stays below the form. The scroll state lets long content
            // and the keyboard coexist.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                CustomText_Me_f20s(
                    text = "아이디",
                    fontSize = 16,
                    fontWeight = FontWeight.W400,
                    color = color_293739,
                    lineHeight = 22.0,
                )
                // The field is disabled and its change handler does nothing, so the phone number
                // can only be changed through the view model.
                OutlinedTextField(
                    value = viewModel.phone,
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    enabled = false,
                    placeholder = { Text(text = "아이디") },
                )


                Spacer(modifier = Modifier.height(20.dp))
                CustomText_Me_f20s(
                    text = "비밀번호",
                    fontSize = 16,
                    fontWeight = FontWeight.W400,
                    color = color_293739,
                    lineHeight = 22.0,
                )
                // The view model is updated first, so the validators read the new text. After
                // that, the password rule is checked, and then the confirm field is re-checked.
                OutlinedTextField(
                    value = viewModel.password,
                    onValueChange = {
                        viewModel.password = it
                        updatePasswordValid(it)
                        if (viewModel.passwordConfirm.isNotEmpty()) {
                            // The re-check runs only once the user has typed a confirm value. For
                            // example, after confirm matches "abc1234!", changing the password to
                            // "abc1234!x" flips the confirm field to the mismatch error.
                            updatePasswordConfirmValid(viewModel.passwordConfirm)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    placeholder = { Text(text = "비밀번호") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = if (isPasswordVisible) color_293739 else Color.Red,
                        unfocusedBorderColor = if (isPasswordVisible) color_526569 else Color.Red
                    )
                )


                // The message and the red border are driven by the same flag, so they appear and
                // clear together.
                if (!isPasswordVisible) {
                    Text(
                        text = passwordError,
                        color = Color.Red,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                CustomText_Me_f20s(
                    text = "비밀번호 확인",
                    fontSize = 16,
                    fontWeight = FontWeight.W400,
                    color = color_293739,
                    lineHeight = 22.0,
                )
                // Only the confirm check runs here. A password that breaks the rule still shows
                // the rule message under this field, from the first branch of
                // updatePasswordConfirmValid.
                OutlinedTextField(
                    value = viewModel.passwordConfirm,
                    onValueChange = {
                        viewModel.passwordConfirm = it
                        updatePasswordConfirmValid(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    placeholder = { Text(text = "비밀번호 확인") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = if (reCheckPassVisible) color_293739 else Color.Red,
                        unfocusedBorderColor = if (reCheckPassVisible) color_526569 else Color.Red
                    )
                )


                if (!reCheckPassVisible) {
                    Text(
                        text = passwordConfirmError,
                        color = Color.Red,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                CustomText_Me_f20s(
                    text = "(선택)추천인 코드",
                    fontSize = 16,
                    fontWeight = FontWeight.W400,
                    color = color_293739,
                    lineHeight = 22.0,
                )

                Spacer(modifier = Modifier.height(4.dp))
                CustomText_Me_f20s(
                    text = "추천인 코드는 수정이 불가하오니 신중하게 입력 부탁드립니다.",
                    fontSize = 12,
                    fontWeight = FontWeight.W400,
                    lineHeight = 20.0,
                    letterSpacing = -0.12,
                    color = color_526569,
                )
                Spacer(modifier = Modifier.height(5.dp))
                // Every change is stored and then passed to updateInviteCodeState. The field has
                // no error state of its own.
                OutlinedTextField(
                    value = viewModel.inviteCode,
                    onValueChange = {
                        viewModel.inviteCode = it
                        viewModel.updateInviteCodeState()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    placeholder = { Text(text = "추천인 코드") },
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = color_293739,
                        unfocusedBorderColor = color_526569
                    )
                )

            }

            //회원가입 버튼
            val isActive   =
                isPhoneValid && isPasswordVisible && reCheckPassVisible && viewModel.passwordConfirm.length > 0 && viewModel.password.length > 0
            // On a fresh screen both flags are true but both lengths are 0, so the button starts
            // disabled. It enables once both fields are non-empty, the password passes the rule
            // and the confirm field matches.
            val isNextBtnActive =  isPhoneValid && isPasswordVisible && reCheckPassVisible && viewModel.passwordConfirm.length > 0 && viewModel.password.length > 0

            // Navigation waits for checkInviteCode's success callback. If that callback is never
            // called, the user stays on this screen.
            Button(
                onClick = {
                    keyboard?.hide()
                    viewModel.checkInviteCode(success = {
                        if (viewModel.needDocument) {
                            // needDocument is checked before needMarrageDocument. When both are
                            // true, only the user-document route is taken. Navigation's navigate
                            // throws if a route string is not in the graph, so these literals must
                            // match the registered destinations.
                            navController.navigate("NAV_SIGNUP_USER_DOCUMENT")
                        } else if (viewModel.needMarrageDocument){
                            navController.navigate("NAV_SIGNUP_MARRAGE_DOCUMENT")
                        } else {
                            navController.navigate("nav_signup_profile_input_1")
                        }
                    })
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(50.dp),
                enabled = isNextBtnActive,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isActive) Color(0xFF77D6F5) else color_E9EBEE
                )
            ) {
                Text(text = "회원가입", color = if (isNextBtnActive) Color.White else color_b2bcbd)
            }
            Spacer(modifier = Modifier.height(24.dp))
        }


        // The sheet is drawn after the form Column inside the Box, so it sits on top of the form.
        // Confirm closes it and goes back one screen, while cancel only closes it.
        if (viewModel.isPhoneDuplicate && isBackProcess){
            CommonActionSheet(
                title = "확인해 주세요",
                message = "중복된 휴대폰 번호입니다.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    isBackProcess = false
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                onCancel = {
                    isBackProcess =false
                }
            )
        }


        // The view model owns both the flag and the message, so it can open this sheet itself.
        // Either button only clears the flag.
        if (viewModel.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = { viewModel.showCommonAlert = false },
                onCancel = { viewModel.showCommonAlert = false })
        }

    }

}
