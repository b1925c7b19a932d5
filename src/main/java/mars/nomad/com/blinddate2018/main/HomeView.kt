/*
 * Draws a home screen with a three-tab header and a body that switches on the selected tab. The
 * selected index lives in saveable state in HomeView, goes down to CustomTabLikeView for
 * highlighting, and comes back up through the onTabChanged callback. One HomeMainCardViewModel
 * instance is shared by the header and by whichever tab body is shown. On first composition a
 * LaunchedEffect calls fetchMainCard and then EventHeleper.goMain, in that order.
 */
package mars.nomad.com.blinddate2018.main

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.model.main.HomeMainCardViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.EventHeleper

@SuppressLint("UnrememberedMutableState")
@Composable
fun HomeView(modifier: Modifier = Modifier, navController: NavController) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so recompositions
    // reuse it instead of creating a new one.
    val viewModel: HomeMainCardViewModel = viewModel()
    val context: Context = LocalContext.current

    // currentTabIndex를 구성 변경에도 유지되도록 `rememberSaveable` 사용
    val currentTabIndex = rememberSaveable { mutableStateOf(0) }

    val pageTitles = listOf("데일리카드", "지난카드", "회원심사")

    // 화면이 처음 로드될 때 API 호출 등의 사이드 이펙트를 관리
    LaunchedEffect(key1 = Unit) { // key1을 Unit으로 설정하여 컴포지션 시작 시 한 번만 실행
        DebugLogger.e("viewModel.fetchMainCard() call in homeView")
        viewModel.fetchMainCard()
        // The context is captured from LocalContext when the effect starts, after fetchMainCard
        // has been called.
        EventHeleper.goMain(context)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The callback writes the saveable state. That recomposes this Column, so both the tab
        // highlight and the `when` branch below follow the new index.
        CustomTabLikeView(currentTabIndex.value, { currentTabIndex.value = it }, viewModel)

        // `when` 블록을 사용하여 탭 인덱스에 따른 UI를 분기
        when (currentTabIndex.value) {
            // Only indices 0, 1 and 2 have a branch. Any other value leaves just the tab row with
            // nothing under it.
            0 -> HomeMain(Modifier, navController, viewModel.newUsers)
            1 -> PrevMatchCardList(navController, viewModel)
            2 -> MainMembershipScreening(viewModel, navController)
        }
    }
}

/**
 * Renders one tappable title per entry in pageList and reports the tapped position through
 * onTabChanged without storing it. Whether the tab at index 2 shows the new-mark icon depends on
 * viewModel.currentEstimateMember.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun CustomTabLikeView(
    selectedIndex: Int,
    onTabChanged: (Int) -> Unit,
    viewModel: HomeMainCardViewModel // 회원심사 탭의 새 표시 여부 확인용
) {

    // The order here must match the `when` indices in HomeView and the index == 2 check below.
    // Reordering titles would pair them with the wrong screens.
    val pageList = listOf("데일리카드", "지난카드", "회원심사")
    Row(
        modifier = Modifier
            .padding(start = 20.dp, bottom = 14.dp)
            .fillMaxWidth()
            .height(42.dp)
            .background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        pageList.forEachIndexed { index, title ->
            // 탭 제목 표시 로직
            if (selectedIndex == index) {
                // The selected and unselected branches differ only in color. Because clickable
                // comes before padding, the 10.dp top padding is part of the tap area.
                CustomText_Me_f20s(
                    modifier = Modifier
                        .clickable { onTabChanged(index) }
                        .padding(top = 10.dp),
                    text = title,
                    fontSize = 21,
                    fontWeight = FontWeight.SemiBold,
                    color = color_293739,
                    lineHeight = 18.0,
                    letterSpacing = -0.63,
                )
            } else {
                CustomText_Me_f20s(
                    modifier = Modifier
                        .clickable { onTabChanged(index) }
                        .padding(top = 10.dp),
                    text = title,
                    fontSize = 21,
                    fontWeight = FontWeight.SemiBold,
                    color = color_b2bcbd,
                    lineHeight = 18.0,
                    letterSpacing = -0.63,
                )
            }

            // '회원심사' 탭이고 심사 대상 회원이 있으면 새 표시 아이콘 표시
            if (index == 2 && viewModel.currentEstimateMember != null) {
                // This gap exists only when the mark is drawn, so without a pending member the
                // title is followed directly by the 14.dp spacer.
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .size(14.dp),
                    painter = painterResource(id = R.drawable.icon_new_circle),
                    contentDescription = "New Mark",
                )
            }

            // Added after every title, including the last one.
            Spacer(modifier = Modifier.width(14.dp))
        }
    }
}
