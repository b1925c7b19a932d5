/*
 * Builds the Compose screen where a user compares two photos of one profile, picks one with a
 * written reason, and then sees vote percentages, comments and profile actions.
 * VerticalBestShotScreen and its child composables all read and write fields on one
 * BestShotViewModel: click handlers in the children raise boolean flags, and the screen shows the
 * matching CommonActionSheet while a flag is true, clearing it in that sheet's callbacks. A pick
 * always follows one order: a tap stores currentSelectImageIndex, the reason sheet opens, and only
 * its confirm passes the reason to updateCurrentSelect. While canShowCommentList is false the
 * images accept taps and the buttons offer evaluate and skip. Once it is true, taps are ignored,
 * comments appear and the buttons switch to profile view and next.
 */
package mars.nomad.com.blinddate2018.contents

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileCommentDataModel
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.BestShotModel
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * Draws one tappable photo tile at a fixed 200dp height, outlined and badged when
 * currentSelectImageIndex equals index. Tapping stores the index and raises showSelectPopup, so
 * this tile goes through the screen's confirm sheet before the reason sheet. The other tiles in
 * this file open the reason sheet directly.
 */
@Composable
fun BestShotSelectableImage(viewModel: BestShotModel, index: Int) {
    // The painter is built from this fixed string, so every index shows the same picture and tiles
    // differ only in border and badge.
    var imageUrl = "https://cdn.example/files/BlindDate/20191003/2019903228918.jpg"
    val painter = rememberAsyncImagePainter(imageUrl)

    // Only the border colour switches, to transparent when unselected. The width stays 4dp, so
    // selecting a tile never changes its border width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .border(
                width = 4.dp,
                color = if (viewModel.currentSelectImageIndex == index) Color(0xFF77D6F5) else Color.Transparent
            )
            .clickable(
                onClick = {
                    viewModel.currentSelectImageIndex = index
                    viewModel.showSelectPopup = true
                }
            )
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
        )

        // The selected badge is drawn only for the selected index and is aligned to the top end of
        // the Box, on top of the photo drawn before it.
        if (viewModel.currentSelectImageIndex == index) {
            Image(
                painter = painterResource(id = R.drawable.best_shot_selected), // 선택 표시 이미지
                contentDescription = "Selected",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
            )
        }
    }
}
/**
 * Hosts the whole best-shot flow: a scrolling list of profile, comments and buttons, with action
 * sheets and a loading view layered above it in the same Box. Each sheet is shown while its
 * boolean field on the view model is true, and every callback of a sheet clears that field. A
 * sheet therefore closes on any button press and reopens only when some click handler sets the
 * field again.
 */
