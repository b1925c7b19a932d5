/*
 * Shows the MBTI matching entry screen in Jetpack Compose: an icon, a title and a description, a
 * button for details, a button to request a recommendation and a button for the type list, with
 * action-sheet dialogs and a loading overlay drawn over them. Taps on the three screen buttons
 * don't navigate directly; they set local flags that the bottom of the composable clears before
 * calling navigate. Dialog visibility lives in state objects owned by the MBTIModel, so the model
 * and the dialogs read and write the same values. An analytics event is sent once when the screen
 * enters composition.
 */
package mars.nomad.com.blinddate2018.contents.mbti

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.contents.MBTIModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * The default MBTIModel() makes a new model on every call, but only the first one is kept, because
 * modelState and the dialog states are remembered across recompositions.
 */
@Composable
fun MBTIMain(navController: NavController, loginUserModel: LoginUserModel, model: MBTIModel = MBTIModel()) {

    //Dialog Control
    val navigateToStore = remember { mutableStateOf(false) }
    // showAbout, navigateToList and navigateToRequest are one-shot triggers: a click sets one to
    // true and the matching block at the bottom resets it and navigates.
    val showAbout = remember { mutableStateOf(false) }
    val navigateToList = remember { mutableStateOf(false) }
    val navigateToRequest = remember { mutableStateOf(false) }
    // The remembered state holds the model's own state object, not a copy of its value, so
    // .value.value reads and writes the model's flag; the model can open this dialog by setting
    // that flag.
    val showBuyAlert = remember { mutableStateOf(model.showBuyAlert) }
    // These four wrap model states the same way; keying remember on nothing means a later model
    // passed in is ignored.
    val showConfirmMore = remember { mutableStateOf(model.showConfirmMore) }
    val showConfirmBuy = remember { mutableStateOf(model.showConfirmBuy) }
    val showNotEnoughHeart = remember { mutableStateOf(model.showNotEnoughHeart) }
    val showDefaultAlert = remember { mutableStateOf(model.showDefaultAlert) }

    // Holds the model the dialogs call into (moreOnlineCard, buyHeart) and the source of the
    // loading flag and alert message.
    val modelState = remember { mutableStateOf(model) }
    val context = LocalContext.current

    // Keyed on Unit, so the event is logged once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {

        //이벤트 핸들
        EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.mbti_open, context)
    }

    // Children are stacked in order, so the dialogs and loading overlay declared after the main
    // Column are drawn on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopBackTitleView(
                onClick = {
                    if (navController.previousBackStackEntry != null) {
                        // Only pops when there is an entry below this one, so pressing back on a
                        // root screen leaves the back stack as it is.
                        navController.popBackStack()
                    }
                },
                title = "MBTI"
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fixed top gap that places the icon and text block below the title bar.
                Spacer(Modifier.height(90.dp))
                Image(
                    painter = painterResource(R.drawable.contents_mbti),
                    contentDescription = null,
                    modifier = Modifier.size(64.dp)
                )
                Spacer(Modifier.height(36.dp))
                CustomText(
                    text = "MBTI 매칭", fontSize = 26,
                    fontWeight = FontWeight.W500,
                    color = Color(0xFF293739)
                )
                Spacer(Modifier.height(28.dp))
                CustomText(
                    text = "회원님의 MBTI 유형과 잘 맞는 MBTI 유형의\n이성을 추천해 드립니다.",
                    fontSize = 14,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF293739),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(28.dp))

                OutlinedButton(
                    onClick = {
                        showAbout.value = true

                    },
                    shape = RoundedCornerShape(40.dp),
                    content = {
                        CustomText(
                            text = "자세히 보기",
                            fontSize = 16,
                            fontWeight = FontWeight.W700,
                            color = Color(0xFF7FADEB),
                            textAlign = TextAlign.Center
                        )
                    }
                )
                // Takes all leftover height in the column, pushing the two full-width buttons down
                // to the bottom of the screen.
                Spacer(Modifier.weight(1f))
                // The rounded light-blue background is drawn by the modifier behind the button's
                // own default shape and colours.
                Button(
                    onClick = {
                        navigateToRequest.value = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .background(
                            Color(0xFF77D6F5),
                            shape = RoundedCornerShape(40.dp)
                        ),
                    content = {
                        CustomText(
                            text = "추천 요청",
                            fontSize = 16,
                            fontWeight = FontWeight.W700,
                            color = Color.White,
                            textAlign = TextAlign.Center
                        )
                    }
                )

                Spacer(Modifier.height(10.dp))

                OutlinedButton(
                    onClick = {
                        navigateToList.value = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp),
                    shape = RoundedCornerShape(40.dp),
                    content = {
                        CustomText(
                            text = "어떤 MBTI를 선택하면 좋을 지 모르겠다면?",
                            fontSize = 16,
                            fontWeight = FontWeight.W700,
                            color = Color(0xFF7FADEB),
                            textAlign = TextAlign.Center
                        )
                    }
                )
                Spacer(Modifier.height(24.dp))
            }
        }
        //Buy Alert
        if (showBuyAlert.value.value == true) {
            CommonActionSheet(
                title = "프로필 확인하기",
                message = "상대 회원의 프로필을 확인해보세요.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showBuyAlert.value.value = false
                    modelState.value.showConfirmBuy.value = true
                },
                onCancel = {
                    showBuyAlert.value.value = false
                }
            )
        }
        //Confirm More Alert
        if (showConfirmMore.value.value == true) {
            // Confirming asks the model for another round of introductions (two more members for
            // 20 hearts, per the message); what it does when hearts run short is up to the model.
            CommonActionSheet(
                title = "한번 더 소개 받기",
                message = "한번 더 소개받으시겠습니까?\n2명의 이성 회원을 추가로 소개받으실 수 있습니다.",
                confirmButtonText = "하트 20개",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showConfirmMore.value.value = false
                    modelState.value.moreOnlineCard()
                },
                onCancel = {
                    showConfirmMore.value.value = false
                }
            )
        }
        //Confirm Buy Alert
        if (showConfirmBuy.value.value == true) {
            // Buys with the id the model last stored in lastSelectUserId, so that id must be set
            // before this sheet is opened.
            CommonActionSheet(
                title = "프로필 확인하기",
                message = "상대 회원의 프로필을 확인해보세요.",
                confirmButtonText = "하트 20개",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showConfirmBuy.value.value = false
                    modelState.value.buyHeart(modelState.value.lastSelectUserId)
                },
                onCancel = {
                    showConfirmBuy.value.value = false
                }
            )
        }
        //UnEnough Heart Alert
        if (showNotEnoughHeart.value.value == true) {
            // Goes to the store route straight from the callback, unlike the Default Alert below,
            // which goes through the navigateToStore flag.
            CommonActionSheet(
                title = "알림",
                message = "보유한 하트가 부족합니다. 충전하시겠습니까?",
                confirmButtonText = "충전소 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showNotEnoughHeart.value.value = false
                    navController.navigate("store")
                },
                onCancel = {
                    showNotEnoughHeart.value.value = false
                }
            )
        }
        //Default Alert
        if (showDefaultAlert.value.value == true) {
            // The message text comes from the model, so the model should set defaultAlertMessage
            // before it raises showDefaultAlert.
            CommonActionSheet(
                title = "알림",
                message = modelState.value.defaultAlertMessage.value,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    showDefaultAlert.value.value = false
                    navigateToStore.value = true
                },
                onCancel = {
                    showDefaultAlert.value.value = false
                }
            )
        }
        //Loading
        if (modelState.value.isMainLoading.value == true) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color.Black.copy(alpha = 0.05f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }

        // These checks run during composition right after a click sets a flag. Each flag is reset
        // before navigate so that the next recomposition does not push the same route again.
        if (navigateToList.value == true) {
            navigateToList.value = false
            navController.navigate("contents_mbti_list")
        }
        if (navigateToRequest.value == true) {
            navigateToRequest.value = false
            navController.navigate("contents_mbti_request")
        }
        // showAbout names a dialog but acts as a navigation trigger to the about route, not as a
        // visible sheet.
        if (showAbout.value == true) {
            showAbout.value = false
            navController.navigate("contents_mbti_about")
        }
        // Set only by the Default Alert's confirm button; it resets to false before navigating to
        // the store route.
        if (navigateToStore.value == true) {
            navigateToStore.value = false
            navController.navigate("store")
        }
    }
}
