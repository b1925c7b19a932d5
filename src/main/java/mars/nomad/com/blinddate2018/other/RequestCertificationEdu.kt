/*
 * Renders a screen where the user submits up to three education certificate images, plus shared
 * card, icon-text and attachment composables. The screen calls model.initData("EDU") once, reads
 * model.allUiItems for the thumbnail row, and writes picks back through model.addImage and
 * model.deleteImage. A tile or the camera button stores a slot index in deleteTargetIndex and
 * opens a menu. The chosen entry either deletes that slot or launches the camera or gallery
 * contract, whose result callbacks add the image at the same stored index. Alerts and the loading
 * overlay are driven by flags on the model and drawn above the scrolling content.
 */
package mars.nomad.com.blinddate2018.other

import android.content.Context
import android.net.Uri
import android.os.Environment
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.CommonListSelectPopup
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.login.signup.openAppSettings
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import java.io.File
import java.io.IOException

private val certificationSubmittedMessage = "인증 신청 하였습니다."

// ───────────────────────────────────────────────
// 본 화면
// ───────────────────────────────────────────────

@Composable
fun RequestCertificationEdu(
    model: RequestCertificationItemModel = viewModel(),
    onDismiss: () -> Unit
) {
    // The context is read once per composition and handed on to PermissionNotice, UploadButton,
    // createImageUri and openAppSettings.
    val context = LocalContext.current


    // 3장까지 등록 가능한 단일 갤러리 섹션
    val spacing = 10.dp
    val screenPadding = 16.dp
    // Screen width comes from the current configuration, so a configuration change yields a new
    // thumbnailSize for every tile.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    val density = LocalDensity.current
    // Thumbnail width is what is left of the screen after both side paddings, the 48dp camera
    // button and the three gaps in the row, split three ways. For example, a 360dp screen gives
    // (360 - 32 - 48 - 30) / 3 = 250 / 3 ≈ 83.3dp per tile.
    val thumbnailSize = (screenWidthDp - screenPadding * 2 - 48.dp - spacing * 3) / 3

    // 이미지 피커 관련 상태
    var showImagePickerMenu by remember { mutableStateOf(false) }
    var showDeleteConfirmDialog by remember { mutableStateOf(false) }
    // Slot index shared by the menu and both result callbacks. It is written before the menu opens
    // and read again when the camera or gallery returns, so it must still name the chosen slot at
    // that point. While it is null, a returned image is dropped.
    var deleteTargetIndex by remember { mutableStateOf<Int?>(null) }


    // True when the tapped tile is empty, which selects the two-entry menu without delete. False
    // selects the three-entry menu whose first entry is delete. The confirm callback reads the
    // same flag to map the selected position back to an action.
    var isDeleteHidden by remember { mutableStateOf(false)}

    // 권한 관련 상태
    var galleryPermissionDenied by remember { mutableStateOf(false) }
    var showGalleryPermissionDialog by remember { mutableStateOf(false) }
    var cameraPermissionDenied by remember { mutableStateOf(false) }
    var showCameraPermissionDialog by remember { mutableStateOf(false) }

    // 카메라 임시 URI
    var cameraImageUri by remember { mutableStateOf<Uri?>(null) }

    // 카메라 런처
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            // TakePicture reports only a success flag, because the photo itself was written to
            // cameraImageUri, created just before launch. Both that URI and the stored slot must
            // be non-null for the image to be added.
            deleteTargetIndex?.let { idx ->
                cameraImageUri?.let { uri -> model.addImage(uri, idx) }
            }
        }
    }

    // 갤러리 런처
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { selectedUri ->
            deleteTargetIndex?.let { idx -> model.addImage(selectedUri, idx) }
        }
    }

    // Keyed on Unit, so initData("EDU") runs once when the screen enters composition and not again
    // on recomposition.
    LaunchedEffect(Unit) {
        model.initData("EDU")
    }


    // Children of this Box stack in declaration order, so the dialogs and the loading view
    // declared after the Column are drawn over the page.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ){
        Column (
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            TopBackTitleView(
                onDismiss,
                "명문대 인증"
            )

            // Every block of the page is its own item, including each Spacer, so the vertical
            // rhythm comes from those Spacer heights rather than from an arrangement.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = screenPadding, vertical = 0.dp)
            ) {

                item {
                    Spacer(Modifier.height(12.dp))
                }
                item { // 본문
                    SectionHeader(text = "명문대 인증")
                }

                item {
                    Spacer(Modifier.height(12.dp))
                }

                item { // 부연 설명
                    SectionNotice("인증 완료 시 하트 10개를 바로 지급해 드리며 인증 승인 시 프로필에 인증 마크가 함께 노출됩니다. 아래 본인의 학력 증명서를 등록해 주세요.")
                }

                item {
                    Spacer(Modifier.height(40.dp))
                }

                item {
                    // Only the text between pushStyle and pop is underlined, so the first sentence
                    // stays plain. Without pop balancing the push, the style would run to the end
                    // of the string.
                    val annotated = buildAnnotatedString {
                        append("학교 규정에 따라 각 대학교마다 필요한 인증 서류가 다릅니다. ")
                        pushStyle(SpanStyle(textDecoration = TextDecoration.Underline))
                        append("대부분의 대학교는 고등학교 및 대학교 학력증명서 발급이 요구되니 " +
                                "설문지 전 반드시 참고해주세요.")
                        pop()
                    }
                    Text(
                        text = annotated,
                        style = MaterialTheme.typography.bodyMedium,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W400,
                        color = Color(0xFF444444),
                        lineHeight = 28.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                item {
                    Spacer(Modifier.height(40.dp))
                }

                item {
                    SchoolList("명문대", "서울대, 연세대(서울), 고려대(서울), 서강대, 한양대(서울), 성균관대, 포스텍, 카이스트, 로스쿨, 경찰대, 사관학교, UNIST, DGIST, GIST, 의대/치대/한의대/약대 등 명문대학교 학사 졸업.\n의대, 치대, 약대는 전문대학원 가능")
                }

                item {
                    Spacer(Modifier.height(40.dp))
                }

                item { // 구분선
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = Color(0xFFCDCDCD)
                    )
                }

                item {
                    Spacer(Modifier.height(30.dp))
                }

                item{
                    Text(
                        text = "명문대 학적 증명서를 등록해주세요.",
                        style = MaterialTheme.typography.titleMedium,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W700,
                        color = Color.Black
                    )
                }

                item{
                    Spacer(Modifier.height(12.dp))
                }

                item {
                    val annotated = buildAnnotatedString {
                        append("3장까지 등록 가능하며 아래 조건에 부합하는 서류만 등록해주세요.")
                    }
                    Text(
                        text=annotated,
                        style = MaterialTheme.typography.titleMedium,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W300,
                        color = Color(0xFF333333),
                        lineHeight = 16.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                item {
                    Spacer(Modifier.height(12.dp))
                }

                item { // 이미지 등록 영역
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(spacing),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 카메라 버튼
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(Color(0xFFEAEAEA))
                                .clickable {
                                    // The camera button targets the first empty slot, so a picked
                                    // image goes there.
                                    deleteTargetIndex = model.allUiItems.indexOf(null)
                                    showImagePickerMenu = true
                                }
                                .padding(14.dp)
                                .drawWithContent {
                                    drawContent()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.cert_register),
                                contentDescription = "카메라 열기",
                                modifier = Modifier.size(20.dp),
                                tint = Color(0xFF333333)
                            )
                        }

                        // 이미지 업로드 아이템 (최대 3)
                        val items = model.allUiItems

                        // take(3) caps the row at three tiles even if allUiItems holds more. A
                        // null entry is an empty slot, which is also what the camera button
                        // searches for with indexOf(null).
                        items.take(3).forEachIndexed { index, item ->
                            RequestCertUploadItem(
                                uploadedItem = item,
                                index = index,
                                modifier = Modifier
                                    .size(thumbnailSize),
                                onClick = { idx, item ->
                                    if(item != null){
                                        // A tile click records the slot and which menu variant
                                        // applies, then opens the menu. The flag is false when the
                                        // tile already holds an item.
                                        isDeleteHidden = false
                                    }else{
                                        isDeleteHidden = true
                                    }
                                    deleteTargetIndex = idx
                                    showImagePickerMenu = true
                                },
                                onDeleteClick = { idx ->
                                    model.deleteImage(idx)
                                }
                            )
                        }
                    }
                }

                item {
                    Spacer(Modifier.height(30.dp))
                }
                item { // 부연 설명
                    SectionNotice("등록된 명문대 학적 증명서는 타 유저에게 노출되지 않으며, 명문대 관련 인증과 관계된 일 이외에는 사용되지 않습니다.")
                }

                item {
                    Spacer(Modifier.height(12.dp))
                }

                item { // 권한 설명
                    var title = "이미지 접근 권한 필요"
                    var content = "이미지를 등록하기 위해서는 기기의 이미지 권한 설정이 필요합니다. " +
                            "\n 원활한 서비스 이용을 위해 접근 권한을 허용해주세요"
                    PermissionNotice(
                        title = title,
                        description = content,
                        model,
                        context
                    )
                }

                item {
                    Spacer(Modifier.height(25.dp))
                }

                item { // 인증 신청 버튼
                    // with makes the value built by UploadButton(model, context) the receiver, so
                    // Content() is called on it inside this item.
                    with(UploadButton(model, context)) { Content() }
                }
            }
        }
        // Shown while the model raises showCommonAlert with its message. Every button, confirm
        // included, only clears the flag.
        if (model.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onCancel = { model.showCommonAlert = false },
                onBack = { model.showCommonAlert = false },
                onConfirm = { model.showCommonAlert = false },
            )
        }

        // The two lists are positional: index 0 is camera in list but delete in list2. That is why
        // the confirm callback shifts its when branches by one between the two cases.
        if (showImagePickerMenu) {
            val list = arrayListOf("카메라", "앨범")
            val list2 =arrayListOf("삭제", "카메라", "앨범")

            CommonListSelectPopup(
                title = "메뉴",
                subtitle = null,
                items = if(!isDeleteHidden) list2 else list,
                confirmButtonString = "선택",
                cancelButtonString = "취소",
                buttonType = 1,
                null,
                true,
                true,
                confirmCallback = { index ->
                    showImagePickerMenu = false
                    cameraImageUri = createImageUri(context)

                    if(isDeleteHidden){
                        // 삭제 하는거 뺀 로직.
                        when(index){
                            // With no delete entry, 0 is camera and 1 is album. If createImageUri
                            // returned null, the camera is not launched and only the menu closes.
                            0 -> cameraImageUri?.let { cameraLauncher.launch(it) }
                            1 -> galleryLauncher.launch("image/*")
                        }
                    }else{
                        when(index) {
                            // deleteTargetIndex was set by the tile click that opened this menu,
                            // so it names the tile whose delete entry was chosen.
                            0 -> model.deleteImage(deleteTargetIndex!!)
                            1 -> cameraImageUri?.let { cameraLauncher.launch(it) }
                            else -> { // 갤러리
                                // Any index from 2 up falls here. GetContent is launched filtered
                                // to image MIME types, and its result is added at
                                // deleteTargetIndex.
                                galleryLauncher.launch("image/*")
                            }
                        }
                    }
                },
                onCancel = { showImagePickerMenu = false },
                onBack = { showImagePickerMenu = false },
            )
        }

        if (showDeleteConfirmDialog) {
            CommonActionSheet(
                title = "이미지 삭제",
                message = "이 이미지를 삭제하시겠습니까?",
                confirmButtonText = "삭제",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onCancel = { showDeleteConfirmDialog = false },
                onBack = { showDeleteConfirmDialog = false },
                onConfirm = {
                    showDeleteConfirmDialog = false
                    deleteTargetIndex?.let { model.deleteImage(it) }
                }
            )
        }

        if (showGalleryPermissionDialog) {
            CommonActionSheet(
                title = "이미지 접근 권한 필요",
                message = "설정에서 이미지 접근 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onCancel = { showGalleryPermissionDialog = false },
                onBack = { showGalleryPermissionDialog = false },
                onConfirm = {
                    showGalleryPermissionDialog = false
                    openAppSettings(context)
                }
            )
        }

        if (showCameraPermissionDialog) {
            CommonActionSheet(
                title = "카메라 접근 권한 필요",
                message = "설정에서 카메라 접근 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onCancel = { showCameraPermissionDialog = false },
                onBack = { showCameraPermissionDialog = false },
                onConfirm = {
                    showCameraPermissionDialog = false
                    openAppSettings(context)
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
                onCancel = { model.showCommonAlert = false },
                onBack = { model.showCommonAlert = false },
                onConfirm = { model.showCommonAlert = false },
            )
        }

        // Confirm on this alert clears the flag and then calls onDismiss, leaving the screen.
        // Cancel and back only clear the flag.
        if(model.showDissmissAlert){
            CommonActionSheet(
                title = "알림",
                message = model.showDissmissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onCancel = { model.showDissmissAlert = false },
                onBack = { model.showDissmissAlert = false },
                onConfirm = {
                    model.showDissmissAlert = false
                    onDismiss()
                }
            )
        }

        // Declared last in the Box, so the loading view covers the page and any open dialog while
        // model.isModelLoading is true.
        if(model.isModelLoading){
            FullScreenLoadingView()
        }
    }

}

