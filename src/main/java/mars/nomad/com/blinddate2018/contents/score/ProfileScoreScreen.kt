package mars.nomad.com.blinddate2018.contents.score

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.ProfileScoreViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * Top-level score screen. It issues the first model requests once, then shows either the rating UI
 * for the current target or the result card. Over that content, inside one Box, it can stack up to
 * four confirmation sheets and a loading cover. Two sheets are driven by local remembered flags
 * (score confirm and new evaluation). The other two are driven by flags held on the model (heart
 * shortage and common alert), and those sheets close by writing false back to the model.
 */
@Composable
fun ProfileScoreScreen(
    navController: NavController,
    model: ProfileScoreViewModel = viewModel(),
    onBackPressed: () -> Unit,
    onNavigateToHistory: () -> Unit,
) {
    // UI 상태
    var selectedScore by remember { mutableStateOf(0) }
    var showEvalPrompt by remember { mutableStateOf(true) }
    // Raised in the same rating callback that stores selectedScore, so the confirm sheet always
    // reads the score chosen in that callback.
    var showScoreConfirm by remember { mutableStateOf(false) }
    // Raised only by the participate button in NoEvalTargetContent and lowered by either button of
    // its sheet.
    var showNewEvalDialog by remember { mutableStateOf(false) }
    var showHistory by remember { mutableStateOf(false) }

    // Captured here because the analytics call inside LaunchedEffect runs outside composition and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    // remember has no keys, so the model instance from the first composition is kept for as long
    // as this screen stays composed, even if a different model argument arrives later.
    var modelCompose by remember { mutableStateOf(model) }

    // 초기 1회 데이터 요청 및 분석 트랙킹
    LaunchedEffect(Unit) {
        // Runs once per entry into composition.
        modelCompose.getAvg()
        modelCompose.getEvalTarget()
        modelCompose.checkNew()
        // The three model calls are issued in this fixed order on each entry, and the analytics
        // event is sent after them with the captured context.
        EventHeleper.customEvent(EventHeleper.EventTag.contents_open, EventHeleper.SubEventTag.level_test, context)
    }

    // Children declared after the Column are drawn over it, later ones on top, so the sheets and
    // loading view overlay the page content.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // 상단바: 뒤로가기 + 타이틀
            TopBackTitleView(
                title = "내 인기도 측정",
                onClick = onBackPressed
            )

            // The branch is re-evaluated on each recomposition. The rating callback only stores
            // the choice and opens the confirm sheet, so nothing reaches the model until the user
            // confirms.
            if (modelCompose.hasEvalTarget) {
                EvalTargetContent(
                    model = modelCompose,
                    onRatingSelected = { rating ->
                        selectedScore = rating  // 선택된 점수 저장
                        showScoreConfirm = true
                    }
                )
            } else {
                // The participate button here only opens the new-evaluation sheet. The history
                // button goes straight to the caller's navigation.
                NoEvalTargetContent(
                    model = modelCompose,
                    onEvalClick = { showNewEvalDialog = true },
                    onHistoryClick = onNavigateToHistory
                )
            }
        }

        // Confirm lowers the model flag before navigating to the "store" route, so the flag is
        // already down when this screen is composed again with the same model.
        if (modelCompose.showNeedHear) {
            CommonActionSheet(
                title= "알림",
                message ="하트가 부족합니다. 하트를 충전하시겠습니까?",
                confirmButtonText = "확인", cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    modelCompose.showNeedHear = false
                    navController.navigate("store")
                },
                onCancel = {modelCompose.showNeedHear = false}
            )
        }


        // The message is picked from newEvalAvailable at composition time. Confirming lowers both
        // local flags and then calls registerMy.
        if (showNewEvalDialog) {
            CommonActionSheet(
                title = "알림",
                message = if (modelCompose.newEvalAvailable) modelCompose.newEvalAvailableMessage
                else modelCompose.evalApplyMessage,
                confirmButtonText = "확인", cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                     showNewEvalDialog = false
                     showEvalPrompt  = false
                     modelCompose.registerMy()
                },
                onCancel = {showNewEvalDialog = false}
            )
        }

        // 점수 확정 Alert
        if (showScoreConfirm) {
                // On confirm the sheet closes first, then the score is sent with the current
                // target's score_seq. If currentEvalTarget is null at that moment, nothing is
                // sent.
                CommonActionSheet(
                    title= "알림",
                    message = "인기도를 ${selectedScore}점으로 선택하시겠습니까?",
                    confirmButtonText = "확인", cancelButtonText = "취소",
                    onConfirm = {
                        showScoreConfirm = false
                        modelCompose.currentEvalTarget?.let {
                            modelCompose.giveScore(selectedScore, it.score_seq)
                        }
                    },
                    onCancel = {showScoreConfirm = false}
            )
        }

        // 일반 alert 공유부
        if (modelCompose.showCommonAlert) {
            // Both buttons only lower the model flag, and the text shown is whatever message the
            // model last stored.
            CommonActionSheet(
                title= "알림",
                message = modelCompose.showCommonAlertMessage,
                confirmButtonText = "확인", cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = { modelCompose.showCommonAlert = false },
                onCancel = {modelCompose.showCommonAlert = false}
            )
        }

        // Declared last so it covers the content and any open sheet while the model reports it is
        // loading.
        if (modelCompose.isModelLoading) {
            FullScreenLoadingView()
        }
    }
}