@Composable
fun VerticalBestShotScreen(navController: NavController,onGoBestShotApply: ()-> Unit, model: BestShotViewModel = viewModel()) {
    val context = LocalContext.current

    var showReasonDialog by remember { mutableStateOf(false) }
    // remember has no keys, so the first model instance is kept for the life of this composition.
    // A different model argument on a later recomposition is not picked up.
    val viewModel by remember { mutableStateOf(model) }
    // Collecting the flow subscribes this composable, so each new value recomposes the screen and
    // the view model fields below are read again.
    val loadNext by viewModel.loadNext.collectAsState() // 목록 갱신 옵저빙

    // The global flag is cleared before skipCurrent runs, so only the first entry while it is true
    // loads with isForce = false. Later entries, or this effect running again after the screen
    // leaves and re-enters composition, skip the load but still log the open event below.
    LaunchedEffect(Unit) {
        if (CommonConstant.verticalBestShotInit) {
            CommonConstant.verticalBestShotInit = false
            viewModel.skipCurrent(isForce = false)
        }
        EventHeleper.customEvent(
            EventHeleper.EventTag.contents_open,
            EventHeleper.SubEventTag.life_shot,
            context
        )
    }
    // TopBar
    Scaffold(topBar = {
        TopBackTitleView({if (navController.previousBackStackEntry!=null) {navController.popBackStack()}},"내 인생샷을 골라줘")
    }, content = {paddingValues ->
        Box(Modifier.padding(paddingValues)){
            // Every child is a single item, so the profile block, comments and buttons scroll
            // together as one list. The 100dp spacer at the top pushes the first content down.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item { Spacer(Modifier.height(100.dp)) }

                // hasTargetProfile chooses between BestShotProfilePart, whose tiles are sized from
                // the screen width, and BestShotProfileSection, whose square tiles fill the
                // column. Both read and write the same view model fields.
                if (viewModel.hasTargetProfile) {
                    item { BestShotProfilePart(viewModel) }
                }
                else {
                    item { BestShotProfileSection(viewModel) }
                }

                // The comment list appears only when canShowCommentList is true. The same flag
                // locks image taps and swaps the buttons in both profile blocks.
                if (viewModel.canShowCommentList) {
                    item { BestShotCommentList(viewModel) }
                }
                item { BestShotButtonSection(viewModel = viewModel, navController = navController) }
            }

            // Confirm sheet raised by BestShotSelectableImage. Confirm clears this flag and sets
            // the reason flag in one callback, handing over to the reason sheet. Cancel resets
            // currentSelectImageIndex to -1, which matches no tile, so border and badge disappear.
            if (viewModel.showSelectPopup) {
                CommonActionSheet(
                    "이 사진을 선택하시겠습니까?",
                    confirmButtonText = "선택",
                    cancelButtonText = "취소",
                    onConfirm = {
                        viewModel.showSelectPopup = false
                        viewModel.showInputReasonPopup = true
                    },
                    onCancel = {
                        viewModel.currentSelectImageIndex = -1
                        viewModel.showSelectPopup = false
                    }
                )
            }
            // The reason goes to updateCurrentSelect only through onInputConfirm. The 10 and
            // 30 character limits are passed to the sheet, and this screen does no length check of
            // its own.
            if (viewModel.showInputReasonPopup) {
                // Cancel resets the index to -1, so a tile chosen without a saved reason loses its
                // highlight. A null reason from the sheet is passed on as an empty string.
                CommonActionSheet(
                    "이 사진이 더 매력적인 이유를 적어주세요",
                    "무성의/악성 댓글은 신고 사유가 될 수 있습니다",
                    confirmButtonText = "저장",
                    cancelButtonText = "취소",
                    onInputConfirm = {reason->
                        viewModel.updateCurrentSelect(reason ?: "")
                        viewModel.showInputReasonPopup = false
                    },
                    onCancel = {
                        viewModel.currentSelectImageIndex = -1
                        viewModel.showInputReasonPopup = false
                    },
                    hasInput = true,
                    minLength = 10,
                    maxLength = 30
                )
            }
            // The message is read from the view model when this block composes. The evaluate-done
            // buttons set the message and the flag in the same click handler. Confirm and cancel
            // both only close the alert.
            if (viewModel.showCommonAlert) {
                val commonAlertMessage = viewModel.commonAlertMessage
                CommonActionSheet(
                    "알림",
                    commonAlertMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 1,
                    onConfirm = {
                        viewModel.showCommonAlert = false
                    },
                    onCancel = {
                        viewModel.showCommonAlert = false
                    }
                )
            }
            // Purchase sheet raised by the profile-view buttons, which first record the user
            // through updateLastSelectedUser. Confirm closes the sheet before calling buyProfile
            // with the current user_id, or an empty string when there is no current data.
            if (viewModel.showBuyProfilePopup) {
                CommonActionSheet(
                    "알림",
                    "하트를 소모하여 프로필을 구매하시겠습니까?",
                    confirmButtonText = "구매",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        viewModel.showBuyProfilePopup = false
                        viewModel.buyProfile(viewModel.currentNpbData?.user_id ?: "")
                    },
                    onCancel = {
                        viewModel.showBuyProfilePopup = false
                    }
                )
            }
            // Skip confirmation raised by the skip buttons. Confirm passes the current npb_seq to
            // npbSkip, falling back to 0 when currentNpbData is null.
            if (viewModel.showSkipCurrentBestShopPopup) {
                CommonActionSheet(
                    "인생샷을 선택하지 않겠습니까?",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    onConfirm = {
                        viewModel.showSkipCurrentBestShopPopup = false
                        viewModel.npbSkip(viewModel.currentNpbData?.npb_seq ?: 0L)
                    },
                    onCancel = {
                        viewModel.showSkipCurrentBestShopPopup = false
                    }
                )
            }
            // Shown when the view model reports too few hearts. Confirm closes the sheet and sets
            // makeHold before leaving for the store, the same flag the profile-view buttons set
            // before a purchase.
            if (viewModel.showNeedHeart) {
                CommonActionSheet(
                    "알림",
                    "하트가 부족합니다. 충전소로 이동하시겠습니까?",
                    confirmButtonText = "충전소 이동",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        viewModel.showNeedHeart = false
                        viewModel.makeHold = true
                        if (navController == null) {
                            context.startActivity(Intent(context, StoreViewActivity::class.java))
                        } else {
                            navController.navigate("store")
                        }
                    },
                    onInputConfirm = null,
                    onCancel = {
                        viewModel.showNeedHeart = false
                    },
                    hasInput = false
                )
            }
            // goProfile is handled during composition and cleared before navigating, so the next
            // recomposition does not navigate a second time. When currentNpbData or its user_id is
            // null, the request is cleared without navigating.
            if (viewModel.goProfile) {
                viewModel.goProfile = false
                if (viewModel.currentNpbData != null && viewModel.currentNpbData?.user_id != null) {
                    navController.navigate("userProfile/${viewModel.currentNpbData?.user_id}")
                }
            }
            if (showReasonDialog) {
            }
            if (viewModel.showLoadingPopup) {
            }
            // 로딩 - 풀 스크린
            if (viewModel.apiLoading) {
                // Placed last in the Box, so the loading view draws above the list and any open
                // sheet.
                FullScreenLoadingView()
            }
        }
    })
}

