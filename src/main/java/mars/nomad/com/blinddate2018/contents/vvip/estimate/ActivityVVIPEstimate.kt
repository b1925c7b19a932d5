/*
 * Builds the Compose screens for VVIP profile evaluation: an entry screen for applying or
 * evaluating, a screen for ranking another member's photos, and a two-step overlay for choosing a
 * comment style. On the ranking screen, the item to rank comes from VVIPModel.contentsForEstimate.
 * Photo taps in evaluate mode go to viewModel.updateIndex, and the chosen bestIndex1..3 values are
 * read back to draw the numbered badges. The finished ranking leaves as a navigation route
 * carrying the user id and the three indexes. Both screens share VVIPModel flags such as
 * showDissmissAlert and goEstimateWait, which the view model can set to open sheets or trigger
 * navigation.
 */
package mars.nomad.com.blinddate2018.contents.vvip.estimate

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.vvip.VVIPModel
import mars.nomad.com.blinddate2018.ui.theme.Color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.EventHeleper
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.vvip.VVIPEstimateContents
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import androidx.compose.ui.text.style.TextAlign
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_222F31
import mars.nomad.com.blinddate2018.ui.theme.color_DEE0E0
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.UserUtil
import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import mars.nomad.com.blinddate2018.ui.theme.Color_293739
import mars.nomad.com.blinddate2018.ui.theme.Color_526569
import androidx.compose.foundation.layout.fillMaxHeight

/**
 * Ranking screen: a member picks three of up to six photos in order, or skips the item. Local
 * flags drive the mode and the four local sheets, while the model's alert flags drive the two
 * closing sheets.
 */
