/*
 * Builds the main logged-in screen: a scaffold whose top bar, bottom tab bar and body all follow
 * the tab index held in currentLoginUser.homeTabSelectedItem, plus popups driven by flags on the
 * same model. The bottom bar writes the index, getTopBar picks matching action buttons and
 * ContentView picks the body, so indices 0 to 4 must mean the same tab in all three places. The
 * useMatch value overrides the tabs: 0 or 2 shows only the my page with a dormancy dialog on top,
 * and -1 finishes the hosting activity. ContentViewComposables holds the small image and text
 * pieces the top bar draws.
 */
package mars.nomad.com.blinddate2018.activity.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.Color_293739
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.activity.community.CommunityMyPageActivity
import mars.nomad.com.blinddate2018.activity.community.CommunitySearchActivity
import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import mars.nomad.com.blinddate2018.card.MainCardView
import mars.nomad.com.blinddate2018.common.CommonActionSheetCenter
import mars.nomad.com.blinddate2018.common.CommonCenterFavPopup
import mars.nomad.com.blinddate2018.community.Community
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.contents.MainContents
import mars.nomad.com.blinddate2018.main.HomeView
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.other.MyPageView
import mars.nomad.com.blinddate2018.ui.theme.Color_f2f2f2
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * ContentViewのComposeを格納するObject
 */
object ContentViewComposables {

    /**
     * メインのトップバーのロゴ
     */
    val ContentViewTopBarLogo: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.top_logo),
            contentDescription = "logo"
        )
    }

    /**
     * Store button icon for the tab 0 top bar, drawn at a fixed 24dp whatever the drawable's own
     * size. It carries the spoken label because the IconButton wrapped around it in getTopBar sets
     * no description of its own.
     */
    val ContentViewTopBarCart: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.icon_cart),
            contentDescription = "상점",
            modifier = Modifier
                    .size(24.dp)
        )
    }

    /**
     * Logo with no size modifier, so it is drawn at the drawable's intrinsic size.
     */
    val KEY_2_0_SETTING_PREFERENCE_LOGO: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.top_logo),
                contentDescription = "logo"
        )
    }

    /**
     * Cart icon for the tab 1 top bar, with the same image, 24dp size and label as
     * ContentViewTopBarCart.
     */
    val KEY_2_0_SETTING_PREFERENCE_CART: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.icon_cart),
                contentDescription = "상점",
                modifier = Modifier
                        .size(24.dp)
        )
    }

    /**
     * 匿名掲示板のタイトル
     */
    val KEY_0_1_ANONYMOUS_BULLETIN_TEXT: @Composable () -> Unit = {
        CustomText(
                modifier = Modifier.padding(bottom = 1.dp),
                text = "익명게시판",
                fontSize = 18,
                fontWeight = FontWeight.W600,
                color = Color_293739,
                lineHeight = 20.0
        )
    }

    /**
     * 24dp search image with a spoken label, built the same way as the cart icons.
     */
    val KEY_0_1_ANONYMOUS_BULLETIN_SEARCH: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.top_search),
                contentDescription = "검색",
                modifier = Modifier
                        .size(24.dp)
        )
    }

    /**
     * contentDescription is null, so accessibility services treat this image as decorative and
     * announce nothing for it.
     */
    val KEY_3_0_CONTENTS_COMMUNITY_MY: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.top_community_my),
                contentDescription = null,
                modifier = Modifier
                        .size(24.dp)
        )
    }

    /**
     * Title text with the same style as the other titles in this object: font size 18, weight
     * W600, line height 20 and 1dp bottom padding.
     */
    val KEY_3_0_CONTENTS_TEXT: @Composable () -> Unit = {
        CustomText(
                modifier = Modifier.padding(bottom = 1.dp),
                text = "콘텐츠",
                fontSize = 18,
                fontWeight = FontWeight.W600,
                color = Color_293739,
                lineHeight = 20.0
        )
    }

    /**
     * Cart icon for the tab 3 top bar.
     */
    val KEY_3_0_CONTENTS_CART: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.icon_cart),
                contentDescription = "상점",
                modifier = Modifier
                        .size(24.dp)
        )
    }

    /**
     * マイページのタイトル
     */
    val KEY_5_0_MY_PAGE_TEXT: @Composable () -> Unit = {
        CustomText(
                modifier = Modifier.padding(bottom = 1.dp),
                text = "마이페이지",
                fontSize = 18,
                fontWeight = FontWeight.W600,
                color = Color_293739,
                lineHeight = 20.0
        )
    }

    /**
     * Cart icon for the tab 4 top bar.
     */
    val KEY_5_0_MY_PAGE_CART: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.icon_cart),
                contentDescription = "상점",
                modifier = Modifier
                        .size(24.dp)
        )
    }

    /**
     * Logo at intrinsic size, identical to ContentViewTopBarLogo.
     */
    val KEY_6_0_SALES_SCREEN_LOGO: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.top_logo),
                contentDescription = "logo"
        )
    }

    /**
     * Cart icon for the top bar's else branch, which is reached when the selected index falls
     * outside 0 to 4, for example -1 or 5.
     */
    val KEY_6_0_SALES_SCREEN_CART: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.icon_cart),
                contentDescription = "상점",
                modifier = Modifier
                        .size(24.dp)
        )
    }

}

