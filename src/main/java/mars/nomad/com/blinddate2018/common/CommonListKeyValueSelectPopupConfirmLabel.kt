/*
 * Renders the popup's confirm button label as white medium-weight text at size 14, using a fixed
 * default label when confirmButtonString is null.
 */
package mars.nomad.com.blinddate2018.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import mars.nomad.com.blinddate2018.ui.theme.CustomText

private class CommonListKeyValueSelectPopupConfirmLabel(
    private val confirmButtonString: String?,
) {
    @Composable
    operator fun invoke(p1: RowScope) {
        CustomText(text = confirmButtonString ?: "확인", fontSize = 14, fontWeight = FontWeight.Medium, color = Color.White)
    }
}
