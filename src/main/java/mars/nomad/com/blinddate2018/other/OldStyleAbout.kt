/*
 * Shows a usage-guide screen with a back-navigating title bar, a tab row and a horizontal pager of
 * three manual pages, each a vertically scrollable full-width image. The selected tab index and
 * the pager's current page are kept equal by two effects, so both tapping a tab and swiping pages
 * move the other.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.community.Tab

@Composable
fun OldStyleAbout(
    controller: NavController,
) {
    // Remembered so the list survives recomposition; its size of 3 also sets the pager's page
    // count.
    val tabs = remember {
        listOf(
            Tab(null, "가입 과정", false, "ALL"),
            Tab(null, "매칭 과정", false, "SELFIE"),
            Tab(null, "매칭 기준", false, "BEST"),
        )
    }
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { tabs.size }
    )
    var selectedTab by remember { mutableStateOf(0) }

    // A tab tap changes selectedTab, and the pager jumps to that page without animation.
    LaunchedEffect(selectedTab) {
        pagerState.scrollToPage(selectedTab)
    }

    // A swipe changes currentPage, which is copied back into selectedTab; that restarts the effect
    // above, but it only scrolls to the page already shown, so the two stop there.
    LaunchedEffect(pagerState.currentPage) {
        selectedTab = pagerState.currentPage
    }



    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        TopBackTitleView(
            onClick = {
                if (controller.previousBackStackEntry != null) {
                    controller.popBackStack()
                }
            }, // 뒤로 가기 클릭 이벤트 리스너
            title = "이용방법"
        )
        Spacer(Modifier.height(10.dp))
        CustomTabForManual(tabs, selectedTab) { selectedTab = it }
        Spacer(Modifier.height(10.dp))

        // weight(1f) gives the pager all height left below the title bar, tab row and spacers.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { page ->
            when (page) {
                0 -> {
                    OldStyleAbout1()
                }

                1 -> {
                    OldStyleAbout2()
                }

                else -> {
                    // With three pages, only page 2 reaches this branch.
                    OldStyleAbout3()
                }
            }
        }
    }
}

@Composable
fun OldStyleAbout1() {
    ManualImageContent(R.drawable.bd_manual_n_01)
}

@Composable
fun OldStyleAbout2() {
    ManualImageContent(R.drawable.bd_manual_n_02)
}

@Composable
fun OldStyleAbout3() {
    ManualImageContent(R.drawable.bd_manual_n_03)
}

@Composable
private fun ManualImageContent(imageResId: Int) {
    // The lazy column lets an image taller than the screen scroll vertically, while FillWidth
    // scales its height to keep the aspect ratio.
    LazyColumn {
        item {
            Image(
                painter = painterResource(imageResId),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
