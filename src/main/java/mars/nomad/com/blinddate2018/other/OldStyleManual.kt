/*
 * Shows a five-page manual screen with a top bar, a horizontally scrolling pill tab row and a
 * swipeable pager below it. The selected tab index and the pager's current page are kept in step
 * through two effects, so a tap on a tab moves the pager and a swipe moves the highlight. Each
 * page shows a single drawable inside a vertically scrolling list, so tall images can be scrolled.
 * The back action pops the navigation stack only when there is an earlier entry.
 */
package mars.nomad.com.blinddate2018.other

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.community.Tab
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_white

@Composable
fun OldStyleManual(navController: NavController) {
    // Only each tab's title is read in this file. The pager's page count comes from this list's
    // size, so it has to match the five branches of the when block below.
    val tabs = remember {
        listOf(
            Tab(title = "탄생", isShow = false, category = "ALL"),
            Tab(title = "장점", isShow = false, category = "SELFIE"),
            Tab(title = "가입조건", isShow = false, category = "BEST"),
            Tab(title = "불량회원 신고", isShow = false, category = "MEETING"),
            Tab(title = "이용팁", isShow = false, category = "ADULT")
        )
    }
    var selectedTab by remember { mutableStateOf(0) }
    // The pager takes its page count as a lambda. Remembering it keyed on tabs keeps the same
    // lambda across recompositions, and it returns 5 here.
    val pageCount = remember(tabs) { { tabs.size } }
    val pagerState = rememberPagerState(pageCount = pageCount)

    // A tab tap changes selectedTab, and this jumps the pager to that page without animation.
    LaunchedEffect(selectedTab) {
        pagerState.scrollToPage(selectedTab)
    }

    // A swipe changes currentPage, which is written back to selectedTab. After a tap on tab 3, the
    // pager lands on page 3 and sets selectedTab to 3 again, which is no change, so the two
    // effects do not loop.
    LaunchedEffect(pagerState.currentPage) {
        selectedTab = pagerState.currentPage
    }

    // On the start destination there is no previous entry, so back does nothing instead of popping
    // the last destination.
    val onBack: () -> Unit = remember(navController) {
        {
            if (navController.previousBackStackEntry != null) {
                navController.popBackStack()
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBackTitleView(onBack, "블라인드 데이트가 특별한 이유!")

        Spacer(modifier = Modifier.height(10.dp))

        CustomTabForManual(
            tabs = tabs,
            selectedTab = selectedTab
        ) { position ->
            selectedTab = position
        }

        Spacer(modifier = Modifier.height(10.dp))

        // weight(1f) makes the pager take all the height left below the title and tab row.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
        ) { page ->
            when (page) {
                0 -> OldStyleManual1()
                1 -> OldStyleManual2()
                2 -> OldStyleManual3()
                3 -> OldStyleManual4()
                4 -> OldStyleManual5()
            }
        }
    }
}

@Composable
fun OldStyleManual1() {
    ManualImageContent(R.drawable.bd_about_n_01)
}

@Composable
fun OldStyleManual2() {
    ManualImageContent(R.drawable.bd_about_n_02)
}

@Composable
fun OldStyleManual3() {
    ManualImageContent(R.drawable.bd_about_n_03)
}

@Composable
fun OldStyleManual4() {
    ManualImageContent(R.drawable.bd_about_n_04)
}

@Composable
fun OldStyleManual5() {
    ManualImageContent(R.drawable.bd_about_n_05)
}

@Composable
private fun ManualImageContent(@DrawableRes imageRes: Int) {
    // The single item lets an image taller than the screen scroll vertically, and FillWidth scales
    // its height in proportion to the full width.
    LazyColumn {
        item {
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * 선택되면 검정색으로 채워지고 텍스트는 흰색
 */
@Composable
fun CustomTabForManual(
    tabs: List<Tab>,
    selectedTab: Int,
    onTabChanged: (position: Int) -> Unit
) {
    val scrollState = rememberScrollState()

    // horizontalScroll comes before padding, so the 20dp side padding scrolls along with the tabs
    // when the titles are wider than the screen.
    Row(
        modifier = Modifier
            .horizontalScroll(scrollState)
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .heightIn(min = 42.dp).background(Color.White),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The second lambda parameter is the whole Tab, so its text is read as title.title.
        tabs.forEachIndexed { index, title ->
            val interactionSource = remember { MutableInteractionSource() }
            val isSelected = index == selectedTab
            // Only the selected tab gets the black rounded background, and its padding changes to
            // 12dp horizontal and 8dp vertical from 6dp and 10dp.
            Box(
                Modifier.heightIn(min = 30.dp)
                    .clickable(
                        interactionSource = interactionSource, indication = null
                    ) { onTabChanged(index) }.then(
                        if (isSelected) Modifier.background(
                            Color.Black, RoundedCornerShape(30.dp)
                        ) else Modifier
                    )
                    .padding(
                        horizontal = if (isSelected) 12.dp else 6.dp,
                        vertical = if (isSelected) 8.dp else 10.dp
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Selected text is white at weight W600 on the black pill; other tabs use
                // color_293739 at W400.
                CustomText_Me_f20s(
                    text = title.title,
                    fontSize = 13,
                    fontWeight = if (isSelected) FontWeight.W600 else FontWeight.W400,
                    color = if (isSelected) color_white else color_293739,
                    lineHeight = 14.0,
                    letterSpacing = -0.26
                )
            }
        }
    }
}
