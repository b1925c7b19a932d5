/*
 * Renders one community post as a clickable list row, and separately turns ISO timestamps into
 * short display strings. CommunityPostRow reads everything from the Post and the logged-in user
 * id. It lays out an unread-dot slot, a writer avatar, a title line that switches to deleted-post
 * text, and a stats line with views, likes, replies and date. A thumbnail or same-size placeholder
 * follows, then a divider. formatDate is a standalone helper: the row itself formats its date
 * through DateUtil rather than calling it.
 */
package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage2
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_161E20
import mars.nomad.com.blinddate2018.ui.theme.color_5E6769
import mars.nomad.com.blinddate2018.ui.theme.color_969A9B
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Holds no state of its own, so each recomposition redraws purely from the post and whatever
 * UserUtil returns for the current login.
 */
@Composable
fun CommunityPostRow(
    post: Post,
    onClick: () -> Unit
) {
    // The click modifier sits on the outermost column, so taps anywhere in the row trigger
    // onClick, including the top and bottom padding and the divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable {
                // onClick takes no arguments, so the caller must capture which post was tapped
                // when building the lambda.
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Together with the 17dp spacer after the content row, this gives the row equal
                // top and bottom padding.
                Spacer(modifier = Modifier.height(17.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(8.dp))
                    // When the post is not new, a 4dp spacer takes the dot's width so avatars and
                    // titles line up across read and unread rows. The left inset is then always 8
                    // + 4 + 8 = 20dp, matching the 20dp right spacer.
                    if (post.isNew()) {
                        AsyncImage(
                            modifier = Modifier.size(4.dp),
                            model = R.drawable.post_icon_unread_dot,
                            contentDescription = null
                        )
                    } else {
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // The admin check comes before the gender check, so an admin post shows the
                    // app icon whatever its gender field says.
                    if (post.isAdminPost()) {
                        Image(
                            modifier = Modifier.size(50.dp),
                            painter = painterResource(R.drawable.icon_72),
                            contentDescription = null
                        )
                    } else {
                        // Only the exact string "F" selects the female avatar; null, empty, "M" or
                        // a lowercase "f" all fall through to the male one.
                        if (post.gender == "F") {
                            AsyncImage(
                                modifier = Modifier.size(50.dp),
                                model = R.drawable.post_writer_female,
                                contentDescription = null
                            )
                        } else {
                            AsyncImage(
                                modifier = Modifier.size(50.dp),
                                model = R.drawable.post_writer_male,
                                contentDescription = null
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // The max height of 50dp caps the text block at the avatar's height. The two
                    // weighted spacers split any leftover height equally, which centres the title
                    // and stats lines vertically beside the avatar.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(max = 50.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.weight(1f))

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only a value of exactly 0 counts as a live post; any other number
                            // takes the deleted branch. A null title on a live post renders as an
                            // empty line.
                            if (post.post_deleted == 0) {
                                CustomText(
                                    Modifier.weight(1f),
                                    text = post.title ?: "",
                                    fontSize = 16,
                                    fontWeight = FontWeight.W500,
                                    color = color_161E20,
                                    maxLines = 1,
                                    lineHeight = 20.0
                                )
                            } else {
                                // A server-supplied deleted_title is preferred, and the fixed
                                // fallback text is used only when it is null. Both are shown in
                                // the lighter grey.
                                CustomText(
                                    Modifier.weight(1f),
                                    text = post.deleted_title ?: "삭제한 게시글입니다.",
                                    fontSize = 16,
                                    fontWeight = FontWeight.W500,
                                    color = color_969A9B,
                                    maxLines = 1,
                                    lineHeight = 20.0
                                )
                            }
                        }

                        Spacer(modifier = Modifier.weight(1f))

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 0.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The view icon is always drawn, but its number below shares the
                            // reply-count gate, so a hidden count leaves the icon and its 4dp gap
                            // with no figure.
                            AsyncImage(
                                model = R.drawable.post_icon_view,
                                modifier = Modifier.size(10.dp),
                                contentDescription = null
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // The decision depends on the logged-in user id passed in, so the same
                            // post can show or hide counts depending on who is viewing.
                            if (post.canShowReplyCount(UserUtil.getLoginUserId())) {
                                CustomText(
                                    text = "${post.count}",
                                    fontSize = 11,
                                    fontWeight = FontWeight.W400,
                                    letterSpacing = -0.1,
                                    color = color_5E6769,
                                    lineHeight = 16.0
                                )
                            }
                            Spacer(modifier = Modifier.width(14.dp))

                            AsyncImage(
                                model = R.drawable.post_icon_heart,
                                modifier = Modifier.size(10.dp),
                                contentDescription = null
                            )
                            Spacer(modifier = Modifier.width(4.dp))

                            // Unlike the view and reply counts, the like total is shown to every
                            // viewer without any check.
                            CustomText(
                                text = "${post.totalThumbup}",
                                fontSize = 11,
                                fontWeight = FontWeight.W400,
                                letterSpacing = -0.1,
                                color = color_5E6769,
                                lineHeight = 16.0
                            )

                            Spacer(modifier = Modifier.width(14.dp))

                            AsyncImage(
                                model = R.drawable.post_icon_reply,
                                modifier = Modifier.size(10.dp),
                                contentDescription = null
                            )
                            Spacer(modifier = Modifier.width(4.dp))

                            // This evaluates the same condition again with a second login-id
                            // lookup. Views and replies therefore appear or disappear together as
                            // long as both calls return the same id.
                            if (post.canShowReplyCount(UserUtil.getLoginUserId())) {
                                CustomText(
                                    text = "${post.post_reply_count}",
                                    fontSize = 11,
                                    fontWeight = FontWeight.W400,
                                    letterSpacing = -0.1,
                                    color = color_5E6769,
                                    lineHeight = 16.0
                                )
                            }
                            Spacer(modifier = Modifier.width(14.dp))
                            // The date comes from DateUtil's shared instance, not from formatDate
                            // in this file, so changing formatDate does not alter what the row
                            // shows.
                            CustomText(
                                text = DateUtil.getShared().serverDateToTodayOrSimpleDate(post.createdAt),
                                fontSize = 11,
                                fontWeight = FontWeight.W400,
                                letterSpacing = -0.11,
                                color = color_5E6769,
                                lineHeight = 16.0
                            )
                        }
                    }

                    Spacer(modifier = Modifier.width(10.dp))

                    // Thumbnail only for live posts that carry an image
                    if (post.post_deleted == 0 && !post.img.isNullOrEmpty()) {
                        // The image address is plain string concatenation; an img of "a.jpg"
                        // becomes SERVER_BOARD_URL + "/images/a.jpg". The background is applied
                        // before clipping, so the default colour fills the rounded 8dp square
                        // behind the image.
                        FallbackAsyncImage2(
                            Modifier
                                .size(50.dp)
                                .background(default_image_color, RoundedCornerShape(8.dp))
                                .clip(RoundedCornerShape(8.dp)),
                            CommonConstant.SERVER_BOARD_URL + "/images/" + post.img,
                            null,
                            ContentScale.Crop
                        )
                    } else {
                        // A 50dp placeholder of the thumbnail's size keeps the text column the
                        // same width, so titles and stats line up across rows with and without
                        // images.
                        Spacer(
                            modifier = Modifier
                                .width(50.dp)
                                .height(50.dp)
                        )
                    }

                    Spacer(modifier = Modifier.width(20.dp))
                }
            }

        }

        Spacer(modifier = Modifier.height(17.dp))

        // The divider spans the full width below the bottom padding and separates this row from
        // the next.
        Divider(color = Color(0xFFF2F2F2))
    }

}

