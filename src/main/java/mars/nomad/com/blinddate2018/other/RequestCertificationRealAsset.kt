/*
 * Builds the Compose screen where a user uploads proof of real estate assets: a header, a
 * scrolling list of notices, a row of image slots and a submit item, with dialogs drawn over it.
 * The model is initialised once with "REAL_ESTATE", and its flags drive the alert, dismiss and
 * loading overlays. Tapping a slot records its index and emptiness and opens a menu, which deletes
 * that slot's image or starts the camera or gallery. Those results go back to model.addImage for
 * the same index; createImageUri supplies the file Uri the camera writes into.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
 * Takes the model from the enclosing ViewModel store by default, so it survives recomposition, and
 * calls onDismiss from the back header or after a dismiss alert is confirmed.
 */
@Composable
fun RequestCertificationRealAsset(
    model: RequestCertificationItemModel = viewModel(),
    onDismiss: () -> Unit
) {

    // The horizontal padding and the gap between slots, shared by the width calculation below and
    // by imageSlotsItem as itemSpacing.
    val padding = 16.dp
    val verticalSpacing = 10.dp
    val context = LocalContext.current
    // Screen width comes from the configuration in dp, so itemWidth follows the device; on a 360dp
    // screen it is (360 - 32 - 20) / 3, about 102.7dp per slot.
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // 전체 화면 너비
    val screenWidth = configuration.screenWidthDp.dp
    // 좌우 패딩과 간격을 뺀 후 3등분한 아이템 너비
    val itemWidth = (screenWidth - padding * 2 - verticalSpacing * 2) / 3

    // 다이얼로그 상태 관리
    var showSelectPopup by remember { mutableStateOf(false) }
    // Each flag below shows one overlay in the Box; every overlay's buttons clear its own flag, so
    // none stays open after a choice.
    var showDeleteImageDialog by remember { mutableStateOf(false) }
    var showAlertDialog by remember { mutableStateOf(false) }
    var isProcessing by remember { mutableStateOf(false) }
    // Null until a slot is tapped; both launcher callbacks add nothing while it is null, and the
    // delete branch of the menu expects it to be set.
    var selectedImageIndex by remember { mutableStateOf<Int?>(null) }

    // Set by imageSlotsItem for the tapped slot; it picks the menu list and so how the selected
    // menu index maps to an action.
    var isSlotEmpty by remember { mutableStateOf(false) }


    var showGalleryPermissionDialog by remember { mutableStateOf(false) }
    var showCameraPermissionDialog by remember { mutableStateOf(false) }

    // 임시 이미지 URI를 저장할 상태 변수 (카메라용)
    var cameraImageUri by remember { mutableStateOf<Uri?>(null) }

    // 카메라 실행기
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success ->
        if (success && cameraImageUri != null && selectedImageIndex != null) {
            // 이미지 처리 로직
            model.addImage(cameraImageUri!!, selectedImageIndex!!)
        }
    }

    // 갤러리 실행기
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null && selectedImageIndex != null) {
            // 이미지 처리 로직
            model.addImage(uri, selectedImageIndex!!)
        }
    }

    // Keyed on Unit, so the model loads its data once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.initData("REAL_ESTATE")
    }


    // Children of the Box are stacked in order, so each dialog below draws over the list and the
    // loading view, drawn last, covers everything.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // 메인 컬럼 (헤더와 본문을 담음)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back arrow calls onDismiss directly, with no confirmation.
            TopBackTitleView(
                onClick = onDismiss,
                title = "부동산 자산 인증"
            )

            // Sections appear in the order of these items; moving an item moves it on screen.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = padding)
            ) {
                // 헤더 및 안내 텍스트
                item {
                    requestCertificationLambda1()
                    Spacer(modifier = Modifier.height(28.dp))
                }
                item {
                    titleItem("부동산 자산 인증")
                    Spacer(modifier = Modifier.height(30.dp))
                }
                item {
                    requestCertificationLambda2()
                }
                item {
                    noticeItem(
                        text = "인증 완료 시 하트 ${10}개를 바로 지급해 드리며 인증 승인 시 프로필에 인증 마크가 함께 노출됩니다.\n아래 본인의 부동산 자산 증명서를 등록해 주세요."
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                }

                item {
                    requestCertificationLambda3()
                }

                item { requestCertificationLambda4() }
                item { requestCertificationLambda5() }
                item { assetItem(category = "부동산 자산", title = "부동산 자산 5억원 이상\n") }
                item { requestCertificationLambda6() }
                item { requestCertificationLambda7() }

                item { requestCertificationLambda8() }

                item { requestCertificationLambda9() }

                item { requestCertificationLambda10() }
                item { requestCertificationLambda11() }
                item { requestCertificationLambda12() }
                // 이미지 슬롯
                item {
                    // The three callbacks pass the tapped slot's state up into this screen's
                    // variables, which the popup and the launchers read later.
                    imageSlotsItem(
                        model = model,
                        itemWidth = itemWidth,
                        itemSpacing = verticalSpacing,
                        empty = { empty ->
                            isSlotEmpty = empty
                        },
                        selectedImageIndex = { newIndex ->
                            selectedImageIndex = newIndex
                        },
                        showSelectPopup = { selectPopup ->
                            showSelectPopup = selectPopup
                        }
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }

                item { requestCertificationLambda13() }
                item { requestCertificationLambda14() }
                item { requestCertificationLambda15() }
                // Receives the model and context so submitting works on the same images the slots
                // show.
                item { submitItem(model, context = context) }
                item { requestCertificationLambda16() }
            }
        }

        // Shown while the model raises showCommonAlert; confirm, cancel and back all only clear
        // the flag.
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
                },
                onBack = {
                    model.showCommonAlert = false
                }
            )
        }

        // The list differs by slot state: an empty slot offers camera and album, a filled one adds
        // delete first, so the same selectedIndex means different actions.
        if (showSelectPopup) {
            CommonListSelectPopup(
                title = "메뉴",
                null,
                items = if (isSlotEmpty) {
                    // Empty slot: index 0 is camera, 1 is album.
                    arrayListOf("카메라", "앨범")
                } else {
                    // Filled slot: index 0 is delete, 1 is camera, and any other index is album.
                    arrayListOf("삭제", "카메라", "앨범")
                },
                confirmButtonString = "선택",
                cancelButtonString = "취소",
                buttonType = 1,
                null,
                true,
                true,
                confirmCallback = { selectedIndex ->
                    // 선택된 index 에 따른 실제 View Type 의 Index 값
                    showSelectPopup = false


                    cameraImageUri = createImageUri(context)

                    if (isSlotEmpty) {
                        when (selectedIndex) {
                            0 -> {
                                // A new temp file Uri is created on each confirmation, whichever
                                // option is picked, and the camera writes into it; if creation
                                // returned null the camera is not launched.
                                cameraImageUri?.let { cameraLauncher.launch(it) }
                            }

                            1 -> {
                                // The MIME filter limits the picker to images; a cancelled pick
                                // returns null and the gallery callback ignores it.
                                galleryLauncher.launch("image/*")
                            }
                        }
                    } else {
                        when (selectedIndex) {
                            0 -> {
                                // Deletes at the slot recorded by imageSlotsItem; the non-null
                                // assertion throws if no slot was recorded before the popup
                                // opened.
                                model.deleteImage(selectedImageIndex!!)
                            }

                            1 -> {
                                cameraImageUri?.let { cameraLauncher.launch(it) }
                            }

                            else -> {
                                galleryLauncher.launch("image/*")
                            }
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

        // Confirm hides the sheet first, then deletes the image at selectedImageIndex if one is
        // recorded.
        if (showDeleteImageDialog) {
            CommonActionSheet(
                title = "이미지 삭제",
                message = "이 이미지를 삭제하시겠습니까?",
                confirmButtonText = "삭제",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    // 삭제 로직
                    showDeleteImageDialog = false
                    selectedImageIndex?.let { index ->
                        model.deleteImage(index)
                    }
                },
                onCancel = {
                    showDeleteImageDialog = false
                },
                onBack = {
                    showDeleteImageDialog = false
                }
            )
        }

        // Confirm hides the sheet and then opens this app's system settings so the user can grant
        // image access there.
        if (showGalleryPermissionDialog) {
            CommonActionSheet(
                title = "이미지 접근 권한 필요",
                message = "설정에서 이미지 접근 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    // 설정으로 이동 로직
                    showGalleryPermissionDialog = false
                    openAppSettings(context)
                },
                onCancel = {
                    showGalleryPermissionDialog = false
                },
                onBack = {
                    showGalleryPermissionDialog = false
                }
            )
        }

        // Works like the gallery sheet above, but for camera access.
        if (showCameraPermissionDialog) {
            CommonActionSheet(
                title = "카메라 접근 권한 필요",
                message = "설정에서 카메라 접근 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    // 설정으로 이동 로직
                    showCameraPermissionDialog = false
                    openAppSettings(context)
                },
                onCancel = {
                    showCameraPermissionDialog = false
                },
                onBack = {
                    showCameraPermissionDialog = false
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
                onConfirm = {
                    model.showCommonAlert = false
                },
                onCancel = {
                    model.showCommonAlert = false
                },
                onBack = {
                    model.showCommonAlert = false
                }
            )
        }

        // Unlike the common alert, confirming here also closes the screen through onDismiss;
        // cancel and back only hide the alert.
        if (model.showDissmissAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showDissmissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    model.showDissmissAlert = false
                    onDismiss()
                },
                onCancel = {
                    model.showDissmissAlert = false
                },
                onBack = {
                    model.showDissmissAlert = false
                }
            )
        }

        // Follows the model's loading flag, so the full-screen loader blocks input while the model
        // works.
        if (model.isModelLoading) {
            FullScreenLoadingView()
        }
    }

}

// 카메라 촬영용 임시 이미지 파일의 Uri 생성 (실패 시 null)
private fun createImageUri(context: Context): Uri? {
    // The millisecond timestamp keeps names distinct, and createTempFile adds its own random part,
    // giving names like JPEG_<millis>_<digits>.jpg.
    val imageFileName = "JPEG_${System.currentTimeMillis()}_"
    // Uses app-specific external storage, which needs no storage permission; if it is unavailable
    // this is null, and createTempFile then uses the default temp directory.
    val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    // Only an IOException from creating the file or the Uri becomes null; the caller then skips
    // launching the camera.
    return try {
        // The file is created empty up front so the camera app has a real target to write into.
        val imageFile: File = File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        )

        // getUriForFile() 메서드는 'Uri' 타입을 반환합니다.
        FileProvider.getUriForFile(
            context,
            "mars.nomad.com.blinddate2018.file-provider",
            imageFile
        )
    } catch (ex: IOException) {
        // Null tells the menu callback not to launch the camera.
        null // 예외 발생 시 null 반환
    }
}
