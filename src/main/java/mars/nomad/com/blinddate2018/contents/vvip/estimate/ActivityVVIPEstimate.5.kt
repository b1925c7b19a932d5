package mars.nomad.com.blinddate2018.contents.vvip.estimate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mars.nomad.com.blinddate2018.ui.theme.Color_293739
import mars.nomad.com.blinddate2018.ui.theme.Color_526569
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/**
 * First popup step. The caller owns both selection flags and the enabled state of "다음". This
 * composable keeps no state of its own.
 */
@Composable
fun VVIPApplicationViewStep1(
    isSpicySelected: Boolean,
    isMildSelected: Boolean,
    isConfirmEnabled: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    updateSelection: (Boolean) -> Unit,
    updateMildSelection: (Boolean) -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        CustomText_Me_f20s(
            text = "코멘트 스타일 선택하기"
            , size = 20
            , fontWeight = FontWeight.W500
            , color = Color_293739
            , lineHeight = 20.0
            , letterSpacing = -0.2
        )
        Spacer(modifier = Modifier.height(16.dp))
        CustomText_Me_f20s(
            text = "프로필 평가 받으실 스타일을 선택해 주세요."
            , size = 14
            , fontWeight = FontWeight.W400
            , color = Color_526569
            , lineHeight = 20.0
            , letterSpacing = -0.14
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Each button reports its new state through its own updater, so the two flags are
        // independent here. Any rule that picking one style clears the other has to live in the
        // caller.
        PopupSelectableButton(text = "매운맛🌶️", isSelected = isSpicySelected) { updateSelection(it) }

        Spacer(modifier = Modifier.height(16.dp))
        PopupSelectableButton(text = "순한맛🥛", isSelected = isMildSelected) { updateMildSelection(it) }

        Spacer(modifier = Modifier.height(24.dp))
        PopupButtonConfirmStateButton(
            isEnabled = isConfirmEnabled,
            confirmText = "다음",
            cancelText = "취소",
            onConfirm = onConfirm,
            onCancel = onCancel
        )
    }
}

/**
 * Confirming step. The caller decides through isEnabled whether "신청" can be pressed.
 */
@Composable
fun VVIPApplicationViewStep2(
    isEnabled: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = "VVIP 평가 신청하기",
            style = TextStyle(
                fontSize = 20.sp,
                color = Color(0xFF293739),
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The heart cost of 50 is display text only. Nothing here spends hearts, so this text has
        // to match whatever onConfirm charges.
        Text(
            text = "VVIP 이성 회원의 평가를 받으시겠습니까?\n평가를 신청하면 하트 50개가 소모됩니다.",
            style = TextStyle(
                fontSize = 14.sp,
                color = Color(0xFF526569),
            )
        )
        Spacer(modifier = Modifier.height(42.dp))
        PopupButtonConfirmStateButton(
            isEnabled = isEnabled,
            confirmText = "신청",
            cancelText = "취소",
            onConfirm = onConfirm,
            onCancel = onCancel
        )
    }
}
