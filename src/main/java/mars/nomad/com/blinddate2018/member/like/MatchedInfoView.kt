/*
 * Shows a matched user's number, a tappable row that copies it, and a bordered congratulation line
 * naming nickName, all stacked and centered in a full-width column. Tapping the row first calls
 * copyToClipboard, which writes the text and shows a short toast, and only then runs the optional
 * onClick.
 */
package mars.nomad.com.blinddate2018.member.like

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.Color_10d3f5
import mars.nomad.com.blinddate2018.ui.theme.Color_293739
import mars.nomad.com.blinddate2018.ui.theme.CustomText

@Composable
fun MatchedInfoView(
    spacing: Dp=20.dp,
    phonenummer:String,
    nickName:String,
    onClick:(()->Unit)? =null)
{
    // The context is read here during composition because the click lambda runs later, outside
    // composable scope, where LocalContext cannot be read.
    val context = LocalContext.current
    Column (
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Spacer(Modifier.height(25.dp))

        CustomText(
            text = phonenummer,
            fontSize =  22,
            color =  Color_293739,
            lineHeight = 20.0,
            letterSpacing = -0.22
        )
        Spacer(Modifier.height(10.dp))

        // Only this row is clickable, so taps on the number text above it or the message box below
        // do nothing.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .clickable {
                    // The copy happens before onClick, so even if the callback removes this view,
                    // the number is already on the clipboard and the toast is queued.
                    copyToClipboard(context,phonenummer )
                    onClick?.invoke()
                }
        ) {
            Image(painter = painterResource(R.drawable.copy_icon) , contentDescription = null)
            Spacer(Modifier.width(4.dp))
            CustomText(
                text = "연락처 복사하기",
                fontSize = 12,
                lineHeight = 17.0,
                color = Color_10d3f5,
            )

        }
        Spacer(Modifier.height(25.dp))

        // Padding is applied on both sides of the border: the outer 24 dp insets the border from
        // the column edges, and the inner 12 dp keeps the text off the border.
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = Color(0xFFF2F2F2),
                    shape = RoundedCornerShape(4.dp),
                )
                .padding(12.dp),
            contentAlignment = Alignment.Center
        ){

            // The nickname is inserted as given after the line break, so an empty nickName still
            // renders the rest of the sentence.
            CustomText(
                text ="축하합니다!\n${nickName}님과 서로 매칭되었습니다.",
                fontWeight = FontWeight.W300,
                fontSize= 12,
                lineHeight = 17.0,
                color=  Color_293739,
                textAlign = TextAlign.Center)
        }
    }
}

fun copyToClipboard(context: Context, text:String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // "phone" is only the clip's label; the copied content is the text exactly as passed in.
    val clip = ClipData.newPlainText("phone", text)
    clipboard.setPrimaryClip(clip)
    // The confirmation toast uses the same context that obtained the clipboard service, with the
    // short display duration.
    android.widget.Toast.makeText(
        context,
        "연락처가 복사되었습니다",
        android.widget.Toast.LENGTH_SHORT
    ).show()
}
