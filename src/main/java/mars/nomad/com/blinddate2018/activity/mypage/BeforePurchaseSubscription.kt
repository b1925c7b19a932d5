/*
 * Shows two subscription screens and the button style that one of them uses.
 * AfterPurchaseSubscription dims the screen and shows a card with a gift-box Lottie animation that
 * plays once, plus a title and subtitle that fade in. BeforePurchaseSubscription lays out a
 * scrollable promotion page from the SubscriptionBuyInfo fields, with three remote images, a
 * purchase button, a description and links to the terms and the privacy policy. Every size on that
 * page is multiplied by one width-based scale, which is also passed to
 * RoundedEdgeButtonWithFullSeparation. The composables hold no purchase state, and each click is
 * only forwarded to a nullable callback from the caller.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlin.math.max
import kotlin.math.min
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.common.SubscriptionBuyInfo
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_163B7F
import mars.nomad.com.blinddate2018.ui.theme.color_1B2B47
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_A3C2F5
import mars.nomad.com.blinddate2018.util.DebugLogger

/**
 * The card clicks go only to the optional callbacks. Because the back press is consumed below, the
 * caller's onClose handler is the only way shown here to leave the overlay.
 */
@Composable
fun AfterPurchaseSubscription(
    title: String = "",
    subtitle: String = "",
    onClose: (() -> Unit)? = null,
    onAnimationClick: (() -> Unit)? = null
) {

    // 🎬 Lottie 애니메이션 스펙 로드
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.giftbox)
    )

    // 🎞️ 애니메이션 상태 관리
    val lottieAnimatable = rememberLottieAnimatable()
    val coroutineScope = rememberCoroutineScope()

    // 🎮 애니메이션 컨트롤 상태들
    var animationSpeed by remember { mutableStateOf(1f) } // 재생 속도

    // Fade In Animation
    var visible by remember { mutableStateOf(false) }
    // Once visible turns true, alpha moves from 0 to 1 over 5000 ms. No shown code sets visible
    // back to false, so the texts stay fully opaque after that.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(5000), // <= 5초 동안 Fade In
        label = "FadeInAnimation"
    )

    // 🚀 애니메이션 자동 시작
    LaunchedEffect(composition) {
        // This is set before animate() suspends, so the text fade starts together with the
        // gift-box animation rather than after it.
        visible = true
        // The speed comes from animationSpeed, which starts at 1f, so the composition plays once
        // forwards. This effect is keyed on composition, so it runs again when the loaded
        // composition replaces the initial null.
        lottieAnimatable.animate(
            composition = composition,
            iterations = 1,
            speed = animationSpeed
        )
    }

    // 🎯 애니메이션 완료 감지
    LaunchedEffect(lottieAnimatable.progress) {
        // 애니메이션이 멈추고 (progress가 1.0 또는 0) 재생 중이 아닐 때
        if (!lottieAnimatable.isPlaying && (lottieAnimatable.progress == 1f || lottieAnimatable.progress == 0f)) {
            // This branch runs only when the animation is stopped at either end. Any progress
            // change restarts this effect, because progress is its key.
            println("🎉 애니메이션 종료됨!")
            // This pins the animation on its last frame. A run that stops at 0 therefore still
            // shows the finished gift box, and one that ends at 1 keeps that frame.
            lottieAnimatable.snapTo(
                composition = composition,
                progress = 1.0f
            )
        }
    }

    // This box fills the whole screen with 40% black. The card is drawn on top of that dimmed
    // layer.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
    ) {
        // 팝업 본문
        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Together with the matching weight spacer after the card, this splits the free
                // height evenly above and below. That centres the card vertically at any screen
                // height.
                Spacer(modifier = Modifier.weight(1f))
                // The children of this box are stacked. The close image declared after the content
                // column is drawn over the card's top-left corner.
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // 팝업 내용
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White,
                                RoundedCornerShape(14.dp)
                            )
                            .padding(22.dp)
                            .clickable {
                                // The whole card, including the animation and texts, is one click
                                // target. Only the close image above it gets its own handler.
                                DebugLogger.e("animation click")
                                onAnimationClick?.invoke() // 애니메이션 클릭 시 동작
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Image
                        if (composition != null) {
                            // The animation is drawn only when the composition is not null. Until
                            // it loads, the texts sit at the top of the card without the 15 dp
                            // gap.
                            LottieAnimation(
                                composition = composition,
                                progress = { lottieAnimatable.progress }
                            )
                            Spacer(modifier = Modifier.height(15.dp))
                        }

                        // The title and subtitle share one alpha value, so both fade in together.
                        CustomText_Me_f20s(
                            modifier = Modifier.alpha(alpha), // <= Fade In Alpha
                            text = title,
                            fontSize = 16,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xff293739),
                            textAlign = TextAlign.Center,
                            lineHeight = 22.0,
                            letterSpacing = -0.2
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        CustomText_Me_f20s(
                            modifier = Modifier.alpha(alpha), // <= Fade In Alpha
                            text = subtitle,
                            fontSize = 15,
                            fontWeight = FontWeight.Normal,
                            color = color_526569,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.0,
                            letterSpacing = -0.2
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                    }

                    // 좌측 상단 닫기 버튼
                    Image(
                        painter = painterResource(id = R.drawable.profile_close_x),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 20.dp, top = 20.dp)
                            .clickable {
                                // If onClose is null, clicking the close image does nothing.
                                onClose?.invoke()
                            }
                    )
                }
                // This is the lower half of the centring pair that starts at the first weight
                // spacer.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    // ❗ 뒤로가기 차단
    BackHandler {
        // no-op
    }
}