/**
 * Creates an empty .jpg under the app's external Pictures directory and returns a content URI for
 * it that the camera app can write into. The millisecond prefix plus the random part that
 * createTempFile inserts keep names distinct, in the shape JPEG_<millis>_<random>.jpg.
 */
private fun createImageUri(context: Context): Uri? {
    val timeStamp = System.currentTimeMillis()
    val imageFileName = "JPEG_${timeStamp}_"
    // getExternalFilesDir can return null when shared storage is unavailable. createTempFile then
    // falls back to the default temporary-file directory.
    val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    return try {
        val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
        // The authority must match a FileProvider declared in the manifest whose paths cover
        // storageDir, otherwise getUriForFile throws.
        FileProvider.getUriForFile(context, "mars.nomad.com.blinddate2018.file-provider", imageFile)
    } catch (e: IOException) {
        // Null tells the caller that no file could be made, and the menu then skips the camera
        // launch.
        null
    }
}



// ────────────────────────────────────────────────────────────
// 인증서 카드
//    구성: 아이콘 박스, 타이틀, 설명
// ────────────────────────────────────────────────────────────

@Composable
fun CertificateCard(
    iconRes: Int,
    certName: String,
    certDesc: String,
    modifier: Modifier = Modifier
) {
    // border is applied before padding, so the 16dp by 20dp padding sits inside the rounded
    // outline rather than around it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = Color(0xFFEEEEEE),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon sits on a tinted rounded square whose size is the drawable's intrinsic size
        // plus 15dp on each side.
        Box(
            modifier = Modifier
                .background(Color(0xFFF4FAFD), RoundedCornerShape(15.dp))
                .padding(15.dp),
            contentAlignment = Alignment.Center
        ) {


            Image(painterResource(iconRes), null)
        }

        Spacer(Modifier.height(14.dp))

        CustomText(
            text = certName,
            fontSize = 16,
            fontWeight = FontWeight.W600,
            color = Color(0xFF77D6F5),
            letterSpacing = -0.16,
            lineHeight = 16.0,
        )

        Spacer(Modifier.height(12.dp))

        CustomText(
            text = certDesc,
            fontSize = 14,
            fontWeight = FontWeight.W300,
            color = Color(0xFF293739),
            lineHeight = 20.0,
            textAlign = TextAlign.Center
        )
    }
}

