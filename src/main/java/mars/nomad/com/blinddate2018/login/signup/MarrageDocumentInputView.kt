/*
 * Shows the signup step where the user attaches an image of a marriage-status certificate and
 * sends it for upload through SignupViewModel. Picking an image stores its URI in
 * viewModel.marrageDocument, and that one value drives the preview box, whether the register
 * button is enabled and its color, and whether the first permission sheet may show. Pressing the
 * button calls callUploadMarrage, and the screen then reads the view model's marrageUploaded,
 * showCommonAlert and showLoading flags to navigate, show a notice or cover the screen. Two
 * remembered local flags control the photo permission sheets, and TermItem draws each row of the
 * notice list.
 */
package mars.nomad.com.blinddate2018.login.signup

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.community.checkPhotoLibraryPermission
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.color_f8f9fb
import mars.nomad.com.blinddate2018.ui.theme.pretendard

/**
 * Builds the whole certificate screen. isRejoin changes only two things: the label given to
 * MarriageDocumentScreenButtonLabel, and where a finished upload leads. When true the screen pops
 * back one entry, and when false it moves forward to the first profile input route.
 */
@Composable
fun MarriageDocumentScreen(
    viewModel: SignupViewModel,
    navController: NavController,
    isRejoin: Boolean = false
) {
    val context = LocalContext.current
    // Both flags are held by remember, so they survive recomposition but start again at false when
    // the screen leaves composition. The permission result callback sets this one, and the pre-Q
    // permission check sets showingPermissionAlert.
    var showPermissionDialog = remember { mutableStateOf(false) }
    var showingPermissionAlert = remember { mutableStateOf(false) }

    // 이미지 선택 런처
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            // GetContent returns null when the user backs out of the picker, so cancelling keeps
            // any document already chosen instead of clearing it. Picking again replaces the
            // stored URI.
            viewModel.marrageDocument = uri
        }
    }
    // Asks for a runtime permission and opens the image picker only when it is granted.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        if (!isGranted) {
            // On denial this raises the settings sheet and returns at once, so the picker is never
            // opened without the grant.
            showPermissionDialog.value = true
            return@rememberLauncherForActivityResult
        }

        launcher.launch("image/*")
    }

    Scaffold(
        topBar = {
            TopBackTitleView(
                onClick = {
                    if (navController.previousBackStackEntry != null) {
                        // The pop runs only when an earlier entry exists, so pressing back on the
                        // first destination does nothing instead of emptying the back stack.
                        navController.popBackStack()
                    }
                },
                title = "미혼 싱글 인증"
            )
        }
    )  { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Intro block with the 16dp inner padding. It explains who qualifies and which form of
            // the certificate is accepted.
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                // 설명 섹션
                CustomText_Me_f20s(text = "법적으로 혼인 이력이 없는 미혼임을 추가로 증빙한 회원\n(돌싱도 가입 가능)", fontSize = 14, fontWeight = FontWeight.W400, color = color_526569, lineHeight = 20.0)

                Spacer(modifier = Modifier.height(33.dp))

                CustomText_Me_f20s(text = "인증 서류 등록 안내", fontSize = 15, fontWeight = FontWeight.W500, color = color_293739, lineHeight = 14.0)

                Column(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .fillMaxWidth()
                        .background(color_f8f9fb, RoundedCornerShape(8.dp))
                ) {
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                    ) {
                        CustomText_Me_f20s(text = "혼인관계 증명서(상세) 인터넷 발급", fontSize = 15, fontWeight = FontWeight.W500, color = color_293739, lineHeight = 14.0)
                        Divider(
                            modifier = Modifier.padding(vertical = 8.dp)
                        )
                        // Only the first clause is underlined, because withStyle applies the span
                        // to what is appended inside its block. The text appended after the block
                        // uses the plain TextStyle given below.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                                    append("'전부사항(상세)'으로 발급한 경우만 증빙 가능")
                                }
                                append("하며,\n'일부사항'으로 발급된 서류의 경우 반려됩니다.")
                            },
                            style = TextStyle(
                                color = color_293739,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                fontFamily = pretendard,
                                letterSpacing = 0.42.sp,
                                lineHeight = 20.sp,
                            )
                        )
                    }
                }
            }

            // This line and the divider under it sit outside the padded columns, so they start at
            // the screen edge with no horizontal inset.
            CustomText_Me_f20s(text = "아래 예시와 같이 본인의 혼인관계 증명서를 등록해 주세요.", fontSize = 15, fontWeight = FontWeight.W400, color = color_526569, lineHeight = 14.0)

            Spacer(modifier = Modifier.height(9.dp))

            Divider(thickness = 1.dp, color = color_E9EBEE)

            // 대법원 전자가족관계등록시스템 예시
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                CustomText_Me_f20s(text = "대법원 전자가족관계등록시스템에서 혼인관계 증명서를 신청합니다.", fontSize = 16, fontWeight = FontWeight.W500, color = color_293739, lineHeight = 20.0)

                // Static example picture from resources. The background is set before the padding,
                // so the gray fill also covers the 27dp by 12dp margin around the picture.
                Image(
                    painter = painterResource(id = R.drawable.marrage_document_1),
                    contentDescription = "Marriage Document Example 1",
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color_f8f9fb)
                        .padding(horizontal = 27.dp, vertical = 12.dp)
                )
            }
            Spacer(modifier = Modifier.height(30.dp))
            Divider(thickness = 1.dp, color = color_E9EBEE)

            // 주민등록번호 가리기 예시
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                // Asks that the back half of the resident registration number be issued hidden or
                // masked before submitting. The second image shows an example.
                CustomText_Me_f20s(text = "주민등록번호 뒷자리는 꼭 비공개로 발급해 주세요.", fontSize = 16, fontWeight = FontWeight.W500, color = color_293739, lineHeight = 20.0)
                CustomText_Me_f20s(text = "만약 공개로 발급했다면 마스킹으로 가림처리 후 제출해 주세요.", fontSize = 12, fontWeight = FontWeight.W400, color = color_526569, lineHeight = 20.0)

                Spacer(modifier = Modifier.height(12.dp))

                Image(
                    painter = painterResource(id = R.drawable.marrage_document_2),
                    contentDescription = "Marriage Document Example 2",
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color_f8f9fb)
                        .padding(horizontal = 27.dp, vertical = 12.dp)
                )
            }
            Spacer(modifier = Modifier.height(30.dp))
            Divider(thickness = 1.dp, color = color_E9EBEE)
            Spacer(modifier = Modifier.height(14.dp))

            // 파일 업로드
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                CustomText_Me_f20s(text = "인증 서류 첨부", fontSize = 15, fontWeight = FontWeight.W500, color = color_293739, lineHeight = 14.0)
                Spacer(modifier = Modifier.height(12.dp))
                // Upload target of fixed height. A tap starts image selection, and the contents
                // switch between a preview and a prompt depending on whether a document is set.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .background(Color(0xFFF8F8F8), shape = RoundedCornerShape(4.dp))
                        .border(
                            width = 1.dp,
                            color = Color(0xFFE9F3FF),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            // From Android 10 (API 29, Q) the system picker opens straight away
                            // with no permission request from this screen. Older versions first go
                            // through checkPhotoLibraryPermission, and a denial raises
                            // showingPermissionAlert instead of opening the picker.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                launcher.launch("image/*")
                            } else {
                                checkPhotoLibraryPermission(context, onPermissionGranted = {
                                    launcher.launch("image/*")
                                }, onPermissionDenied = {
                                    showingPermissionAlert.value = true
                                })
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // With a URI set, the image is loaded from it asynchronously and scaled with
                    // Fit, so the whole document stays visible inside the 150dp box. Without one,
                    // the elvis branch shows the upload icon and prompt instead.
                    viewModel.marrageDocument?.let { uri ->
                        // 업로드된 이미지 표시
                        Image(
                            painter = rememberAsyncImagePainter(uri),
                            contentDescription = "Marriage Document",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    } ?: run {
                        // 업로드 버튼 표시
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // Tint Unspecified keeps the drawable's own colors rather than the
                            // default content color.
                            Icon(
                                painter = painterResource(id = R.drawable.icon_file_upload),
                                contentDescription = "Upload",
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.height(10.dp))
                            CustomText_Me_f20s(text = "파일을 선택하세요.", fontSize = 12, fontWeight = FontWeight.W400, color = color_526569, lineHeight = 17.0)
                        }
                    }
                }

                // 유의사항
                Spacer(modifier = Modifier.height(20.dp))
                // Notice box of four TermItem rows, each beginning with a check icon. The vertical
                // padding here adds to the inner column's 16dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color_f8f9fb, shape = RoundedCornerShape(8.dp))
                        .padding(vertical = 16.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                    ) {
                        CustomText_Me_f20s(text = "인증 서류 등록 시 유의사항", fontSize = 14, fontWeight = FontWeight.W600, color = color_526569, lineHeight = 20.0, letterSpacing = -0.14)
                        Spacer(modifier = Modifier.height(5.dp))
                        TermItem("인증 서류는 오로지 인증 목적으로만 사용되며, 인증 후 뱃지 획득과 동시에 즉시 안전하게 삭제/파기됩니다.")
                        TermItem("인증 서류에 내용이 잘 보이도록 등록해 주세요.")
                        TermItem("인증 서류의 내용을 일부 가리거나 보이지 않는 경우, 인증되지 않을 수 있습니다.")
                        TermItem("타인의 인증 서류를 도용할 경우 형사처벌 될 수 있습니다.")
                    }
                }

                // 등록 버튼
                val isButtonEnable = viewModel.marrageDocument != null
                // Enabled and highlighted only while marrageDocument is non-null. The enabled
                // state and the container color both test that same value, so they always agree.
                // The click hands the context to callUploadMarrage, and the result shows up later
                // through the view model flags read below.
                Button(
                    onClick = {
                        viewModel.callUploadMarrage(context)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = isButtonEnable,
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (viewModel.marrageDocument != null) Color(
                            0xFF77D6F5
                        ) else color_E9EBEE
                    ),
                ) {
                    // The label text comes from MarriageDocumentScreenButtonLabel, which receives
                    // isRejoin as well as the view model.
                    MarriageDocumentScreenButtonLabel(viewModel = viewModel, isRejoin = isRejoin)
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        // Opens only after the permission launcher reports a denial. The sheet stays hidden once a
        // document exists, even if the flag is still true. Confirm clears the flag and calls
        // openAppSettings, and cancel only clears it.
        if (showPermissionDialog.value && viewModel.marrageDocument == null) {
            CommonActionSheet(
                title = "권한 필요",
                message = "사진 라이브러리에 접근할 수 있는 권한이 필요합니다. 설정에서 권한을 허용해주세요.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                2,
                onConfirm = {
                    showPermissionDialog.value = false
                    openAppSettings(context)
                },
                onCancel = {
                    showPermissionDialog.value = false
                },
            )
        }

        // The message is read from the view model only while the alert is shown. Both buttons just
        // reset showCommonAlert to false, so either one closes the sheet.
        val enableShowCommonAlert = viewModel.showCommonAlert
        if (enableShowCommonAlert) {
            val commonAlertMessage = viewModel.showCommonAlertMessage
            CommonActionSheet(
                title = "알림",
                message = commonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                1,
                onConfirm = {
                    viewModel.showCommonAlert = false
                },
                onCancel = {
                    viewModel.showCommonAlert = false
                },
            )
        }

        // Confirm builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose data is a package URI
        // for this app. That opens the app's own system settings page, where the photo permission
        // can be granted.
        if (showingPermissionAlert.value) {
            CommonActionSheet(
                title = "권한 필요",
                message = "사진 라이브러리에 접근할 수 있는 권한이 필요합니다. 설정에서 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                2,
                onConfirm = {
                    showingPermissionAlert.value = false
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", context.packageName, null)
                    context.startActivity(intent)
                },
                onCancel = {
                    showingPermissionAlert.value = false
                }
            )
        }

        // Reacts to a finished upload during composition.
        val isUploaded = viewModel.marrageUploaded
        if (isUploaded) {
            // The flag is cleared before navigating, so the next composition reads false and does
            // not navigate or pop a second time.
            viewModel.marrageUploaded = false
            // For a rejoin the screen goes back, popping only if an earlier entry exists, just as
            // the top bar does. Otherwise signup moves on to the profile input route.
            if (isRejoin) {
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            }
            else {
                navController.navigate("nav_signup_profile_input_1")
            }
        }

        // The loading view comes last in the Scaffold content, after the column and every sheet,
        // so it is drawn above them while showLoading is true.
        if (viewModel.showLoading) {
            FullScreenLoadingView()
        }
    }
}

// 체크 항목을 위한 개별 Composable 함수
@Composable
private fun TermItem(text: String) {
    // One row of the notice list: a check icon, a 5dp gap, then the text, centered vertically
    // against each other. The icon keeps its drawable colors because its tint is Unspecified.
    Row(
        modifier = Modifier.padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.v_check_checked),
            contentDescription = "Checkbox",
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(5.dp))
        CustomText_Me_f20s(text = text, fontSize = 13, fontWeight = FontWeight.W300, color = color_293739, lineHeight = 17.0, letterSpacing = 0.26)
    }
}
