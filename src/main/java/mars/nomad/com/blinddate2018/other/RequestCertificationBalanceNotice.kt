/*
 * Supplies a lazy-list item with two numbered Korean guidance lines: a recent bank balance
 * certificate showing the user's own name, or other asset proof excluding stocks and coins.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal val RequestCertificationBalanceNotice: @Composable LazyItemScope.() -> Unit = {
    CustomText(
        text = "① 은행 잔고/잔액 증명서 (본인 성함이 표시된 최근 일자)\n" +
                "② 기타 그 외 자산을 인증할 수 있는 서류(주식, 코인 제외)",
        fontSize = 14,
        fontWeight = FontWeight.W300,
        color = Color(0xFF293739),
        lineHeight = 20.0
    )
}