/**
 * Square photo pager with a page counter at the top right and three lines of profile text over the
 * bottom left. The first two lines use the arguments exactly as passed, so any units or spacing
 * must already be in those strings.
 */
@Composable
fun PhotoSliderView(
    name: String,
    age: String,
    height: String,
    location: String,
    bodyType: String,
    job: String,
    images: List<String>,
    modifier: Modifier = Modifier
) {
    // One radius is shared by the outer background, each page's clip and the counter badge, so all
    // the rounded shapes match.
    val cornerRadius = 20.dp
    // pageCount is a lambda, so the pager reads the current images.size each time instead of
    // fixing the size at first composition.
    val pagerState = rememberPagerState(pageCount = { images.size })

    // 이미지가 바뀌면 첫 페이지로 리셋
    LaunchedEffect(images) {
        // The effect is keyed on the list and compares keys with equals, so only a list with
        // different contents restarts it and jumps back to page 0. The guard skips the scroll when
        // there are no pages.
        if (images.isNotEmpty()) {
            pagerState.scrollToPage(0)
        }
    }

    // The placeholder color behind the pager shows wherever a page has not yet drawn its image.
    Box(
        modifier = modifier
            .background(
                color = default_image_color,
                shape = RoundedCornerShape(cornerRadius)
            )
    ) {
        // aspectRatio(1f) makes each page as tall as it is wide, and the overlays below are
        // aligned inside the Box that this pager sizes.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
        ) { page ->
            val img = images[page]
            // Each page is clipped to the same rounded shape as the outer background so the
            // corners line up, and Crop fills the square without letterboxing.
            FallbackAsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .background(default_image_color, RoundedCornerShape(cornerRadius))
                    .clip(RoundedCornerShape(cornerRadius)),
                model = img,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }

        // 우측 상단 인덱스 표시
        Box(
            modifier = Modifier
                .padding(16.dp)
                .background(
                    Color.Black.copy(alpha = 0.3f),
                    RoundedCornerShape(cornerRadius)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .align(Alignment.TopEnd)
        ) {
            // currentPage is zero-based, so the second of three photos shows "2 / 3".
            Text(
                text = "${pagerState.currentPage + 1} / ${images.size}",
                color = Color.White,
                fontSize = 12.sp
            )
        }

        // 좌측 하단 정보 영역
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(16.dp)
        ) {
            Text(
                text = name,
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Age and height are concatenated with no separator, so any spacing has to come from
            // the strings passed in.
            Text(
                text = age + height,
                color = Color.White,
                fontSize = 12.sp,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Joined with " / " in the order job, location, bodyType. An empty argument leaves a
            // blank slot between separators.
            Text(
                text = job + " / " + location + " / " + bodyType,
                color = Color.White,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Rating layout for the current target: a photo pager built from the model's getters, interactive
 * stars bound to model.firstScore, and the warning box.
 */
@Composable
private fun EvalTargetContent(
    model: ProfileScoreViewModel,
    onRatingSelected: (Int) -> Unit
) {
    // Fetched again on every recomposition. PhotoSliderView returns to the first page only when
    // the returned list differs by equals.
    val imageList = model.getCurrentTargetImageList()

    Column(
        modifier = Modifier
            .padding(20.dp)
        , horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(15.dp))

        // 사진 슬라이더
        val name = model.currentEvalTarget?.nick_name?:""
        // A missing birth_day gives an empty age string. Otherwise DateUtil turns the value into
        // the age text placed before the height.
        val birth = model.currentEvalTarget?.birth_day?.let { DateUtil.getShared().getAge(it) }
            ?:""
        // Arguments are positional. The school getter fills the bodyType parameter, so the
        // slider's bottom line reads job / location / school.
        PhotoSliderView(
            name,
            birth,
            model.getCurrentTargetHeight(),
            model.getCurrentTargetLocation(),
            model.getCurrentTargetSchool(),
            model.getCurrentTargetJob(),
            imageList,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(20.dp))

        // 점수 입력 부분
        StarRatingView(
            score = model.firstScore,
            onRatingSelected = onRatingSelected,
            viewModel = model
        )

        Spacer(modifier = Modifier.height(14.dp))

        // 설명 박스
        InfoBox()

        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Static warning row with the info icon beside the text; it reads nothing from the model.
 */
@Composable
private fun InfoBox() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(4.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id=R.drawable.info_i),
            contentDescription = null,
            modifier = Modifier.size(18.dp, 14.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        CustomText_Me_f20s(
            text = "지속적으로 지나치게 낮은 점수를 부여할 경우,\n인기도 측정 이용이 정지될 수 있습니다.",
            fontSize = 12,
            color = Color(0xFF293739)
        )
    }
}

/**
 * Shown when there is no target to rate: the result card and two buttons, centered vertically by
 * the equal-weight spacers above and below them.
 */
@Composable
private fun NoEvalTargetContent(
    model: ProfileScoreViewModel,
    onEvalClick: () -> Unit,
    onHistoryClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.weight(1f))

        // 결과 카드
        RatingResultCard(model)

        Spacer(modifier = Modifier.height(20.dp))

        // Only raises the screen's new-evaluation sheet; registration happens later, in that
        // sheet's confirm handler.
        Button(onClick = onEvalClick, modifier = Modifier
            .fillMaxWidth()
            .height(40.dp), shape = RoundedCornerShape(40.dp), colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF77D6F5)
        )) {
            Text(text = "보다 넓은 추천 후보를 위해 \n인기도 평가에 참여해 보세요.", fontSize = 13.sp, fontWeight = FontWeight.Bold, letterSpacing = (-0.52).sp)
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Delegates to the screen's onNavigateToHistory without touching the model.
        Button(onClick = onHistoryClick, modifier = Modifier
            .fillMaxWidth()
            .height(40.dp), shape = RoundedCornerShape(40.dp), colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF77D6F5)
        )) {
            Text("평가 이력보기", fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }

        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Result summary. The average and rank arrive from the model as ready-made strings, and the star
 * row shows myScoreScore filled stars with no input handling.
 */
@Composable
private fun RatingResultCard(model: ProfileScoreViewModel) {
    // Border and fill share the same 20 dp shape. Because border comes first in the chain, its
    // stroke is drawn over the white fill.
    Column(
        modifier = Modifier.fillMaxWidth()
            .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(20.dp))
            .background(Color.White, RoundedCornerShape(20.dp))
    ) {

        Column(
            modifier = Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomText_Me_f20s(
                text = "평점 결과",
                fontSize = 29,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF293739)
            )

            Spacer(modifier = Modifier.height(20.dp))

            CustomText_Me_f20s(
                text = "지금까지 받은 점수 결과입니다.",
                fontSize = 16,
                color = Color(0xFF526569)
            )

            Spacer(Modifier.height(15.dp))
            // Two equal-weight columns split the width on either side of the 1 dp divider, so
            // average and rank stay centered in their halves whatever the text length.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CustomText_Me_f20s(
                        text = "전체 평균 점수",
                        fontSize = 14,
                        color = Color(0xFF526569)
                    )
                    CustomText_Me_f20s(
                        text = model.myScoreAvgString,
                        fontSize = 20,
                        color = color_293739
                    )
                }

                Divider(
                    modifier = Modifier
                        .height(30.dp)
                        .width(1.dp)
                )
                Column(
                    Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CustomText_Me_f20s(
                        text = "상위",
                        fontSize = 14,
                        color = Color(0xFF526569)
                    )
                    CustomText_Me_f20s(
                        text = model.myScoreRankString,
                        fontSize = 20,
                        color = color_293739
                    )
                }
            }
            Spacer(Modifier.height(15.dp))
            // The read-only variant fills the stars whose index is below myScoreScore and takes no
            // touch input.
            StarRatingViewReadOnly(score = model.myScoreScore, dragEnabled = false)
        }
    }
}

