package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * With no size modifier, the image takes the drawable's own size. A null description leaves it
 * unlabeled for screen readers.
 */
val postMoreIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.post_show_top_more),
            contentDescription = null
        )
}
val commentHintText: @Composable () -> Unit = { CustomText(text = "댓글을 입력하세요.",color = Color(0xFFB2BCBD))}
/**
 * Fixed at 24.dp whatever the drawable's own size.
 */
val sendIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.post_icon_send),
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
}
