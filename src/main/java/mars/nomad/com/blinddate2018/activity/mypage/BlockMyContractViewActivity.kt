/*
 * Shows the settings for blocking acquaintances for the logged-in user. Each tap either updates
 * LoginUserModel directly, opens a confirmation sheet, or opens a full-screen input overlay. The
 * activity gets its LoginUserModel from its own ViewModelProvider and passes it, with finish as
 * the back action, to BlockMyContractView. Five remembered Boolean states decide what is drawn:
 * two full-screen overlays replace the main list while open, and three action sheets draw over it.
 * Each sheet or overlay closes by clearing its own flag, and each confirm callback clears its flag
 * before it calls the LoginUserModel method.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.mypage.TemplateViewModel
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.other.InputSpecificPreventView
import mars.nomad.com.blinddate2018.other.RegisterContractView

/**
 * Hosts the Compose screen; the back action it passes down is finish, so leaving the screen ends
 * this activity.
 */
class BlockMyContractViewActivity : ComponentActivity() {

    // Built by the application-scoped AndroidViewModelFactory
    private val sharedViewModel: LoginUserModel by viewModels {
        // The factory only supplies the Application the model is built with; viewModels still
        // keeps the instance in this activity's ViewModelStore, so it survives configuration
        // changes but is not shared with other activities.
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            BlinddateJetpackComposeTheme {
                BlockMyContractView(currentLoginUser = sharedViewModel, onBackClick = { finish() })
            }
        }
    }
}

/**
 * Only isRegisterContractState and isInputSpecificPreventState hide the main column; the three
 * sheet flags leave it drawn underneath, because each sheet comes later in the same Box and so
 * paints on top of it.
 */
