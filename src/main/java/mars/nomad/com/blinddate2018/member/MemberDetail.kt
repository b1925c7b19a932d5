/*
 * Shows one member's profile page and the overlays its actions raise. A UserFullInformationModel
 * is built for the target member; MemberDetailInformation and the sheets below read its flags and
 * call its actions. Each ConfirmSheet gets its flag as a property reference. The other sheets
 * clear their own flags in their handlers. The navigation flags at the end are read and cleared
 * during composition. The overlays are later children of the Box, so they draw over the scrolling
 * content.
 */
package mars.nomad.com.blinddate2018.member

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.ConfirmSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.member.like.LikeDenyPopup
import mars.nomad.com.blinddate2018.member.like.WriteSpecialLikeMessage
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * One member's profile page: a back bar over the scrolling MemberDetailInformation, and the sheets
 * and popups that its buttons raise through the model's flags. The three flags go to the model as
 * hideBottomButton (no like bar), a received profile exchange, and estimate mode.
 */
@Composable
fun MemberDetail(
    targetUserId: String,
    flagOne: Boolean,
    flagTwo: Boolean,
    flagThree: Boolean,
    onBack: () -> Unit,
    navController: NavController
) {
    val context = LocalContext.current
    // The model is keyed on targetUserId alone, so flagOne to flagThree are read only when it is
    // created. If the same member is shown again with different flags, the existing model is kept.
    val model = remember(targetUserId) {
        UserFullInformationModel(targetUserId, UserUtil.getUserId(), flagOne, flagTwo, flagThree)
    }
    // This is set on every recomposition, so the model always holds the current composition's
    // context.
    model.currentContext = context

    // A toast shows once per raise of the flag; it is cleared right after.
    LaunchedEffect(model.showToast) {
        // The effect restarts whenever showToast changes. For example, false to true shows the
        // toast and sets the flag back to false. That restarts the effect with false, and the
        // check skips it, so the message appears once.
        if (model.showToast) {
            Toast.makeText(context, model.showToastMessage, Toast.LENGTH_SHORT).show()
            model.showToast = false
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // A null targetName gives an empty title.
            TopBackTitleView(onClick = onBack, title = model.targetName ?: "")
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // isNotUser uses the same model flag that hides the like bar.
                MemberDetailInformation(
                    viewModel = model,
                    isNotUser = model.hideBottomButton,
                    exitPopAction = onBack,
                    navController = navController
                )
            }
        }

        // This sheet and the premium-like acceptance sheet below both confirm with doLikeApi.
        ConfirmSheet(model::showingLikeAlert, "좋아요", "좋아요를 보내시겠습니까?", "보내기") { model.doLikeApi() }

        ConfirmSheet(model::showingSpecialLikeConfirmationAlert, "프리미엄 좋아요 수락", "프리미엄 좋아요를 수락하시겠습니까?", "수락") { model.doLikeApi() }

        // One sheet serves both cancel flags. Both handlers clear both flags, so the sheet cannot
        // stay open because of the flag that was not raised.
        if (model.showCancelLikeAlert || model.showCancelSpeicalLikeAlert) {
            CommonActionSheet(
                title = "좋아요 취소",
                message = "보낸 좋아요를 취소하시겠습니까?",
                confirmButtonText = "확인",
                onConfirm = {
                    model.showCancelLikeAlert = false
                    model.showCancelSpeicalLikeAlert = false
                    model.doLikeCancelApi()
                },
                onCancel = {
                    model.showCancelLikeAlert = false
                    model.showCancelSpeicalLikeAlert = false
                }
            )
        }

        // The premium like first shows what it costs, then the message card.
        ConfirmSheet(model::showingSpecialLikeAlert, "프리미엄 좋아요", model.message_when_do_special_like, "메시지 작성") { model.showingSpecialLikeMessageSheet = true }

        // This is the second step after the premium-like sheet. onSend clears the flag before
        // doSpeicalLike, so the card closes whatever the request does.
        if (model.showingSpecialLikeMessageSheet) {
            WriteSpecialLikeMessage(
                imageUrl = model.mainThumbImage,
                defaultText = model.targetName ?: "상대방",
                onSend = { message ->
                    model.showingSpecialLikeMessageSheet = false
                    model.doSpeicalLike(message)
                },
                onClose = { model.showingSpecialLikeMessageSheet = false }
            )
        }

        // If both flags are set, isHold is true and the hold version is shown.
        if (model.showLikeRejectAlert || model.showLikeHoldAlert) {
            LikeDenyPopup(isHold = model.showLikeHoldAlert, viewModel = model)
        }

        ConfirmSheet(model::showProfileChangeConfirmDialgog, "프로필 교환 수락", "프로필 교환을 수락하시겠습니까?", "수락") { model.doProfileExchangeAccept() }

        ConfirmSheet(model::showProfileChangeDenyDialgog, "프로필 교환 거절", "프로필 교환을 거절하시겠습니까?", "거절") { model.doProfileExchangeDeny() }

        // Both handlers only close the sheet; it is informational.
        if (model.showProfileExchangeInfo) {
            CommonActionSheet(
                title = "프로필 교환 신청",
                message = model.generateProfileExchangeInfo(),
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { model.showProfileExchangeInfo = false },
                onCancel = { model.showProfileExchangeInfo = false }
            )
        }

        ConfirmSheet(model::showPhotoBuyConfirm, "사진 구매", model.showPhotoBuyConfirmMessage, "구매") { model.doBuyPhoto() }

        ConfirmSheet(model::showDatingStyleBuy, "연애 스타일", "하트를 사용하여 연애 스타일을 확인하시겠습니까?", "확인") { model.buyDatingStyle() }

        // This is raised when the member has no dating style of their own yet. The confirm button
        // goes to the screen for writing one.
        ConfirmSheet(model::showMyDatingStyleNone, "알림", "회원님의 연애 스타일을 먼저 작성해 주세요.", "작성하기") { navController.navigate("mypage_edit_datingsytle") }

        // Two heart-shortage flags share this sheet, and both are cleared on either choice.
        if (model.showNeedHeart || model.showHeartNeed) {
            CommonActionSheet(
                title = "알림",
                message = "하트가 부족합니다. 충전소로 이동하시겠습니까?",
                confirmButtonText = "충전소 이동",
                onConfirm = {
                    model.showNeedHeart = false
                    model.showHeartNeed = false
                    navController.navigate("store")
                },
                onCancel = {
                    model.showNeedHeart = false
                    model.showHeartNeed = false
                }
            )
        }

        // A profile that could not be loaded, or a blocked member, leaves the page.
        if (model.showAlert || model.showDissmissAlert) {
            // When both flags are set, errorMessage is shown. Only onConfirm is given. It clears
            // both flags before onBack.
            CommonActionSheet(
                title = "알림",
                message = if (model.showAlert) model.errorMessage else model.showDissmissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = {
                    model.showAlert = false
                    model.showDissmissAlert = false
                    onBack()
                }
            )
        }

        if (model.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { model.showCommonAlert = false },
                onCancel = { model.showCommonAlert = false }
            )
        }

        // Navigation happens during composition, so each flag is cleared before navigating.
        if (model.goDatingStyle || model.completeBuyDatingStyle) {
            model.goDatingStyle = false
            model.completeBuyDatingStyle = false
            // Both flags lead to the same route with the viewed member's id, for example
            // "datingsytle/" followed by targetUserId.
            navController.navigate("datingsytle/$targetUserId")
        }
        if (model.goDAtingStyleToEdit) {
            model.goDAtingStyleToEdit = false
            // This route is the same editing screen that the showMyDatingStyleNone sheet opens.
            navController.navigate("mypage_edit_datingsytle")
        }
    }

    // The system back button takes the same onBack path as the top bar.
    BackHandler { onBack() }
}
