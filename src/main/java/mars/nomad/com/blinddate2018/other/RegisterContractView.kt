/*
 * Renders a full-screen page where the logged-in user loads the device's contacts and registers
 * them so that matching skips those numbers, or clears that registration. The load button runs a
 * READ_CONTACTS permission check that either fetches contacts through ContactFetcher, requests the
 * permission, or shows a settings alert. Once the fetcher reports loadFinish, a confirm sheet
 * passes its joined contact string to currentLoginUser.registerContractPrevent. The reset button
 * opens a confirm sheet that calls removeContractPrevent. Every dialog is a CommonActionSheet
 * gated by a boolean flag held locally, in TemplateModel, in the fetcher or on currentLoginUser,
 * and both buttons of each sheet clear that sheet's own flag.
 */
package mars.nomad.com.blinddate2018.other

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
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
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE

/**
 * Takes the user model whose count, alert flags and register/remove calls drive the page, and a
 * dismiss callback that is handed to the back button in the title bar.
 */
@Composable
fun RegisterContractView(
    currentLoginUser: LoginUserModel,
    dismiss: () -> Unit,
) {
    val context = LocalContext.current
    // remember keeps the same model and fetcher across recompositions, so flags set by
    // fetchContacts or by a sheet survive until the page leaves composition.
    val model = remember { TemplateModel() }
    val contactsFetcher = remember { ContactFetcher(context) }
    // These three flags are plain remembered state, so they reset to false whenever the page is
    // composed anew.
    var showDeleteConfirm by remember { mutableStateOf(false) }
    var showPermissionAlert by remember { mutableStateOf(false) }
    var blockLoading by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // The launcher must be registered during composition, not inside a click handler, which is why
    // it is created here and only launched from checkPermission.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            contactsFetcher.fetchContacts()
        } else {
            showPermissionAlert = true
        }
    }

    // The order matters: an existing grant fetches at once; otherwise the rationale check decides
    // between the settings alert and the system prompt.
    fun checkPermission() {
        when {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED -> {
                contactsFetcher.fetchContacts()
            }
            // On a first request this returns false, so the system prompt is launched; after one
            // denial it returns true and the alert is shown instead. The cast requires this
            // composable to run inside an Activity context, otherwise it throws.
            ActivityCompat.shouldShowRequestPermissionRationale(
                context as Activity,
                Manifest.permission.READ_CONTACTS
            ) -> {
                showPermissionAlert = true
            }
            else -> {
                // If the user has denied permanently, the system shows no prompt and the callback
                // above receives false, which also leads to the settings alert.
                permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            }
        }
    }

    // Keyed on Unit, so getRefuseCount runs once when the page first enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        currentLoginUser.getRefuseCount()
    }

    // Children of this Box draw in source order, so every sheet and the loading overlay below sit
    // on top of the main column.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopBackTitleView(dismiss, title = "지인 차단하기")
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                ) {
                Spacer(modifier = Modifier.height( 110.dp))
                // A count of 3 shows the total of 3 blocked contacts; a count of 0 or below shows
                // the prompt to load contacts instead.
                CustomText(
                    text = if (currentLoginUser.preventedContractCount > 0) "총 ${currentLoginUser.preventedContractCount}의 연락처가 차단되었습니다." else "등록된 연락처를 불러오세요.",
                    fontSize = 26,
                    fontWeight = FontWeight.W500,
                    color = Color(0xFF293739)
                )
                Spacer(modifier = Modifier.height( 28.dp))
                CustomText(
                    text = "현재 등록된 연락처를 불러온 후, 등록된 번호의 회원과의 매칭은 하지 않습니다. 또한, 상대방에게도 나를 소개하지 않습니다. 연락처 초기화를 통해서 기능 해제가 가능합니다.",
                    fontSize = 14,
                    color = Color(0xFF526569),
                    fontWeight = FontWeight.W400
                )

                // The weighted spacer takes all leftover height, pushing both buttons down to the
                // bottom, 74.dp above the edge.
                Spacer(modifier = Modifier.weight(1f))

                // Each tap repeats the whole permission check, so a user who has since granted the
                // permission in settings goes straight to fetching.
                Button(
                    onClick = {
                        checkPermission()
                              },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .padding(horizontal = 6.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = color_77D6F5,
                        disabledContentColor = color_E9EBEE,
                    ),
                    content = {
                        CustomText(
                            text = "연락처 불러오기",
                            fontSize = 16,
                            color = Color.Unspecified,
                            fontWeight = FontWeight.W700
                        )
                    })

                Spacer(modifier = Modifier.height( 10.dp))

                // Only opens a confirm sheet; nothing is removed until that sheet is confirmed.
                OutlinedButton(
                    onClick = {
                        showDeleteConfirm = true
                    },
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .fillMaxWidth()
                        .height(46.dp),
                    shape = RoundedCornerShape(46.dp),
                    border =  BorderStroke(1.dp, color_E9EBEE),
                    content = {
                        CustomText(
                            text = "연락처 초기화",
                            fontSize = 16,
                            color = Color.Black,
                            fontWeight = FontWeight.W700
                        )
                    })

                Spacer(modifier = Modifier.height( 74.dp))

            }
        }

        // Shows whatever message the local TemplateModel carries; both buttons just hide it.
        if (model.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    model.showCommonAlert = false
                },
                onCancel = {
                    model.showCommonAlert = false
                }
            )}

        // Clears the flag before calling removeContractPrevent, so the sheet closes whatever that
        // call then does.
        if (showDeleteConfirm) {
            CommonActionSheet(
                title = "알림",
                message = "등록된 연락처를 삭제하고 매칭에서 제외하지 않겠습니까?",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showDeleteConfirm = false
                    currentLoginUser.removeContractPrevent()
                },
                onCancel = {
                    showDeleteConfirm = false
                }
            )}

        // Nothing shows until the fetcher reports loadFinish; an empty result takes precedence
        // over the upload prompt, so both never appear together.
        if (contactsFetcher.loadFinish) {
            if (contactsFetcher.showNoContract) {
                CommonActionSheet(
                    title = "알림",
                    message = "접근 가능한 연락처가 0개입니다.",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 1,
                    onConfirm = {
                        contactsFetcher.showNoContract = false
                    },
                    onCancel = {
                        contactsFetcher.showNoContract = false
                    }
                )
            } else if (contactsFetcher.showConfirmUpload){
                // The count shown is contacts.size read at render time. On confirm, the flag is
                // cleared first and then the joined string of all fetched contacts is registered;
                // cancelling uploads nothing.
                CommonActionSheet(
                    title = "알림",
                    message = "${contactsFetcher.contacts.size}개의 연락처가 있습니다.\n연락처를 등록해서 매칭에서 제외하시겠습니까?",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        contactsFetcher.showConfirmUpload = false
                        currentLoginUser.registerContractPrevent(contactsFetcher.toJoinedString())
                    },
                    onCancel = {
                        contactsFetcher.showConfirmUpload = false
                    }
                )
            }
        }
        // Draws a faint full-screen tint with a centred spinner over the rest of the page while
        // the flag is true.
        if (blockLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.05f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        // Reached when the permission was denied or a rationale applies. Confirming hides the
        // sheet and opens this app's settings page so the user can grant the permission by hand.
        if (showPermissionAlert) {
            CommonActionSheet(
                title = "권한 필요",
                message = "연락처를 불러오기 위하여 권한이 필요합니다. 설정에서 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showPermissionAlert = false
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // A "package" URI built from this app's package name makes the settings
                        // intent open the details page for this app.
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    context.startActivity(intent)
                },
                onCancel = {
                    showPermissionAlert = false
                }
            )}

        // Alerts raised by currentLoginUser, such as after a register or remove call, appear here;
        // either button hides the alert.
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
                onCancel = {
                    currentLoginUser.showCommonAlert = false
                }
            )}

        // A second alert channel on the user model with its own flag and message, so it can show
        // alongside the common alert, drawn above it.
        if (currentLoginUser.showAvoidAlert) {
            CommonActionSheet(
                title = "알림",
                message = currentLoginUser.showAvoidAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    currentLoginUser.showAvoidAlert = false
                },
                onCancel = {
                    currentLoginUser.showAvoidAlert = false
                }
            )}
    }
}
