package mars.nomad.com.blinddate2018.activity.mypage

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.model.mypage.StoreModel2
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_555B5C
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5_cc
import mars.nomad.com.blinddate2018.util.UserUtil

@Composable
fun SubscribedFavItem(
    storeModel: StoreModel2,
    itemId: String, title: String, subText: String, price: String,
    isFav: Boolean, isSelected: Boolean = false
) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                color_77D6F5_cc,
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                1.dp,
                color_77D6F5,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable {
                // Tapping a subscribed item asks to confirm cancelling it
                storeModel.toCancelsubscriptionId = itemId
                // The id is set before the flag, so whatever reacts to the flag already finds the
                // subscription to cancel.
                storeModel.showConfirmCancelSubscription = true
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp), // Box 내부 여백
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomText(
                text = "\uD83C\uDF81 ",
                fontSize = 15,
                color = Color.Black,
                lineHeight = 22.0,
                letterSpacing = -0.15
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomText(
                    text = title,
                    fontSize = 15,
                    fontWeight = FontWeight.W600,
                    color = Color.Black,
                    lineHeight = 22.0,
                    letterSpacing = -0.15
                )

                Spacer(modifier = Modifier.height(5.dp))

                CustomText(
                    text = subText,
                    fontSize = 12,
                    fontWeight = FontWeight.W500,
                    color = color_555B5C,
                    letterSpacing = -0.12
                )
            }
            // Takes all leftover width, pushing the badge to the right edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            CustomText(
                text = "구독중",
                fontSize = 10,
                fontWeight = FontWeight.W500,
                color = Color.White,
                lineHeight = 20.0,
                letterSpacing = -0.1,
                modifier = Modifier
                    .background(
                        Color(0xFFF65A5A),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }
    }
}

private fun getAppVersion(context: Context): String {
    // Falls back to "1.0.0" when versionName is null. getPackageInfo can throw, and the caller
    // catches that.
    return context.packageManager.getPackageInfo(context.packageName, 0)?.versionName?: "1.0.0"
}

/**
 * Opens a support email pre-filled with nickname, app version, device model and SDK level. With a
 * null context, the version stays empty and nothing is started.
 */
fun callHelpStore(context: Context?) {
    val email = Intent(Intent.ACTION_SEND)
    var appVersion = ""
    val nickname = UserUtil.getUserNickname()

    // On failure appVersion stays "" and the email is still composed.
    try {
        if (context != null) {
            appVersion = getAppVersion(context)
        }
    } catch (e: Exception) {}
    var model = Build.MODEL
    Build.VERSION_CODES::class.java.getFields()
    var sdkVersion = ""
    // sdkVersion is empty here, so it always becomes e.g. "SDK 33" when SDK_INT is 33.
    if (TextUtils.isEmpty(sdkVersion)) {
        sdkVersion = "SDK " + Build.VERSION.SDK_INT
    }
    val emailAddress = "support@mail.example"
    val emailSubject = "고객센터 문의"
    // trimIndent strips the shared indentation. The blank lines leave room for the user's message
    // above the device info.
    val emailText = ("""
     문의사항을 입력해 주세요.
     
     
     
     
     회원님의 문의를 더욱 잘 해결해드리기 위해 필요한 정보를 함께 표시합니다.
     닉네임 : $nickname
     버전 : $appVersion
     디바이스 : $model
     Android : $sdkVersion
     
     """.trimIndent())
    // EXTRA_EMAIL takes a String array, not a single String.
    email.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
    email.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
    email.putExtra(Intent.EXTRA_TEXT, emailText)
    // The message/rfc822 type steers the chooser toward email clients.
    email.type = "message/rfc822"
    // Any exception from starting the chooser is swallowed, so this function never throws from
    // here.
    try {
        val choose = Intent.createChooser(email, null)
        context?.startActivity(choose)
    } catch (ignored: Exception) {
    }
}
