package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Same as updateButtonText. The RowScope receiver fits Material3 Button's content slot.
 */
val writeButtonText: @Composable RowScope.() -> Unit = {Text(
    text = "작성",
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
)

}
