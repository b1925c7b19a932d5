package mars.nomad.com.blinddate2018.card

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 25dp of empty space below the last card-list section.
 */
@Composable
fun SpacerHeight25() {
    Spacer(Modifier.height(25.dp))
}
