/*
 * Renders a profile tier screen: a header with a back action, the user's round profile image with
 * a grade badge and nickname, a tier description image sized from the screen width, and a footer
 * note. Two remembered flags hold local state: one toggles a message bubble when the profile area
 * is tapped, the other is filled once by the LaunchedEffect at the end. Alert flags on
 * TemplateModel drive two CommonActionSheet overlays, drawn last in the outer Box so they sit on
 * top. The dismiss alert also pops the back stack on confirm.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.UserUtil

@Composable
fun MyGrade(navController: NavController, model: TemplateModel = viewModel()) {

    // Flipped by each tap on the profile row. It lives only while this composable stays in
    // composition, so the bubble is hidden again when the screen is re-entered.
    val showVVIPMessage = remember { mutableStateOf(false) }
    // Starts false and is set only by the LaunchedEffect below. Until that runs, a tapped bubble
    // shows the non-VVIP text.
    val isVVIP = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Get screen width
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Applied to both sides when sizing the description image, so 40dp in total is taken from the
    // screen width.
    val horizontalPadding = 20.dp

    // BottomCenter only affects children that don't fill the Box, such as the action sheets drawn
    // after the column.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back action pops only when a previous entry exists, so nothing is popped when
            // this screen is the only entry on the stack.
            TopBackTitleView({
                // 뒤로가기 버튼 동작
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            }, "내 인기도 티어")

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(Modifier.height(14.dp))

                // 프로필 이미지
                Box(
                    modifier = Modifier.fillMaxWidth().clickable { showVVIPMessage.value = !showVVIPMessage.value },
                    contentAlignment = Alignment.TopStart
                ) {
                    // This inner Box takes the size of the 115dp image. BottomEnd plus the 4dp
                    // offset therefore sets the 40dp badge at the circle's lower right, slightly
                    // outside it.
                    Box(modifier = Modifier.align(Alignment.TopCenter), contentAlignment = Alignment.TopStart ) {
                        // 프로필 이미지
                        val profileImage = UserUtil.getProfileImage()
                        AsyncImage(
                            model = profileImage,
                            contentDescription = "Profile",
                            modifier = Modifier.size(115.dp).clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                        // 등급 이미지
                        Image(
                            painter = painterResource(R.drawable.grade_icon_none),
                            contentDescription = "Grade",
                            modifier = Modifier.size(40.dp).offset(x = 4.dp, y = 4.dp).align(Alignment.BottomEnd)
                        )
                    }
                    // 닉네임
                    val nickname = UserUtil.getUserNickname()
                    // A 137dp top padding puts the nickname under the 115dp image with a 22dp gap.
                    CustomText(modifier = Modifier.align(Alignment.TopCenter).padding(top = 137.dp), text = nickname, fontSize = 22, fontWeight = FontWeight.W600, color = Color(0xFF293739), lineHeight = 18.0)

                    // The bubble is padded 99dp from the top, so it overlaps the lower part of the
                    // image. Because it is drawn after the nickname, it covers the nickname.
                    if (showVVIPMessage.value) {
                        CustomText(modifier = Modifier.align(Alignment.TopCenter).padding(top = 99.dp).background(color = Color.Black.copy(alpha = 0.7f), shape = RoundedCornerShape(4.dp)).padding(12.dp), text = if (isVVIP.value) "내 현재 티어는 VVIP입니다." else "내 현재 티어는 VVIP인 경우에만 화면에 표시되며 이외엔\n공개되지 않습니다.", fontSize = 13, fontWeight = FontWeight.W400, color = Color.White, textAlign = TextAlign.Start, lineHeight = 17.0, letterSpacing = 0.26)
                    }
                }

                // This spacer and the one after the image split the leftover height equally, which
                // centres the image between the profile block and the footer. On a 360dp wide
                // screen the image is 320dp wide and 320 × 1.24375 = 398dp tall. If that is taller
                // than the space left, the weighted spacers shrink to nothing.
                Spacer(Modifier.weight(1.0f))

                // 상태 이미지
                Image(
                    painter = painterResource(R.drawable.grade_desc),
                    contentDescription = "Grade Description",
                    modifier = Modifier
                        .width(screenWidth - horizontalPadding*2) // Screen width - 20dp padding on each side
                        .height((screenWidth - horizontalPadding*2) * 1.24375f), // Height is 1.24375 times the width
                    contentScale = ContentScale.FillBounds
                )

                Spacer(Modifier.weight(1.0f))

                // As the last child after the weighted spacers, the footer stays at the bottom of
                // the column.
                CustomText(modifier = Modifier.fillMaxWidth().background(color = Color(0xB3000000)).padding(horizontal = 20.dp, vertical = 15.dp), text = "내 현재 티어는 공개되지 않습니다만 매칭 알고리즘에 큰 영향을 줍니다.\n회원수가 적은 지방 회원은 영향력이 상대적으로 적습니다.", fontSize = 12, color = Color.White, textAlign = TextAlign.Center)
            }
        }

        // Confirm and cancel both just clear the model flag, which closes the sheet on the next
        // recomposition.
        if (model.showCommonAlert) {
            CommonActionSheet(title = "알림", message = model.showCommonAlertMessage, cancelButtonType = 1, onConfirm = {
                model.showCommonAlert = false
            }, onCancel = {
                model.showCommonAlert = false
            })
        }

        if (model.showDissmissAlert) {
            // Only confirm navigates back, with the same previous-entry guard as the header.
            // Cancel only closes the sheet and keeps the user on this screen.
            CommonActionSheet(title = "알림", message = model.showDissmissAlertMessage, cancelButtonType = 1, onConfirm = {
                model.showDissmissAlert = false

                // 뒤로가기 버튼 동작
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            }, onCancel = {
                model.showDissmissAlert = false
            })
        }
    }

    // Keyed on Unit, so it runs once each time the screen enters composition and not on
    // recompositions.
    LaunchedEffect(Unit) {
        isVVIP.value = UserUtil.isVVIP()
    }
}
