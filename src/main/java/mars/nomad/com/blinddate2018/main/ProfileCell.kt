/*
 * Renders a full-width profile card whose look depends on the user id, status and progress it is
 * given, plus a wrapping row of outlined white tag chips. ProfileCell checks its branches in
 * order. A non-empty id with status 1 and progress 100 gets a photo card that opens the
 * "userProfile/<id>" route. A non-empty id with progress 100 but another status gets one static
 * drawable, any other non-empty id gets a second drawable, and a null or empty id falls through to
 * ProfileCellShowMore. Every card branch shares the same height, corner radius and optional
 * top-right label, while TagCloud lays out tags by handing each string to SelectableTag.
 */
package mars.nomad.com.blinddate2018.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.card.ImportedCardLabelBig
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.util.StringUtil

@Composable
fun ProfileCell(modifier: Modifier = Modifier, title: String?, subtitle1: String?, subtitle2: String?, detail1: String?, detail2: String?, imageUrl: String?, userId: String?, category: String?, status: Int?, progress: Int?, navController: NavController, showLabel: Boolean = false){
    val context = LocalContext.current
    val tagGroup = listOfNotNull(subtitle1, subtitle2, detail1, detail2)
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // Card width is the screen width in dp minus 32, and each card branch sets its height to this
    // width times the fixed ratio; on a 360dp screen that is 328 wide and about 388.4dp tall.
    val width = screenWidth - 32
    val radius = 20.dp

    var isSelected by remember { mutableStateOf(false) }

    // Branch order matters because status is only checked here. A card with progress 100 and any
    // other status lands in the next branch, and any progress other than 100, null included, lands
    // in the third.
    if(!userId.isNullOrEmpty() && status == 1 && progress == 100) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height((width * 1.184207317073171).dp)
                .background(Color.White)
                .clip(RoundedCornerShape(radius))
                .clickable { navController.navigate("userProfile/$userId") },
        ) {
            // The image is cropped to fill the card, and the default_image_color fill behind it
            // shows wherever the image draws nothing, such as while it loads.
            AsyncImage(
                model = imageUrl ?: "",
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .height((width * 1.184207317073171).dp)
                    .clip(RoundedCornerShape(radius))
                    .background(default_image_color),
                contentScale = ContentScale.Crop,
            )
            // Aligned to the bottom, this column lays a gradient over the photo, running from
            // fully transparent at its top to translucent black at its bottom, so the white text
            // stays readable; the infinite endY stretches the gradient over the column's whole
            // height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(Color(0x00000000), Color(0x99000000)),
                            startY = 0f,
                            endY = Float.POSITIVE_INFINITY
                        )
                    )
                    .align(Alignment.BottomStart)
            ) {
                Column(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
                ) {
                    // The title line is skipped when title is null, but the 12dp spacer below is
                    // still added above the info lines.
                    title?.let {
                        CustomText_Me_f20s(
                            text = it,
                            fontSize = 22,
                            fontWeight = FontWeight.W600,
                            color = Color.White,
                            lineHeight = 26.0,
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    // The first info line is built from subtitle1 and subtitle2 with null in the
                    // first and last places; the second line passes " / " first, then category,
                    // detail1 and detail2.
                    CustomText_Me_f20s(
                        text = StringUtil.concatString(null, subtitle1, subtitle2, null),
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = Color.White,
                        lineHeight = 12.0,
                        letterSpacing = -0.12,
                    )
                    Spacer(Modifier.height(12.dp))
                    CustomText_Me_f20s(
                        text = StringUtil.concatString(" / ", category, detail1, detail2),
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = Color.White,
                        lineHeight = 12.0,
                        letterSpacing = -0.12,
                    )
                }
            }

            // Drawn last in the Box, the label sits above both the image and the gradient, in the
            // top-right corner.
            if(showLabel) {
                ImportedCardLabelBig(modifier = Modifier.align(Alignment.TopEnd))
            }
        }
    } else if(!userId.isNullOrEmpty() && progress == 100) {
        // This branch and the next show only a static drawable scaled to fit, and their clickable
        // handlers are empty, so a tap does nothing.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height((width * 1.184207317073171).dp)
                .background(Color.White)
                .clip(RoundedCornerShape(radius))
                .clickable {  },
        ) {
            Image(
                painter = painterResource(id = R.drawable.main_cell_use_match_0),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
            if(showLabel) {
                ImportedCardLabelBig(modifier = Modifier.align(Alignment.TopEnd))
            }
        }
    } else if(!userId.isNullOrEmpty() ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height((width * 1.184207317073171).dp)
                .background(Color.White)
                .clip(RoundedCornerShape(radius))
                .clickable {  },
        ) {
            Image(
                painter = painterResource(id = R.drawable.main_cell_withdrawal),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
            if(showLabel) {
                ImportedCardLabelBig(modifier = Modifier.align(Alignment.TopEnd))
            }
        }
    } else {
        // A null or empty userId reaches here whatever status and progress are, and the show-more
        // cell receives the caller's modifier and NavController.
        ProfileCellShowMore(modifier, navController)
    }


}


@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagCloud(tags: List<String>) {

    // FlowRow places tags left to right in list order and wraps to a new row when one is full,
    // leaving 8dp between chips in both directions.
    FlowRow(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),    // 가로 간격
        verticalArrangement = Arrangement.spacedBy(8.dp)       // 세로 간격
    ) {

        for (tag in tags) {
            SelectableTag(title = tag )
        }


    }
}

@Composable
fun SelectableTag(title: String){
    // RoundedCornerShape(50) rounds each corner by half of the chip's shorter side, which gives a
    // pill. The 8dp outer padding plus the text's own 8dp leaves 16dp of space on each side of the
    // label.
    Box(
        modifier = Modifier.
        then(
            Modifier
            .background(
                color = Color.Transparent, // 기본 배경
                shape = RoundedCornerShape(50) // pill 모양
                )
            .border(
            width = 1.dp,
            color = Color.White,
            shape = RoundedCornerShape(50)
                    )
                )
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ){
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Color.White,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}
