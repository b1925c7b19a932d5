/*
 * Shows banner images from UserUtil.getBannerList() one at a time. The banner advances every 3000
 * ms and wraps to the first after the last, and tapping a banner opens its target_url in
 * ActivityCommonWebView. ImageSliderViewOld keeps its own index in remembered state and swaps a
 * single image. ImageSliderView hands paging to a HorizontalPager, whose state also drives the
 * timer and the "n/total" label. Both draw nothing when the list is null or empty.
 */
package mars.nomad.com.blinddate2018.contents

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.delay

import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Draws the banner chosen by currentIndex, and the timer effect increments that index, so each
 * recomposition swaps both the image and the label together.
 */
@Composable
fun ImageSliderViewOld(modifier: Modifier = Modifier) {
    val context :Context = LocalContext.current
    val currentIndex = remember { mutableStateOf(0) }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the loop starts once when the composable enters composition and is
    // cancelled when it leaves; it re-reads the list on every pass and ends once the list is null
    // or empty.
    LaunchedEffect(key1 = Unit) {
        while (UserUtil.getBannerList() != null && UserUtil.getBannerList()!!.isNotEmpty()) {
            delay(3000) // Delay between transitions
            val size = UserUtil.getBannerList()?.size ?: 0
            if (size == 0) break
            // Modulo wraps the index back to the start: with 4 banners, index 3 becomes (3+1)%4 =
            // 0.
            currentIndex.value = (currentIndex.value + 1) % size
        }
    }

    Box(modifier = modifier.fillMaxWidth(),contentAlignment = Alignment.TopStart) {
        val banners = UserUtil.getBannerList().orEmpty()
        if (banners.isNotEmpty()) {
            Box(modifier = Modifier
                .heightIn(min = 100.dp)
                .background(Color.LightGray),contentAlignment = Alignment.TopStart) {
                val banner_url = banners[currentIndex.value].banner_url
                // The lambda reads currentIndex.value when tapped rather than when it is created,
                // so keying it only on context and banners still opens the banner shown at tap
                // time.
                val clickToWebView = remember(context, banners) {
                    {
                        ActivityCommonWebView.goActivityCommonWebView(
                            context.getActivity(),
                            banners[currentIndex.value].target_url,
                            "",
                            false
                        )
                    }
                }
                FallbackAsyncImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(default_image_color)
                        .clickable(onClick = clickToWebView),
                    model   = banner_url,
                    contentScale = ContentScale.FillWidth
                )

            }

            // Page indicator
            Text(
                text = "${currentIndex.value + 1}/${banners.size}",  // Display current slide number
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(8.dp))  // Choose your desired background color and corner radius
                    .padding(horizontal = 8.dp, vertical = 4.dp),  // Adjust padding as needed
                color = Color.White,  // Choose your desired text color
                fontSize = 14.sp,  // Choose your desired font size
                textAlign = TextAlign.Center  // Center align text within the background
            )

        }
    }
}

/**
 * Has the same look as ImageSliderViewOld, but HorizontalPager lays out the pages, so changes
 * animate and the user can also swipe; the pager's currentPage is the one source for both the
 * timer and the label.
 */
@Composable
fun ImageSliderView(modifier: Modifier = Modifier) {
    val context: Context = LocalContext.current
    val banners = UserUtil.getBannerList().orEmpty()

    // Returning here, before rememberPagerState, means no pager state or timer is created for an
    // empty list.
    if (banners.isEmpty()) return

    // pageCount is a lambda, so the pager takes its size from the banners list read in this
    // composition.
    val pagerState = rememberPagerState(pageCount = { banners.size })

    LaunchedEffect(Unit) {
        while (true) {
            delay(3000) // 3초마다 이동
            // The next page is computed from currentPage, so a manual swipe moves where the cycle
            // continues from; with 3 banners, page 2 scrolls to (2+1)%3 = 0.
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % banners.size)
        }
    }

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.heightIn(min = 100.dp)
        ) { page ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.LightGray),
                contentAlignment = Alignment.TopStart
            ) {

                val banner_url = banners[page].banner_url
                // Keyed on page, so each page keeps its own click lambda that opens that page's
                // target_url, passing an empty string and false as the remaining arguments.
                val onClick = remember(context, banners, page) {
                    {
                        ActivityCommonWebView.goActivityCommonWebView(
                            context.getActivity(),
                            banners[page].target_url,
                            "",
                            false
                        )
                    }
                }

                FallbackAsyncImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(default_image_color)
                        .clickable(onClick = onClick),
                    model = banner_url,
                    contentScale = androidx.compose.ui.layout.ContentScale.FillWidth
                )
            }
        }

        // Page indicator
        Text(
            text = "${pagerState.currentPage + 1}/${banners.size}", // Display current slide number
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(8.dp)) // Choose your desired background color and corner radius
                .padding(horizontal = 8.dp, vertical = 4.dp), // Adjust padding as needed
            color = Color.White, // Choose your desired text color
            fontSize = 14.sp, // Choose your desired font size
            textAlign = TextAlign.Center // Center align text within the background
        )
    }
}
