package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_eeeeee

@Composable
private fun WarningRow(text: String) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
        // Marked decorative with a null description, so screen readers read only the text.
        Icon(painter = painterResource(R.drawable.alert_fill), contentDescription = null, tint = Color.White)
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the text only the width left after the icon and spacer, so long
        // warnings wrap instead of pushing the icon out.
        CustomText(
                text = text,
                modifier = Modifier.weight(1f),
                fontSize = 12,
                weight = FontWeight.W400,
                color = color_eeeeee,
                textAlign = TextAlign.Start,
                lineHeight = 12.0,
                letterSpacing = -0.36
            )
    }
}

@Composable
private fun TipsList() {
    val tips = listOf(
            "본인의 장점을 어필해 보세요",
            "영화, 음식, 취미 등의 좋아하는 것들과 좋아하는 이유",
            "만나게 될 이성과 함께 해보고 싶은 것들",
            "인생의 가치관과 생활 신조"
        )
        // Modifier order matters: background and border are drawn first, and then the 14dp padding
        // insets the rows inside the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .border(1.dp, Color(0xFFE9EBEE))
                .padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        // Each row adds 4dp above and below, so neighbouring tips sit 8dp apart.
        tips.forEach { tip ->
                Row(modifier = Modifier.padding(vertical = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Icon(painter = painterResource(R.drawable.list_check), contentDescription = null)
                    Spacer(modifier = Modifier.width(8.dp))
                    CustomText(text = tip, fontSize = 14, weight = FontWeight.W400, color = color_293739, lineHeight = 20.0, letterSpacing = -0.14)
                }
            }
    }
}

@Composable
private fun SelfIntroExampleDialog(onDismiss: () -> Unit) {
    // Both tapping outside and the confirm button call onDismiss, and the dialog keeps no
    // visibility state, so the caller must stop composing it to close it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { CustomText(text = "확인", fontSize = 14, weight = FontWeight.W600) } },
        title = { CustomText(text = "자기소개 예시", fontSize = 16, weight = FontWeight.Bold) },
        text = { CustomText(text = "안녕하세요\n강동구청에서 10년째 근무 중인 공무원 주무관입니다.\n제 소개를 조금 해볼게요.", fontSize = 14, lineHeight = 20.0) }
    )
}
