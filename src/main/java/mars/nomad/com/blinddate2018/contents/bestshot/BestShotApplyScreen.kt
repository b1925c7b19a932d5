/*
 * Builds the screen where a user picks two photos, shown as A and B, and submits them. Tapping a
 * tile stores a slot number in currentImageIndex and opens the system content picker, directly on
 * Android Q and later or after checkPhotoLibraryPermission on older versions. The picker result
 * goes to model.updateImage together with that slot number. The submit button only calls
 * model.checkBPHeart(). Every later reaction comes from flags read off BestShotApplyViewModel,
 * either its collected state or its plain properties, and each flag shows an overlay stacked above
 * the form.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.community.checkPhotoLibraryPermission
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.BestShotApplyViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * The default model is created inside remember, so it lasts only while this screen stays in
 * composition unless the caller passes one in.
 */
@Composable
fun BestShotApplyScreen(
    navController: NavController,
    model: BestShotApplyViewModel = remember { BestShotApplyViewModel() }
) {
    // Each emission of model.state recomposes the screen, refreshing image1, image2,
    // showApplyConfirm, confirmMessage and showProgress.
    val state by model.state.collectAsState()
    // Local UI state, separate from the model, that is true while the settings sheet near the end
    // of the Box is shown.
    var showingPermissionAlert by remember { mutableStateOf(false) }
    // The picker callback reads this value when the result comes back, not when the picker was
    // launched. Each tile must therefore write it before launching; for example, tapping the first
    // tile sets 1, so the chosen URI goes to updateImage(1, uri).
    var currentImageIndex by remember { mutableStateOf(0) }
    val context = LocalContext.current

    // 이미지 선택 런처
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { model.updateImage(currentImageIndex, it) }
    }

    // 권한 요청 런처
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Only a granted permission opens the picker; a refusal leaves the screen unchanged.
            imagePicker.launch("image/*")
        }
    }

    Scaffold(
        topBar = {
            TopBackTitleView(
                onClick = {
                    if (navController.previousBackStackEntry != null) {
                        // Popping only when a previous entry exists means the back arrow does
                        // nothing on a root destination.
                        navController.popBackStack()
                    }
                },
                title = "내 인생샷을 골라줘",
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The scroll modifier comes before the padding, so the 16dp inset scrolls together
            // with the content.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 제목 섹션
                Text(
                    text = "신청하기",
                    color = Color(0xFF293739),
                    fontSize = 26.sp
                )

                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = "평가받을 사진 2장을 선택해주세요.",
                    color = Color(0xFF526569)
                )

                Spacer(modifier = Modifier.height(20.dp))

                // 이미지 선택 영역 1
                ImageSelectionBox(
                    index = 0,
                    uri = state.image1,
                    onClick = {
                        currentImageIndex = 1
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            imagePicker.launch("image/*")
                        } else {
                            // Below Q the helper decides. A grant opens the same picker, and a
                            // denial raises showingPermissionAlert, which brings up the settings
                            // sheet further down.
                            checkPhotoLibraryPermission(
                                context = context,
                                onPermissionGranted = { imagePicker.launch("image/*") },
                                onPermissionDenied = {
                                   showingPermissionAlert = true
                                }
                            )
                        }
                    }
                )

                // The full-width Box only centres the VS label between the two tiles.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "VS",
                        color = Color(0xFFB2BCBD),
                        fontSize = 19.sp
                    )
                }

                // 이미지 선택 영역 2
                ImageSelectionBox(
                    index = 1,
                    uri = state.image2,
                    onClick = {
                        currentImageIndex = 2
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Same branching as the first tile; only the slot number written
                            // beforehand differs, 2 instead of 1.
                            imagePicker.launch("image/*")
                        } else {
                            checkPhotoLibraryPermission(
                                context = context,
                                onPermissionGranted = { imagePicker.launch("image/*") },
                                onPermissionDenied = {
                                   showingPermissionAlert = true
                                }
                            )
                        }
                    }
                )

                Spacer(modifier = Modifier.height(20.dp))

                // 신청 버튼
                Button(
                    onClick = { model.checkBPHeart() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    shape = MaterialTheme.shapes.large,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF77D6F5)
                    )
                ) {
                    // The label states the cost, but this screen does no counting of its own; the
                    // button just hands off to checkBPHeart.
                    CustomText(
                        text = "신청하기 (BP 하트 3개)",
                        color = Color.White,
                        fontSize = 17,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // The overlays are siblings placed after the Column in one Box, so each one draws over
            // the form and over any earlier overlay that is visible at the same time. Both buttons
            // clear showNeedHeart; confirm also navigates to the "store" route.
            if (model.showNeedHeart) {
                CommonActionSheet(
                    title = "알림",
                    message = "보유한 하트가 부족합니다. 하트를 충전하시겠습니까?",
                    confirmButtonText = "충전소 이동",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        model.showNeedHeart = false
                        navController.navigate("store")
                    },
                    onCancel = {
                        model.showNeedHeart = false
                    }
                )
            }

            // Both buttons only call dismissApplyConfirm, so this state-driven sheet closes
            // without starting a submission.
            if (state.showApplyConfirm) {
                CommonActionSheet(
                    title = "신청하기",
                    message = state.confirmMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = { model.dismissApplyConfirm() },
                    onCancel = { model.dismissApplyConfirm() }
                )
            }

            // A full-size layer at 5% black alpha dims the form behind a centred spinner while
            // state.showProgress is true.
            if (state.showProgress) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.05f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            // Every path out of this sheet clears showCommonAlert.
            if (model.showCommonAlert) {
                // Here cancelButtonType is 1, while the heart and confirm sheets pass 2.
                CommonActionSheet(
                    title = "알림",
                    message = model.showCommonAlertMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 1,
                    onConfirm = { model.showCommonAlert = false },
                    onCancel = { model.showCommonAlert = false }
                )
            }

            // Confirm clears the flag and leaves the screen when a back entry exists; cancel only
            // clears the flag and stays.
            if (model.showDissmissAlert) {
                CommonActionSheet(
                    title = "알림",
                    message = model.showDissmissAlertMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 1,
                    onConfirm = {
                        model.showDissmissAlert = false
                        if (navController.previousBackStackEntry != null) {
                            navController.popBackStack()
                        }
                    },
                    onCancel = { model.showDissmissAlert = false }
                )
            }

            // Apply Confirm Dialog
            if (model.showApplyConfirm) {
                // This sheet reads the model's own showApplyConfirm and confirmMessage properties,
                // not the collected state. It is the one place on this screen that calls
                // registerStart.
                CommonActionSheet(
                    title = "신청하기",
                    message = model.confirmMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        model.apply {
                            // The flag is cleared before registerStart runs, so any value
                            // registerStart itself later writes to showApplyConfirm is the one
                            // kept.
                            showApplyConfirm = false
                            // registerStart receives the composition's context, the same one used
                            // for the permission check and the settings intent.
                            registerStart(context)
                        }
                    },
                    onCancel = {
                        model.apply {
                            showApplyConfirm = false
                        }
                    }
                )
            }

            // Loading Progress
            if (model.showProgress) {
                // FullScreenLoadingView depends on model.showProgress, independently of the
                // spinner above that depends on state.showProgress.
                FullScreenLoadingView()
            }

            // Permission Alert
            if (showingPermissionAlert) {
                // Reached only through the pre-Q denial path, since nothing else on this screen
                // sets showingPermissionAlert to true.
                CommonActionSheet(
                    title = "권한 필요",
                    message = "사진 라이브러리에 접근할 수 있는 권한이 필요합니다. 설정에서 권한을 허용해주세요.",
                    confirmButtonText = "설정으로 이동",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        showingPermissionAlert = false
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // Uri.fromParts builds a "package:" URI from this app's package name.
                            // ACTION_APPLICATION_DETAILS_SETTINGS then opens this app's own
                            // settings page, where the user can grant the permission by hand.
                            data = Uri.fromParts("package", context.packageName, null)
                        }
                        context.startActivity(intent)
                    },
                    onCancel = {
                        showingPermissionAlert = false
                    }
                )
            }
        }
    }
}

