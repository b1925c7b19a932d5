/*
 * Shows members from OnlineModel in a two-column grid of image cards, with a button to ask for
 * more and a chain of action sheets that confirm requests and purchases. On first composition it
 * asks the model to fetch cards. After that, the view reads the model's list, its loading flags
 * and its show* flags, and the sheets set and clear those flags. Tapping a cell stores the user id
 * in lastSelectUserId, then either flags navigation to that profile or opens a two-step buy sheet
 * that passes the stored id to buyHeart. The callback given to moreOnlineCard raises a trigger
 * that scrolls the grid back to its first item.
 */
package mars.nomad.com.blinddate2018.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import coil.compose.AsyncImage

import kotlinx.coroutines.launch

import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.main.OnlineModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_f2f2f2

@Composable
fun OnlineListView(loginUserModel: LoginUserModel, onBack: (() -> Unit)? = null, navController: NavController) {
    // remember keeps one model across recompositions, but a new one is built whenever this
    // composable leaves and re-enters the composition, and that new model fetches again.
    val viewModel = remember { OnlineModel() }
    // Handled at the end of the root Box: it is reset to false before navigating to "store", so
    // the navigation fires once.
    val storeRequested = remember { mutableStateOf(false) }
    // Hoisted so the scroll effect below can move the grid; it is only attached while the list is
    // non-empty.
    val listState = rememberLazyGridState()
    // Set by the moreOnlineCard callback and read as the key of the scroll effect.
    val shouldScrollToTop = remember { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so this fetch runs once when the screen enters the composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.fetchOnlineCard()
    }
    // A change of the key restarts this effect. When the trigger flips true it scrolls to item 0
    // and resets the flag. That reset restarts the effect once more, but the if guard makes that
    // run do nothing, so a later true can trigger again.
    LaunchedEffect(shouldScrollToTop.value) {
        if (shouldScrollToTop.value) {
            listState.scrollToItem(0)
            shouldScrollToTop.value = false // Reset the scroll trigger
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Pops only when a previous entry exists, the same rule the BackHandler at the bottom
            // applies.
            TopBackTitleView(title = "접속중", onClick = {
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            })
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                Spacer(modifier = Modifier.height(8.dp))

                // The fixed notice is drawn inside a 36dp-tall bordered box, with wrapContentSize
                // centering the text in it.
                CustomText(
                    text = "매일 낮 12시에 현재 접속 중인 이성 2명을 소개해 드립니다.",
                    fontSize = 12,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF10D3F5),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .border(1.dp, Color(0xFF10D3F5), RoundedCornerShape(4.dp))
                        .wrapContentSize(Alignment.Center)
                )

                Spacer(modifier = Modifier.height(12.dp))


                // An empty list shows a message plus a standalone "more" button instead of the
                // grid, so the user can still ask for cards when none came back.
                if (viewModel.onlineUsers.isEmpty()) {
                    // The message depends on loading state. One text shows when neither isLoading
                    // nor isMainLoading is set, the other while either is set.
                    if (!viewModel.isLoading && !viewModel.isMainLoading) {
                        NoDataView("지금 접속중 회원 목록이 비어있습니다.")
                    } else {
                        NoDataView("지금 접속중 회원을 가져오고 있습니다.")
                    }
                    Spacer(modifier = Modifier.height(28.dp))
                    val buttonColors = ButtonDefaults.buttonColors(
                        containerColor = color_77D6F5,
                        disabledContentColor = color_E9EBEE
                    )

                    // It only opens the confirm sheet. The request itself, and its check on the
                    // loading flags, happen in that sheet's onConfirm.
                    Button(
                        onClick = { viewModel.showConfirmMore = true },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(46.dp)
                            .padding(horizontal = 6.dp),
                        colors = buttonColors
                    ) {
                        CustomText(
                            text = "한번 더 소개 받기",
                            fontSize = 16,
                            fontWeight = FontWeight.SemiBold,
                            color = Color.White
                        )
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                } else {
                    // GridCells.Fixed(2) gives two equal columns whatever the width. The 16dp
                    // spacing applies between both rows and columns.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.padding(vertical = 16.dp),
                        state = listState,
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Null location, age or image each become an empty string, so the cell
                        // always receives non-null text and an empty image model.
                        items(viewModel.onlineUsers) { user ->
                            VerticalGridProfileCellForOnline(
                                address = user.location ?: "",
                                age = user.age ?: "",
                                image = user.image ?: "",
                                onClick = {
                                    viewModel.lastSelectUserId = user.userId.orEmpty()
                                    if (user.has_profile != null && user.has_profile >= 1) {
                                        viewModel.goToProfile = true
                                    } else
                                        viewModel.showBuyAlert = true
                                }
                            )
                        }

                        // Footer spanning both columns
                        item(span = { GridItemSpan(2) }) {

                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                            ) {


                                Spacer(modifier = Modifier.height(10.dp))


                                // This footer occupies the full row, after every user cell, so the
                                // "more" button sits under the last row of cards.
                                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                                    Spacer(modifier = Modifier.height(30.dp))
                                    // While either loading flag is set, the container is
                                    // transparent, so only the Loader spinner shows in the button
                                    // area. Otherwise it uses the accent color behind the white
                                    // label.
                                    val buttonColors = ButtonDefaults.buttonColors(
                                        containerColor = if (!viewModel.isLoading && !viewModel.isMainLoading) color_77D6F5 else Color.Transparent,
                                        contentColor = Color.Transparent,
                                        disabledContainerColor = Color.Transparent,
                                        disabledContentColor = color_E9EBEE
                                    )

                                    Button(
                                        onClick = { viewModel.showConfirmMore = true },
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(46.dp)
                                            .padding(horizontal = 6.dp),
                                        enabled = viewModel.isLoading || viewModel.isMainLoading || !viewModel.isLoading && !viewModel.isMainLoading,
                                        colors = buttonColors
                                    ) {
                                        // The button keeps its slot while loading but swaps its
                                        // label for a Loader, so the grid does not shift when a
                                        // request starts.
                                        if (viewModel.isLoading || viewModel.isMainLoading) {
                                            Loader(
                                                borderSize = 4.0.dp,
                                                loaderColor = color_77D6F5
                                            )
                                        } else {
                                            CustomText(
                                                text = "한번 더 소개 받기",
                                                fontSize = 16,
                                                fontWeight = FontWeight.SemiBold,
                                                color = Color.White
                                            )
                                        }


                                    }
                                    Spacer(modifier = Modifier.height(20.dp))
                                }
                            }
                        }

                    }
                }

            }
        } // End of Main Column

        // onConfirm moves on to the purchase sheet; onCancel only closes this one.
        if (viewModel.showBuyAlert) {
            // The first of two steps for viewing a locked profile. Confirming closes this sheet
            // and opens the showConfirmBuy sheet below, so at most one of the two is visible.
            CommonActionSheet(
                title = "프로필 확인하기",
                message = "상대 회원의 프로필을 확인해보세요.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm={
                    viewModel.showBuyAlert = false
                    viewModel.showConfirmBuy = true
                },
                onCancel = {
                    viewModel.showBuyAlert = false
                }
            )
        }

        if (viewModel.showConfirmMore) {
            // Confirming closes the sheet first, then launches the request in the composition's
            // coroutine scope, so the request is cancelled if this screen leaves the composition.
            CommonActionSheet(
                title = "한번 더 소개 받기",
                message = "한 번 더 소개받으시겠습니까?\n2명의 이성 회원을 추가로 소개받으실 수 있습니다.",
                confirmButtonText = "하트 20개",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm={
                    viewModel.showConfirmMore = false
                    coroutineScope.launch{
                        // The loading flags are checked when the coroutine runs, so repeated
                        // confirms while a load is in flight start no second request.
                        if (!viewModel.isLoading && !viewModel.isMainLoading) {
                            // The callback only raises the scroll trigger, and the LaunchedEffect
                            // keyed on it does the actual scrolling.
                            viewModel.moreOnlineCard {
                                shouldScrollToTop.value = true
                            }
                        }
                    }
                },
                onCancel = {
                    viewModel.showConfirmMore = false
                }
            )
        }

        // This second step spends hearts. It reads lastSelectUserId, which was set by the cell tap
        // that led to this sheet.
        if (viewModel.showConfirmBuy) {
            CommonActionSheet(
                title = "프로필 확인하기",
                message = "상대 회원의 프로필을 확인해보세요.",
                confirmButtonText = "하트 20개",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm={
                    viewModel.showConfirmBuy = false
                    viewModel.buyHeart(viewModel.lastSelectUserId)
                },
                onCancel = {
                    viewModel.showConfirmBuy = false
                }
            )
        }

        // Nothing in this file sets showNotEnoughHeart or showDefaultAlert to true. The view only
        // shows and clears them, and confirming this one navigates to the "store" route.
        if (viewModel.showNotEnoughHeart) {
            CommonActionSheet(
                title = "알림",
                message = "보유한 하트가 부족합니다. 충전하시겠습니까?",
                confirmButtonText = "충전소 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm={
                    viewModel.showNotEnoughHeart = false
                    navController.navigate("store")
                },
                onCancel = {
                    viewModel.showNotEnoughHeart = false
                }
            )
        }
        // Both buttons only clear the flag. The message text comes from the model's
        // defaultAlertMessage.
        if (viewModel.showDefaultAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.defaultAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm={
                    viewModel.showDefaultAlert= false
                },
                onCancel = {
                    viewModel.showDefaultAlert = false
                }
            )
        }



        // Placed after the sheets inside the root Box, so this dimmed overlay draws above the list
        // and any open sheet while isMainLoading is set.
        if (viewModel.isMainLoading) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black.copy(0.05f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        if (storeRequested.value) {
            storeRequested.value = false
            navController.navigate("store")
        }
        // Clearing the flag before calling navigate means the next recomposition does not push the
        // profile route a second time. The route embeds the id stored on the last cell tap.
        if(viewModel.goToProfile){
            viewModel.goToProfile=false
            navController.navigate("userProfile/${viewModel.lastSelectUserId}")
        }
    } // End of Root Box
    // The system back press follows the same rule as the top bar: it pops only when there is an
    // earlier back stack entry.
    BackHandler {
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        }
    }
}


