/*
 * Builds the entry screen for the best-shot content with Jetpack Compose: a header with a back
 * action, a static intro block, and three buttons that open the routes "contents_npb",
 * "contents_npb_apply" and "contents_npb_history". BestShotMainView owns the layout and the
 * navigation lambdas, and passes those lambdas down to BestShotMainViewBottom. Over that column it
 * reads flags on BestShotViewModel to show up to four confirmation sheets and a full-screen
 * loading view. Each sheet callback clears its own flag, and the purchase and skip sheets then
 * call into the view model with the current item's id. An analytics event is sent when the screen
 * enters composition.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.c16171B
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * Draws the screen inside a white full-size Box, so the overlays declared after the Column are
 * painted on top of it in declaration order.
 */
@Composable
fun BestShotMainView(navController: NavController,model: BestShotViewModel = viewModel())
{
    val flag1 = remember { mutableStateOf(false) }
    val flag2 = remember { mutableStateOf(false) }
    val flag3 = remember { mutableStateOf(false) }
    val showNextTextIndex = remember { mutableStateOf(0) }
    val flag4 = remember { mutableStateOf(true) }
    val flag5 = remember { mutableStateOf(false) }
    val flag6 = remember { mutableStateOf(false) }
    val flag7 = remember { mutableStateOf(false) }
    // Holds the view model in remembered state so that every callback below reaches it through
    // modelState.value. The wrapper is never reassigned in this file, so whether a flag change
    // redraws the screen depends on how those properties are declared in the view model.
    val modelState = remember { mutableStateOf(model) }
    val context = LocalContext.current

    // Keyed on Unit, so the event fires once each time the screen enters composition and not on
    // each recomposition.
    LaunchedEffect(Unit) {
        EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.level_test,context)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Remembering the lambda per navController gives TopBackTitleView the same onClick
            // instance across recompositions. The previousBackStackEntry check makes back do
            // nothing on a root destination instead of popping the only entry.
            val navBack = remember(navController) {
                {
                    if (navController.previousBackStackEntry != null)
                    {
                        navController.popBackStack()
                    }
                }
            }

            TopBackTitleView (
                onClick = navBack,
                title = "내 인생샷을 골라줘"
            )
            BestShotMainViewTopBody()
            // Weight 1f takes all leftover height and pushes the buttons to the bottom; when the
            // top body already fills the screen, the spacer shrinks to zero.
            Spacer(Modifier.weight(1f))


            // These three route lambdas are remembered per navController for the same reason as
            // navBack: the bottom buttons receive stable onClick values.
            val goContents = remember(navController) { { navController.navigate("contents_npb") }}
            val goProfileCheck = remember(navController) {
                {
                    navController.navigate("contents_npb_apply")

                }
            }
            val goUploadMyVoice= remember(navController) {
                {
                    navController.navigate("contents_npb_history")

                }
            }
            BestShotMainViewBottom(goContents,goProfileCheck,goUploadMyVoice)
        }

        // Both the confirm and the dismiss callback only clear the flag, so this sheet just shows
        // commonAlertMessage and closes.
        if (modelState.value.showCommonAlert)
        {
            val msg = modelState.value.commonAlertMessage
            CommonActionSheet(
                "알림",
                msg,
                "확인",
                "취소",
                1,
                remember {
                    {
                        modelState.value.showCommonAlert = false
                    }
                },
                null,
                remember {
                    {
                        modelState.value.showCommonAlert = false
                    }
                }
            )
        }

        if (modelState.value.showBuyProfilePopup)
        {

            CommonActionSheet(
                "알림",
                "하트를 소모하여 프로필을 구매하시겠습니까?",
                "구매",
                "취소",
                2,
                remember {
                    {
                        modelState.value.showBuyProfilePopup = false
                        // The flag is cleared before the purchase starts. When currentNpbData is
                        // null, an empty string is sent as the user id.
                        modelState.value.buyProfile(modelState.value.currentNpbData?.user_id ?: "")
                    }
                },
                null,
                remember {
                    {
                        modelState.value.showBuyProfilePopup = false
                    }
                }
            )
        }

        if (modelState.value.showSkipCurrentBestShopPopup)
        {

            CommonActionSheet(
                "인생샷을 선택하지 않겠습니까?",
                null,
                "확인",
                "취소",
                null,
                remember {
                    {
                        modelState.value.showSkipCurrentBestShopPopup = false
                        // Same order as the purchase sheet. A null currentNpbData sends 0L as the
                        // sequence number.
                        modelState.value.npbSkip(modelState.value.currentNpbData?.npb_seq ?: 0L)
                    }
                },
                null,
                remember {
                    {
                        modelState.value.showSkipCurrentBestShopPopup = false
                    }
                }
            )
        }


        if (modelState.value.showNeedHeart)
        {
            CommonActionSheet(
                "알림",
                "하트가 부족합니다. 충전소로 이동하시겠습니까?",
                "충전소 이동",
                "취소",
                2,
                remember(navController,context) {
                    {
                        modelState.value.showNeedHeart = false
                        // makeHold is set on the view model before leaving for the store, so the
                        // view model can tell on return that the user went to buy hearts.
                        modelState.value.makeHold = true
                        if(navController == null) {
                            context.startActivity(Intent(context, StoreViewActivity::class.java))
                        } else {
                            navController.navigate("store")
                        }
                    }
                },
                null,
                remember {
                    {
                        modelState.value.showNeedHeart = false
                    }
                },
                0,
                false
            )
        }


        // Declared last in the Box, so while apiLoading is true it covers the content and any open
        // sheet.
        if (modelState.value.apiLoading) {
            FullScreenLoadingView()
        }
    }
}
/**
 * Static intro block: an icon, a title and a two-line centered caption, separated by fixed
 * spacers. It takes no state and no callbacks.
 */
