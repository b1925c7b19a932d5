package mars.nomad.com.blinddate2018.activity.mypage

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.LoginUserModel

/**
 * The settings screen: entries that open the alarm settings and the other settings over it. With
 * no onNavigateBack it is hosted by SettingViewActivity, and leaving finishes that activity. The
 * other settings need the NavController (leave or rest goes through the nav graph), so that entry
 * opens only when one is given.
 */
@Composable
fun SettingView(
    onNavigateBack: (() -> Unit)? = null,
    navController: NavController? = null,
    sharedViewModel: LoginUserModel = viewModel()
) {
    val context = LocalContext.current
    val showAlarmSetting = remember { mutableStateOf(false) }
    val showOtherSetting = remember { mutableStateOf(false) }
    val dismiss: () -> Unit = {
        if (onNavigateBack != null) onNavigateBack() else getActivity(context)?.finish()
    }
    // Registered before the other settings' own handler, which then takes back first while shown.
    // The alarm settings leave back to this one.
    BackHandler {
        if (showAlarmSetting.value) showAlarmSetting.value = false else dismiss()
    }

    Box(
        modifier = Modifier.fillMaxSize().background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The list is composed only while neither setting view is open, so none of its entries
        // can be tapped through an opened view.
        if (!showAlarmSetting.value && !(showOtherSetting.value && navController != null)) Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopBackTitleView(onClick = dismiss, title = "설정")

            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SettingItemView("알림 설정", onClick = { showAlarmSetting.value = true })
                SettingItemView("기타 설정", onClick = { showOtherSetting.value = true })
            }
        }

        // Each opened view takes the list's place until its own dismiss.
        if (showAlarmSetting.value) {
            AlarmSettingView(dismiss = { showAlarmSetting.value = false })
        }
        if (showOtherSetting.value && navController != null) {
            OtherSettingView(navController, sharedViewModel, dismiss = { showOtherSetting.value = false })
        }
    }
}
