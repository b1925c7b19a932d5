/*
 * Builds the scrollable contents menu: a "카테고리" header, a column of tappable cards, then an image
 * slider. MainContents decides which cards appear and where each one leads, and NavigationCard
 * draws a single card from the texts, icon, sizes and badge flag it is given. Up to five cards
 * navigate to a route string on the passed NavController. The last two log an event through
 * EventHeleper and open a web page in ActivityCommonWebView instead. The first five cards take
 * their badge flags from a remembered MainContentsModel, whose npbBadge() is launched once after
 * the screen first composes.
 */
package mars.nomad.com.blinddate2018.contents

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_eeeeee
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Takes the NavController from the caller, so every route string used below must be registered in
 * that controller's graph, or navigate() fails at click time.
 */
@Composable
fun MainContents(
    modifier: Modifier = Modifier,
    navController: NavController,
) {
    // Captured once per composition and used only by the two web-view cards, for event logging and
    // for starting the activity.
    val context = LocalContext.current
    // The same 20dp serves as the outer side inset of the card list, as each card's inner
    // horizontal padding, and as the bottomPadding argument.
    val horizontalPadding = 20.dp
    val verticalPadding = 22.dp

    // This is only a lower bound passed to heightIn, so a card whose text wraps onto more lines
    // grows taller than 130dp instead of clipping.
    val cardHeight = 130.dp

    // Currently unused
    var vvipSelected by remember { mutableStateOf(false) }
    var npbSelected by remember { mutableStateOf(false) }
    var scoreSelected by remember { mutableStateOf(false) }
    var voiceSelected by remember { mutableStateOf(false) }
    var mbtiSelected by remember { mutableStateOf(false) }
    var coupleSelected by remember { mutableStateOf(false) }
    var blackSelected by remember { mutableStateOf(false) }

    // remember keeps one MainContentsModel instance across recompositions, so the hasNew values
    // read from it are not rebuilt from a fresh model each time the screen redraws.
    var model by remember { mutableStateOf(MainContentsModel()) }

    // Load the badge state once
    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect starts only when MainContents enters composition and is not
        // restarted on recomposition. It is cancelled if the screen leaves composition first.
        model.npbBadge()
    }

    // The whole list scrolls as one, including the image slider at the bottom, so the cards need
    // no lazy list. With seven cards at 130dp minimum plus gaps, the content is taller than most
    // screens.
    Column(modifier = modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())) {
        // Top gap between the scroll edge and the header.
        Spacer(modifier = Modifier.height(10.dp))

        Column(modifier = Modifier.padding(horizontal = horizontalPadding)) {
            Text(text = "카테고리")
            Spacer(modifier = Modifier.height(10.dp))

            // VVIP 평가받기
            if (UserUtil.isContentsVVIPEstimateAvailable()) {
                NavigationCard(
                    title1 = "VVIP",
                    title2 = "평가받기",
                    description1 = "현재 활동하는 최상위 회원으로부터",
                    description2 = "내 프로필을 피드백 받습니다.",
                    iconRes = R.drawable.contents_vvip,
                    verticalPadding = verticalPadding,
                    horizontalPadding = horizontalPadding,
                    titleTopPadding = verticalPadding,
                    bottomPadding = horizontalPadding,
                    minHeight = cardHeight,
                    hasNew = model.hasNewVVIP,
                    onClick = {
                        navController.navigate("contents/vvip")
                    }
                )
            }
            // This spacer sits outside the VVIP condition. When the VVIP card is hidden, it stacks
            // with the 10dp under the header, so the first visible card starts 20dp below "카테고리"
            // instead of 10dp.
            Spacer(modifier = Modifier.height(10.dp))

            // 내 인생샷을 골라줘
            NavigationCard(
                title1 = "내 인생샷을",
                title2 = "골라줘",
                description1 = "이성 회원이 더 좋아하는 프사를 찾아",
                description2 = "보세요. (최초 1회 무료)",
                iconRes = R.drawable.contents_best_photo,
                verticalPadding = verticalPadding,
                horizontalPadding = horizontalPadding,
                titleTopPadding = verticalPadding,
                bottomPadding = horizontalPadding,
                minHeight = cardHeight,
                hasNew = model.hasNewNpb,
                onClick = {
                    navController.navigate("contents_npb_main")
                }
            )
            // Every card is separated by a fixed 10dp spacer, and the cards share the same padding
            // values, so all cards line up with the same insets.
            Spacer(modifier = Modifier.height(10.dp))

            // 내 인기도 측정
            NavigationCard(
                title1 = "내 인기도 측정",
                title2 = "",
                description1 = "30명의 이성회원에게 내 인기도를",
                description2 = "측정받습니다. (최초 1회 무료)",
                iconRes = R.drawable.contents_score,
                verticalPadding = verticalPadding,
                horizontalPadding = horizontalPadding,
                titleTopPadding = verticalPadding,
                bottomPadding = horizontalPadding,
                minHeight = cardHeight,
                hasNew = model.hasNewScore,
                onClick = {
                    navController.navigate("contents_score_main")
                }
            )
            Spacer(modifier = Modifier.height(10.dp))

            // 너의 목소리가 들려
            NavigationCard(
                title1 = "너의",
                title2 = "목소리가 들려",
                description1 = "음성 메시지로 서로의 목소리를 확인할",
                description2 = "수 있습니다.",
                iconRes = R.drawable.contents_voice,
                verticalPadding = verticalPadding,
                horizontalPadding = horizontalPadding,
                titleTopPadding = verticalPadding,
                bottomPadding = horizontalPadding,
                minHeight = cardHeight,
                hasNew = model.hasNewVoice,
                onClick = {
                    navController.navigate("contents_voice")
                }
            )
            Spacer(modifier = Modifier.height(10.dp))

            // MBTI 매칭
            NavigationCard(
                title1 = "MBTI 매칭",
                title2 = "",
                description1 = "회원님의 MBTI 유형과 잘 맞는 이성을",
                description2 = "추천해 드립니다.",
                iconRes = R.drawable.contents_mbti,
                verticalPadding = verticalPadding,
                horizontalPadding = horizontalPadding,
                titleTopPadding = verticalPadding,
                bottomPadding = horizontalPadding,
                minHeight = cardHeight,
                hasNew = model.hasNewMBTI,
                onClick = {
                    navController.navigate("contents_mbti")
                }
            )
            // The two cards below do not use navController. Each logs EventTag.contents_open with
            // its own SubEventTag, then opens a web view on a path appended to
            // CommonConstant.SERVER_URL. Their hasNew is fixed to false, so they never show the
            // badge.
            Spacer(modifier = Modifier.height(10.dp))

            // 커플 게시판
            NavigationCard(
                title1 = "커플 게시판",
                title2 = "",
                description1 = "블라이드 데이트를 통해 만나게 된",
                description2 = "커플들의 달달한 인터뷰!",
                iconRes = R.drawable.contents_couple,
                verticalPadding = verticalPadding,
                horizontalPadding = horizontalPadding,
                titleTopPadding = verticalPadding,
                bottomPadding = horizontalPadding,
                minHeight = cardHeight,
                hasNew = false,
                onClick = {
                    EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.couple_board, context)
                    ActivityCommonWebView.goActivityCommonWebView(context.getActivity(), CommonConstant.SERVER_URL + "/m/patch_list", "커플 게시판", false)
                }
            )
            // The web-view title passed for this card, "불량회원 게시판", differs from the card's own
            // title "불량회원".
            Spacer(modifier = Modifier.height(10.dp))

            // 불량회원
            NavigationCard(
                title1 = "불량회원",
                title2 = "",
                description1 = "블라이드 데이트의 이용을 방해하는",
                description2 = "악성 이용자들을 박제합니다.",
                iconRes = R.drawable.contents_black,
                verticalPadding = verticalPadding,
                horizontalPadding = horizontalPadding,
                titleTopPadding = verticalPadding,
                bottomPadding = horizontalPadding,
                minHeight = cardHeight,
                hasNew = false,
                onClick = {
                    EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.bad_board, context)
                    ActivityCommonWebView.goActivityCommonWebView(context.getActivity(), CommonConstant.SERVER_URL + "/m/black_list", "불량회원 게시판", false)
                }
            )

            // A larger 20dp gap separates the last card from the slider.
            Spacer(modifier = Modifier.height(20.dp))
        }

        // Placed outside the padded inner Column, so the slider is not inset by horizontalPadding
        // and can span the full width of the scroll column.
        ImageSliderView()
    }
}

