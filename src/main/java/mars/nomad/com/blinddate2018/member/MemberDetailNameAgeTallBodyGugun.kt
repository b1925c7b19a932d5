/*
 * Two stateless composables draw a member's name header above two equal-width key/value boxes, one
 * for height and body and one for age and region. Each nullable argument falls back to an empty
 * string, or to 0 for height, so every text always renders. The first variant sits on a white
 * background, puts age beside the name and joins box values with a slash. The second shows only
 * the name and puts each box value on two lines.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mars.nomad.com.blinddate2018.common.BoxKeyValueText
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739

@Composable
fun MemberDetailNameAgeTallBodyGugunOld(
    name: String? = null,
    age: String? = null,
    height: Int? = null,
    body: String? = null,
    gugun: String? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // When both name and age are null, this renders " · ".
        Text(
            modifier = Modifier.padding(top = 31.dp),
            text = "${name ?: ""} · ${age ?: ""}",
            color = Color.Black,
            fontSize = 20.sp
        )

        Spacer(modifier = Modifier.height(32.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // With a 10dp gap, weight(1f) on both boxes gives them equal halves of the remaining
            // width. A null height with body "slim" shows "0cm / slim".
            BoxKeyValueText(
                modifier = Modifier.weight(1f),
                strKey = "키/체형",
                strValue = "${height ?: 0}cm / ${body ?: ""}",
            )

            // Age appears both here and in the header above.
            BoxKeyValueText(
                modifier = Modifier.weight(1f),
                strKey = "나이/지역",
                strValue = "${age ?: ""} / ${gugun ?: ""}",
            )

        }
    }
}

/**
 * The defaults are non-null, but explicit nulls are still accepted and replaced below.
 */
@Composable
fun MemberDetailNameAgeTallBodyGugun(
    name: String? = "",
    age: String? = "",
    height: Int? = 0,
    body: String? = "",
    gugun: String? = "",
    horizontalPadding: Dp = 20.dp,
) {
    // Modifiers apply in order, so the 20dp top padding sits outside the horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
            .padding(horizontal = horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Together with the column's own top padding, this puts 40dp above the name.
        CustomText(
            modifier = Modifier.padding(top = 20.dp),
            text = name ?: "",
            fontSize = 22,
            fontWeight = FontWeight.W600,
            color = color_293739,
        )

        Spacer(modifier = Modifier.height(20.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A height of 170 with a null body gives "170cm" followed by an empty second line.
            BoxKeyValueText(
                modifier = Modifier.weight(1f),
                strKey = "키/체형",
                strValue = "${height ?: 0}cm\n${body ?: ""}",
            )

            BoxKeyValueText(
                modifier = Modifier.weight(1f),
                strKey = "나이/지역",
                strValue = "${age ?: ""}\n${gugun ?: ""}",
            )

        }
    }
}
