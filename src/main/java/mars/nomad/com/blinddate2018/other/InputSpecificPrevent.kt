/*
 * Shows a form where the user enters up to three company names and three school names, held in the
 * six tmp fields of the LoginUserModel, to keep out of matching. On its first composition,
 * InputSpecificPreventView calls initWorkInput; after that, each text field reads and writes one
 * tmp field directly. Pressing the confirm button trims all six values and checks the company
 * names with checkWorkInput. If the check fails, a name alert opens; if it passes, a confirmation
 * sheet opens, and confirming it calls setSpecificCompanyPrevent. A sheet driven by the model's
 * showAvoidAlert flag can then close the screen through dismiss.
 */
package mars.nomad.com.blinddate2018.other

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.StringUtil

/**
 * The whole screen, with the dialogs layered over it; dismiss is called from the title bar's back
 * action, the system back gesture and the avoid alert's confirm.
 */
@Composable
fun InputSpecificPreventView(dismiss: () -> Unit, currentLoginUser: LoginUserModel){

    val templateModel = remember { TemplateModel() }

    // True while the confirmation sheet for saving the exclusions is shown; it is set only after
    // the company names pass checkWorkInput.
    var showExcludeDialog by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    // True while the invalid company name alert is shown; it is cleared by either of that alert's
    // buttons.
    var showNameAlert by remember { mutableStateOf(false) }

    // Guards initWorkInput together with LaunchedEffect(Unit); because both are reset when this
    // view leaves composition, the call runs again each time the screen is opened anew.
    var isFirst by remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        if(isFirst) {
            isFirst = false
            currentLoginUser.initWorkInput()
        }
    }

    // Children of a Box are drawn in order, so each dialog declared after the Column lies over the
    // form, and later dialogs lie over earlier ones.
    Box(Modifier.fillMaxSize()){

        Column(  // 최상위 레이아웃
            Modifier
                .fillMaxSize()
                .background(Color.White)
        ){
            TopBackTitleView(  // 타이틀뷰
                { dismiss() },
                "회사, 학교명 입력"
            )

            Column( // 메인 레이아웃
                Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp)

                    .padding(top = 28.dp, bottom = 28.dp)
            ){

                CustomText_Me_f20s(  // 회사 학교 재입력
                    fontSize = 14,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF526569),
                    text = "띄어쓰기 없이 한글로 입력하세요. 입력한 회사와 학교는 매칭되지 않습니다.",
                )

                Spacer(Modifier.height(20.dp))

                CustomText_Me_f20s(  // 회사
                    text = "회사",
                    fontSize = 20,
                    fontWeight = FontWeight.W500,
                    color = Color(0xFF293739)
                )

                Spacer(Modifier.height(10.dp))

                // Each field writes user edits straight into the model, so the model's tmp values
                // always hold what the form shows, including untrimmed spaces until confirm is
                // pressed.
                InputField(
                    value = currentLoginUser.tmpWork1,
                    onValueChange = { currentLoginUser.tmpWork1 = it }
                )

                Spacer(Modifier.height(10.dp))

                InputField(
                    value = currentLoginUser.tmpWork2,
                    onValueChange = { currentLoginUser.tmpWork2 = it }
                )

                Spacer(Modifier.height(10.dp))

                InputField(
                    value = currentLoginUser.tmpWork3,
                    onValueChange = { currentLoginUser.tmpWork3 = it }
                )

                Spacer(Modifier.height(20.dp))

                CustomText_Me_f20s(  // 학교
                    text = "학교",
                    fontSize = 20,
                    fontWeight = FontWeight.W500,
                    color = Color(0xFF293739)
                )

                Spacer(Modifier.height(10.dp))

                // The school fields are stored the same way as the company fields, but
                // checkWorkInput never validates them.
                InputField(
                    value = currentLoginUser.tmpSchool1,
                    onValueChange = { currentLoginUser.tmpSchool1 = it }
                )

                Spacer(Modifier.height(10.dp))

                InputField(
                    value = currentLoginUser.tmpSchool2,
                    onValueChange = { currentLoginUser.tmpSchool2 = it }
                )

                Spacer(Modifier.height(10.dp))

                InputField(
                    value = currentLoginUser.tmpSchool3,
                    onValueChange = { currentLoginUser.tmpSchool3 = it }
                )

                Spacer(Modifier.height(30.dp))

                // On click, trimming happens before validation and before the empty test at the
                // dialog, so a field of only spaces counts as empty and skips the character check.
                Button(  // 확인버튼
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .padding(start = 6.dp, end = 6.dp),

                    colors = ButtonDefaults.buttonColors(
                        containerColor = color_77D6F5,
                        disabledContentColor = color_E9EBEE
                    ),
                    onClick = {

                        currentLoginUser.tmpWork1 = currentLoginUser.tmpWork1.trim()
                        currentLoginUser.tmpWork2 = currentLoginUser.tmpWork2.trim()
                        currentLoginUser.tmpWork3 = currentLoginUser.tmpWork3.trim()

                        currentLoginUser.tmpSchool1 = currentLoginUser.tmpSchool1.trim()
                        currentLoginUser.tmpSchool2 = currentLoginUser.tmpSchool2.trim()
                        currentLoginUser.tmpSchool3 = currentLoginUser.tmpSchool3.trim()

                        showNameAlert = !checkWorkInput(currentLoginUser)

                        if(!showNameAlert){
                            // This is reached only when all non-empty company names pass, for
                            // example with work1 "" and work2 valid, or when all three are empty.
                            showExcludeDialog = true
                        }
                    }
                ){
                    CustomText_Me_f20s(
                        text = "확인",
                        color = Color.White,
                        fontSize = 18,
                        fontWeight = FontWeight.W700
                    )
                }

                Spacer(Modifier.height(30.dp))
            }

        }

        // The same save runs in both branches below; only the message differs, depending on
        // whether anything was entered.
        if(showExcludeDialog){
            // Despite its name, this is a Boolean that is true only when all six trimmed fields
            // are empty, for example when the user cleared every entry.
            val emptyCount = (currentLoginUser.tmpWork1.isEmpty()) && (currentLoginUser.tmpWork2.isEmpty()) && (currentLoginUser.tmpWork3.isEmpty()) && (currentLoginUser.tmpSchool1.isEmpty()) && (currentLoginUser.tmpSchool2.isEmpty()) && (currentLoginUser.tmpSchool3.isEmpty())
            // With every field empty, the sheet asks whether to clear all companies and schools
            // and exclude none, and confirming still sends six empty strings to
            // setSpecificCompanyPrevent.
            if(emptyCount){
                CommonActionSheet(
                    title = "알림",
                    message = "회사와 학교를 전부 초기화하고 매칭에서 제외하지 않겠습니까?",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    2,
                    onConfirm = {
                        showExcludeDialog = false
                        currentLoginUser.setSpecificCompanyPrevent(
                            currentLoginUser.tmpWork1.trim(),
                            currentLoginUser.tmpWork2.trim(),
                            currentLoginUser.tmpWork3.trim(),

                            currentLoginUser.tmpSchool1.trim(),
                            currentLoginUser.tmpSchool2.trim(),
                            currentLoginUser.tmpSchool3.trim()
                        )
                    },
                    onCancel = {
                        showExcludeDialog = false
                    }
                )
            }else{
                // With at least one field filled, the sheet asks whether to exclude the entered
                // names; the dialog closes before the save call is made.
                CommonActionSheet(
                    title = "알림",
                    message = "입력하신 회사와 학교를 매칭에서 제외하시겠습니까?",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    2,
                    onConfirm = {
                        showExcludeDialog = false
                        currentLoginUser.setSpecificCompanyPrevent(
                            currentLoginUser.tmpWork1.trim(),
                            currentLoginUser.tmpWork2.trim(),
                            currentLoginUser.tmpWork3.trim(),

                            currentLoginUser.tmpSchool1.trim(),
                            currentLoginUser.tmpSchool2.trim(),
                            currentLoginUser.tmpSchool3.trim()
                        )
                    },
                    onCancel = {
                        showExcludeDialog = false
                    }
                )
            }
        }

        // This flag and its message live on the model rather than in this composable, so whatever
        // sets them there controls this alert; confirm clears the flag and leaves the screen,
        // while cancel only clears the flag.
        if(currentLoginUser.showAvoidAlert){
            CommonActionSheet(
                title = "알림",
                message = currentLoginUser.showAvoidAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                1,
                onConfirm = {
                    currentLoginUser.showAvoidAlert = false
                    dismiss()
                },
                onCancel = {
                    currentLoginUser.showAvoidAlert = false

                }
            )
        }

        // This alert is shown after a failed check; it leaves the entered text untouched, so the
        // user can correct it and press confirm again.
        if(showNameAlert){
            CommonActionSheet(
                title = "알림",
                message = "회사 이름은 띄어쓰기 없이 한글만 입력 가능하십니다.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                1,
                onConfirm = {
                    showNameAlert = false
                },
                onCancel = {
                    showNameAlert = false

                }
            )
        }

        if(isLoading){
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.05f)),
                contentAlignment = Alignment.Center
            ){
                CircularProgressIndicator()
            }
        }
    }

    // The back gesture leaves the screen without saving; unsaved tmp values stay on the model
    // until initWorkInput runs on the next open.
    BackHandler { dismiss() }
}

