/*
 * Renders the my-page screen in Jetpack Compose: a scrollable column with the profile picture,
 * nickname, edit button, heart and badge counts, an image slider and a list of menu rows, with
 * subscription popups and alert sheets layered above it. A MyPageModel held in remembered state
 * supplies the counts, subscription flags and dialog visibility. The screen reads its fields to
 * decide what to draw, and the popups and sheets set or clear those same fields from their
 * callbacks. Subscription data reloads each time the lifecycle resumes, while hearts and the
 * profile image are set up per login user. The subscription flow goes from SubscriptionScreen's
 * popup to a cancel confirmation sheet and then out to a store's subscription page.
 */
package mars.nomad.com.blinddate2018.other

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import coil.compose.AsyncImage
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import mars.nomad.com.blinddate2018.activity.login.SignupActivity
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.contents.ImageSliderView
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.mypage.MyPageModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.StringUtil
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Builds the whole page for currentLoginUser. The outer Box lets the dialog composables declared
 * after the scrolling Column draw on top of it, and each dialog appears only while its MyPageModel
 * flag is true. The given modifier is applied only to that outer Box.
 */
@Composable
fun MyPageView(
    navController: NavController,
    modifier: Modifier,
    currentLoginUser: LoginUserModel
) {
    // The model is created once and kept across recompositions. Every child and callback below
    // reads and writes this same instance through viewModel.value, so replacing it would reset all
    // counts and dialog flags at once.
    val viewModel = remember {
        mutableStateOf(MyPageModel())
    }
    val flag = remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // Keyed on currentLoginUser, so a different user object starts again from its own profileImage
    // instead of keeping the previous user's picture.
    val profileImageState = remember(currentLoginUser) {
        mutableStateOf(currentLoginUser.profileImage)
    }



// 화면 복귀 시 구독 정보 새로고침
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner: if the owner changes, the old observer is removed in onDispose and
    // a new one is registered, so loads only follow the lifecycle this screen currently belongs
    // to.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // A newly added lifecycle observer is brought up to the owner's current state. So
                // when the screen is already resumed, this fires once right after registration,
                // and again on every later return to the foreground.
                viewModel.value.loadServerSubscription()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer when the composable leaves the tree stops the lifecycle from
            // holding this model and calling it after the screen is gone.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // 데이터 로딩
    LaunchedEffect(currentLoginUser) {
        // Runs again whenever currentLoginUser changes, so hearts are reloaded for each user.
        viewModel.value.loadHeart()

        // Fallback for a user with an empty profileImage: the picture URL is built from a fixed
        // download base URL plus UserUtil.getImage(). A non-empty value is left as it is and only
        // logged.
        if (profileImageState.value.length == 0) {
            DebugLogger.e("profileImage 61", profileImageState.value)
            profileImageState.value = "https://cdn.example:18114/download/" + UserUtil.getImage()
        } else {
            DebugLogger.e("profileImage 65", profileImageState.value)
        }
    }

    // Runs after any change of the login user's profileImage. Only a non-empty value replaces the
    // shown image, so an empty one never wipes out the fallback set above. For example,
    // profileImage going from "" to "a.jpg" switches the picture to "a.jpg".
    LaunchedEffect(currentLoginUser.profileImage) {
        if (currentLoginUser.profileImage.length > 0) {
            profileImageState.value = currentLoginUser.profileImage
            DebugLogger.e("profileImagein 65", profileImageState.value)
        }else{
            DebugLogger.e("profileImagein 72", profileImageState.value)
        }
    }

    Box(modifier = modifier.fillMaxSize()){
        // 스크롤 가능한 콘텐츠
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // 프로필 섹션
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                // The profile column fills the width and centres its children. The enclosing Box's
                // TopEnd alignment pins the optional subscription badge below to the top-right
                // corner, over this column.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(39.dp))

                    // 프로필 이미지와 아이콘
                    Box(
                        modifier = Modifier.size(100.dp),
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        // Loads profileImageState.value through Coil. Cropping inside a 100dp
                        // circle keeps any image ratio round, and the icon drawn after it sits in
                        // the bottom-end corner of the same 100dp Box. Tapping the picture
                        // navigates to the show_my_profile route.
                        AsyncImage(
                            model = profileImageState.value,
                            contentDescription = null,
                            modifier = Modifier
                                .size(100.dp)
                                .clip(CircleShape)
                                .clickable {
                                    // 프로필보기
                                    navController.navigate("show_my_profile")
                                },
                            contentScale = ContentScale.Crop
                        )

                        // 작은 아이콘
                        Image(
                            painter = painterResource(id = R.drawable.mypage_profile_view_icon),
                            contentDescription = null
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // 닉네임
                    val nickname = UserUtil.getNickname()
                    // The nickname is read from UserUtil on each recomposition, not from
                    // currentLoginUser.
                    Text(
                        text = nickname,
                        color = Color(0xFF293739),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    Spacer(modifier = Modifier.height(20.dp))


                    // The edit button does not open the signup screen directly. It hands
                    // checkProfileChangeCount a callback, and SignupActivity starts with isModify
                    // set to true only if the model invokes that callback.
                    OutlinedButton(

                        onClick = {
                            viewModel.value.checkProfileChangeCount {
                                val intent = Intent(context, SignupActivity::class.java)
                                intent.putExtra("isModify", true)
                                context.startActivity(intent)
                            }
                        },
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 9.dp),
                        shape = RoundedCornerShape(30.dp),
                        border = BorderStroke(
                            width = 0.8.dp,
                            color = Color(0xFFDCDDDE)
                        ),
                    ){
                        CustomText(
                            text = "프로필수정",
                            fontSize = 14,
                            fontWeight = FontWeight.W600,
                            color = Color(0xFF595775),
                            lineHeight = 20.0,
                            letterSpacing = -0.15
                        )
                    }
                }

                // Only users with a purchased monthly luckybox see this row. Tapping it sets
                // showMothlyLuckbox, which makes SubscriptionScreen appear further down.
                if (viewModel.value.monthlyLuckyboxPurchased) {
                    Row(modifier = Modifier
                        .padding(20.dp)
                        .clickable {
                            viewModel.value.showMothlyLuckbox = true
                        }, verticalAlignment = Alignment.Top) {
                        CustomText(
                            text = "🎁 ",
                            fontSize = 20,
                            color = Color.Black,
                            lineHeight = 22.0,
                            letterSpacing = -0.15
                        )

                        // The badge background follows isAutoRenew: one colour while it is true,
                        // another otherwise. This matches which popup SubscriptionScreen will open
                        // on tap.
                        CustomText(
                            modifier = Modifier
                                .background(if (viewModel.value.isAutoRenew) Color(0xFFF65A5A) else Color(
                                    0xFF6A6655
                                ), RoundedCornerShape(20.dp))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            text = "구독관리",
                            fontSize = 12,
                            fontWeight = FontWeight.W600,
                            color = Color(0xFFFFFFFF),
                            lineHeight = 20.0,
                            letterSpacing = -0.1
                        )
                    }

                }
            }


            // In the card below, both sections take weight(1f) and so split the width evenly.
            // Their counts come straight from the model's currentHeart and badgeCount fields.
            Spacer(modifier = Modifier.height(24.dp))

            // 보유 하트와 뱃지 카드
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFF5F5F5))
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 보유 하트 섹션
                InfoSection(
                    modifier = Modifier.weight(1f),
                    title = "보유 하트",
                    icon = R.drawable.mypage_heart,
                    count = viewModel.value.currentHeart,
                    onClick = { }
                )

                // 구분선
                Divider(
                    modifier = Modifier
                        .height(50.dp)
                        .width(1.dp)
                        .background(Color(0xFFF2F2F2))
                )

                // 보유 뱃지 섹션
                InfoSection(
                    modifier = Modifier.weight(1f),
                    title = "보유 뱃지",
                    icon = R.drawable.mypage_badge,
                    count = viewModel.value.badgeCount,
                    onClick = { }
                )
            }

            Spacer(modifier = Modifier.height(34.dp))

            ImageSliderView()

            Spacer(modifier = Modifier.height(28.dp))

            // 네비게이션 버튼들
            MyPageNavigationButtons(navController = navController)
        }

        // 구독 화면 표시 상태에 따른 모달
        if (viewModel.value.showMothlyLuckbox) {
            // SubscriptionScreen receives the model itself, not the state holder, and changes its
            // flags directly to close itself or to open the cancel confirmation.
            SubscriptionScreen(viewModel = viewModel.value)
        }

        // Second step of cancelling, reached from SubscriptionPopup's cancel button. The message
        // embeds monthlyLuckboxExpireDateMinusOne as the last day the free photo viewing stays
        // available.
        if (viewModel.value.showConfirmCancelSubscription) {
            val showCommonAlertMessage ="정말 해지하시겠습니까?\n해지 시 다음 결제 예정일인\n" + viewModel.value.monthlyLuckboxExpireDateMinusOne + "까지 사진무료보기 서비스는\n이용이 가능합니다."

            CommonActionSheet(
                "알림",
                showCommonAlertMessage,
                "구독 해지",
                "취소",
                cancelButtonType = 2,
                onConfirm = {
                    viewModel.value.showConfirmCancelSubscription = false
                    if (viewModel.value.androidSubscriptionPurchased) {
                        // Confirm clears the flag first, then opens a store page with ACTION_VIEW.
                        // If androidSubscriptionPurchased is true, it opens the Google Play
                        // subscriptions page for this app's package; otherwise it opens the App
                        // Store account subscriptions page. This screen only opens the page.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=test.membership&package=" + context.getPackageName()));
                        context.startActivity(intent);
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse("https://apps.apple.com/account/subscriptions"))
                        context.startActivity(intent)
                    }
                },
                onCancel = {
                    viewModel.value.showConfirmCancelSubscription = false
                }

            )
        }

        // Generic alert whose text comes from showCommonAlertMessage. Every way out of the sheet
        // (confirm, back or cancel) just clears showCommonAlert.
        if (viewModel.value.showCommonAlert) {
            val showCommonAlertMessage = viewModel.value.showCommonAlertMessage
            CommonActionSheet("알림", showCommonAlertMessage, "확인", "취소", cancelButtonType = 1, onConfirm = {
                viewModel.value.showCommonAlert = false
            }, onBack = {
                viewModel.value.showCommonAlert = false

            }, onCancel = {
                viewModel.value.showCommonAlert = false

            })

        }

        // Driven by showProfileChangeWait and its message from the model. Answering yes clears the
        // flag and opens SignupActivity in modify mode; back or no only closes the sheet.
        if (viewModel.value.showProfileChangeWait) {
            val showCommonAlertMessage = viewModel.value.showProfileChangeWaitMessage
            CommonActionSheet("알림", showCommonAlertMessage, "예", "아니오", cancelButtonType = 2, onConfirm = {
                viewModel.value.showProfileChangeWait = false
                val intent = Intent(context, SignupActivity::class.java)
                intent.putExtra("isModify", true)
                context.startActivity(intent)
            }, onBack = {
                viewModel.value.showProfileChangeWait = false

            }, onCancel = {
                viewModel.value.showProfileChangeWait = false

            })

        }
    }
}

