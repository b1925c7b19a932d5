/*
 * Shows full-screen images with zoom and supplies the dot indicator for paged views.
 * ZoomableImageView loads one URL and handles pinch and pan itself, clamping scale and offset.
 * ZoomableSliderImageView pages through a user's photo list kept in a remembered
 * UserFullInformationModel. Each photo is either zoomable or, without file access, a locked
 * placeholder with a purchase button. Flag fields on that model decide which action sheets or
 * toasts are drawn, and their callbacks clear the flags. Both screens go back by popping the
 * NavController only when a previous entry exists, or by finishing the host activity when no
 * controller is given.
 */
package mars.nomad.com.blinddate2018.common

import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.member.NetworkImage
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_white
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.util.UserUtil
import net.engawapg.lib.zoomable.MouseWheelZoom
import net.engawapg.lib.zoomable.ScrollGesturePropagation
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.toggleScale
import net.engawapg.lib.zoomable.zoomable

/**
 * Zoom and pan are drawn through graphicsLayer, so the image keeps its laid-out size and only its
 * drawing is scaled and moved; both values are remembered for the life of this composition.
 */
@Composable
fun ZoomableImageView(
    imageUrl: String,
    modifier: Modifier = Modifier,
    controller: NavController? = null
) {
    // Zoom factor kept between 1 (unzoomed) and 5 by the gesture handler below.
    var scale by remember { mutableStateOf(1f) }
    // Translation in pixels, clamped so a zoomed image cannot be dragged past its own scaled
    // edges.
    var offset by remember { mutableStateOf(Offset.Zero) }

    val context = LocalContext.current

    Box(modifier = modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {

            // With a controller, back pops only when a previous back stack entry exists, so on the
            // first destination the press does nothing; without one, the activity found from the
            // context is finished if there is one.
            TopBackTitleView(onClick = {
                if (controller != null) {
                    if (controller.previousBackStackEntry != null) {
                        controller.popBackStack()
                    }
                } else {
                    getActivity(context)?.finish()
                }
            }, "이미지 보기")

            // Inside pointerInput, size is this image's measured size in pixels, which the bounds
            // below depend on.
            FallbackAsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        translationX = offset.x,
                        translationY = offset.y
                    )
                    .pointerInput(Unit) {
                        // Keyed on Unit, so the detector is started once and is not restarted on
                        // recomposition; it still sees current values because scale and offset are
                        // read through state delegates. The pan is multiplied by the new scale,
                        // e.g. a 10 px drag at scale 2 moves the offset 20 px before clamping.
                        detectTransformGestures { _, pan, zoom, _ ->
                            scale = (scale * zoom).coerceIn(1f, 5f)
                            // The bounds are computed from the scale just set, so zooming out
                            // pulls the offset back in during the same gesture. At scale 1 both
                            // bounds are 0, which forces the offset to zero. At scale 2 on a 1000
                            // px wide view, x may range from -500 to 500.
                            val maxX = size.width * (scale - 1) / 2
                            // Vertical bound, worked the same way as maxX but from the view
                            // height.
                            val maxY = size.height * (scale - 1) / 2
                            offset = Offset(
                                x = (offset.x + pan.x * scale).coerceIn(-maxX, maxX),
                                y = (offset.y + pan.y * scale).coerceIn(-maxY, maxY)
                            )
                        }
                    },
                model = imageUrl,
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * Pager over the photo list of the user given by userId, viewed by the logged-in user, starting at
 * initialPage; also renders the model's purchase and alert sheets on top of the pager.
 */
@Composable
fun ZoomableSliderImageView(
    userId: String,
    modifier: Modifier = Modifier,
    initialPage: Int,
    controller: NavController? = null
) {
    // remember has no keys, so the model is built once and a later change of userId does not
    // rebuild it.
    val viewModel = remember {
        UserFullInformationModel(userId, UserUtil.getLoginUserId(), false, false)
    }

    val context = LocalContext.current

    // Local back action used by the confirm buttons of the dismiss sheet and the error sheet; the
    // title bars repeat the same logic inline.
    fun onBackPress() {
        if (controller != null) {
            if (controller.previousBackStackEntry != null) {
                controller.popBackStack()
            }
        } else {
            getActivity(context)?.finish()
        }
    }

    Box(modifier = modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {

            // The pager, title count and indicator are drawn only when the list is non-null and
            // non-empty; otherwise a plain title bar is shown.
            val fileList = viewModel.fileList
            if (fileList != null && fileList.isNotEmpty() == true) {


                // The page count lambda reads the model's current list size; initialPage is used
                // only when the pager state is first created.
                val pagerState =
                    rememberPagerState(initialPage = initialPage, initialPageOffsetFraction = 0f) {
                        viewModel.fileList!!.size
                    }

                // Page number is shown 1-based against fileListLength, e.g. currentPage 0 with a
                // length of 5 gives "1 / 5"; the indicator below uses fileList.size instead.
                val title = "이미지 보기 ${pagerState.currentPage + 1} / ${viewModel.fileListLength}"
                TopBackTitleView(onClick = {
                    if (controller != null) {
                        if (controller.previousBackStackEntry != null) {
                            controller.popBackStack()
                        }
                    } else {
                        getActivity(context)?.finish()
                    }
                }, title)


                // weight(1f) gives the pager all height left between the title bar and the
                // indicator.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) { page ->
                    val item = viewModel.fileList!![page]

                    // Remembered inside the page content, so each page keeps its own zoom state.
                    val zoomState = rememberZoomState(contentSize = Size.Zero, initialScale = 1f)
                    // Pages with file access get the zoomable image; all others get the locked
                    // placeholder with the purchase button.
                    if (item.isHasFileAcces == true) {
                        val imageUrl = item.getImageFullString()
                        val painter = rememberAsyncImagePainter(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(imageUrl)
                                .build()
                        )

                        // ContentEdge hands a drag to the pager only once the zoomed content has
                        // reached its edge, so panning a zoomed photo does not flip pages; a
                        // double tap toggles toward 5x around the tapped point.
                        Image(
                            painter = painter,
                            contentDescription = "Zoomable image",
                            contentScale = ContentScale.Fit, // Maintain aspect ratio
                            modifier = Modifier
                                .fillMaxSize()
                                .zoomable(
                                    zoomState = zoomState,
                                    enableOneFingerZoom = true,
                                    scrollGesturePropagation = ScrollGesturePropagation.ContentEdge,
                                    onDoubleTap = { position ->
                                        zoomState.toggleScale(
                                            targetScale = 5f,
                                            position = position,
                                        )
                                    },
                                    mouseWheelZoom = MouseWheelZoom.Enabled,
                                )
                        )


                    } else {
                        // Locked placeholder: the image is drawn through NetworkImage with isOpen
                        // set to false, under a centered icon, message and button.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(default_image_color)
                        ) {
                            NetworkImage(
                                isOpen = false,
                                imageUrl = item.getImageFullString(),
                                modifier = Modifier.fillMaxSize(),
                            )
                            // The empty clickable gives the overlay a click target that does
                            // nothing.
                            Column(modifier = Modifier
                                .align(Alignment.Center)
                                .clickable {}, horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(
                                    painter = painterResource(id = R.drawable.buy_photo_icon),
                                    contentDescription = null
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                CustomText(modifier = Modifier.align(Alignment.CenterHorizontally),
                                    text = "본인이 등록한 사진 수 만큼만\n볼 수 있습니다.",
                                    fontSize = 16,
                                    color = Color.White)
                                Spacer(modifier = Modifier.height(30.dp))
                                // Pressing the button hands the photo's sort value to
                                // beforeBuyPhoto; what follows is shown only through the
                                // flag-driven sheets further down.
                                OutlinedButton(
                                    shape = RoundedCornerShape(40.dp),
                                    border = BorderStroke(1.dp, color_white),
                                    modifier = Modifier
                                        .padding(horizontal = 24.dp)
                                        .height(40.dp + 6.dp),
                                    onClick = {
                                        viewModel.beforeBuyPhoto(item.sort)
                                    },
                                ) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.Center
                                    ) {
                                        Column(
                                            verticalArrangement = Arrangement.Center
                                        ) {
                                            // 16.dp.value.sp turns the number 16 into 16 sp.
                                            Text(
                                                text = "사진 더보기",
                                                style = TextStyle(
                                                    color = Color.White,
                                                    fontSize = 16.dp.value.sp,
                                                    fontWeight = FontWeight.W600
                                                ),
                                            )
                                        }
                                        Spacer(modifier = Modifier.width(20.dp))

                                        // Info icon drawn at 28 dp, with a trailing 6 dp spacer
                                        // after it.
                                        Image(
                                            painter = painterResource(R.drawable.buy_item_view_info_icon2x),
                                            contentDescription = "",
                                            modifier = Modifier.size(28.dp)
                                        )
                                        Spacer(modifier = Modifier.width(6.dp))

                                    }
                                }
                            }
                        }
                    }
                }//HorizontalPager

                // One dot per entry in fileList, with the dot for the pager's current page
                // highlighted.
                PageIndicator(
                    count = fileList.size,
                    currentPage = pagerState.currentPage,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(16.dp)
                )
            }else{
                // Empty or missing list: same back behaviour with a fixed title and no page count.
                TopBackTitleView(onClick = {
                    if (controller != null) {
                        if (controller.previousBackStackEntry != null) {
                            controller.popBackStack()
                        }
                    } else {
                        getActivity(context)?.finish()
                    }
                }, "이미지 보기")
                // Takes the remaining height so the title bar stays at the top.
                Spacer(modifier = Modifier.weight(1f))
            }


        }

        //사진 더보기
        if (viewModel.showPhotoBuyConfirm == true) {
            // The flag is cleared before doBuyPhoto runs, so this sheet is gone whatever the
            // purchase then raises.
            val photoBuyConfirmMessage = viewModel.showPhotoBuyConfirmMessage
                CommonActionSheet(
                    title = "사진 보기",
                    message = photoBuyConfirmMessage,
                    confirmButtonText = "하트 사용",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        viewModel.showPhotoBuyConfirm = false
                        viewModel.doBuyPhoto()

                    },
                    onCancel = {
                        viewModel.showPhotoBuyConfirm = false
                    })
        }

        // Plain notice: both buttons only clear the flag and stay on this screen.
        if (viewModel.showCommonAlert == true) {
            val commonAlertMessage = viewModel.showCommonAlertMessage
                CommonActionSheet(
                    title = "알림",
                    message = commonAlertMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 1,
                    onConfirm = {
                        viewModel.showCommonAlert = false
                    },
                    onCancel = {
                        viewModel.showCommonAlert = false
                    })
        }

        // The confirm button of this notice also leaves the screen through onBackPress; cancel
        // only closes it.
        if (viewModel.showDissmissAlert == true) {
            val dissmissAlertMessage = viewModel.showDissmissAlertMessage
                CommonActionSheet(
                    title = "알림",
                    message = dissmissAlertMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 1,
                    onConfirm = {
                        viewModel.showDissmissAlert = false
                        onBackPress()
                    },
                    onCancel = {
                        viewModel.showDissmissAlert = false
                    })
        }

        // The flag is reset before the toast is shown, so one raised flag yields one toast instead
        // of a new one on every recomposition.
        if (viewModel.showToast == true) {
            viewModel.showToast = false

            Toast.makeText(LocalContext.current, viewModel.showToastMessage, Toast.LENGTH_SHORT).show()
        }

        // Error sheet with no cancel action; confirming closes it and leaves the screen.
        if (viewModel.showAlert == true) {
            val errorMessage = viewModel.errorMessage
                CommonActionSheet(
                    title = "알림",
                    message = errorMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 1,
                    onConfirm = {
                        viewModel.showAlert = false
                        onBackPress()
                    },
                    onCancel = null)
        }

        //하트 없을때 // 스토어뷰로 이동
        if (viewModel.showNeedHeart) {
                // Confirming clears the flag and starts StoreViewActivity; cancel only clears the
                // flag.
                CommonActionSheet(
                    title = "알림",
                    message = "보유한 하트가 부족합니다. 하트를 충전하시겠습니까?",
                    confirmButtonText = "충전소 이동",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        viewModel.showNeedHeart = false
                        context.startActivity(Intent(context, StoreViewActivity::class.java))
                    },
                    onCancel = {
                        viewModel.showNeedHeart = false
                    })
        }

        // Reads the same errorMessage as the error sheet above but only closes on confirm, without
        // leaving the screen.
        if (viewModel.showSimpleAlert == true) {
            val errorMessage = viewModel.errorMessage
                CommonActionSheet(
                    title = "알림",
                    message = errorMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 1,
                    onConfirm = {
                        viewModel.showSimpleAlert = false
                    },
                    onCancel = null)
        }
    }
}

/**
 * Draws count dots in a centered row: the dot at currentPage is 12 dp at full primary color, the
 * rest are 8 dp at 30% alpha. A count of 0 draws nothing, and a currentPage outside 0 until count
 * selects no dot.
 */
@Composable
fun PageIndicator(count: Int, currentPage: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(count) { index ->
            val isSelected = index == currentPage
            // Each dot animates its own size, so a page change grows the new dot and shrinks the
            // old one at the same time.
            val size by animateDpAsState(targetValue = if (isSelected) 12.dp else 8.dp, label = "indicator size")

            // Padding comes before size, so each dot takes its size plus 8 dp of space in the row.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .size(size)
                    .clip(CircleShape)
                    .background(
                        if (isSelected)
                            MaterialTheme.colorScheme.primary
                        else
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
                    )
            )
        }
    }
}
