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

/**
 * Screen for ranking up to six applicant photos by attractiveness. The user first taps evaluate to
 * enter selection mode, then picks three photos in order and confirms. This moves on to the
 * applicant's profile with the three slot indices, while skipping asks the view model for the next
 * content.
 */
@Composable
fun ActivityVVIPEstimate(viewModel: VVIPModel =  viewModel<VVIPModel>(), navController: NavController)
{
    // estimateMode decides between the skip/evaluate buttons and the complete button. It also goes
    // to every photo so taps can select ranks.
    var estimateMode by remember { mutableStateOf(false) }
    var simpleAlert by remember { mutableStateOf(false) }
    var simpleAlertMessage by remember { mutableStateOf("") }
    var confirmSkip by remember { mutableStateOf(false) }
    var showEstimateMode by remember { mutableStateOf(false) }
    // When set, the next composition navigates to the profile screen.
    var showProfile by remember { mutableStateOf(false) }

    val scrollviewHeight = 20.dp
    val itemLabelPadding = 10.dp
    val scrollViewHorizontalPadding = 22.dp
    val cornerRadius = 4.dp
    val imageObjectPadding = 9.dp
    // three photos per row: screen width minus side paddings and the two gaps between photos
    val imageObjectWidth = (LocalConfiguration.current.screenWidthDp.dp  - (scrollViewHorizontalPadding * 2) - (imageObjectPadding * 2)) / 3

    val context = LocalContext.current
    // Keyed on Unit, this runs once when the screen enters composition, not on recomposition. The
    // open event is therefore logged once per visit.
    LaunchedEffect(Unit){
        viewModel.checkList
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
                    // Back pops only when something is below this screen, so the graph's start
                    // destination is never popped.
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
                    val contents = viewModel.contentsForEstimate
                    // A missing contents or seq becomes 0, which fails the "> 0" checks below and
                    // hides that photo slot.
                    val file_seq1 = contents?.file_seq1?:0L
                    val file_seq2 = contents?.file_seq2?:0L
                    val file_seq3 = contents?.file_seq3?:0L
                    val file_seq4 = contents?.file_seq4?:0L
                    val file_seq5 = contents?.file_seq5?:0L
                    val file_seq6 = contents?.file_seq6?:0L
                    Spacer(modifier = Modifier.height(scrollviewHeight))
                    CustomText(text = "사진 선정")
                    Spacer(modifier = Modifier.height(9.dp))
                    // With no contents, the whole photo block is skipped and only the guidance
                    // text and buttons remain.
                    if (contents != null){
                        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                            //1,2,3번 인덱스
                            Row (modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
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
                                // The gap is added even next to an empty slot, matching the two
                                // gaps already subtracted in imageObjectWidth. For example, on a
                                // 360dp screen the width is (360 - 44 - 18) / 3 ≈ 99.3dp.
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
                            // The second row appears only when slot 4 has a file. Slots 5 and 6
                            // stay hidden when slot 4 is missing, even if they have files of their
                            // own.
                            if (file_seq4 > 0) {
                                    Spacer(modifier = Modifier.height(10.dp))
                                    Row(
                                        modifier = Modifier,
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // This check always passes inside the outer file_seq4
                                        // branch, so slot 4 never takes the Spacer path.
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

                    // The weighted spacer takes the leftover height, which pins the buttons to the
                    // bottom of the Column.
                    Spacer(Modifier.weight(1f))
                    if (estimateMode) {
                        Button(
                            onClick = {
                                if (viewModel.bestIndex1 != -1 && viewModel.bestIndex2 != -1 && viewModel.bestIndex3 != -1) {
                                    showEstimateMode = true
                                } else {
                                    // The toast uses the NavController's context rather than the
                                    // LocalContext captured above.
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
                    // The message is read at composition time, so it must be set in the same pass
                    // as simpleAlert, as the skip callback does.
                    val message = simpleAlertMessage
                    CommonActionSheet(
                        title = "알림",
                        message = message,
                        leftButtonTitle = "확인",
                        rightButtonTitle = "취소",
                        dialogType = 1,
                        onClickFirst = {
                            simpleAlert = false
                        },
                        onDismiss = {
                            simpleAlert = false
                        }
                    )
                }
                if (confirmSkip)
                {
                    CommonActionSheet(
                        title = "알림",
                        message = "정말로 건너뛰시겠습니까?",
                        leftButtonTitle = "확인",
                        rightButtonTitle = "취소",
                        dialogType = 2,
                        onClickFirst = {
                            confirmSkip = false
                            viewModel.skipEstimate(viewModel.contentsForEstimate?.id?.toString() ?: "0"){
                                if (!it){
                                    simpleAlert = true
                                    simpleAlertMessage = "더 이상 평가할 내용이 없습니다."
                                }
                                estimateMode = false
                            }

                        },
                        onDismiss = {
                            confirmSkip = false
                        }
                    )
                }
                if (showEstimateMode){
                    // If contents is null, showEstimateMode stays true but no dialog is drawn
                    // until contents arrive.
                    viewModel.contentsForEstimate?.let {
                        val text =  getText(it)
                        CommonActionSheet(
                            title = "알림",
                            message = text,
                            leftButtonTitle = "확인",
                            rightButtonTitle = "취소",
                            dialogType = 1,
                            onClickFirst = {
                                showEstimateMode = false
                                showProfile = true
                            },
                            onDismiss = {
                                showEstimateMode = false
                            }
                        )
                    }
                }
                // These dismiss alerts are driven by the view model. Back press and outside taps
                // cannot close them, and the onBackPress handler only clears the flag. Only the
                // confirm button leaves the screen.
                if (viewModel.showDissmissAlertIn){
                    val message = viewModel.showDissmissAlertMessageIn
                    CommonActionSheet(
                        title = "알림",
                        message = message,
                        leftButtonTitle = "확인",
                        rightButtonTitle = "취소",
                        dialogType = 1,
                        onClickFirst = {
                            viewModel.showDissmissAlertIn = false
                            if (navController.previousBackStackEntry != null){
                                navController.popBackStack()
                            }
                        },
                        onClickSecond = null,
                        onDismiss = {
                            viewModel.showDissmissAlertIn = false
                        },
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                        onBackPress = {
                            viewModel.showDissmissAlertIn = false
                        }
                    )
                }
                // This is the same handling as the alert above, driven by a separate flag and
                // message pair. Both alerts can be visible at the same time.
                if (viewModel.showDissmissAlert){
                    val message = viewModel.showDissmissAlertMessage
                    CommonActionSheet(
                        title = "알림",
                        message = message,
                        leftButtonTitle = "확인",
                        rightButtonTitle = "취소",
                        dialogType = 1,
                        onClickFirst = {
                            viewModel.showDissmissAlert = false
                            if (navController.previousBackStackEntry != null){
                                navController.popBackStack()
                            }
                        },
                        onClickSecond = null,
                        onDismiss = {
                            viewModel.showDissmissAlert = false
                        },
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                        onBackPress = {
                            viewModel.showDissmissAlert = false
                        }
                    )
                }
            }
            if (showProfile)
            {
                // The flag is cleared before navigating because this block runs during
                // composition. Leaving it set would call navigate again on every recomposition
                // while it stays true.
                showProfile = false
                // The route carries the user id and the three chosen slot indices in pick order.
                // If contentsForEstimate is null here, the user id segment becomes the text
                // "null".
                navController.navigate("vvip/userProfile/${viewModel.contentsForEstimate?.user_id}/${viewModel.bestIndex1}/${viewModel.bestIndex2}/${viewModel.bestIndex3}")
            }
        }
    )
}
