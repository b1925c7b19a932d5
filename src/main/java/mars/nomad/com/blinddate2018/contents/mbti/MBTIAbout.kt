/*
 * Shows a two-column grid of sixteen MBTI types; tapping one highlights it and opens a bottom
 * sheet listing that type's dating styles. MBTIAbout owns three pieces of state: the item list,
 * which is seeded by initItems, the last tapped item, and whether the popup is visible. A tap
 * stores the item, shows the popup, and replaces the list through updateSelected, so
 * MbtiInfoItemView redraws exactly the tapped cell in its selected colours. MBTIPopup only reports
 * dismissal back through onClick, and closing it leaves both the selection and lastSelected in
 * place.
 */
package mars.nomad.com.blinddate2018.contents.mbti

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.EventHeleper

@Composable
fun MBTIAbout(
    navController: NavController,
    model: TemplateModel = TemplateModel()
) {
    // The list is replaced as a whole on each tap rather than edited in place, so assigning it is
    // what makes the grid recompose with new selection colours.
    var mbtiList by remember {
        mutableStateOf(initItems())
    }
    // Kept separately from the list because the list is rebuilt with copies; the popup reads this
    // reference instead of searching the list for the selected entry.
    var lastSelected by remember { mutableStateOf<MBTIInfoItem?>(null) }
    var showPopup by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // Keyed on Unit, so the open event is logged once when the screen first enters composition,
    // not on every recomposition after a tap.
    LaunchedEffect(Unit) {
        EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.mbti_int, context)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Popping only when a previous back stack entry exists means that, if this screen is
            // the root of the graph, the back arrow does nothing instead of emptying the stack.
            TopBackTitleView(
                onClick = {
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                title = "MBTI별 연애성향"
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomText(
                    text = "MBTI 유형 및 연애 스타일은 개인차가 크기 때문에 일반화하기 어려우며, 단순히 재미로 참고하는 것이 좋습니다."
                )
                Spacer(Modifier.height(14.dp))
                Text(
                    text = "MBTI 유형별 특징 👉 각 항목을 탭하여 확인해 보세요",
                    modifier = Modifier
                        .background(Color(444061429))
                        .padding(10.dp)
                        .fillMaxWidth(),
                    color = Color(4286043893L)
                )
                Spacer(Modifier.height(18.dp))
                // Two fixed columns over the sixteen items give eight rows in initItems order, so
                // ISTJ and ISTP share the first row.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(mbtiList.size) { index ->
                        val item = mbtiList[index]
                        // Keyed on the item, so the cached lambda is rebuilt whenever that cell's
                        // item compares unequal to the previous one, for example when its selected
                        // flag changes after a tap.
                        val onItemClick = remember(item) {
                            {
                                lastSelected = item
                                item.selected = true
                                showPopup = true
                                // updateSelected marks only the tapped code as selected, so a
                                // previously selected cell returns to its unselected colours in
                                // the same recomposition.
                                mbtiList = updateSelected(mbtiList, item.mbti)
                            }
                        }
                        MbtiInfoItemView(item = item, onClick = onItemClick)
                    }
                }
            }
        }
        // Placed after the Column inside the Box, so the popup's dimmed backdrop is drawn over the
        // whole grid and header. Closing it clears only showPopup, so the tapped cell stays
        // highlighted.
        if (showPopup && lastSelected != null) {
            MBTIPopup(
                onClick = {
                    showPopup = false
                },
                mbtiItem = lastSelected!!
            )
        }
        // Each sheet closes by clearing its own flag on model, from both the confirm and the
        // cancel callback. Because they come later in the Box, they are drawn above the popup if
        // both are visible.
        if (model.showCommonAlert) {

            CommonActionSheet(
                "알림",
                model.showCommonAlertMessage,
                "확인",
                "취소",
                1,
                { model.showCommonAlert = false },
                onCancel = { model.showCommonAlert = false }
            )

        }
        if (model.showDissmissAlert) {

            CommonActionSheet(
                "알림",
                model.showDissmissAlertMessage,
                "확인",
                "취소",
                1,
                { model.showDissmissAlert = false },
                onCancel = { model.showDissmissAlert = false }
            )

        }
    }
}

