/*
 * Compose screen that introduces the voice content. VoiceMainView logs a content-open event, then
 * lays out a back-title bar, a static illustration with intro text, and three navigation buttons.
 * Over that it can show up to two alert sheets, whose visibility and messages come from the
 * TemplateModel. VoiceMainViewTopBody takes no input. VoiceMainViewBottom only hands its three
 * callbacks to buttons, and VoiceMainView supplies the routes. The alert flags are local copies of
 * model values, cleared by either sheet button or by the back key while any alert is showing.
 */
package mars.nomad.com.blinddate2018.contents.voice

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * Description: 목소리 소개하기
 */

@Composable
fun VoiceMainView(
    navController: NavController, model : TemplateModel = TemplateModel()
){
    val isMenuExtend = remember { mutableStateOf(false) }

    val isShowOpenBottomSheet = remember { mutableStateOf(false) }
    val isShowDialog = remember { mutableStateOf(false) }


    // The message is read straight from the model on every recomposition, so a sheet shows the
    // model's current text even while its visibility follows the local copy below.
    var showCommonAlertMessage  = model.showCommonAlertMessage
    // The remember is keyed on the model's flag, so the flag is copied again whenever the model
    // changes it; in between only the sheet's own buttons change the copy.
    var showCommonAlertState = remember(model.showCommonAlert) { mutableStateOf(model.showCommonAlert) }
    var showDissmissAlertMessage = model.showDissmissAlertMessage
    // This copy works the same way for the second alert. The two flags are independent, so both
    // sheets can be visible at once, and the dismiss sheet is drawn on top because it comes later
    // in the Box.
    var showDissmissAlertState = remember(model.showDissmissAlert) { mutableStateOf(model.showDissmissAlert) }

    val context = LocalContext.current

    // Keyed on Unit, the event is sent once when the screen enters composition, not again on
    // recompositions caused by alert state changes.
    LaunchedEffect(key1 = Unit) {
        EventHeleper.customEvent(
            EventHeleper.EventTag.contents_open,
            EventHeleper.SubEventTag.voice_profile,
            context)
    }

    // The Box stacks the alert sheets above the whole Column, so a visible sheet covers the title
    // bar and buttons.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        Column(modifier = Modifier.fillMaxSize()
        ) {
            // The screen pops only when a previous back stack entry exists, so on a start
            // destination the back arrow does nothing instead of emptying the stack.
            TopBackTitleView(onClick = {
                if (navController.previousBackStackEntry != null){
                    navController.popBackStack()
                }
            }, title = "너의 목소리가 들려")
            VoiceMainViewTopBody(

            )
            // The weighted spacer takes all leftover height, which keeps the buttons pinned to the
            // bottom whatever the screen size.
            Spacer(modifier = Modifier.weight(1f))
            // Each callback navigates to a fixed route string, and those routes must match the
            // destinations registered on this NavController, or navigate fails at runtime.
            VoiceMainViewBottom(
                goContents = {
                    navController.navigate("contents_voice_contents_view")
                },
                goProfileCheck = {
                    navController.navigate("contents_voice_profile_list")
                },
                goUploadMyVoice = {
                    navController.navigate("contents_voice_record_my_voice")
                }
            )

        }
        if (showCommonAlertState.value == true){
            // Confirm and cancel both just hide the sheet and trigger no other action.
            CommonActionSheet(
                title = "알림",
                message = showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onCancel = {
                    showCommonAlertState.value = false
                },
                onConfirm = {
                    showCommonAlertState.value = false
                },
            )
        }
        if (showDissmissAlertState.value == true) {
            CommonActionSheet(
                title = "알림",
                message = showDissmissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onCancel = {
                    showDissmissAlertState.value = false
                },
                onConfirm = {
                    showDissmissAlertState.value = false
                },
            )
        }
    }
    LaunchedEffect(key1 = Unit) {
    }

    // The handler is enabled only while an alert is showing. In that case back closes both sheets
    // and stays on the screen. Otherwise back falls through to the normal handling.
    BackHandler(enabled = showDissmissAlertState.value || showCommonAlertState.value) {
        showDissmissAlertState.value = false
        showCommonAlertState.value = false
    }

}

/**
 * The header is static, with fixed gaps of 93, 36, 28 and 28 dp around the image, the title and
 * the description.
 */
@Composable
fun VoiceMainViewTopBody(

) {
    Column(modifier = Modifier
        .fillMaxWidth(),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        Spacer(modifier = Modifier.height(93.dp))
        Image(
            painter = painterResource(id = R.drawable.voice_main_icon2),
            contentDescription = null)

        Spacer(modifier = Modifier.height(36.dp))
        CustomText_Me_f20s(text = "너의 목소리가 들려",
            color = Color.Black,
            fontSize = 26,
            fontWeight = FontWeight.W500,
            lineHeight = 22.0,
            letterSpacing = -0.26
        )
        Spacer(modifier = Modifier.height(28.dp))

        // The explicit line break splits the description into two lines, and TextAlign.Center
        // centers each one.
        CustomText_Me_f20s(text = "직접 녹음한 서로의 목소리로\n" +
            "좀 더 차분하고 진지하게 마음을 전할 수 있어요.", color = Color(0xff526569),
            fontSize = 14,
            fontWeight = FontWeight.W400,
            lineHeight = 20.0,
            textAlign = TextAlign.Center)

        Spacer(modifier = Modifier.height(28.dp))
    }
}

/**
 * This composable only lays out the buttons: a filled primary button, then two outlined ones. Each
 * is 40 dp high and spans the width inside 22 dp side padding, and each forwards its click to the
 * caller, which chooses the destination.
 */
@Composable
fun VoiceMainViewBottom(
    goContents : () -> Unit,
    goProfileCheck : () -> Unit,
    goUploadMyVoice : () -> Unit,
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 22.dp),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        Button(onClick = goContents,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xff77D6F5),
                contentColor = Color.White,
            ),
            content = {
                CustomText_Me(text = "콘텐츠 둘러보기",
                    fontSize = 16,
                    color = Color.White,)
            }
        )
        Spacer(modifier = Modifier.height(10.dp))
        OutlinedButton(
            onClick = goProfileCheck,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(40.dp),
            border = BorderStroke(1.dp, color_E9EBEE),
            content = {
                CustomText_Me(text = "프로필 목소리 체크",
                    fontSize = 16,
                    color = Color(0xff303339)
                )

            }
        )
        Spacer(modifier = Modifier.height(10.dp))
        OutlinedButton(
            onClick = goUploadMyVoice,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(40.dp),
            border = BorderStroke(1.dp, color_E9EBEE),
            content = {
                CustomText_Me(text = "나의 목소리 업로드하기",
                    fontSize = 16,
                    color = Color(0xff303339)
                )

            }
        )
        // The spacer leaves a 24 dp margin between the last button and the bottom edge.
        Spacer(modifier = Modifier.height(24.dp))

    }
}