@Composable
fun ActivityVVIPEstimate(viewModel: VVIPModel =  viewModel<VVIPModel>(), navController: NavController)
{
    // False shows the Skip/Evaluate buttons with photos not clickable; true makes photos clickable
    // with badges and shows the single completion button.
    var estimateMode by remember { mutableStateOf(false) }
    // Message sheet opened after a skip call reports failure; simpleAlertMessage holds its text
    // and both buttons just close it.
    var simpleAlert by remember { mutableStateOf(false) }
    var simpleAlertMessage by remember { mutableStateOf("") }
    // Set by the Skip button and cleared by either sheet button; confirming sends the skip
    // request.
    var confirmSkip by remember { mutableStateOf(false) }
    // Set when three photos are ranked and the completion button is pressed; shows the
    // comment-style notice before the profile page opens.
    var showEstimateMode by remember { mutableStateOf(false) }
    // One-shot trigger for navigating to the profile page, read and cleared inside the Scaffold
    // content.
    var showProfile by remember { mutableStateOf(false) }

    // Top gap above the "photo selection" label, despite the name.
    val scrollviewHeight = 20.dp
    val itemLabelPadding = 10.dp
    val scrollViewHorizontalPadding = 22.dp
    val cornerRadius = 4.dp
    // Horizontal gap between photos in a row; it also enters the width formula below, e.g. a 360dp
    // screen gives (360 - 44 - 18) / 3 ≈ 99.3dp per photo.
    val imageObjectPadding = 9.dp
    // three photos per row: screen width minus side paddings and the two gaps between photos
    val imageObjectWidth = (LocalConfiguration.current.screenWidthDp.dp  - (scrollViewHorizontalPadding * 2) - (imageObjectPadding * 2)) / 3

    // Captured during composition because the event call inside the effect below is not composable
    // and needs a Context.
    val context = LocalContext.current
    // Keyed on Unit, so it runs once when the screen enters composition, not on every
    // recomposition: it loads the item to rank and logs the content-open event.
    LaunchedEffect(Unit){
        viewModel.getCheckList()
        EventHeleper.customEvent(
            EventHeleper.EventTag.contents_open,
            EventHeleper.SubEventTag.vvip_certi,
            context
        )
    }
    Scaffold(
        topBar = {
            TopBackTitleView(
                {
                    // Pops only when there is an entry below, so on a root destination the back
                    // arrow does nothing.
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                "VVIP 평가"
            )},
        content = { innerPadding ->
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding), contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = scrollViewHorizontalPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Read on every recomposition; while it is null the photo grid is left out,
                    // but the instructions and buttons still render.
                    val contents = viewModel.contentsForEstimate
                    // A null item or null sequence number becomes 0, and any value not above 0
                    // counts as "no photo in this slot".
                    val file_seq1 = contents?.file_seq1?:0L
                    val file_seq2 = contents?.file_seq2?:0L
                    val file_seq3 = contents?.file_seq3?:0L
                    val file_seq4 = contents?.file_seq4?:0L
                    val file_seq5 = contents?.file_seq5?:0L
                    val file_seq6 = contents?.file_seq6?:0L
                    Spacer(modifier = Modifier.height(scrollviewHeight))
                    CustomText(text = "사진 선정")
                    Spacer(modifier = Modifier.height(9.dp))
                    // The smart cast from this null check is what lets the filePath reads below
                    // use contents directly.
                    if (contents != null){
                        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                            //1,2,3번 인덱스
                            Row (modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                                // Each slot passes a fixed position 0..5 that becomes the index
                                // the model stores; an absent photo is replaced by a weighted
                                // spacer so the row still fills its width.
                                if (file_seq1 > 0)
                                    VVIPEstimatePhotoToSelect(
                                        imageObjectWidth,
                                        viewModel.bestIndex1,
                                        viewModel.bestIndex2,
                                        viewModel.bestIndex3,
                                        CommonConstant.IMAGE_BASE_URL + (contents.filePath1 ?: ""),
                                        0,
                                        estimateMode
                                    ){ index ->
                                        viewModel.updateIndex(index)
                                    }
                                else
                                    Spacer(modifier = Modifier.weight(1f))
                                // Gaps are added whether or not the neighbouring photo exists,
                                // keeping the slot positions steady.
                                Spacer(modifier = Modifier.width(imageObjectPadding))

                                if (file_seq2 > 0)
                                    VVIPEstimatePhotoToSelect(
                                        imageObjectWidth,
                                        viewModel.bestIndex1,
                                        viewModel.bestIndex2,
                                        viewModel.bestIndex3,
                                        CommonConstant.IMAGE_BASE_URL + (contents.filePath2 ?: ""),
                                        1,
                                        estimateMode
                                    ){ index ->
                                        viewModel.updateIndex(index)
                                    }
                                else
                                    Spacer(modifier = Modifier.weight(1f))
                                Spacer(modifier = Modifier.width(imageObjectPadding))

                                if (file_seq3 > 0)
                                    VVIPEstimatePhotoToSelect(
                                        imageObjectWidth,
                                        viewModel.bestIndex1,
                                        viewModel.bestIndex2,
                                        viewModel.bestIndex3,
                                        CommonConstant.IMAGE_BASE_URL + (contents.filePath3 ?: ""),
                                        2,
                                        estimateMode
                                    ){ index ->
                                        viewModel.updateIndex(index)
                                    }
                                else
                                    Spacer(modifier = Modifier.weight(1f))
                            }
                            // The second row, for positions 3..5, is drawn only when photo 4
                            // exists, so photos 5 and 6 never show without photo 4.
                            if (file_seq4 > 0) {
                                    Spacer(modifier = Modifier.height(10.dp))
                                    Row(
                                        modifier = Modifier,
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        if (file_seq4 > 0)
                                            VVIPEstimatePhotoToSelect(
                                                imageObjectWidth,
                                                viewModel.bestIndex1,
                                                viewModel.bestIndex2,
                                                viewModel.bestIndex3,
                                                CommonConstant.IMAGE_BASE_URL + (contents.filePath4 ?: ""),
                                                3,
                                                estimateMode
                                            ) { index ->
                                                viewModel.updateIndex(index)
                                            }
                                        else
                                            Spacer(modifier = Modifier.weight(1f))
                                        Spacer(modifier = Modifier.width(imageObjectPadding))

                                        if (file_seq5 > 0)
                                            VVIPEstimatePhotoToSelect(
                                                imageObjectWidth,
                                                viewModel.bestIndex1,
                                                viewModel.bestIndex2,
                                                viewModel.bestIndex3,
                                                CommonConstant.IMAGE_BASE_URL + (contents.filePath5 ?: ""),
                                                4,
                                                estimateMode
                                            ) { index ->
                                                viewModel.updateIndex(index)
                                            }
                                        else
                                            Spacer(modifier = Modifier.weight(1f))
                                        Spacer(modifier = Modifier.width(imageObjectPadding))

                                        if (file_seq6 > 0)
                                            VVIPEstimatePhotoToSelect(
                                                imageObjectWidth,
                                                viewModel.bestIndex1,
                                                viewModel.bestIndex2,
                                                viewModel.bestIndex3,
                                                CommonConstant.IMAGE_BASE_URL + (contents.filePath6 ?: ""),
                                                5,
                                                estimateMode
                                            ) { index ->
                                                viewModel.updateIndex(index)
                                            }
                                        else
                                            Spacer(modifier = Modifier.weight(1f))
                                    }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    // Instruction panel on a light background with a thin border and rounded
                    // corners; the texts are static and not tied to model state.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFF8F9FB), RoundedCornerShape(cornerRadius))
                            .border(1.dp, Color(0xFFF2F2F2), RoundedCornerShape(cornerRadius))
                            .padding(itemLabelPadding),
                        verticalArrangement = Arrangement.spacedBy(itemLabelPadding),
                        horizontalAlignment = Alignment.Start
                    ) {
                        CustomText(text = "· 평가하기를 클릭 후 신청자의 사진을 매력 순으로 선정해 주세요.\n" +
                                "가장 매력적인 사진이 1번입니다.",
                            fontSize = 14, fontWeight = FontWeight.W400, color = Color(0xFF293739),
                            lineHeight = 20.0, letterSpacing = -0.14)
                        CustomText(text = "· 3장을 선정하신 후 총평을 남겨주세요.\n"+
                                "신청자의 불쾌감을 조성하거나 하트 획득을 위한 무성의한 평가는 이용이 제한될 수 있으며 하트 지급이 불가합니다.",
                            fontSize = 14, fontWeight = FontWeight.W400, color = Color(0xFF293739),
                            lineHeight = 20.0, letterSpacing = -0.14)
                        CustomText(text = "· 프로필 평가 후 하트 3개가 바로 지급됩니다.\n(일 최대 3회 지급 가능. 평가하기는 횟수 제한 없음.)",
                            fontSize = 14, fontWeight = FontWeight.W400, color = Color(0xFF293739),
                            lineHeight = 20.0, letterSpacing = -0.14)
                        CustomText(text = "· 5명의 평가자 중 베스트 평가자로 선정되시면 하트 5개가 추가로 지급됩니다.",
                            fontSize = 14, fontWeight = FontWeight.W400, color = Color(0xFF293739),
                            lineHeight = 20.0, letterSpacing = -0.14)
                    }

                    // Takes all leftover height so the action buttons sit at the bottom of the
                    // column.
                    Spacer(Modifier.weight(1f))
                    if (estimateMode) {
                        Button(
                            onClick = {
                                if (viewModel.bestIndex1 != -1 && viewModel.bestIndex2 != -1 && viewModel.bestIndex3 != -1) {
                                    showEstimateMode = true
                                } else {
                                    // Toast takes its context from the NavController rather than
                                    // the composition.
                                    Toast.makeText(navController.context, "사진을 3장 선택해주세요.", Toast.LENGTH_SHORT).show()
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            shape = RoundedCornerShape(40.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color_77D6F5)
                        ) {
                            CustomText(text = "평가 완료")
                        }
                    } else {
                        // Two equal-width buttons: Skip asks for confirmation first, and Evaluate
                        // only switches into evaluate mode without calling the model.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                        ) {
                            OutlinedButton(
                                onClick = { confirmSkip = true },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                shape = RoundedCornerShape(40.dp),
                                border = BorderStroke(1.dp, Color_77D6F5)
                            ) {
                                CustomText(text = "건너뛰기")
                            }
                            Spacer(modifier = Modifier.width(10.dp))
                            Button(
                                onClick = { estimateMode = true },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = Color_77D6F5)
                            ) {
                                CustomText(text = "평가하기")
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                }
                //dialog
                if (simpleAlert){
                    // Copied out here so the sheet shows the message as it was when this
                    // recomposition ran.
                    val message = simpleAlertMessage
                    CommonActionSheet(
                        title = "알림",
                        message = message,
                        confirmButtonText = "확인",
                        cancelButtonText = "취소",
                        cancelButtonType = 1,
                        onConfirm = {
                            simpleAlert = false
                        },
                        onCancel = {
                            simpleAlert = false
                        }
                    )
                }
                if (confirmSkip)
                {
                    // Confirming clears the flag first and then sends the skip request with the
                    // current item id; a missing item sends "0".
                    CommonActionSheet(
                        title = "알림",
                        message = "정말로 건너뛰시겠습니까?",
                        confirmButtonText = "확인",
                        cancelButtonText = "취소",
                        cancelButtonType = 2,
                        onConfirm = {
                            confirmSkip = false
                            viewModel.skipEstimate(viewModel.contentsForEstimate?.id?.toString() ?: "0"){
                                // The callback's false result opens the "nothing more to evaluate"
                                // sheet; in every case the screen leaves evaluate mode afterwards.
                                if (!it){
                                    simpleAlert = true
                                    simpleAlertMessage = "더 이상 평가할 내용이 없습니다."
                                }
                                estimateMode = false
                            }

                        },
                        onCancel = {
                            confirmSkip = false
                        }
                    )
                }
                // Nothing is drawn while contentsForEstimate is null, and the flag stays set until
                // the item exists and a sheet button is pressed.
                if (showEstimateMode){
                    viewModel.contentsForEstimate?.let {
                        // Builds the notice from the item's mild_state, so the member sees which
                        // comment style the applicant asked for before writing one.
                        val text =  getText(it)
                        CommonActionSheet(
                            title = "알림",
                            message = text,
                            confirmButtonText = "확인",
                            cancelButtonText = "취소",
                            cancelButtonType = 1,
                            onConfirm = {
                                showEstimateMode = false
                                showProfile = true
                            },
                            onCancel = {
                                showEstimateMode = false
                            }
                        )
                    }
                }
                // These dismiss alerts are driven by the view model. Outside taps cannot close
                // them. Only the confirm button leaves the screen.
                if (viewModel.showDissmissAlertIn){
                    // Confirm clears the model flag and pops back when possible, while cancel only
                    // clears the flag and stays on the screen.
                    val message = viewModel.showDissmissAlertMessageIn
                    CommonActionSheet(
                        title = "알림",
                        message = message,
                        confirmButtonText = "확인",
                        cancelButtonText = "취소",
                        cancelButtonType = 1,
                        onConfirm = {
                            viewModel.showDissmissAlertIn = false
                            if (navController.previousBackStackEntry != null){
                                navController.popBackStack()
                            }
                        },
                        onCancel = {
                            viewModel.showDissmissAlertIn = false
                        }
                    )
                }
                // Same flow as the sheet above, driven by the model's second flag pair, which the
                // entry screen also reads.
                if (viewModel.showDissmissAlert){
                    val message = viewModel.showDissmissAlertMessage
                    CommonActionSheet(
                        title = "알림",
                        message = message,
                        confirmButtonText = "확인",
                        cancelButtonText = "취소",
                        cancelButtonType = 1,
                        onConfirm = {
                            viewModel.showDissmissAlert = false
                            if (navController.previousBackStackEntry != null){
                                navController.popBackStack()
                            }
                        },
                        onCancel = {
                            viewModel.showDissmissAlert = false
                        }
                    )
                }
            }
            if (showProfile)
            {
                // Cleared before navigating so the next recomposition does not push the profile
                // route again.
                showProfile = false
                // Builds the route from the user id and the three ranks, e.g. user 17 with ranks
                // 2, 0 and 4 gives "vvip/userProfile/17/2/0/4".
                navController.navigate("vvip/userProfile/${viewModel.contentsForEstimate?.user_id}/${viewModel.bestIndex1}/${viewModel.bestIndex2}/${viewModel.bestIndex3}")
            }
        }
    )
}

private fun getFlag1(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getName4(state: MutableState<String>): String = state.value

private fun getFlag7(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag8(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFlag10(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag11(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFlag13(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag14(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFlag16(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag17(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Draws one square photo cell of side iconSize, cropped to fill. While showFrame is true, a tap
 * reports requestPosition, and a top-right overlay shows this cell's rank badge or an empty
 * marker. The badge comes from comparing requestPosition with the three rank values in order, so
 * the first match wins. For example, with ranks (2, 0, -1), cell 2 gets badge 1, cell 0 gets badge
 * 2, and every other cell gets the empty marker.
 */
@Composable
fun VVIPEstimatePhotoToSelect(
    iconSize: Dp,
    requestPosition1: Int,
    requestPosition2: Int,
    requestPosition3: Int,
    imageUrl: String,
    requestPosition: Int,
    showFrame: Boolean,
    onClick: (Int) -> Unit
) {

    // Clicking is only enabled while the selection frame is shown
    val modifier =
        Modifier
            .size(iconSize)
            .background(default_image_color)
            .clickable(enabled = showFrame) { onClick(requestPosition) }

    // Anchors the badge image in the cell's top-right corner, with 10dp padding from the edges.
    val contentAlignment = Alignment.TopEnd
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        // Drawn first so the badge images declared after it appear on top inside the Box.
        FallbackAsyncImage(
            modifier = Modifier
                .fillMaxSize()
                .background(default_image_color),
            contentScale = ContentScale.Crop,
            model = imageUrl,
            contentDescription = null
        )
        // Outside evaluate mode the cell shows only the photo, with no overlay.
        if (showFrame) {
            // Photos chosen for one of the three circles get that circle's badge, the rest an empty hole
            if (requestPosition == requestPosition1) {
                Image(
                    painter = painterResource(id = R.drawable.vvip_circle_1),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp)
                )
            } else if (requestPosition == requestPosition2) {
                Image(
                    painter = painterResource(id = R.drawable.vvip_circle_2),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp)
                )
            } else if (requestPosition == requestPosition3) {
                Image(
                    painter = painterResource(id = R.drawable.vvip_circle_3),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp)
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.estimate_hole),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp)
                )
            }
        }
    }
}

/**
 * A mild_state of 1 selects the mild label; any other value, 0 included, selects the spicy label,
 * and the label is placed in a fixed notice sentence.
 */
private fun getText(contents: VVIPEstimateContents): String {
    val mildRaw = contents.mild_state
    val mild = if (mildRaw == 1) "순한맛🥛" else "매운맛🌶️"
    return "신청자께서 $mild 코멘트를 신청하셨습니다.\n프로필 하단의 작성란을 확인해주세요."
}

/**
 * Entry screen for VVIP evaluation. It loads the member's current application status once, then
 * offers buttons to apply for an evaluation, to evaluate others (VVIP members only), to open the
 * history, and to view an example. Application and alert overlays are drawn on top of the main
 * column.
 */
@Composable
fun VVIPEstimateScreen(
    navController: NavController,
    model: VVIPModel = viewModel<VVIPModel>()
) {
    // Holds the MutableState objects themselves, so they are read and written through .value
    // instead of by delegation.
    var showApplicationDialog = remember { mutableStateOf(false) }
    var showConfirmDialog = remember { mutableStateOf(false) }

    // API 호출부터 해야함
    LaunchedEffect(Unit) {
        // Runs once on entering composition; the status it loads decides what the apply button
        // does.
        model.getCurrentEstimate_2()
    }

    Scaffold(
        topBar = {
            TopBackTitleView(
                onClick = {
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                title = "VVIP평가"
            )
        },
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Fixed top gap that sets where the icon and heading start.
                    Spacer(modifier = Modifier.height(93.dp))
                    // 메인 이미지
                    Image(
                        painter = painterResource(R.drawable.contents_vvip),
                        contentDescription = "VVIP Icon",
                        modifier = Modifier
                            .size(64.dp)
                    )
                    Spacer(modifier = Modifier.height(36.dp))
                    CustomText_Me_f20s(
                        text = "VVIP 프로필 평가",
                        fontSize = 26,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = -0.26
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                    // 설명 텍스트
                    CustomText_Me_f20s(
                        text = "블라인드 데이트에서 가장 매력적인 프로필을 가진\nVVIP 티어 이성 회원 5명에게 내 프로필을 평가받아\n더 매력적인 프로필로 완성해 보세요!",
                        fontSize = 14,
                        color = Color(0xFF526569),
                        lineHeight = 20.0,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(28.dp))

                    OutlinedButton(
                        onClick = {
                            navController.navigate("contents/vvip/example")
                        },
                        modifier = Modifier
                            .width(112.dp)
                            .height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = color_222F31
                        ),
                        border = BorderStroke(1.dp, color_DEE0E0),
                        content = ComposableSingletonsActivityVVIPEstimateKt.lambda4
                    )

                    // Takes the remaining height so the three action buttons gather at the bottom.
                    Spacer(modifier = Modifier.weight(1f))

                    // 평가받기 버튼
                    androidx.compose.material3.Button(
                        onClick = {
                            when (model.currentStatus) {
                                "", "finish" -> {
                                    // An empty status or "finish" opens the application overlay,
                                    // meaning a new application can start.
                                    showApplicationDialog.value = true
                                }

                                else -> {
                                    // Any other status goes to the waiting page through the model
                                    // flag, which is handled further down during composition.
                                    model.goEstimateWait = true
                                }
                            }

                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF77D6F5)
                        ),
                        content = {
                            VVIPEstimateButtonLabel(
                                model
                            )(this)
                        }
                    )
                    Spacer(modifier = Modifier.height(10.dp))

                    // 평가 하기 버튼
                    OutlinedButton(
                        onClick = {
                            if (UserUtil.isVVIP()) {
                                navController.navigate("contents/vvip/estimate")
                            } else {
                                model.showCommonAlertMessage = "VVIP만 평가 가능합니다."
                                model.showCommonAlert = true
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = if (UserUtil.isVVIP()) Color(0xFF526569) else Color(0xFFB2BCBD)
                        ),
                        border = BorderStroke(1.dp, color_E9EBEE)
                    ) {
                        CustomText_Me_f20s(
                            text = "평가 하기",
                        )

                    }
                    Spacer(modifier = Modifier.height(10.dp))

                    // 회원 프로필 재평가 버튼
                    OutlinedButton(
                        onClick = {
                            navController.navigate("contents/vvip/history")
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = Color(0xFF526569)
                        ),
                        border = BorderStroke(1.dp, color_E9EBEE)
                    ) {
                        CustomText_Me_f20s(
                            text = "회원 프로필 재평가",
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // Declared after the main column inside the Box, so the overlay covers the whole
                // screen; its own state resets each time it is opened because it leaves
                // composition when closed.
                if (showApplicationDialog.value) {
                    VVIPApplicationView(
                        onDismiss = {
                            showApplicationDialog.value = false
                        },
                        onCheckedChange = {
                            showApplicationDialog.value = false
                            // 데이터 전송
                            model.registerNew(it)
                        },
                    )
                }

                // 대기 페이지로 이동
                if (model.goEstimateWait) {
                    // Cleared before navigating so that recompositions do not push the waiting
                    // page repeatedly.
                    model.goEstimateWait = false
                    navController.navigate("contents/vvip/goEstimateWait")
                }

                // vvip 신청하기 확인 알럿
                if (showConfirmDialog.value) {
                    // Confirming moves straight on to the application overlay; cancelling only
                    // closes this sheet.
                    CommonActionSheet(
                        title = "VVIP 평가 신청하기",
                        message = "VVIP 이성 회원의 평가를 받으시겠습니까?\n평가를 신청하면 하트 50개가 소모됩니다.",
                        confirmButtonText = "신청",
                        cancelButtonText = "취소",
                        cancelButtonType = 2,
                        onConfirm = {
                            showConfirmDialog.value = false
                            showApplicationDialog.value = true
                        },
                        onCancel = {
                            showConfirmDialog.value = false
                        },
                    )
                }

                // Both buttons just clear the flag; the text is whatever was set in
                // showCommonAlertMessage before the flag.
                if (model.showCommonAlert) {
                    CommonActionSheet(
                        title = "알림",
                        message = model.showCommonAlertMessage,
                        confirmButtonText = "확인",
                        cancelButtonText = "취소",
                        cancelButtonType = 1,
                        onConfirm = {
                            model.showCommonAlert = false
                        },
                        onCancel = {
                            model.showCommonAlert = false
                        },
                    )
                }

                // 확인 시 이전 화면으로 돌아가는 알럿
                if (model.showDissmissAlert) {
                    // Only confirm clears the flag, and it then pops back when possible; cancel
                    // leaves the sheet open.
                    CommonActionSheet(
                        title = "알림",
                        message = model.showDissmissAlertMessage,
                        confirmButtonText = "확인",
                        cancelButtonText = "취소",
                        cancelButtonType = 1,
                        onConfirm = {
                            model.showDissmissAlert = false
                            if (navController.previousBackStackEntry != null) {
                                navController.popBackStack()
                            }
                        },
                        onCancel = {

                        },
                    )
                }
            }
        }
    )
}

// VVIP application overlay: step 1 picks one of two mutually exclusive options, step 2 confirms.
@Composable
fun VVIPApplicationView(
    onDismiss: () -> Unit,
    onCheckedChange: ((Boolean) -> Unit)?
) {
    // Step 1 is shown until its confirm is accepted; step 2 cannot go back, and dismissing removes
    // the overlay, so the next opening starts again at step 1 with nothing selected.
    var showStep1 by remember { mutableStateOf(true) }
    // Spicy selection; secondChecked is the mild selection, and combinedChecked decides whether
    // the confirm buttons act.
    var firstChecked by remember { mutableStateOf(false) }
    var secondChecked by remember { mutableStateOf(false) }
    var combinedChecked by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
    ) {
        Column(
            modifier = Modifier.Companion
                .align(Alignment.Center)
                .padding(horizontal = 27.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (showStep1) {
                // Stateless step driven by the selections here; "next" only acts while
                // combinedChecked is true, so step 2 can be reached only with exactly one style
                // chosen.
                VVIPApplicationViewStep1(
                    isSpicySelected = firstChecked,
                    isMildSelected = secondChecked,
                    isConfirmEnabled = combinedChecked,
                    onConfirm = { showStep1 = false },
                    onCancel = onDismiss,
                    updateSelection = { checked ->
                        firstChecked = checked
                        if (firstChecked) {
                            // Choosing spicy clears mild, keeping the two options exclusive, e.g.
                            // mild chosen and then spicy tapped gives first=true, second=false,
                            // combined=true.
                            secondChecked = false
                        }
                        combinedChecked = firstChecked || secondChecked
                    },
                    updateMildSelection = { checked ->
                        secondChecked = checked
                        if (secondChecked) {
                            // Mirror of the spicy rule: choosing mild clears spicy.
                            firstChecked = false
                        }
                        combinedChecked = checked || secondChecked
                    }
                )
            } else {
                // Because step 1 needed exactly one choice, secondChecked here is true for mild
                // and false for spicy; closing the overlay is left to the caller's callback.
                VVIPApplicationViewStep2(
                    isEnabled = combinedChecked,
                    onConfirm = { onCheckedChange?.invoke(secondChecked) },
                    onCancel = onDismiss
                )
            }
        }
    }
}

/**
 * First overlay step: a heading, two toggle buttons for the spicy and mild styles, and a
 * cancel/next row. It holds no state; every selection change goes back to the caller through
 * updateSelection or updateMildSelection with the requested new value.
 */
@Composable
fun VVIPApplicationViewStep1(
    isSpicySelected: Boolean,
    isMildSelected: Boolean,
    isConfirmEnabled: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    updateSelection: (Boolean) -> Unit,
    updateMildSelection: (Boolean) -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        CustomText_Me_f20s(
            text = "코멘트 스타일 선택하기"
            , fontSize = 20
            , fontWeight = FontWeight.W500
            , color = Color_293739
            , lineHeight = 20.0
            , letterSpacing = -0.2
        )
        Spacer(modifier = Modifier.height(16.dp))
        CustomText_Me_f20s(
            text = "프로필 평가 받으실 스타일을 선택해 주세요."
            , fontSize = 14
            , fontWeight = FontWeight.W400
            , color = Color_526569
            , lineHeight = 20.0
            , letterSpacing = -0.14
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The lambda receives the negated current selection, so tapping a selected option asks to
        // deselect it.
        PopupSelectableButton(text = "매운맛🌶️", isSelected = isSpicySelected) { updateSelection(it) }

        Spacer(modifier = Modifier.height(16.dp))
        PopupSelectableButton(text = "순한맛🥛", isSelected = isMildSelected) { updateMildSelection(it) }

        Spacer(modifier = Modifier.height(24.dp))
        PopupButtonConfirmStateButton(
            isEnabled = isConfirmEnabled,
            confirmText = "다음",
            cancelText = "취소",
            onConfirm = onConfirm,
            onCancel = onCancel
        )
    }
}

/**
 * Second overlay step: a fixed confirmation text about the application's heart cost, above a
 * cancel/apply row. Apply works only while isEnabled is true, through
 * PopupButtonConfirmStateButton.
 */
@Composable
fun VVIPApplicationViewStep2(
    isEnabled: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = "VVIP 평가 신청하기",
            style = TextStyle(
                fontSize = 20.sp,
                color = Color(0xFF293739),
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "VVIP 이성 회원의 평가를 받으시겠습니까?\n평가를 신청하면 하트 50개가 소모됩니다.",
            style = TextStyle(
                fontSize = 14.sp,
                color = Color(0xFF526569),
            )
        )
        Spacer(modifier = Modifier.height(42.dp))
        PopupButtonConfirmStateButton(
            isEnabled = isEnabled,
            confirmText = "신청",
            cancelText = "취소",
            onConfirm = onConfirm,
            onCancel = onCancel
        )
    }
}

// Cancel and confirm buttons of the estimate popup, laid out in one row.
// The confirm button stays clickable but only calls onConfirm while isEnabled is true.
@Composable
fun PopupButtonConfirmStateButton(
    isEnabled : Boolean,
    confirmText : String,
    cancelText : String,
    onConfirm : () -> Unit,
    onCancel : () -> Unit
) {
    // Each button takes weight 1f, so the two split the 50dp-high row equally, and each has its
    // own 1dp border.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
        verticalAlignment  = Alignment.Top,
        horizontalArrangement = Arrangement.Start) {

        //취소
        Button(
            onClick = onCancel,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .border(
                    width = 1.dp,
                    color = Color(0xFFE9EBEE),
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent
            )
        ) {
            CustomText(
                text = cancelText, fontSize = 16,
                fontWeight = FontWeight.W500,
                color = Color(0xFF526569),
                lineHeight = 20.0, letterSpacing = -0.16
            )
        }

        //확인
        Button(
            onClick = {
                if(isEnabled){
                    onConfirm()
                }
            },
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .border(
                    width = 1.dp,
                    color = Color(0xFFE9EBEE)
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                disabledContainerColor = Color(0xFFE9EBEE)
            ),
        ) {
            // The label colour is the only visible sign of the enabled state, since the button
            // itself never turns disabled.
            CustomText(
                text = confirmText, fontSize = 16,
                fontWeight = FontWeight.W500,
                color = if(isEnabled) { Color(0xFF10D3F5) } else { Color(0xFFB2BCBD)},
                lineHeight = 20.0, letterSpacing = -0.16
            )
        }
    }
}

/**
 * Full-width toggle row whose look follows isSelected: the highlight is painted by
 * Modifier.background under a transparent container colour, so it shows through. A tap passes the
 * negated selection to onClick and leaves the new state to the caller.
 */
@Composable
fun PopupSelectableButton(
    text: String,
    isSelected: Boolean,
    onClick: (Boolean) -> Unit
) {
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(
                color = if (isSelected) Color(0xFF77D6F5) else Color.White,
                shape = RoundedCornerShape(6.dp)
            )
            .border(
                width = 1.dp,
                color = Color(0xFFE9EBEE)
            ),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent
        ),
        onClick = {
            onClick(!isSelected) // Toggles the selection state
        }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selected rows show a check icon, taking 11dp plus the icon plus 4dp; unselected rows
            // use a plain 15dp indent instead.
            if (isSelected) {
                Spacer(modifier = Modifier.width(11.dp))
                Image(
                    painter = painterResource(id = R.drawable.popup_inner_button_checked),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(4.dp))
            } else {
                Spacer(modifier = Modifier.width(15.dp))
            }

            CustomText_Me_f20s(
                text = text,
                color = Color(0xFF526569),
                lineHeight = 20.0,
                letterSpacing = -0.14
            )
            // Pushes the label to the start of the row instead of letting the button centre it.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

// Currently does nothing.
private fun updateIndex(bestIndex1: Int, bestIndex2: Int, bestIndex3: Int, position: Int) {}
