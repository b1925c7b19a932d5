/*
 * Supplies the text labels for the buttons of the voice question recording popup, each as a
 * top-level composable lambda with a RowScope receiver. Callers pass these values directly into a
 * Row-based content slot, so they can only be invoked inside a RowScope. The labels share font
 * size 14 and differ only in text, weight, colour and spacing.
 */
package mars.nomad.com.blinddate2018.contents.voice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me

/**
 * All of these labels render only text, with no click handling, so the enclosing button supplies
 * behaviour.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = @Composable {
    CustomText_Me(
        text = "취소", 
        fontSize = 14,
        fontWeight = FontWeight.Medium,
        color = Color(0xFF77D6F5)
    )
}

internal val recordButtonContent: @Composable RowScope.() -> Unit = @Composable {
    CustomText_Me(
        text = "녹음하기", 
        fontSize = 14,
        fontWeight = FontWeight.Medium,
        color = Color.White
    )
}

/**
 * Shows the same text as cancelButtonContent but uses the default weight plus explicit letter
 * spacing and line height, so editing one cancel label leaves the other unchanged.
 */
internal val cancelRecordingButtonContent: @Composable RowScope.() -> Unit = @Composable {
    CustomText_Me(
        text = "취소",
        fontSize = 14,
        color = Color(0xFF77D6F5), 
        letterSpacing = -0.14,
        lineHeight = 20.0
    )
}

internal val reRecordButtonContent: @Composable RowScope.() -> Unit = @Composable {
    CustomText_Me(
        text = "다시 녹음하기",
        fontSize = 14,
        fontWeight = FontWeight.Medium,
        color = Color(0xFF77D6F5),
        letterSpacing = -0.14,
        lineHeight = 20.0
    )
}

/**
 * Uses white text like recordButtonContent, while the cancel and re-record labels share the
 * 0xFF77D6F5 colour.
 */
internal val sendQuestionButtonContent: @Composable RowScope.() -> Unit = @Composable {
    CustomText_Me(
        text = "질문 보내기", 
        fontSize = 14,
        fontWeight = FontWeight.Medium,
        color = Color.White,
        letterSpacing = -0.14,
        lineHeight = 20.0
    )
}
