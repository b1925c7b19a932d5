/*
 * Shows the signed-in user's invite code and offers three ways to pass it on: copying it to the
 * clipboard, sharing it through KakaoTalk, or sending it as plain text to any app picked from the
 * system chooser. The layout is built by InviteFriendsView, and its click handlers hand the code
 * to copyToClipboard, to shareKakao, or to an ACTION_SEND intent started through an
 * activity-result launcher. Both share paths record an invite event through EventHeleper, with a
 * different channel each. A notice sheet is also composed on top of the screen whenever the
 * showDialog state is true.
 */
package mars.nomad.com.blinddate2018.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.igaworks.v2.core.AdBrixRm
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.template.model.Button as KakaoButton
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link

import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.Color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.Color_E9EBEE
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * The back arrow, the centered code box with its underlined copy link, and the two share buttons
 * pinned to the bottom are all laid out here, and this composable owns the launcher and dialog
 * state they use.
 */
@Composable
fun InviteFriendsView(navController: NavController) {
    val bShowCancel = remember { mutableStateOf(false) }
    var title = remember { mutableStateOf("") }
    // Holds the text shown as the body of the CommonActionSheet; it starts empty.
    var message = remember { mutableStateOf("") }
    // Controls whether the CommonActionSheet is composed; its confirm action sets this back to
    // false.
    val showDialog = remember { mutableStateOf(false) }
    val bShowProgress = remember { mutableStateOf(false) }
    // The context is read once per composition and captured by the click lambdas, which use it for
    // the clipboard, toasts and analytics events.
    val context = LocalContext.current

    // The launcher has to be registered during composition, so it is created here and reused by
    // the share button; its result callback is empty, so returning from the chooser leaves the
    // screen unchanged.
    val launcher: ActivityResultLauncher<Intent> =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {

        }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The back stack is only popped when a previous entry exists, so the arrow does nothing
        // when this screen is the root.
        TopBackTitleView({
            if (navController.previousBackStackEntry != null) {
                navController.popBackStack()
            }
        }, "친구 초대하기")

        //메인 : 내용 및 버튼 표시

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(36.dp))
            CustomText(
                text = "내 추천인 코드"
                , fontSize = 15
                , fontWeight = FontWeight.W500, color = Color(0xFF293739)
            )

            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .height(58.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .border(
                        1.dp, Color(0xFFEEEEEE), shape = RoundedCornerShape(8.dp)
                    ), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
            ) {
                // getInviteCode() is called on each recomposition, and the same call feeds the
                // copy action and both share messages, so all three paths use the code shown here.
                CustomText(
                    text = UserUtil.getInviteCode(), fontSize = 16, fontWeight = FontWeight.W600, color = Color(0xFF293739)
                )
            }


            Spacer(modifier = Modifier.height(15.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomText(
                    text = "코드 복사하기"
                    , fontSize = 14
                    , fontWeight = FontWeight.W400
                    , modifier = Modifier.clickable {
                        // Copies exactly the code displayed in the box above.
                        copyToClipboard(context, UserUtil.getInviteCode())

                    }, color = Color(0xFF293739)
                )

                // The 110dp divider works as an underline under the copy text, marking it as
                // tappable.
                Divider(
                    modifier = Modifier
                        .width(110.dp)
                        .background(color = Color(0xFF293739))
                )
            }

            // The weighted spacer takes all height the other children leave free, pushing the two
            // buttons to the bottom; this only works because the enclosing Column fills the
            // screen.
            Spacer(modifier = Modifier.weight(1f))

            //content
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                shape = RoundedCornerShape(40.dp),
                onClick = {
                    shareKakao(context)
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFFAE301),
                    disabledContentColor = Color_E9EBEE
                ), content = {
                    CustomText(
                        text = "카카오로 초대하기", fontSize = 14, fontWeight = FontWeight.W600, lineHeight = 18.0,
                        color = Color(gray_b91c1c1)
                    )
                }
            )

            Spacer(modifier = Modifier.height(10.dp))

            // This button logs the invite under the ETC channel before building the share intent,
            // so the event is recorded even if the user then cancels the chooser.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 2.dp),
                onClick = {

                    EventHeleper.invite(AdBrixRm.CommonInviteChannel.ETC, context)


                    val toSend: String = ("BLIND DATE로 초대합니다. 추천인 코드 - " + UserUtil.getInviteCode())
                    Intent().apply {
                        // ACTION_SEND with a text/plain type makes any app that accepts plain text
                        // a valid target for the message.
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, toSend)
                        type = "text/plain"
                    }.also {
                        // Wrapping the intent in a chooser with a null title shows the app picker
                        // on every tap instead of jumping to a remembered default app.
                        val chooserIntent = Intent.createChooser(it, null)
                        launcher.launch(chooserIntent)
                    }
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color_77D6F5,
                    disabledContentColor = Color_E9EBEE
                ), content = {
                    CustomText(
                        text = "초대하기"
                        , fontSize = 14
                        , fontWeight = FontWeight.W600
                        , lineHeight = 18.0, color = Color(0XFFFFFFFF)

                    )
                }
            )

            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    // The sheet exists only while showDialog is true; the confirm lambda is remembered so the same
    // instance is passed on every recomposition.
    if (showDialog.value) CommonActionSheet(title = "알림", message = message.value, confirmButtonText =
    "확인", cancelButtonText = "취소", cancelButtonType = 1, onConfirm = remember {
        {
            showDialog.value = false
        }
    })
}


