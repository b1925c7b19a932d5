/*
 * Shows a two-column grid of introduced users, with a set of confirmation sheets above it, and
 * provides the card cells such a grid can draw. MBTIList keeps the given MBTIModel in remembered
 * state and reads its flags on every recomposition to decide which sheet, overlay or navigation
 * applies; the sheet buttons reset those flags and call moreOnlineCard or buyHeart. Grid cells and
 * the footer come from MBTIListGridItemContent and MBTIListGridFooterItem. Both cell composables
 * share one card layout and fall back to the StyledBox gradient with an icon when imageMode is not
 * 1.
 */
package mars.nomad.com.blinddate2018.contents.mbti

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.contents.MBTIModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.color_f2f2f2
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.ui.theme.screenWidth
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.StringUtil

/**
 * Screen entry point. The model and initialFlag are captured once by remember with no key, so
 * passing a different mbtiModel on a later recomposition does not replace the one in use. Every
 * sheet and overlay below is driven by state held inside that single model instance.
 */
@Composable
fun MBTIList(
    navController: NavController,
    loginUserModel: LoginUserModel,
    mbtiModel: MBTIModel = MBTIModel(),
    initialFlag  : Boolean = false
) {
    /** UI 상태 */
    var showStore by remember { mutableStateOf(false) }
    // Needed outside composition: it is passed to the analytics call and used to start
    // StoreViewActivity.
    val context = LocalContext.current
    // Seeded from initialFlag on the first composition only. Later changes to the parameter are
    // not picked up.
    val flagState = remember { mutableStateOf(initialFlag ) }
    screenWidth()
    // Wrapping the model in remembered state keeps one instance for the screen's lifetime. The
    // dialogs below change the model's inner state holders rather than assigning a new
    // model.value.
    val model = remember { mutableStateOf(mbtiModel) }

    /** 스크롤 상태 */
    val listState = rememberLazyGridState()

    // One-shot scroll trigger. It is set to true after more users are requested, and the effect
    // keyed on it scrolls the grid and then resets it.
    var goToTop by remember { mutableStateOf(false) }
    var updated by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    /** 맨 처음 진입시 동작 */
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this block runs once when MBTIList enters composition, not on each
        // recomposition.
        if (updated) {
            updated = false
        }
        // The empty-list button and the grid's item count both read model.value.onlineUsers, so
        // what this load produces decides which of them the user sees.
        model.value.fetchOnlineCard()

        // Logged after fetchOnlineCard returns, once per entry to this screen, because it sits in
        // the Unit-keyed effect.
        EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.mbti_list, context)
    }

    /** 스크롤 처리 */
    LaunchedEffect(goToTop) {
        // The effect restarts whenever goToTop changes. Resetting it to false restarts the effect
        // once more; that pass finds false and does nothing, so a later true again counts as a
        // change.
        if (goToTop) {
            // Jumps to the first grid item without animation. This suspends inside the effect's
            // coroutine until the jump is applied.
            listState.scrollToItem(0)
            goToTop = false
        }
    }

        // The Box stacks its children, so every sheet, the loading overlay and the navigation
        // checks below are drawn over the title, button and grid column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The back action pops only when a previous back stack entry exists. On a start
                // destination, tapping back does nothing.
                TopBackTitleView(
                    {
                        if (navController.previousBackStackEntry != null) {
                            navController.popBackStack()
                        }
                    },
                    "MBTI 소개 목록"
                )

                // With no users loaded, a full-width button appears above the grid and opens the
                // "more users" sheet through showConfirmMore. The grid is still composed and then
                // holds only the footer.
                if(model.value.onlineUsers.isEmpty()) {
                    Spacer(modifier = Modifier.height(28.dp))

                    Button(
                        onClick = {
                            model.value.showConfirmMore.value = true
                        },
                        modifier = Modifier.padding(
                            horizontal = 16.dp
                        ).fillMaxWidth().height(46.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = color_77D6F5,
                            disabledContentColor = color_E9EBEE
                        ),
                    ) {
                        CustomText(
                            fontSize = 15,
                            color = Color.White,
                            text = "더 많은 유저 소개 받기",
                            fontWeight = FontWeight.W600,
                            lineHeight = 22.5,
                            letterSpacing = -0.2
                        )
                    }
                }

                /** 회원 목록 */
                LazyVerticalGrid(
                    state = listState,
                    columns = GridCells.Fixed(2),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // One cell per online user. MBTIListGridItemContent returns a function that is
                    // invoked with the grid item scope and the index, and the model and
                    // navController are passed through to it.
                    items(
                        count = model.value.onlineUsers.count(),
                    ) { index ->
                        MBTIListGridItemContent(model, navController)(this, index)
                    }

                    // The footer spans both columns of the fixed two-column grid, so it always
                    // takes its own row. For example, with 3 users, rows 1 and 2 hold the users
                    // (the third alone), and the footer fills row 3.
                    item(span = { GridItemSpan(2) }) {
                        MBTIListGridFooterItem(model)(this)
                    }
                }
            }

            /** '카드 열기?' 통합 팝업 */
            if (model.value.showBuyAlert.value) {
                // First step of a two-step purchase. Confirming closes this sheet and opens the
                // showConfirmBuy sheet in the same click, so after recomposition only the second
                // sheet is visible. Hearts are spent only from that second sheet.
                CommonActionSheet(
                    title = "프로필 확인하기",
                    message = "상대 회원의 프로필을 확인해보세요.",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        model.value.showBuyAlert.value = false
                        model.value.showConfirmBuy.value = true
                    },
                    onCancel = {
                        model.value.showBuyAlert.value = false
                    },
                )
            }

            // Confirming hides the sheet, asks the model for more users and sets goToTop, so the
            // grid jumps back to its first item once the effect runs.
            if(model.value.showConfirmMore.value) {
                CommonActionSheet(
                    title = "한 번 더 소개 받기",
                    message = "한 번 더 소개받으시겠습니까?\n" +
                            "2명의 이성 회원을 추가로 소개받으실 수 있습니다.",
                    confirmButtonText = "하트 20개",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        model.value.showConfirmMore.value = false
                        model.value.moreOnlineCard()
                        goToTop = true
                    },
                    onCancel = {
                        model.value.showConfirmMore.value = false
                    },
                )
            }

            /** '카드 열기?' 하트소모 알림창 */
            if (model.value.showConfirmBuy.value) {
                // Confirm hides this sheet and then calls buyHeart with whatever lastSelectUserId
                // holds at that moment. That id must already name the user whose card led here.
                CommonActionSheet(
                        title =  "프로필 확인하기",
                        message = "상대 회원의 프로필을 확인해보세요.",
                        confirmButtonText = "하트 20개",
                        cancelButtonText = "취소",
                        cancelButtonType = 2,
                        onConfirm = {
                            model.value.showConfirmBuy.value = false
                            model.value.buyHeart(model.value.lastSelectUserId)
                        },
                        onCancel = {
                            model.value.showConfirmBuy.value = false
                        },
                    )
            }

            /** '하트 모자람' 알림창 */
            if (model.value.showNotEnoughHeart.value) {
                // This sheet sends the user to the "store" route in the nav graph. The showStore
                // flag below opens StoreViewActivity instead.
                CommonActionSheet(
                    title = "알림",
                    message = "보유한 하트가 부족합니다. 충전하시겠습니까?",
                    confirmButtonText = "충전소 이동",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        model.value.showNotEnoughHeart.value = false
                         navController.navigate("store")
                    },
                    onCancel = {
                        model.value.showNotEnoughHeart.value = false

                    },
                )
            }
            /** '기본' alert */
            if (model.value.showDefaultAlert.value) {
                // Both buttons only close the sheet. cancelButtonType is 1 here and 2 on the purchase
                // sheets.
                CommonActionSheet(
                    title = "알림",
                    message = model.value.defaultAlertMessage.value,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    onCancel = {
                        model.value.showDefaultAlert.value = false
                    },
                    cancelButtonType = 1,
                    onConfirm = {
                        model.value.showDefaultAlert.value = false
                    }
                )
            }
            // Unlike the other flags, showCommonAlert and showCommonAlertMessage are read and
            // assigned as plain properties without .value. Whether changes to them recompose this
            // screen depends on how MBTIModel declares them.
            if (model.value.showCommonAlert) {
                CommonActionSheet(
                    title = "알림",
                    message = model.value.showCommonAlertMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    onCancel = {
                        model.value.showCommonAlert = false
                    },
                    cancelButtonType = 1,
                    onConfirm = {
                        model.value.showCommonAlert = false
                    }
                )
            }
            // Drawn after all the sheets, so while isMainLoading is true its faint 5% black tint
            // and centered spinner sit on top of any open sheet.
            if (model.value.isMainLoading.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.05f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            // A side effect run during composition. The flag is cleared before startActivity, so
            // the next recomposition does not launch the activity again.
            if (showStore) {
                showStore = false
                context.startActivity(Intent(context, StoreViewActivity::class.java))
            }

            /** 프로필 화면으로 이동 */
            if (model.value.goToProfile.value) {
                // Cleared in the same pass before navigate, so one request produces one
                // navigation. The route embeds the selected id; for example, an id of "u7" gives
                // "userProfile/u7".
                model.value.goToProfile.value = false
                navController.navigate("userProfile/${model.value.lastSelectUserId}")
            }
        }
}