// ────────────────────────────────────────────────────────────
// 공용: 좌측 아이콘 + 텍스트 라인
// ────────────────────────────────────────────────────────────

@Composable
fun LeftImageDescText(
    imageName: String = "cert_check_icon",
    imageSpacing: Dp = 6.dp,
    text: String = "",
    weight: FontWeight = FontWeight.W300,
    fontSize: Int = 13,
    color: Color = Color(0xFF293739),
    lineHeight: Double = 17.0,
    letterSpacing: Double = 0.0,
){
    // Top alignment keeps the icon level with the first line when the text wraps over several
    // lines.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The drawable is resolved by name at runtime, so an unknown name shows the default check
        // icon instead of failing.
        Image(
            painter = painterResource(getDrawableResource(imageName)),
            contentDescription = null
        )

        Spacer(Modifier.width(imageSpacing))

        // weight(1f) gives the text all the width left after the icon and spacer, so long text
        // wraps inside the row. maxLines of Int.MAX_VALUE lets it grow without truncation.
        CustomText(
            text = text,
            fontWeight = weight,
            fontSize = fontSize,
            color = color,
            textAlign = TextAlign.Start,
            lineHeight = lineHeight,
            letterSpacing = letterSpacing,
            maxLines = Int.MAX_VALUE,
            modifier = Modifier.weight(1f).wrapContentHeight(Alignment.Top)
        )
    }
}

