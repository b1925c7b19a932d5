/*
 * Renders a full-width promotional card. The card is a cropped teaser image, chosen by the user's
 * gender, overlaid with a centered icon, a prompt and a transparent button that navigates to the
 * "main_one_more" route. The Box stacks the Column on top of the image, and two equal weighted
 * spacers keep the overlay group vertically centered.
 */
package mars.nomad.com.blinddate2018.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.util.UserUtil

@Composable
fun ProfileCellShowMore(modifier: Modifier = Modifier, navController: NavController) {
    // Shows the opposite gender's teaser image
    val manMore = if (UserUtil.getGender()  == "M") R.drawable.woman_more else R.drawable.man_more
    // Box draws its children in order, so the image is painted first and the Column overlays it,
    // both centered horizontally.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ){
        // Crop scales the image to cover the full width and the 388dp height, cutting off
        // overflow; the clip then rounds the corners with a 10dp radius.
        Image(
            painter = painterResource(id = manMore),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(388.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop

        )

        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This spacer and its twin at the bottom split the leftover height equally, which
            // centers the icon, text and button vertically.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                painter = painterResource(id =R.drawable.main_icon_more),
                contentDescription = null,
            )

            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )

            // The "\n" forces a two-line prompt; fontSize is passed as a plain Int rather than a
            // sp unit.
            CustomText_Me_f20s(
                text = "더 많은 이성을\n소개받고 싶으신가요?",
                fontSize = 20,
                color = Color.White,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )

            // A transparent container lets only the ProfileCellShowMoreButton content show over
            // the image, and a click pushes "main_one_more" onto the navigation back stack.
            Button(
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                onClick = {
                    navController.navigate("main_one_more")
                }) {
                ProfileCellShowMoreButton()
            }

            Spacer(modifier = Modifier.weight(1f))
        }

    }
}
