/*
 * Holds top-level composable lambdas that are passed as content slots. lambda1 emits a 26dp spacer
 * as a lazy list item. Each of the others emits one CustomText_Me_f20s label at font size 14
 * inside a RowScope, so they only fit where a Row-style content lambda is expected. Each is a val,
 * so one lambda instance exists per property and every caller reuses it.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

// Shared composable contents of the best-shot list: a spacer item and the button labels.
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(26.dp))
}

/**
 * Leaves fontWeight unset and uses white text, while lambda3 and lambda4 share colour 0xFF293739.
 */
internal val lambda2: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "신청하기", fontSize = 14, color = Color.White)
}

internal val lambda3: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "결과보기", fontSize = 14, color = Color(0xFF293739))
}

internal val lambda4: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "히스토리", fontSize = 14, color = Color(0xFF293739))
}

/**
 * From here the labels come in two identical runs of four, lambda5 to lambda8 and lambda9 to
 * lambda12, all at weight W500.
 */
internal val lambda5: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "프로필 조회", fontSize = 14, fontWeight = FontWeight.W500, color =
        Color.White)
}

internal val lambda6: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "다음", fontSize = 14, fontWeight = FontWeight.W500, color = Color(0xFF526569))
}

/**
 * Same text as lambda5, but in colour 0xFFC5C8CE instead of white.
 */
internal val lambda7: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "프로필 조회", fontSize = 14, fontWeight = FontWeight.W500, color = Color(0xFFC5C8CE))
}

internal val lambda8: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "건너뛰기", fontSize = 14, fontWeight = FontWeight.W500, color = Color(0xFF526569))
}

/**
 * Identical to lambda5, so editing one run leaves the other unchanged.
 */
internal val lambda9: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "프로필 조회", fontSize = 14, fontWeight = FontWeight.W500, color =
        Color.White)
}

internal val lambda10: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "다음", fontSize = 14, fontWeight = FontWeight.W500, color = Color(0xFF526569))
}

internal val lambda11: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "프로필 조회", fontSize = 14, fontWeight = FontWeight.W500, color =
        Color(0xFFC5C8CE))
}

internal val lambda12: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(text = "건너뛰기", fontSize = 14, fontWeight = FontWeight.W500, color =
        Color(0xFF526569))
}
