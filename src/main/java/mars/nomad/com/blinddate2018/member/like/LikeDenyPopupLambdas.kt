/*
 * Defines the cancel and confirm button bodies for the like-deny popup as RowScope composable
 * lambdas, which fit a Row-based content slot such as a button's; each draws one size-16 label
 * through CustomText_Me_f20s.
 */
package mars.nomad.com.blinddate2018.member.like

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/** 좋아요 거절 팝업의 취소/확인 버튼 내용. */

internal val likeDenyCancelButton: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text = "취소",
        fontSize = 16,
        color = Color(0xFF526569),
    )
}

/**
 * Same size as the cancel label; only the text and colour differ between the two buttons.
 */
internal val likeDenyConfirmButton: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        text = "확인",
        fontSize = 16,
        color = Color(0xFF77D6F5),
    )
}