/**
 * One half of the hearts and badges card: the title on top, with the icon and count below. The
 * caller's modifier comes first so its weight applies, and since clickable follows the 22dp
 * vertical padding, only the area inside that padding reacts to taps.
 */
@Composable
fun InfoSection(
    modifier: Modifier = Modifier,
    title: String,
    icon: Int,
    count: Int,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth().padding(vertical = 22.dp)
            .clickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = Color(0xFF526569),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )

        Spacer(modifier = Modifier.height(13.dp))

        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(6.dp))

            // The count is formatted by StringUtil.normalNumberFormat and always followed by the
            // unit 개, so a count of 0 still shows a value rather than an empty slot.
            Text(
                text =StringUtil.normalNumberFormat(count) + "개",
                color = Color(0xFF293739),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Draws the fixed list of menu rows. Each entry's first value has three uses: the icon key for
 * getDrawableIdByName, the navigation route, and the switch for special click handling. The second
 * value is the row title and the third an optional tag.
 */
@Composable
fun MyPageNavigationButtons(navController: NavController) {
    val context = LocalContext.current

    // 버튼 데이터
    val buttonConfigs = listOf(
        Triple("NAV_MY_GRADE", "내 인기도 티어 보기", ""),
        Triple("NAV_CERT_REQUEST", "뱃지 인증 신청", ""),
        Triple("mypage_edit_datingsytle", "연애스타일 수정", ""),
        Triple("mypage_invite_friend", "친구 초대하기", "50포인트 받기"),
        Triple("mypage_match_refuse", "지인 차단하기", ""),
        Triple("mypage_notice", "공지사항", ""),
        Triple("OldStyleManual", "블라인드 데이트가 특별한 이유!", ""),
        Triple("OldStyleAbout", "이용방법", ""),
        Triple("helpcenter", "고객센터", ""),
        Triple("mypage_setting", "설정", "")
    )

    // Rows appear in list order. A non-empty third value turns the tag on, so among these entries
    // only the invite-friend row shows one.
    buttonConfigs.forEach { (imageName, title, subtitle) ->
        MyPageButton(
            imageName = imageName,
            title = title,
            subTitle = subtitle,
            flag = false,
            showSubTitle = subtitle.isNotEmpty(),
            onClick = {
                if (imageName == "mypage_notice") {
                    // The notice row opens a web view on the notice list path under
                    // WEB_PAGE_SERVER instead of calling navigate.
                    ActivityCommonWebView.goActivityCommonWebView(
                        context.getActivity(),
                        "${CommonConstant.WEB_PAGE_SERVER}/m/notice_list",
                        "공지사항",
                        false
                    )
                }else if(imageName=="edit_my_profile") {
                    val intent = Intent(context, SignupActivity::class.java)
                    intent.putExtra("isModify", true)
                    context.startActivity(intent)
                } else {
                    // Every other key is passed unchanged as a route, for example mypage_setting
                    // navigates to the route mypage_setting. NavController throws if the graph has
                    // no destination with that route, so each such key must exist there.
                    navController.navigate(imageName)
                }
            }
        )
    }

    Spacer(modifier = Modifier.height(36.dp))
}

/**
 * Maps a row key to its drawable. Several keys share an image, such as edit_my_profile with
 * mypage_edit_datingsytle and OldStyleAbout with mypage_manaual. Any unknown key falls back to
 * mypage_edit_datingsytle, so a misspelt key shows that icon instead of failing; for example,
 * NAV_CERT_REQUEST gives medal_star.
 */
fun getDrawableIdByName(name: String): Int {
    return when (name) {
        "edit_my_profile" -> R.drawable.mypage_edit_datingsytle
        "helpcenter" -> R.drawable.mypage_helpcenter
        "OldStyleManual" -> R.drawable.mypage_blinddate
        "OldStyleAbout" -> R.drawable.mypage_manaual
        "NAV_CERT_REQUEST" -> R.drawable.medal_star
        "NAV_MY_GRADE" -> R.drawable.my_grade_icon
        "mypage_edit_datingsytle" -> R.drawable.mypage_edit_datingsytle
        "mypage_right_arrow" -> R.drawable.mypage_right_arrow
        "mypage_heart" -> R.drawable.mypage_heart
        "mypage_setting" -> R.drawable.mypage_setting
        "mypage_badge" -> R.drawable.mypage_badge
        "mypage_edit_profile" -> R.drawable.mypage_edit_profile
        "mypage_helpcenter" -> R.drawable.mypage_helpcenter
        "mypage_manaual" -> R.drawable.mypage_manaual
        "mypage_blinddate" -> R.drawable.mypage_blinddate
        "mypage_notice" -> R.drawable.mypage_notice
        "mypage_match_refuse" -> R.drawable.mypage_match_refuse
        "mypage_invite_friend" -> R.drawable.mypage_invite_friend
        "contents_mbti" -> R.drawable.contents_mbti
        "contents_voice" -> R.drawable.contents_voice
        "contents_score" -> R.drawable.contents_score
        "contents_best_photo" -> R.drawable.contents_best_photo
        "contents_vvip" -> R.drawable.contents_vvip
        "contents_couple" -> R.drawable.contents_couple
        "contents_black" -> R.drawable.contents_black
        else -> R.drawable.mypage_edit_datingsytle
    }
}

/**
 * One full-width menu row: icon, title, then a weighted spacer that pushes the optional tag and
 * the arrow to the end. The clickable sits before the padding, so the whole padded row reacts to
 * taps.
 */
@Composable
fun MyPageButton(
    imageName: String,
    title: String,
    subTitle: String,
    flag: Boolean,
    showSubTitle: Boolean,
    onClick: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon comes from getDrawableIdByName, so an unmapped imageName still draws the
        // fallback icon.
        Image(
            painter = painterResource(id = getDrawableIdByName(imageName)),
            contentDescription = null

        )

        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = title,
            color = Color(0xFF293739),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        Spacer(modifier = Modifier.weight(1f))

        // showSubTitle is passed separately from subTitle; the caller derives it from
        // subTitle.isNotEmpty().
        if (showSubTitle) {
            Text(
                text = subTitle,
                modifier = Modifier
                    .background(Color(0x14FF9B9B),)
                    .padding( 8.dp),
                color = Color(0xFFF65A5A),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,

            )

        }

        Spacer(modifier = Modifier.width(6.dp))

        Image(
            painter = painterResource(id = R.drawable.mypage_right_arrow),
            contentDescription = null

        )
    }
}

