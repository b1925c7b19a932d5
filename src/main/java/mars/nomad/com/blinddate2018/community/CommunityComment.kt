/*
 * Renders one community comment as a gray rounded card with optional badges, an author line,
 * content text from the view model and an overflow menu. Each of the six menu items passes the
 * comment to its own view model prepare method, closes the menu and shows a short toast with the
 * item's label. The only state kept here is whether the menu is open. The top-level label lambdas
 * at the end supply the icon and the menu item text.
 */
package mars.nomad.com.blinddate2018.community

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.api.model.community.Comment
import mars.nomad.com.blinddate2018.model.community.CommunityPostModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon

@Composable
fun CommunityComment(
    comment: Comment,
    viewModel: CommunityPostModel
) {
    // Each comment card remembers its own menu flag, so opening one card's menu leaves the others
    // closed; being plain remember, it survives recomposition but not recreation of the activity.
    val isShowMenu = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // One value serves as the outer margin, the corner radius and the gaps between items in the
    // author line.
    val spacing = 8.dp

    // Modifier order matters here: the first 8dp padding comes before the background, so it acts
    // as a margin outside the gray shape, while the 16dp padding after it insets the content
    // inside the shape.
    Row(
        modifier = Modifier
            .padding(spacing)
            .background(Color.Gray, RoundedCornerShape(spacing))
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only a positive reply_id shows the reply badge; zero or a negative value shows nothing.
        // The fixed 70dp width keeps the badge's width constant whatever its text measures.
        if (comment.reply_id > 0) {
            CustomText(
                modifier = Modifier.width(70.dp),
                text = "대댓글",
                fontSize = 14
            )
        }

        if (comment.isNew()) {
            CustomText(text = "새글", fontSize = 14)
        }

        // Weight 1f gives this column whatever width the badges and the menu box leave, which
        // keeps the menu button at the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Any gender value other than exactly "F", null included, gets the male label.
                Text(
                    text = if (comment.gender == "F") {
                        "여자"
                    } else {
                        "남자"
                    }
                )
                Spacer(modifier = Modifier.width(spacing))
                // A null nickname shows as empty text, not the word "null".
                Text(text = comment.nickname ?: "")

                // The extra badge appears only for user_type 3.
                if (comment.user_type == 3) {
                    Spacer(modifier = Modifier.width(spacing))
                    CustomText(text = "블데커플", fontSize = 14)
                }
                if (comment.isHot()) {
                    Spacer(modifier = Modifier.width(spacing))
                    CustomText(text = "인기글", fontSize = 14)
                }
                // Weighted spacer takes up the leftover width of the author row after the name and
                // badges.
                Spacer(modifier = Modifier.weight(1f))
            }

            // The shown text is whatever convertContent returns for this comment, not a raw field
            // of Comment.
            Text(viewModel.convertContent(comment))
        }
        // Wrapping the button and the menu in one Box anchors the dropdown to the button's
        // position.
        Box(contentAlignment = Alignment.TopStart) {
            IconButton(
                onClick = { isShowMenu.value = true },
                content = commentMenuIcon
            )

            // The menu's visibility follows the remembered flag; tapping outside or pressing back
            // clears it through onDismissRequest.
            DropdownMenu(
                expanded = isShowMenu.value,
                onDismissRequest = { isShowMenu.value = false },
            ) {
                // Every item follows the same order: the view model call runs first, then the menu
                // closes, then the toast confirms the action.
                DropdownMenuItem(
                    text = profileExchangeText,
                    onClick = {
                        viewModel.prepareProfileExchange(comment)
                        isShowMenu.value = false
                        Toast.makeText(context, "프로필 교환 신청", Toast.LENGTH_SHORT).show()
                    }
                )
                DropdownMenuItem(
                    text = replyText,
                    onClick = {
                        viewModel.prepareReply(comment)
                        isShowMenu.value = false
                        Toast.makeText(context, "대댓글 쓰기", Toast.LENGTH_SHORT).show()
                    }
                )
                DropdownMenuItem(
                    text = commentLikeText,
                    onClick = {
                        viewModel.prepareThumbupReply(comment)
                        isShowMenu.value = false
                        Toast.makeText(context, "댓글 좋아요", Toast.LENGTH_SHORT).show()
                    }
                )
                DropdownMenuItem(
                    text = reportText,
                    onClick = {
                        viewModel.prepareCommentReport(comment)
                        isShowMenu.value = false
                        Toast.makeText(context, "신고하기", Toast.LENGTH_SHORT).show()
                    }
                )
                DropdownMenuItem(
                    text = commentBlockText,
                    onClick = {
                        viewModel.prepareCommentBan(comment)
                        isShowMenu.value = false
                        Toast.makeText(context, "댓글 차단", Toast.LENGTH_SHORT).show()
                    }
                )
                DropdownMenuItem(
                    text = commentAuthorBlockText,
                    onClick = {
                        viewModel.prepareBanUserByComment(comment)
                        isShowMenu.value = false
                        Toast.makeText(context, "댓글 작성자 차단", Toast.LENGTH_SHORT).show()
                    }
                )
            }
        }
    }
}

/**
 * Color.Unspecified turns off tinting, so the icon keeps its own colors; "메뉴" is the content
 * description read by accessibility services.
 */
val commentMenuIcon: @Composable () -> Unit = { Icon(Icons.Default.MoreVert,"메뉴", tint = Color.Unspecified) }
/**
 * Defined once at top level, so the menu reuses these same lambda instances on every
 * recomposition; each label matches its item's toast text.
 */
val profileExchangeText: @Composable () -> Unit = { CustomText(text = "프로필 교환 신청", fontSize = 14)}
val replyText: @Composable () -> Unit = { CustomText(text = "대댓글 쓰기", fontSize = 14)}
val commentLikeText: @Composable () -> Unit = { CustomText(text = "댓글 좋아요", fontSize = 14)}
val reportText: @Composable () -> Unit = { CustomText(text = "신고하기", fontSize = 14)}
val commentBlockText: @Composable () -> Unit = { CustomText(text = "댓글 차단", fontSize = 14)}
val commentAuthorBlockText: @Composable () -> Unit = { CustomText(text = "댓글 작성자 차단", fontSize = 14)}
