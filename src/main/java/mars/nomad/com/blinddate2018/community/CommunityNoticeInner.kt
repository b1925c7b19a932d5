/*
 * Draws one tappable row: a short label whose text and colour come from isNotice, the post title,
 * an optional reply-count icon and number, and a right arrow. The title takes whatever width the
 * fixed-size pieces leave, so a long title is cut at one line while the arrow stays at the right
 * edge.
 */
package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_161E20
import mars.nomad.com.blinddate2018.ui.theme.color_5E6769
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_F65A5A
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * One line at the head of the feed: a notice (isNotice) or a hot post, as a label, the title on
 * one line and an arrow; a hot post also shows its reply count. A tap runs onClick.
 */
@Composable
fun CommunityNoticeInner(
    onClick: () -> Unit,
    post: Post,
    isNotice: Boolean
) {
    // clickable comes before padding, so the padded area also takes the tap and the whole row is
    // one target.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 12.dp)
    ) {
        CustomText(
            text = if (isNotice) "공지" else "인기",
            fontSize = 12,
            fontWeight = FontWeight.W600,
            color = if (isNotice) color_77D6F5 else color_F65A5A
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the title only the leftover width; without it a long title would
        // squeeze the count and arrow out of the row.
        CustomText(
            modifier = Modifier.weight(1f),
            text = post.title ?: "",
            fontSize = 14,
            fontWeight = FontWeight.W500,
            color = color_161E20,
            maxLines = 1
        )
        // The count appears only for hot posts, and only when canShowReplyCount, given the
        // logged-in user's id, allows it; notices never show one.
        if (!isNotice && post.canShowReplyCount(UserUtil.getLoginUserId())) {
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(id = R.drawable.hot_post_comment_count),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            // post_reply_count is printed through a string template as it stands, with no
            // formatting or cap.
            CustomText(
                text = "${post.post_reply_count}",
                fontSize = 12,
                color = color_5E6769
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            painter = painterResource(id = R.drawable.post_right_arrow),
            contentDescription = null
        )
    }
}
