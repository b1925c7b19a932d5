/*
 * Shows a two-column grid of profile cards built from a VoiceModel's profileList, under a title
 * bar whose back action pops the back stack only when there is an entry to return to. The screen
 * keeps the model in remembered state, asks it to fetch the list once on first composition, and
 * reads the list, two alert flags with their messages and the play popup flag from it each time it
 * composes. Tapping a card sets a local flag that the composition turns into navigation to that
 * user's profile route. Tapping the voice pill on a card instead asks the model to load that
 * user's contents. Each card shows an image, an optional voice pill, the name and an age and
 * height line.
 */
package mars.nomad.com.blinddate2018.contents.voice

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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.navigation.NavController
import coil.compose.AsyncImage
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.main.SimpleProfileForVoice
import mars.nomad.com.blinddate2018.model.contents.VoiceModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_f2f2f2
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.ui.theme.screenWidth

/**
 * Profile list screen; the model argument defaults to a new VoiceModel, so callers that pass none
 * get an empty model whose list is filled only by the fetch launched at the end.
 */
@Composable
fun VoiceBuyProfileList(navController: NavController, model: VoiceModel = VoiceModel()){
    // remember has no key, so only the model passed on the first composition is kept; a different
    // model passed on a later recomposition is ignored.
    val viewModel = remember { mutableStateOf(model) }
    // goProfile and selectedProfile carry a card tap from the click handler to the navigation
    // block below the Box, which runs during composition.
    val goProfile = remember {mutableStateOf(false)}
    val selectedProfile = remember {mutableStateOf<SimpleProfileForVoice?>(null)}

    // Both alert flags are copied again whenever the model changes them; closing a sheet only
    // clears the local copy.
    val showCommonAlert = remember(viewModel.value.showCommonAlert) { mutableStateOf(viewModel.value.showCommonAlert)}
    val showDismissAlert = remember(viewModel.value.showDissmissAlert) { mutableStateOf(viewModel.value.showDissmissAlert)}

    Box(Modifier
        .fillMaxSize()
        .background(Color.White)){
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            TopBackTitleView(
                onClick = {
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                title = "프로필 확인 목록"
            )

            // An empty list shows the NoDataView message instead of the grid; the grid only
            // appears once the model's list has at least one entry.
            if (viewModel.value.profileList.isNotEmpty()) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),

                ) {

                    // Items are addressed by index into the model's list, so each cell reads the
                    // profile that is at that position when it is composed.
                    items(viewModel.value.profileList.size) { index ->
                        val profile = viewModel.value.profileList[index]

                        // Nullable profile fields become empty strings before reaching the cell.
                        // The width leaves room for the 12 dp gap and 16 dp side padding: on a 360
                        // dp screen (360 - 12 - 32) / 2 = 158, which matches the cell's default
                        // width.
                        VerticalGridProfileCellForVoice(
                            modifier = Modifier.clickable {
                                selectedProfile.value = profile
                                goProfile.value = true
                            },
                            name = profile.name ?: "",
                            age = profile.age ?: "",
                            height = profile.height ?: "",
                            location = profile.location ?: "",
                            bodyType = profile.bodyType ?: "",
                            image = profile.image ?: "",
                            // 두 열 그리드: 화면 폭에서 열 간격(12)과 좌우 여백(32)을 뺀 절반
                            width = ((screenWidth() - 12.0 - 32.0) / 2).toInt().dp,
                            dday = profile.ddayString ?: "",
                            navController = navController,
                            userId = profile.userId ?: "",
                            nickName = profile.nick_name,
                            onClick = {viewModel.value.getUsersContents(profile.userId ?: "")},
                            contentsId = profile.contentsId

                        )
                    }
                    // Adds one empty item spanning both columns after the last profile, so the
                    // grid always ends with a full-width empty row.
                    item(span = { GridItemSpan(2)}) { }
                }
            } else {
                NoDataView("프로필 목록이 비었습니다.")
            }
        }

        // The message is read from the model when the sheet is composed; both buttons only clear
        // the local flag, so the sheet comes back only when the model's flag value changes and
        // rekeys the copy.
        if (showCommonAlert.value){
            val alertText = viewModel.value.showCommonAlertMessage
            CommonActionSheet(
                title = "알림",
                message = alertText,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                onConfirm = {showCommonAlert.value = false},
                cancelButtonType = 1,
                onCancel = {showCommonAlert.value = false}
            )
        }

        // Same pattern as the common alert, but driven by the model's dismiss flag and message.
        if (showDismissAlert.value){
            val alertText = viewModel.value.showDissmissAlertMessage
            CommonActionSheet(
                title = "알림",
                message = alertText,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                onConfirm = {showDismissAlert.value = false},
                cancelButtonType = 1,
                onCancel = {showDismissAlert.value = false}
            )
        }

        // Unlike the alerts, the popup flag is read and cleared directly on the model, so the
        // popup's visibility follows the model field itself.
        if (viewModel.value.showPlayPopup){

            VoicePlayPopup(
                contents = viewModel.value.targetUserLastContents,
                onDismiss = {viewModel.value.showPlayPopup = false }
            )
        }
    }

    // The flag is cleared before navigating so a later recomposition does not navigate a second
    // time for the same tap.
    if (goProfile.value){
        goProfile.value = false
        val id = selectedProfile.value?.userId
        navController.navigate("userProfile/$id")
    }

    // Keyed on Unit, the fetch runs once when the screen enters composition and is not restarted
    // by recomposition.
    LaunchedEffect(Unit) { viewModel.value.fetchProfileList() }

}
/**
 * One profile card: a fixed-width column with a square image area on top and a centred name, age
 * and height block below. Only name, age, height, image, nickName, contentsId, width, imageHeight,
 * cornerRadius and onClick reach the drawn content.
 */
