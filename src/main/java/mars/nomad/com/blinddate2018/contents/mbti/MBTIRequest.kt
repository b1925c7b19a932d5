/*
 * Shows a screen where the user picks one letter from each of four MBTI pairs and then asks to be
 * introduced to people who match that type. The choices are kept in a remembered list of
 * MBTISelectItem values built by initItem. MbtiSelectItemView draws them as cards in a two-column
 * grid, and updateSelected changes the list so that each pair holds at most one choice. On first
 * composition the user's stored type is loaded through the model and marks the matching cards.
 * Confirming the register sheet sends the joined letters, logs an event, asks for more online
 * cards and then runs the caller's callback, while flags on the model raise alert sheets over the
 * screen.
 */
package mars.nomad.com.blinddate2018.contents.mbti

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.MBTIModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.util.EventHeleper

@Composable
fun MBTIRequestOld(
    navController: NavController,
    function: (() -> Unit)? = null,
    model: MBTIModel = MBTIModel()
) {
    // The model is captured only on first composition, so a different model passed in a later
    // recomposition is ignored by every call that goes through viewModel.
    var viewModel by remember { mutableStateOf(model) }
    val context = LocalContext.current
    var showHeart by remember { mutableStateOf(false) }
    // Remembered so that selections survive recomposition; every change assigns a new list
    // instance, which is what makes the grid redraw.
    var list by remember { mutableStateOf(initItem()) }
    var allSelected by remember { mutableStateOf(false) }
    // Holds the joined letters sent to register; it is written only when the load callback fires
    // or when a tap leaves one choice in each of the four pairs.
    var mbti by remember { mutableStateOf("") }
    var showRegisterAlert by remember { mutableStateOf(false) }
    var showAlert by remember { mutableStateOf(false) }
    var e by remember { mutableStateOf(false) }
    var i by remember { mutableStateOf(false) }
    var s by remember { mutableStateOf(false) }
    var n by remember { mutableStateOf(false) }
    var t by remember { mutableStateOf(false) }
    var f by remember { mutableStateOf(false) }
    var jj by remember { mutableStateOf(false) }
    var p by remember { mutableStateOf(false) }

    // Keyed on Unit, so the load runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadMyMbti { s1 ->
            e = s1.contains("E")
            i = s1.contains("I")
            s = s1.contains("S")
            n = s1.contains("N")
            t = s1.contains("T")
            f = s1.contains("F")
            jj = s1.contains("J")
            p = s1.contains("P")
            // The loaded type is treated as a complete choice, so the request button is enabled
            // straight away without any tap.
            allSelected = true
            mbti = s1
            // toMutableList gives a new list, so assigning it below counts as a state change even
            // though the items inside are the same objects updated in place.
            val newList = list.toMutableList()
            for (item in newList) {
                // Each card holds a single letter, so for a loaded "ENFP" the cards E, N, F and P
                // match and are marked selected.
                if (s1.contains(item.mbti)) {
                    item.selected = true
                }
            }
            list = newList
        }
    }

    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            TopBackTitleView(
                onClick = { if (navController.previousBackStackEntry != null) navController.popBackStack() },
                title = "MBTI 이성 소개받기"
            )

            Spacer(modifier = Modifier.height(14.dp))

            CustomText_Me_f20s(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .clickable(onClick = { }),
                text = " 성향에 가까운 MBTI 유형을 선택해 주세요.\n나와 잘 맞는 유형의 이성을 추천해 드립니다.",
                fontSize = 14,
                fontWeight = FontWeight.W400,
                color = Color(0xFF526569),
            )

            Spacer(modifier = Modifier.height(22.dp))

            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {

                // Reads the current list on each recomposition, so each replacement done by
                // updateSelected redraws the cards.
                items(list) { item ->
                    MbtiSelectItemView(
                        item = item,
                        onClick = {
                            list = updateSelected(list, item)
                            val selectedItems = list.filter { it.selected }

                            e = selectedItems.any { it.mbti == "E" }
                            i = selectedItems.any { it.mbti == "I" }
                            s = selectedItems.any { it.mbti == "S" }
                            n = selectedItems.any { it.mbti == "N" }
                            t = selectedItems.any { it.mbti == "T" }
                            f = selectedItems.any { it.mbti == "F" }
                            jj = selectedItems.any { it.mbti == "J" }
                            p = selectedItems.any { it.mbti == "P" }

                            // One letter has to be chosen from each of the four pairs
                            allSelected = selectedItems.size == 4

                            if (allSelected) {
                                // The letters are joined in list order, which initItem fixes as
                                // the E/I, S/N, T/F, J/P pairs; for example picking J, I, T, N in
                                // any order still gives "INTJ".
                                var mbti1 = ""
                                selectedItems.forEach { mbti1 += it.mbti }
                                mbti = mbti1
                            }
                        }
                    )
                }

                // Spanning both columns puts the button on its own full-width row below the eight
                // cards.
                item(span = { GridItemSpan(2) }) {
                    Column {
                        CustomButtonText(
                            modifier = Modifier
                                .padding(
                                    start = 20.dp,
                                    end = 20.dp,
                                    top = 40.dp,
                                    bottom = 25.dp
                                )
                                .fillMaxWidth()
                                .height(65.dp),
                            title = "MBTI 이성 소개받기",
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (allSelected) Color(0xFFFF5858) else Color(
                                    0xFFFFD7D7
                                )
                            ),
                            onClick = {
                                if (allSelected) {
                                    // Only opens the confirmation sheet; the request is sent from
                                    // that sheet's confirm action.
                                    showRegisterAlert = true
                                }
                            },
                            enabled = allSelected,
                        )
                    }
                }
            }
        }

        if (showRegisterAlert) {
            // Confirm closes the sheet before calling register, so a second tap cannot reach this
            // action again while the request is running.
            CommonActionSheet(
                title = "알림",
                message = "나에게 맞는 MBTI 이성 두 명이 소개되며, 하트 25개가 소모됩니다.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                onConfirm = {
                    showRegisterAlert = false
                    viewModel.register(mbti) {
                        // Logged inside register's callback, and the online-card request and the
                        // caller's function follow in that order, each nested in the callback of
                        // the step before it.
                        EventHeleper.customEvent(
                            EventHeleper.EventTag.contents_open,
                            EventHeleper.SubEventTag.mbti_reg,
                            context
                        )
                        viewModel.moreOnlineCard {
                            function?.invoke()
                        }
                    }
                },
                onCancel = { showRegisterAlert = false })
        }

        // These flags live on the model and are set by its own calls, so the sheet shows whenever
        // a model call raises the flag and closes by clearing it.
        if (viewModel.showNeedHeart) {
            CommonActionSheet(
                title = "알림",
                message = "보유한 하트가 부족합니다. 하트를 충전하시겠습니까?",
                confirmButtonText = "충전소 이동",
                cancelButtonText = "취소",
                onConfirm = {
                    viewModel.showNeedHeart = false
                    navController.navigate("store")
                },
                cancelButtonType = 2,
                onCancel = { viewModel.showNeedHeart = false })
        }

        // Read from model rather than viewModel; both refer to the same object because viewModel
        // is never reassigned here.
        if (model.showNotEnoughHeart.value) {
            CommonActionSheet(
                title = "알림",
                message = "보유한 하트가 부족합니다. 충전하시겠습니까?",
                confirmButtonText = "충전소 이동",
                cancelButtonText = "취소",
                onConfirm = {
                    model.showNotEnoughHeart.value = false
                    navController.navigate("store")
                },
                cancelButtonType = 2,
                onCancel = { model.showNotEnoughHeart.value = false })
        }

        if (showHeart) {
            showHeart = false
            navController.navigate("store")
        }

        // The message text comes from the model together with the flag, so the same sheet shows
        // whatever the model last reported.
        if (viewModel.showDefaultAlert.value) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.defaultAlertMessage.value,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { viewModel.showDefaultAlert.value = false })
        }

        if (showAlert) {
            CommonActionSheet(
                title = "알림",
                message = "신청하였습니다.",
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { showAlert = false })
        }

        // Cancel is not offered (cancelButtonType 1), so the only way out is confirm, which clears
        // the model's flag.
        if (viewModel.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { viewModel.showCommonAlert = false })
        }

        // Works like the common alert but uses its own flag and message, so both sheets can be
        // raised separately by the model.
        if (viewModel.showDismissAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showDismissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { viewModel.showDismissAlert = false })
        }
    }
}

