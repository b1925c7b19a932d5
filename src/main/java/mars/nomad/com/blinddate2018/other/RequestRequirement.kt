package mars.nomad.com.blinddate2018.other

import androidx.compose.runtime.Composable

/**
 * One requirement line of a certification request: the check icon followed by the text.
 */
@Composable
internal fun RequestRequirement(text: String) = LeftImageDescText(text = text)
