/*
 * Shows a two-page walkthrough of example images under a back bar, with one bottom button. A
 * remembered page number starting at 1 picks both the image and the button's content. The button
 * moves page 1 to page 2, and on page 2 it pops the back stack the same way the top bar's back
 * action does. The page is held only by remember, so it starts again at 1 each time the screen
 * enters composition.
 */
package mars.nomad.com.blinddate2018.contents.vvip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.login.TopBackTitleView

/**
 * The VVIP profile evaluation example ("자세히"): two example pages, "다음" shows the second one and
 * "처음으로" goes back to the VVIP screen.
 */
@Composable
fun VVIPShowExample(navController: NavHostController) {
    val page = remember { mutableStateOf(1) }

    val image = painterResource(id = if (page.value == 1) R.drawable.vvip_example_1 else R.drawable.vvip_example_2)
    // The ratio comes from the drawable's own size; for example 1080 by 1920 gives 0.5625, so the
    // image fills the width at its natural height.
    val imageAspectRatio = image.intrinsicSize.width / image.intrinsicSize.height

    Scaffold(
        topBar = {
            TopBackTitleView(
                onClick = {
                    if (navController.previousBackStackEntry != null) {
                        // The pop runs only when an entry lies under this screen; with none, the
                        // tap leaves the stack unchanged.
                        navController.popBackStack()
                    }
                },
                title = "VVIP 평가",
            )
        },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Image(
                    painter = image,
                    contentDescription = "Example ${page.value}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(imageAspectRatio),
                    contentScale = ContentScale.Fit
                )

                // The weighted spacer takes the height left in the column, pushing the button to
                // the bottom just above the 20 dp gap.
                Spacer(modifier = Modifier.weight(1f))

                Button(
                    onClick = {
                        if (page.value == 1) {
                            // Page 1 advances in place and any later page leaves the screen, so
                            // page 2 is the last page.
                            page.value = 2
                        } else if (navController.previousBackStackEntry != null) {
                            navController.popBackStack()
                        }
                    },
                    modifier = Modifier
                        .padding(horizontal = 22.dp)
                        .fillMaxWidth()
                        .height(40.dp),
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF77D6F5),
                    ),
                    content = if (page.value == 1) vvipShowExampleLambda1 else vvipShowExampleLambda2
                )

                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    )
}