/**
 * Renders one grid cell. Every colour choice switches on item.selected, and the selected fill and
 * outline match the tint of the instruction banner above the grid.
 */
@Composable
fun MbtiInfoItemView(
    item: MBTIInfoItem,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (item.selected) Color(444061429) else Color(4294507003L)
            )
            .border(
                1.dp,
                if (item.selected) Color(4286043893L) else Color(4293848814L),
                RoundedCornerShape(12.dp)
            )
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(
            Modifier.height(29.dp)
        )
        Text(
            text = item.mbti,
            color = if (item.selected) Color(4286043893L) else Color(4291744732L),
            fontSize = 28.sp
        )
        Spacer(
            Modifier.height(8.dp)
        )
        Text(
            text = item.title,
            color = if (item.selected) Color(4286043893L) else Color(4291744732L),
            fontSize = 13.sp
        )
        Spacer(
            Modifier.height(24.dp)
        )
    }
}

/**
 * Builds a fresh list on every call: sixteen items, each holding a four-letter code, a short title
 * and exactly four dating-style lines, with none marked selected. The order here is the grid
 * order.
 */
fun initItems(): List<MBTIInfoItem> {
    return listOf(
        MBTIInfoItem(
            "ISTJ",
            "청렴결백 논리주의자",
            listOf(
                "잔소리하지 않는 연애",
                "선을 지키며 다가오는 연애",
                "애정을 갈구하지 않기",
                "차분하게 다가오는 연애"
            )
        ),
        MBTIInfoItem(
            "ISTP",
            "용감한 수호자",
            listOf(
                "자유로운 연애를 선호",
                "독립적인 관계 유지",
                "편안함을 우선시",
                "존중을 바탕으로 한 연애"
            )
        ),
        MBTIInfoItem(
            "ISFJ",
            "헌신적인 수호자",
            listOf(
                "상대방에게 헌신",
                "배려심 깊은 연애",
                "안정적인 관계 선호",
                "가족 같은 연애"
            )
        ),
        MBTIInfoItem(
            "ISFP",
            "호기심 많은 예술가",
            listOf(
                "감정 표현을 중요시",
                "자유롭고 개방적인 연애",
                "자연스러운 관계",
                "자발적 애정을 선호"
            )
        ),
        MBTIInfoItem(
            "INTJ",
            "전략적 계획자",
            listOf(
                "목표지향적 연애",
                "지적 교류를 중요시",
                "장기적인 관계 선호",
                "신뢰를 바탕으로 한 연애"
            )
        ),
        MBTIInfoItem(
            "INTP",
            "논리적 사색가",
            listOf(
                "지적 대화를 즐김",
                "논리적 사고 기반의 연애",
                "독립적이지만 함께하는 관계",
                "깊이 있는 교감을 중요시"
            )
        ),
        MBTIInfoItem(
            "INFJ",
            "선의의 옹호자",
            listOf(
                "깊은 감정 교류",
                "상대방을 이해하려는 노력",
                "소울메이트 같은 연애",
                "내면의 성장을 함께하는 관계"
            )
        ),
        MBTIInfoItem(
            "INFP",
            "이상주의자",
            listOf(
                "이상적인 연애를 추구",
                "상대방을 위한 헌신",
                "감성적 교감을 중시",
                "자유로운 표현이 있는 관계"
            )
        ),
        MBTIInfoItem(
            "ESTJ",
            "엄격한 관리자",
            listOf(
                "안정적이고 실용적인 연애",
                "규칙적인 관계",
                "신뢰를 중시",
                "책임감 있는 연애"
            )
        ),
        MBTIInfoItem(
            "ESTP",
            "모험을 즐기는 실용주의자",
            listOf(
                "모험적인 연애",
                "즉흥적인 계획",
                "경험을 중시하는 연애",
                "스릴을 함께 즐김"
            )
        ),
        MBTIInfoItem(
            "ESFJ",
            "사교적인 협력자",
            listOf(
                "상대방의 감정을 배려",
                "화합을 중시",
                "사교적이고 공감을 중시",
                "상대방의 행복을 우선"
            )
        ),
        MBTIInfoItem(
            "ESFP",
            "자유로운 연예인",
            listOf(
                "즐거움을 중시",
                "자유롭고 개방적인 관계",
                "즉흥적인 활동",
                "긍정적인 에너지를 공유"
            )
        ),
        MBTIInfoItem(
            "ENTJ",
            "대담한 통솔자",
            listOf(
                "목표지향적인 연애",
                "리더십을 발휘",
                "상대방의 성장을 도모",
                "미래를 함께 계획하는 관계"
            )
        ),
        MBTIInfoItem(
            "ENTP",
            "논쟁을 즐기는 발명가",
            listOf(
                "자유로운 사고를 중시",
                "지적 대화를 즐김",
                "다양한 관점에서의 연애",
                "자극을 주고받는 관계"
            )
        ),
        MBTIInfoItem(
            "ENFJ",
            "정의로운 사회운동가",
            listOf(
                "상대방의 성장 지원",
                "배려와 헌신을 중시",
                "상대방의 행복을 우선",
                "지속적이고 깊은 관계"
            )
        ),
        MBTIInfoItem(
            "ENFP",
            "열정적인 중재자",
            listOf(
                "열정적인 감정 표현",
                "상대방을 진심으로 대함",
                "자유롭고 창의적인 관계",
                "서로의 개성을 존중"
            )
        )
    )
}

