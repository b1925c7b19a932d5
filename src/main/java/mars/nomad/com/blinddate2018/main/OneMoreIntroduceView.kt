/*
 * Shows a list of paid "introduce once more" options and runs the purchase flow for the one the
 * user picks. The list is built locally from the user's gender. Every sheet, picker and overlay is
 * driven by flags on a HomeMainCardViewModel that this screen and its row composable share.
 * Tapping a row stores it in viewModel.lastSelectedItem and raises a flag. The sheets then call
 * viewModel.matchMoreItem, and its completion lambda flags the home view to scroll to top and pops
 * back.
 */
package mars.nomad.com.blinddate2018.main

import android.annotation.SuppressLint
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.model.user.MoreMatchingItem
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.ExpandableSelectView
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.main.HomeMainCardViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.UserUtil

@SuppressLint("UnrememberedMutableState")
@Composable
fun OneMoreIntroduceView(
    navController : NavController,
    model: HomeMainCardViewModel = mars.nomad.com.blinddate2018.model.main.HomeMainCardViewModel()
) {
    // remember keeps the first model instance across recompositions, so a different model passed
    // in on a later recomposition is ignored.
    val viewModel = remember { model }
    // Starts empty and is filled once by the effect below; a user whose gender is neither "M" nor
    // "F" gets an empty list.
    var itemList by remember { mutableStateOf<List<MoreMatchingItem>>(listOf()) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        // The isEmpty guard stops the effect from appending the same options twice. "M" adds 12
        // options (ids 101–112) and "F" adds 11 (201–212, with no 204).
        if(UserUtil.getGender() == "M" && itemList.isEmpty()) {
            itemList = itemList + listOf(
                MoreMatchingItem(101, "인기도 최상위 회원", 50, R.drawable.more_icon_101, ""),
                MoreMatchingItem(102, "인기도 상위 20%의 그대", 20, R.drawable.more_icon_102, ""),
                MoreMatchingItem(103, "볼륨감 있는 그녀", 30, R.drawable.more_icon_103, ""),
                MoreMatchingItem(104, "슬림한 그녀", 20, R.drawable.more_icon_104, ""),
                MoreMatchingItem(105, "키 166cm 이상 큰 키의 그녀", 20, R.drawable.more_icon_105, ""),
                MoreMatchingItem(106, "술 담배를 멀리하는 그녀", 30, R.drawable.more_icon_106, ""),
                MoreMatchingItem(107, "신규 가입한 그녀", 30, R.drawable.more_icon_107, ""),
                MoreMatchingItem(108, "선생님인 그녀", 30, R.drawable.more_icon_108, ""),
                MoreMatchingItem(109, "20대 초중반", 30, R.drawable.more_icon_109, ""),
                MoreMatchingItem(110, "20대 후반", 30, R.drawable.more_icon_110, ""),
                MoreMatchingItem(111, "30대", 20, R.drawable.more_icon_111, ""),
                MoreMatchingItem(112, "종교가 기독교인 그녀", 20, R.drawable.more_icon_112, ""),
            )
        }
        else if(UserUtil.getGender() == "F" && itemList.isEmpty()) {
            itemList = itemList + listOf(
                MoreMatchingItem(201, "인기도 최상위 회원", 50, R.drawable.more_icon_201, ""),
                MoreMatchingItem(202, "인기도 상위 20%의 그대", 20, R.drawable.more_icon_202, ""),
                MoreMatchingItem(203, "근육질의 그대", 30, R.drawable.more_icon_203, ""),
                MoreMatchingItem(205, "키 180cm 이상 큰 키의 그대", 20, R.drawable.more_icon_205, ""),
                MoreMatchingItem(206, "술 담배를 멀리하는 그대", 30, R.drawable.more_icon_206, ""),
                MoreMatchingItem(207, "신규 가입한 그대", 30, R.drawable.more_icon_207, ""),
                MoreMatchingItem(208, "전문직인 그대", 30, R.drawable.more_icon_208, ""),
                MoreMatchingItem(209, "20대 초중반", 30, R.drawable.more_icon_209, ""),
                MoreMatchingItem(210, "20대 후반", 30, R.drawable.more_icon_210, ""),
                MoreMatchingItem(211, "30대", 20, R.drawable.more_icon_211, ""),
                MoreMatchingItem(212, "종교가 기독교인 그대", 20, R.drawable.more_icon_212, ""),
            )
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier
            .fillMaxSize()) {
            // Pops only when a previous back stack entry exists, so the screen is never popped off
            // an empty stack; the BackHandler below does the same.
            TopBackTitleView(
                onClick = {
                    if(navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                }, title = "한번 더 소개받기")

            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)) {
                item{}
                // Each option row gets a 15dp spacer above it, so the first row is also offset
                // from the top.
                items(count = itemList.size){i->
                    Spacer(modifier = Modifier.height(15.dp))
                    MatchMoreItemView(itemList[i], viewModel)
                }
                item{}
            }
        }
        // Confirmation sheet for the last tapped option, built from viewModel.getConfirmMessage().
        if(viewModel.showConfirmBuyMoreItem) {
            val confirmMessage = viewModel.getConfirmMessage()
            // Confirming hides this sheet and raises the loading overlay before matchMoreItem
            // runs, so the user cannot tap again meanwhile.
            CommonActionSheet("한 번 더 소개받기", confirmMessage, "하트 사용", "취소", 2, { ->
                viewModel.showConfirmBuyMoreItem = false
                viewModel.showMoreItemLoading = true
                // Sends id 0 when nothing is selected. The location code is only set when the
                // picker below ran for this item.
                viewModel.matchMoreItem(viewModel.lastSelectedItem?.id ?: 0,
                    viewModel.lastSelectedItem?.locationCode) {
                    // The trailing lambda passed to matchMoreItem sets a shared flag so the home
                    // view scrolls to top, then leaves this screen.
                    CommonConstant.HomeViewScrollToTop = true
                    if(navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                }
            }, null, { ->
                viewModel.showConfirmBuyMoreItem = false
            })
        }
        // Error sheet that shows viewModel.showMoreItemMessage; both buttons only clear the flag.
        if(viewModel.showMoreItemError) {
            val showMoreItemMessage = viewModel.showMoreItemMessage
            CommonActionSheet("알림", showMoreItemMessage, "확인", "취소", 1, { ->
                viewModel.showMoreItemError = false
            }, null, { ->
                viewModel.showMoreItemError = false
            })
        }
        // Location picker for options that need an area, listing viewModel.addressList.
        if(viewModel.showLocationInput) {
            val addressList = viewModel.addressList
            ExpandableSelectView("지역을 선택하세요.", null, addressList, "선택", "취소", 2, { s, gugunCode ->
                viewModel.showLocationInput = false
                // A non-null selection stores its name and code (a null code becomes "") and opens
                // the purchase confirmation. It also writes the code into the selected item so
                // matchMoreItem receives it. A null selection clears both values and opens
                // nothing.
                if(s != null) {
                    viewModel.gugunKr = s
                    viewModel.gugun_code = gugunCode ?: ""
                    viewModel.showConfirmBuyMoreItem = true
                    if(viewModel.lastSelectedItem != null) {
                        viewModel.lastSelectedItem?.locationCode = gugunCode
                    }
                }
                else {
                    viewModel.gugunKr = ""
                    viewModel.gugun_code = ""
                }
            }, { ->
                viewModel.gugunKr = ""
                viewModel.gugun_code = ""
                viewModel.showLocationInput = false
            }, null, false, false, " ")
        }
        // Declared after the sheets, so the Box draws it above them; only the need-heart sheet
        // below is drawn on top of it.
        if(viewModel.showMoreItemLoading) {
            FullScreenLoadingView()
        }
        // Shown when hearts run short. Confirming clears the flag and opens the store through the
        // "store" route; cancelling only clears the flag.
        if(viewModel.showNeedHeart) {
            CommonActionSheet("알림", "하트가 부족합니다. 충전소로 이동하시겠습니까?", "충전소 이동",
                "취소", 2, {
                    viewModel.showNeedHeart = false
                    if(navController == null) {
                        context.startActivity(
                            Intent(
                                context,
                                StoreViewActivity::class.java
                            )
                        )
                    }
                    else {
                        navController.navigate("store")
                    }
                }, null, { ->
                viewModel.showNeedHeart = false
            }, 0, false)
        }
    }
    // Asks the view model once on entry to load the areas the location picker uses.
    LaunchedEffect(Unit) {
        viewModel.getArea()
    }

    // System back follows the same rule as the top bar's back button.
    BackHandler {
        if(navController.previousBackStackEntry != null) {
            navController.popBackStack()
        }
    }
}

