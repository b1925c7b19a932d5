package mars.nomad.com.blinddate2018.activity.mypage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.model.mypage.StoreViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.util.StringUtil

// Store header that lays out the heart and item counts in two rows.
@Composable
fun StoreViewHeader2(storeModel:StoreViewModel){
    // Modifier order matters: the first padding is an outer 16dp margin, the background is drawn
    // inside it, and the second padding insets content 20dp from the box edge.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .background(color = Color(0xffF5F5F5), shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 20.dp)
    ) {
        // The padding is only horizontal, so these spacers give the box its top and bottom inset.
        Spacer(modifier = Modifier.height(16.dp))
        Row {
            CustomText_Me_f20s(fontWeight = FontWeight.W400, fontSize = 13, letterSpacing = -0.13, color = Color(0xff526569), lineHeight = 9.756, text = "현재 보유 하트")
            // The weighted spacer takes all leftover width, pushing the count to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            CustomText_Me_f20s(fontWeight = FontWeight.W600, fontSize = 16, color = color_293739, lineHeight = 17.561, text = StringUtil.normalNumberFormat(storeModel.currentHeart))
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row {
            CustomText_Me_f20s(fontWeight = FontWeight.W400, fontSize = 13, letterSpacing = -0.13, color = Color(0xff526569), lineHeight = 9.756, text = "럭키박스 좋아요권")
            Spacer(modifier = Modifier.weight(1f))
            CustomText_Me_f20s(fontWeight = FontWeight.W600, fontSize = 16, color = color_293739, lineHeight = 17.561, text = StringUtil.normalNumberFormat(storeModel.currentItem))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