@Composable
fun VerticalGridProfileCellForVoice(
    modifier: Modifier = Modifier,
    name: String?,
    age: String?,
    height: String?,
    location: String?,
    bodyType: String?,
    image: String?,
    userId: String?,
    width: Dp = 158.dp,
    imageHeight: Dp = 158.dp,
    cornerRadius: Dp = 12.dp,
    subtitle: String = "",
    badge: String? = null,
    dday: String? = null,
    isHot: Boolean = false,
    containsVoice: Boolean = false,
    navController: NavController,
    nickName: String?,
    contentsId: Long?,
    onClick: () -> Unit = {},
) {
    val isFemale = badge == "F"
    val subtitleColor = Color(0xFFF65A5A)

    // The caller's modifier is applied first, so a clickable passed in covers the whole card,
    // including its shadow, white rounded background and clipped corners.
    Column(
        modifier = modifier
            .shadow(
                elevation = 11.85543155670166.dp,
                ambientColor = Color(0x66B2BCBD),
                spotColor = Color(0x66B2BCBD)
            )
            .width(width)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(12.dp)) // 💡 배경 추가
            .clip(RoundedCornerShape(cornerRadius))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // ✅ 이미지 + 뱃지 섹션
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight)
            ) {
                // 이미지
                AsyncImage(
                    model = image ?: "",
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(imageHeight)
                        .background(default_image_color)
                )

                // ✅ 보이스 섹션 영역
                if (nickName != null && contentsId != null) {
                    // The pill appears only when both nickName and contentsId are present. Its own
                    // clickable is the innermost one, so a tap on it runs onClick and is not
                    // passed to the card's click.
                    Row(
                        modifier = Modifier
                            .padding(8.dp)
                            .height(24.dp) // 1. 전체 높이 지정
                            .border(
                                width = 0.75.dp, // 테두리 굵기
                                color = Color.White, // 테두리 색상
                                shape = RoundedCornerShape(20.dp)
                            )
                            .padding(horizontal = 8.dp) // 내부 좌우 여백
                            .clickable { onClick() },
                        verticalAlignment = Alignment.CenterVertically

                    ) {
                        // 아이콘
                        Image(
                            painter = painterResource(R.drawable.voice_icon_on_profile),
                            contentDescription = "Voice Icon"
                        )

                        // Keeps a 4 dp gap between the voice icon and the nickname text.
                        Spacer(modifier = Modifier.width(4.dp))

                        // 닉네임 텍스트
                        CustomText(
                            text = nickName,
                            fontSize = 11,
                            fontWeight = FontWeight.W400,
                            color = Color.White,
                            lineHeight = 20.0
                        )
                    }
                }


            }

            // The lower block's border rounds only the bottom corners, so its top edge meets the
            // square bottom of the image area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White) // ✅ 하단 배경색 추가
                    .border(
                        width = 1.dp,
                        color = color_f2f2f2,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 12.dp,
                            bottomStart = 12.dp
                        )
                    )
                    .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 9.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Null names are shown as an empty line, which keeps the card's height the same as
                // for cards with a name.
                CustomText(
                    text = name?:"",
                    fontSize = 18,
                    lineHeight = 16.0,
                    fontWeight = FontWeight.W600,
                    color = color_293739,
                    letterSpacing = -0.16
                )

                // The Dp times operator gives 5 dp between the name and the detail line.
                Spacer(Modifier.height(5 * 1.dp))

                // Missing age or height is replaced by an empty string, so a card with neither
                // still shows the separator, e.g. " · ".
                CustomText(
                    text = "${age?:""} · ${height?:""}",
                    color = color_526569,
                    lineHeight = 20.0,
                    fontSize = 13,
                    fontWeight = FontWeight.W400
                )
            }
        }
    }
}