/**
 * Entry composable for the main screen. It marks the model as focused while composed and rechecks
 * the dating style on each resume. It then lays out the bars, the tab body and the popups inside
 * one Box in declaration order. Every popup's visibility comes from flags on currentLoginUser,
 * except the dormancy-release result, which lives in local remembered state.
 */
@Composable
fun ContentView(
    currentLoginUser: LoginUserModel,
    navController: NavController
) {
    // Keyed on Unit, so it runs once when ContentView enters composition; recompositions caused by
    // tab or flag changes do not run it again.
    LaunchedEffect(Unit) {
        currentLoginUser.hasContentViewFocus = true
    }

    // Pairs with the effect above. The flag is cleared only when ContentView leaves composition,
    // so it reads true for as long as this screen is composed.
    DisposableEffect(Unit) {
        onDispose { currentLoginUser.hasContentViewFocus = false }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so if the owner changes, the old observer is disposed and a
    // new one is registered on the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        // The observer reacts only to ON_RESUME; all other lifecycle events are ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // 화면 복귀 시 연애 방식 작성 여부 확인
                currentLoginUser.checkDatingStyleFirst()
            }
        }
        // A lifecycle that is already RESUMED replays the events up to its current state to a
        // newly added observer. As a result, checkDatingStyleFirst also runs once right after
        // registration, not only on later returns to the screen.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer on dispose stops it from calling into currentLoginUser once
            // this screen has left composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // state
    var logoutClickedTime by remember { mutableStateOf(0L) }
    // Local state for the dormancy-release result dialog. The resetHuman callback sets the message
    // and raises the flag, and any exit of that dialog lowers the flag. Because it is held with
    // remember, the state is lost if ContentView leaves composition.
    var showSpecial1208 by remember { mutableStateOf(false) }
    var showSpeicalMessage by remember { mutableStateOf("") }

    // Context used inside click handlers to start activities, reach the hosting activity and log
    // out.
    val context = LocalContext.current

    // 하단 탭 이름
    val pages = listOf("매칭", "커뮤니티", "콘텐츠", "카드목록", "마이 페이지" )

    // The bottom bar passes the tapped index straight into currentLoginUser.homeTabSelectedItem.
    // The top bar, the bottom bar highlight and the body below are all chosen from that one field.
    Scaffold(
        topBar = {
            getTopBar(currentLoginUser.homeTabSelectedItem, currentLoginUser, navController)
        },
        bottomBar = {
            CustomBottomBar(
                selectedTab = currentLoginUser.homeTabSelectedItem,
                onTabChanged = { tab ->
                    currentLoginUser.homeTabSelectedItem = tab
                }
            )
        },
        containerColor = Color.White,
        contentColor = Color.White
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // useMatch가 0 또는 2이면 마이페이지만 표시
            if (currentLoginUser.useMatch == 0 || currentLoginUser.useMatch == 2) {
                // This branch and the dormancy dialog further down both test useMatch for 0 or 2.
                // The my page therefore sits under the dialog, and tab taps do not change the body
                // until useMatch takes another value.
                MyPageView(
                    navController,
                    Modifier,
                    currentLoginUser
                )
            }

            else {
                // The index order here matches CustomBottomBar's tabList: 0 home, 1 card list, 2
                // community, 3 contents, 4 my page. Any other index, for example 5, leaves the
                // body empty.
                when (currentLoginUser.homeTabSelectedItem) {
                    0 -> HomeView(
                        Modifier,
                        navController
                    )
                    1 -> MainCardView(Modifier, navController)
                    // Community receives the user id and gender read from UserUtil each time this
                    // branch composes, together with the model itself.
                    2 -> Community(
                        modifier = Modifier,
                        navController,
                        userId = UserUtil.getUserId(),
                        gender = UserUtil.getGender(),
                        model = currentLoginUser
                    )
                    3 -> MainContents(Modifier, navController)
                    4 -> MyPageView(
                        navController,
                        Modifier,
                        currentLoginUser
                    )
                    else -> {}
                }
            }

            // Popup shown while showFavInfo is true. Every exit clears the flag, only the cancel
            // path also calls favServerMessageRead, and only confirm can open a web page.
            if(currentLoginUser.showFavInfo){
                CommonCenterFavPopup(
                    title = currentLoginUser.showFavInfoTitle,
                    subtitle = currentLoginUser.showFavInfoMessage,
                    confirmText = currentLoginUser.showFavInfoConfirmButton,
                    cancelText = currentLoginUser.showFavInfoCancelButton,
                    type = 2,
                    onConfirm = {
                        currentLoginUser.showFavInfo = false
                        if(currentLoginUser.showFavInfoConfirmUrl.isNotEmpty()){
                            // The web view opens only for a non-empty URL; with an empty
                            // showFavInfoConfirmUrl, confirm just closes the popup. The flag is
                            // cleared before the launch, so the popup condition is already false
                            // when this screen composes again.
                            ActivityCommonWebView.goActivityCommonWebView(context.getActivity(),currentLoginUser.showFavInfoConfirmUrl, "럭키박스 안내",true)
                        }
                    },
                    onCancel = {
                        currentLoginUser.showFavInfo = false
                        currentLoginUser.favServerMessageRead() },
                    showBack = true
                ) {
                    // Trailing lambda passed to CommonCenterFavPopup. It lowers the flag without
                    // calling favServerMessageRead.
                    currentLoginUser.showFavInfo = false
                }
            }

            // A useMatch of -1 finishes the hosting activity directly from composition. The check
            // repeats on every recomposition while the value stays -1.
            if(currentLoginUser.useMatch == -1){
                val activity = context.getActivity()
                if(activity != null){
                    // When getActivity yields null, nothing is finished and the screen keeps
                    // rendering.
                    activity.finish()
                }
            }

            // This uses the same condition as the body branch above. The dormancy dialog cannot be
            // closed by back press or an outside tap, so the user either releases dormancy or is
            // logged out; both the cancel button and onBack log out.
            if (currentLoginUser.useMatch == 0 || currentLoginUser.useMatch == 2) {
                // 휴면 해제 안내
                CommonActionSheetCenter(
                    title = "휴면 해제하기",
                    subtitle = "회원님은 현재 휴면상태입니다.\n휴면을 해제하시겠습니까?",
                    confirmButtonString = "휴면 해제",
                    cancelButtonString = "취소",
                    buttonCount = 2,
                    onConfirm = {
                        currentLoginUser.resetHuman { message ->
                            showSpecial1208 = true
                            // Stores the message returned through resetHuman. Together with
                            // showSpecial1208 above, this raises the result dialog declared at the
                            // end of this Box.
                            showSpeicalMessage = message
                        }
                    },
                    onInputConfirm = null,
                    onCancel = {
                        currentLoginUser.logout(context)
                    },
                    hasInput = false,
                    showBack = false,
                    onBack = {
                        currentLoginUser.logout(context)
                    }
                )
            } else {
                // 최초 1회 연애 방식 선택 안내
                if (currentLoginUser.showFirstDatingStyle) {
                    // This is only offered when the user is not dormant. Nothing here clears
                    // showFirstDatingStyle, so the popup stays up while that flag is true. The
                    // route string in onConfirm must match a destination registered with
                    // navController exactly, or navigate throws.
                    CommonCenterFavPopup(
                        title = currentLoginUser.showFirstDatingStyleTitle,
                        subtitle = currentLoginUser.showFirstDatingStyleMessage,
                        confirmText = currentLoginUser.showFirstDatingStyleButton,
                        cancelText = null,
                        type = 1,
                        onConfirm = {
                            navController.navigate("mypage_edit_datingsytle")
                        },
                        onCancel = {

                        },
                        showBack = false
                    ) {

                    }
                }
            }

            // Every exit (confirm, cancel or onBack) clears showCommonAlert. Back press
            // and outside taps are disabled, so dropping any of these resets would leave the alert
            // stuck on screen.
            if(currentLoginUser.showCommonAlert){

                // Alert whose subtitle is read from showCommonAlertMessage each time it composes;
                // buttonCount is 1 and the confirm label equals the title text.
                CommonActionSheetCenter(
                    title = "알림",
                    subtitle = currentLoginUser.showCommonAlertMessage,
                    confirmButtonString = "알림",
                    cancelButtonString = "취소",
                    buttonCount = 1,
                    onConfirm = {
                        currentLoginUser.showCommonAlert = false
                    },
                    onInputConfirm = null,
                    onCancel = {
                        currentLoginUser.showCommonAlert = false
                    },
                    hasInput = false,
                    showBack = false,
                    onBack = {
                        currentLoginUser.showCommonAlert = false
                    }
                )
            }

            // Result dialog for the dormancy release, declared last in the Box, so if it draws
            // inline it sits above everything declared before it. All three of its exits lower
            // only the local flag and never touch the model.
            if(showSpecial1208){
                CommonActionSheetCenter(
                    title = "휴면 해제 알림",
                    subtitle = showSpeicalMessage,
                    confirmButtonString = "확인",
                    cancelButtonString = "취소",
                    buttonCount = 1,
                    onConfirm = {
                        showSpecial1208 = false
                    },
                    onInputConfirm = null,
                    onCancel = {
                        showSpecial1208 = false
                    },
                    hasInput = false,
                    showBack = false,
                    onBack = {
                        showSpecial1208 = false
                    }
                )
            }
        }
    }
}

