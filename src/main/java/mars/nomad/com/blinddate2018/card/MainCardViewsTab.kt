/*
 * Lays out a card tab as a vertical list of up to three titled profile sections. Each section is a
 * two-column grid that first shows six cards and can expand to show all of them. MainCardViewsTab
 * puts each present list into its own LazyColumn item and passes the sizes, the NavController and
 * the shared MainCardViewModel down to MainCardViewsTabInner. Each section keeps its own edit
 * mode, expanded flag and selected card ids, and maps its CardListType to a CardListCellType for
 * the cells. On the delete tap it hands the selection to model.confirmDeleteCards, whose callback
 * resets that section.
 */
package mars.nomad.com.blinddate2018.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.model.card.MainCardViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.util.StringUtil

/************************* 아래는 MainCardViewsTab **********************/

// 리스트 cell 사이에 들어가는 높이값
val cellDefaultSpace: LazyListScope.() -> Unit = {
    item { Spacer(Modifier.height(12.dp)) }
}

// 리스트 상단에 들어가는 높이값
val topDefaultSpace: LazyListScope.() -> Unit = {
    item { Spacer(Modifier.height(20.dp)) }
}

/**
 * This lambda has a RowScope receiver, so it can only be invoked inside a Row. It draws just the
 * "더보기" text label, with no click handling of its own.
 */
val PageArrow: @Composable RowScope.() -> Unit = {
    CustomText_Me_f20s(
        fontSize = 12,
        fontWeight = FontWeight.Medium,
        color = Color(0xFF526569),
        text = "더보기"
    )
}

/**
 * The first section is always drawn. The second and third appear only when both their list and
 * their title are non-null. emptyText reaches only the first section, and isMatched only the
 * second and third, so the first always uses isMatched = false.
 */
@Composable
fun MainCardViewsTab(
    list1: List<SimpleProfile>,
    list2: List<SimpleProfile>? = null,
    list3: List<SimpleProfile>? = null,
    title1: String,
    title2: String? = null,
    title3: String? = null,
    navController: NavController,
    horizontalPadding: Dp,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    photoCornerRadius: Dp,
    nameLineSpacing: Dp,
    model: MainCardViewModel,
    type1: CardListType = CardListType.NONE,
    type2: CardListType = CardListType.NONE,
    type3: CardListType = CardListType.NONE,
    emptyText: String? = null,
    isMatched: Boolean = false,
) {
    // Each section is a single item, so its whole grid is composed at once rather than card by
    // card as the outer list scrolls.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        cellDefaultSpace()
        item {
            MainCardViewsTabInner(
                list = list1,
                title = title1,
                emptyText = emptyText,
                navController = navController,
                horizontalPadding = horizontalPadding,
                horizontalSpacing = horizontalSpacing,
                verticalSpacing = verticalSpacing,
                photoCornerRadius = photoCornerRadius,
                nameLineSpacing = nameLineSpacing,
                model = model,
                type = type1,
            )
        }
        if (list2 != null && title2 != null) {
            item {
                MainCardViewsTabInner(
                    list = list2,
                    title = title2,
                    navController = navController,
                    horizontalPadding = horizontalPadding,
                    horizontalSpacing = horizontalSpacing,
                    verticalSpacing = verticalSpacing,
                    photoCornerRadius = photoCornerRadius,
                    nameLineSpacing = nameLineSpacing,
                    model = model,
                    type = type2,
                    isMatched = isMatched,
                )
            }
        }

        if (list3 != null && title3 != null) {
            item {
                MainCardViewsTabInner(
                    list = list3,
                    title = title3,
                    navController = navController,
                    horizontalPadding = horizontalPadding,
                    horizontalSpacing = horizontalSpacing,
                    verticalSpacing = verticalSpacing,
                    photoCornerRadius = photoCornerRadius,
                    nameLineSpacing = nameLineSpacing,
                    model = model,
                    type = type3,
                    isMatched = isMatched,
                )
            }
        }
        item {
            SpacerHeight25()
        }
    }
}
/**
 * canEdit defaults to true, and neither call above passes it, so every section shows the 편집/삭제
 * label.
 */