/**
 * Any null text or image field in info is shown as an empty string. The caller's callbacks handle
 * closing, purchasing and both links.
 */
@Composable
fun BeforePurchaseSubscription(
    info: SubscriptionBuyInfo,
    onClose: (() -> Unit)? = null,
    onButtonClick: (() -> Unit)? = null,
    onTermsClick: (() -> Unit)? = null,
    onPrivacyClick: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        val ctx = LocalContext.current
        val cfg = LocalConfiguration.current
        val screenWDp = cfg.screenWidthDp.dp
        val screenHDp = cfg.screenHeightDp.dp

        // 화면 너비 360dp 기준 배율 (0.6 ~ 1.0)
        val base = 360f
        // The scale is the screen width divided by 360, clamped to the range 0.6 to 1.0. For
        // example, 320 dp gives about 0.889 and 412 dp gives 1.0. A 200 dp width gives about
        // 0.556, which is raised to 0.6. The Float result is widened to Double by the
        // multiplication by 1.0.
        val scale = max(min(1.0, screenWDp.value / base * 1.0), 0.6)

        // Each size is a 360 dp layout value times the scale. At a scale of about 0.889, the card
        // image is 160 dp wide and the large padding is about 17.8 dp.
        val cardImageWidth = (180f * scale).dp
        val backgroundImageWidth = (300f * scale).dp
        val cardImageHeight = (286.2 * scale).dp
        val backgroundImageHeight = (240f * scale).dp

        val padLarge = (20f * scale).dp
        val padMedium = (10f * scale).dp
        val padSmall = (8f * scale).dp
        val spacerMedium = (10f * scale).dp

        // With the memory cache disabled, these loads do not use Coil's in-memory cache.
        val imageLoader = ImageLoader.Builder(ctx)
            .memoryCachePolicy(CachePolicy.DISABLED) // 메모리 캐시 비활성화
            .build()

        // Size.ORIGINAL decodes at the source's own pixel size instead of the view's size. Each
        // Image below fixes only its width, so the drawn height follows the loaded image's
        // proportions.
        val topImageRequest = ImageRequest.Builder(ctx)
            .data(info.titleImage ?: "")
            .crossfade(true)
            .size(coil.size.Size.ORIGINAL)
            .build()

        val ballonImageRequest = ImageRequest.Builder(ctx)
            .data(info.ballonImage ?: "")
            .crossfade(true)
            .size(coil.size.Size.ORIGINAL)
            .build()

        val textsImageRequest = ImageRequest.Builder(ctx)
            .data(info.textsImage ?: "")
            .crossfade(true)
            .size(coil.size.Size.ORIGINAL)
            .build()

        // All three painters share the loader above, so the memory cache setting applies to each
        // of them.
        val topImage = rememberAsyncImagePainter(
            model = topImageRequest,
            imageLoader = imageLoader
        )

        val ballonImage = rememberAsyncImagePainter(
            model = ballonImageRequest,
            imageLoader = imageLoader
        )

        val textsImage = rememberAsyncImagePainter(
            model = textsImageRequest,
            imageLoader = imageLoader
        )

        // The whole page scrolls as one column over the dark background. The close image is drawn
        // outside this column, so it does not scroll away.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .background(color = color_1B2B47)
        ) {

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The gradient covers only the header, from the first spacer down to the spacer
                // below the button. The description block keeps the flat dark colour.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                listOf(Color(0xff519BE1), Color(0xffC9D6FF))
                            )
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(padLarge))

                    // The top image is 180 × scale dp wide, while the balloon and text images use
                    // the wider 300 × scale dp width.
                    Image(
                        painter = topImage,
                        contentDescription = null,
                        modifier = Modifier
                            .width(cardImageWidth)
                    )

                    Spacer(modifier = Modifier.height(spacerMedium))

                    Image(
                        painter = ballonImage,
                        contentDescription = null,
                        modifier = Modifier
                            .width(backgroundImageWidth)
                    )

                    Spacer(modifier = Modifier.height(spacerMedium))

                    Image(
                        painter = textsImage,
                        contentDescription = null,
                        modifier = Modifier
                            .width(backgroundImageWidth)
                    )

                    Spacer(modifier = Modifier.height(padLarge))

                    // Passing the scale keeps the button's width and text size in line with the
                    // rest of the page. Its height stays a fixed 70 dp.
                    RoundedEdgeButtonWithFullSeparation(
                        text = info.buttonText ?: "",
                        scale = scale,
                        onClick = {
                            onButtonClick?.invoke()
                        }
                    )

                    Spacer(modifier = Modifier.height(padLarge))
                }
            }

            // Description
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color_1B2B47)
                    .padding(padLarge) // 20 * scale
            ) {
                // The sizes are truncated to whole numbers. For example, 15 × 0.889 gives 13.33,
                // which becomes 13.
                CustomText_Me_f20s(
                    text = info.descText ?: "",
                    fontSize = (15f * scale).toInt(),
                    fontWeight = FontWeight.W500,
                    color = color_A3C2F5,
                    lineHeight = 24.0 * scale,
                    letterSpacing = -0.8 * scale
                )

                Spacer(modifier = Modifier.height(padLarge))

                // The pill's corner radius is 50 × scale dp, and its height comes from the text
                // plus the 8 × scale dp vertical padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xff83A5E5), RoundedCornerShape((50f * scale).dp))
                        .padding(vertical = padSmall),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The weight spacer pushes the terms label to the right edge of its half. The
                    // padMedium gap then keeps it just left of the 1 dp divider.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .clickable {
                                onTermsClick?.invoke()
                            },
                        verticalAlignment = Alignment.Top
                    ) {
                        Spacer(modifier = Modifier.weight(1f))
                        CustomText_Me_f20s(
                            text = "이용약관",
                            fontSize = (14f * scale).toInt(),
                            fontWeight = FontWeight.W700,
                            color = color_163B7F
                        )
                        Spacer(modifier = Modifier.width(padMedium))
                    }

                    // 구분선
                    Row(
                        modifier = Modifier
                            .width(1.dp)
                            .height((14f * scale).dp)
                            .background(Color(0xff163B7F))
                    ) {
                    }

                    // The privacy half is given a 1.2 weight against the terms side's 1. Its label
                    // sits padMedium to the right of the divider, so both labels stay close to the
                    // divider.
                    Row(
                        modifier = Modifier
                            .weight(1.2f)
                            .clickable {
                                onPrivacyClick?.invoke()
                            },
                        verticalAlignment = Alignment.Top
                    ) {
                        Spacer(modifier = Modifier.width(padMedium))
                        CustomText_Me_f20s(
                            text = "개인정보 보호정책",
                            fontSize = (14f * scale).toInt(),
                            fontWeight = FontWeight.W700,
                            color = color_163B7F
                        )
                    }
                }
            }
        }

        // This is drawn after the scrolling column in the same box, so it stays on top at the
        // top-left corner. Its icon size and padding scale with the page.
        Image(
            painter = painterResource(id = R.drawable.profile_close_x),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = padLarge, top = padLarge)
                .size((24f * scale).dp)
                .clickable {
                    onClose?.invoke()
                }
        )
    }
}

