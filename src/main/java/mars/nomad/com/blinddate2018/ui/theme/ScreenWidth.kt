package mars.nomad.com.blinddate2018.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The screen's width in dp, for sizes computed from it (e.g. 360 on a 360dp wide phone).
 */
@Composable
fun screenWidth(): Int = LocalConfiguration.current.screenWidthDp
