/*
 * Shows a user's previous matches as a two-column card grid, with a tappable row above it that
 * flips the sort order by D-day. The view model supplies the list and the sort flag. One grid
 * scroll state is shared by the grid and the sort row, so a re-sort can return the grid to its
 * first card. Tapping a card opens that user's profile unless the card's use_match is 0.
 */
package mars.nomad.com.blinddate2018.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.card.CardListCellType
import mars.nomad.com.blinddate2018.card.VerticalGridProfileCellForCard
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.model.main.HomeMainCardViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomFonts
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.util.DateUtil

@Composable
fun PrevMatchCardList(navController: NavController, viewModel: HomeMainCardViewModel) {

    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenWidth = configuration.screenWidthDp.dp
    // The block returns 1f whatever the density is, so this stays exactly 16.dp. The same holds
    // for both spacing values below.
    val horizontalPadding = 16.dp * with(density) { 1f }

    // 그드리드 레이아웃 설정
    val gridSpacing = 12.dp * with(density) { 1f }
    // Row spacing is kept apart from column spacing so either can change alone. Only gridSpacing
    // enters the card width formula.
    val gridSpacingVertical = 12.dp * with(density) { 1f }

    // My Matches cell width
    // 전체 화면 너비에서 카드 제외한 db spacing 제외한 너비
    val cardWidth = (screenWidth - horizontalPadding * 2 - gridSpacing) / 2
    val cardHeight = cardWidth + (85.dp)

    // Created here so the sort row's click handler and the grid both use the same scroll position.
    val state = rememberLazyGridState()
    // scrollToItem is a suspend function, so the click handler needs this composition-bound scope
    // to call it.
    val coroutineScope = rememberCoroutineScope()

    Surface(
        modifier = Modifier
            .padding(0.dp)
            .background(color = Color.White)) {

        // The Column below is still composed in the same Surface, so the sort row stays visible
        // over this empty-state view.
        if(viewModel.oldUsers.isEmpty()) {
            NoDataView(text = "데이터가 없습니다.")
        }

        Column (
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding)
                    .padding(bottom = 10.dp)
                    .clickable {

                        // The list is re-sorted first and the grid scrolls second. This way the
                        // user lands on the first item of the new order rather than staying
                        // mid-list.
                        viewModel.sortPrevcard()

                        coroutineScope.launch {
                            state.scrollToItem(0)
                        }
                    }
            ,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                // The sort flag picks both the icon and the label ("D-day descending" or "D-day
                // ascending"). Both come from the same view model state that sortPrevcard changes.
                if(viewModel.prevCardDecending) {
                    Image(
                        painter = painterResource(R.drawable.test_icon_desc),
                        contentDescription = null, // decorative
                        modifier = Modifier.size(15.dp)
                    )

                    Spacer(Modifier.width(5.dp))
                    CustomText_Me_f20s(Modifier, CustomFonts.pretendard,"디데이 내림차순",15, FontWeight.Normal,
                        color_293739)
                } else {
                    Image(
                        painter = painterResource(R.drawable.test_icon_asc),
                        contentDescription = null, // decorative
                        modifier = Modifier.size(15.dp)
                    )
                    Spacer(Modifier.width(5.dp))
                    CustomText_Me_f20s(Modifier, CustomFonts.pretendard,"디데이 오름차순",15, FontWeight.Normal,
                        color_293739)
                }

            }

            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.White)
                    .padding(horizontal = horizontalPadding),
                state = state,

                verticalArrangement = Arrangement.spacedBy(gridSpacingVertical),
                horizontalArrangement = Arrangement.spacedBy(gridSpacing),
                userScrollEnabled = true
            ) {

                // Items are read by index from oldUsers on every composition, so a re-sort in the
                // view model reorders the cells in place.
                items(viewModel.oldUsers.size) { index ->
                    val profile = viewModel.oldUsers[index]
                    Box(
                        modifier = Modifier
                            .clickable {

                                // user info 클릭 lock 필터 적용
                                if (profile.use_match == null || profile.use_match != 0) {
                                    // Reached when use_match is null or not 0, so only a cell
                                    // with 0 ignores the click.
                                    navController.navigate("userProfile/${profile.userId}")
                                }


                            },
                        contentAlignment = Alignment.TopStart,
                    ) {

                        // Null profile fields become empty strings, so the cell always gets
                        // non-null text. A null use_match becomes viewType 1, which matches the
                        // click rule above, where only 0 blocks navigation. A null
                        // isMatchReservation hides the imported label.
                        VerticalGridProfileCellForCard(
                            showCheck = false,
                            selectedUserIds = setOf(),
                            userId = profile.userId ?: "",
                            cardType = CardListCellType.NONE,
                            name = profile.name ?: "",
                            age = profile.age ?: "",
                            height = profile.height ?: "",
                            location = profile.location ?: "",
                            bodyType = profile.bodyType ?: "",
                            image = profile.image ?: "",
                            dDayString = DateUtil.getDDayGPT(profile.reg_date ?: ""),
                            cardWidth = cardWidth,
                            viewType = profile.use_match ?: 1,
                            showImportedLabel = (profile.isMatchReservation ?: false)
                        )
                    }
                }

                // 하단 여백 (전체 너비)
                item(span = { GridItemSpan(2) }) {
                    // Spans both columns so the footer gap covers the full width. This leaves 20dp
                    // below the last row instead of adding a half-width cell.
                    Spacer(Modifier.height(20.dp))
                }
            }

        }

    }

}
