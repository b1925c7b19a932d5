package mars.nomad.com.blinddate2018.common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import mars.nomad.com.blinddate2018.R

/**
 * The X drawn in the close button at the top-right corner of CommonListKeyValueSelectPopup.
 */
@Composable
internal fun CommonListKeyValueSelectPopupCloseIcon() {
    Image(
        painter = painterResource(R.drawable.profile_close_x),
        contentDescription = "Close"
    )
}