/**
 * Draws one fixed 150dp tile that shows either the chosen image or an upload prompt, plus a corner
 * badge. An index of 0 gives the A badge, and any other value gives B.
 */
@Composable
private fun ImageSelectionBox(
    index: Int,
    uri: Uri?,
    onClick: () -> Unit
) {
    // The background is drawn without a shape, so its corners stay square under the 4dp rounded
    // border. Because clickable is applied last, it covers the whole tile.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
            .background(Color(0xFFF8F8F8))
            .border(1.dp, Color(0xFFE9F3FF), RoundedCornerShape(4.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Coil loads the URI asynchronously, and ContentScale.Fit keeps the photo's aspect ratio
        // inside the tile, leaving empty bands where the shapes differ.
        if (uri != null) {
            AsyncImage(
                model = uri,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        } else {
            // The placeholder shows while no image is set for this slot. Color.Unspecified as the
            // tint keeps the drawable's own colours.
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_file_upload),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.height(10.dp))
                CustomText(
                    text = "파일을 선택하세요."
                )
            }
        }

        // A 또는 B 표시
        if (index == 0) {
            // The badge is drawn after the content, so it sits on top of the image. Padding comes
            // before size, which insets the 24dp icon 12dp from the top-end corner.
            Image(
                painter = painterResource(id = R.drawable.a_active_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.TopEnd)
                    .size(24.dp),
                contentScale = ContentScale.FillBounds
            )
        } else {
            // Same placement as the A badge, so switching the slot changes only the drawable.
            Image(
                painter = painterResource(id = R.drawable.b_active_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.TopEnd)
                    .size(24.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