// Returns copies of the items with only the one matching mbti marked as selected.
fun updateSelected(list: List<MBTIInfoItem>, mbti: String): List<MBTIInfoItem> {
    // Example: if ISTJ is currently selected and mbti is "ENFP", ISTJ's copy gets false and ENFP's
    // copy gets true. A code that is not in the list clears every selection. Every copy is a new
    // instance, even for items whose flag does not change.
    return list.map { item ->
        item.copy(selected = item.mbti == mbti)
    }
}

/**
 * Draws a full-size translucent backdrop with a white sheet anchored to the bottom. The sheet
 * shows the code, the title and one outlined row per dating style. All dismissal goes through
 * onClick, and showing or hiding the popup is left to the caller.
 */
@Composable
fun MBTIPopup(onClick: () -> Unit, mbtiItem: MBTIInfoItem) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x66000000))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    shape = RoundedCornerShape(
                        topStart = 14.dp,
                        topEnd = 14.dp
                    )
                )
                .padding(top = 29.dp, bottom = 27.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomText(
                text = mbtiItem.mbti,
                fontSize = 30,
                fontWeight = FontWeight.W700,
                color = Color(4280891193L)
            )
            Spacer(modifier = Modifier.height(4.dp))
            CustomText(
                text = mbtiItem.title,
                fontSize = 14,
                color = Color(4283589993L)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Builds one row per entry in datingStyles, so the sheet grows with the list. Each row
            // is followed by an 8dp gap, including the last one.
            mbtiItem.datingStyles.forEach {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth()
                        .border(
                            1.dp,
                            Color(4281583607L),
                            RoundedCornerShape(30.dp)
                        )
                        .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start

                ) {
                    Image(
                        painter = painterResource(R.drawable.mbti_mouse),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    CustomText(
                        text = it,
                        fontSize = 14,
                        color = Color(4281583607L)
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
    // Registered only while the popup is in composition, so the system back action closes the
    // popup first. Once the popup is removed, back falls through to normal navigation.
    BackHandler(
        onBack = onClick
    )
}
