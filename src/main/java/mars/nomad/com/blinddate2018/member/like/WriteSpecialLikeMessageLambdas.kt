/*
 * Defines the cancel and send button bodies for the special-like message screen as RowScope
 * composable lambdas, each drawing one size-14, medium-weight label through CustomText_Me_f20s.
 */
package mars.nomad.com.blinddate2018.member.like

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/** 특별 좋아요 메시지 작성 화면의 취소/전송 버튼 내용. */

internal val writeSpecialCancelButton: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "취소", fontSize = 14, fontWeight = FontWeight.Medium, color = Color(0xFF77D6F5))
}

/**
 * Differs from the cancel label only in its text and its white colour, so the two buttons share
 * size and weight.
 */
internal val writeSpecialSendButton: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "전송", fontSize = 14, fontWeight = FontWeight.Medium, color = Color.White)
}