/**
 * A single-line bordered text field with no local state; the caller owns the value and must write
 * back changes in onValueChange, or typing has no effect.
 */
@Composable
fun InputField(
    value: String,
    onValueChange: (String) -> Unit
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .border(1.dp, Color.Gray, RoundedCornerShape(4.dp))
            .padding(horizontal = 10.dp, vertical = 15.dp),  // 안쪽 여백

        singleLine = true
    )
}

/**
 * Returns true when every non-empty company field passes StringUtil.isValidChar; empty fields
 * count as valid, and the school fields are not examined.
 */
private fun checkWorkInput(user: LoginUserModel) : Boolean {
    // Each flag starts true, so a field that is skipped because it is empty cannot make the result
    // false.
    var company1 = true
    var company2 = true
    var company3 = true

    if(user.tmpWork1.isNotEmpty())
        company1 = StringUtil.isValidChar(user.tmpWork1)

    if(user.tmpWork2.isNotEmpty())
        company2 = StringUtil.isValidChar(user.tmpWork2)

    if(user.tmpWork3.isNotEmpty())
        company3 = StringUtil.isValidChar(user.tmpWork3)

    // For example, with work1 "", work2 passing and work3 failing, the flags are true, true and
    // false, so the result is false and the name alert opens.
    return company1 && company2 && company3
}
