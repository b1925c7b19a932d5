/*
 * Builds a Compose screen with a back-titled header, a static intro block, three stacked action
 * buttons and overlays driven by the view model. On first composition it asks the model to check
 * for new data and logs a content-open event. The first and third buttons navigate to the
 * "contents_score" and "contents_score_history" routes. The middle button only sets a local flag
 * that opens a confirmation sheet, and confirming it calls the model's registerMy. The model's
 * flags decide which alert sheets and loading cover appear on top.
 */
package mars.nomad.com.blinddate2018.contents.score

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.ProfileScoreViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * The model defaults to the viewModel() instance scoped to the current owner, so screens under the
 * same owner share one ProfileScoreViewModel unless a caller passes another.
 */
@Composable
fun ScoreMainView(
    controller:NavController,
    model: ProfileScoreViewModel = viewModel()
){
    var flag1 by remember {
        mutableStateOf(false)
    }

    var flag2 by remember {
        mutableStateOf(false)
    }

    var flag3 by remember {
        mutableStateOf(false)
    }

    var number by remember {
        mutableStateOf(0)
    }

    var showEvalRegister by remember {
        mutableStateOf(true)
    }

    var flag5 by remember {
        mutableStateOf(false)
    }

    var showEvalDialog by remember {
        mutableStateOf(false)
    }

    var flag7 by remember {
        mutableStateOf(false)
    }

    // remember has no key, so this keeps the model from the first composition; a different model
    // passed on a later recomposition is ignored.
    var currentModel by remember {
        mutableStateOf(model)
    }

    // The context is read here because LocalContext.current can only be read in composable scope,
    // not inside the coroutine below.
    val context = LocalContext.current

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition; leaving the screen and coming back runs checkNew and logs the event again.
    LaunchedEffect(Unit) {
        currentModel.checkNew()
        EventHeleper.customEvent(
            EventHeleper.EventTag.contents_open,
            EventHeleper.SubEventTag.voice_profile,
            context
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            TopBackTitleView(
                onClick = {
                    if(controller.previousBackStackEntry != null){
                        controller.popBackStack()
                    }
                },
                title = "내 인기도 측정"
            )

            ScoreMainViewTopBody()

            // The weighted spacer takes all free height, pinning the button group to the bottom
            // while the header and intro stay at the top.
            Spacer(Modifier.weight(1f))

            // The middle button does not navigate: it sets showEvalDialog so the user confirms
            // before registerMy runs.
            ScoreMainViewBottom(
                goContents = {
                    controller.navigate("contents_score")
                },
                goProfileCheck = {
                    showEvalDialog = true
                },
                goUploadMyVoice = {
                    controller.navigate("contents_score_history")
                }
            )
        }

        // Both actions clear the model flag first, so the sheet does not show again when the user
        // comes back from the store route.
        if(currentModel.showNeedHear) {
            CommonActionSheet("알림", "하트가 부족합니다. 하트를 충전하시겠습니까?", "확인", "취소", cancelButtonType = 2,
                onConfirm = {
                    currentModel.showNeedHear = false
                    controller.navigate("store")
                }, onCancel = {
                    currentModel.showNeedHear = false
                }
            )
        }

        if(showEvalDialog){
            // Chooses the prompt text by newEvalAvailable: when true the sheet shows
            // newEvalAvailableMessage, otherwise evalApplyMessage.
            val msg = if(currentModel.newEvalAvailable){
                currentModel.newEvalAvailableMessage
            } else {
                currentModel.evalApplyMessage
            }
            // Confirm closes the sheet before calling registerMy, so the loading cover or a model
            // alert can replace it without two sheets stacking.
            CommonActionSheet("알림", msg, "확인", "취소", cancelButtonType = 2,
                onConfirm = {
                    showEvalDialog = false
                    showEvalRegister = false

                    currentModel.registerMy()
                }, onCancel = {
                    showEvalDialog = false
                }
            )
        }

        // The model raises this alert with its own message. Both actions only clear the flag.
        if(currentModel.showCommonAlert){
            CommonActionSheet("알림", currentModel.showCommonAlertMessage, "확인", "취소", cancelButtonType = 1,
                onConfirm = {
                    currentModel.showCommonAlert = false
                }, onCancel = {
                    currentModel.showCommonAlert = false
                }
            )
        }

        // Declared last in the Box, so the loading cover draws above the content and any open
        // sheet.
        if(currentModel.isModelLoading){
            FullScreenLoadingView()
        }
    }

}

/**
 * Static intro block with fixed spacing and text and no state; its height and the button group's
 * height set how much space the weighted spacer above the buttons gets.
 */
@Composable
fun ScoreMainViewTopBody(){
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ){

        // 93dp of top space below the header, then 36dp, 28dp and 28dp around the icon and texts;
        // changing these moves the whole block.
        Spacer(Modifier.height(93.dp))

        Image(
            painter = painterResource(R.drawable.score_main_icon),
            contentDescription = null
        )

        Spacer(Modifier.height(36.dp))

        // lineHeight and letterSpacing are passed as Doubles in the form CustomText_Me_f20s
        // accepts; the title text repeats the header title.
        CustomText_Me_f20s(
            fontSize = 26,
            fontWeight = FontWeight.W500,
            text = "내 인기도 측정",
            color = Color.Black,
            lineHeight = 22.0,
            letterSpacing = -0.26
        )

        Spacer(Modifier.height(28.dp))

        CustomText_Me_f20s(
            fontSize = 14,
            fontWeight = FontWeight.W400,
            text = "30명의 이성 회원에게 내 인기도를\n측정받습니다. (최초 1회 무료)",
            lineHeight = 20.0,
            textAlign = TextAlign.Center,
            color = Color(0xFF526569)
        )

        Spacer(Modifier.height(28.dp))
    }
}

/**
 * Stateless button group; each button only invokes its lambda, so all navigation and dialog logic
 * stays with the caller.
 */
@Composable
fun ScoreMainViewBottom(goContents :() -> Unit, goProfileCheck : () -> Unit, goUploadMyVoice : () -> Unit){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){

        // The filled button is the primary action; the two outlined buttons below share one style
        // and differ only by label and callback.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            onClick = goContents,
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF77D6F5),
                contentColor = Color.White
            )
        ){
            Text(
                "내 콘텐츠로 인기도 측정",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500
            )
        }

        Spacer(Modifier.height(10.dp))

        OutlinedButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            onClick = goProfileCheck,
            shape = RoundedCornerShape(40.dp),
            border = BorderStroke(1.dp, color_E9EBEE)
        ){
            Text(
                "연애기초체력 진단",
                color = Color(0xFF52575F),
                fontSize = 14.sp,
                fontWeight = FontWeight.W500
            )
        }

        Spacer(Modifier.height(10.dp))

        // The callback name goUploadMyVoice does not match what it does: ScoreMainView wires it to
        // the "contents_score_history" route.
        OutlinedButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            onClick = goUploadMyVoice,
            shape = RoundedCornerShape(40.dp),
            border = BorderStroke(1.dp, color_E9EBEE)
        ){
            Text(
                "연애기초체력 리포트",
                color = Color(0xFF52575F),
                fontSize = 14.sp,
                fontWeight = FontWeight.W500
            )
        }

        // 24dp of bottom space keeps the last button clear of the screen's bottom edge.
        Spacer(Modifier.height(24.dp))
    }
}
