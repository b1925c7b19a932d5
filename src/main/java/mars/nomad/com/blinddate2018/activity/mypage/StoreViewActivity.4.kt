package mars.nomad.com.blinddate2018.activity.mypage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.model.mypage.StoreModel2
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_00B4FE
import mars.nomad.com.blinddate2018.ui.theme.color_161E20
import mars.nomad.com.blinddate2018.ui.theme.color_555B5C
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.util.StringUtil

/**
 * One tappable heart package card: base and bonus counts, an optional discount badge, then the
 * total hearts and the price.
 */
@Composable
fun StoreViewHeartItem(
    storeModel : StoreModel2,
    itemId : String,
    baseCount : String,
    bonusCount : String,
    heartCount : Int,
    heartDiscount : Int,
    price : String
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .border(1.dp, color_77D6F5, RoundedCornerShape(12.dp))
        .clickable {
            // Selection is written into storeModel before showSelectHeartItem becomes true, so
            // whatever reads the flag finds this card's count and item id already set.
            storeModel.selectedHeart = heartCount
            storeModel.selectedHeartItemId = itemId
            storeModel.showSelectHeartItem = true
        }
        )
    {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier) {

                CustomText_Me_f20s(
                    text = baseCount,
                    fontSize = 12,
                    color = color_555B5C,
                    fontWeight = FontWeight.W500,
                    letterSpacing = -0.12
                )

                // Drawn right after baseCount with no gap, so any spacing or separator must
                // already be inside the two strings.
                CustomText_Me_f20s(
                    text = bonusCount,
                    fontSize = 12,
                    color = color_00B4FE,
                    fontWeight = FontWeight.W500,
                    letterSpacing = -0.12
                )

                // The weighted spacer takes the leftover width, pushing the discount badge to the
                // right edge.
                Spacer(Modifier.weight(1f))

                // The discount badge appears only for a positive percentage; zero or a negative
                // value hides it entirely.
                if(heartDiscount > 0) {
                    Row(
                        Modifier
                            .background(
                                color = Color(0xFF00B4FE),
                                shape = RoundedCornerShape(20.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CustomText_Me_f20s(
                            modifier = Modifier,
                            text = "${heartDiscount}%",
                            fontSize = 10,
                            color = Color.White,
                            lineHeight = 20.0,
                            fontWeight = FontWeight.W500,
                            letterSpacing = -0.10
                        )

                        Image(
                            painter = painterResource(id = R.drawable.white_down),
                            contentDescription = null
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(5.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier) {
                // A UTF-16 surrogate pair encoding one symbol outside the Basic Multilingual
                // Plane; the trailing space separates it from the count.
                CustomText_Me_f20s(
                    text = "\uD83E\uDE75 ",
                    fontSize = 15,
                    color = Color.Black,
                    lineHeight = 22.0,
                    letterSpacing = -0.15
                )

                CustomText_Me_f20s(
                    text = "${StringUtil.normalNumberFormat(heartCount)}개",
                    fontSize = 15,
                    color = color_161E20,
                    lineHeight = 22.0,
                    fontWeight = FontWeight.W600,
                    letterSpacing = -0.15
                )

                // The weighted spacer pushes the price to the right edge, whatever the count's
                // width.
                Spacer(Modifier.weight(1f))

                // Price arrives as a ready-made string and is shown unchanged; only heartCount is
                // formatted here.
                CustomText_Me_f20s(
                    text = price,
                    fontSize = 16,
                    color = Color.Black,
                    lineHeight = 22.0,
                    fontWeight = FontWeight.W600,
                    letterSpacing = -0.16
                )
            }
        }
    }
}