@Composable
fun MainCardViewsTabInner(
    list: List<SimpleProfile>,
    title: String,
    emptyText: String? = null,
    navController: NavController,
    horizontalPadding: Dp,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    photoCornerRadius: Dp,
    nameLineSpacing: Dp,
    model: MainCardViewModel,
    canEdit: Boolean = true,
    type: CardListType = CardListType.NONE,
    isMatched: Boolean = false,
) {
    // These states use plain remember inside a LazyColumn item. Edit mode, the selection and the
    // expanded flag are therefore lost and start over when the section scrolls out of composition
    // and back.
    val isEditMode = remember { mutableStateOf(false) }
    val selectedCards = remember { mutableStateOf(setOf<String>()) }
    // Shows every card instead of the first six
    val isExpanded = remember { mutableStateOf(false) }
    val cardType = remember { mutableStateOf(CardListCellType.NONE) }

    fun doWhenEditEnd() {
        isEditMode.value = false
        if (selectedCards.value.isEmpty()) return
    }

    fun prepareEditMode() {
        selectedCards.value = emptySet()
        isExpanded.value = true
        isEditMode.value = true
    }

    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // As an example, a 360dp-wide screen gives 348dp here, and (348 − 32) / 2 = 158dp becomes the
    // minimum width passed to each card.
    val screenWidth = configuration.screenWidthDp.dp - 12.dp
    val horizontalMargin = 16.dp
    val itemWidth = (screenWidth - horizontalMargin * 2) / 2

    // The effect is keyed on Unit, so the mapping runs once when the section enters composition
    // and is not repeated if type changes later. Until it runs, cardType is NONE, which means the
    // cells' first frame sees NONE.
    LaunchedEffect(Unit) {
        cardType.value = when (type) {
            CardListType.ReceivedLikePremium ->
                CardListCellType.ReceiveCardPremium

            CardListType.ReceivedLikeNormal ->
                CardListCellType.ReceiveCardNormal

            // Both high-score lists reuse the normal cell types, so received high scores draw like
            // ReceivedLikeNormal cards and sent ones like SendLikeNormal cards.
            CardListType.ReceivedHighScore ->
                CardListCellType.ReceiveCardNormal

            CardListType.SendLikePremium -> CardListCellType.SendCardPremium
            CardListType.SendLikeNormal ->
                CardListCellType.SendCardNormal

            CardListType.SendHighScore ->
                CardListCellType.SendCardNormal

            // The matching list always uses the normal cell, and both profile-exchange lists
            // always use the Request variants. The Premium and Accepted cell types are never
            // chosen here.
            CardListType.MatchingCard ->
                CardListCellType.MatchingCardNormal

            CardListType.ProfileExchangeReceived -> CardListCellType.ProfileExchangeReceivedRequest
            CardListType.ProfileExchangeSend -> CardListCellType.ProfileExchangeSendRequest
            else -> {
                CardListCellType.NONE
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CustomText(
                text = title,
                fontSize = 17,
                fontWeight = FontWeight.W600,
                color = Color(0xFF293739),
                letterSpacing = -0.34,
                lineHeight = 16.0,
            )
            Spacer(modifier = Modifier.weight(1f))
            if (canEdit) {
                CustomText(
                    modifier = Modifier
                        .clickable {
                            // In edit mode a tap on 삭제 leaves edit mode at once. Only a non-empty
                            // selection is sent to confirmDeleteCards together with this section's
                            // CardListType. The callback then clears the selection and collapses
                            // the grid back to six cards.
                            if (isEditMode.value) {
                                isEditMode.value = false
                                if (selectedCards.value.isNotEmpty()) {
                                    model.confirmDeleteCards(
                                        type,
                                        selectedCards.value
                                    ) {
                                        selectedCards.value = emptySet()
                                        isEditMode.value = false
                                        isExpanded.value = false
                                    }
                                }
                            } else {
                                // Entering edit mode clears any stale selection and expands the
                                // grid, so cards beyond the first six can also be selected.
                                selectedCards.value = emptySet()
                                isExpanded.value = true
                                isEditMode.value = true
                            }
                        },
                    text = if (isEditMode.value) "삭제" else "편집",
                    fontSize = 12,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF526569),
                    lineHeight = 20.0,
                )
            }
        }
        Spacer(modifier = Modifier.height(25.dp * 1f))

        // When the list is empty, the message falls back to the title if no emptyText is given.
        // The grid below is still composed, but with zero items.
        if (list.isEmpty()) {
            NoDataView(text = StringUtil.getCorrectSentence(emptyText ?: title))
        }
        // The heightIn cap gives the non-scrolling grid a finite height inside the LazyColumn
        // item, which measures its content with unbounded height. For example, a nameLineSpacing
        // of 200dp, a verticalSpacing of 12dp and 5 cards give a maximum of 1060dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = ((nameLineSpacing + verticalSpacing) * list.size) * 1f)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(verticalSpacing),
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
            userScrollEnabled = false,
        ) {
            // For example, with 9 cards a collapsed grid shows indices 0 to 5 and an expanded grid
            // shows all 9. Every cell receives the full list and picks its card by index.
            items(
                if (isExpanded.value) list.size else minOf(
                    list.size,
                    6
                )
            ) { index ->
                ProfileCardItem(
                    dataList = list,
                    index = index,
                    isEditMode = isEditMode,
                    isMatch = isMatched,
                    controller = navController,
                    selectedCardIds = selectedCards,
                    type = cardType,
                    minCardWidth = itemWidth
                )
            }
        }
        // The 더보기 button appears only while the grid is collapsed and has more than six cards to
        // show. Tapping it only expands the grid, and nothing here collapses it again except the
        // delete callback.
        if (!isExpanded.value && list.size > 6) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                OutlinedButton(
                    onClick = { isExpanded.value = true },
                    modifier = Modifier
                        .width(130.dp)
                        .height(36.dp),
                    shape = RoundedCornerShape(4.dp),
                    border = BorderStroke(1.dp, color_526569)
                ) {
                    CustomText(
                        text = "더보기",
                        fontSize = 12,
                        modifier = Modifier.defaultMinSize(
                            minHeight = 1.dp,
                            minWidth = 1.dp
                        ),
                        fontWeight = FontWeight.W600,
                        color = color_526569,
                        letterSpacing = -0.2,
                        lineHeight = 16.0,
                        maxLines = 1,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
