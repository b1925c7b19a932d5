/*
 * Draws the circle_x drawable as a square icon whose side length and corner rounding come from the
 * two constructor values, read as dp. As a composable () -> Unit function object, it can be passed
 * directly into an icon slot such as a trailing icon.
 */
package mars.nomad.com.blinddate2018.login

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R

/**
 * Both values are Floats converted with .dp at draw time. For example, xImageWidth 12f and
 * cornerRadius 6f give a 12 dp icon clipped to a circle.
 */
class PlaceholderSecureFieldIcon(private val xImageWidth:Float, private val cornerRadius: Float): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Tint Unspecified keeps the drawable's own colors, and the null description marks the
        // icon as decorative for accessibility services.
        Icon(
            painter = painterResource(id = R.drawable.circle_x),
            tint = Color.Unspecified,
            contentDescription = null,
            modifier =
            Modifier
                .size(xImageWidth.dp)
                .clip(
                    RoundedCornerShape(
                        cornerRadius.dp
                    )
                )
        )
    }
}