/**
 * Draws one card: an image cropped to imageHeight over a white footer with the age and then the
 * address, centered. The whole card is one click target, and a null onClick makes taps do nothing.
 */
@Composable
fun VerticalGridProfileCellForOnline(
    address: String,
    age: String,
    image: String,
    onClick: (() -> Unit)? = null,
    cornerRadius: Dp = 12.dp,
    imageHeight: Dp = 158.dp
) {
    // The modifier order matters. The shadow is drawn outside the clip, the rounded white
    // background is painted next, and the clip comes before clickable so the press ripple stays
    // inside the rounded corners.
    Column(
        modifier = Modifier
            .shadow(elevation = 11.85543155670166.dp, ambientColor = Color(0x66B2BCBD), spotColor = Color(0x66B2BCBD))
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(cornerRadius))
            .clickable { onClick?.invoke() }
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {

            Column(modifier = Modifier.fillMaxWidth()) {

                Box(
                    modifier = Modifier
                        .height(imageHeight)
                ) {
                    // ContentScale.Crop fills the full width at the fixed height, cutting off
                    // whatever does not fit instead of letterboxing.
                    AsyncImage(
                        model = image,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(imageHeight),

                        contentScale = ContentScale.Crop
                    )
                }
            }

        }

        // Only the bottom corners are rounded to 12dp, so the footer's 1dp border meets the image
        // edge squarely on top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .border(
                    width = 1.dp,
                    color = color_f2f2f2,
                    shape = RoundedCornerShape(
                        topStart = 0.dp, topEnd = 0.dp,
                        bottomStart = 12.dp, bottomEnd = 12.dp
                    )
                )
                .padding(start = 10.dp, top = 14.dp, end = 10.dp, bottom = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomText(
                text = "${age}",
                fontSize = 16,
                fontWeight = FontWeight.SemiBold,
                color = color_293739,
                letterSpacing = -0.16,
                lineHeight = 16.0
            )
            Spacer(modifier = Modifier.height(5.dp))

            // The trailing newline adds one empty line at the 20-unit line height below the
            // address.
            CustomText(
                text = "${address}\n",
                fontSize = 13,
                fontWeight = FontWeight.W400,
                color = color_526569,
                lineHeight = 20.0
            )
        }
    }
}
