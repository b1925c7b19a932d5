/*
 * Renders the home tab as one scrolling list: a ProfileCell for each SimpleProfile in newUser,
 * then a footer with a button to the "main_online" route, a text and image block, and an outlined
 * button to "mypage_invite_friend". A one-shot scroll reset is driven by the global flag
 * CommonConstant.HomeViewScrollToTop: the first effect moves the flag into local state, and the
 * second effect reacts to that state by jumping the list to item 0. The flag is read only when
 * this composable enters composition, so other screens must set it before this one is shown.
 */
package mars.nomad.com.blinddate2018.main

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_10d3f5
import mars.nomad.com.blinddate2018.ui.theme.color_526569

/**
 * The caller owns newUser and navController; this function keeps only the list position and the
 * pending scroll request as its own state.
 */
@Composable
fun HomeMain(
    modifier: Modifier = Modifier,
    navController: NavController,
    newUser: List<SimpleProfile>,

    ) {

    // LazyListState 사용
    val listState = rememberLazyListState()
    //플래그가 설정되어 있으면 스크롤 최상단 이동
    val shouldScrollToTop = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the screen enters composition; clearing the
    // global flag here means only the first entry after it was set triggers a reset.
    LaunchedEffect(Unit) {
        if (CommonConstant.HomeViewScrollToTop) {
            shouldScrollToTop.value = true
            CommonConstant.HomeViewScrollToTop = false
        }
    }

    // Keyed on the boolean, so it restarts on every flip: false to true scrolls, and the reset
    // back to false restarts it once more, where the if check makes it a no-op.
    LaunchedEffect(shouldScrollToTop.value) {
        if (shouldScrollToTop.value) {
            // Suspends until the jump is done, without animation; with an empty newUser, item 0 is
            // the footer.
            listState.scrollToItem(0)
            shouldScrollToTop.value = false
        }
    }


    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = listState
    ) {
        // With a null key, items are tracked by position, so any state remembered inside a
        // ProfileCell stays with the index rather than with the profile if the list is reordered.
        items(
            count = newUser.count(),
            key = null // key 지정 가능 (ex. itemList[it].id)
        ) {
            // A null isMatchReservation is treated as false, so the label is shown only when it is
            // explicitly true.
            newUser[it].let { item ->
                ProfileCell(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 12.dp),
                    title = item.name,
                    subtitle1 = item.age,
                    subtitle2 = item.height,
                    category = item.job,
                    detail1 = item.location,
                    detail2 = item.bodyType,
                    imageUrl = item.image,
                    userId = item.userId,
                    status = item.use_match,
                    progress = item.status,
                    navController = navController,
                    showLabel = item.isMatchReservation ?: false
                )
            }
        }


        // The whole footer is a single lazy item, so it is composed and shown as one block only
        // after scrolling past every profile.
        item {
            Spacer(modifier = Modifier.height(28.dp))
            // Padding comes before background in the chain, so the blue rounded fill is inset 22dp
            // on each side; containerColor is set to the same value so the button surface matches
            // it.
            Button(
                onClick = {
                    navController.navigate("main_online")
                },
                modifier = Modifier.fillMaxWidth().height(46.dp).padding(horizontal = 22.dp)
                    .background(
                        color = Color(0xFF77D6F5), // 배경색
                        shape = RoundedCornerShape(40.dp) // 둥근 모서리
                    )
                    .shadow(
                        elevation = 12.dp, // 그림자 강도 (값이 클수록 진함)
                        shape = RectangleShape,
                        ambientColor = Color(0x4088D5EE)
                    ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF77D6F5)
                ),
                content =  {
                    Text("지금 바로 대화하기", fontSize = 17.sp, fontWeight = FontWeight.W400, color = Color.White)
                }
            )
            Spacer(modifier = Modifier.height(34.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Spacer(modifier = Modifier.height(38.dp))
                CustomText(text = "블라인드데이트는 블데 회원이", fontSize = 20, fontWeight = FontWeight.W500, color = Color(0xFF293739), textAlign = TextAlign.Center, lineHeight = 28.0, letterSpacing = -0.4)
                // The sentence is split into two texts so that one word can take color_10d3f5
                // while the rest keeps the dark text color.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    CustomText(text = "NEW", fontSize = 20, fontWeight = FontWeight.W500, color = color_10d3f5, textAlign = TextAlign.Center, lineHeight = 28.0, letterSpacing = -0.4)
                    CustomText(text = " 가입자를 심사하고 있습니다.", fontSize = 20, fontWeight = FontWeight.W500, color = Color(0xFF293739), textAlign = TextAlign.Center, lineHeight = 28.0, letterSpacing = -0.4)
                }
                Spacer(modifier = Modifier.height(30.dp))

                // 그림자가 있는 이미지
                Image(
                    painter = painterResource(R.drawable.home_invite_center),
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer {
                        // graphicsLayer shadowElevation is given in pixels, not dp, so the visible
                        // shadow size depends on screen density.
                        shadowElevation = 28f
                        shape = RectangleShape
                        // Clipping to RectangleShape cuts the image to its layout bounds, and the
                        // shadow follows that same rectangle.
                        clip = true
                        ambientShadowColor = Color(0x4080C3D9)
                        spotShadowColor = Color(0x4080C3D9)

                    }


                )

                Spacer(modifier = Modifier.height(30.dp))

                CustomText(text = "회원님의 믿을 수 있는 지인을 초대해 주세요.\n가입 심사 통과 시, 하트 50개를 드립니다.", fontSize = 14, fontWeight = FontWeight.W400, color = color_526569, textAlign = TextAlign.Center, lineHeight = 20.0, letterSpacing = -0.14)
                Spacer(modifier = Modifier.height(32.dp))
                // The border and the label share color_526569, so changing that color changes
                // both.
                OutlinedButton(
                    onClick = {
                        navController.navigate("mypage_invite_friend")
                    },
                    modifier = Modifier
                        .padding(horizontal = 22.dp)
                        .fillMaxWidth()
                        .height(46.dp),
                    shape = RoundedCornerShape(40.dp),
                    border = BorderStroke(1.dp, color_526569),

                    ) {
                    // Button Text
                    Text("하트 모으기", fontSize = 17.sp, fontWeight = FontWeight.W400, color = color_526569)
                }

                // Bottom spacing keeps the last button clear of the list end.
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }
}
