/*
 * Renders the popularity-measurement history screen: a title bar with a back button, a summary of
 * average score and top percent, and a scrolling list of past results, each shown as a photo, a
 * star row, the score as text, a count and a date. ScoreHistory reads every value from a
 * ProfileScoreViewModel and calls its getAvg once when it enters composition. Which section
 * appears depends on the model's myAvgData, apiCalled, myHistoryData and isModelLoading. Each
 * history entry goes to ScoreHistoryItem, which passes its score to StarRatingDoubleNoneDragView;
 * that draws five StarView images, and getStarImage picks the fill for each. ScoreHistoryItem2 is
 * another row layout with a rounded photo, adjustable star size and a different date format.
 */
package mars.nomad.com.blinddate2018.contents.score

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.ApiClient
import mars.nomad.com.blinddate2018.api.model.contents.EvalResultDataModel
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.ProfileScoreViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.StringUtil

/**
 * The model defaults to a new ProfileScoreViewModel built on each call that omits it, but the
 * remember below keeps only the first instance. Inside the outer Box, an alert sheet and a loading
 * overlay are layered over the page content.
 */
@Composable
fun ScoreHistory(
    navController : NavController,
    model: ProfileScoreViewModel = ProfileScoreViewModel()
){

    // remember has no key, so this keeps the model seen on first composition; a different model
    // passed in a later recomposition is ignored.
    val modelState = remember { mutableStateOf(model) }
    // This copies showCommonAlert again whenever the model's flag changes. In between only the
    // sheet's own buttons change it, by setting it to false.
    val showAlert = remember(modelState.value.showCommonAlert) { mutableStateOf(modelState.value.showCommonAlert) }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            Modifier
                .fillMaxSize()
        ) {
            // Pops only when there is an entry beneath this one, so the back button does nothing
            // when this screen is the root of the back stack.
            TopBackTitleView(onClick = {
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            }, title = "인기도 측정 결과")

            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {

                Spacer(Modifier.height(8.dp))
                // The results section appears only once the average data exists and the call has
                // been made; until both hold, the else branch shows either the empty message or
                // blank space.
                if (modelState.value.myAvgData != null && modelState.value.apiCalled) {
                    Column(modifier = Modifier.fillMaxWidth()) {

                        // 평균점수 / 상위 %
                        if (modelState.value.myHistoryData.isNotEmpty()) {

                            // Shown only when there is at least one history entry; the two
                            // weighted columns split the width equally on either side of the 1dp
                            // divider.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {

                                // 전체 평균 점수
                                Column(
                                    modifier = Modifier.weight(1f),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    Text(
                                        text = "전체 평균 점수",
                                        color = Color.Gray,
                                        fontSize = 14.sp
                                    )
                                    Text(
                                        text = modelState.value.myScoreAvgString,
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }

                                // 구분선
                                Divider(
                                    modifier = Modifier
                                        .height(30.dp)
                                        .width(1.dp)
                                )

                                // 상위%
                                Column(
                                    modifier = Modifier.weight(1f),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    Text(
                                        text = "상위",
                                        color = Color.Gray,
                                        fontSize = 14.sp
                                    )
                                    Text(
                                        text = modelState.value.myScoreRankString,
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                        }

                        // Each history entry becomes one ScoreHistoryItem row; the list scrolls
                        // beneath the fixed summary row.
                        LazyColumn() {

                            val list = modelState.value.myHistoryData ?: emptyList()

                            itemsIndexed(list) { idx, item ->

                                ScoreHistoryItem(item)
                            }

                            // For an empty history, one extra item carries the no-data message;
                            // the summary row is hidden in that case, so this message takes its
                            // place.
                            if (list.isEmpty()) {
                                item {
                                    Spacer(Modifier.height(24.dp))
                                    NoDataView("인기도 측정 결과가 없습니다.")
                                }
                            }
                        }
                    }
                } else {
                    // Once the call has been made and loading has finished without average data,
                    // the no-data message is shown. Otherwise only a weighted spacer fills the
                    // height, leaving the page blank apart from the loading overlay when
                    // isModelLoading is set.
                    if (modelState.value.apiCalled && !modelState.value.isModelLoading) {
                        Spacer(Modifier.height(24.dp))
                        NoDataView(text = "인기도 측정 결과가 없습니다.")
                        Spacer(Modifier.weight(1f))
                    } else {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }

        // --- CommonActionSheet 처리
        if (showAlert.value) {

            // Both buttons only clear the local showAlert copy. The message is read from the model
            // on each composition.
            CommonActionSheet(
                title = "알림",
                message = modelState.value.showCommonAlertMessage ,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = { showAlert.value = false },
                onCancel = { showAlert.value = false }
            )
        }


        // full loading
       if(modelState.value.isModelLoading){
           // Placed last in the Box, so it is drawn over the title bar and the list.
           FullScreenLoadingView()
       }
    }

    // Keyed on Unit, so getAvg runs once when the screen enters composition and is not repeated on
    // recomposition. It starts again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {

        val ansy = modelState.value.getAvg()
    }

}


@Composable
fun ScoreHistoryItem(item : EvalResultDataModel) {

    // A null file_seq1 leaves the path ending in "/file/download/" with no id, and
    // FallbackAsyncImage receives that URL as is.
    val path = "${ApiClient.FILE_SERVER_URL}/file/download/${item.file_seq1 ?: ""}"

    // Read once, so the star row and the numeric text show the same value.
    val doubleConvertedScore = item.doubleConvertedScore!!

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Unlike in ScoreHistoryItem2, this photo has no rounded clip and no background
            // colour.
            FallbackAsyncImage(
                modifier = Modifier
                    .size(75.dp),
                model = path,
                contentScale = ContentScale.Crop
            )

            Spacer(Modifier.width(14.dp))

            Column() {
                // Top alignment keeps the score text level with the top of the stars. The trailing
                // weighted spacer only takes up the rest of the row.
                Row(verticalAlignment = Alignment.Top) {
                    // 별점
                    StarRatingDoubleNoneDragView(
                        rating = doubleConvertedScore,
                        starSpacing = 2.3.dp,
                        starSize = 23.dp
                    )

                    Spacer(Modifier.width(6.dp))
                    CustomText(
                        text = StringUtil.formatter2(doubleConvertedScore), // 6.63
                        fontSize = 16,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 23.636,
                        color = Color(0xff293739),
                        letterSpacing = -0.16,
                    )

                    Spacer(Modifier.weight(1f))
                }
                // A fixed 5.7dp gap below the stars; the two text lines that follow have no gap
                // between them.
                Spacer(Modifier.height(5.7.dp))
                CustomText(
                    text = "높은 점수를 준 이성 : ${item.count}",
                    fontSize = 13,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.0,
                    color = Color(0xff526569),
                    letterSpacing = -0.13
                )

                CustomText(
                    text = "인기도 측정 날짜 : ${DateUtil.getShared().serverDateToTodayOrSimpleDate(item.reg_date)}",
                    fontSize = 13,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.0,
                    color = Color(0xff526569),
                    letterSpacing = -0.13
                )
            }
        }

        Divider(
            color = Color(0xffe5e5e5),
            modifier = Modifier
                .fillMaxWidth().height(1.dp)
        )
    }

}

// 별점 표시, 드래그 비지원
@Composable
fun StarRatingDoubleNoneDragView(
    rating: Double = 0.0, // 현재 별점
    @DrawableRes fillStar: Int = R.drawable.score_main_star_fill, // 채워진 별 이미지
    @DrawableRes halfStar: Int = R.drawable.half_star, // 반 별 이미지
    @DrawableRes star: Int = R.drawable.score_main_star, // 빈 별 이미지
    starSpacing : Dp = 2.dp,
    starSize : Dp = 40.dp
) {

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // The Row's spacedBy adds starSpacing between every child, and the explicit spacers below
        // count as children too, so neighbouring stars sit three starSpacing apart. With the 2.3dp
        // and 23dp used by the rows, each gap is 6.9dp and the whole row is 5 × 23 + 12 × 2.3 =
        // 142.6dp wide.
        Row(
            horizontalArrangement = Arrangement.spacedBy(starSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Always five stars, indices 0 to 4; the rating is compared with each index to pick
            // that star's image.
            repeat(5) { index ->
                StarView(
                    index = index,
                    rating = rating,
                    fillStar = fillStar,
                    halfStar = halfStar,
                    star = star,
                    size = starSize
                )

                // No spacer follows the fifth star (index 4), so the row ends on a star.
                if (index < 4) {
                    Spacer(modifier = Modifier.width(starSpacing))
                }
            }
        }
    }
}

@Composable
private fun StarView(
    index: Int,
    rating: Double,
    fillStar: Int,
    halfStar: Int,
    star: Int,
    size: Dp,
) {
    // contentDescription is null, so accessibility services treat each star as decorative.
    Image(
        painter = painterResource(id = getStarImage(index.toDouble(), rating, fillStar, halfStar, star)),
        contentDescription = null,
        modifier = Modifier
            .size(size).clipToBounds(),
        contentScale = ContentScale.Fit
    )
}

// 별 이미지 결정
private fun getStarImage(index: Double, rating: Double, fillStar: Int, halfStar: Int, star: Int): Int =
    when {
        // Example with rating 3.7: indices 0 to 2 give differences 3.7, 2.7 and 1.7, all at least
        // 1, so those stars are full. Index 3 gives 0.7, a half star, and index 4 gives −0.3, an
        // empty star. A rating of 5 or more fills all five stars, and a rating below 0.5 leaves
        // all five empty.
        rating - index >= 1 -> fillStar     // 완전히 채워진 별
        // Reached only when the difference is below 1, so a half star covers differences from 0.5
        // up to but not including 1. Anything below 0.5 shows as empty: a rating of 2.4 gives two
        // full stars and three empty ones.
        rating - index >= 0.5 -> halfStar // 반 별
        else -> star                        // 빈 별
    }

@Composable
fun ScoreHistoryItem2(item : EvalResultDataModel, starSize : Dp = 23.dp, starSpacing : Dp = 2.3.dp) {

    // Here a null file_seq1 becomes 0 in the URL, whereas ScoreHistoryItem leaves the id empty.
    val path = "${ApiClient.FILE_SERVER_URL}/file/download/${item.file_seq1 ?: 0}"

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Clipped to 6dp rounded corners, with default_image_color behind the image for any
            // area it leaves uncovered.
            FallbackAsyncImage(
                modifier = Modifier
                    .size(75.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(default_image_color),
                model = path,
                contentScale = ContentScale.Crop
            )

            Spacer(Modifier.width(14.dp))

            // spacedBy puts 5.7dp between each of the three lines, whereas ScoreHistoryItem uses a
            // single spacer after the stars.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(5.7.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The stars and the score text are centred vertically here, while ScoreHistoryItem
                // aligns them to the top.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // 별점
                    StarRatingDoubleNoneDragView(
                        rating = item.doubleConvertedScore,
                        starSize = starSize,
                        starSpacing = starSpacing
                    )

                    Spacer(Modifier.width(6.dp))
                    CustomText(
                        text = StringUtil.formatter2(item.doubleConvertedScore), // 6.63
                        fontSize = 16,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 23.636,
                        color = Color(0xff293739),
                        letterSpacing = -0.16,
                    )

                    Spacer(Modifier.weight(1f))
                }
                CustomText(
                    text = "높은 점수를 준 이성 : ${item.count}",
                    fontSize = 13,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.0,
                    color = Color(0xff526569),
                    letterSpacing = -0.13
                )

                // Uses serverDateString, while ScoreHistoryItem uses
                // serverDateToTodayOrSimpleDate, so the two rows can format the same reg_date
                // differently.
                CustomText(
                    text = "인기도 측정 날짜 : ${DateUtil.getShared().serverDateString(item.reg_date)}",
                    fontSize = 13,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.0,
                    color = Color(0xff526569),
                    letterSpacing = -0.13
                )
            }
        }

        // thickness sets the 1dp line. With no width modifier, the divider spans the full width of
        // the column.
        Divider(
            thickness = 1.dp,
            color = Color(0xffe9ebee)
        )
    }
}