/**
 * Card cell whose look is chosen by imageMode. Mode 0 draws a dormant-member card with fixed title
 * and message text. Any other mode draws the name and an info line, and only mode 1 loads
 * imageUrl. Selection shows a check icon at the bottom end, based on whether userId is in
 * selectUserIds.
 */
@Composable
fun VerticalGridProfileCellForMBTI(
    name: String?,
    info1: String?,
    info2: String?,
    label3: String?,
    label4: String?,
    imageUrl: String?,
    label6: String?,
    cardWidth: Dp = 158.dp,
    imageHeight: Dp = 158.dp,
    cornerRadius: Dp = 12.dp,
    extra1: String? = null,
    extra2: String? = null,
    isSelected: Boolean = false,
    isNoProfile: Boolean = false,
    badge: String? = null,
    imageMode : Int = 0,
    unusedInt: Int = 0,
    selectUserIds : MutableSet<String>,
    userId : String?,
    onClick: () -> Unit = {},
    navController: NavController
) {
    // The badge strip uses the accent color at 70% alpha, so the image beneath shows through.
    val badgeColor = color_77D6F5.copy(alpha = 0.7f)

    // imageMode 0: dormant member card
    if (imageMode == 0) {
        // The shadow is applied to the outer Box, while clipping happens on the inner Column. This
        // way the rounded clip does not cut the shadow away.
        val outerModifier = Modifier
            .shadow(
                11.85543155670166.dp,
                ambientColor = Color(0x66B2BCBD),
                spotColor = Color(0x66B2BCBD)
            )

        // Order matters here. Background, then clip, then clickable keeps the press ripple inside
        // the rounded shape. The background uses a fixed 12dp radius and the clip uses
        // cornerRadius; with the default of 12dp the two match. The whole card is one click target
        // that calls onClick.
        val columnModifier = Modifier
            .width(cardWidth)
            .background(Color.White, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(cornerRadius))
            .clickable { onClick() }

        Box(
            modifier = outerModifier,
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = columnModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // TOP IMAGE WITH BADGE OVERLAY
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(imageHeight),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        if (imageMode == 1) {
                            AsyncImage(
                                model = imageUrl ?: "",
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(imageHeight)
                                    .background(default_image_color),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            // A gradient placeholder fills the image area, with the rest_list_icon
                            // drawable centered over it.
                            StyledBox(imageHeight)
                            Image(
                                painter = painterResource(id = R.drawable.rest_list_icon),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                        // Badge overlay at the bottom of the image
                        if (badge != null && badge.isNotEmpty()) {
                            // The strip appears only for a non-null, non-empty badge. The parent
                            // Box's BottomCenter alignment places it along the image's lower edge.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(Color.Transparent)
                                    .padding(top = 3.dp, bottom = 4.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CustomText(
                                    fontSize = 11,
                                    color = Color.White,
                                    text = "",
                                    fontWeight = FontWeight.W400
                                )
                            }
                        }
                    }

                    // OUTER CONTENT
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White
                            )
                            .border(
                                width = 1.dp,
                                color = color_f2f2f2,
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomStart = 12.dp,
                                    bottomEnd = 12.dp
                                )
                            )
                            .padding(
                                start = 0.dp,
                                top = 15.dp,
                                end = 0.dp,
                                bottom = 9.dp
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // In this mode the text area shows fixed dormant-member wording instead of
                        // name or info, and the text is centered horizontally.
                        CustomText(fontSize = 18, color = color_293739, text = "휴면회원", fontWeight = FontWeight.SemiBold)

                        Spacer(modifier = Modifier.height(5.dp))

                        CustomText(fontSize = 13, color = color_526569, text = "휴면 상태로 전환하였습니다.", fontWeight = FontWeight.W400)
                    }
                }
            }
            // SELECTION CHECK
            if (isSelected) {
                // The check icon appears only when isSelected is true. Its checked or empty
                // drawable depends on whether selectUserIds contains userId, so a null userId,
                // which a set of non-null strings cannot hold, always shows the empty box. The
                // icon sits 10dp from the end and 20dp from the bottom, over the text area.
                Image(
                    painter = painterResource(
                        id = if (selectUserIds.contains(userId) == true) {
                            R.drawable.term_check_checked
                        } else {
                            R.drawable.term_check_none
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 10.dp, bottom = 20.dp)
                )
            }
        }
    } else {
        // Non-zero modes reuse the same shadow, width, background, clip and click setup as mode 0.
        val outerModifier = Modifier
            .shadow(
                11.85543155670166.dp,
                ambientColor = Color(0x66B2BCBD),
                spotColor = Color(0x66B2BCBD)
            )

        val columnModifier = Modifier
            .width(cardWidth)
            .background(Color.White, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(cornerRadius))
            .clickable { onClick() }

        Box(
            modifier = outerModifier,
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = columnModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // TOP IMAGE WITH BADGE OVERLAY
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(imageHeight),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // Mode 1 loads imageUrl with Coil, cropped to fill the width and
                        // imageHeight, over default_image_color while it loads; a null url becomes
                        // an empty string. Any other non-zero mode, such as 2, gets the gradient
                        // placeholder instead.
                        if (imageMode == 1) {
                            AsyncImage(
                                model = imageUrl ?: "",
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(imageHeight)
                                    .background(default_image_color),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            StyledBox(imageHeight)
                            Image(
                                painter = painterResource(id = R.drawable.rest_list_icon),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                        // Badge overlay at the bottom of the image
                        if (badge != null && badge.isNotEmpty()) {
                            // In this branch the strip is tinted with badgeColor and shows the
                            // badge text.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(badgeColor)
                                    .padding(top = 3.dp, bottom = 4.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CustomText(
                                    fontSize = 11,
                                    color = Color.White,
                                    text = badge ?: "",
                                    fontWeight = FontWeight.W400
                                )
                            }
                        }
                    }

                    // OUTER CONTENT
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White
                            )
                            .border(
                                width = 1.dp,
                                color = color_f2f2f2,
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomStart = 12.dp,
                                    bottomEnd = 12.dp
                                )
                            )
                            .padding(
                                start = 0.dp,
                                top = 15.dp,
                                end = 0.dp,
                                bottom = 9.dp
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Shows the name, or an empty string when the name is null.
                        CustomText(fontSize = 18, color = color_293739, text = name ?: "", fontWeight = FontWeight.SemiBold)

                        Spacer(modifier = Modifier.height(5.dp))

                        // Joins info1 and info2 through StringUtil.concatString with a middle-dot
                        // separator. Nulls are replaced by empty strings before the call, and a
                        // trailing null is passed as the last argument.
                        val infoText = StringUtil.concatString(
                            "·",
                            info1 ?: "",
                            info2 ?: "",
                            null
                        )
                        CustomText(fontSize = 13, color = color_526569, text = infoText, fontWeight = FontWeight.W400)
                    }
                }
            }
            // SELECTION CHECK
            if (isSelected) {
                // The check icon uses the same membership test and placement as in mode 0.
                Image(
                    painter = painterResource(
                        id = if (selectUserIds.contains(userId) == true) {
                            R.drawable.term_check_checked
                        } else {
                            R.drawable.term_check_none
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 10.dp, bottom = 20.dp)
                )
            }
        }
    }
}

