/*
 * Builds the high-income certification screen: a white column with a back-title bar above a
 * scrolling list of guide sections, an image upload grid and a submit section, all backed by the
 * model passed in. Tapping an upload slot records its index and whether it was empty, then opens a
 * menu. The chosen entry either deletes that image through the model or starts the camera or
 * gallery. The camera and gallery results come back through two activity-result launchers, which
 * add the image at the recorded index. Flags on the model decide which alerts and the loading
 * overlay are drawn on top of the list, and confirming the dismiss alert calls onDismiss.
 */
package mars.nomad.com.blinddate2018.other

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import java.io.File
import java.io.IOException
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.CommonListSelectPopup
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.login.signup.openAppSettings

/**
 * Screen-level composable: the model defaults to the viewModel() instance for the current owner,
 * and onDismiss is only invoked from the dismiss alert's confirm button.
 */
@Composable
fun RequestCertificationIncome(
    model: RequestCertificationItemModel = viewModel(),
    onDismiss: () -> Unit
) {
    // The context is used to create the camera file URI, to open the app settings page and by the
    // submit section.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    
    // 화면 크기 정보들
    val screenWidth = configuration.screenWidthDp.dp
    
    // input item들 크기 정의
    val horizontalPadding = 16.dp
    // Example: on a 360dp-wide screen, (360 - 16*2 - 10*2) / 3 = 308 / 3 ≈ 102.7dp per image, so
    // three images and two gaps fill the padded row.
    val imageSpacing = 10.dp
    
    // show image item width for upload images (3 per row)
    val imageWidth = (screenWidth - horizontalPadding * 2 - imageSpacing * 2) / 3

    // Set to true only from the upload section's slot callback, which also records
    // selectedImageIndex and isFromEmptySlot before the popup appears.
    var showSelectPopup by remember { mutableStateOf(false) }
    var showDeleteImageSheet by remember { mutableStateOf(false) }
    var showGallerySheet by remember { mutableStateOf(false) }
    var showCameraSheet by remember { mutableStateOf(false) }
    // Slot index that both launcher callbacks read when a result arrives; while it is null, a
    // returned image is dropped instead of added.
    var selectedImageIndex by remember { mutableStateOf<Int?>(null) }
    // Chooses the menu entries: an empty slot offers camera and album, a filled slot also offers
    // delete at position 0.
    var isFromEmptySlot by remember { mutableStateOf(false) }
    var showGalleryPermissionSheet by remember { mutableStateOf(false) }
    var showCameraPermissionSheet by remember { mutableStateOf(false) }
    // Kept in state because the TakePicture result only reports success; the callback needs this
    // URI to know where the photo was written.
    var cameraImageUri by remember { mutableStateOf<Uri?>(null) }
    
    // 카메라 런처
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            // The photo is added only when capture succeeded and both the URI and the target slot
            // index are still set.
            cameraImageUri?.let { uri ->
                selectedImageIndex?.let { index ->
                    model.addImage(uri, index)
                }
            } 
        }

    }
    
    // 갤러리 런처
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // GetContent returns null when the user backs out of the picker, so nothing is added
            // in that case.
            selectedImageIndex?.let { index ->
                model.addImage(it, index)
            }
        }
    }
    
    // 카메라 이미지를 위한 임시 URI 생성
    fun createImageUri(context: Context): Uri? {
        // The millisecond timestamp goes into the file name prefix, and createTempFile also adds
        // its own suffix, so repeated captures do not reuse one file.
        val timeStamp = System.currentTimeMillis()
        val imageFileName = "JPEG_${timeStamp}_"
        // Files go in the app's own external Pictures directory.
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return try {
            val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
            // The authority string has to match the FileProvider declared for the app, or no
            // shareable content URI can be built for the camera app.
            FileProvider.getUriForFile(
                context,
                "mars.nomad.com.blinddate2018.file-provider",
                imageFile
            )
        } catch (e: IOException) {
            // If the file cannot be created, the URI stays null and the camera entries in the menu
            // do nothing, because their launch is wrapped in a null check.
            null
        }
    }

    // Keyed on Unit, so it runs once when the screen enters composition and does not run again on
    // recomposition; the "INCOME" argument picks the data set the model loads.
    LaunchedEffect(Unit) {
        model.initData("INCOME")
    }

    // Children of this Box are drawn in declaration order, so every popup and alert below the
    // Column is drawn over the list, and the loading view, declared last, is drawn over all of
    // them.
    Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart) {
        Column(
            Modifier
                .fillMaxSize()
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopBackTitleView(onDismiss, "고소득 인증")
            
            // Horizontal padding matches the horizontalPadding used in the imageWidth calculation,
            // so the three images fit the padded width.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = horizontalPadding),
            ) {
                item {
                    requestCertificationSection1()
                }
                
                // 섹션 제목
                item {
                    IncomeHeader(
                        title = "고소득 인증"
                    )
                }
                
                item {
                    requestCertificationSection2()
                }
                
                // 섹션 설명
                item {
                    IncomeGuide(
                        description = "인증 완료 시 하트 10개를 바로 지급해 드리며 인증 승인 시 프로필에 인증 마크가 함께 노출됩니다.\n" +
                                "아래 본인의 고소득 증명서를 등록해 주세요."
                    )
                }
                
                item {
                    requestCertificationSection3()
                }
                
                item {
                    requestCertificationSection4()
                }
                
                item {
                    requestCertificationSection5()
                }
                
                // 고소득 설명
                item {
                    IncomeCriteria(
                        type = "고소득",
                        criteria = "· 7천만원 이상의 연소득 (30대 이상)\n· 6천만원 이상의 연소득 (20대)"
                    )
                }
                
                item {
                    requestCertificationSection6()
                }
                
                item {
                    requestCertificationSection7()
                }
                
                item {
                    requestCertificationSection8()
                }
                
                item {
                    requestCertificationSection9()
                }
                
                item {
                    requestCertificationSection10()
                }
                
                item {
                    requestCertificationSection11()
                }
                
                item {
                    requestCertificationSection12()
                }
                
                // 이미지 업로드 섹션
                item {
                    // The slot callback only stores the tapped index and its empty state and shows
                    // the menu; the menu's confirm callback acts on them.
                    IncomeUploadSection(
                        model = model,
                        imageWidth = imageWidth,
                        imageSpacing = imageSpacing,
                        onClickSlot = { index, isEmptySlot ->
                            selectedImageIndex = index
                            isFromEmptySlot = isEmptySlot
                            showSelectPopup = true
                        }
                    )
                }
                
                item {
                    requestCertificationSection13()
                }
                
                item {
                    requestCertificationSection14()
                }
                
                item {
                    requestCertificationSection15()
                }
                
                // 인증하기 버튼
                item {
                    // Submitting and its outcome go through the model; the results show up here
                    // through its alert and loading flags.
                    IncomeSubmitSection(model, context)
                }
                
                item {
                    requestCertificationSection16()
                }
            }
        }
    
        // Alert들 추가
        if (model.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onBack = { model.showCommonAlert = false },
                onConfirm = {
                    model.showCommonAlert = false
                },
                onCancel = {
                    model.showCommonAlert = false
                }
            )
        }

        // 팝업 오버레이
        if (showSelectPopup) {
            // Menu indices map to actions by position. Empty slot: 0 is camera, 1 is album. Filled
            // slot: 0 is delete, 1 is camera, 2 is album.
            val emptySlotItems = arrayListOf("카메라", "앨범")
            val imageSlotItems = arrayListOf("삭제", "카메라", "앨범")
            val items = if (isFromEmptySlot) emptySlotItems else imageSlotItems
            
            CommonListSelectPopup(
                title = "메뉴",
                subtitle = null,
                items = items,
                confirmButtonString = "선택",
                cancelButtonString = "취소",
                buttonType = 1,
                null,
                showBackButton = true,
                isOneClickMode = true,
                confirmCallback = { index ->
                    showSelectPopup = false
                    
                    // 카메라 URI를 미리 생성
                    cameraImageUri = createImageUri(context)
                    
                    if (isFromEmptySlot) {
                        // A new camera URI is created before this branch for every choice,
                        // including album and delete. Example: on a filled slot, choosing index 2
                        // ("앨범") reaches the else branch and opens the gallery.
                        when (index) {
                            0 -> cameraImageUri?.let { cameraLauncher.launch(it) }
                            1 -> galleryLauncher.launch("image/*")
                        }
                    } else {
                        when (index) {
                            // selectedImageIndex is always set by the slot callback before this
                            // popup can show, so it is non-null here. Delete runs at once, with no
                            // confirmation step in this path.
                            0 -> model.deleteImage(selectedImageIndex!!)
                            1 -> cameraImageUri?.let { cameraLauncher.launch(it) }
                            else -> galleryLauncher.launch("image/*")
                        }
                    }
                },
                onCancel = {
                    showSelectPopup = false
                },
                onBack = {
                    showSelectPopup = false
                }
            )
        }
        
        // 이미지 삭제 확인 Alert
        if (showDeleteImageSheet) {
            // On confirm, the sheet closes first and then the image at the recorded index is
            // deleted, if an index is set.
            CommonActionSheet(
                title = "이미지 삭제",
                message = "이 이미지를 삭제하시겠습니까?",
                confirmButtonText = "삭제",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showDeleteImageSheet = false
                    selectedImageIndex?.let { index ->
                        model.deleteImage(index)
                    }
                },
                onBack = { showDeleteImageSheet = false },
                onCancel = {
                    showDeleteImageSheet = false
                }
            )
        }
        
        // 갤러리 권한 설정 안내 popup
        if (showGalleryPermissionSheet) {
            // On confirm, the sheet is hidden and then the system settings page for this app is
            // opened, where the user can grant the image permission.
            CommonActionSheet(
                title = "이미지 접근 권한 필요",
                message = "설정에서 이미지 접근 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showGalleryPermissionSheet = false
                    // 앱 설정으로 이동
                    openAppSettings(context)
                },
                onBack = { showGalleryPermissionSheet = false },
                onCancel = {
                    showGalleryPermissionSheet = false
                }
            )
        }
        
        // 카메라 권한 설정 안내 popup
        if (showCameraPermissionSheet) {
            // Same flow as the gallery sheet: confirm hides the sheet and opens the app settings
            // page so the camera permission can be granted.
            CommonActionSheet(
                title = "카메라 접근 권한 필요",
                message = "설정에서 카메라 접근 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showCameraPermissionSheet = false
                    // 앱 설정으로 이동
                    openAppSettings(context)
                },
                onBack = { showCameraPermissionSheet = false },
                onCancel = {
                    showCameraPermissionSheet = false
                }
            )
        }

        if (model.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onBack = { model.showCommonAlert = false },
                onConfirm = {
                    model.showCommonAlert = false
                },
                onCancel = {
                    model.showCommonAlert = false
                }
            )
        }

        // Only the confirm button leaves the screen through onDismiss; back and cancel just hide
        // the alert and keep the user on this screen.
        if (model.showDissmissAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showDissmissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    model.showDissmissAlert = false
                    onDismiss.invoke()
                },
                onBack= { model.showDissmissAlert = false },
                onCancel = {
                    model.showDissmissAlert = false
                }
            )
        }
        
        // 로딩 화면
        if (model.isModelLoading) {
            // Covers the whole screen while the model reports loading, so the list and the popups
            // underneath are hidden behind it.
            FullScreenLoadingView()
        }
    }
    
}
