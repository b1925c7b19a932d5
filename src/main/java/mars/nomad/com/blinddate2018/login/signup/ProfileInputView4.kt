/*
 * Runs the photo step of signup and of profile editing. It shows a draggable two-row grid of
 * profile photos from SignupViewModel, one separate pet-photo tile, a document-submission button
 * and a finish button. Tapping any tile stores its index in selectedSlot and opens a camera/album
 * menu, or a delete/camera/album menu when the tile already holds an image. That choice ends in a
 * camera launcher, a gallery launcher or a delete sheet, and each of these writes its result back
 * to the view model by slot, with 7 meaning the pet photo. Each sheet is shown while a local
 * boolean or a view-model flag is true, and the sheet's own callbacks reset that flag.
 */
package mars.nomad.com.blinddate2018.login.signup

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import coil.compose.AsyncImage
import java.io.File
import java.io.IOException
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.CommonListSelectPopup
import mars.nomad.com.blinddate2018.common.DraggableGrid
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.screenWidth
import mars.nomad.com.blinddate2018.util.EventHeleper

@Composable
fun ProfileInputView5(viewModel: SignupViewModel, navController: NavController) {
    val context = LocalContext.current
    var showPhotoGuide by remember { mutableStateOf(false) }
    var showSourcePopup by remember { mutableStateOf(false) }
    // Index of the tile the user last tapped. 7 stands for the pet photo; any other value is a
    // grid position passed to addImage or deleteImage. It must be set before the menu opens,
    // because the launcher callbacks read it only when their result arrives.
    var selectedSlot by remember { mutableStateOf<Int?>(null) }

    // Set for whichever tile was tapped, grid or pet. It is true when that tile has neither a
    // local uri nor a remote url, and it decides both the menu entries and how their indices map
    // to actions.
    var isAnimalPhotoEmpty by remember { mutableStateOf(true) }
    // File-provider uri handed to the camera. TakePicture writes the image into it and returns
    // only a success flag, so the callback reads this same value back.
    var cameraImageUri by remember { mutableStateOf<Uri?>(null) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showPhotoAccessSheet by remember { mutableStateOf(false) }
    var showCameraAccessSheet by remember { mutableStateOf(false) }
    var showProfileEditConfirm by remember { mutableStateOf(false) }

    // Starts true, so the profile example overlay appears on first entry until its close callback
    // clears it.
    var showProfileExample by remember { mutableStateOf(true) }
    var showContactsSheet by remember { mutableStateOf(false) }
    var showSignupNextStep by remember { mutableStateOf(false) }

    var showDocumentSelect by remember { mutableStateOf(false) }

    val scrollState = rememberScrollState()

    // Both state values are copied into locals so that the null checks can smart-cast them, since
    // delegated state properties cannot be smart-cast.
    val cameraLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) { success ->
        if (success && selectedSlot != null) {
            val uri = cameraImageUri
            val slot = selectedSlot
            if (uri != null && slot != null) {
                when(slot){
                    7->{
                        // A new pet photo replaces any server copy. An existing animalPhotoUrl is
                        // cleared and the deletion flag is set, which also lets ProfilePhotoItem
                        // show the local uri, because that composable prefers imageUrl.
                        viewModel.animalPhoto = uri
                        if(viewModel.animalPhotoUrl!=null) {
                            viewModel.animalPhotoUrl = null
                            viewModel.setAnimalPhotoDelete(true)
                        }
                    }
                    else->{
                        viewModel.addImage(uri,slot)
                    }
                }
            }
        }
    }

    // GetContent returns null when the picker is dismissed, which leaves the slot unchanged.
    val galleryLauncher = rememberLauncherForActivityResult(contract  = ActivityResultContracts.GetContent() ) { uri ->
        val slot = selectedSlot
        if (uri != null && slot != null) {
            when(slot){
                7->{
                    viewModel.animalPhoto = uri
                    if(viewModel.animalPhotoUrl!=null) {
                        // Same replacement rule as the camera path. The two calls run in the
                        // opposite order, but both paths end with the url null and the deletion
                        // flag set.
                        viewModel.setAnimalPhotoDelete(true)
                        viewModel.animalPhotoUrl = null
                    }
                }
                else->{
                    viewModel.addImage(uri,slot)
                }
            }
        }
    }

    // Runs once each time this screen enters composition. The list is initialised only when it is
    // empty, so images the view model already holds are kept on re-entry; checkPhotoEntered runs
    // every time.
    LaunchedEffect(Unit) {
        if (viewModel.profileImages.isEmpty())
            viewModel.initList()
        viewModel.checkPhotoEntered()
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            horizontalAlignment = Alignment.Start) {

            // Back pops only when a previous entry exists, so on the first destination the tap
            // does nothing instead of emptying the stack.
            TopBackTitleView(
                { if(navController.previousBackStackEntry !=null ) navController.popBackStack() ;  },
                title =  if(viewModel.isModify) "프로필 수정" else "프로필 입력"
            )
            //메인 컨테이너
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 0.dp), horizontalAlignment = Alignment.Start) {
                // Tile size in dp: screen width minus 52, split over three columns. A width of 360
                // gives 308 / 3, about 102. The pet tile uses the same w, so it matches the grid
                // tiles.
                val w = (screenWidth() - 52) / 3
                ProfileInputview5Header()
                // Two tile heights plus 10 dp; with w = 102 this gives 102 * 2 + 10 = 214 dp.
                val gridHeight = w.dp * 2 + 10.dp

                // The remembered NestedScrollConnection overrides none of its defaults, so it
                // consumes no scroll; remember keeps one instance across recompositions. Drag
                // reorders go straight to moveImage with the from and to positions.
                DraggableGrid(
                    modifier = Modifier.height(gridHeight).nestedScroll(remember { object : NestedScrollConnection {} }),
                    items = viewModel.profileImages,
                    onMove = { from, to -> viewModel.moveImage(from,to) },
                    gridItemChild = { index, item, modifier ->
                        ProfilePhotoItem(modifier = modifier, uri = item?.uri, imageUrl = item?.url, index = index, size = w.dp) {
                            // Grid tap: store the position, open the source menu, and record
                            // whether this tile is empty so the menu can leave out delete.
                            selectedSlot = index
                            showSourcePopup = true
                            isAnimalPhotoEmpty = item?.uri == null && item?.url == null
                        }
                    },
                    false
                )
                Spacer(modifier = Modifier.height(22.dp))

                //프로필 사진 가이드
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Spacer(modifier = Modifier.weight(1F))
                    // Tapping the guide row reopens the same example overlay that appears on
                    // entry.
                    Row(modifier = Modifier.clickable {
                        showProfileExample = true
                     }, verticalAlignment = Alignment.CenterVertically){
                        CustomText(text="👉 프로필 사진 가이드",fontSize =13, fontWeight = FontWeight.W400, color = color_526569, lineHeight = 20.0, letterSpacing = -0.13 )
                        Spacer(modifier = Modifier.width(8.dp))
                        Row(modifier = Modifier.background(Color(0xFF77D6F5), shape = RoundedCornerShape(4.dp)).padding(horizontal = 10.dp, vertical = 5.dp), verticalAlignment = Alignment.Top) {
                            CustomText(text = "보기",fontSize = 12, fontWeight = FontWeight.W400, color = Color.White, lineHeight = 20.0, letterSpacing = -0.12)
                        }
                    }
                }
                Text(text = "(선택)반려동물 사진", modifier = Modifier.padding(start = 0.dp, top = 8.dp ,end=0.dp, bottom = 2.dp), fontSize = 14.sp)
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = "* 현재 반려동물이 있다면 함께 찍은 사진 1장을 등록해 주세요.",
                    color = Color.Gray,
                    fontSize = 11.sp,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The pet tile uses the fixed index 7. The launchers and the delete sheet treat 7
                // as the pet slot, and ProfilePhotoItem draws no tag for it.
                ProfilePhotoItem(uri = viewModel.animalPhoto, imageUrl = viewModel.animalPhotoUrl, index = 7, size = w.dp){
                    selectedSlot = 7
                    showSourcePopup = true
                    isAnimalPhotoEmpty = viewModel.animalPhoto==null&&viewModel.animalPhotoUrl==null
                }
                // Takes the remaining height, so the buttons below sit at the bottom of the
                // column.
                Spacer(modifier = Modifier.weight(1F))
                // The document button shows when upload is needed; otherwise it shows for a
                // rejoining user whose gender is M.
                if (viewModel.isNeedUpload) {
                    OutlinedButton(onClick = {
                        // 제출해야 할 서류 종류 수
                        val docCount: Int = if(viewModel.gender == "M"){
                            if(viewModel.isMarriageDocumentNeed) {
                                2
                            } else {
                                1
                            }
                        } else if(viewModel.isMarriageDocumentNeed) {
                            1
                        } else 0
                        if(docCount==2) {
                            showDocumentSelect = true
                        } else if(viewModel.isMarriageDocumentNeed) {
                            navController.navigate("NAV_SIGNUP_MOD_MARRAGE_DOCUMENT")
                        } else  {
                            navController.navigate("NAV_SIGNUP_MOD_USER_DOCUMENT")
                        }
                    }, modifier =  Modifier
                        .fillMaxWidth()
                        .padding(vertical = 0.dp, horizontal = 15.dp), border = BorderStroke(1.dp, color_77D6F5)) {
                        Text("서류제출 필요", fontSize = 14.sp)
                    }
                }
                else if(viewModel.isRejoin) {
                    // Only gender M reaches this button, so docCount below is always 1 or 2.
                    if(viewModel.gender =="M"){
                        OutlinedButton(onClick = {
                            val docCount: Int = if(viewModel.gender == "M"){
                                if(viewModel.isMarriageDocumentNeed) {
                                    2
                                } else {
                                    1
                                }
                            } else if(viewModel.isMarriageDocumentNeed) {
                                1
                            } else 0
                            if(docCount==2) {
                                showDocumentSelect = true
                            } else if(viewModel.isMarriageDocumentNeed) {
                                navController.navigate("NAV_SIGNUP_MOD_MARRAGE_DOCUMENT")
                            } else  {
                                navController.navigate("NAV_SIGNUP_MOD_USER_DOCUMENT")
                            }
                        }, modifier =  Modifier
                            .fillMaxWidth()
                            .padding(vertical = 0.dp, horizontal = 15.dp), border = BorderStroke(1.dp, color_77D6F5)) {
                            Text("서류제출 필요", fontSize = 14.sp)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                // Enabled only while isAllPhotoEntered is true. When editing it asks for
                // confirmation first; a new signup first offers contact import.
                Button(
                    onClick = {
                        if (viewModel.isModify) {
                            showProfileEditConfirm = true
                        } else {
                            showContactsSheet = true
                        }
                    },
                    modifier =  Modifier
                        .fillMaxWidth()
                        .padding(vertical = 0.dp, horizontal = 15.dp),
                    enabled = viewModel.isAllPhotoEntered,
                    colors = ButtonDefaults.buttonColors( containerColor = if(viewModel.isAllPhotoEntered) Color(0xFF77D6F5) else  Color.Gray  )
                ) {
                    CustomText(text = "${if(viewModel.isModify) "프로필 수정 완료" else "회원 가입 완료"}", color = Color.White)
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        // Drawn after the main column, so the overlay sits on top; its callback only hides it.
        if(showProfileExample) ProfileExampleDetail { ->  showProfileExample = false}

        if (showPhotoGuide) {
            CommonActionSheet(
                "사진 등록 시 유의사항",
                "1. 필수 사진 3장을 올려주세요.\n\n2. 마스크(턱스크, 전신사진 포함) 사진은 등록이 불가합니다. 과도한 사진 보정 앱(스노우 스티커 기능 등), AI 생성 이미지 또는 화질이 좋지 않은 사진은 반려 처리될 수 있습니다.\n\n3. 다양한 각도 사진을 올려주세요. 접근 사진만 올리는 경우 반려 처리될 수 있습니다.\n\n4. 여러 명과 함께 찍은 사진은 친구를 모자이크 처리해 주세요.\n\n5. 상의 탈의 사진은 등록하실 수 없습니다.\n\n6. 중복된다고 판단되는 사진은 등록할 수 없습니다.\n\n7. 얼굴이 보이지 않는 전신 사진(뒷모습 포함)&취미 사진은\n1장 이상 등록할 수 없습니다.\n\n8. 이외 타인에게 불쾌감을 주거나 블데 규정에 어긋난다고 판단되는 사진은 임의 삭제될 수 있습니다.",
                "확인", "취소",1,{ -> showPhotoGuide = false },
                onBack = { -> showPhotoGuide = false},
                onCancel = {  -> showPhotoGuide =false  })
        }
        // Reached only when docCount was 2. Picker index 0 opens the user document screen; any
        // other index opens the marriage document screen.
        if(showDocumentSelect) {
            val items = arrayListOf("학력/회사 인증", "미혼 싱글 인증")
            CommonListSelectPopup("메뉴", null, items, "선택", "취소", 1, null, true, true, { num ->
                showDocumentSelect = false
                when(num){
                    0->navController.navigate("NAV_SIGNUP_MOD_USER_DOCUMENT")
                    else->navController.navigate("NAV_SIGNUP_MOD_MARRAGE_DOCUMENT")
                }
            }, {  showDocumentSelect = false}, {  -> showDocumentSelect = false })
        }
        // The menu has two or three entries depending on isAnimalPhotoEmpty, so the same num means
        // different actions. An empty tile maps 0 to camera and 1 to album; a filled tile maps 0
        // to delete, 1 to camera and 2 to album.
        if (showSourcePopup) {
            val camera_album = arrayListOf("카메라", "앨범")
            val delete_camera_album = arrayListOf("삭제", "카메라", "앨범")
            // 사진이 이미 있으면 "삭제"가 맨 앞에 추가됨
            val items = if (isAnimalPhotoEmpty) camera_album else delete_camera_album
            CommonListSelectPopup("메뉴", null, items, "선택", "취소", 1, null, true, true, { num ->
                showSourcePopup = false
                // A new temp file and uri are created on every choice, including album and delete.
                // If creation fails, the uri is null and the camera branch launches nothing.
                cameraImageUri = createImageUri(context)
                if (isAnimalPhotoEmpty) {
                    when (num) {
                        0 -> cameraImageUri?.let { cameraLauncher.launch(it) }
                        1 -> galleryLauncher.launch("image/*")
                    }
                } else {
                    when (num) {
                        1 -> cameraImageUri?.let { cameraLauncher.launch(it) }
                        0 -> showDeleteDialog = true
                        else -> galleryLauncher.launch("image/*")
                    }
                }
            }, {  showSourcePopup = false}, {  -> showSourcePopup = false } )
        }
        // Delete acts on selectedSlot. Null does nothing. For 7, both pet fields are cleared, and
        // the server-deletion flag is set when a remote url existed. Any other index goes to
        // deleteImage.
        if (showDeleteDialog) {
            CommonActionSheet(
                "이미지 삭제",
                "이 이미지를 삭제하시겠습니까?",
                "삭제", "취소",2,{
                    showDeleteDialog = false
                    when(val slot = selectedSlot){
                        null->{}
                        7->{
                            if(viewModel.animalPhotoUrl !=null) {
                                viewModel.setAnimalPhotoDelete(true)
                                viewModel.animalPhotoUrl = null
                            }
                            viewModel.animalPhoto = null
                            viewModel.animalPhotoUrl = null
                        }
                        else->{
                            viewModel.deleteImage(slot)
                        }
                    }
                },null, {
                    showDeleteDialog = false
                }
                , onBack = { -> showDeleteDialog = false })
        }
        // Confirm closes the sheet before opening the app settings page through openAppSettings;
        // the camera sheet below behaves the same way.
        if (showPhotoAccessSheet) {
            CommonActionSheet(
                "이미지 접근 권한 필요",
                "설정에서 이미지 접근 권한을 허용해주세요.",
                "설정으로 이동", "취소",2,{
                    showPhotoAccessSheet = false
                    openAppSettings(context)
                },null, {
                    showPhotoAccessSheet = false
                }
                , onBack = { -> showPhotoAccessSheet = false })
        }
        if (showCameraAccessSheet) {
            CommonActionSheet(
                "카메라 접근 권한 필요",
                "설정에서 카메라 접근 권한을 허용해주세요.",
                "설정으로 이동", "취소",2,{
                    showCameraAccessSheet = false
                    openAppSettings(context)
                },null, {showCameraAccessSheet = false}
                , onBack = { -> showCameraAccessSheet = false })
        }
        // Confirm hides the sheet, then submits the edit through doWhenModifyClick.
        if (showProfileEditConfirm) {
            CommonActionSheet(
                "알림",
                "프로필 수정을 하시겠습니까?\n\n프로필 수정은 최대 24시간 이내 처리되며 운영팀의 승인 이후 변경됩니다.\n\n블라인드 데이트 대학교 작성 규정 또는 사진 규정을 위반한 프로필은 반려될 수 있습니다.",
                "확인", "취소",2,{
                    showProfileEditConfirm = false
                    viewModel.doWhenModifyClick(context)
                },null,{ -> showProfileEditConfirm = false }
                , onBack = {  -> showProfileEditConfirm = false  })
        }
        // The first action goes to the contact-import step. The handler passed after null, which
        // pairs with the second label, logs the sign_up_fin event and submits at once through
        // doWhenModifyClick, the same call the edit path uses.
        if (showContactsSheet) {
            CommonActionSheet(
                "알림",
                "연락처를 등록하시면 연락처에 저장된 사람에게는 가입 심사가 전달되지 않습니다.\n연락처 불러오기를 하시겠습니까?",
                "연락처 불러오기", "바로 가입",2,{
                    showContactsSheet = false
                    navController.navigate("nav_signup_profile_input_6")
                },null, {
                    EventHeleper.customEvent(EventHeleper.EventTag.sign_up_fin,null,context)
                    viewModel.doWhenModifyClick(context)
                    showContactsSheet = false
                }
                , onBack = {  -> showContactsSheet = false })
        }

        // Loading overlay driven by the view model's flag; it is declared after the earlier
        // sheets, so it draws above them.
        if (viewModel.showLoading) FullScreenLoadingView()
        // Confirm clears the flag and finishes the activity found from context; nothing is
        // finished when getActivity returns null.
        if (viewModel.showDismissInProfile5) {
            CommonActionSheet(
                "알림",
                "프로필 수정을 신청하였습니다.",
                "확인", "취소",1,{
                    viewModel.showDismissInProfile5 = false
                    getActivity(context)?.finish()
                },null,{ viewModel.showDismissInProfile5 = false }
                , onBack = { viewModel.showDismissInProfile5 = false })
        }

        // Generic alert whose text comes from the view model; all three callbacks only clear the
        // flag.
        if (viewModel.showCommonAlert) {
            val message = viewModel.showCommonAlertMessage
            CommonActionSheet(
                "알림",
                message,
                "확인", "취소",1,  { viewModel.showCommonAlert = false },null,{ viewModel.showCommonAlert = false }, onBack = {  viewModel.showCommonAlert = false })
        }
        // One-shot navigation: the flag is cleared before navigate, so a later recomposition does
        // not navigate a second time.
        if(showSignupNextStep) {
            showSignupNextStep = false
            navController.navigate("nav_signup_profile_input_6")
        }
        // Consumed first for the same reason. popUpTo(0) with inclusive removes every back-stack
        // entry so back cannot return to signup, and launchSingleTop avoids stacking a second wait
        // screen.
        if (viewModel.signupComplete) {
            viewModel.signupComplete = false
            navController.navigate("nav_auth_wait") {
                popUpTo(0) { inclusive = true }
                launchSingleTop = true
            }
        }
    }
}

/**
 * Creates an empty jpg in the app's external Pictures folder and returns a content uri for it, or
 * null if an IOException occurs. createTempFile adds a generated part after the timestamp prefix,
 * so two calls in the same millisecond still get distinct files. When getExternalFilesDir returns
 * null, createTempFile uses the system temp directory.
 */
private fun createImageUri(context: Context): Uri? {
    val timestamp = System.currentTimeMillis()
    val imageFileName = "JPEG_${timestamp}_"
    val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    var imageUri: Uri? = null
    try {
        val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
        // This authority must match the provider declared for the app; it is the same value as
        // AUTHORITY below.
        imageUri = FileProvider.getUriForFile(context, "mars.nomad.com.blinddate2018.file-provider", imageFile)
    } catch (ex: IOException) {

    }
    return imageUri
}

/**
 * Static header: the full-width step image followed by the photo section title.
 */
@Composable
fun ProfileInputview5Header() {
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(4.dp))

        Image(painter = painterResource(id = R.drawable.signup_step_4_4),  contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 4.dp))
        Spacer(modifier = Modifier.height(28.dp))
        CustomText(fontSize =14, modifier =Modifier.fillMaxWidth(), text="프로필 사진", fontWeight = FontWeight.W400, color = Color(0xFF293739), lineHeight = 22.0)
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Small rounded label. The first padding comes before the clip and acts as an outer margin; the
 * second comes after the background and spaces the text inside the coloured area.
 */
@Composable
fun ProfilePhotoTag(text: String, backgroundColor:Color){
    Box(modifier = Modifier
        .padding(4.dp)
        .clip(RoundedCornerShape(6.dp))
        .background(backgroundColor)
        .padding(horizontal = 10.dp, vertical = 4.dp), contentAlignment = Alignment.TopStart) {
        CustomText(text =text,fontSize = 12, color = Color.White, fontWeight = FontWeight.W500, lineHeight = 12.0, letterSpacing = -0.12)
    }
}

/**
 * One square photo tile. A remote imageUrl wins over a local uri when both are set, which is why
 * the launchers clear animalPhotoUrl after a new pet photo is chosen. With neither set, a camera
 * icon is centred. index only chooses the tag: 0 gets 대표, 1 and 2 get 필수, and every other index
 * gets none.
 */
@Composable
fun ProfilePhotoItem(modifier: Modifier = Modifier, uri:Uri?, imageUrl:String?,index:Int,size: Dp = 104.dp, onImageClick:  () -> Unit) {
    Box(modifier= modifier
        .size(size)
        .aspectRatio(1F)
        .clip(RoundedCornerShape(8.dp))
        .background(Color(0xFFF8F8F8))
        .clickable(onClick = onImageClick), contentAlignment = Alignment.TopStart
    ) {
        if (imageUrl != null) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else if (uri != null) {
            AsyncImage(
                model = uri,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.camera_fill),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        //대표/필수 사진 태그
        when (index) {
            0 -> ProfilePhotoTag("대표",Color(0xFF77D6F5))
            1, 2 -> ProfilePhotoTag("필수",Color(0xFF526569))
            else -> {}
        }
    }
}
/**
 * Top-level copy of the file-provider authority. createImageUri passes the same string as a
 * literal, so the two must change together.
 */
const val AUTHORITY = "mars.nomad.com.blinddate2018.file-provider"