@Composable
fun BestShotMainViewTopBody()
{
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Fixed top gap below the header. Together with the spacers below, it sets how much height
        // the weighted spacer in the parent has left.
        Spacer(modifier = Modifier.height( 93.dp))


        Image(
            painter = painterResource(id = R.drawable.bestshot_main_icon),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height( 36.dp))

        CustomText_Me_f20s (
            text = "내 인생샷을 골라줘",
            fontSize = 26,
            fontWeight = FontWeight.W500,
            color = Color.Black,
            lineHeight = 22.0,
            letterSpacing = -0.26
        )

        Spacer(modifier = Modifier.height( 28.dp))

        CustomText_Me_f20s (
            text = "이성 회원이 더 좋아하는 프사를 찾아보세요.\n(최초 1회 무료)",
            fontSize = 14,
            fontWeight = FontWeight.W400,
            color = Color(0xFF526569),
            textAlign = TextAlign.Center,
            lineHeight = 20.0
        )

        Spacer(modifier = Modifier.height( 28.dp))
    }
}

/**
 * Stacks the three full-width, 40dp-high pill buttons. Each button only calls the lambda it is
 * given, so where it leads is decided by the caller.
 */
@Composable
fun BestShotMainViewBottom(goContents: () -> Unit,goProfileCheck: () -> Unit,goUploadMyVoice: () -> Unit)
{
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        // The first action is the only filled button, with light-blue container and white content
        // colors; the other two are outlined with a 1dp color_E9EBEE border.
        Button(
            onClick = goContents,
            shape = RoundedCornerShape(40.dp),
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            colors = ButtonDefaults.buttonColors(Color(0xFF77D6F5), Color.White)
        ) {
            CustomText_Me_f20s(
                text = "시작하기",
                fontSize = 16,
                fontWeight = FontWeight.W400,
                color = Color.White
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        OutlinedButton(
            onClick = goProfileCheck,
            shape = RoundedCornerShape(40.dp),
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            border = BorderStroke(1.dp, color_E9EBEE)
        ) {
            CustomText_Me_f20s(
                text = "받은 프로필 확인하기",
                fontSize = 16,
                fontWeight = FontWeight.W400,
                color = c16171B
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        OutlinedButton(
            onClick = goUploadMyVoice,
            shape = RoundedCornerShape(40.dp),
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            border = BorderStroke(1.dp, color_E9EBEE)
        ) {
            CustomText_Me_f20s(
                text = "등록한 프로필 가져오기",
                fontSize = 16,
                fontWeight = FontWeight.W400,
                color = c16171B
            )
        }

        // The bottom margin keeps the last button clear of the screen edge, because the weighted
        // spacer above pushes this column all the way down.
        Spacer(modifier = Modifier.height(24.dp))



    }
}