/**
 * Three full-width 48dp buttons, each navigating to a fixed route. Nothing here reads selection or
 * comment state, so they look and act the same at every stage of the flow.
 */
@Composable
fun BestShotButtonSection(
    modifier: Modifier = Modifier,
    viewModel: BestShotViewModel,
    navController: NavController
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 22.dp,
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 신청하기 버튼
        Button(
            onClick = {
                navController.navigate("contents_npb_apply")
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(Color(0xFF77D6F5))
        ) {
            // This label is read from a string resource through the current context, while the
            // other two button labels are literal text.
            Text(
                LocalContext.current.getString(R.string.bestshot_apply_button_text),
                style = TextStyle(
                    fontWeight = FontWeight.W400,
                    fontSize = 15.sp,
                ),
                textAlign = TextAlign.Center
            )
        }

        Spacer(Modifier.height(10.dp))

        // 내결과 버튼
        OutlinedButton(
            onClick = {
                navController.navigate("contents_npb_my_result")
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(100.dp),

        ) {
            Text("내 결과",
                style = TextStyle(
                    fontWeight = FontWeight.W400,
                    fontSize = 15.sp,
                ),
                textAlign = TextAlign.Center
            )
        }

        Spacer(Modifier.height(10.dp))

        // 신청이력 버튼
        OutlinedButton(
            onClick = {
                navController.navigate("contents_npb_history")
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(100.dp),
        ) {
            Text("신청이력",
                style = TextStyle(
                    fontWeight = FontWeight.W400,
                    fontSize = 15.sp,
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
/**
 * Profile block with square tiles, used when hasTargetProfile is false. viewModel is the instance
 * remembered on first composition, while model is the argument of the current call. The screen
 * always passes its own remembered instance, so both point to the same object there.
 */
@Composable
internal fun BestShotProfileSection(
    model: BestShotViewModel
) {
    var viewModel by remember { mutableStateOf(model) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 0.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Taps select only while canShowCommentList is false. Selecting opens the reason sheet at
        // once, skipping the confirm sheet used by BestShotSelectableImage.
        SelectableImage(
            index = 0,
            imageUrl = viewModel.firstImageUrl,
            isSelected = (viewModel.currentSelectImageIndex == 0),
            onClick = {
                if (!viewModel.canShowCommentList) {
                    viewModel.currentSelectImageIndex = 0
                    viewModel.showInputReasonPopup = true
                }
            }
        )

        // With canShowPercent, each percentage is coloured by comparing both values: the first is
        // highlighted only when strictly greater, the second only when strictly smaller. Example:
        // 60 and 40 highlight the top value, while a tie of 50 and 50 greys both.
        if (viewModel.canShowPercent) {
            Spacer(Modifier.height(18.dp))
            val currentPercent: String = "${viewModel.currentFirstPercent}%"
            Text(
                currentPercent,
                fontSize = 28.sp,
                color = Color(if (viewModel.currentFirstPercent > viewModel.currentSecondPercent) 0xFF77D6F5 else 0xFFB2BCBD)
            )
            Spacer(Modifier.height(18.dp))
        } else {
            // Without percentages, a VS label sits between the two tiles, with 10dp above and
            // below it.
            Spacer(Modifier.height(10.dp))
            CustomText(text = "VS",
                fontSize = 19,
                color = Color(0xFFB2BCBD),
            )
            Spacer(Modifier.height(10.dp))
        }
        SelectableImage(
            index = 1,
            imageUrl = viewModel.secondImageUrl,
            isSelected = (viewModel.currentSelectImageIndex == 1),
            onClick = {
                if (!viewModel.canShowCommentList) {
                    viewModel.currentSelectImageIndex = 1
                    viewModel.showInputReasonPopup = true
                }
            }
        )

        if (viewModel.canShowPercent) {
            Spacer(Modifier.height(18.dp))
            val currentPercent: String = "${viewModel.currentSecondPercent}%"
            Text(
                currentPercent,  //퍼센트
                fontSize = 28.sp,
                color = Color(if (viewModel.currentFirstPercent < viewModel.currentSecondPercent) 0xFF77D6F5 else 0xFFB2BCBD)
            )
            Spacer(Modifier.height(18.dp))
        } else {
            // Without percentages, the second tile is followed only by 20dp of space before the
            // region, age and height row.
            Spacer(Modifier.height(20.dp))
        }

        // 지역 나이 키
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            //지역
            CustomText(text = model.currentNpbData?.sido_kr ?: "",
                fontSize = 13,
                fontWeight = FontWeight.W400,
                color = Color(0xFF526569),

            )

            // A 1dp by 16dp divider separates the labels; the Row's 8dp spacing puts gaps on both
            // sides of it.
            Divider(
                color = Color(0xFFE9EBEE),
                modifier = Modifier
                    .width(1.dp)
                    .height(16.dp)
            )

            // birth_day falls back to an empty string when currentNpbData is null, and the text
            // shown is whatever getAge returns for it.
            CustomText(text = DateUtil.getShared().getAge(model.currentNpbData?.birth_day ?: ""),
                fontSize = 13,
                fontWeight = FontWeight.W400,
                color = Color(0xFF526569),
            )
            Divider(
                color = Color(0xFFE9EBEE),
                modifier = Modifier
                    .width(1.dp)
                    .height(16.dp)
            )
            // The height is shown with a cm suffix after the tall value. When there is no current
            // data, the whole label is empty instead.
            CustomText(text = model.currentNpbData?.let { "${it.tall}cm" } ?: "",
                fontSize = 13,
                fontWeight = FontWeight.W400,
                color = Color(0xFF526569),

                )
        }

        // After an evaluation, profile view sets makeHold, records the current user and opens the
        // purchase sheet. Next calls skipCurrent with isForce true, whereas the screen's first
        // load passes false.
        if (model.canShowCommentList) {
            Spacer(Modifier.height(22.dp))
            // 프로필 보기 버튼
            Button(
                onClick = {
                    viewModel.makeHold = true
                    model.updateLastSelectedUser(model.currentNpbData?.user_id ?: "")
                    model.showBuyProfilePopup = true
                },
                modifier = Modifier.widthIn(min = 130.dp),
                colors = ButtonDefaults.buttonColors(Color(0xFF77D6F5))
            ) {
                Text(
                    "프로필 보기",
                    style = TextStyle(
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp,
                    ),
                    textAlign = TextAlign.Center
                )
            }

            Spacer(Modifier.height(10.dp))

            // 다음
            OutlinedButton(
                onClick = {
                    model.skipCurrent(isForce = true)
                },
                modifier = Modifier.widthIn(min = 130.dp),
                shape = RoundedCornerShape(40.dp),
                border = BorderStroke(1.dp, color = Color(0xFFA8B2B4))
            ) {
                Text("다음",
                    style = TextStyle(
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp,
                    )
                )
            }
        }
        else {
            // Before an evaluation, the evaluate-done button only raises the common alert, saying
            // the result can be viewed after evaluating. The skip button raises the skip
            // confirmation sheet.
            Spacer(Modifier.height(22.dp))
            // 평가완료 버튼
            OutlinedButton(
                onClick = {
                    model.showCommonAlert = true
                    model.commonAlertMessage = "평가 후 조회 할 수 있습니다."
                },
                modifier = Modifier.widthIn(min = 130.dp),
                shape = RoundedCornerShape(40.dp),
                border = BorderStroke(1.dp, Color(0xFFE9EBEE))
            ) {
                Text("평가완료",
                    style = TextStyle(
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp,
                    )
                )
            }

            Spacer(Modifier.height(10.dp))

            // 건너뛰기 버튼
            OutlinedButton(
                onClick = {
                    model.showSkipCurrentBestShopPopup = true
                },
                modifier = Modifier.widthIn(min = 130.dp),
                shape = RoundedCornerShape(40.dp),
                border = BorderStroke(1.dp, color = Color(0xFFA8B2B4))
            ) {
                Text("건너뛰기",
                    style = TextStyle(
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp,
                    )
                )
            }
        }
    }
}

/**
 * Square tile (aspect ratio 1) with the placeholder colour as background, so the colour shows
 * wherever the image does not cover. The border width is 0dp when unselected and 4dp in the accent
 * colour when selected. The tile reports taps only through onClick and keeps no selection state of
 * its own.
 */
@Composable
private fun SelectableImage(index: Int, imageUrl: String, isSelected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(default_image_color)
            .border(
                width = if (isSelected) 4.dp else 0.dp,
                color = if (isSelected) Color(0xFF77D6F5) else Color.Transparent
            )
            .clickable(
                onClick = onClick
            )
    ) {
        // The URL goes to FallbackAsyncImage as its model, cropped to fill the whole square.
        FallbackAsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = imageUrl,
            contentScale = ContentScale.Crop
        )


        // Only index 0 maps to the A icons. Every other value, including numbers above 1, gets the
        // B icons, each in its active form when isSelected is true.
        if (index == 0) {
            Image(
                painter = painterResource(
                    id = if (isSelected) R.drawable.a_active_icon else R.drawable.a_icon
                ),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(24.dp)
            )
        }
        else {
            Image(
                painter = painterResource(
                    id = if (isSelected) R.drawable.b_active_icon else R.drawable.b_icon
                ),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(24.dp)
            )
        }
    }
}
@Composable
private fun BestShotCommentSection(
    model: BestShotViewModel
) {
    var model by remember { mutableStateOf(model) }
    Column(
        modifier = Modifier
            .padding(
                horizontal = 22.dp,
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider()

        model.replyList?.forEach { }
    }
}

/**
 * Profile block used when hasTargetProfile is true. It has the same layout, percentage rule and
 * button flags as BestShotProfileSection, but draws its tiles with BestShotSelectableImage2. Those
 * tiles take their size from the screen width and their selection from the model.
 */
@Composable
fun BestShotProfilePart(model: BestShotViewModel, paddingHorizontalDP: Float = 16f, fullWidth: Boolean = false) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each tile is given 16 per side, so its side is the screen width minus 32dp whatever this
        // function received as paddingHorizontalDP.
        BestShotSelectableImage2(
            model = model,
            imageUrl = model.firstImageUrl,
            paddingHorizontalDP = 16f,
            index = 0
        )
        // The two branches differ only in colour. The first percentage is accented only when
        // strictly greater than the second, so a tie greys both values.
        if (model.canShowPercent) {
            Spacer(Modifier.height(18.dp))
            if (model.currentFirstPercent > model.currentSecondPercent) {
                CustomText(
                    text = "${model.currentFirstPercent}%",  // 퍼센트
                    fontSize = 28,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF77D6F5)
                )
            }
            else {
                CustomText(
                    text = "${model.currentFirstPercent}%",  // 퍼센트
                    fontSize = 28,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFFB2BCBD)
                )
            }
            Spacer(Modifier.height(18.dp))
        } else {
            Spacer(Modifier.height(10.dp))
            CustomText(text = "VS",
                fontSize = 19,
                fontWeight = FontWeight.W500,
                color = Color(0xFFB2BCBD),
            )
            Spacer(Modifier.height(10.dp))
        }

        BestShotSelectableImage2(
            model = model,
            imageUrl = model.secondImageUrl,
            paddingHorizontalDP = 16f,
            index = 1
        )

        // The second percentage is accented only when it is strictly greater than the first,
        // mirroring the rule above.
        if (model.canShowPercent) {
            Spacer(Modifier.height(18.dp))
            if (model.currentFirstPercent < model.currentSecondPercent) {
                CustomText(
                    text = "${model.currentSecondPercent}%",  // 퍼센트
                    fontSize = 28,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF77D6F5)
                )
            }
            else {
                CustomText(
                    text = "${model.currentSecondPercent}%",  // 퍼센트
                    fontSize = 28,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFFB2BCBD)
                )
            }
            Spacer(Modifier.height(18.dp))
        } else {
            Spacer(Modifier.height(20.dp))
        }

        // 지역 나이 키
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            //지역
            CustomText(text = model.currentNpbData?.sido_kr ?: "",
                fontSize = 13,
                fontWeight = FontWeight.W400,
                color = Color(0xFF526569),
            )

            Divider(
                color = Color(0xFFE9EBEE),
                modifier = Modifier
                    .width(1.dp)
                    .height(16.dp)
            )

            // Like the section variant, a missing currentNpbData gives getAge an empty string.
            CustomText(text = DateUtil.getShared().getAge(model.currentNpbData?.birth_day ?: ""),
                fontSize = 13,
                fontWeight = FontWeight.W400,
                color = Color(0xFF526569),
            )
            Divider(
                color = Color(0xFFE9EBEE),
                modifier = Modifier
                    .width(1.dp)
                    .height(16.dp)
            )
            CustomText(text = model.currentNpbData?.let { "${it.tall}cm" } ?: "",
                fontSize = 13,
                fontWeight = FontWeight.W400,
                color = Color(0xFF526569),
            )
        }

        // These are the same three writes as the profile-view button in BestShotProfileSection, in
        // a different order, all within one click handler.
        if (model.canShowCommentList) {
            Spacer(Modifier.height(22.dp))
            // 프로필 보기 버튼
            Button(
                onClick = {
                    model.updateLastSelectedUser(model.currentNpbData?.user_id ?: "")
                    model.showBuyProfilePopup = true
                    model.makeHold = true
                },
                modifier = Modifier.widthIn(min = 130.dp),
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(color_77D6F5)
            ) {
                Text(
                    "프로필 보기",
                    style = TextStyle(
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp,
                    ),
                    textAlign = TextAlign.Center
                )
            }

            Spacer(Modifier.height(10.dp))

            // 다음
            OutlinedButton(
                onClick = {
                    model.skipCurrent(isForce = true)
                },
                modifier = Modifier.widthIn(min = 130.dp),
                shape = RoundedCornerShape(40.dp),
                border = BorderStroke(1.dp, Color(0xFFA8B2B4))
            ) {
                Text("다음",
                    style = TextStyle(
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp,
                    )
                )
            }
        }
        else {
            // Before an evaluation, evaluate-done only shows the common alert, and skip asks for
            // confirmation through the skip sheet on the screen.
            Spacer(Modifier.height(22.dp))
            // 평가완료 버튼
            OutlinedButton(
                onClick = {
                    model.showCommonAlert = true
                    model.commonAlertMessage = "평가 후 조회 할 수 있습니다."
                },
                modifier = Modifier.widthIn(min = 130.dp),
                shape = RoundedCornerShape(40.dp),
                border = BorderStroke(1.dp, color = color_E9EBEE)
            ) {
                Text("평가완료",
                    style = TextStyle(
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp,
                    )
                )
            }

            Spacer(Modifier.height(10.dp))

            // 건너뛰기 버튼
            OutlinedButton(
                onClick = {
                    model.showSkipCurrentBestShopPopup = true
                },
                modifier = Modifier.widthIn(min = 130.dp),
                shape = RoundedCornerShape(40.dp),
                border = BorderStroke(1.dp, color = Color(0xFFA8B2B4))
            ) {
                Text("건너뛰기",
                    style = TextStyle(
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp,
                    )
                )
            }
        }

    }
}

