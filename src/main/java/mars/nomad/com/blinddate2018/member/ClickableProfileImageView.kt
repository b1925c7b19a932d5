/*
 * Composables that show a profile photo loaded with Coil from imageUrl, or from fallbackUrl when
 * imageUrl is null. Tapping an open photo starts a zoom activity. ClickableProfileImageView and
 * ClickableProfileImageView2 choose the URL and the tap target, then draw the picture through
 * NetworkImage, directly or through ImageWithAspectRatio or ImageWithHeight, which only size it.
 * isOpen is read three ways: true allows zoom, false blurs the image and adds a purchase overlay,
 * and null blurs it without an overlay, because it reaches NetworkImage as isOpen == true.
 */
package mars.nomad.com.blinddate2018.member

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.extra.ZoomableImageViewActivity
import mars.nomad.com.blinddate2018.activity.extra.ZoomableSliderImageViewActivity
import mars.nomad.com.blinddate2018.api.model.FileDataModel2
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_d9d9d9_20
import mars.nomad.com.blinddate2018.ui.theme.color_white
import mars.nomad.com.blinddate2018.ui.theme.default_image_color

/**
 * Draws one profile photo, sized by aspect ratio or by a fixed height. A tap opens
 * ZoomableImageViewActivity with the resolved URL, but only when isOpen is exactly true.
 */
@Composable
fun ClickableProfileImageView(
    fallbackUrl: String?,
    userId: String?,
    imageUrl: String?,
    fileList: List<FileDataModel2>?,
    isOpen: Boolean?,
    sampleImage: String = "sample_female_1",
    sort: Int = 437,
    isPrivate: Boolean = false,
    useAspectRatio: Boolean = true, // true면 비율 고정, false면 높이 고정
    aspectRatio: Float = 1.2f,
    isSlider: Boolean = false
) {
    val context = LocalContext.current
    // A non-null imageUrl always wins, even when it is empty. fallbackUrl is used only for null.
    val currentUrl = imageUrl ?: fallbackUrl
    val painter = rememberAsyncImagePainter(currentUrl)

    Box(
        modifier = Modifier
            .clickable {
                // Null and false both fall through here, so only open photos can be zoomed.
                if (isOpen == true) {
                    val intent = Intent(context, ZoomableImageViewActivity::class.java)
                    intent.putExtra("url", currentUrl)
                    context.startActivity(intent)
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // ImageWithAspectRatio gets no ratio here, so it uses its 5/6 default. At full width
        // 360dp, aspectRatio(5/6) gives a height of 360 × 6 / 5 = 432dp.
        if (useAspectRatio) {
            ImageWithAspectRatio(
                isOpen = isOpen == true,
                imageUrl = imageUrl ?: fallbackUrl ?: "",
                placeholderRes = R.drawable.test_default_image,
                errorRes = R.drawable.test_default_image
            )
        } else {
            // This passes 437dp explicitly, replacing ImageWithHeight's 440dp default.
            ImageWithHeight(
                isOpen = isOpen == true,
                imageUrl = imageUrl ?: fallbackUrl ?: "",
                height = 437.dp,
                placeholderRes = R.drawable.test_default_image,
                errorRes = R.drawable.test_default_image,
            )
        }

        // Box draws later children above earlier ones, so this layer covers the image. Its empty
        // clickable takes taps, so they stop at the overlay.
        if (isOpen == false) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(color_d9d9d9_20)
                    .clickable { },
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxHeight()
                ) {
                    // Together with the weighted Spacer at the end, this fixed top gap places the
                    // content 89dp from the top and not at the vertical centre.
                    Spacer(modifier = Modifier.height(89.dp))
                    Icon(
                        painter = painterResource(R.drawable.buy_photo_icon),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    CustomText(
                        text = "본인이 등록한 사진 수 만큼만\n볼 수 있습니다.",
                        fontSize = 16,
                        fontWeight = FontWeight.Medium,
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(30.dp))
                    OutlinedButton(
                        onClick = { },
                        shape = RoundedCornerShape(40.dp),
                        border = BorderStroke(1.dp, Color.White),
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 10.dp)
                    ) {
                        CustomText(
                            text = "사진 구매",
                            fontSize = 14,
                            fontWeight = FontWeight.Medium,
                            color = Color.White,
                            textAlign = TextAlign.Center
                        )
                    }

                    // The weight takes up all leftover height in the full-height Column, so
                    // Arrangement.Center has no free space left to distribute.
                    Spacer(modifier = Modifier.weight(1f))

                }
            }
        }
    }
}


/**
 * Loads imageUrl into a cropped Image. A closed image gets BlurBackwardsCompatibleTransformation
 * inside the Coil request, plus a 16dp Modifier.blur on the drawn layer; Compose renders that
 * modifier only on Android 12 and later.
 */