/**
 * Chooses which subscription popup to show: SubscriptionPopup while isAutoRenew is true,
 * SubscriptionRenewPopup otherwise. It checks showMothlyLuckbox again itself, so it draws nothing
 * if called while that flag is false.
 */
@Composable
fun SubscriptionScreen(
     viewModel: MyPageModel,
) {
    val context = LocalContext.current

    if (viewModel.showMothlyLuckbox) {
        if (viewModel.isAutoRenew) {
            // Cancelling clears showMothlyLuckbox and sets showConfirmCancelSubscription, so this
            // popup is swapped for the confirmation sheet in MyPageView rather than shown
            // alongside it.
            SubscriptionPopup(
                viewModel = viewModel,
                onDismiss = { viewModel.showMothlyLuckbox = false },
                onCancelSubscription = {
                    viewModel.showMothlyLuckbox = false
                    viewModel.showConfirmCancelSubscription = true
                }
            )
        } else {
            // Subscribing again starts StoreViewActivity from the composition's context.
            SubscriptionRenewPopup(
                viewModel = viewModel,
                onDismiss = { viewModel.showMothlyLuckbox = false },
                onSubscription = {
                    context.startActivity(
                        Intent(
                            context,
                            StoreViewActivity::class.java
                        )
                    )
                }
            )
        }
    }
}