// Formats an ISO timestamp as "HH:mm" when it falls on today, otherwise as "yy-MM-dd".
fun formatDate(input: String?): String {
    // A null, empty or whitespace-only input returns an empty string before any parsing is
    // attempted.
    if(input == null || input.isBlank()){
        return ""
    }
    // Any exception from parsing is caught and turned into an empty string. For example, input
    // without the millisecond part does not match the pattern and yields "" rather than crashing
    // the caller.
    return try {
        // The quoted 'Z' is matched as a literal character, not read as a zone, so the parser's
        // time zone is set to UTC explicitly. A new formatter is built on each call, so no
        // SimpleDateFormat instance is shared between threads.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        format.timeZone = TimeZone.getTimeZone("UTC")
        // The parsed Date is an absolute instant; the UTC setting on the line above only affects
        // how the text is read.
        val date: Date = format.parse(input)

        // Calendar.getInstance uses the device's default time zone, so the "is it today" test
        // below is made in local time, not in UTC.
        val createdCalendar = Calendar.getInstance()
        createdCalendar.time= date

        // "Today" is taken at call time, so the same input can format differently after local
        // midnight.
        val today = Calendar.getInstance()

        // Neither output formatter has a zone set, so both render in the device zone. For example,
        // 23:30 UTC shows as 08:30 on a device at UTC+9, and on that device it counts as the next
        // local day.
        val hourMinuteFormat = SimpleDateFormat("HH:mm")
        val dateFormat = SimpleDateFormat("yy-MM-dd")

        // Both year and day-of-year must match. Checking the year matters because the same day
        // number recurs every year; a timestamp later today also counts as today.
        if (createdCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
            && createdCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            hourMinuteFormat.format(date)
        } else {
            // Anything not on today's local date, past or future, gets a two-digit-year date with
            // dashes.
            dateFormat.format(date)
        }
    } catch (e: Exception) {
        ""
    }
}