/**
 * Square tile whose side is computed from the configured screen width. Example: on a 360dp-wide
 * screen with the default 16, the side is 360 − 2 × 16 = 328dp. Selection is read from
 * model.currentSelectImageIndex, and taps change it only while canShowCommentList is false.
 */
@Composable
fun BestShotSelectableImage2(
    model: BestShotViewModel,
    imageUrl: String = "https://cdn.example/files/BlindDate/20191003/2019903228918.jpg",
    paddingHorizontalDP: Float = 16f,
    index: Int
) {
    // screenWidthDp is the width of the whole screen, not of the parent, so padding added by
    // enclosing layouts is not subtracted from the tile size.
    val minWidth = LocalConfiguration.current.screenWidthDp.dp
    val imageWidth = minWidth - (paddingHorizontalDP*2).dp

    Box(
        modifier = Modifier
            .size(imageWidth)
            .background(default_image_color)
            .border(
                width = if (model.currentSelectImageIndex == index) 4.dp else 0.dp,
                color = Color(0xFF77D6F5)
            )
            .clickable(
                onClick = {
                    if (!model.canShowCommentList) {
                        model.currentSelectImageIndex = index
                        model.showInputReasonPopup = true
                    }
                }
            ),
        contentAlignment = Alignment.TopEnd
    ) {
        // The image is cropped to fill the tile and clipped to the tile's rectangle. The
        // placeholder background and border are drawn around it by the Box.
        FallbackAsyncImage(
            modifier = Modifier
                .fillMaxSize()
                .clip(RectangleShape),
            model = imageUrl,
            contentScale = ContentScale.Crop
        )

        // The badge works as in SelectableImage, except that the active state comes from comparing
        // model.currentSelectImageIndex with index.
        if (index == 0) {
            Image(
                painter = painterResource(
                    id = if (model.currentSelectImageIndex == index) R.drawable.a_active_icon else R.drawable.a_icon
                ),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(24.dp)
            )
        }
        else {
            Image(
                painter = painterResource(
                    id = if (model.currentSelectImageIndex == index) R.drawable.b_active_icon else R.drawable.b_icon
                ),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(24.dp)
            )
        }
    }
}
/**
 * One comment row with a choice badge, the comment text, a like icon and the like count. Tapping
 * anywhere in the row calls clickCallback with reply_seq and whether has_like is at least 1. That
 * liked value does not use likedItemIds, which affects only the icon.
 */
