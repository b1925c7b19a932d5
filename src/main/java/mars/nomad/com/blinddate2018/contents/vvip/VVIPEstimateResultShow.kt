/*
 * Shows the result of a VVIP evaluation: a titled screen with a back action, a grid of up to six
 * selected photos, and a button that opens the comments route. VVIPEstimateResultShow reads
 * file_seq1 to file_seq6 from viewModel.currentEstimate. Each positive value fills its slot by
 * passing the slot's zero-based index to getFileUrl, getFilePercent and getFileGrade on the same
 * model, and the URL is prefixed with CommonConstant.IMAGE_BASE_URL. VVIPEstimateSelectedPhoto
 * draws one cell from those values. The layout keeps none of this data itself, so each
 * recomposition rebuilds it from the model.
 */
package mars.nomad.com.blinddate2018.contents.vvip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.vvip.VVIPModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.default_image_color

@Composable
fun VVIPEstimateResultShow(
    navController: NavHostController,
    viewModel: VVIPModel
) {

    var aboutCommentTestVal by remember { mutableStateOf(false) }

    // The width comes from the current configuration in dp, so the photo size follows the device
    // width and orientation rather than the width the Column actually measures.
    val screenWidth = (LocalConfiguration.current.screenWidthDp).dp
    val pageHorizontalPadding = 22.dp
    val imageObjectPadding = 9.dp
    // The subtraction removes 22dp on each side, matching the Column's padding below. For example,
    // on a 360dp screen: 360 − 44 = 316dp, then (316 − 18) / 3 ≈ 99.3dp per photo.
    val imageWidth = screenWidth - pageHorizontalPadding.times(2)
    // three photos per row with two gaps between them
    val imageSize = (imageWidth - imageObjectPadding.times(2)).div(3)

    Scaffold(
        topBar = {
            TopBackTitleView(
                onClick = {
                    if(navController.previousBackStackEntry != null) {
                        // The entry is popped only when a previous one exists, so the back action
                        // does nothing when this screen is the first entry rather than emptying
                        // the back stack.
                        navController.popBackStack()
                    }
                },
                title = "VVIP 평가"
            )
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(pageHorizontalPadding)
        ) {

            Spacer(Modifier.height(20.dp))

            CustomText(
                text = "사진 선정",
                fontSize = 14,
                color = Color(0xFF293739),
                fontWeight = FontWeight.Normal,
                lineHeight = 20.0
            )

            Spacer(Modifier.height(imageObjectPadding))

            // When the model has no current estimate, the whole photo section is skipped, but the
            // title and the comments button still render.
            if (viewModel.currentEstimate != null) {

                // A missing sequence number becomes 0, and only a value above 0 counts as a photo
                // in that slot. Slot fileN maps to index N − 1 in the model's getFileUrl,
                // getFilePercent and getFileGrade calls.
                val file1 = viewModel.currentEstimate?.file_seq1 ?: 0
                val file2 = viewModel.currentEstimate?.file_seq2 ?: 0
                val file3 = viewModel.currentEstimate?.file_seq3 ?: 0
                val file4 = viewModel.currentEstimate?.file_seq4 ?: 0
                val file5 = viewModel.currentEstimate?.file_seq5 ?: 0
                val file6 = viewModel.currentEstimate?.file_seq6 ?: 0

                Column (
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    Row {
                        // The first row always lays out three positions with two fixed gaps. This
                        // keeps the gaps in place even when some slots are empty.
                        if (file1 > 0) {
                            VVIPEstimateSelectedPhoto(
                                size = imageSize,
                                imageUrl = CommonConstant.IMAGE_BASE_URL + viewModel.getFileUrl(0),
                                percent = viewModel.getFilePercent(0),
                                grade = viewModel.getFileGrade(0)
                            )
                        } else {
                            // An empty slot gets a weighted spacer instead of a box of imageSize,
                            // so its width comes from space left over in the row rather than
                            // matching a photo.
                            Spacer(Modifier.weight(1f))
                        }

                        // This gap is the same imageObjectPadding that was subtracted twice when
                        // imageSize was computed, so three photos and two gaps add up to
                        // imageWidth.
                        Spacer(Modifier.width(imageObjectPadding))

                        if (file2 > 0) {
                            VVIPEstimateSelectedPhoto(
                                size = imageSize,
                                imageUrl = CommonConstant.IMAGE_BASE_URL + viewModel.getFileUrl(1),
                                percent = viewModel.getFilePercent(1),
                                grade = viewModel.getFileGrade(1)
                            )
                        } else {
                            Spacer(Modifier.weight(1f))
                        }

                        Spacer(Modifier.width(imageObjectPadding))

                        if (file3 > 0) {
                            VVIPEstimateSelectedPhoto(
                                size = imageSize,
                                imageUrl = CommonConstant.IMAGE_BASE_URL + viewModel.getFileUrl(2),
                                percent = viewModel.getFilePercent(2),
                                grade = viewModel.getFileGrade(2)
                            )
                        } else {
                            Spacer(Modifier.weight(1f))
                        }

                    }

                    // Whether the second row appears depends on file_seq4 alone. Slots five and
                    // six are drawn only when slot four holds a positive value, whatever their own
                    // values are.
                    if ( viewModel.currentEstimate!!.file_seq4 > 0)
                    {

                        // The gap between rows is a fixed 10dp, unlike the horizontal gap of
                        // imageObjectPadding.
                        Spacer(Modifier.height(10.dp))

                        Row {

                            if (file4 > 0)
                            {
                                VVIPEstimateSelectedPhoto(
                                    size = imageSize,
                                    imageUrl = CommonConstant.IMAGE_BASE_URL + viewModel.getFileUrl(3),
                                    percent = viewModel.getFilePercent(3),
                                    grade = viewModel.getFileGrade(3)
                                )
                            }
                            else
                            {
                                Spacer(Modifier.weight(1f))
                            }

                            Spacer(Modifier.width(imageObjectPadding))

                            // The fifth and sixth slots follow the same rule as the first row:
                            // positive means a photo, anything else means a weighted spacer.
                            if (file5 > 0) {
                                VVIPEstimateSelectedPhoto(
                                    size = imageSize,
                                    imageUrl = CommonConstant.IMAGE_BASE_URL + viewModel.getFileUrl(4),
                                    percent = viewModel.getFilePercent(4),
                                    grade = viewModel.getFileGrade(4)
                                )
                            } else {
                                Spacer(Modifier.weight(1f))
                            }

                            Spacer(Modifier.width(imageObjectPadding))

                            if (file6 > 0) {
                                VVIPEstimateSelectedPhoto(
                                    size = imageSize,
                                    imageUrl = CommonConstant.IMAGE_BASE_URL + viewModel.getFileUrl(5),
                                    percent = viewModel.getFilePercent(5),
                                    grade = viewModel.getFileGrade(5)
                                )
                            }
                            else
                            {
                                Spacer(Modifier.weight(1f))
                            }

                        }

                    }

                }

            }

            // This weighted spacer takes all remaining height in the Column, which pins the button
            // to the bottom however many photo rows are shown.
            Spacer(Modifier.weight(1f))

            // The button navigates to a fixed route and passes no arguments, so it behaves the
            // same whatever estimate is on screen.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                shape = RoundedCornerShape(40.dp),
                onClick = {
                    navController.navigate("contents/vvip/history/result_show/comments")
                 },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF77D6F5)
                )
            ) {
                CustomText(
                    text = "코멘트 보기",
                    fontSize = 16,
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2
                )
            }

            // This adds a 20dp bottom margin inside the already padded Column, below the button.
            Spacer(Modifier.height(20.dp))

        }

    }

}

