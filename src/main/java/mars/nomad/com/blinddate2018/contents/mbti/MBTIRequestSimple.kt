/*
 * Shows a two-column grid of MBTI choices, fills in the user's current type from the server once,
 * and lets them request introductions after confirming the heart cost. Each tap replaces the
 * immutable-style selection state and copies the chosen type onto the model, and the submit button
 * is enabled only when `isAllSelected()` returns true. Confirming calls `register`, whose callback
 * logs an event and calls `moreOnlineCard`, which in turn calls the optional `onBack`. Several
 * action sheets overlay the screen, each driven either by local state or by a flag on the model
 * and closed by clearing that same flag.
 */
package mars.nomad.com.blinddate2018.contents.mbti

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.MBTIModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.EventHeleper

@Composable
fun MBTIRequest(navController: NavController,
                onBack: (() -> Unit)? = null,
                model: MBTIModel = MBTIModel()){
    // `remember` keeps the model from the first composition, so if a different `model` is passed
    // later, `modelState.value` and `model` point to different objects; this screen reads through
    // both.
    val modelState = remember { mutableStateOf(model) }
    // The selection is changed only by assigning the value returned from its update methods, and
    // that reassignment is what triggers recomposition of the grid and the button.
    var selectionState by remember { mutableStateOf(MBTISelectionState()) }
    var showConfirm by remember { mutableStateOf(false) }
    val context = LocalContext.current
    var navigateToStore by remember { mutableStateOf(false) }
    var showApplied by remember { mutableStateOf(false) }

    // Keyed on `Unit`, this runs once when the screen enters composition and not on recomposition;
    // the server's MBTI is merged into whatever selection exists when the callback fires.
    LaunchedEffect(Unit) {
        model.loadMyMbti { mbti ->
            selectionState = selectionState.updateFromServerMbti(mbti)
        }
    }


    // The `Box` stacks the content column and the action sheets, so any visible sheet draws over
    // the grid.
    Box {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Popping is guarded by `previousBackStackEntry`, so on a start destination the back
            // tap does nothing instead of popping the last entry.
            TopBackTitleView(
                onClick = { if (navController.previousBackStackEntry != null) navController.popBackStack() },
                title = "MBTI 이성 소개받기"
            )
            // Header
            Spacer(modifier = Modifier.height(14.dp))
            CustomText_Me_f20s(modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
                text = "성향에 가까운 MBTI 유형을 선택해 주세요.\n" + "나와 잘 맞는 유형의 이성을 추천해 드립니다.",
                fontSize = 14,
                fontWeight = FontWeight.W400,
                color = Color(0xFF526569)
            )
            Spacer(modifier = Modifier.height(22.dp))

            // The grid holds the MBTI items followed by a single footer item containing the submit
            // button.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The selection is reassigned first, so myMbti receives the updated
                // selectedMbti rather than the previous one.
                items(selectionState.mbtiItems) { item ->
                    MbtiSelectItemView(item = item, onClick = {
                        selectionState = selectionState.updateSelection(item)
                        model.myMbti = selectionState.selectedMbti
                    })
                }
                // A span of 2 matches `GridCells.Fixed(2)`, so the footer takes a full row under
                // the items.
                item(span = { GridItemSpan(2) }) {
                    Column {
                    Spacer(modifier = Modifier.height(39.dp))
                    // This is recomputed on every recomposition from the current selection, so the
                    // button follows each tap without separate state.
                    val isEnabled = selectionState.isAllSelected()
                    Button(
                        onClick = { showConfirm = true },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(46.dp)
                            .padding(horizontal = 6.dp),
                        enabled = isEnabled,
                        shape = RoundedCornerShape(40),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = color_77D6F5,
                            disabledContainerColor = color_E9EBEE
                        )
                    ) {
                        // The label colour repeats the enabled check so the text turns grey
                        // exactly when the button container switches to `color_E9EBEE`.
                        CustomText_Me_f20s(
                            text = "MBTI 이성 소개받기",
                            fontSize = 16,
                            fontWeight = FontWeight.W500,
                            color = if (selectionState.isAllSelected()) Color.White else Color(0xFFB2BCBD)
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }
        }

        if (showConfirm) {
            // `onConfirm` hides the sheet before calling `register`, so the sheet does not stay on
            // screen while the request runs. `register` receives the selection as it stands at tap
            // time.
            CommonActionSheet(
                title = "알림",
                message = "나에게 맞는 MBTI 이성 두 명이 소개되며, 하트 25개가 소모됩니다.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                onConfirm = {
                    showConfirm = false
                    modelState.value.register(selectionState.selectedMbti) {
                        // This runs inside the callback given to `register`, so the event is
                        // logged only when `register` invokes that callback.
                        EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.mbti_reg, context)
                        // `onBack` is optional; if it is null, the screen stays put after
                        // `moreOnlineCard` completes.
                        modelState.value.moreOnlineCard { onBack?.invoke() }
                    }
                },
                onCancel = {
                    showConfirm = false
                }
            )
        }

        // `showNeedHeart` is a plain property on the model, not a `State` like
        // `showNotEnoughHeart`. Both buttons clear it, and confirm also opens the `store` route.
        if (modelState.value.showNeedHeart) {
            CommonActionSheet(
                title = "알림",
                message = "보유한 하트가 부족합니다. 하트를 충전하시겠습니까?",
                confirmButtonText = "충전소 이동",
                cancelButtonText="취소",
                cancelButtonType = 2,
                onConfirm = {
                    modelState.value.showNeedHeart = false; navController.navigate("store")
                },
                onCancel = { modelState.value.showNeedHeart = false }
            )
        }

        // This is a second insufficient-heart sheet. It is read through `model` and driven by its
        // `showNotEnoughHeart` state holder, with the same store navigation on confirm.
        if (model.showNotEnoughHeart.value) {
            CommonActionSheet(
                title = "알림",
                message = "보유한 하트가 부족합니다. 충전하시겠습니까?",
                confirmButtonText = "충전소 이동",
                cancelButtonText="취소",
                cancelButtonType=2,
                onConfirm = { model.showNotEnoughHeart.value = false; navController.navigate("store") },
                onCancel = { model.showNotEnoughHeart.value = false }
            )
        }

        if(navigateToStore) {
            // The flag is cleared before navigating so the next recomposition does not call
            // `navigate` again.
            navigateToStore = false
            navController.navigate("store")
        }


        // The message is read during composition from `defaultAlertMessage`, so the sheet shows
        // whatever text the model holds when the flag is true.
        if (modelState.value.showDefaultAlert.value) {
            val message = modelState.value.defaultAlertMessage.value
            CommonActionSheet(
                title = "알림",
                message = message,
                confirmButtonText = "확인",
                cancelButtonType=1,
                onConfirm = { modelState.value.showDefaultAlert.value = false }
            )
        }

        // This is a one-button notice; confirming only clears `showApplied`.
        if (showApplied) {
            CommonActionSheet(
                title = "알림",
                message = "신청하였습니다.",
                confirmButtonText = "확인",
                cancelButtonType=1,
                onConfirm = { showApplied = false }
            )
        }

        // `cancelButtonType = 1` with no `onCancel` gives a single-button sheet, and confirming
        // only clears `showCommonAlert`.
        if (modelState.value.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = modelState.value.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType=1,
                onConfirm = { modelState.value.showCommonAlert = false }
            )
        }

        // Confirming only clears `showDismissAlert`; no navigation happens here.
        if (modelState.value.showDismissAlert) {
            CommonActionSheet(
                title = "알림",
                message = modelState.value.showDismissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType=1,
                onConfirm = { modelState.value.showDismissAlert = false }
            )
        }

    }

}