/**
 * The button is a stack of layers: a shadowed outer box, a white pill, an inset cyan ring, and a
 * transparent Material button that takes the click.
 */
@Composable
fun RoundedEdgeButtonWithFullSeparation(
    text: String,
    scale: Double = 1.0,
    onClick: () -> Unit
) {
    // The height is not scaled. Setting the corner radius to half of it, 35 dp, makes both ends
    // fully round however wide the scaled button is.
    val outerHeight = 70.dp
    val cornerRadius = outerHeight/2

    // clip = false only draws the 6 dp shadow around the pill and does not clip the inner layers
    // to the shape.
    Box(modifier = Modifier
        .width((300f * scale).dp)
        .height(outerHeight)
        .shadow(elevation = 6.dp, shape = RoundedCornerShape(cornerRadius), clip = false),
        contentAlignment = Alignment.TopStart
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White, RoundedCornerShape(cornerRadius)),
            contentAlignment = Alignment.TopStart
        ) {
            // The ring is drawn after a 4 × scale dp inset, 3 × scale dp thick, and the button
            // starts 2 × scale dp further in. At a scale of 1, the button's edge is 6 dp from the
            // white pill's edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding((4f * scale).dp)
                    .border((3f * scale).dp, color = Color(0xff77D6F5), shape = RoundedCornerShape(cornerRadius))
                    .padding((2f * scale).dp),
                contentAlignment = Alignment.TopStart
            ) {


                // Foreground Button
                Button(
                    onClick = onClick,
                    modifier = Modifier
                        .fillMaxSize(),
                    shape = RoundedCornerShape(cornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    // The text and the icon row are stacked in this box, so the icon overlays the
                    // centred label instead of pushing it sideways.
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The font size is 16 × scale, truncated to a whole number. For example, a
                        // scale of 0.6 gives 9.
                        CustomText_Me_f20s(
                            text = text,
                            fontSize = (16f * scale).toInt(),
                            fontWeight = FontWeight.W600,
                            color = Color.Black,
                            textAlign = TextAlign.Center
                        )

                        // 우측 상단 아이콘
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.Top
                        ) {
                            // This spacer takes all the free width, pushing the icon to the
                            // top-right of the button.
                            Spacer(modifier = Modifier.weight(1f))

                            // The icon is a fixed 40 dp and is not scaled, so on narrow screens it
                            // takes up a larger share of the scaled button width.
                            Icon(
                                painter = painterResource(id = R.drawable.expandable_category),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(40.dp),
                                tint = color_77D6F5
                            )

                            Spacer(modifier = Modifier.width(4.dp))
                        }
                    }
                }
            }
        }
    }
}
