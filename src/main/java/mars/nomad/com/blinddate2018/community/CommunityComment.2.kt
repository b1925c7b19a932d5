package mars.nomad.com.blinddate2018.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * Color.Unspecified turns off tinting, so the icon keeps its own vector colors instead of
 * LocalContentColor.
 */
val commentMenuIcon: @Composable () -> Unit = { Icon(Icons.Default.MoreVert,"메뉴", tint = Color.Unspecified) }
/**
 * All menu labels below use font size 14; change them together to keep the menu uniform.
 */
val profileExchangeText: @Composable () -> Unit = { CustomText(text = "프로필 교환 신청", fontSize = 14)}
val replyText: @Composable () -> Unit = { CustomText(text = "대댓글 쓰기", fontSize = 14)}
val commentLikeText: @Composable () -> Unit = { CustomText(text = "댓글 좋아요", fontSize = 14)}
val reportText: @Composable () -> Unit = { CustomText(text = "신고하기", fontSize = 14)}
val commentBlockText: @Composable () -> Unit = { CustomText(text = "댓글 차단", fontSize = 14)}
val commentAuthorBlockText: @Composable () -> Unit = { CustomText(text = "댓글 작성자 차단", fontSize = 14)}
