/*
 * Builds the store screen pieces around one shared StoreModel2. A lifecycle hook asks the model to
 * refresh its subscription and monthly state each time the screen resumes. A header reads the
 * model's heart and item counts. An item card writes the chosen id and title into the model and
 * then runs a VIP or regular check. The card and the header share only this model; nothing here
 * passes values between them directly.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import mars.nomad.com.blinddate2018.model.mypage.StoreModel2
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.StringUtil
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_555B5C
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5

// Reloads the subscription state every time the owner resumes; the observer is removed on dispose.
fun DisposableEffectScope.storeViewLifecycleEffect(lifecycleOwner: LifecycleOwner, model: StoreModel2): DisposableEffectResult {
    // Only ON_RESUME does anything. Lifecycle replays missed events to a newly added observer, so
    // adding it while the owner is already resumed runs both refreshes right away.
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            model.loadServerSubscription()
            model.checkMonthlyEnablebyServer()
        }
    }
    // The observer is registered here. The result is meant to be returned from a DisposableEffect
    // block, since this is an extension on its scope.
    lifecycleOwner.lifecycle.addObserver(observer)
    // Dispose removes the same observer instance that was added. Once the effect leaves
    // composition, the owner stops calling into the model.
    return object : DisposableEffectResult {
        override fun dispose() {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

@Composable
fun StoreViewHeader(storeModel: StoreModel2) {
        // The padding is only horizontal, so the vertical rhythm comes from the 16, 12 and 16 dp
        // spacers inside.
        Column(
            modifier = Modifier
                .background(Color(0xFFF5F5F5), shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp)
        ) {

            Spacer(modifier = Modifier.height(16.dp))

            Row(verticalAlignment = Alignment.Top) {
                CustomText(text = "현재 보유 하트", fontSize = 13, color = Color(0xFF526569))
                // The weighted spacer takes all leftover width, pushing the count to the right
                // edge of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The count goes through StringUtil.normalNumberFormat rather than plain toString.
                // The header shows whatever currentHeart holds when it recomposes.
                CustomText(
                    text = StringUtil.normalNumberFormat(storeModel.currentHeart),
                    fontSize = 16,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFF293739)
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            Row(verticalAlignment = Alignment.Top) {
                CustomText(text = "럭키박스 좋아요권", fontSize = 13, color = Color(0xFF526569))
                Spacer(modifier = Modifier.weight(1f))
                CustomText(
                    text = StringUtil.normalNumberFormat(storeModel.currentItem),
                    fontSize = 16,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFF293739)
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
}

@Composable
fun StoreViewFavItem(storeModel: StoreModel2, itemId: String, title: String, subText: String, price: String, isVip: Boolean, isPrePurchase: Boolean = false) {
    // The whole bordered card is the click target, not just the price or title.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, color_77D6F5, RoundedCornerShape(12.dp))
            .clickable {
                // In pre-purchase mode a click only raises the monthly-subscription flag. It
                // leaves the selected id and title untouched and runs no check.
                if (isPrePurchase) {
                    storeModel.showPrePurchaseMonthlySubscription = true
                } else {
                    // The id and title are assigned before the check call. Any check that reads
                    // them sees this card's values, not those of an earlier click.
                    storeModel.selectedHeartItemId = itemId
                    storeModel.selectedFavItemTitle = title
                    // isVip picks checkVipEnable; every other item uses checkFavEnable.
                    if (isVip)
                        storeModel.checkVipEnable()
                    else
                        storeModel.checkFavEnable()
                }
            }
    ){
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp, horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            CustomText_Me_f20s(
                text = "🎁 ",
                fontSize = 15,
                color = Color.Black,
                lineHeight = 22.0,
                letterSpacing = -0.15,
            )
            Column() {
                CustomText_Me_f20s(
                    text = title,
                    fontWeight = FontWeight.W600,
                    fontSize = 15,
                    color = Color.Black,
                    lineHeight = 22.0,
                    letterSpacing = -0.15,
                )
                // With an empty subText, both the 5 dp gap and the second line are skipped, so the
                // title sits alone in the column.
                if (subText.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(5.dp))
                    CustomText_Me_f20s(
                        text = subText,
                        fontWeight = FontWeight.W500,
                        fontSize = 12,
                        color = color_555B5C,
                        letterSpacing = -0.12,
                    )
                }
            }

            // This weighted spacer pushes the badge and price to the right, however long the title
            // is.
            Spacer(modifier = Modifier.weight(1f))

            // The red badge has no condition around it, so every card shows it whatever its flags.
            CustomText_Me_f20s(
                modifier = Modifier
                    .background(
                        Color(0xFFF65A5A),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                text = "추천",
                fontWeight = FontWeight.W500,
                fontSize = 10,
                color = Color.White,
                lineHeight = 20.0,
                letterSpacing = -0.10,
            )

            Spacer(modifier = Modifier.width(6.dp))

            // The price string is shown exactly as passed in, with no number formatting, unlike
            // the header counts.
            CustomText_Me_f20s(
                text = price,
                fontWeight = FontWeight.W600,
                fontSize = 16,
                color = Color.Black,
                lineHeight = 22.0,
                letterSpacing = -0.16,
            )
        }

    }
}
