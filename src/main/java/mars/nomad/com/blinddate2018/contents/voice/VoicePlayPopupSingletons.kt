/*
 * Supplies the text label for a close button in the voice playback popup, as a top-level
 * composable lambda that a caller passes into a RowScope content slot.
 */
package mars.nomad.com.blinddate2018.contents.voice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me

/**
 * Held as a val rather than a function, so the same lambda instance can be handed straight to any
 * RowScope slot without being recreated.
 */
internal val closeButtonContent: @Composable RowScope.() -> Unit = @Composable {
    CustomText_Me(
        text = "닫기",
        fontSize = 14,
        color = Color.White, 
        textAlign = TextAlign.Center
    )
}