/**
 * Name-only variant of the card. It has the same frame, badge strip and check icon, but loads the
 * image through FallbackAsyncImage only when imageMode is 1 and uses the gradient placeholder
 * otherwise. Its text area is start-aligned with 12dp side padding and holds just the name.
 */
@Composable
fun VerticalGridProfileCellForCardOnlyName(
    name: String?,
    info1: String?,
    info2: String?,
    label3: String?,
    label4: String?,
    imageUrl: String?,
    label6: String?,
    cardWidth: Dp = 158.dp,
    imageHeight: Dp = 158.dp,
    cornerRadius: Dp = 12.dp,
    extra1: String? = null,
    extra2: String? = null,
    isSelected: Boolean = false,
    isNoProfile: Boolean = false,
    badge: String? = null,
    imageMode : Int = 0,
    unusedInt: Int = 0,
    selectUserIds : MutableSet<String>,
    userId : String?,
    onClick: () -> Unit = {},
    navController: NavController
) {
    val badgeColor = color_77D6F5.copy(alpha = 0.7f)

    // As in the other cell, the shadow sits on the outer Box, so the clip on the inner Column
    // leaves it intact.
    val outerModifier = Modifier
        .shadow(
            11.85543155670166.dp,
            ambientColor = Color(0x66B2BCBD),
            spotColor = Color(0x66B2BCBD)
        )

    // Same order as the other cell: background, then clip by cornerRadius, then clickable, so the
    // ripple stays inside the rounded card.
    val columnModifier = Modifier
        .width(cardWidth)
        .background(Color.White, RoundedCornerShape(12.dp))
        .clip(RoundedCornerShape(cornerRadius))
        .clickable { onClick() }

    Box(
        modifier = outerModifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // TOP IMAGE WITH BADGE OVERLAY
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(imageHeight),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // Mode 1 uses FallbackAsyncImage instead of AsyncImage, with the same crop and
                    // background. A null imageUrl is passed as an empty string.
                    if(imageMode == 1) {
                        FallbackAsyncImage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(imageHeight)
                                .background(default_image_color),
                            model = imageUrl ?: "",
                            null,
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        // For any imageMode other than 1, a gradient placeholder appears with the
                        // rest_list_icon centered on it.
                        StyledBox(imageHeight)
                        Image(
                            painter = painterResource(id = R.drawable.rest_list_icon),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                    // Badge overlay at the bottom of the image
                    if (badge != null && badge.isNotEmpty()) {
                        // Same strip as the other cell: shown only for a non-empty badge and
                        // tinted with badgeColor at the image's bottom edge.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(badgeColor)
                                .padding(top = 3.dp, bottom = 4.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CustomText(
                                fontSize = 11,
                                color = Color.White,
                                text = badge ?: "",
                                fontWeight = FontWeight.W400
                            )
                        }
                    }
                }

                // OUTER CONTENT
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color.White
                        )
                        .border(
                            width = 1.dp,
                            color = color_f2f2f2,
                            shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomStart = 12.dp,
                                bottomEnd = 12.dp
                            )
                        )
                        .padding(
                            start = 12.dp,
                            top = 18.dp,
                            end = 12.dp,
                            bottom = 17.dp
                        ),
                    horizontalAlignment = Alignment.Start
                ) {

                    // Adds to the 18dp top padding, so the name starts about 28.59dp below the
                    // image.
                    Spacer(modifier = Modifier.height(10.59.dp))

                    // The name is the only text here, shown as an empty string when null.
                    CustomText(
                        fontSize = 17,
                        color = color_293739,
                        text = name ?: "",
                        fontWeight = FontWeight.W600,
                        lineHeight = 15.807,
                        letterSpacing = -0.17
                    )
                }
            }
        }
        // SELECTION CHECK
        if (isSelected) {
            // Checked state comes from selectUserIds containing userId. The icon appears only
            // while isSelected is true.
            Image(
                painter = painterResource(
                    id = if (selectUserIds.contains(userId) == true) {
                        R.drawable.term_check_checked
                    } else {
                        R.drawable.term_check_none
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 10.dp, bottom = 20.dp)
            )
        }
    }
}


/**
 * Placeholder drawn in place of a remote image. Its top corners are rounded by 20dp, while the
 * enclosing card clips with cornerRadius.
 */
@Composable
fun StyledBox(height: Dp) {
    // An endY of POSITIVE_INFINITY makes the vertical gradient stretch to the drawn height. At the
    // default 158dp, the lighter color sits at the top edge and the darker one at the bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFE4EBEB),
                        Color(0xFFB2BCBD)
                    ),
                    startY = 0f,
                    endY = Float.POSITIVE_INFINITY
                ),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            )
    )
}