@Composable
fun BestShotCommentView(z: Boolean,
                        likedItemIds: Set<String>,
                        mItem: BestProfileCommentDataModel,
                             clickCallback: (setSeq: Long, isLiked: Boolean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(vertical = 12.dp)
            .clickable(
                onClick = {
                    val isLiked = mItem.has_like >= 1
                    clickCallback.invoke(mItem.reply_seq, isLiked)
                }
            )

    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A choice of L, compared after uppercasing so l also matches, shows the A icon,
            // active when z is true. Any other choice, and a null choice, shows the B icon, active
            // when z is false.
            if (mItem.choice!=null) {
                if (mItem.choice?.uppercase() == "L") {
                    Image(
                        painter = painterResource(id = if (z) R.drawable.a_active_icon else R.drawable.a_icon),
                        contentDescription = null
                    )
                }
                else {
                    Image(
                        painter = painterResource(id = if (z) R.drawable.b_icon else R.drawable.b_active_icon),
                        contentDescription = null
                    )
                }
            }
            else {
                Image(
                    painter = painterResource(id = if (z) R.drawable.b_icon else R.drawable.b_active_icon),
                    contentDescription = null
                )
            }
            Spacer(modifier = Modifier.width(14.dp))
            // The text and the spacer after it both have weight 1, so the text gets half of the
            // width left after the badge, the 14dp gap, the 12dp icon and the count.
            CustomText(
                text = mItem.comment ?: "",
                fontSize = 14,
                fontWeight = FontWeight.W500,
                color = Color(0xFF526569),
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.weight(1f))
            // The filled icon is used when either the local set holds reply_seq as a string or
            // has_like is at least 1.
            Image(
                painter = painterResource(
                    id = if (likedItemIds.contains(mItem.reply_seq.toString()) || mItem.has_like >= 1)
                        R.drawable.show_post_thumbuped
                    else
                        R.drawable.post_icon_heart
                ),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )

            // The count is right-aligned in a box at least 40dp wide, so counts of different
            // lengths line up at the row's end.
            CustomText(
                text = "${mItem.like_cnt}",
                fontSize = 14,
                fontWeight = FontWeight.W500,
                color = Color(0xFF526569),
                modifier = Modifier.widthIn(min = 40.dp),
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * A plain Column of comment rows inside a single LazyColumn item, so every row composes together
 * with the rest of that item. likedItemIds is remembered for this composition of the list and
 * starts as an empty set.
 */
@Composable
fun BestShotCommentList(
    model: BestShotViewModel
) {
    val likedItemIds = remember { mutableStateOf(setOf<String>()) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 22.dp,
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(color = Color.Gray)

        // Rows are drawn only for a non-null, non-empty replyList. When it is null or empty, only
        // the grey divider remains.
        if (model.replyList?.isNotEmpty() == true) {
            model.replyList?.forEach { reply->
                BestShotCommentView(model.isListLSelect, likedItemIds.value, reply) {
                    // The callback's flag comes from has_like, so a row already liked is sent to
                    // commentLikeCancel and any other row to commentLike, each with the row's
                    // reply_seq.
                    reply_seq, isLike ->
                    if (isLike)
                        model.commentLikeCancel(seq = reply_seq)
                    else
                        model.commentLike( seq = reply_seq)
                }
            }
        }
    }
}