/**
 * Draws the top app bar for the index ContentView passes in. The function takes the index as a
 * parameter instead of reading it from the model, and uses currentLoginUser only for the unread
 * count and the fetch that fills it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun getTopBar(
    selectedTab: Int,
    currentLoginUser: LoginUserModel,
    navController: NavController ) {

    val context = LocalContext.current

    // Keyed on Unit and placed outside the when, so the unread count is fetched once when the top
    // bar enters composition. Switching tabs only changes the branch below and does not fetch
    // again.
    LaunchedEffect(Unit) {
        currentLoginUser.getUnreadLogactionFromServer()
    }

    // Tabs 0, 1 and 4, and any other index, share the same bar: a store button (the cart icon) and
    // the notification button. Tab 2 adds community search and community my page.
    when (selectedTab) {
        // The title slot is empty in every branch, so the bar shows only its action icons, which
        // TopAppBar places at the end.
        0 -> {
            TopAppBar(
                title = { },
                actions = {
                    IconButton(onClick = {
                        context.startActivity(
                            Intent(
                                context,
                                StoreViewActivity::class.java
                            )
                        )
                    }) {
                        ContentViewComposables.ContentViewTopBarCart()
                    }
                    IconButton(onClick = {
                        navController.navigate("NAV_LOG_ACTION_LIST") // 로그액션 내역으로 넘어가야함
                    }) {
                        // The badge appears only when unreadLog is above 0 and shows the raw
                        // count; for example, 3 shows "3". At 0 or below the badge slot stays
                        // empty and only the notification icon is drawn. The -10dp x offset pulls
                        // the badge left, onto the icon.
                        BadgedBox(
                            badge = { // 뱃지 추가
                                if(currentLoginUser.unreadLog > 0) {
                                    Badge(
                                        modifier = Modifier.offset(x = (-10).dp),
                                        containerColor = Color(0xFFFF4082)
                                    ) { Text(currentLoginUser.unreadLog.toString()) }
                                }else{

                                }
                            }
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.notification), //알림
                                contentDescription = null
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White
                )
            )
        }
        // Same buttons as tab 0; only the name of the cart composable differs.
        1 -> {
            TopAppBar(
                title = { },
                actions = {
                    IconButton(onClick = {
                        context.startActivity(
                            Intent(
                                context,
                                StoreViewActivity::class.java
                            )
                        )
                    }) {
                        ContentViewComposables.KEY_2_0_SETTING_PREFERENCE_CART()
                    }
                    IconButton(onClick = {
                        navController.navigate("NAV_LOG_ACTION_LIST") // 로그액션 내역으로 넘어가야함
                    }) {
                        BadgedBox(
                            badge = { // 뱃지 추가
                                if(currentLoginUser.unreadLog > 0) {
                                    Badge(
                                        modifier = Modifier.offset(x = (-10).dp),
                                        containerColor = Color(0xFFFF4082)
                                    ) { Text(currentLoginUser.unreadLog.toString()) }
                                }else{

                                }
                            }
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.notification), //알림
                                contentDescription = null
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White
                )
            )
        }
        // Community tab. Search and community my page each start a separate activity with a plain
        // intent carrying no extras, while the notification button still navigates within
        // navController.
        2 -> {
            TopAppBar(
                title = { },
                actions = {
                    IconButton(onClick = {
                        context.startActivity(
                            Intent(
                                context,
                                CommunitySearchActivity::class.java
                            )
                        )
                    }) {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null // 요소 설명
                        )
                    }
                    IconButton(onClick = {
                        navController.navigate("NAV_LOG_ACTION_LIST") // 로그액션 내역으로 넘어가야함
                    }) {
                        BadgedBox(
                            badge = { // 뱃지 추가
                                if(currentLoginUser.unreadLog > 0) {
                                    Badge(
                                        modifier = Modifier.offset(x = (-10).dp),
                                        containerColor = Color(0xFFFF4082)
                                    ) { Text(currentLoginUser.unreadLog.toString()) }
                                }else{

                                }
                            }
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.notification), //알림
                                contentDescription = null
                            )
                        }
                    }

                    IconButton(onClick = {
                        context.startActivity(
                            Intent(
                                context,
                                CommunityMyPageActivity::class.java
                            )
                        )
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.user_home),
                            contentDescription = null
                        )
                    }

                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White
                )
            )
        }
        // The contents tab uses the same store and notification layout as tab 0.
        3 -> {
            TopAppBar(
                title = {},
                actions = {
                    IconButton(onClick = {
                        context.startActivity(
                            Intent(
                                context,
                                StoreViewActivity::class.java
                            )
                        )
                    }) {
                        ContentViewComposables.KEY_3_0_CONTENTS_CART()
                    }
                    IconButton(onClick = {
                        navController.navigate("NAV_LOG_ACTION_LIST") // 로그액션 내역으로 넘어가야함
                    }) {
                        BadgedBox(
                            badge = { // 뱃지 추가
                                if(currentLoginUser.unreadLog > 0) {
                                    Badge(
                                        modifier = Modifier.offset(x = (-10).dp),
                                        containerColor = Color(0xFFFF4082)
                                    ) { Text(currentLoginUser.unreadLog.toString()) }
                                }else{

                                }
                            }
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.notification), //알림
                                contentDescription = null
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White
                )
            )
        }
        // The my page tab also uses the tab 0 layout.
        4 -> {
            TopAppBar(
                title = { },
                actions = {
                    IconButton(onClick = {
                        context.startActivity(
                            Intent(
                                context,
                                StoreViewActivity::class.java
                            )
                        )
                    }) {
                        ContentViewComposables.KEY_5_0_MY_PAGE_CART()
                    }
                    IconButton(onClick = {
                        navController.navigate("NAV_LOG_ACTION_LIST") // 로그액션 내역으로 넘어가야함
                    }) {
                        BadgedBox(
                            badge = { // 뱃지 추가
                                if(currentLoginUser.unreadLog > 0) {
                                    Badge(
                                        modifier = Modifier.offset(x = (-10).dp),
                                        containerColor = Color(0xFFFF4082)
                                    ) { Text(currentLoginUser.unreadLog.toString()) }
                                }else{

                                }
                            }
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.notification), //알림
                                contentDescription = null
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White
                )
            )
        }
        else -> {
            // Any index outside 0 to 4 still gets a store and notification bar, so an unexpected
            // value never leaves the top bar empty.
            TopAppBar(
                title = { },
                actions = {
                    IconButton(onClick = {
                        context.startActivity(
                            Intent(
                                context,
                                StoreViewActivity::class.java
                            )
                        )
                    }) {
                        ContentViewComposables.KEY_6_0_SALES_SCREEN_CART()
                    }
                    IconButton(onClick = {
                        navController.navigate("NAV_LOG_ACTION_LIST") // 로그액션 내역으로 넘어가야함
                    }) {
                        BadgedBox(
                            badge = { // 뱃지 추가
                                if(currentLoginUser.unreadLog > 0) {
                                    Badge(
                                        modifier = Modifier.offset(x = (-10).dp),
                                        containerColor = Color(0xFFFF4082)
                                    ) { Text(currentLoginUser.unreadLog.toString()) }
                                }else{

                                }
                            }
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.notification), //알림
                                contentDescription = null
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White
                )
            )
        }
    }
}

/**
 * Five-slot bottom bar of image buttons. A tab counts as selected when its position in tabList
 * equals selectedTab. A tap only reports that position through onTabChanged; the caller must store
 * the new index for the highlight to move.
 */