/**
 * Draws one bordered, clickable card: a text column with one or two title lines, an optional "new"
 * badge and two description lines, with an icon pushed to the right. The whole card surface calls
 * onClick.
 */
@Composable
fun NavigationCard(
    title1: String,
    title2: String,
    description1: String,
    description2: String,
    iconRes: Int,
    verticalPadding: Dp,
    horizontalPadding: Dp,
    titleTopPadding: Dp,
    bottomPadding: Dp,
    minHeight: Dp,
    hasNew: Boolean,
    onClick: () -> Unit
) {
    // Order matters here: the border is drawn before the padding, so it sits on the outer edge.
    // Clickable comes before the padding, so it covers the whole card, padding band included.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = minHeight)
            .border(1.dp, color = color_eeeeee, shape = RoundedCornerShape(4.dp))
            .clickable { onClick() }
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column {
                    Row {
                        CustomText(
                            text = title1,
                            fontSize = 18,
                            fontWeight = FontWeight.SemiBold,
                            color = color_293739,
                            lineHeight = 22.0
                        )
                        // The badge follows the last non-empty title line. With "MBTI 매칭" and an
                        // empty title2, it sits beside title1. With "VVIP" and "평가받기", it sits
                        // beside title2. The two conditions are exclusive, so at most one badge is
                        // drawn.
                        if (hasNew && title2.isEmpty()) {
                            Spacer(modifier = Modifier.width(6.dp))
                            // Both badge images have a null contentDescription. Accessibility
                            // services treat them as decorative, so the "new" state is visual
                            // only.
                            Image(
                                painter = painterResource(R.drawable.icon_new),
                                contentDescription = null,
                                modifier = Modifier.padding(top = 2.dp)
                            )
                        }
                    }
                    // The second title row is composed even when title2 is empty, and CustomText
                    // is still called with an empty string.
                    Row {
                        CustomText(
                            text = title2,
                            fontSize = 18,
                            fontWeight = FontWeight.SemiBold,
                            color = color_293739,
                            lineHeight = 22.0
                        )
                        // Mirrors the check above with isNotEmpty, so a two-line title puts the
                        // badge on its second line.
                        if (hasNew && title2.isNotEmpty()) {
                            Spacer(modifier = Modifier.width(6.dp))
                            Image(
                                painter = painterResource(R.drawable.icon_new),
                                contentDescription = null,
                                modifier = Modifier.padding(top = 2.dp)
                            )
                        }
                    }
                    // A fixed 6dp gap separates the title lines from the two description lines,
                    // which use the default Text style rather than CustomText.
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(text = description1)
                    Text(text = description2)
                }
                // Inside the Row, the weighted spacer takes whatever width the text column and
                // icon leave. This pushes the icon to the card's right edge, whatever the text
                // length.
                Spacer(modifier = Modifier.weight(1f))
                // The icon is decorative (null description) and drawn at its resource's own size.
                // A taller drawable raises the row's height, and with it the card's height, above
                // minHeight.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null
                )
            }
        }
    }
}
