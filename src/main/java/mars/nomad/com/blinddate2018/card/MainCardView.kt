/*
 * Draws the card screen: a row of four text tabs, and under it one MainCardViewsTab call for the
 * selected tab, each call fed different lists, titles and CardListType values from a single
 * MainCardViewModel. The model drives the whole screen. Its list properties fill the tabs, and its
 * showConfirmDelete, showConfirmAlert and isLoading flags decide which overlays are drawn. Its
 * fetchLikeList is started once when the view enters composition. CustomTabLikeViewForCard holds
 * no state; it reports taps through onTabChanged, and MainCardView owns the selected index and
 * writes it back.
 */
package mars.nomad.com.blinddate2018.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.model.card.MainCardViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd

@Composable
fun MainCardView(modifier: Modifier = Modifier, navController: NavController) {
    // The model is kept with a plain remember and no keys, so one instance lives as long as this
    // composable stays in composition; unlike tabIndex it is not saved through rememberSaveable.
    val model = remember { MainCardViewModel() }
    // Values 0 to 3 match the branches of the when below; any other value would show the tab row
    // with no content under it.
    var tabIndex by rememberSaveable { mutableStateOf(0) } // 사용자가 선택한 탭을 저장
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // screenWidthDp is a plain Int, so it is turned into Dp to be combined with the paddings and
    // spacing below.
    val screenWidth = configuration.screenWidthDp.dp

    val itemSpacing = 12.dp
    val gridVerticalPadding = 12.dp
    val containerHorizontalPadding = 16.dp

    // 좌우 화면 패딩 및 아이템 간 간격을 고려하여 아이템 너비 계산
    val itemWidth =
        (screenWidth - (containerHorizontalPadding * 2) - itemSpacing) / 2 // 화면 좌우 패딩(16dp + 16dp)
    // Example: on a 360dp wide screen, itemWidth = (360 - 32 - 12) / 2 = 158dp and this value is
    // 158 + 102 = 260dp. These two values are passed to MainCardViewsTab as photoCornerRadius and
    // nameLineSpacing.
    val nextItemSpace = (itemWidth + 102.dp)

    val tabs = listOf(
        TabData("받은카드", false),
        TabData("보낸카드", false),
        TabData("매칭", false),
        TabData("프로필 교환", false)
    )

    // Box stacks its children in declaration order, so the sheets and the loader declared after
    // the Column are drawn on top of the tab content.
    Box(modifier = modifier.fillMaxSize()) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Writing tabIndex here triggers recomposition, which picks a different branch of the
            // when below.
            CustomTabLikeViewForCard(tabIndex = tabIndex, onTabChanged = { index ->
                tabIndex = index
            })


            // Every branch passes the same spacing values and the same model, and also emptyText =
            // null and isMatched = false. Only the lists, section titles and card types differ
            // between tabs.
            when (tabIndex) {
                0 -> {
                    // Received tab: three sections, premium likes, normal likes and high scores,
                    // each tagged with its own received CardListType.
                    MainCardViewsTab(
                        list1 = model.receivedPremiumLikeList,
                        list2 = model.receivedLikeList,
                        list3 = model.receivedHighScoreList,
                        title1 = "받은 프리미엄 좋아요",
                        title2 = "받은 좋아요",
                        title3 = "받은 높은 점수",
                        navController = navController,
                        horizontalPadding = containerHorizontalPadding,
                        horizontalSpacing = itemSpacing,
                        verticalSpacing = gridVerticalPadding,
                        photoCornerRadius = itemWidth,
                        nameLineSpacing = nextItemSpace,
                        model = model,
                        type1 = CardListType.ReceivedLikePremium,
                        type2 = CardListType.ReceivedLikeNormal,
                        type3 = CardListType.ReceivedHighScore,
                        emptyText = null,
                        isMatched = false,
                    )
                }

                1 -> {
                    // Sent tab mirrors the received tab with the send lists and the Send card
                    // types.
                    MainCardViewsTab(
                        list1 = model.sendPremiumLikeList,
                        list2 = model.sendLikeList,
                        list3 = model.sendHighScoreList,
                        title1 = "보낸 프리미엄 좋아요",
                        title2 = "보낸 좋아요",
                        title3 = "보낸 높은 점수",
                        navController = navController,
                        horizontalPadding = containerHorizontalPadding,
                        horizontalSpacing = itemSpacing,
                        verticalSpacing = gridVerticalPadding,
                        photoCornerRadius = itemWidth,
                        nameLineSpacing = nextItemSpace,
                        model = model,
                        type1 = CardListType.SendLikePremium,
                        type2 = CardListType.SendLikeNormal,
                        type3 = CardListType.SendHighScore,
                        emptyText = null,
                        isMatched = false,
                    )
                }

                // Only the first list slot is filled here. The unused slots get null lists and titles
                // and the NONE card type.
                2 -> {
                    MainCardViewsTab(
                        list1 = model.connectedUsers,
                        list2 = null,
                        list3 = null,
                        title1 = "매칭",
                        title2 = null,
                        title3 = null,
                        navController = navController,
                        horizontalPadding = containerHorizontalPadding,
                        horizontalSpacing = itemSpacing,
                        verticalSpacing = gridVerticalPadding,
                        photoCornerRadius = itemWidth,
                        nameLineSpacing = nextItemSpace,
                        model = model,
                        type1 = CardListType.MatchingCard,
                        type2 = CardListType.NONE,
                        type3 = CardListType.NONE,
                        emptyText = null,
                        isMatched = false,
                    )
                }

                3 -> {
                    // Profile exchange tab fills two sections, received then sent, and leaves the
                    // third slot null with type NONE.
                    MainCardViewsTab(
                        list1 = model.receivedProfileExchangeList,
                        list2 = model.sendProfileExchangeList,
                        list3 = null,
                        title1 = "받은 프로필 교환",
                        title2 = "보낸 프로필 교환",
                        title3 = null,
                        navController = navController,
                        horizontalPadding = containerHorizontalPadding,
                        horizontalSpacing = itemSpacing,
                        verticalSpacing = gridVerticalPadding,
                        photoCornerRadius = itemWidth,
                        nameLineSpacing = nextItemSpace,
                        model = model,
                        type1 = CardListType.ProfileExchangeReceived,
                        type2 = CardListType.ProfileExchangeSend,
                        type3 = CardListType.NONE,
                        emptyText = null,
                        isMatched = false,
                    )
                }
            }
        }


        // 액션 시트 표시
        if (model.showConfirmDelete) {
            // Confirm clears the flag before calling doCardDelete, so the sheet closes even while
            // the delete runs. The card to delete is not passed here; the model decides it. Cancel
            // and back only close the sheet.
            CommonActionSheet(
                title = "카드 삭제 알림",
                message = model.showConfirmDeleteMessage,
                confirmButtonText = "삭제",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    model.showConfirmDelete = false
                    model.doCardDelete()
                },
                onCancel = {
                    model.showConfirmDelete = false
                },
                onBack = {
                    model.showConfirmDelete = false
                }
            )
        }

        // All three callbacks only clear showConfirmAlert, so here confirm, cancel and back all
        // just close the alert.
        if (model.showConfirmAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showConfirmAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    model.showConfirmAlert = false
                },
                onCancel = {
                    model.showConfirmAlert = false
                },
                onBack = {
                    model.showConfirmAlert = false
                }
            )
        }

        // Declared last in the Box, so while isLoading is true the loader covers both the content
        // and any open sheet.
        if (model.isLoading) {
            FullScreenLoadingView()
        }
    }


    // The Unit key never changes, so fetchLikeList runs once when this composable enters
    // composition, not on recomposition or tab switches. The coroutine is cancelled if the view
    // leaves composition.
    LaunchedEffect(Unit) {
        model.fetchLikeList()
    }
}

