/*
 * Builds the "other settings" screen: a title bar with back, and entries for version, logout and
 * rest or leave, with confirmation sheets laid over them. Each entry only sets a remembered
 * boolean, and the Box below then draws the view, sheet or navigation that flag selects on the
 * next recomposition. The version entry swaps the list for VersionView. The logout entry asks for
 * confirmation before calling logout on the passed user. The two sheets driven by templeModel show
 * whatever message it holds and clear their own flag on either button.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.other.VersionView

@Composable
fun OtherSettingView(
    navController: NavController, currentLoginUser: LoginUserModel,
    dismiss: () -> Unit
) {
    // Held in remember so the same TemplateModel instance, with its alert flags and messages,
    // lives across recompositions instead of being rebuilt each time.
    val templeModel = remember { TemplateModel() }
    val isLoading: MutableState<Boolean> = remember { mutableStateOf(false) }
    val showLeaveOrRestView: MutableState<Boolean> = remember { mutableStateOf(false) }
    // True while the logout confirmation is shown; both of its button callbacks set it back to
    // false.
    val showLogoutAlert: MutableState<Boolean> = remember { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // True replaces the settings list with VersionView; only VersionView's dismiss callback sets
    // it back to false.
    val showVersion: MutableState<Boolean> = remember { mutableStateOf(false) }

    // A Box is used so the sheets drawn after the Column overlay the settings list instead of
    // stacking below it. VersionView takes the list's place, so no entry is tapped through it.
    Box(modifier = Modifier.fillMaxSize().background(color= Color.White),
           contentAlignment = Alignment.TopStart) {

        // The whole list leaves composition while showVersion is true, so hiding VersionView
        // composes the list again from scratch.
        if (!showVersion.value) Column(
            modifier = Modifier.fillMaxSize().background(color= Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The title bar gets the same dismiss callback as system back, so both ways out of the
            // screen behave the same.
            TopBackTitleView(dismiss, title = "기타 설정")

            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                SettingItemView(text = "버전", onClick = { showVersion.value = true })

                SettingItemView(
                    "로그아웃",
                    onClick = {
                        showLogoutAlert.value = true
                    }
                )


                SettingItemView(
                    "휴면 및 탈퇴 신청하기",
                    onClick = {
                        showLeaveOrRestView.value = true

                    }
                )

                Spacer(modifier = Modifier.weight(1f))
            }
        }


        if(templeModel.showCommonAlert){
            // Both lambdas passed here only clear showCommonAlert, so either button closes the
            // sheet and nothing else happens.
            CommonActionSheet(
                "알림",
                templeModel.showCommonAlertMessage,
                "확인",
                "취소",
                2,
                {
                    templeModel.showCommonAlert = false
                },
                null,
                {
                    templeModel.showCommonAlert = false

                },
                0,
                false,
                false,
                null,
                null,
                null,
                null
            )
        }

        if (templeModel.showDissmissAlert) {
            CommonActionSheet(
                "알림",
                templeModel.showDissmissAlertMessage,
                "확인",
                "취소",
                2,
                {
                    // The flag is cleared before dismiss runs, so confirming both closes the sheet
                    // and leaves the screen.
                    templeModel.showDissmissAlert = false
                    dismiss()
                },
                null,
                { templeModel.showDissmissAlert = false },
                0,
                false,
                false,
                null,
                null,
                null,
                null
            )
        }

        // 로그아웃
        if (showLogoutAlert.value) {
            // Uses a fixed prompt rather than a TemplateModel message, and its visibility is tied
            // to the local showLogoutAlert flag.
            CommonActionSheet(
                "알림",
                "로그아웃 하시겠습니까?",
                "확인",
                "취소",
                2,
                {

                    // The sheet is hidden before logout is called, so it does not stay up whatever
                    // logout then does with the context.
                    showLogoutAlert.value = false
                    currentLoginUser.logout(context)

                },
                null,
                { showLogoutAlert.value = false },
                0,
                false,
                false,
                null,
                null,
                null,
                null
            )
        }

        // 버전
        if (showVersion.value) {
            // VersionView stays in the list's place until its own dismiss clears showVersion.
            VersionView(

                dismiss = {
                    showVersion.value = false
                }
            )
        }

        // Only the leave or rest item sets this flag. It is reset before navigating, so a
        // recomposition does not navigate a second time.
        if(showLeaveOrRestView.value){
            // Clearing the flag here triggers one more recomposition, in which this block is
            // skipped.
            showLeaveOrRestView.value = false
            navController.navigate("NAV_LEAVE_OR_REST")
        }
    }
    // The handler is always enabled; it checks neither showVersion nor any sheet flag before
    // calling dismiss.
    BackHandler(true){
        dismiss()
    }

}