@Composable
fun NetworkImage(
    isOpen: Boolean,
    imageUrl: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    placeholderRes: Int? = null,
    errorRes: Int? = null,
) {
    val context = LocalContext.current
    // Each branch builds its own request, so the painter changes when isOpen flips and the image
    // is requested again with or without the transformation.
    val painter = when (isOpen) {
        true -> rememberAsyncImagePainter(
            ImageRequest.Builder(context)
                .data(imageUrl)
                .apply {
                    // The error drawable is set only when errorRes is non-null; otherwise Coil's
                    // default error handling applies.
                    errorRes?.let { error(it) }
                }
                .build()
        )

        false -> rememberAsyncImagePainter(
            ImageRequest.Builder(context)
                .data(imageUrl)
                .apply {
                    errorRes?.let { error(it) }
                    // Added only for closed images, so open images are decoded without it.
                    transformations(BlurBackwardsCompatibleTransformation())
                }
                .build()
        )
    }
    // Crop scales the image to fill the bounds while keeping its proportions, and trims whatever
    // overflows.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .blur(if (isOpen) 0.dp else 16.dp),
        contentScale = ContentScale.Crop
    )
}

/**
 * Sizes NetworkImage to full width with height set by aspectRatio (width / height).
 * default_image_color shows through while the image loads or where it is transparent.
 */
@Composable
fun ImageWithAspectRatio(
    isOpen: Boolean,
    imageUrl: String,
    placeholderRes: Int,
    errorRes: Int,
    aspectRatio: Float = 5f / 6f // 기본값
) {
    NetworkImage(
        isOpen = isOpen,
        imageUrl = imageUrl,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
            .background(default_image_color),
        errorRes = errorRes,
    )
}

/**
 * Sizes NetworkImage to full width and a fixed height, over the same default_image_color
 * background.
 */
@Composable
fun ImageWithHeight(
    isOpen: Boolean,
    imageUrl: String,
    height: Dp = 440.dp,
    placeholderRes: Int,
    errorRes: Int,
) {
    NetworkImage(
        isOpen = isOpen,
        imageUrl = imageUrl,
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(default_image_color),
    )
}


/**
 * Variant with a caller-supplied modifier, a height given as a Float in dp, routing to a slider
 * viewer, and a purchase callback that receives sort.
 */
@Composable
fun ClickableProfileImageView2(
    modifier: Modifier = Modifier,
    fallbackUrl: String?,
    userId: String?,
    imageUrl: String?,
    fileList: List<FileDataModel2>?,
    isOpen: Boolean?,
    sampleImage: String = "sample_female_1",
    height: Float = 437f,
    isPrivate: Boolean = false,
    isBlocked: Boolean = false,
    sort: Int = 0, // 이미지 정렬 순서
    // 사진 구매 클릭 이벤트
    onClick: ((Int) -> Unit)? = null,

    navController: NavController,

    isSlider: Boolean = false // 슬라이더 이미지인지 구분
) {

    val context = LocalContext.current
    // Same rule as above: imageUrl unless it is null, then fallbackUrl.
    val clickedProfileImage = imageUrl ?: fallbackUrl

    // The Box has a fixed size, so the layout keeps its space even with no image. For example,
    // height 437f becomes 437.dp, and the background colour fills it until the image draws.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height.dp)
            .background(default_image_color)
            .clickable {
                if (isOpen == true) {
                    // Slider photos go to ZoomableSliderImageViewActivity with three extras: url,
                    // userId (an empty string when null) and sort. Other photos pass only url.
                    if (isSlider) {
                        // 슬라이더 이미지일 경우 다른 액티비티 사용
                        val intent = Intent(context, ZoomableSliderImageViewActivity::class.java)
                        intent.putExtra("url", clickedProfileImage)
                        intent.putExtra("userId", userId ?: "") // userId도 함께 전달
                        intent.putExtra("sort", sort) // sort도 함께 전달
                        context.startActivity(intent)
                    } else {
                        // 일반 프로필 이미지일 경우 기존 액티비티 사용
                        val intent = Intent(context, ZoomableImageViewActivity::class.java)
                        intent.putExtra("url", clickedProfileImage)
                        context.startActivity(intent)
                    }
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // When both URLs are null, nothing is drawn inside: neither the image nor the overlay, so
        // the background colour alone remains.
        clickedProfileImage?.let { url ->
            NetworkImage(
                isOpen = isOpen == true,
                imageUrl = url,
                modifier = Modifier.fillMaxSize(),
            )

            // The overlay appears only for exactly false and is centred over the image. The empty
            // clickable on the Column takes taps that land on it.
            if (isOpen == false) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable { }
                ) {
                    Image(
                        painter = painterResource(R.drawable.buy_photo_icon),
                        contentDescription = null
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    CustomText(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = "본인이 등록한 사진 수 만큼만\n볼 수 있습니다.",
                        fontSize = 16,
                        color = Color.White,
                    )

                    Spacer(modifier = Modifier.height(30.dp))

                    // Passes this photo's sort to the caller so it can tell which photo is being
                    // bought. With a null onClick, the press does nothing.
                    OutlinedButton(
                        onClick = {
                            onClick?.invoke(sort)
                        },
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .height(46.dp),
                        shape = RoundedCornerShape(40.dp),
                        border = BorderStroke(1.dp, color_white)
                    ) {
                        CustomText(
                            text = "사진 구매",
                            fontSize = 14,
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}