@Composable
fun BlockMyContractView(
    templateViewModel: TemplateViewModel = viewModel(),
    currentLoginUser: LoginUserModel,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    var isRegisterContractState = remember{mutableStateOf(false)}
    var isInputSpecificPreventState = remember{mutableStateOf(false)}
    var isRemoveContractState = remember{mutableStateOf(false)}
    var isSameCompanyState = remember{mutableStateOf(false)}
    var isRemoveSpecificState = remember{mutableStateOf(false)}

    // Keyed on Unit, so getRefuseCount and then updateFromUtil run once, in that order in one
    // coroutine, when the screen enters composition, and not again on recomposition.
    LaunchedEffect(Unit) {
        currentLoginUser.getRefuseCount()
        currentLoginUser.updateFromUtil()
    }

    // A system back press closes the open sheet or overlay first, and calls onBackClick, the same
    // as the top bar arrow, only when none is showing. It is declared before the overlays so
    // back handling inside them takes precedence.
    BackHandler {
        // When several flags are true, one press clears only the first true flag in this order, so
        // each further press peels off one more layer before onBackClick is reached.
        when {
            isRemoveContractState.value -> isRemoveContractState.value = false
            isRemoveSpecificState.value -> isRemoveSpecificState.value = false
            isSameCompanyState.value -> isSameCompanyState.value = false
            isRegisterContractState.value -> isRegisterContractState.value = false
            isInputSpecificPreventState.value -> isInputSpecificPreventState.value = false
            else -> onBackClick()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // 1. 메인 상단 헤더 및 콘텐츠
        if (!isRegisterContractState.value && !isInputSpecificPreventState.value) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 상단 네비게이션 바
                TopBackTitleView({
                    onBackClick()
                }, "지인 차단하기")

                // 하단 스크롤 가능 컨텐츠 영역
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(
                            state = rememberScrollState()
                        )
                        .padding(20.dp),
                    verticalArrangement = Arrangement.Top, // 내부 콘텐츠만 상단 고정
                    horizontalAlignment = Alignment.Start // 좌측 정렬
                ) {
                    Spacer(modifier = Modifier.height(20.dp))

                    // 차단 목록 헤더
                    Text(
                        text = "차단 목록",
                        color = Color(0xff293739),
                        fontSize = 15.sp
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // 설정 항목 리스트
                    SettingItem(
                        title = "내 연락처에 있는 사람 소개 받지 않기",
                        isChecked = currentLoginUser.preventContract,
                        onClick = {
                            isRegisterContractState.value = true
                        }
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    SettingItem(
                        title = "같은 회사 사람 만나지 않기",
                        isChecked = currentLoginUser.sameCommpanyPrevent,
                        onClick = {
                            if (currentLoginUser.sameCommpanyPrevent) {
                                isSameCompanyState.value = true
                            } else {
                                currentLoginUser.setSameCommapnyPrevent(1, context)
                            }
                        }
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    // A row tap always opens the input overlay; a switch tap opens the remove-all
                    // sheet when the setting is on and the same input overlay when it is off.
                    SettingItem(
                        title = "특정 회사, 학교 만나지 않기",
                        isChecked = currentLoginUser.specificSchoolAndCompanyPrevent,
                        onClick = {
                            isInputSpecificPreventState.value = true
                        },
                        onSwitchClick = {
                            if (currentLoginUser.specificSchoolAndCompanyPrevent) {
                                isRemoveSpecificState.value = true
                            } else {
                                isInputSpecificPreventState.value = true
                            }
                        }
                    )

                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
        // The sheets are placed after the main column inside the Box, so they are drawn above it.
        if (isRemoveContractState.value) {
            CommonActionSheet(
                title = "알림",
                message = "등록된 연락처를 삭제하고 매칭에서 제외하지 않겠습니까?",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                onConfirm = {
                    isRemoveContractState.value = false
                    currentLoginUser.removeContractPrevent()
                },
                onCancel = { isRemoveContractState.value = false }
            )
        }

        // Confirm clears the flag first, then calls setSpecificCompanyRemoveAll; cancel only
        // closes the sheet.
        if (isRemoveSpecificState.value) {
            CommonActionSheet(
                title = "알림",
                message = "등록된 내용을 삭제하고 매칭에서 제외하지 않겠습니까?",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                onConfirm = {
                    isRemoveSpecificState.value = false
                    currentLoginUser.setSpecificCompanyRemoveAll()
                },
                onCancel = { isRemoveSpecificState.value = false }
            )
        }

        if (isSameCompanyState.value) {
            CommonActionSheet(
                title = "알림",
                message = "같은 회사 사람들을 매칭에서 제외하지 않겠습니까?",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                onConfirm = {
                    isSameCompanyState.value = false
                    currentLoginUser.setSameCommapnyPrevent(0, context)
                },
                onCancel = { isSameCompanyState.value = false }
            )
        }

        // 2. Full Screen 오버레이: RegisterContractView
        if (isRegisterContractState.value) {
            // The overlay gets the same LoginUserModel instance, and its dismiss only clears the
            // flag, which brings the main column back into composition.
            RegisterContractView(
                currentLoginUser = currentLoginUser,
                dismiss = { isRegisterContractState.value = false }
            )
        }

        // 3. Full Screen 오버레이: InputSpecificPreventView
        if (isInputSpecificPreventState.value) {
            InputSpecificPreventView(
                dismiss = { isInputSpecificPreventState.value = false },
                currentLoginUser = currentLoginUser,
            )
        }


    }
}
/**
 * The switch image is chosen from isChecked on each composition, so it follows whatever the
 * LoginUserModel property reads at that moment.
 */
@Composable
fun SettingItem(
    title: String,
    isChecked: Boolean,
    onClick: () -> Unit,
    onSwitchClick: (() -> Unit)? = null // 선택적 (null이면 onClick 사용)
) {
    // The row's clickable and the image's clickable are nested; Compose hands the tap to the inner
    // image, so a tap on the switch does not also run the row's onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 1. 설정 항목 타이틀
        Text(
            text = title,
            color = Color(0xff293739),
            fontSize = 16.sp
        )

        // Weight 1 takes the free width and pushes the switch to the right edge. The image runs
        // onSwitchClick?.invoke() ?: onClick(); invoke returns Unit, which is non-null, so onClick
        // runs only when onSwitchClick is null.
        Spacer(modifier = Modifier.weight(1f))

        // 2. Switch (Check) 버튼
        Image(
            painter = painterResource(if (isChecked) R.drawable.button_switch_on else R.drawable.button_switch_off),
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = { onSwitchClick?.invoke() ?: onClick() })
        )
    }
}
