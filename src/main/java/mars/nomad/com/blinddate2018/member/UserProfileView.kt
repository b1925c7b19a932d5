/*
 * Renders a member's profile screen after two guards. An empty targetUserId shows a
 * CommonActionSheet whose buttons both pop the back stack. A missing logged-in user id clears the
 * task and opens LoginActivity. Otherwise MemberDetail fills a full-size column and receives the
 * flags plus a back callback that is debounced through the shared lastClickTime state.
 */
package mars.nomad.com.blinddate2018.member

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.util.UserUtil

@Composable
fun UserProfileView(
    targetUserId: String,
    flagOne: Boolean = false,
    flagTwo: Boolean = false,
    flagThree: Boolean = false,
    navController: NavController,
    timeoutMillis: Long = 500
) {

    // Kept across recompositions so onBack can compare each press with the last accepted one;
    // starting at 0 lets the first press through.
    var lastClickTime by remember { mutableStateOf(0L) }


            // An empty id ends composition here, before the login check, so nothing below renders.
            if (targetUserId.isEmpty()) {

                val onBack = remember(navController) {
                    {
                        // Checking previousBackStackEntry stops the pop when this screen is the
                        // start destination.
                        if (navController.previousBackStackEntry != null) {
                            navController.popBackStack()
                        }
                    }
                }

                // Behaves the same as onBack, so cancel and confirm both leave the screen.
                val onConfirm = remember(navController) {
                    {
                        if (navController.previousBackStackEntry != null) {
                            navController.popBackStack()
                        }
                    }
                }

                CommonActionSheet(
                    title = "알림",
                    message = "대상 정보가 없습니다.",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    1,
                    onCancel = onBack,
                    onConfirm = onConfirm,
                )


                return
            }
            val authenticatedUserId = UserUtil.getLoginUserId()
            // A null id and an empty id are both treated as logged out.
            if (authenticatedUserId == null || authenticatedUserId.isEmpty()) {
                val context = LocalContext.current
                // Keyed on Unit, so the finish and the login launch run once while this branch
                // stays composed, not on every recomposition.
                LaunchedEffect(Unit) {
                    // finishAffinity runs only when getActivity returns an activity; the login
                    // screen is started either way.
                    getActivity(context)?.finishAffinity()
                    context.startActivity(Intent(context, LoginActivity::class.java))
                }
                return
            }

            // Pops the back stack, ignoring repeated presses within timeoutMillis
            val onBack = remember(navController, timeoutMillis) {
                {
                    val now = System.currentTimeMillis()
                    // With the default of 500, presses at 1000 and 1300 differ by 300, so the
                    // second is ignored and lastClickTime stays 1000. A press at 1600 differs by
                    // 600 and pops. A gap of exactly 500 is also ignored.
                    if (now - lastClickTime > timeoutMillis) {
                        lastClickTime = now
                        if (navController.previousBackStackEntry != null) {
                            navController.popBackStack()
                        }
                    }
                }
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // MemberDetail receives the debounced onBack, not the one from the empty-id
                // branch.
                MemberDetail(
                    targetUserId = targetUserId,
                    flagOne = flagOne,
                    flagTwo = flagTwo,
                    flagThree = flagThree,
                    onBack = onBack,
                    navController = navController,
                )
            }
        }
