package mars.nomad.com.blinddate2018.login.signup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.community.checkPhotoLibraryPermission
import mars.nomad.com.blinddate2018.community.getBitmapFromPathOrUri
import mars.nomad.com.blinddate2018.community.uriToImagePath
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.Color_293739
import mars.nomad.com.blinddate2018.ui.theme.Color_526569
import mars.nomad.com.blinddate2018.ui.theme.Color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.Color_f8f9fb
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * Apart from dialog flags this composable keeps no state of its own. All document data lives in
 * viewModel, so selections last as long as that view model does, not just this composition.
 * popOnComplete picks the exit after a successful upload: true pops to the previous back-stack
 * entry, false navigates forward to another signup route.
 */
@Composable
fun UserDocumentInputScreen(
    viewModel: SignupViewModel,
    navController: NavController,
    popOnComplete: Boolean = false
) {
    var showPhotoPermissionDialog by remember { mutableStateOf(false) }
    // Set by the submit button and cleared by either action of the confirmation sheet. The upload
    // starts only from that sheet's confirm, never directly from the button.
    var showSubmitDialog by remember { mutableStateOf(false) }

    // Read once per composition and used by the picker callbacks, the analytics calls, the
    // permission check and the settings intent below.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Raised when checkPhotoLibraryPermission reports a denial on devices below API 29. It shows
    // the sheet that links to this app's settings page.
    var showPermissionDialog by remember { mutableStateOf(false) }

    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                showPhotoPermissionDialog = true
            }
        }

    val pickSchoolDocumentPhotoLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                val imagePath = uriToImagePath(context, it)
                if (imagePath != null) {
                    val bitmap = getBitmapFromPathOrUri(context, imagePath)
                    viewModel.schoolDocumentBitmap = bitmap
                } else {
                    Toast.makeText(context, "이미지를 선택하는데 실패했습니다.", Toast.LENGTH_SHORT).show()
                }
            }
        }

    val pickJobDocumentPhotoLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                val imagePath = uriToImagePath(context, it)
                if (imagePath != null) {
                    val bitmap = getBitmapFromPathOrUri(context, imagePath)
                    viewModel.jobDocumentBitmap = bitmap
                } else {
                    Toast.makeText(context, "이미지를 선택하는데 실패했습니다.", Toast.LENGTH_SHORT).show()
                }
            }
        }

    // Picker for the university document. The result is stored as the raw content Uri, with no
    // path lookup or bitmap decoding. A null result, which comes from backing out of the picker,
    // is ignored, so any earlier selection stays in place.
    val launcher1 = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let {
            viewModel.schoolDocument = it
        }
    }

    // Same as launcher1, but writes viewModel.jobDocument, which the submit button requires in
    // every case.
    val launcher2 = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let {
            viewModel.jobDocument = it
        }
    }

    // 스캐폴드를 사용하지 않고 Box로 최상단 배치
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // Holds the title bar on top and a scrolling body below it. The dialogs and the loader
        // come after this Column inside the outer Box, so they are drawn above it.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Pops only when a previous back-stack entry exists, so tapping back does nothing when
            // this screen has no entry beneath it.
            TopBackTitleView(
                onClick = {
                    if(navController.previousBackStackEntry != null) {
                        // Only navigation happens here; the view model is not cleared, so any
                        // documents picked so far remain in it.
                        navController.popBackStack()
                    }
                },
                title = "학력/회사 인증"
            )

            // 스크롤 가능한 Column
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
                    .padding(top = 14.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 설명 텍스트
                CustomText(
                    text = "모든 항목을 다 인증하셔야 가입이 가능하며 인증 자료는 인증 작업 후 모두 파기됩니다.",
                    color = Color_526569,
                    fontSize = 14,
                    fontWeight = FontWeight.W400,
                    lineHeight = 20.0,
                    letterSpacing = -0.14
                )

                Spacer(modifier = Modifier.height(31.dp))

                CustomText(
                    text = "대학교 인증 (재학/졸업증명서)",
                    color = Color_293739,
                    fontSize = 15,
                    fontWeight = FontWeight.W500,
                    lineHeight = 14.0,
                )

                Spacer(modifier = Modifier.height(10.dp))

                CustomText(
                    text = "* 대학교 공개를 원치 않는 경우 서울 4년제, 수도권 4년제, 지방 4년제, 전문대 등으로 표기 가능",
                    color = Color_526569,
                    fontSize = 12,
                    fontWeight = FontWeight.W400,
                    lineHeight = 17.0
                )

                Spacer(modifier = Modifier.height(12.dp))

                // 대학교 문서 업로드 영역
                val schoolDocument = viewModel.schoolDocument
                // A fixed 150dp tap target that also serves as the preview. It reads
                // viewModel.schoolDocument, so once launcher1 stores a Uri, the next recomposition
                // swaps the upload hint for the chosen image. Tapping again reopens the picker and
                // replaces the selection.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .background(
                            Color(0xFFF8F8F8), shape = RoundedCornerShape(4.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = Color(0xFFE9F3FF),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            // Logged on every tap before the picker opens, so this event counts
                            // attempts, including ones the user then cancels.
                            EventHeleper.customEvent(EventHeleper.EventTag.certi_school, null, context)
                            // From API 29 on, the picker launches with no runtime permission
                            // request. Below that, checkPhotoLibraryPermission decides first and
                            // either launches the same picker or raises showPermissionDialog.
                            if (Build.VERSION.SDK_INT >= 29) {
                                launcher1.launch("image/*")
                            } else {
                                checkPhotoLibraryPermission(
                                    context,
                                    onPermissionGranted = {
                                        launcher1.launch("image/*")
                                    },
                                    onPermissionDenied = {
                                        showPermissionDialog = true
                                    }
                                )
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Image returns Unit, so let yields a non-null Unit when a Uri is present and
                    // the elvis branch is skipped. When schoolDocument is null, let does not run,
                    // the expression is null, and the placeholder column is drawn instead.
                    schoolDocument?.let { uri ->
                        Image(
                            painter = rememberAsyncImagePainter(uri),
                            contentDescription = "School Document",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    } ?:
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Color.Unspecified as the tint keeps the drawable's own colours instead
                        // of Icon's default tint.
                        Icon(painter = painterResource(R.drawable.icon_file_upload),
                            contentDescription = "Upload",
                            modifier = Modifier,
                            tint = Color.Unspecified)
                        Spacer(modifier = Modifier.height(10.dp))
                        CustomText(
                            text = "파일을 선택하세요.",
                            color = Color_526569,
                            fontSize = 12,
                            fontWeight = FontWeight.W400,
                            lineHeight = 17.0
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // 고졸 정보 섹션
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color_f8f9fb, shape = RoundedCornerShape(8.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The outer column carries the rounded tinted background and this inner one
                    // carries the 16dp padding, so the padding sits inside the tinted area.
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        CustomText(
                            text = "최종학력이 고등학교 졸업인 경우 아래 고졸을 선택해 주세요.",
                            color = Color_526569,
                            fontSize = 12,
                            fontWeight = FontWeight.W400,
                            lineHeight = 17.0
                        )

                        Spacer(modifier = Modifier.height(5.dp))

                        CustomText(
                            text = "·대졸자 자료 미첨부 시 승인 절대 불가",
                            color = Color_526569,
                            fontSize = 12,
                            fontWeight = FontWeight.W400,
                            lineHeight = 17.0
                        )

                        // 고졸 선택 토글
                        Row(
                            modifier = Modifier
                                .clickable {
                                    EventHeleper.customEvent(EventHeleper.EventTag.certi_school, null, context)
                                    // Flips the flag in place. Because the button's enabled
                                    // expression reads isHighSchool, checking it removes the
                                    // school-image requirement; a school Uri chosen earlier still
                                    // stays in viewModel.schoolDocument. This toggle shares the
                                    // certi_school analytics tag with the upload box, so both
                                    // actions are counted under that tag.
                                    viewModel.isHighSchool = !viewModel.isHighSchool
                                }
                                .padding(horizontal = 0.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The checkbox drawable follows viewModel.isHighSchool directly, so
                            // there is no separate local state to keep in sync.
                            Image(painter = painterResource(id = if(viewModel.isHighSchool)  R.drawable.term_check_checked else R.drawable.term_check_none), contentDescription = null, modifier = Modifier.size(18.dp))
                            Spacer(modifier = Modifier.width(5.dp))
                            CustomText(
                                text = "고졸입니다",
                                color = Color_526569,
                                fontSize = 14,
                                fontWeight = FontWeight.W400,
                                lineHeight = 22.0,
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))

                // 추가 설명
                CustomText(
                    text = "* 대학교 공개를 원치 않는 경우 서울 4년제, 수도권 4년제, 지방 4년제, 전문대 등으로 표기 가능",
                    color = Color_526569,
                    fontSize = 12,
                    fontWeight = FontWeight.W400,
                    lineHeight = 17.0,
                    letterSpacing = -0.12
                )

                Spacer(modifier = Modifier.height(34.dp))

                CustomText(
                    text = "회사 인증 (명함/재직증명서 등)",
                    color = Color_293739,
                    fontSize = 16,
                    fontWeight = FontWeight.W500,
                    lineHeight = 22.0
                )

                Spacer(modifier = Modifier.height(10.dp))

                // 직장 문서 업로드 영역
                val jobDocument = viewModel.jobDocument
                // Works like the school box in layout and behaviour, but logs certi_business and
                // goes through launcher2, and its preview reads viewModel.jobDocument.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .background(
                            Color(0xFFF8F8F8), shape = RoundedCornerShape(4.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = Color(0xFFE9F3FF),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            EventHeleper.customEvent(EventHeleper.EventTag.certi_business, null, context)

                            // Uses the same API 29 split as the school box. A denial below 29 sets
                            // the one shared showPermissionDialog flag, so both boxes show the
                            // same sheet.
                            if (Build.VERSION.SDK_INT >= 29) {
                                launcher2.launch("image/*")
                            } else {
                                checkPhotoLibraryPermission(
                                    context,
                                    onPermissionGranted = {
                                        launcher2.launch("image/*")
                                    },
                                    onPermissionDenied = {
                                        showPermissionDialog = true
                                    }
                                )
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Uses the same Unit-or-null elvis pattern as the school preview. With a Uri,
                    // the picked image is drawn with ContentScale.Fit inside the 150dp box; with
                    // no Uri, the upload hint is drawn.
                    jobDocument?.let { uri ->
                        Image(
                            painter = rememberAsyncImagePainter(uri),
                            contentDescription = "Job Document",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    } ?:
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(painter = painterResource(R.drawable.icon_file_upload),
                            contentDescription = "Upload",
                            modifier = Modifier,
                            tint = Color.Unspecified)
                        Spacer(modifier = Modifier.height(10.dp))
                        CustomText(
                            text = "파일을 선택하세요.",
                            color = Color_526569,
                            fontSize = 12,
                            fontWeight = FontWeight.W400,
                            lineHeight = 17.0
                        )
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                // 개인정보 보호 정책 섹션
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color_f8f9fb, shape = RoundedCornerShape(8.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The bullet and its sentence are separate texts in a top-aligned Row, so
                        // when the sentence wraps, its second line stays in the text's column
                        // rather than starting under the dot.
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            CustomText(
                                text = "·",
                                color = Color_526569,
                                fontSize = 12,
                                fontWeight = FontWeight.W400,
                                lineHeight = 17.0
                            )
                            CustomText(
                                text = "회사명은 프로필 매칭 시 공개되지 않으며 같은 회사 만나지 않기 용도로만 사용합니다.",
                                color = Color_526569,
                                fontSize = 12,
                                fontWeight = FontWeight.W400,
                                lineHeight = 17.0
                            )
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            CustomText(
                                text = "·",
                                color = Color_526569,
                                fontSize = 12,
                                fontWeight = FontWeight.W400,
                                lineHeight = 17.0
                            )
                            CustomText(
                                text = "직장이 없는 대학생인 경우 회사 인증 자료에 본인 사진을 등록하시면 됩니다.",
                                color = Color_526569,
                                fontSize = 12,
                                fontWeight = FontWeight.W400,
                                lineHeight = 17.0
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                // Enabled when (isHighSchool is true or schoolDocument is set) and jobDocument is
                // set. Example: with isHighSchool false, a school Uri and no job Uri, the result
                // is false. With the high-school toggle checked, no school Uri and a job Uri, the
                // result is true. A click only opens the confirmation sheet.
                Button(
                    onClick = {
                        showSubmitDialog = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = (viewModel.isHighSchool || viewModel.schoolDocument != null) && viewModel.jobDocument != null,
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (!viewModel.isHighSchool && viewModel.schoolDocument == null) Color_E9EBEE else Color(0xFF77D6F5),
                        contentColor = if (!viewModel.isHighSchool && viewModel.schoolDocument == null) Color(0xFFB2BCBD) else Color.White
                    ),
                    content = {
                        UserDocumentInputButtonContent(popOnComplete,viewModel)
                    }
                )
            }
        }

        if (showPhotoPermissionDialog) {
            if (viewModel.jobDocument == null && viewModel.schoolDocument == null) {
                CommonActionSheet(
                    title = "알림",
                    message = "사진 라이브러리에 접근할 수 있는 권한이 필요합니다. 설정에서 권한을 허용해주세요.",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        showPhotoPermissionDialog = false
                        openAppSettings(context)
                    },
                    onCancel = {
                        showPhotoPermissionDialog = false
                    }
                )
            }
        }

        // The only place the upload starts. Confirm logs certi_complete, hides the sheet and then
        // calls viewModel.schoolPhotoUpload(context). This screen learns about progress and
        // completion only through viewModel.showLoading and viewModel.docUploaded. Cancel just
        // hides the sheet and keeps the selections.
        if (showSubmitDialog) {
            CommonActionSheet(
                title = "알림",
                message = "대학교와 회사 모두 증빙 자료가 필요하며\n자료 미제출 시 가입 승인이 불가합니다.",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    EventHeleper.customEvent(EventHeleper.EventTag.certi_complete, null, context)
                    showSubmitDialog = false
                    viewModel.schoolPhotoUpload(context)
                },
                onCancel = {
                    showSubmitDialog = false
                }
            )
        }

        // Shown after a permission denial below API 29. Confirm opens the system details page for
        // this app so access can be granted there; cancel only closes the sheet.
        if (showPermissionDialog) {
            CommonActionSheet(
                title = "권한 필요",
                message = "사진 라이브러리에 접근할 수 있는 권한이 필요합니다. 설정에서 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showPermissionDialog = false
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // A "package" Uri built from this app's packageName tells
                        // ACTION_APPLICATION_DETAILS_SETTINGS which app's page to open.
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    context.startActivity(intent)
                },
                onCancel = {
                    showPermissionDialog = false
                }
            )
        }

        // Declared after the content and the dialogs, so the loader is drawn on top of everything
        // in the Box while viewModel.showLoading is true.
        if(viewModel.showLoading) {
            FullScreenLoadingView()
        }

        // Handled inline during composition. The flag is cleared first, so the recomposition
        // caused by this write, or any later one, does not navigate a second time.
        if(viewModel.docUploaded) {
            viewModel.docUploaded = false

            // With popOnComplete true, the screen returns to the previous entry only if one
            // exists. Otherwise it stays where it is, with the flag already cleared.
            if (popOnComplete) {
                if(navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            } else {
                // When viewModel.needMarrageDocument is true, the next route is
                // NAV_SIGNUP_MARRAGE_DOCUMENT; otherwise it is nav_signup_profile_input_1.
                if(viewModel.needMarrageDocument) {
                    navController.navigate("NAV_SIGNUP_MARRAGE_DOCUMENT")
                } else {
                    navController.navigate("nav_signup_profile_input_1")
                }
            }


        }
    }
}

/**
 * Builds the same application-details intent that the permission sheet's confirm builds inline,
 * then starts it with the given context. No intent flags are added.
 */
fun openAppSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", context.packageName, null)
    }
    context.startActivity(intent)
}
