/*
 * Shows a dimmed full-screen overlay holding a white card where the user writes a premium-like
 * message to another member, who is shown by an avatar and the name in defaultText. The typed text
 * lives in local remembered state, and a live counter beside the "메시지 작성" label shows its raw
 * length against the 20 to 500 range. Sending trims the text, stores the trimmed value back into
 * state, and passes it to onSend only when its length falls within that range. Both the cancel
 * button and the system back press go to onClose, so the caller decides when to remove the
 * overlay.
 */
package mars.nomad.com.blinddate2018.member.like

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import mars.nomad.com.blinddate2018.ui.theme.Color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.Color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.Color_b2bcbd

/**
 * 프리미엄 좋아요 메시지를 작성해 보내는 오버레이 카드.
 */
@Composable
fun WriteSpecialLikeMessage(
    message: String? = null,
    imageUrl: String? = null,
    defaultText: String = "상대방",
    onSend: ((String) -> Unit)? = null,
    onClose: (() -> Unit)? = null,
) {

    // May be null when no keyboard controller is available, hence the safe calls in both button
    // handlers.
    val keyboard = LocalSoftwareKeyboardController.current
    // Holds the raw input, untrimmed while typing; only the send handler replaces it with its
    // trimmed form.
    var text by remember { mutableStateOf("") }
    var show by remember { mutableStateOf(false) }
    // 공백을 제외하고 최소 20자, 최대 500자여야 전송된다.
    val minLength = 20
    val maxLength = 500

    // The full-screen backdrop's clickable handles taps on it, so they are not passed to content
    // beneath, and the card is centred inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable { show = false },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
                .padding(horizontal = 22.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ){
                // Without an image URL, a plain grey circle of the same 47 dp size takes the
                // avatar's place, so the title sits in the same position either way.
                if(imageUrl != null) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(47.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }else{
                    Box(modifier = Modifier
                        .size(47.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFE9EBEE))
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = "${defaultText}에게\n프리미엄 좋아요 보내기",
                    color = Color(0xFF293739),
                    fontSize = 20.sp,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "메시지 작성",
                    color = Color(0xFF293739),
                    fontSize = 14.sp
                )
                // The weighted spacer takes the leftover width, pushing the counter to the row's
                // right end.
                Spacer(modifier = Modifier.weight(1f))
                // Counts raw characters, spaces included. For example, 15 characters show "15 /
                // 500(최소 20자)" in red, 25 show "25 / 500" in dark text, and 501 show "501 / 500"
                // in red with no minimum note.
                Text(
                    text = "${text.length} / $maxLength" + if(text.length < minLength) "(최소 ${minLength}자)" else "",
                    color = if (text.length in minLength..maxLength) Color(0xFF293739) else Color(0xFFE8473A),
                    fontSize = 14.sp
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The field accepts input of any length; the limits only take effect when sending.
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(141.dp)
                    .background(Color.White, shape = RoundedCornerShape(6.dp))
                    .padding(12.dp),
                textStyle = LocalTextStyle.current.copy(color = Color(0xFF293739), fontSize = 14.sp),
                placeholder = {
                    Text(
                        text = "직접 입력 (${minLength} 자 이상 입력해주세요.\n본인의 연락처 또는 SNS ID 공유 시 영구 정지 처리됩니다.)",
                        color = Color(0xFFB2BCBD),
                        fontSize = 14.sp
                    )
                }
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Both buttons take weight 1f, so they split the row's width equally around the 10 dp
            // gap.
            Row(verticalAlignment = Alignment.Top) {
                // Hides the keyboard before handing control to onClose; the typed text stays in
                // state and is not passed on.
                OutlinedButton(
                    onClick = {
                        keyboard?.hide()
                        onClose?.invoke()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp),
                    shape = RoundedCornerShape(40.dp),
                    border = BorderStroke(1.dp, Color_77D6F5)

                ) {
                    Text("취소")
                }
                Spacer(modifier = Modifier.width(10.dp))
                // No enabled flag is set, so the button always responds and the range check
                // happens inside the handler.
                Button(
                    onClick = {
                        keyboard?.hide()
                        text = text.trim()
                        if (text.length in minLength..maxLength) {
                            // The check uses the trimmed length. For example, 19 characters padded
                            // by two spaces on each side count 23 while typing but 19 here, so
                            // nothing is sent, and the field now shows the trimmed text with a red
                            // counter.
                            onSend?.invoke(text)
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp),
                    shape = RoundedCornerShape(40),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color_77D6F5,
                        disabledContainerColor = Color_E9EBEE,
                        disabledContentColor = Color_b2bcbd
                    ),
                ) {
                    Text("보내기")
                }
            }

        }
    }
    // Stays enabled for as long as this overlay is composed, so a back press goes to onClose
    // instead of the default back handling. With a null onClose, the press is taken and nothing
    // else happens.
    BackHandler(enabled = true) {
        onClose?.invoke()
    }
}
