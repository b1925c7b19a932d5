package mars.nomad.com.blinddate2018.login.signup

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.app.Activity
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.other.ContactFetcher
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.Color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.Color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * Screen for blocking acquaintances: it loads the device contacts and registers them with the view
 * model, so that matching skips members with those numbers. It can also reset that block. The
 * screen needs API 26 or higher, so callers must check the version before showing it. Everything
 * it shows comes from three sources: its own remembered flags, the ContactFetcher's flags and the
 * SignupViewModel's flags. Each sheet below appears only while its flag is true.
 */
@RequiresApi(Build.VERSION_CODES.O)
@SuppressLint("SuspiciousIndentation")
@Composable
fun RegisterContractViewInSignup(
    currentLoginUser : SignupViewModel,
    singupSuccess: () -> Unit,
    justDismiss: () -> Unit,
){
    // The composition context is used for permission checks, for starting the settings activity
    // and for the sign-up event.
    val context = LocalContext.current
    // remember keeps one ContactFetcher for the life of this composition, so the loadFinish and
    // show flags it holds survive recomposition. It is built with the context from the first
    // composition.
    val contactFetcher = remember {
        ContactFetcher(context)
    }
    // This flag becomes true when the system permission request is denied or when a rationale is
    // needed. While it is true, the "go to settings" sheet near the end is shown.
    var showPermissionAlert by remember {
        mutableStateOf(false)
    }
    var fetchComplete by remember {
        mutableStateOf(false)
    }
    // This flag guards the reset confirmation, so tapping reset never removes anything until the
    // user confirms.
    var blockContractConfirmShow by remember {
        mutableStateOf(false)
    }
    val scope = rememberCoroutineScope()

    // The launcher is registered during composition, so it has to be created here unconditionally
    // and cannot be created inside the click handler. When permission is granted it fetches
    // directly, the same as the already-granted branch in checkContractPermission. When permission
    // is denied it falls back to the settings prompt.
    @SuppressLint("InlinedApi")
    val permissionContract = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                // ✅ 권한 승인 시 로직 수행
                contactFetcher.fetchContacts()
            } else {
                // With "don't ask again", a later launch returns false at once with no dialog, so
                // this settings sheet becomes the user's only way forward.
                showPermissionAlert = true
            }
        }
    )

    LaunchedEffect(Unit) {
        currentLoginUser.refuseCount
    }


    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            // Back leaves the screen through justDismiss without touching any contact or view
            // model state.
            TopBackTitleView(onClick = {
                justDismiss()
            }, title = "지인 차단하기",)

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                ) {
                Spacer(modifier = Modifier.height(110.dp))
                // The headline depends on the stored count. For example, a preventedContractCount
                // of 3 shows the blocked-count sentence with 3. A count of 0 or less shows the
                // prompt to load contacts instead.
                CustomText_Me_f20s(
                    text = if(currentLoginUser.preventedContractCount > 0){
                        "총 ${currentLoginUser.preventedContractCount}의 연락처가 차단되었습니다."
                    }else{
                            "등록된 연락처를 불러오세요."
                    },
                    fontSize = 26,
                    fontWeight = FontWeight.W500,
                    color = Color(0xFF293739)
                )

                Spacer(modifier = Modifier.height(28.dp))
                CustomText_Me_f20s(
                    text = "현재 등록된 연락처를 불러온 후, 등록된 번호의 회원과의 매칭은 하지 않습니다. 또한, 상대방에게도 나를 소개하지 않습니다. 연락처 초기화를 통해서 기능 해제가 가능합니다.",
                    fontSize = 14,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF526569)
                )
                // The weighted spacer takes all the leftover height, which pushes both buttons to
                // the bottom above the fixed 74dp gap.
                Spacer(modifier = Modifier.weight(1f))
                // The click goes through checkContractPermission. In the code shown,
                // onNeedRationale is only ever called with true, so this can only open the
                // settings sheet and never close it.
                Button(
                    onClick = {
                    checkContractPermission(context, contactFetcher,permissionContract, onNeedRationale = { needRationale ->
                        showPermissionAlert = needRationale
                    })
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .padding(horizontal = 6.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color_77D6F5,
                        disabledContentColor = Color_E9EBEE,
                        )
                ) {
                    CustomText_Me_f20s(
                        text = "등록된 연락처 불러오기",
                        fontSize = 16,
                        fontWeight = FontWeight.W500,
                        color = Color.White
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))

                // Reset only raises the confirmation flag. The actual removal runs in the confirm
                // handler further down.
                OutlinedButton(onClick = {
                    blockContractConfirmShow = true
                }, modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .fillMaxWidth()
                    .height(46.dp),
                    shape = RoundedCornerShape(46.dp),
                    border = BorderStroke(1.dp, color = Color_E9EBEE),) {
                    CustomText_Me_f20s(
                        text = "초기화",
                        fontSize = 16,
                        fontWeight = FontWeight.W500,
                        color = Color(0xFF77D6F5)
                    )
                }

                Spacer(modifier = Modifier.height(74.dp))
            }
        }

    }

    // This alert is driven by the view model. Both buttons clear the same showCommonAlert flag,
    // which hides it on the next recomposition.
    if (currentLoginUser.showCommonAlert) {
        CommonActionSheet(
            title = "알림",
            message = currentLoginUser.showCommonAlertMessage,
            confirmButtonText = "확인",
            cancelButtonText = "취소",
            cancelButtonType = 1,
            onConfirm = {
                currentLoginUser.showCommonAlert = false
            },
            onCancel = { currentLoginUser.showCommonAlert = false }
        )
    }

    // 연락처 차단 초기화 confirm !!
    if (blockContractConfirmShow) {

        // Confirm hides the sheet first and then asks the view model to drop the registered
        // contacts. Cancel only hides the sheet.
        CommonActionSheet(
            title = "알림",
            message = "등록된 연락처를 삭제하고 매칭에서 제외하지 않겠습니까?",
            confirmButtonText = "확인",
            cancelButtonText = "취소",
            cancelButtonType = 2,
            onConfirm = {
                blockContractConfirmShow = false
                currentLoginUser.removeContractPrevent()
            },
            onCancel = { blockContractConfirmShow = false }
        )
    }

    // 회원 가입 등록 했으면 confirm 띄우기.
    if (currentLoginUser.uploadWhencontract && currentLoginUser.preventContract) {
        // Shows only while both flags are true. Confirm, cancel and back all clear
        // uploadWhencontract, so the prompt appears once per upload.
        CommonActionSheet(
            title = "알림",
            message = "지금부터 블라인드 데이트 가입 심사가 시작됩니다.\n\n가입 심사는 1차 관리자 승인 심사, 2차 회원 심사 순으로 진행됩니다.\n\n2차 회원 심사는 이성 회원 50명에게 선착순으로 진행되며 과반수 이상 동의를 얻어야 최종 가입이 가능합니다.",
            confirmButtonText = "회원 가입",
            cancelButtonText = "취소",
            cancelButtonType = 2,
            onConfirm = {
                currentLoginUser.uploadWhencontract = false
                EventHeleper.customEvent(EventHeleper.EventTag.sign_up_fin,null, context)
                currentLoginUser.doWhenModifyClick(context)
            },
            onCancel = {
                currentLoginUser.uploadWhencontract = false
            },
            onBack = {
                currentLoginUser.uploadWhencontract = false
            }
        )
    }
    // The flag is cleared before the callback runs. The write triggers a recomposition in which
    // the flag is false, so singupSuccess runs once for each time the view model sets
    // signupComplete.
    if(currentLoginUser.signupComplete){
        currentLoginUser.signupComplete = false
        singupSuccess()
    }




    // Nothing about a fetch is shown until the fetcher reports loadFinish. The empty-result sheet
    // takes priority over the upload confirmation. For example, 0 readable contacts gives the "0
    // contacts" notice, while 120 contacts gives the confirmation naming 120.
    if (contactFetcher.loadFinish) {
            if (contactFetcher.showNoContract) {

                CommonActionSheet(
                    title = "알림",
                    message = "접근 가능한 연락처가 0개입니다.",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 1,
                    onConfirm = {
                        contactFetcher.showNoContract = false
                    },
                    onCancel = { contactFetcher.showNoContract = false }
                )

            }else if(contactFetcher.showConfirmUpload){
                // On confirm, the fetched contacts are flattened with toJoinedString and passed to
                // registerContractPrevent, so the count in the message matches what gets uploaded.
                // Cancel only hides the sheet, and nothing is sent.
                CommonActionSheet(
                    title = "알림",
                    message = "${contactFetcher.contacts.size.toString()}개의 연락처가 있습니다.\n연락처를 등록해서 매칭에서 제외하시겠습니까?",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        contactFetcher.showConfirmUpload = false
                        currentLoginUser.registerContractPrevent( contactFetcher.toJoinedString())
                    },
                    onCancel = { contactFetcher.showConfirmUpload = false }
                )
            }
    }



    if (fetchComplete) {
       FullScreenLoadingView()
    }

    // This overlay follows the view model's busy flag, so it covers the screen during its register
    // and remove calls.
    if (currentLoginUser.showLoading) {
        FullScreenLoadingView()
    }

    // ✅ 권한 요청 필요 여부 확인
    if (showPermissionAlert) {
        // The intent uses a package URI built from this app's package name, which opens this app's
        // details page in system settings. The user can grant READ_CONTACTS there after a denial
        // or a rationale case.
        CommonActionSheet(
            title = "권한 필요",
            message = "연락처를 불러오기 위하여 권한이 필요합니다. 설정에서 권한을 허용해주세요.",
            confirmButtonText = "설정으로 이동",
            cancelButtonText = "취소",
            cancelButtonType = 2,
            onConfirm = {
                showPermissionAlert = false
                // Open app settings
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            },
            onCancel = { showPermissionAlert = false }
        )
    }
    if (currentLoginUser.showCommonAlert) {
        CommonActionSheet(
            title = "알림",
            message = currentLoginUser.showCommonAlertMessage,
            confirmButtonText = "확인",
            cancelButtonText = "취소",
            cancelButtonType = 2,
            onConfirm = {
                currentLoginUser.showCommonAlert = false
            },
            onCancel = { currentLoginUser.showCommonAlert = false }
        )
    }
    // This is a second alert channel from the view model with its own message. Either button
    // clears showAvoidAlert.
    if (currentLoginUser.showAvoidAlert) {
        CommonActionSheet(
            title = "알림",
            message = currentLoginUser.showAvoidAlertMessage,
            confirmButtonText = "확인",
            cancelButtonText = "취소",
            cancelButtonType = 2,
            onConfirm = {
                currentLoginUser.showAvoidAlert = false
            },
            onCancel = { currentLoginUser.showAvoidAlert = false }
        )
    }

}

/**
 * The checks run in order. If permission is already granted, contacts are fetched at once. If the
 * system says a rationale should be shown, the settings sheet is requested instead of a new
 * dialog. Otherwise the system permission dialog is launched. For example: on first use,
 * permission is not granted and no rationale is needed, so the request is launched. After one
 * denial, a rationale is needed, so the sheet appears.
 */
private fun checkContractPermission(
    context: Context,
    contactFetcher : ContactFetcher,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    onNeedRationale: (Boolean) -> Unit
) {
    when {
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED -> {
            // ✅ 연락처 접근 권한이 허용된 경우
            contactFetcher.fetchContacts()
        }

        // The rationale check needs an Activity, so the context passed in must be one for this
        // branch to be reached.
        ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.READ_CONTACTS) -> {
            // ✅ 사용자가 권한 거부를 한 적이 있음 → 설정 화면으로 이동 필요
            onNeedRationale(true)
        }

        else -> {
            // ✅ 권한이 필요한 경우 요청
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
    }
}
