/*
 * Shows another member's profile above a comment box where the viewer writes a profile evaluation,
 * then submits that text with three integer scores through vvipModel.estimate. A remembered
 * UserFullInformationModel feeds the profile view and also holds alert flags and messages that
 * this screen reads to choose which action sheet to draw. Submitting checks the comment length
 * first, and the estimate callback then opens either a completion sheet or the common alert.
 * Leaving the screen, whether by the profile's exit action, a confirmed sheet or a confirmed
 * back-press prompt, pops the back stack only when a previous entry exists.
 */
package mars.nomad.com.blinddate2018.contents.vvip.estimate

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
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
import mars.nomad.com.blinddate2018.member.MemberDetailInformation
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.model.vvip.VVIPModel
import mars.nomad.com.blinddate2018.ui.theme.CustomFonts
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f16s
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd
import mars.nomad.com.blinddate2018.util.UserUtil

//프로필 평가
@Composable
fun MemberDetailForEstimate(
    targetUserId: String,
    vvipModel: VVIPModel,
    value1: Int,
    value2: Int,
    value3: Int,
    onClose: () -> Unit,
    navController: NavController
) {

    val context = LocalContext.current

    // Created once and kept across recompositions; remember has no key here, so the model keeps
    // the targetUserId passed on first composition even if the argument later changes.
    val userModel = remember {
        UserFullInformationModel(targetUserId = targetUserId, myUserId = UserUtil.getUserId(), hideBottomButton = true, receviedProfileExchange = false, isEstimate = true)
    }

    //코멘트 입력값
    val comment = remember {
        // Single source for the comment text: its length drives the character counter, the
        // placeholder visibility and the submit-time validation.
        mutableStateOf("")
    }

    // Completion sheet state; the message is filled from the estimate callback's info, or from a
    // default when info is null.
    var showEstimateCompleteDialog by remember { mutableStateOf(false) }
    var estimateCompleteMessage by remember { mutableStateOf("") }


    // Set only by the BackHandler below, so a system back press asks for confirmation instead of
    // leaving at once.
    var showCancelEstimateDialog by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {

        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // The pop is guarded so that, with no previous back stack entry, the exit action does
            // nothing instead of popping the last destination.
            MemberDetailInformation(viewModel = userModel, exitPopAction = {
                if(navController.previousBackStackEntry != null){
                    navController.popBackStack()
                }
            }, navController = navController)


            Column(modifier = Modifier
                .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    CustomText_Me_f20s(
                        text = "프로필 코멘트"
                    )

                    // The weighted spacer takes the remaining width, pushing the counter to the
                    // right edge of the row.
                    Spacer(modifier = Modifier.weight(1f))

                    // The text field does not cap input, so this count can go past 500; the 500
                    // limit is enforced only when the button is pressed.
                    CustomText_Me_f20s(
                        text = "총 ${comment.value.length}/500자"
                    )
                }

                Spacer(modifier = Modifier.height(5.dp))

                Box (modifier = Modifier
                    .fillMaxWidth()
                    .border(width = 1.dp, color = color_E9EBEE, shape = RoundedCornerShape(4.dp))
                    .padding(16.dp)
                ) {
                    // Fixed 363dp height; the placeholder text below is drawn in the same Box
                    // after the field, so it overlays the empty field.
                    BasicTextField(
                        value = comment.value,
                        onValueChange = {
                            comment.value = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(363.dp)
                    )

                    // Shown only while the comment is empty: typing one character hides it, and
                    // clearing the text shows it again. Its wording depends on
                    // vvipModel.currentIsMild.
                    if(comment.value.length == 0){
                        CustomText_Me_f20s(text = "※신청자께서 ${if(vvipModel.currentIsMild) "순한맛\uD83E\uDD5B" else "매운맛\uD83C\uDF36\uFE0F"} 코멘트를 신청하셨습니다.\n" +
                                "신청자에게 도움이 될 수 있게 솔직한 프로필 평가를 해주시기 바랍니다.\n\n" +
                                "※평가란에 최소 150자 이상 작성해주세요.\n\n" +
                                "※5명의 평가자 중 베스트 평가자로 선정되시면 하트 5개가 추가로 지급됩니다.\n\n" +
                                "※신청자의 불쾌감을 조성하거나 하트 획득을 위한 무성의한 평가는 이용이 제한될 수 있으며 하트 지급이 불가합니다.",
                            fontFamily = CustomFonts.notosans,
                            fontSize = 14,
                            fontWeight = FontWeight.W400,
                            color = color_b2bcbd,
                            lineHeight = 28.0,
                            letterSpacing = -0.42)
                    }

                }

                Spacer(modifier = Modifier.height(10.dp))

                // Length rules, inclusive at both ends: 149 characters gives the first alert, 501
                // gives the second, and 150 through 500 reach estimate.
                Button(
                    onClick = {
                        if(comment.value.length < 150){
                            userModel.showCommonAlertMessage = "150자 이상으로 입력해 주세요."
                            userModel.showCommonAlert = true
                        }else if(comment.value.length > 500){
                            userModel.showCommonAlertMessage = "500자 이하로 입력해 주세요."
                            userModel.showCommonAlert = true
                        }else{
                            // The callback passes a success flag and an optional message; both
                            // outcomes fall back to a fixed message when info is null.
                            vvipModel.estimate(value1,value2,value3,comment.value){ result,info->
                                if(result){

                                    estimateCompleteMessage = info ?: "평가를 등록하였습니다."
                                    showEstimateCompleteDialog = true

                                }else{
                                    // On failure the shared common alert is reused, so the screen
                                    // stays open and the text is kept for another attempt.
                                    userModel.showCommonAlert = true
                                    userModel.showCommonAlertMessage = info ?: "저장 중 오류가 발생하였습니다."
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF77D6F5)),
                ) {
                    CustomText_Me_f16s(
                        fontFamily = CustomFonts.notosans,
                        fontSize = 17,
                        text = "프로필 평가등록",
                        fontWeight = FontWeight.W400
                    )
                }
            }
        }


        // Alert raised through the profile model's own flag and errorMessage; confirming it also
        // leaves the screen, while cancel only hides it.
        if(userModel.showAlert) {
            CommonActionSheet(
                title = "알림",
                message = userModel.errorMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    userModel.showAlert = false
                    if(navController.previousBackStackEntry != null){
                        navController.popBackStack()
                    }
                },
                onCancel = {
                    userModel.showAlert = false
                }
            )
        }

        // Confirming the completion sheet leaves the screen; cancel only hides the sheet and the
        // screen stays as it was.
        if(showEstimateCompleteDialog) {
            CommonActionSheet(
                title = "알림",
                message = estimateCompleteMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    showEstimateCompleteDialog = false

                    if(navController.previousBackStackEntry != null){
                        navController.popBackStack()
                    }
                },
                onCancel = {
                    showEstimateCompleteDialog = false
                }
            )
        }


        // Validation and save-failure messages; both buttons just clear the flag, so the user
        // stays and can edit the comment.
        if(userModel.showCommonAlert){
            CommonActionSheet(
                title = "알림",
                message = userModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    userModel.showCommonAlert = false
                },
                onCancel = {
                    userModel.showCommonAlert = false
                }
            )
        }

        // Back-press confirmation; confirming leaves without submitting, and cancel keeps the user
        // on the screen with the comment intact.
        if(showCancelEstimateDialog) {
            CommonActionSheet(
                title = "알림",
                message = "평가를 취소하시겠습니까?",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {

                    showCancelEstimateDialog = false

                    if(navController.previousBackStackEntry != null){
                        navController.popBackStack()
                    }
                },
                onCancel = {
                    showCancelEstimateDialog = false
                }
            )
        }


        /* 소개팅 스타일 설정 화면으로 이동 */
        if(userModel.goDatingStyle || userModel.completeBuyDatingStyle){
            // Both flags are cleared before navigating; this block runs during composition, so
            // flags left set would trigger navigate again on the next recomposition.
            userModel.completeBuyDatingStyle = false
            userModel.goDatingStyle = false
            // The route is built by substituting targetUserId for the placeholder, so an id "42"
            // gives "datingsytle/42"; the route spelling is kept as written because it must match
            // the registered destination.
            navController.navigate("datingsytle/{targetId}".replace("{targetId}",targetUserId))
        }
    }

    // Replaces default back handling while this composable is shown: back only opens the cancel
    // prompt, and the pop happens only if that prompt is confirmed.
    BackHandler {

        showCancelEstimateDialog = true
    }
}
