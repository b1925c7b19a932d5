package mars.nomad.com.blinddate2018.main

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A small spinning ring shown in place of a button's label while its request runs: borderSize is
 * the ring's stroke width, loaderColor its colour.
 */
@Composable
fun Loader(borderSize: Dp, loaderColor: Color) {
    CircularProgressIndicator(color = loaderColor, strokeWidth = borderSize)
}