/**
 * Interactive five-star row. A horizontal drag across the row, or a tap on one star, writes a
 * score from 1 to 5 into viewModel.firstScore, and that same value decides which stars are filled.
 * onRatingSelected fires once per tap or once at the end of a drag, not on every drag step.
 */
@Composable
fun StarRatingView(
    modifier: Modifier = Modifier,
    score: Int = 0,
    onRatingSelected: ((Int) -> Unit)? = null,
    dragEnabled: Boolean = true,
    filledStarRes: Int = R.drawable.score_main_star_fill, // 채워진 별 그림
    emptyStarRes:  Int  = R.drawable.score_main_star,
    spacing: Float = 2f,
    starSize: Float = 40f,
    viewModel: ProfileScoreViewModel
) {
    var dragLocation by remember { mutableStateOf(Offset.Zero) }
    val density = LocalDensity.current
    val starSizeDp = starSize.dp
    val spacingDp = spacing.dp

    // 전체 폭 = star 5개 + 각 별 좌우 spacing
    val totalWidthDp = (starSize * 5) + (2 * spacing * 5)
    // The row width is five stars plus spacing on both sides of each. With the defaults that is 5
    // × 40 + 2 × 2 × 5 = 220 dp, and at density 2 the pixel width handed to updateRating is 440.
    val totalWidth: Float = totalWidthDp.dp.dpToPx()


        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            // The outer spacers sit outside the measured Box, so they do not shift the positions
            // that drag gestures report.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(starSizeDp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 왼쪽 가변 spacer
                Spacer(modifier = Modifier.width(spacingDp))

                // Drag positions arrive in this Box's own coordinates, and the Box is exactly
                // totalWidthDp wide, so x runs from 0 to totalWidth across the stars. pointerInput
                // is keyed on dragEnabled, so changing it restarts the block; when it is false the
                // block returns without installing a detector.
                Box(
                    modifier = Modifier
                        .width(totalWidthDp.dp)
                        .height(starSizeDp)
                        // 드래그로 업데이트
                        .pointerInput(dragEnabled) {
                            if (!dragEnabled) return@pointerInput
                            // Drag start and every move recompute the score from the absolute
                            // pointer x rather than summing dragAmount, so the result depends only
                            // on where the finger currently is.
                            detectHorizontalDragGestures(
                                onDragStart = { offset ->
                                    dragLocation = offset
                                    updateRating(
                                        location = offset.x,
                                        totalWidth = totalWidth
                                    ) { val rating = it
                                        viewModel.firstScore = rating
                                    }
                                },
                                onDragEnd = {
                                    onRatingSelected?.invoke(viewModel.firstScore)
                                },
                                onHorizontalDrag = { change, dragAmount ->
                                    dragLocation = change.position
                                    updateRating(
                                        location = change.position.x,
                                        totalWidth = totalWidth
                                    ) { val rating = it
                                        viewModel.firstScore = rating
                                    }
                                }
                            )
                        }
                ) {
                    // 별들
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // 5개 별과 그 사이에 가변 spacing을 넣는다. 즉, 별 왼쪽에 spacingDp, 오른쪽에 spacingDp
                        for (index in 0 until 5) {
                            // 별 왼쪽에는 가변 공간
                            Spacer(modifier = Modifier.width(spacingDp))

                            // Fill follows viewModel.firstScore, so the stars repaint while a drag
                            // moves; a value of 3 fills indices 0, 1 and 2.
                            val res = if (index < viewModel.firstScore) filledStarRes else emptyStarRes
                            val painter = painterResource(id = res)
                            Image(
                                painter = painter,
                                contentDescription = "Rating Star ${index + 1}",
                                modifier = Modifier
                                    .size(starSizeDp)
                                    .pointerInput(dragEnabled) {
                                        if (!dragEnabled) return@pointerInput
                                        // A tap sets the score to the star's position (index 2
                                        // gives 3) and reports it at once, independently of the
                                        // drag detector on the parent Box.
                                        detectTapGestures(onTap = {
                                            // tap 으로 단일 점수 선택
                                            val newScore = index + 1
                                            viewModel.firstScore = newScore
                                            onRatingSelected?.invoke(viewModel.firstScore)
                                        })
                                    },
                                contentScale = ContentScale.Fit
                            )

                            // 별 오른쪽에 가변 spacer
                            Spacer(modifier = Modifier.width(spacingDp))
                        }
                    }
                }

                // 오른쪽 가변 spacer
                Spacer(modifier = Modifier.width(spacingDp))
            }
        }
}

