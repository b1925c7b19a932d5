/*
 * Wraps the circle_x drawable in a composable () -> Unit function object for use in an icon slot.
 * The icon is sized square to xImageWidth dp, keeps its own colors and has no accessibility label.
 */
package mars.nomad.com.blinddate2018.login

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R

/**
 * No clipping is applied, so the drawable keeps its own shape. For example, 12f gives a 12 dp
 * square.
 */
class PlaceholderTextFieldIcon(private val xImageWidth:Float):@Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.circle_x),
            tint = Color.Unspecified,
            contentDescription = null,
            modifier =
            Modifier
                .size(xImageWidth.dp)
        )
    }
}
