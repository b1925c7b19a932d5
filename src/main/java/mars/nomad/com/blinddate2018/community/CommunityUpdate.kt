package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver matches Material3 Button's content slot. Keep this the same as
 * writeButtonText.
 */
val updateButtonText: @Composable RowScope.() -> Unit =
    {Text(
        text = "작성",
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )}
