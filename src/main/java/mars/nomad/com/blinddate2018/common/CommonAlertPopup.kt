/*
 * Draws a modal alert: a translucent white layer over the whole screen with a rounded white card
 * centered on it, holding an optional title, a message and one or two buttons. The confirm button
 * calls onConfirm, while the cancel button and the system back press both call onDismiss. The
 * popup holds no state of its own, so the caller shows or removes it by including or skipping this
 * call.
 */
package mars.nomad.com.blinddate2018.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * type picks the buttons: null or 2 shows cancel and confirm, and any other value shows confirm
 * only. A null callback makes its button do nothing when tapped.
 */
@Composable
fun CommonAlertPopup(
    title:String?,
    message:String?,
    confirmButtonString:String?,
    cancelButtonString:String?,
    type : Int?,
    onConfirm:(()->Unit)?,
    onDismiss:(()->Unit)?
) {
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.White.copy(0.6f)),
        contentAlignment = Alignment.Center // 팝업을 화면 중앙에 배치
    ) {
        // 팝업 내용을 담은 Column
        Column(
            modifier = Modifier
                .padding(20.dp) // 20dp의 바깥 여백
                .background(Color.White, shape = RoundedCornerShape(10.dp))
                .padding(16.dp)
                .widthIn(min = 0.dp, max = 320.dp)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top, // 상단부터 채우기
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null title, both the title text and its 20dp spacer are skipped, so the
            // message starts at the top of the card.
            title?.let {
                CustomText(text = it, fontSize = 20)
                Spacer(modifier = Modifier.height(20.dp))
            }

            // A null message becomes an empty string, so the text still keeps its place above the
            // buttons.
            CustomText(
                text = message?:"",
                fontSize = 14
            )

            Spacer(modifier = Modifier.height(20.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),  // 버튼 간 간격
                verticalAlignment = Alignment.Top
            )
            {
                // For example, type = 1 skips this branch, so the confirm button is the only
                // weighted child and spans the full row.
                if(type == null || type == 2) {
                    // 취소 버튼
                    Button(
                        onClick = {onDismiss?.invoke()},
                        modifier = Modifier.weight(1f)
                    ) {
                        CustomText(text = cancelButtonString ?: "취소", fontSize = 14)
                    }
                }

                // 확인 버튼
                Button(
                    onClick = {onConfirm?.invoke()},
                    modifier = Modifier.weight(1f)
                ) {
                    CustomText(text = confirmButtonString ?: "확인", fontSize = 14)
                }
            }
        }
    }
    // Back is intercepted while the popup is composed, even when type hides the cancel button.
    // With a null onDismiss, the back press is swallowed and nothing happens.
    BackHandler {
        onDismiss?.invoke()
    }
}
