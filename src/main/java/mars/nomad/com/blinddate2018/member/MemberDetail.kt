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
    val model = remember(targetUserId) {
        UserFullInformationModel(targetUserId, UserUtil.getUserId(), flagOne, flagTwo, flagThree)
    }
    model.currentContext = context

    // A toast shows once per raise of the flag; it is cleared right after.
    LaunchedEffect(model.showToast) {
        if (model.showToast) {
            Toast.makeText(context, model.showToastMessage, Toast.LENGTH_SHORT).show()
            model.showToast = false
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            TopBackTitleView(onClick = onBack, title = model.targetName ?: "")
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                MemberDetailInformation(
                    viewModel = model,
                    isNotUser = model.hideBottomButton,
                    exitPopAction = onBack,
                    navController = navController
                )
            }
        }

        if (model.showingLikeAlert) {
            CommonActionSheet(
                title = "좋아요",
                message = "좋아요를 보내시겠습니까?",
                confirmButtonText = "보내기",
                onConfirm = {
                    model.showingLikeAlert = false
                    model.doLikeApi()
                },
                onCancel = { model.showingLikeAlert = false }
            )
        }

        if (model.showingSpecialLikeConfirmationAlert) {
            CommonActionSheet(
                title = "프리미엄 좋아요 수락",
                message = "프리미엄 좋아요를 수락하시겠습니까?",
                confirmButtonText = "수락",
                onConfirm = {
                    model.showingSpecialLikeConfirmationAlert = false
                    model.doLikeApi()
                },
                onCancel = { model.showingSpecialLikeConfirmationAlert = false }
            )
        }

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
        if (model.showingSpecialLikeAlert) {
            CommonActionSheet(
                title = "프리미엄 좋아요",
                message = model.message_when_do_special_like,
                confirmButtonText = "메시지 작성",
                onConfirm = {
                    model.showingSpecialLikeAlert = false
                    model.showingSpecialLikeMessageSheet = true
                },
                onCancel = { model.showingSpecialLikeAlert = false }
            )
        }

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

        if (model.showLikeRejectAlert || model.showLikeHoldAlert) {
            LikeDenyPopup(isHold = model.showLikeHoldAlert, viewModel = model)
        }

        if (model.showProfileChangeConfirmDialgog) {
            CommonActionSheet(
                title = "프로필 교환 수락",
                message = "프로필 교환을 수락하시겠습니까?",
                confirmButtonText = "수락",
                onConfirm = {
                    model.showProfileChangeConfirmDialgog = false
                    model.doProfileExchangeAccept()
                },
                onCancel = { model.showProfileChangeConfirmDialgog = false }
            )
        }

        if (model.showProfileChangeDenyDialgog) {
            CommonActionSheet(
                title = "프로필 교환 거절",
                message = "프로필 교환을 거절하시겠습니까?",
                confirmButtonText = "거절",
                onConfirm = {
                    model.showProfileChangeDenyDialgog = false
                    model.doProfileExchangeDeny()
                },
                onCancel = { model.showProfileChangeDenyDialgog = false }
            )
        }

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

        if (model.showPhotoBuyConfirm) {
            CommonActionSheet(
                title = "사진 구매",
                message = model.showPhotoBuyConfirmMessage,
                confirmButtonText = "구매",
                onConfirm = {
                    model.showPhotoBuyConfirm = false
                    model.doBuyPhoto()
                },
                onCancel = { model.showPhotoBuyConfirm = false }
            )
        }

        if (model.showDatingStyleBuy) {
            CommonActionSheet(
                title = "연애 스타일",
                message = "하트를 사용하여 연애 스타일을 확인하시겠습니까?",
                confirmButtonText = "확인",
                onConfirm = {
                    model.showDatingStyleBuy = false
                    model.buyDatingStyle()
                },
                onCancel = { model.showDatingStyleBuy = false }
            )
        }

        if (model.showMyDatingStyleNone) {
            CommonActionSheet(
                title = "알림",
                message = "회원님의 연애 스타일을 먼저 작성해 주세요.",
                confirmButtonText = "작성하기",
                onConfirm = {
                    model.showMyDatingStyleNone = false
                    navController.navigate("mypage_edit_datingsytle")
                },
                onCancel = { model.showMyDatingStyleNone = false }
            )
        }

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
            navController.navigate("datingsytle/$targetUserId")
        }
        if (model.goDAtingStyleToEdit) {
            model.goDAtingStyleToEdit = false
            navController.navigate("mypage_edit_datingsytle")
        }
    }

    BackHandler { onBack() }
}
