/*
 * Renders one community post as a Compose column inside a lazy list item: a writer row with
 * counters, then the post body, a banner, a reply total, a separator and, for two categories, a
 * notice box. An instance is built with the post model, a context, an optional category label and
 * two state holders owned by the caller, and is then called like a composable. Each composition
 * re-reads viewModel.post and viewModel.comments through null checks. The column writes back in
 * only two ways. It sets isShowMenu to true, and it calls the model's like or unlike method. The
 * caller must observe isShowMenu to open its menu, and the model's updates must trigger
 * recomposition for changes to appear.
 */
package mars.nomad.com.blinddate2018.community

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import mars.nomad.com.blinddate2018.activity.extra.ZoomableImageViewActivity
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage2
import mars.nomad.com.blinddate2018.model.community.CommunityPostModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_161E20
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_5E6769
import mars.nomad.com.blinddate2018.ui.theme.color_969A9B
import mars.nomad.com.blinddate2018.ui.theme.color_f2f2f2
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Holds the inputs for one post screen. isShowMenu and bannerPosition belong to the caller: this
 * class only reads bannerPosition and only raises isShowMenu, never clearing it. A null
 * categoryName drops the category label and its 16 dp gap.
 */
class CommunityShowPostItemContent(
    private val categoryName: String?,
    private val viewModel: CommunityPostModel,
    private val context: Context,
    private val isShowMenu: MutableState<Boolean>,
    private val bannerPosition: MutableIntState,
) {

    /**
     * Called with function syntax, for example content(this) from a lazy list item; the body never
     * reads the scope argument. Because every post field is read through null checks, a null post
     * still renders the divider, the deleted-post text, the banner and the grey separator.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) : Unit {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            // Top row holds the avatar, a middle column with the name and counters, and the menu
            // button. weight(1f) on the middle column takes the spare width, which pushes the
            // button to the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // No avatar is drawn while post is null. Admin posts get the app icon. For other
                // posts, gender "F" selects the female image, and any other value, including null,
                // selects the male one.
                if (viewModel.post != null) {
                    if (viewModel.post!!.isAdminPost()) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_72),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp)
                        )
                    } else {
                        Image(
                            painter = painterResource(id = if (viewModel.post?.gender == "F") R.drawable.post_writer_female else R.drawable.post_writer_male),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp)
                        )
                    }
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 12.dp)
                ) {

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (viewModel.post != null) {
                            if (viewModel.post!!.isAdminPost()) {
                                // Admin posts show a fixed label instead of the nickname. On other
                                // posts a null nickname renders as empty text.
                                CustomText_Me_f20s(
                                    text = "운영자",
                                    fontSize = 13,
                                    fontWeight = FontWeight.Normal,
                                    color = color_161E20,
                                    lineHeight = 20.0,
                                    letterSpacing = -0.13
                                )
                            } else {
                                CustomText_Me_f20s(
                                    text = viewModel.post?.nickname ?: "",
                                    fontSize = 13,
                                    fontWeight = FontWeight.Normal,
                                    color = color_161E20,
                                    lineHeight = 20.0,
                                    letterSpacing = -0.13
                                )
                            }
                        }
                        // The extra badge appears only when user_type is exactly 3. A null
                        // user_type or any other number skips both the badge and its 6 dp gap.
                        viewModel.post?.user_type?.let {
                            if (it == 3) {
                                Spacer(modifier = Modifier.width(6.dp))
                                CustomText_Me_f20s(
                                    text = "블데커플",
                                    fontSize = 12,
                                    fontWeight = FontWeight.W500,
                                    color = Color(0xFF10D3F5),
                                    lineHeight = 20.0
                                )
                            }


                        }
                    }

                    Spacer(modifier = Modifier.height(5.dp))

                    // Counters appear in a fixed order: date, views, likes, replies, then the hot
                    // badge. Each counter is a 10 dp icon, a 4 dp gap and a number, with 14 dp
                    // between groups.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The date is prefixed with a spaced middle dot. A null createdAt is
                        // passed to DateUtil as an empty string, so DateUtil decides what text
                        // appears in that case.
                        CustomText_Me_f20s(
                            text = " " + "·" + " " +
                                    DateUtil.getShared().serverDateToTodayOrSimpleDate(viewModel.post?.createdAt ?: ""),
                            fontSize = 12,
                            fontWeight = FontWeight.Normal,
                            color = color_969A9B,
                            lineHeight = 16.0,
                            letterSpacing = -0.12
                        )

                        Spacer(modifier = Modifier.width(14.dp))

                        Image(
                            painter = painterResource(id = R.drawable.post_icon_view),
                            contentDescription = null,
                            modifier = Modifier.size(10.dp)
                        )

                        Spacer(
                            modifier = Modifier.width(4.dp)
                        )

                        // The view number uses the same canShowReplyCount gate as the reply
                        // number, checked against the logged-in user id. When the gate fails, the
                        // eye icon and its 4 dp spacer still render, but no number follows them.
                        if (
                            viewModel.post != null &&
                            viewModel.post!!.canShowReplyCount(UserUtil.getLoginUserId())
                        ) {
                            // count is formatted with %s after an elvis fallback, so a null count
                            // shows "0".
                            CustomText_Me_f20s(
                                text = String.format("%s", viewModel.post?.count ?: 0),
                                fontSize = 12,
                                fontWeight = FontWeight.Normal,
                                color = color_969A9B,
                                lineHeight = 16.0,
                                letterSpacing = -0.12
                            )
                        }

                        Spacer(modifier = Modifier.width(14.dp))

                        Image(
                            painter = painterResource(id = R.drawable.post_icon_heart),
                            contentDescription = null,
                            modifier = Modifier.size(10.dp)
                        )

                        Spacer(
                            modifier = Modifier.width(4.dp)
                        )

                        // A null totalThumbup falls back to the literal "0".
                        CustomText_Me_f20s(
                            text = viewModel.post?.totalThumbup?.toString() ?: "0",
                            fontSize = 12,
                            fontWeight = FontWeight.Normal,
                            color = color_969A9B,
                            lineHeight = 16.0,
                            letterSpacing = -0.12
                        )

                        Spacer(modifier = Modifier.width(14.dp))

                        Image(
                            painter = painterResource(id = R.drawable.post_icon_reply),
                            contentDescription = null,
                            modifier = Modifier.size(10.dp)
                        )

                        Spacer(
                            modifier = Modifier.width(4.dp)
                        )

                        if (
                            viewModel.post != null &&
                            viewModel.post!!.canShowReplyCount(UserUtil.getLoginUserId())
                        ) {
                            // Shows the larger of the server reply_count and the size of the
                            // locally loaded comments list. For example, reply_count 3 with 5
                            // loaded comments shows 5, reply_count 7 with 5 shows 7, and a null
                            // reply_count with an empty list shows 0.
                            CustomText_Me_f20s(
                                text = (if ((viewModel.post?.reply_count ?: 0) < viewModel.comments.size)
                                    viewModel.comments.size
                                else
                                    viewModel.post?.reply_count ?: 0).toString(),
                                fontSize = 12,
                                fontWeight = FontWeight.Normal,
                                color = color_969A9B,
                                lineHeight = 16.0,
                                letterSpacing = -0.12
                            )
                        }

                        // The hot icon has no size modifier, so it draws at its intrinsic size. A
                        // false isHot() and a null post both skip it.
                        if (viewModel.post?.isHot() == true) {
                            Spacer(
                                modifier = Modifier.width(1.dp)
                            )

                            Image(
                                painter = painterResource(id = R.drawable.post_icon_hot),
                                contentDescription = null,
                            )
                        }
                    }

                }

                // The overflow button exists only for a non-null post whose post_deleted is 0.
                // Tapping it only sets the shared flag to true; showing the menu and resetting the
                // flag are left to whoever owns isShowMenu.
                if (viewModel.post != null && viewModel.post!!.post_deleted == 0) {
                    IconButton(
                        onClick = {
                            isShowMenu.value = true
                        },
                        modifier = Modifier
                            .padding(
                                top = 0.dp,
                                end = 0.dp
                            )
                    ) {
                        postMoreIcon()
                    }
                }

            }

            Spacer(Modifier.height(20.dp))

            Divider(color = Color(0xFFEEEEEE))

            // The label uses the constructor value directly. The smart cast works because
            // categoryName is a private val that cannot change between the null check and its use.
            categoryName?.let {
                Spacer(Modifier.height(16.dp))

                CustomText_Me_f20s(
                    text = categoryName,
                    modifier = Modifier.padding(start = 20.dp),
                    fontSize = 14,
                    fontWeight = FontWeight.Normal,
                    color = color_526569,
                )
            }

            Spacer(Modifier.height(16.dp))

            // Title, image, content and like button appear only for a non-null post with
            // post_deleted equal to 0. Any other post_deleted value, or a null post, falls through
            // to the deleted-post message in the else branch.
            if (viewModel.post != null && viewModel.post!!.post_deleted == 0) {
                CustomText_Me_f20s(
                    text = viewModel.post?.title ?: "",
                    fontSize = 18,
                    fontWeight = FontWeight.W500,
                    color = color_161E20,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    lineHeight = 23.400000000000002,
                    letterSpacing = -0.18
                )

                // The image block is skipped when img is null or empty. Otherwise the URL is
                // SERVER_BOARD_URL plus "/images/" plus the file name, and the image fills a
                // square 1:1 box over default_image_color.
                if (viewModel.post?.img?.isNotEmpty() == true) {
                    Spacer(Modifier.height(18.dp))
                    FallbackAsyncImage2(
                        model = CommonConstant.SERVER_BOARD_URL + "/images/" + viewModel.post?.img,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .aspectRatio(1f)
                            .background(default_image_color)
                            .clickable {
                                // Tapping the image builds the same URL again and hands it to the
                                // zoom viewer under the "url" extra. The receiving activity has to
                                // read exactly that key.
                                val intent = Intent(
                                    context,
                                    ZoomableImageViewActivity::class.java
                                )
                                intent.putExtra(
                                    "url",
                                    CommonConstant.SERVER_BOARD_URL + "/images/" + viewModel.post?.img
                                )

                                context.startActivity(intent)
                            },
                        contentDescription = null,
                    )
                }

                Spacer(Modifier.height(20.dp))

                CustomText_Me_f20s(
                    text = viewModel.post?.content ?: "",
                    fontSize = 14,
                    fontWeight = FontWeight.Normal,
                    color = color_161E20,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    textAlign = TextAlign.Start,
                    lineHeight = 18.2,
                    letterSpacing = -0.14
                )

                Spacer(Modifier.height(17.dp))

                // Centers the like button horizontally and leaves 20 dp below it.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The result of isMyLike() is captured as isPositive. If the post or that
                    // result is null, no like button is drawn. The value is fixed for this
                    // composition, so a tap acts on the state last drawn, and the button flips
                    // only after the model's post changes and recomposition runs.
                    viewModel.post?.isMyLike()?.let { isPositive ->
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .clickable {
                                    // A tap toggles the like. If isPositive is false it calls
                                    // boardThumup; if true it calls boardThumbDown. Which request
                                    // is sent depends only on the captured isPositive value.
                                    if (!isPositive) { // like
                                        viewModel.boardThumup()
                                    } else {
                                        viewModel.boardThumbDown()
                                    }
                                }
                        ) {
                            // 좋아용!

                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .border(
                                        1.dp,
                                        if (isPositive) Color(0xFF77D6F5) else Color(0xFFEEEEEE),
                                        shape = RoundedCornerShape(30.dp)
                                    )
                                    .padding(
                                        horizontal = 20.dp,
                                        vertical = 14.dp
                                    )
                            ) {
                                // isPositive switches the icon, the border colour and the text
                                // colour together. Liked uses the blue highlight on all three; not
                                // liked uses grey.
                                Icon(
                                    painter = painterResource(id = if (isPositive) R.drawable.post_heart_2 else R.drawable.post_heart_1),
                                    contentDescription = null,
                                    tint = Color.Unspecified
                                )

                                Spacer(Modifier.width(5.6.dp))

                                CustomText_Me_f20s(
                                    text = "공감 ${viewModel.post?.totalThumbup}",
                                    fontSize = 14,
                                    fontWeight = FontWeight.Medium,
                                    color = if (isPositive) Color(0xFF77D6F5) else Color(0xFFA8B2B4),
                                    lineHeight = 22.4,
                                    letterSpacing = -0.14
                                )
                            }
                        }
                    }

                    Spacer(Modifier.height(20.dp))
                }
            } else {
                // This message covers both a null post and a post whose post_deleted is not 0.
                CustomText_Me_f20s(
                    text = "삭제 된 게시글입니다",
                    fontSize = 18,
                    fontWeight = FontWeight.W500,
                    color = color_969A9B,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    lineHeight = 16.0,
                    letterSpacing = -0.18
                )
            }

            Spacer(Modifier.height(17.dp))

            // 배너
            if (UserUtil.getBanner(bannerPosition.intValue) != null) {
                // The banner is looked up in UserUtil by the caller's bannerPosition. Reading
                // intValue during composition makes this block recompose when the caller changes
                // the position. Nothing is drawn when getBanner returns null. The lookup runs
                // twice per composition, once in the outer check and once in let.
                UserUtil.getBanner(bannerPosition.intValue)?.let { banner ->
                    FallbackAsyncImage(
                        model = banner.banner_url,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(default_image_color)
                            .clickable {
                                // A tap passes banner.target_url to ActivityCommonWebView together
                                // with context.getActivity(). The other two arguments are fixed to
                                // an empty string and false.
                                ActivityCommonWebView.goActivityCommonWebView(
                                    context.getActivity(),
                                    banner.target_url,
                                    "",
                                    false
                                )
                            },
                        contentDescription = null
                    )
                }
            }

            // Uses the same larger-of-two rule as the header reply count, with a fixed label in
            // front. The line is hidden when post is null or canShowReplyCount returns false for
            // the logged-in user id.
            if (viewModel.post?.canShowReplyCount(UserUtil.getLoginUserId()) == true) {
                CustomText_Me_f20s(
                    text = "댓글 " + (if ((viewModel.post?.reply_count ?: 0) < viewModel.comments.size) viewModel.comments.size else viewModel.post?.reply_count ?: 0).toString(),
                    fontSize = 13,
                    fontWeight = FontWeight.Normal,
                    color = color_5E6769,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 20.dp,
                            vertical = 8.dp
                        ),
                    lineHeight = 25.0
                )
            }

            // This empty row acts as a 6 dp full-width band in color_f2f2f2. It separates the post
            // block from whatever the list shows next.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .background(color_f2f2f2)
            ) {

            }

            // The comment notice box is drawn only when category is exactly "SELFIE" or "MEETING",
            // compared case-sensitively. A null post, a null category or any other value shows
            // nothing here.
            if (viewModel.post != null && viewModel.post!!.category != null) {
                if (viewModel.post!!.category == "SELFIE" || viewModel.post!!.category == "MEETING") {
                    // Modifier order sets the layout. The first 16 dp padding sits outside the
                    // rounded F8F8F8 background. The 12 dp horizontal and 20 dp vertical paddings,
                    // applied after the background, inset the content inside it.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(9.dp),
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .background(
                                Color(0xFFF8F8F8),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(
                                horizontal = 12.dp
                            )
                            .padding(
                                vertical = 20.dp
                            )
                    ) {
                        // The heading row places the warning icon and title 7 dp in from the box's
                        // inner padding. This sets the heading slightly apart from the rule items
                        // below it.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .padding(
                                    start = 7.dp
                                )
                        ) {

                            Image(
                                painter = painterResource(id = R.drawable.icon_comment_warring),
                                contentDescription = "Warning Icon",
                            )

                            Spacer(modifier = Modifier.width(6.dp))

                            CustomText_Me_f20s(
                                text = "댓글 작성 유의사항",
                                fontSize = 16,
                                fontWeight = FontWeight.SemiBold,
                                color = Color(0xFF161E20),
                                lineHeight = 18.0,
                                letterSpacing = -0.16
                            )
                        }

                        // Each rule is a fixed string passed to WarningItem. spacedBy(9.dp) on the
                        // enclosing column stacks the rules in source order with 9 dp between
                        // them. Changing the notice text means editing these literals.
                        WarningItem("셀소, 벙개 게시판은 1인당 댓글 1개, 50자 제한입니다.")

                        WarningItem("셀소, 벙개 게시판의 글 작성자는 각기 다른 이용자 댓글 1개당 1개의 대댓글만 작성할 수 있으며, 50자 제한입니다.")

                        WarningItem("연락처 불러오기 통해 아는 사람 만나지 않기 등록한 경우 셀소 , 벙개 게시글은 보이지 않습니다.")

                        WarningItem("추가 대화를 하고자 다른 게시판으로 이동하여 대화 시도 시 이용이 제한 될 수 있습니다.")

                        WarningItem("댓글에 SNS 주소(유튜브, 오픈채팅방 포함), 개인 연락처 기재 시 신고처리 및 이용 제재를 받을 수 있으니 각별히 주의바랍니다.")
                    }
                }
            }


        }
    }


}
