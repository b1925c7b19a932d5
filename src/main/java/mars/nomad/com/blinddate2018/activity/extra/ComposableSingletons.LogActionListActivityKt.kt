/*
 * Holds two shared button-label composables that both draw text at size 14 in medium weight: one
 * draws the cancel label in the light-blue accent and the other draws the delete label in white.
 */
package mars.nomad.com.blinddate2018.activity.extra

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * Each lambda is built once and kept as a field, so callers reuse the same instance on every
 * recomposition. The RowScope receiver lets them drop straight into a button's content slot.
 */
object `ComposableSingletons$LogActionListActivityKt` {

    // Label of the outlined cancel button
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        CustomText(
            text = "취소",
            fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color(0xFF77D6F5)
        )
    }

    // Label of the filled delete button
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        CustomText(
            text = "삭제",
            fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color.White
        )
    }
}