/**
 * Converts with the current LocalDensity and caches the result, recomputing only when the Dp value
 * or the density changes. Being composable, it must run during composition, which is why
 * StarRatingView computes totalWidth before entering pointerInput.
 */
@Composable
fun Dp.dpToPx(): Float {
    val density = LocalDensity.current
    return remember(this, density) { with(density) { toPx() } }
}

@Composable
fun StarRatingViewReadOnly(
    modifier: Modifier = Modifier,
    score: Int = 0,
    function: ((Int) -> Unit)? = null,
    dragEnabled: Boolean = true,
    filledStarRes: Int = R.drawable.score_main_star_fill, // 채워진 별 그림
    emptyStarRes:  Int  = R.drawable.score_main_star,
    spacing: Float = 2f,
    starSize: Float = 40f
) {
    var dragLocation by remember { mutableStateOf(Offset.Zero) }
    val density = LocalDensity.current
    val starSizeDp = starSize.dp
    val spacingDp = spacing.dp
    // Same width rule as StarRatingView, 220 dp with the defaults; nothing is converted to pixels
    // here because there are no pointer positions to map.
    val totalWidthDp = (starSize * 5) + (2 * spacing * 5)

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .height(starSizeDp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 왼쪽 가변 spacer
            Spacer(modifier = Modifier.width(spacingDp))

            Box(
                modifier = Modifier
                    .width(totalWidthDp.dp)
                    .height(starSizeDp)
            ) {
                // 별들
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // 5개 별과 그 사이에 가변 spacing을 넣는다. 즉, 별 왼쪽에 spacingDp, 오른쪽에 spacingDp
                    for (index in 0 until 5) {
                        // 별 왼쪽에는 가변 공간
                        Spacer(modifier = Modifier.width(spacingDp))

                        // A score of 0 or below leaves all stars empty, and 5 or above fills all
                        // five; for example, 4 fills indices 0 to 3.
                        val res = if (index < score) filledStarRes else emptyStarRes
                        val painter = painterResource(id = res)
                        Image(
                            painter = painter,
                            contentDescription = "Rating Star ${index + 1}",
                            modifier = Modifier
                                .size(starSizeDp),
                            contentScale = ContentScale.Fit
                        )

                        // 별 오른쪽에 가변 spacer
                        Spacer(modifier = Modifier.width(spacingDp))
                    }
                }
            }

            // 오른쪽 가변 spacer
            Spacer(modifier = Modifier.width(spacingDp))
        }
    }
}

// 위치에 따라 score 계산
private fun updateRating(location: Float, totalWidth: Float, onRatingChanged: (Int) -> Unit) {
    // totalWidth가 별 5개 + 가변 spacing이 앞 뒤로 있는 경우이므로 별 하나 당 폭 = (totalWidth - 2*spacingAreaPx) / 5
    // 하지만 현재 totalWidth를 별 5 + spacing5개 로 만들었으므로, 별 5개 폭만 대략 계산
    val starWidth = totalWidth / 5f
    // starWidth is a fifth of the whole row, spacing included. With totalWidth 440 px each slot is
    // 88 px, so x = 100 gives 1.13, truncated to 1, plus 1 = 2. x = -10 truncates toward zero to 0
    // and yields 1, while x = 500 gives 6 and is clamped to 5, so dragging past either end holds
    // the first or last star.
    val score = ((location / starWidth).toInt() + 1).coerceIn(1, 5)
    // Called on every invocation even when the score has not changed, so each drag step rewrites
    // firstScore.
    onRatingChanged(score)
}