/**
 * The invite event is logged before the availability check, so a Kakao invite is counted even when
 * KakaoTalk cannot share and the function returns early with a toast.
 */
private fun shareKakao(context: Context) {

    EventHeleper.invite(AdBrixRm.CommonInviteChannel.Kakao, context)

    if (ShareClient.instance.isKakaoTalkSharingAvailable(context) == false) {
        // 카카오톡 미설치 시 안내 후 종료
        Toast.makeText(context, "카카오톡이 설치되어 있지 않습니다.", Toast.LENGTH_SHORT).show()
        return
    }


    // The description joins the invite code with a sign-up request, then adds the invite link
    // after a blank line.
    val toSend: String = ("추천 코드" + UserUtil.getInviteCode() + "로 가입신청해주세요." + "\n\n" + "https://invite.example/app")

    // The preview image URL takes its port from CommonConstant.DFS_PORT, so it changes whenever
    // that constant does.
    val imageUrl = "https://files.example:${CommonConstant.DFS_PORT}/download/BlindDate/20180615/blinddate_kakao.png"

    // The feed card and its single button point to the same mobile and web link, so tapping either
    // one opens the same page.
    val template = FeedTemplate(
        content = Content(
            title = "BLIND DATE로초대합니다",
            description = toSend,
            imageUrl = imageUrl,
            link = Link(mobileWebUrl = "https://invite.example/app", webUrl = "https://invite.example/app")
        ),
        buttons = listOf(
            KakaoButton(
                title = "블데에서 보기",
                link = Link(mobileWebUrl = "https://invite.example/app", webUrl = "https://invite.example/app")
            )
        )
    )

    // 피드 템플릿 공유
    ShareClient.instance.shareDefault(context, template) { sharingResult, error ->
        when {
            // A reported error prints its stack trace and shows the failure toast, and nothing is
            // launched.
            error != null -> {
                error.printStackTrace()
                Toast.makeText(context, "카카오톡으로 메세지를 보내는데 실패했습니다.", Toast.LENGTH_SHORT).show()
            }

            // On success the SDK only returns an intent, so KakaoTalk opens only when that intent
            // is started here with the caller's context.
            sharingResult != null -> {
                Toast.makeText(context, "카카오톡으로 메세지를 보냅니다.", Toast.LENGTH_SHORT).show()
                context.startActivity(sharingResult.intent)
            }

            else -> {
                // With neither an error nor a result, a failure toast ending in "2" is shown, so
                // this case can be told apart from the error branch.
                Toast.makeText(context, "카카오톡으로 메세지를 보내는데 실패했습니다.2", Toast.LENGTH_SHORT).show()
            }
        }
    }


}

/**
 * The invite code is put on the system clipboard as a plain-text clip labelled "Invite Code",
 * which replaces whatever clip was there before.
 */
private fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("Invite Code", text)
    clipboard.setPrimaryClip(clip)


}

/**
 * The dark gray (alpha 0xB9) of the text on the yellow KakaoTalk button.
 */
private const val gray_b91c1c1 = 0xB91C1C1CL
