/*
 * Builds the cash-asset certification screen in Compose: a scrolling page of guidance text, three
 * proof-image slots, a consent checkbox and a submit button, with popups and sheets layered above
 * it in one Box. Tapping a slot records its index and whether it is empty, then opens a menu. The
 * chosen item either deletes through the view model or starts the camera or gallery launcher. Each
 * launcher result goes to viewModel.addImage with the remembered index, so the index and camera
 * Uri must be set before launching. The view model is initialised once on entry, and its alert,
 * loading and image fields decide which overlays and previews appear.
 */
package mars.nomad.com.blinddate2018.other

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import java.io.File
import java.io.IOException
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.CommonListSelectPopup
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.login.signup.openAppSettings
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE

/**
 * onDismiss is the way out of the screen: it is passed to the top bar and called when the dismiss
 * alert is confirmed. The default view model comes from viewModel(), so it is scoped to the
 * nearest ViewModelStoreOwner and keeps its image and alert state across recompositions of this
 * function.
 */
@Composable
fun RequestCertificationAsset(
    viewModel: RequestCertificationItemModel = viewModel(),
    onDismiss:() -> Unit
){
    // The context is captured here because the launcher and popup callbacks run outside
    // composition, where LocalContext cannot be read. It feeds createImageUri, upload and
    // openAppSettings.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    val spacing = 10.dp
    val hPadding = 16.dp
    // The slot row's usable width is the screen width minus the list's side padding on both sides.
    // hPadding must stay equal to the LazyColumn's horizontal padding, or the slots no longer fill
    // the row exactly.
    val drawableWidthDp = configuration.screenWidthDp.dp - (hPadding * 2)
    // Three slots share the row with two gaps between them, so for example a 360dp screen gives
    // 360 − 32 = 328dp, and (328 − 20) / 3 ≈ 102.7dp per slot.
    val imageWidthDp = (drawableWidthDp - (spacing * 2)) / 3

    // 이미지 선택 팝업 표시 여부
    var showingImageSource by remember { mutableStateOf(false) }
    // 이미지 삭제 시트 표시 여부
    var showDeleteImageSheet by remember { mutableStateOf(false) }
    var reservedFlag1 by remember { mutableStateOf(false) }
    var reservedFlag2 by remember { mutableStateOf(false) }
    // 현재 선택된 이미지 인덱스
    var selectedImageIndex by remember { mutableStateOf<Int?>(null) }
    // 사진 추가 / 카메라 선택 시트 분기
    var isAddingNew by remember { mutableStateOf(false) }
    // 이미지 접근권한 안내 메시지 출력 여부
    var showImageAccessSheet by remember { mutableStateOf(false) }
    // 카메라 접근권한 안내 메시지 출력 여부
    var showCameraAccessSheet by remember { mutableStateOf(false) }
    // 카메라 촬영한 이미지 URI 저장
    var imageUri by remember { mutableStateOf<Uri?>(null) }
    // 약관 동의 여부
    var agreeSelected by remember { mutableStateOf(false) }

    // 카메라 Launcher
    val cameraLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success && selectedImageIndex != null) {
                // The camera callback receives only a success flag, not the Uri, so it reads the
                // imageUri stored before launch. TakePicture writes the photo into that Uri, and
                // success is false when the user backs out, in which case nothing is added.
                imageUri?.let {
                    // selectedImageIndex is the slot (0, 1 or 2) tapped before the menu opened.
                    // Nothing clears it afterwards, so it still names that slot when this result
                    // arrives.
                    selectedImageIndex?.let { index -> viewModel.addImage(it, index) }
                }

            }
        }

    // 갤러리 Launcher
    val galleryLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                // GetContent returns null when the picker is closed without a choice, so only an
                // actual pick reaches addImage, with the same slot index the camera path uses.
                selectedImageIndex?.let { index -> viewModel.addImage(it, index) }
            }
        }

    // 화면 진입 시 한 번 실행
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect runs once when the screen enters composition and not on later
        // recompositions. The fixed "CASH" argument is passed to initData unchanged.
        viewModel.initData("CASH")
    }

    // Local helper that creates an empty .jpg in the app's external Pictures directory and wraps
    // it in a content Uri the camera app can write to. It returns null on IOException. Every
    // caller guards with imageUri?.let, so in that case the camera is simply not launched.
    fun createImageUri(context: Context): Uri? {
        // 고유한 파일명을 생성
        val imageFileName = "JPEG_${System.currentTimeMillis()}_"
        // getExternalFilesDir points at app-specific storage, so creating the file here needs no
        // storage permission.
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return try {
            // createTempFile creates the file on disk and appends a generated part to the prefix,
            // so two captures in the same millisecond still get distinct names. The prefix must be
            // at least three characters long, which the "JPEG_" form always is.
            val imageFile = File.createTempFile(
                imageFileName, /* 파일명 */
                ".jpg", /* 확장자 */
                storageDir /* 저장 경로 */
            )
            // FileProvider only resolves files under the paths configured for this authority. The
            // authority string must match the provider declared in the app manifest.
            FileProvider.getUriForFile(
                context,
                "mars.nomad.com.blinddate2018.file-provider",
                imageFile
            )
        } catch (e: IOException) {
            null
        }
    }

    // Box draws its children in order, so the page column is drawn first. Every sheet, popup and
    // the loading view below it is drawn over the page whenever its flag is on.
    Box (modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)) {
            TopBackTitleView(onDismiss,"현금자산 인증")
            // Each block of the page is its own item, so spacing between blocks is set by the
            // Spacer items rather than by list arrangement.
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = hPadding, vertical = 0.dp),
            ) {
                item {
                    Spacer(modifier = Modifier.height(6.dp))
                }

                item {
                    //제목
                    CustomText_Me_f20s(text = "현금자산 인증", fontSize =  15, fontWeight = FontWeight.W500, color = Color(0xFF293739))
                }

                item {
                    Spacer(modifier = Modifier.height(12.dp))
                }

                item {
                    //안내수행사항
                    CustomText_Me_f20s(text = "인증 완료 시 하트 10개를 바로 지급해 드리며 인증 승인 시 프로필에 인증 마크가 함께 노출됩니다.\n아래 본인의 현금 자산 증명서를 등록해 주세요.",
                        fontSize =  14, fontWeight = FontWeight.W300, color = Color(0xFF293739), lineHeight = 20.0)
                }

                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }

                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // Static preview of the badge this request earns, drawn with the asset
                // certification icon.
                item {
                    //미리보기 카드
                    CertificateCard(
                        iconRes = R.drawable.certification_icon_v2_asset,
                        certName = "현금자산",
                        certDesc = "현금자산 2억원 이상\n"
                    )
                }

                item {
                    Spacer(modifier = Modifier.height(28.dp))
                }

                item {
                    Column {
                        //인증 절차
                        CustomText_Me_f20s(text = "인증 절차", fontSize =  15, fontWeight = FontWeight.W500, color = Color(0xFF293739))

                        Spacer(modifier = Modifier.height(15.dp))

                        //표
                        CustomText_Me_f20s(text = "• ", fontSize =  14, fontWeight = FontWeight.W300, color = Color(0xFF455F7A))

                        Spacer(modifier = Modifier.height(15.dp))

                        //표
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            CustomText_Me_f20s(text = "1. ", fontSize =  14, fontWeight = FontWeight.W300, color = Color(0xFF455F7A))

                            Spacer(modifier = Modifier.width(8.dp))

                            CustomText_Me_f20s(text = "실명, 계좌번호, 금액이 **한 장에 모두 보이는 증빙 서류**를 업로드해 주세요.\n(계좌번호, 금액의 일부는 가려도 됩니다.)",
                                fontSize =  14,
                                fontWeight = FontWeight.W300,
                                color = Color(0xFF4182A1),
                                lineHeight = 24.0)

                        }

                        Spacer(modifier = Modifier.height(9.dp))

                        //표
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            CustomText_Me_f20s(text = "2. ", fontSize =  14, fontWeight = FontWeight.W300, color = Color(0xFF455F7A))

                            Spacer(modifier = Modifier.width(8.dp))

                            CustomText_Me_f20s(text = "첨부하신 자료는 열람 전용이며, 사전 동의 없이 외부에 공개하지 않습니다.",
                                fontSize =  14,
                                fontWeight = FontWeight.W300,
                                color = Color(0xFF455F7A),
                                lineHeight = 24.0)

                        }

                        Spacer(modifier = Modifier.height(9.dp))

                        //표
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            CustomText_Me_f20s(text = "3. ", fontSize =  14, fontWeight = FontWeight.W300, color = Color(0xFF455F7A))

                            Spacer(modifier = Modifier.width(8.dp))

                            CustomText_Me_f20s(text = "심사에 필요 없는 정보(주민번호 뒷자리 등)는 애플리케이션에 입력하지 말아 주세요.",
                                fontSize =  14,
                                fontWeight = FontWeight.W300,
                                color = Color(0xFF3464C0),
                                lineHeight = 24.0)

                        }

                        Spacer(modifier = Modifier.height(9.dp))

                        //표
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            CustomText_Me_f20s(text = "4. ", fontSize =  14, fontWeight = FontWeight.W300, color = Color(0xFF455F7A))

                            Spacer(modifier = Modifier.width(8.dp))

                            CustomText_Me_f20s(text = "심사에는 평균 24시간 이내로 소요됩니다.",
                                fontSize =  14,
                                fontWeight = FontWeight.W300,
                                color = Color(0xFF455F7A),
                                lineHeight = 24.0)

                        }
                    }
                }

                item {
                    Spacer(modifier = Modifier.height(48.dp))
                }

                item {
                    Column {
                        //요구사항
                        CustomText_Me_f20s(text = "요구 사항", fontSize =  15, fontWeight = FontWeight.W500, color = Color(0xFF293739))

                        Spacer(modifier = Modifier.height(16.dp))

                        // Each requirement is one RequestRequirement row separated by an 8dp
                        // spacer. A new requirement follows the same spacer-and-row pattern.
                        RequestRequirement("2억원 이상의 현금자산 보유자")

                        Spacer(modifier = Modifier.height(8.dp))

                        RequestRequirement("증빙 서류에 사진이 선명하게 보일 것")

                        Spacer(modifier = Modifier.height(8.dp))

                        RequestRequirement("실명, 계좌번호, 금액이 보일 것 (명의를 제외한 정보는 가리기 가능)")

                        Spacer(modifier = Modifier.height(8.dp))

                        RequestRequirement("촬영 이미지, 보정 금지")

                        Spacer(modifier = Modifier.height(8.dp))

                        RequestRequirement("3개월 이내의 자료")

                        Spacer(modifier = Modifier.height(8.dp))

                        RequestRequirement("워터마크 포함 가능 (문서화, 고지서 등)")
                    }
                }

                item {
                    Spacer(modifier = Modifier.height(24.dp))
                }

                item {
                    //증빙 자료
                    CustomText_Me_f20s(text = "증빙 자료", fontSize =  15, fontWeight = FontWeight.W500, color = Color(0xFF293739))
                }

                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // All three slots follow one pattern. A tap records whether the slot is empty and
                // which slot it is, then opens the source menu. isAddingNew decides that menu: an
                // empty slot offers camera and album, and a filled slot adds delete in front.
                item {
                    //증빙 사진 3개 첨부
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        CertAttachedView(
                            modifier = Modifier.clickable {
                                // For slot 0, if image1 is null the menu shows two items and
                                // choice 0 means camera; if image1 is set, choice 0 means delete.
                                isAddingNew = viewModel.image1 == null
                                selectedImageIndex = 0
                                showingImageSource = true
                            },
                            null,
                            viewModel.image1,
                            imageWidthDp
                        )

                        // This gap and the next one are the two spacings subtracted in
                        // imageWidthDp.
                        Spacer(modifier = Modifier.width(spacing))

                        CertAttachedView(
                            modifier = Modifier.clickable {
                                isAddingNew = viewModel.image2 == null
                                selectedImageIndex = 1
                                showingImageSource = true
                            },
                            null,
                            viewModel.image2,
                            imageWidthDp
                        )

                        Spacer(modifier = Modifier.width(spacing))

                        CertAttachedView(
                            modifier = Modifier.clickable {
                                isAddingNew = viewModel.image3 == null
                                selectedImageIndex = 2
                                showingImageSource = true
                            },
                            null,
                            viewModel.image3,
                            imageWidthDp
                        )

                    }

                }

                item {
                    Spacer(modifier = Modifier.height(80.dp))
                }

                // onSelChanged ignores what the checkbox reports and just flips agreeSelected,
                // which feeds the submit button's enabled check. The flag lives only in this
                // composable, so it starts false each time the screen enters composition.
                item {
                    //약관 개인정보활용
                    ExpendSelCheckBox(
                        text = "개인정보 활용 및 이용에 관한 약관",
                        subText = "내용보기",
                        isExpand = false,
                        selected = agreeSelected,
                        extraInfos = listOf("모든 현금자산 인증은 승인 이후 비공개 처리되며 본인 요청 시 삭제 가능합니다.",
                            "현금자산인증과 관련한 업무 처리를 위한 파일형식과 용량은 몇 회 수정될 수 있습니다.",
                            "프로필등록서비스 제공업체(예시업체)와 개인정보를 공유하지 않습니다.",
                            "경찰청 사회적 약자 보호 관련 요청 시 자체 정책 고려 후 개인정보를 공유할 수 있습니다."),
                        onSelChanged = {
                            agreeSelected = !agreeSelected
                        }
                    )
                }

                item {
                    Spacer(modifier = Modifier.height(30.dp))
                }

                item {
                    // The submit button is enabled only once viewModel.isAttached() is true and the
                    // terms are agreed. The colours below use the same check so that look and state agree.
                    val attached = viewModel.isAttached() && agreeSelected
                    // The click changes no local state. Progress and results reach this screen
                    // only through the view model's isModelLoading and alert flags, which are read
                    // further down.
                    Button(
                        onClick = {
                            viewModel.upload(context)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp)
                            .height(52.dp),
                        enabled = attached,
                        shape = RoundedCornerShape(6.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (attached) Color(0xFF77D6F5) else Color(0xFFE9EBEE),
                            disabledContentColor = color_E9EBEE,
                        ),
                    ) {
                        // The label colour switches on the same attached value as the container:
                        // white on the active blue, grey on the disabled grey.
                        CustomText_Me_f20s(text = "뱃지 인증 신청", fontSize =  16, fontWeight = FontWeight.W500, color = if (attached) Color.White else Color(0xFFB2BCBD),letterSpacing = -0.14)
                    }

                }

                item {
                    Spacer(modifier = Modifier.height(40.dp))
                }
            }
        }

        //이미지 액션시트
        if(showingImageSource){
            // The option list depends on isAddingNew, so the index passed to confirmCallback means
            // different actions in the two modes. The when branches below must stay in step with
            // these two lists.
            CommonListSelectPopup(
                "메뉴",
                null,
                if(isAddingNew) arrayListOf("카메라","앨범") else arrayListOf("삭제","카메라","앨범"),
                "선택",
                "취소",
                1,
                null,
                true,
                true,
                confirmCallback = {
                    showingImageSource = false

                    imageUri = createImageUri(context)

                    if(isAddingNew){
                        // imageUri is recreated just before this branch on every confirmed choice,
                        // so the camera writes to a new file each time and its callback reads that
                        // same Uri. In add mode 0 is camera and 1 is album, and any other index
                        // does nothing.
                        when(it){
                            0 -> {
                                imageUri?.let { uri -> cameraLauncher.launch(uri) }
                            }
                            1 -> {
                                galleryLauncher.launch("image/*")
                            }
                        }
                    } else {
                        // In edit mode the list has a leading delete item, so 0 deletes, 1 is
                        // camera and any later index falls to the album branch. The !! on the
                        // delete path holds because a slot tap sets selectedImageIndex before this
                        // popup can show.
                        when(it){
                            0 -> {
                                //삭제
                                viewModel.deleteImage(selectedImageIndex!!)
                            }
                            1 -> {
                                //카메라
                                imageUri?.let { uri -> cameraLauncher.launch(uri) }
                            }
                            else -> {
                                //갤러리
                                galleryLauncher.launch("image/*")
                            }
                        }
                    }
                },
                onCancel = {
                    showingImageSource = false
                },
                onBack = {
                    showingImageSource = false
                }
            )

        }

        // 이미지 삭제 확인 시트
        if (showDeleteImageSheet) {
            // Confirm sheet that deletes the selected slot through a null-safe index. Every button
            // closes it.
            CommonActionSheet(
                title = "이미지 삭제",
                message = "이 이미지를 삭제하시겠습니까?",
                confirmButtonText = "삭제",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onCancel = {
                    showDeleteImageSheet = false
                },
                onConfirm = {
                    showDeleteImageSheet = false
                    selectedImageIndex?.let { viewModel.deleteImage(it) }
                },
                onBack = {
                    showDeleteImageSheet = false
                },
            )
        }

        // 이미지 접근권한 안내 메시지 (설정으로 이동)
        if (showImageAccessSheet) {
            // Both permission sheets send the user to the app's system settings through
            // openAppSettings with the captured context. Cancel and back only hide the sheet.
            CommonActionSheet(
                title = "이미지 접근 권한 필요",
                message = "설정에서 이미지 접근 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onCancel = {
                    showImageAccessSheet = false
                },
                onConfirm = {
                    showImageAccessSheet = false
                    openAppSettings(context)
                },
                onBack = {
                    showImageAccessSheet = false
                }
            )
        }

        // 카메라 접근권한 안내 메시지 (설정으로 이동)
        if (showCameraAccessSheet) {
            CommonActionSheet(
                title = "카메라 접근 권한 필요",
                message = "설정에서 카메라 접근 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onCancel = {
                    showCameraAccessSheet = false
                },
                onConfirm = {
                    showCameraAccessSheet = false
                    openAppSettings(context)
                },
                onBack = {
                    showCameraAccessSheet = false
                }
            )
        }

        // 일반 오류 메시지 띄우기
        if (viewModel.showCommonAlert) {
            // The message comes from the view model, and every button, cancel included, only
            // clears showCommonAlert. For the sheet to close, that field must be state that
            // Compose observes.
            CommonActionSheet(
                title = "알림",
                message = viewModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onCancel = {
                    viewModel.showCommonAlert = false
                },
                onConfirm = {
                    viewModel.showCommonAlert = false
                },
                onBack = {
                    viewModel.showCommonAlert = false
                }
            )
        }

        if (viewModel.showDissmissAlert) {
            // Unlike the general alert, confirming this one also leaves the screen through
            // onDismiss. Cancel and back only hide it and keep the user here.
            CommonActionSheet(
                title = "알림",
                message = viewModel.showDissmissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onCancel = {
                    viewModel.showDissmissAlert = false
                },
                onConfirm = {
                    viewModel.showDissmissAlert = false
                    onDismiss()
                },
                onBack = {
                    viewModel.showDissmissAlert = false
                }
            )
        }


        // Drawn last in the Box, so while the view model reports loading, the full-screen view
        // covers the page and any open sheet.
        if(viewModel.isModelLoading()){
            FullScreenLoadingView()
        }
    }
}
