/*
 * Shows a screen for sending proof of a professional job as photos, and overlays menus, alert
 * sheets and a loading view on top of the scrolling content. The model's data is set up once when
 * the screen enters composition. The slot grid and the option menu share three state holders:
 * selectedIndex for the slot, isSlotEmpty for which menu to show, and showSelectPopup for whether
 * it is open. A menu choice either deletes the slot's image or starts the camera or gallery
 * launcher. A photo that comes back goes to model.addImage with the saved slot index. Flags on the
 * model decide when the common alert, the dismiss alert and the loading view appear.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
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

@Composable
fun RequestCertificationJob(
    model: RequestCertificationItemModel = viewModel(),
    onDismiss: () -> Unit = {}
) {

    // 이미지 선택 팝업
    val selectedIndex = rememberSaveable { mutableStateOf<Int?>(null) }
    // Only the options menu below reads this flag to decide whether it is shown. Its cancel and
    // back actions clear it, and so does a confirm.
    val showSelectPopup = remember { mutableStateOf(false) }
    val showDeleteImageAlert = remember { mutableStateOf(false) }
    val showStoragePermissionAlert = remember { mutableStateOf(false) }
    val showCameraPermissionAlert = remember { mutableStateOf(false) }

    // Uses remember rather than rememberSaveable, so after recreation it goes back to false. False
    // gives the three-option menu that includes "삭제".
    val isSlotEmpty = remember { mutableStateOf(false) }
    // Holds the camera's output file between launch and result. rememberSaveable keeps it across
    // activity recreation, which can happen while the camera app is in front.
    val imageUri = rememberSaveable { mutableStateOf<Uri?>(null) }

    val context = LocalContext.current
    // Used both for the list padding and in itemWidth, so the slot width tracks the padding. For
    // example, on a 360dp wide screen: (360 - 32 - 20) / 3 ≈ 102.7dp per slot.
    val horizontalPadding = 16.dp
    val photoSpacing = 10.dp
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // three image slots per row, between the side paddings and two gaps
    val itemWidth = (configuration.screenWidthDp.dp - (horizontalPadding * 2) - (photoSpacing * 2)) / 3

    // 카메라 촬영 Launcher
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            // TakePicture writes into the uri given at launch and only reports success. The image
            // is therefore read back from imageUri, and it is added only if a slot index is still
            // set.
            imageUri.value?.let { uri ->
                selectedIndex.value?.let { index ->
                    model.addImage(uri, index)
                }
            }
        }
    }

    // GetContent returns null when the user backs out of the picker, so nothing is added in that
    // case.
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let { selectedUri ->
            selectedIndex.value?.let { index ->
                model.addImage(selectedUri, index)
            }
        }
    }

    // createTempFile adds random characters between the timestamped prefix and ".jpg", so two
    // calls in the same millisecond still get different files. The file is exposed through
    // FileProvider with the authority given here, so the camera app can write to it.
    fun createImageUri(context: Context): Uri? {
        val imageFileName = "JPEG_${System.currentTimeMillis()}_"
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return try {
            val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
            FileProvider.getUriForFile(
                context,
                "mars.nomad.com.blinddate2018.file-provider",
                imageFile
            )
        } catch (e: IOException) {
            // On an IOException the result is null, and the camera branches then skip the launch
            // because of their let.
            null
        }
    }

    // Keyed on Unit, so initData runs once per entry into composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.initData("JOB")
    }

    // Children of the Box are drawn in order, so every sheet and the loading view declared after
    // the Column sit on top of the list.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column (
            modifier = Modifier.fillMaxSize().background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            TopBackTitleView(
                onClick = onDismiss,
                title = "전문직 인증",
            )

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = horizontalPadding)
            ) {
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    // certificationTitle returns a function that the trailing () calls at once,
                    // inside this item. The other certification* helpers below are called the same
                    // way.
                    certificationTitle("전문직 인증")()
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    certificationNotice(
                        "인증 완료 시 하트 10개를 바로 지급해 드리며 인증 승인 시 프로필에 인증 마크가 함께 노출됩니다.\n" +
                                "아래 본인의 전문직 증명서를 등록해 주세요."
                    )()
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    certificationProfessions(
                        "전문직",
                        "의사, 치과의사, 한의사, 약사, 변호사, 판사, 검사,\n" +
                                "회계사, 교수, 5급 공무원, 변리사, 수의사, 세무사,\n" +
                                "3무사, 감평사, 파일럿 등"
                    )()
                }
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    RequestCertificationJobItem3()
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    // Receives the state holders themselves, not their current values. The options
                    // menu below reads these same holders, so any value set through them decides
                    // which slot and which menu the menu acts on.
                    certificationImageSlots(
                        model,
                        itemWidth = itemWidth,
                        photoSpacing = photoSpacing,
                        isSlotEmpty,
                        selectedIndex,
                        showSelectPopup
                    )()
                }
                item {
                    Spacer(modifier = Modifier.height(30.dp))
                }
                item {
                    RequestCertificationJobItem6()
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item{
                    certificationActions(model, context)()
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }



        // All three actions only clear the model's flag, and this screen does nothing else on
        // confirm.
        if(model.showCommonAlert) {
            CommonActionSheet(
                "알림",
                model.showCommonAlertMessage,
                "확인",
                "취소",
                1,
                { model.showCommonAlert = false },
                onCancel = { model.showCommonAlert = false },
                onBack = { model.showCommonAlert = false }
            )
        }

        // The option order drives the index mapping in confirmCallback. For a filled slot, "삭제"
        // is first, which shifts camera and album down by one.
        if(showSelectPopup.value) {
            CommonListSelectPopup(
                title = "메뉴",
                items = if(!isSlotEmpty.value) arrayListOf("삭제", "카메라", "앨범") else arrayListOf("카메라", "앨범"),
                cancelButtonString = "취소",
                confirmButtonString = "선택",
                confirmCallback = { index ->
                    showSelectPopup.value = false
                    imageUri.value = createImageUri(context)

                    if(isSlotEmpty.value) {
                        when(index){
                            0 -> {
                                // Empty slot: index 0 is camera and index 1 is album. Any other
                                // index matches no branch and does nothing.
                                imageUri.value?.let { cameraLauncher.launch(it) }
                            }

                            1 -> {
                                galleryLauncher.launch("image/*")
                            }
                        }
                    }
                    else {
                        when(index){
                            0 -> {
                                // Filled slot: index 0 deletes. This requires selectedIndex to be
                                // set when the menu opens, because !! throws on null.
                                model.deleteImage(selectedIndex.value!!)
                            }

                            1 -> {
                                // For a filled slot, index 1 maps to camera and every other index
                                // falls to album. For example, index 2 ("앨범") goes to the else
                                // branch.
                                imageUri.value?.let { cameraLauncher.launch(it) }
                            }

                            else -> {
                                galleryLauncher.launch("image/*")
                            }
                        }
                    }

                },
                onCancel = { showSelectPopup.value = false },
                onBack = { showSelectPopup.value = false }
            )
        }
        if(showDeleteImageAlert.value) {
            CommonActionSheet(
                "이미지 삭제",
                "이 이미지를 삭제하시겠습니까?",
                "삭제",
                "취소",
                2,
                { showDeleteImageAlert.value = false
                    // Closes the sheet first. The image is removed only if a slot is selected;
                    // with no selection nothing is deleted.
                    selectedIndex.value?.let { model.deleteImage(it) }
                },
                onCancel = { showDeleteImageAlert.value = false },
                onBack = { showDeleteImageAlert.value = false }
            )
        }

        if (showStoragePermissionAlert.value) {
            CommonActionSheet(
                "이미지 접근 권한 필요",
                "설정에서 이미지 접근 권한을 허용해주세요.",
                "설정으로 이동",
                "취소",
                2,
                { showStoragePermissionAlert.value = false
                    // Confirming closes this sheet and then calls openAppSettings with the current
                    // context. Cancel and back only close it.
                    openAppSettings(context)
                },
                onCancel = { showStoragePermissionAlert.value = false },
                onBack = { showStoragePermissionAlert.value = false }
            )
        }

        if (showCameraPermissionAlert.value) {
            CommonActionSheet(
                "카메라 접근 권한 필요",
                "설정에서 카메라 접근 권한을 허용해주세요.",
                "설정으로 이동",
                "취소",
                2,
                { showCameraPermissionAlert.value = false
                    // Works the same as the storage sheet above: close, then openAppSettings.
                    openAppSettings(context)
                },
                onCancel = { showCameraPermissionAlert.value = false },
                onBack = { showCameraPermissionAlert.value = false }
            )
        }

        if(model.showCommonAlert) {
            CommonActionSheet(
                "알림",
                model.showCommonAlertMessage,
                "확인",
                "취소",
                1,
                { model.showCommonAlert = false },
                onCancel = { model.showCommonAlert = false },
                onBack = { model.showCommonAlert = false }
            )
        }
        // Only the confirm button calls onDismiss and leaves the screen. Cancel and back clear the
        // flag and keep the user here.
        if(model.showDissmissAlert) {
            CommonActionSheet(
                "알림",
                model.showDissmissAlertMessage,
                "확인",
                "취소",
                1,
                { model.showDissmissAlert = false
                    onDismiss()
                },
                onCancel = { model.showDissmissAlert = false },
                onBack = { model.showDissmissAlert = false }
            )
        }
        // Declared last, so it covers the list and any open sheet for as long as the model reports
        // loading.
        if(model.isModelLoading){
            FullScreenLoadingView()
        }
    }


}
