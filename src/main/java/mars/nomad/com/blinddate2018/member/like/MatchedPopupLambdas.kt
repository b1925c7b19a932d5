package mars.nomad.com.blinddate2018.member.like

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** 매칭 팝업의 확인 버튼 내용. */

internal val matchedConfirmButton: @Composable RowScope.() -> Unit = {
    Text(
        text = "확인",
        color = Color(0xFF526569),
        fontSize = 16.sp,
        lineHeight = 20.sp,
    )
}