// Selects the given item and deselects the other item of the same pair
fun updateSelected(list: List<MBTISelectItem>, mbti: MBTISelectItem): List<MBTISelectItem> {
    return list.map {
        if (mbti.pairIndex == it.pairIndex) it.copy(selected = (it.mbti == mbti.mbti))
        else it
    }
}


@Composable
fun MbtiSelectItemView(item: MBTISelectItem, onClick: () -> Unit) {
    // The click is placed before the background, border and padding, so the whole card, padding
    // included, reacts to a tap.
    Column(
        modifier = Modifier
            .clickable { onClick() }
            .fillMaxWidth()
            .background(
                if (item.selected) Color(0x1A77D6F5) else Color(0xFFF8F9FB)
            )
            .border(
                width = 1.dp,
                color = if (item.selected) Color(0xFF77D6F5) else Color(0xFFEEEEEE),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                vertical = 18.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The letter and its title sit side by side, and the description goes below them, all
        // using the same selected or unselected colour.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomText_Me_f20s(
                text = item.mbti,
                fontWeight = FontWeight.W700,
                fontSize = 28,
                color = if (item.selected) Color(0xFF77D6F5) else Color(
                    0xFFCED3DC
                )
            )

            Spacer(modifier = Modifier.width(10.dp))

            CustomText_Me_f20s(
                text = item.title, fontWeight = FontWeight.W500, fontSize = 13,
                color = if (item.selected) Color(0xFF77D6F5) else Color(
                    0xFFCED3DC
                )
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        CustomText_Me_f20s(
            text = item.desc, fontWeight = FontWeight.W500, fontSize = 13,
            color = if (item.selected) Color(0xFF77D6F5) else Color(
                0xFFCED3DC
            )
        )
    }
}



/**
 * Eight cards, two for each pairIndex from 1 to 4; the pairIndex ties opposite letters together
 * for updateSelected, and the list order sets the letter order of the joined type.
 */
fun initItem(): List<MBTISelectItem> {
    return listOf(
        MBTISelectItem("E", "외향형", "폭넓은 대인관계\n사교적, 활동적", 1),
        MBTISelectItem("I", "내향형", "깊이있는 대인관계\n신중함, 집중력", 1),
        MBTISelectItem("S", "감각형", "실용적이고 현실적\n미래보다는 현재에 초점", 2),
        MBTISelectItem("N", "직관형", "이상적이고 미래지향적\n현재보다는 미래에 초점", 2),
        MBTISelectItem("T", "사고형", "논리적, 분석적, 합리적\n일과 목표, 효율성 중시", 3),
        MBTISelectItem("F", "감정형", "공감적, 감정적, 협력적\n대인관계와 사람 중시", 3),
        MBTISelectItem("J", "판단형", "결단력, 조직적, 명확성\n예측 가능성 및 계획 중시", 4),
        MBTISelectItem("P", "인식형", "융통성, 편안함, 즉흥적\n상황에 맞는 변화에 적응", 4),
    )
}