/**
 * One tappable card per option, with the icon, the message and a heart price badge on the right.
 */
@Composable
fun MatchMoreItemView(item: MoreMatchingItem, viewModel: HomeMainCardViewModel){
    Box(modifier = Modifier
        .fillMaxWidth()
        .shadow(16.dp, RoundedCornerShape(8.dp))
        .clickable {
            // The item is stored before any flag is raised, because the confirmation and picker
            // sheets read lastSelectedItem.
            viewModel.lastSelectedItem = item
            // Ids 199 and 299 open the location picker first; that picker's selection then opens
            // the confirmation. Every other id goes straight to the confirmation sheet.
            if (item.id == 199 || item.id == 299) {

                viewModel.showLocationInput = true
            }
            else {
                viewModel.showConfirmBuyMoreItem = true
            }
        }) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(82.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(item.drawableId), contentDescription = null)
            Spacer(modifier = Modifier.width(14.dp))
            CustomText(text = item.message, fontSize = 15, fontWeight = FontWeight.W500,
                color = Color(0xFF293739), lineHeight = 22.0, letterSpacing = -0.15)
            // The weighted spacer takes the leftover width and pushes the price badge to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))

            Row(modifier = Modifier
                .height(30.dp)
                .width(68.dp)
                .border(1.dp, Color(0xFF526569), RoundedCornerShape(4.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(R.drawable.heart_more_item), contentDescription = null,
                    modifier = Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(4.dp))
                // Price label is the heart count plus the "개" suffix, so heart 50 shows "50개".
                CustomText(text = item.heart.toString() + "개", fontSize = 12,
                    fontWeight = FontWeight.W500, color = Color(0xFF526569))
            }
        }
    }
}