/**
 * Tab labels are listed here separately, and the index sent through onTabChanged is a position in
 * this list. Their order must match the when branches in MainCardView.
 */
@Composable
fun CustomTabLikeViewForCard(
    tabIndex: Int,
    onTabChanged: (Int) -> Unit
) {
    // 탭 메뉴들을 정의
    val tabs = listOf(
        "받은카드",
        "보낸카드",
        "매칭",
        "프로필 교환"
    )

    // padding comes first in the chain, so the 42dp white background sits inside the 20dp start
    // and 14dp bottom insets.
    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 0.dp, end = 0.dp, bottom = 14.dp)
            .fillMaxWidth()
            .height(42.dp)
            .background(Color.White),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start  // 좌측 정렬
    ) {
        // Each label is colored by comparing its position with tabIndex, so exactly one label is
        // dark when tabIndex is between 0 and 3, and none is when it is outside that range.
        tabs.forEachIndexed { index, tab ->
            val color = if (tabIndex == index) {  // 현재 선택된 탭인지 확인
                color_293739  // 선택된 탭은 293739 색상 적용
            } else {
                color_b2bcbd  // 선택되지 않은 탭은 기본 회색 적용
            }

            // 개별 탭 텍스트를 클릭 이벤트와 함께 추가
            CustomText(
                modifier = Modifier
                    .clickable {
                        // clickable is placed before padding, so the 10dp top padding is part of
                        // the tap area.
                        onTabChanged(index)  // 탭 클릭 시 선택된 탭 변경
                    }
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                text = tab,
                fontSize = 21,
                fontWeight = FontWeight.SemiBold,
                color = color,  // 선택된 탭과 그렇지 않은 탭의 색상을 변경
                lineHeight = 18.0,
                letterSpacing = -0.63
            )

            // A spacer follows every label, the last one included, so the row ends with 14dp of
            // trailing space.
            Spacer(modifier = Modifier.width(14.dp))  // 각 탭 간의 간격
        }
    }
}
