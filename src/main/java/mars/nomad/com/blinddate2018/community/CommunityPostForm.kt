/*
 * Lays out a full-screen box: a column with a top bar, a scrolling area for the title, content and
 * picture, and a submit button pinned beneath it. Over that column sits a stack of sheets, each
 * shown by a flag. The text fields and the picture write straight into CommunityWriteViewModel
 * properties, and the callers decide what onSubmit does with them. Dialog outcomes feed back to
 * the model: the two-button alert's confirm calls realPost, while the rules sheet and the view
 * alert can leave through onBack. Later children of the box draw on top, so the loading layer is
 * declared last.
 */
package mars.nomad.com.blinddate2018.community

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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.CommunityTerm
import mars.nomad.com.blinddate2018.common.CommunityTerm2
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage2
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.community.CommunityWriteViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.default_image_color

/**
 * The form shared by CommunityWrite and CommunityUpdate: the board's rules (while showTerm; the
 * meeting board has its own, and refusing them leaves), title, content, one optional picture
 * (a picked one, or the post's own, which onImageDeleted reports as removed), the submit button
 * and the model's alerts. An alert after a successful save leaves through onBack.
 */
@Composable
fun CommunityPostForm(
    viewModel: CommunityWriteViewModel,
    onBack: () -> Unit,
    onSubmit: () -> Unit,
    onImageDeleted: () -> Unit,
    buttonText: @Composable RowScope.() -> Unit
) {
    val context = LocalContext.current
    var showingPermissionAlert by remember { mutableStateOf(false) }
    // A cancelled pick gives a null uri and keeps the current picture; otherwise the chosen
    // content is decoded into a bitmap from the uri string and stored as selectedImage.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            viewModel.selectedImage = getBitmapFromPathOrUri(context, uri.toString())
        }
    }

    // systemBars insets keep the form clear of the status and navigation bars, and imePadding on
    // the inner column lifts the button above the keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
        ) {
            // The top bar's back tap goes straight to onBack, and its title is the model's
            // categoryKorean.
            TopBackTitleView(
                onClick = onBack,
                title = viewModel.categoryKorean
            )
            // weight(1f) gives the scrolling area all the height between the top bar and the
            // button, so the button stays at the bottom however long the content grows.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 12.dp)
            ) {
                // Both fields are driven entirely by model properties: each keystroke writes to
                // the model, and the field shows whatever the model then holds.
                OutlinedTextField(
                    value = viewModel.inputTitle,
                    onValueChange = { viewModel.inputTitle = it },
                    placeholder = { CustomText(text = "제목을 입력하세요.", color = Color(0xFFB2BCBD)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = viewModel.contents,
                    onValueChange = { viewModel.contents = it },
                    placeholder = { CustomText(text = "내용을 입력하세요.", color = Color(0xFFB2BCBD)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 200.dp)
                )
                // One picture: the newly picked one, else the post's own; a tap on it removes it.
                val selectedImage = viewModel.selectedImage
                // A picked picture wins: while selectedImage is set, serverImage is not shown. A
                // tap clears only selectedImage and does not call onImageDeleted, so a server
                // picture that is still set shows again in its place.
                if (selectedImage != null) {
                    Image(
                        bitmap = selectedImage.asImageBitmap(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(100.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { viewModel.selectedImage = null }
                    )
                } else if (viewModel.serverImage.isNotEmpty()) {
                    // The address is SERVER_BOARD_URL, then /images/, then the stored file name,
                    // joined as plain strings.
                    FallbackAsyncImage2(
                        model = CommonConstant.SERVER_BOARD_URL + "/images/" + viewModel.serverImage,
                        scale = ContentScale.Crop,
                        modifier = Modifier
                            .size(100.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(default_image_color)
                            .clickable {
                                // Clearing serverImage brings back the add box, and onImageDeleted
                                // lets the caller record that the post's own picture was removed.
                                viewModel.serverImage = ""
                                onImageDeleted()
                            }
                    )
                } else {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(100.dp)
                            .border(1.dp, color_E9EBEE, RoundedCornerShape(8.dp))
                            .clickable {
                                // On API 29 (Q) and above the picker opens at once; below that,
                                // checkPhotoLibraryPermission runs first, and a denial raises the
                                // settings sheet further down.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    imagePicker.launch("image/*")
                                } else {
                                    checkPhotoLibraryPermission(
                                        context = context,
                                        onPermissionGranted = { imagePicker.launch("image/*") },
                                        onPermissionDenied = { showingPermissionAlert = true }
                                    )
                                }
                            }
                    ) {
                        CustomText(text = "사진 추가", fontSize = 13, color = color_526569)
                    }
                }
            }
            // The button only forwards to onSubmit; buttonText fills it in RowScope, so each
            // caller sets its own label.
            Button(
                onClick = onSubmit,
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(containerColor = color_77D6F5),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .height(48.dp),
                content = buttonText
            )
        }

        // While showTerm is set, the rules cover the form; confirming clears the flag and
        // cancelling calls onBack.
        if (viewModel.showTerm) {
            // Only the exact category string MEETING gets CommunityTerm2; every other category
            // gets CommunityTerm.
            if (viewModel.category == "MEETING") {
                CommunityTerm2(
                    confirmText = "확인",
                    cancelText = "취소",
                    onConfirm = { viewModel.showTerm = false },
                    onDismiss = onBack
                )
            } else {
                CommunityTerm(
                    title = "블라인드룸 이용 수칙",
                    confirmText = "확인",
                    cancelText = "취소",
                    onConfirm = { viewModel.showTerm = false },
                    onDismiss = onBack
                )
            }
        }
        // Confirm is labelled with button2String and cancel with button1String, each falling back
        // to a default when empty; the flag is cleared before realPost runs.
        if (viewModel.showTwoButtonConfirmDilaog) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.viewAlertMessage,
                confirmButtonText = viewModel.button2String.ifEmpty { "확인" },
                cancelButtonText = viewModel.button1String.ifEmpty { "취소" },
                onConfirm = {
                    viewModel.showTwoButtonConfirmDilaog = false
                    viewModel.realPost()
                },
                onCancel = { viewModel.showTwoButtonConfirmDilaog = false }
            )
        }
        // Confirming only hides this alert; no other action follows.
        if (viewModel.showOneButtonConfirmDilaog) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.viewAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = { viewModel.showOneButtonConfirmDilaog = false }
            )
        }
        if (viewModel.showViewAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.viewAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.showViewAlert = false
                    if (viewModel.isDoPopWhenViewAlertDismissed) {
                        // onBack runs only when isDoPopWhenViewAlertDismissed is set, so the same
                        // alert can either leave the screen or just close.
                        onBack()
                    }
                }
            )
        }
        // This flag is local remembered state, not the model's, so it is lost once the form leaves
        // composition; cancelling only hides the sheet.
        if (showingPermissionAlert) {
            CommonActionSheet(
                title = "권한 필요",
                message = "사진 라이브러리에 접근할 수 있는 권한이 필요합니다. 설정에서 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    showingPermissionAlert = false
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The package Uri built from this app's package name points the
                            // settings screen at this app's own details page.
                            data = Uri.fromParts("package", context.packageName, null)
                        }
                    )
                },
                onCancel = { showingPermissionAlert = false }
            )
        }
        // Declared last, so the loading layer sits above the form and takes taps while isLoading
        // is set.
        if (viewModel.isLoading) {
            FullScreenLoadingView()
        }
    }
}
