package mars.nomad.com.blinddate2018.main

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/**
 * The look of the "one more introduce" button on the show-more card: white text in a white
 * outlined pill, drawn inside a transparent Button.
 */
@Composable
fun ProfileCellShowMoreButton() {
    Box(
        modifier = Modifier
            .border(1.dp, Color.White, RoundedCornerShape(40.dp))
            .padding(horizontal = 24.dp, vertical = 10.dp)
    ) {
        CustomText_Me_f20s(
            text = "한번 더 소개받기",
            fontSize = 14,
            fontWeight = FontWeight.Medium,
            color = Color.White
        )
    }
}