// 이름으로 drawable 리소스를 찾고, 없으면 기본 체크 아이콘을 쓴다.
private fun getDrawableResource(name: String): Int {
    // Looks up a public static field of the generated R.drawable class by name, and getInt(null)
    // works because the field is static. For example, "cert_check_icon" returns that resource id,
    // while a misspelled name throws NoSuchFieldException, which the catch handles.
    return try {
        val field = R.drawable::class.java.getField(name)
        field.getInt(null)
    } catch (e: Exception) {
        // Any exception, not only a missing field, falls back to this icon.
        R.drawable.cert_check_icon
    }
}

// ────────────────────────────────────────────────────────────
// 인증 첨부 영역
//    구성: 옅은 회색 카드, 중앙 카메라 아이콘, 기본 크기 120
// ────────────────────────────────────────────────────────────

@Composable
fun CertAttachedView(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    uri: Uri? = null,
    size: Dp = 120.dp
) {
    // The background is drawn with its own rounded shape, and the clip that follows rounds the
    // images drawn inside it.
    Box(
        modifier = modifier
            .size(size)
            .background(
                Color(0xFFF8F9FB),
                shape = RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
        ,
        contentAlignment = Alignment.Center
    ) {
        // The camera placeholder is always drawn first. The cropped, full-size images declared
        // after it cover it once loaded, so it shows only while nothing is loaded or when neither
        // source is given.
        Image(
            painter = painterResource(R.drawable.camera_fill),
            contentDescription = null,
            modifier = Modifier,
        )

        // A remote URL is loaded through a Coil painter and cropped to fill the square.
        imageUrl?.let {
            Image(
                painter = rememberAsyncImagePainter(
                    model = it,
                    contentScale = ContentScale.Crop
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(size)
                    .clip(RoundedCornerShape(8.dp))
                ,
                contentScale = ContentScale.Crop
            )
        }

        // The local URI image is declared after the URL image, so when both are supplied the URI
        // image is the one on top.
        uri?.let {
            AsyncImage(
                model = uri,
                contentDescription = null,
                modifier = Modifier
                    .size(size)
                    .clip(RoundedCornerShape(8.dp))
                ,
                contentScale = ContentScale.Crop
            )
        }
    }
}
