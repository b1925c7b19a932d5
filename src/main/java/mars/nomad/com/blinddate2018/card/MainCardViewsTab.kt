package mars.nomad.com.blinddate2018.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/************************* 아래는 MainCardViewsTab **********************/

// 리스트 cell 사이에 들어가는 높이값
val cellDefaultSpace: LazyListScope.() -> Unit = {
    item { Spacer(Modifier.height(12.dp)) }
}

// 리스트 상단에 들어가는 높이값
val topDefaultSpace: LazyListScope.() -> Unit = {
    item { Spacer(Modifier.height(20.dp)) }
}

/**
 * The RowScope receiver means this "more" label can only be placed inside a Row, usually at a
 * header's trailing end.
 */
val PageArrow: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        fontSize = 12,
        fontWeight = FontWeight.Medium,
        color = Color(0xFF526569),
        text = "더보기"
    )
}