/**
 * Overlay for an auto-renewing subscriber: a full-screen, lightly dimmed layer whose tap calls
 * onDismiss. A white card at the top centre states the next payment date and holds a cancel
 * button.
 */
@Composable
fun SubscriptionPopup(
    viewModel: MyPageModel,
    onDismiss: () -> Unit,
    onCancelSubscription: () -> Unit
) {
    // In the card's modifier chain, the first paddings act as outer margins and clip rounds the
    // corners before the white background is drawn. The final 25dp padding spaces the content
    // inside the white area, and moving clip after background would leave square corners.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.1f))
            .clickable { onDismiss() }
    ) {
        // Popup content
        Box(
            modifier = Modifier
                    .padding(horizontal = 20.dp)
                .padding(top = 20.dp)
                .wrapContentWidth()
            .wrapContentHeight()
            .align(Alignment.TopCenter)
            .clip(RoundedCornerShape(10.dp))

            .background(Color.White)
            .padding(25.dp), contentAlignment = Alignment.TopStart) {

            Column(
                        horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Shows the nickname and monthlyLuckboxExpireDate as the next payment date. The ?:
                // fallbacks put an empty string where either value is null.
                CustomText(
                    text = "안녕하세요! ${UserUtil.getNickname() ?: ""}님은 현재\n월간 럭키박스를 구독중입니다.\n다음 결제일은 ${viewModel.monthlyLuckboxExpireDate ?: ""}입니다.",
                    fontSize = 15,
                    color = Color(0xFF293739),
                    textAlign = TextAlign.Center
                )

                // The button forwards straight to onCancelSubscription without calling onDismiss,
                // so the caller decides which flags change.
                Button(
                    onClick = onCancelSubscription,
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF6A6655)
                    )

                        ,border = BorderStroke(1.dp,
                    Color(0xFF526569)) , contentPadding = PaddingValues(horizontal = 15.dp, vertical = 8.dp)
                ) {

                    CustomText(
                        text = "구독 해지",
                        fontSize = 14,
                        color = Color(0xFFFFFFFF)
                    )
                    }
            }
        }
    }
}

