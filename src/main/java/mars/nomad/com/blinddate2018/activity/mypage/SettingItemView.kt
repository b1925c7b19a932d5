/*
 * Draws one settings entry as a 10dp gap followed by a bordered white row, and holds no state: a
 * tap anywhere on the row calls the caller's onClick.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/**
 * One tappable entry of a settings list: the title with a right arrow, drawn like InnerSettingItem
 * without the switch.
 */
@Composable
fun SettingItemView(
    text: String,
    onClick: () -> Unit
) {
    // The gap is emitted beside the row, not inside it, so in the caller's Column it spaces
    // stacked entries apart and stays outside the tap area.
    Spacer(
        modifier = Modifier.height(10.dp)
    )

    // Padding comes last in the chain, so the tap area, the white fill and the border all take in
    // the padded space around the title.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .background(Color.White)
            .border(
                width = 1.dp,
                color = Color(0xFFEEEEEE),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                start = 14.dp,
                top = 22.dp,
                end = 14.dp,
                bottom = 22.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomText_Me_f20s(
            text = text,
            fontSize = 16,
            fontWeight = FontWeight.W400,
            color = Color(0xFF293739)
        )

        // Weight 1 takes up all the width left over, which pushes the arrow to the right edge
        // however long the title is.
        Spacer(
            modifier = Modifier.weight(1f)
        )

        // With no content description the arrow is left out by screen readers, so the row is
        // announced by its title alone.
        Image(
            painter = painterResource(R.drawable.mypage_right_arrow),
            contentDescription = null
        )
    }
}