/**
 * Draws one photo cell: a square image of the given size, an optional grade badge in its top-end
 * corner, and the percentage below it. The caller supplies the full URL and the values already
 * looked up from the model.
 */
@Composable
fun VVIPEstimateSelectedPhoto(size: Dp, imageUrl: String, percent: Int, grade: Int) {

    Column (
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The box is a fixed square whose background colour shows through until the image loads,
        // or if it never loads. Its TopEnd alignment places the badge in the upper-right corner in
        // left-to-right layouts.
        Box (
            modifier = Modifier
                .size(size)
                .background(default_image_color),
            contentAlignment = Alignment.TopEnd
        ) {

            // Crop scales the photo to cover the whole square and trims the overflow, so portrait
            // or landscape photos are not distorted. The image is declared before the badge, which
            // draws the badge on top of it.
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            // Only grades 1, 2 and 3 have a badge drawable. Any other grade, including 0 or a
            // negative value, leaves the photo without a badge.
            when (grade) {
                1 -> {
                    Image(
                        modifier = Modifier.padding(10.dp),
                        painter = painterResource(id = R.drawable.vvip_circle_1),
                        contentDescription = null
                    )
                }
                2 -> {
                    Image(
                        modifier = Modifier.padding(10.dp),
                        painter = painterResource(id = R.drawable.vvip_circle_2),
                        contentDescription = null
                    )
                }
                3 -> {
                    Image(
                        modifier = Modifier.padding(10.dp),
                        painter = painterResource(id = R.drawable.vvip_circle_3),
                        contentDescription = null
                    )
                }
            }
        }

        // The percent is shown as a whole number with a sign appended, for example 85 becomes
        // "85%". It is drawn even when the grade shows no badge.
        CustomText(
            text = "$percent%",
            fontSize = 16,
            color = Color(0xFF77D6F5),
            fontWeight = FontWeight.SemiBold
        )

    }

}