/**
 * Same layout as SubscriptionPopup, for a subscription that no longer renews. The text gives
 * monthlyLuckboxExpireDateMinusOne as the last day of free photo viewing, and the button calls
 * onSubscription to subscribe again.
 */
@Composable
fun SubscriptionRenewPopup(
    viewModel: MyPageModel,
    onDismiss: () -> Unit,
    onSubscription: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.1f))
            .clickable { onDismiss() }
    ) {
        // Popup content
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp)
                .wrapContentWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter)
                .clip(RoundedCornerShape(10.dp))

                .background(Color.White)
                .padding(25.dp), contentAlignment = Alignment.TopStart) {

            Column(
                horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                CustomText(
                    text = "안녕하세요! ${UserUtil.getNickname() ?: ""}님은 \n구독 해지처리 되었으며\n${viewModel.monthlyLuckboxExpireDateMinusOne ?: ""}까지 \n사진 무료보기 서비스는 이용이 가능합니다.",
                    fontSize = 15,
                    color = Color(0xFF293739),
                    textAlign = TextAlign.Center
                )

                // Like the cancel button, this only forwards to its callback; SubscriptionScreen
                // maps it to opening StoreViewActivity.
                Button(
                    onClick = onSubscription,
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF6A6655)
                    )

                    ,border = BorderStroke(1.dp,
                        Color(0xFF526569)) , contentPadding = PaddingValues(horizontal = 15.dp, vertical = 8.dp)
                ) {

                    CustomText(
                        text = "구독 하기",
                        fontSize = 14,
                        color = Color(0xFFFFFFFF)
                    )
                }
            }
        }
    }
}
