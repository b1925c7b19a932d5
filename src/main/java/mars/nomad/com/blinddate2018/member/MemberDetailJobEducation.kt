/*
 * Two Compose functions render a member's workplace, education and occupation as three label/value
 * rows inside a rounded card. MemberDetailJobEducationOld uses Material Text at 16sp on a
 * translucent gray fill and has non-empty defaults. MemberDetailJobEducation uses the theme's
 * CustomText at size 14 with theme colors, a border and a configurable horizontal margin. In both,
 * a null value is shown as an empty string, so all three rows are always laid out.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_F8F8FA
import mars.nomad.com.blinddate2018.ui.theme.color_f2f2f2

/**
 * Padding is applied both before and after background, so the first 16dp insets the gray box from
 * its parent and the second insets the content from the box edge; swapping the order would change
 * which area is filled.
 */
@Composable
fun MemberDetailJobEducationOld(job: String? = "서울시 서초구", school: String? = "지방4년제", major: String? = "일반 / 중견") {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(Color.Gray.copy(alpha = 0.2f), RoundedCornerShape(10.dp))
            .padding(16.dp)
    ) {
        // Each row has a fixed label, an 8dp gap, then a value with weight(1f) that takes the
        // remaining width, so a long value wraps rather than pushing the label aside.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "직장", fontSize = 16.sp)
            Spacer(modifier = Modifier.width(8.dp))
            // A null job becomes an empty string, leaving the label with a blank value.
            Text(
                text = job?: "",
                modifier = Modifier.weight(1f),
                fontSize = 16.sp
            )
        }
        // Rows here are separated by explicit 10dp spacers instead of an arrangement.
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "학력", fontSize = 16.sp)
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = school?: "",
                modifier = Modifier.weight(1f),
                fontSize = 16.sp
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The occupation row displays the major parameter.
            Text(text = "직업", fontSize = 16.sp)
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = major?: "",
                modifier = Modifier.weight(1f),
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Empty-string defaults mean an omitted value shows a blank field beside its label.
 */
@Composable
fun MemberDetailJobEducation(horizontalPadding: Dp = 20.dp, job: String? = "", school: String? = "", major: String? = "") {
    // Background and border share the same 10dp shape so the outline matches the fill, and the
    // 20dp padding comes last so it insets the content only; spacedBy(16dp) puts gaps between rows
    // but not before the first or after the last.
    Column(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth()
            .background(color = color_F8F8FA, shape = RoundedCornerShape(10.dp))
            .border(1.dp, color_f2f2f2, RoundedCornerShape(10.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is weight W500 and the value below is W400, so only weight tells them
            // apart at the same size and color.
            CustomText(text = "직장", fontSize = 14, fontWeight = FontWeight.W500, color = color_293739)
            Spacer(modifier = Modifier.width(12.dp))
            CustomText(modifier = Modifier.weight(1f), text = job?: "", fontSize = 14, fontWeight = FontWeight.W400, color = color_293739)
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomText(text = "학력", fontSize = 14, fontWeight = FontWeight.W500, color = color_293739)
            Spacer(modifier = Modifier.width(12.dp))
            CustomText(modifier = Modifier.weight(1f), text = school?: "", fontSize = 14, fontWeight = FontWeight.W400, color = color_293739)
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomText(text = "직업", fontSize = 14, fontWeight = FontWeight.W500, color = color_293739)
            Spacer(modifier = Modifier.width(12.dp))
            // As in the old layout, the occupation label is paired with major.
            CustomText(modifier = Modifier.weight(1f), text = major?: "", fontSize = 14, fontWeight = FontWeight.W400, color = color_293739)
        }
    }
}
