/*
 * Groups a color, its container color and the content colors drawn on each.
 */
package mars.nomad.com.blinddate2018.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)