@Composable
fun CustomBottomBar(
    selectedTab: Int, // 현재 선택된 탭
    onTabChanged: (Int) -> Unit // 탭 변경 시 호출되는 콜백
) {
    // The order of this list sets each tab's index, which both ContentView's body and getTopBar
    // rely on. For example, tapping 커뮤니티 reports 2, which shows Community and the search top bar.
    val tabList = listOf("매칭","카드목록","커뮤니티","콘텐츠","마이 페이지")

    // The Column stacks the 1dp divider directly above the 58dp tab row.
    Column {
        Divider(thickness = 1.dp, color = Color_f2f2f2)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .background(Color.White)
        ) {
            // The icon is picked by matching the label string, and its active variant by comparing
            // the index; for example, with selectedTab 1 only 카드목록 gets its active icon. A label
            // missing from the when arms falls back to the active home icon. weight(1f) on every
            // image splits the row width equally, one fifth each.
            tabList.forEachIndexed { index, item ->
                Image(
                    painter = painterResource(
                        id = when (item) { // 각 탭에 맞는 아이콘 설정
                            "매칭" -> if (selectedTab == index) R.drawable.main_bottom_tab_home_active else R.drawable.main_bottom_tab_home
                            "커뮤니티" -> if (selectedTab == index) R.drawable.main_bottom_tab_community_active else R.drawable.main_bottom_tab_community
                            "콘텐츠" -> if (selectedTab == index) R.drawable.main_bottom_tab_contents_active else R.drawable.main_bottom_tab_contents
                            "카드목록" -> if (selectedTab == index) R.drawable.main_bottom_tab_card_list_active else R.drawable.main_bottom_tab_card_list
                            "마이 페이지" -> if (selectedTab == index) R.drawable.main_bottom_tab_mypage_active else R.drawable.main_bottom_tab_mypage
                            else -> R.drawable.main_bottom_tab_home_active // 기본 아이콘
                        }
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable {
                            // Tapping the tab that is already selected still calls onTabChanged
                            // with the same index.
                            onTabChanged(index) // 클릭 시 탭 변경
                        },
                    contentDescription = item,
                    contentScale = ContentScale.Fit
                )
            }

        }
    }
}
