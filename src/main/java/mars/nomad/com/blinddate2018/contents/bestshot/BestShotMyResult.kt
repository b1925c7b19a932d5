/*
 * Builds the screen where a user sees the result of their own best-shot entry: two photos with
 * their vote percentages, region, age and height details, the list of comments, and a button to
 * create or remake the profile. BestShotMyResult creates one BestShotViewModel and passes that
 * instance to the profile, comment and button composables, which all read their state from it.
 * Loading starts once from a LaunchedEffect, and the action sheet appears whenever the model's
 * showSelectBestPopup flag is true. Each photo tile can retry a failed load once against another
 * host before giving up.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileCommentDataModel
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd
import mars.nomad.com.blinddate2018.util.DateUtil

@Composable
fun BestShotMyResult(navController: NavController) {
    // Remembered without keys, so one view model instance lives as long as this composable stays
    // in composition and is shared by every part below; it is not tied to the navigation back
    // stack entry.
    val model = remember { BestShotViewModel() }

    Scaffold(
            topBar = {
                TopBackTitleView(
                        {
                            // Popping only when a previous entry exists keeps the back arrow from
                            // emptying the back stack when this screen is the start destination.
                            if (navController.previousBackStackEntry != null) {
                                navController.popBackStack()
                            }
                        },
                        "내 인생샷을 골라줘"
                )
            }
    ) { innerPadding ->
        Box(
                modifier = Modifier.padding(innerPadding).fillMaxSize(),
                contentAlignment = Alignment.TopStart
        ) {
            // Profile, comments and buttons are items of one LazyColumn, so they scroll together
            // as a single list.
            LazyColumn(
                    modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White)
                            .padding(horizontal = 16.dp)
            ) {
                item {
                    BestShotProfilePartMyResult(model)
                }
                // A null replyList emits no comment items at all. Keys come from reply_seq, and
                // LazyColumn requires keys to be unique, so two replies with the same reply_seq
                // would throw.
                model.replyList?.let { replyList ->
                    items(replyList, key = { it.reply_seq }) { reply ->
                        BestShotCommentItem(model = reply, function = {}, z = false)
                    }
                }
                item {
                    BestShotButtonPartMyResult(model, navController)
                }
            }
            // Drawn inside the Box after the list, so the sheet overlays the list rather than
            // pushing it down.
            if (model.showSelectBestPopup) {
                CommonActionSheet(
                        "베플 선정",
                        "이 댓글을 베플로 선정하시겠습니까?",
                        "선택",
                        "취소",
                        2,
                        {
                            // The flag is cleared first so the sheet leaves composition on the
                            // next recomposition whatever setBestComment does; the selected
                            // comment and npb data are read from the model at click time, not
                            // captured earlier.
                            model.showSelectBestPopup = false
                            val lastComment = model.selectLastComment
                            val npbData = model.currentNpbData
                            // With no current npb data the sequence falls back to 0L, so
                            // setBestComment is still called rather than skipped.
                            model.setBestComment(npbData?.npb_seq ?: 0L, lastComment)
                        },
                        null,
                        {
                            // This lambda only hides the sheet; the chosen comment stays as it was
                            // in the model.
                            model.showSelectBestPopup = false
                        }
                )
            }
        }
    }
    // Keyed on Unit, this runs once when the screen enters composition, not on each recomposition;
    // canShowCommentList is set before loadMyResult, so the flag is already true when loading
    // begins.
    LaunchedEffect(Unit) {
        model.canShowCommentList = true
        model.loadMyResult()
    }
}

/**
 * Renders both photos with their percentages and the profile facts; image clicks do nothing here,
 * and the selection border follows currentSelectImageIndex.
 */
@Composable
fun BestShotProfilePartMyResult(viewModel: BestShotViewModel) {
    Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BestShotSelectableImage(
                imageUrl = viewModel.firstImageUrl,
                idx = 0,
                isSelected = viewModel.currentSelectImageIndex == 0,
                function = {}
        )
        Spacer(modifier = Modifier.height(18.dp))
        // Only a strictly higher percentage gets the blue color_77D6F5; on a tie, such as 50 and
        // 50, both labels use the grey color_b2bcbd.
        CustomText(
                text = "${viewModel.currentFirstPercent}%",
                fontWeight = FontWeight.Medium,
                color = if (viewModel.currentFirstPercent > viewModel.currentSecondPercent) color_77D6F5 else color_b2bcbd
        )
        Spacer(modifier = Modifier.height(18.dp))
        BestShotSelectableImage(
                imageUrl = viewModel.secondImageUrl,
                idx = 1,
                isSelected = viewModel.currentSelectImageIndex == 1,
                function = {}
        )
        Spacer(modifier = Modifier.height(18.dp))
        CustomText(
                text = "${viewModel.currentSecondPercent}%",
                fontWeight = FontWeight.Medium,
                color = if (viewModel.currentFirstPercent < viewModel.currentSecondPercent) color_77D6F5 else color_b2bcbd
        )
        Spacer(modifier = Modifier.height(18.dp))
        // Region, age and height sit in one row separated by thin vertical dividers; each shows an
        // empty string when currentNpbData is null.
        Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
        ) {
            CustomText(
                    text = viewModel.currentNpbData?.sido_kr ?: "",
                    fontSize = 13,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF526569)
            )
            Divider(color = Color(0xFFE9EBEE), modifier = Modifier.width(1.dp).height(16.dp))
            // The age text is computed by DateUtil's shared instance from birth_day; a missing
            // birth_day is passed as an empty string rather than skipping the call.
            CustomText(
                    text = DateUtil.getShared().getAge(viewModel.currentNpbData?.birth_day ?: ""),
                    fontSize = 13,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF526569)
            )
            Divider(color = Color(0xFFE9EBEE), modifier = Modifier.width(1.dp).height(16.dp))
            // The cm suffix is added only when currentNpbData exists, so a tall of 175 shows
            // "175cm" and null data shows nothing at all.
            CustomText(
                    text = viewModel.currentNpbData?.let { "${it.tall}cm" } ?: "",
                    fontSize = 13,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF526569)
            )
        }
    }
}

/**
 * Same two-photo layout as the result part, but neither tile is marked selected, percentages
 * appear at size 28 without a percent sign, and city, age and tall come from the caller as
 * ready-made strings instead of from the model.
 */
@Composable
fun BestShotProfileResult(
        viewModel: BestShotViewModel,
        modifier: Modifier = Modifier,
        city: String = "",
        age: String = "",
        tall: String = ""
) {
    // spacedBy(18.dp) puts the same 18dp gap between children that the other layout builds with
    // explicit Spacers.
    Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BestShotSelectableImage(
                imageUrl = viewModel.firstImageUrl,
                idx = 0,
                isSelected = false,
                function = {}
        )
        // The strictly higher percentage is highlighted; equal values leave both numbers grey.
        CustomText(
                text = "${viewModel.currentFirstPercent}",
                fontSize = 28,
                fontWeight = FontWeight.Medium,
                color = if (viewModel.currentFirstPercent > viewModel.currentSecondPercent) Color(0xFF77D6F5) else Color(0xFFB2BCBD),
        )
        BestShotSelectableImage(
                imageUrl = viewModel.secondImageUrl,
                idx = 1,
                isSelected = false,
                function = {}
        )
        Text(
                text = "${viewModel.currentSecondPercent}",
                fontSize = 28.sp,
                fontWeight = FontWeight.Medium,
                color = if (viewModel.currentFirstPercent < viewModel.currentSecondPercent) Color(0xFF77D6F5) else Color(0xFFB2BCBD),
        )
        Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                    text = city,
                    fontSize = 13.sp,
                    color = Color(0xFF526569),
                    fontWeight = FontWeight.Normal
            )
            Divider(color = Color(0xFFE9EBEE), modifier = Modifier.width(1.dp).height(16.dp))
            Text(
                    text = age,
                    fontSize = 13.sp,
                    color = Color(0xFF526569),
                    fontWeight = FontWeight.Normal
            )
            Divider(color = Color(0xFFE9EBEE), modifier = Modifier.width(1.dp).height(16.dp))
            Text(
                    text = tall,
                    fontSize = 13.sp,
                    color = Color(0xFF526569),
                    fontWeight = FontWeight.Normal
            )
        }
    }



}

/**
 * Draws a full-width square photo tile with an optional selection border and an A or B badge in
 * the top-right corner.
 */
@Composable
private fun BestShotSelectableImage(
        imageUrl: String,
        idx: Int,
        isSelected: Boolean,
        function: () -> Unit,
        modifier: Modifier = Modifier
) {
    // Keyed on imageUrl, so a new URL from the caller resets the displayed URL and drops any
    // earlier host replacement; didTryImageReplace below has no key and survives such a change.
    val currentImageUrl = remember(imageUrl) { mutableStateOf(imageUrl) }
    // Limits the host replacement to one attempt until a load succeeds again.
    val didTryImageReplace = remember { mutableStateOf(false) }
    Box(
            modifier = modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .border(
                            width = if (isSelected) 4.dp else 0.dp,
                            color = if (isSelected) Color(0xFF77D6F5) else Color.Transparent,
                            shape = RoundedCornerShape(4.dp)
                    ),
            contentAlignment = Alignment.TopStart
    ) {
        val context = LocalContext.current
        // Writing currentImageUrl.value recomposes this tile and builds a fresh ImageRequest,
        // which is how the retry is actually issued.
        AsyncImage(
                model = ImageRequest.Builder(context)
                        .data(currentImageUrl.value)
                        .crossfade(true)
                        .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                onState = { state ->
                    when (state) {
                        is AsyncImagePainter.State.Error -> {
                            // On a load failure, retry once against the DFS upload server
                            if (!didTryImageReplace.value && currentImageUrl.value.contains("https://www.image-host.example:18114")) {
                                // URLs that do not contain the matched prefix are left unchanged,
                                // so their error state is final.
                                currentImageUrl.value = currentImageUrl.value.replace("https://www.image-host.example:18114", CommonConstant.UPLOAD_SERVER_DFS)
                                didTryImageReplace.value = true
                            }
                        }
                        is AsyncImagePainter.State.Success -> {
                            // Clearing the flag on success lets a later failure of this tile
                            // attempt the replacement again.
                            didTryImageReplace.value = false
                        }
                        else -> {
                        }
                    }
                }
        )
        // idx 0 gets the A badge and any other idx gets the B badge; the active artwork is used
        // when the tile is selected.
        if (idx == 0) {
            Image(
                    painter = painterResource(id = if (isSelected) R.drawable.a_active_icon else R.drawable.a_icon),
                    contentDescription = null,
                    modifier = Modifier.padding(12.dp).align(Alignment.TopEnd).size(24.dp),
                    contentScale = ContentScale.FillBounds
            )
        } else {
            Image(
                    painter = painterResource(id = if (isSelected) R.drawable.b_active_icon else R.drawable.b_icon),
                    contentDescription = null,
                    modifier = Modifier.padding(12.dp).align(Alignment.TopEnd).size(24.dp),
                    contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * Shows a divider and, beneath it, the comment rows when there are any.
 */
@Composable
fun BestShotMyCommentList(model: BestShotViewModel, modifier: Modifier = Modifier) {
    // remember without a key keeps the first model passed in; a different model argument on a
    // later recomposition is not picked up.
    val modelState = remember { mutableStateOf(model) }
    // takeIf turns an empty list into null, so both an empty and a missing list render only the
    // divider.
    val replyList = modelState.value.replyList?.takeIf { it.isNotEmpty() }

    Column(
            modifier = modifier,
            horizontalAlignment = Alignment.Start
    ) {
        Divider()
        if (replyList != null) {
            LazyColumn {
                items(replyList, key = { it.reply_seq }) { reply ->
                    BestShotCommentItem(model = reply, function = {}, z = false)
                }
            }
        }
    }
}

/**
 * One comment row: a choice badge, the comment text taking the remaining width, then a like icon
 * and count on the right, followed by a divider.
 */
@Composable
internal fun BestShotCommentItem(
        model: BestProfileCommentDataModel,
        function: () -> Unit,
        modifier: Modifier = Modifier,
        z: Boolean
) {
    val hasLike = model.has_like
    val likeCount = model.like_cnt
    // Null choice and comment become empty strings, so a null choice falls into the non-"L" branch
    // below.
    val choice = model.choice ?: ""
    val comment = model.comment ?: ""
    // is_best is compared after uppercasing, so "y" and "Y" both mark a best comment and null does
    // not.
    val isBest = model.is_best?.uppercase() == "Y"
    // clickable is applied before padding, so the 16dp vertical padding is part of the touch area.
    Row(
            modifier
                    .fillMaxWidth()
                    .clickable(onClick = function)
                    .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the badge and text all width left over after the like block, pushing
        // that block to the right edge.
        Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
        ) {
            // A choice of "L" in any case selects the A badge and anything else the B badge; for
            // A, z true picks the active icon, while for B, z false does.
            Image(
                    painter = painterResource(
                            id = when (choice.uppercase()) {
                                "L" -> if (z) R.drawable.a_active_icon else R.drawable.a_icon
                                else -> if (!z) R.drawable.b_active_icon else R.drawable.b_icon
                            }
                    ),
                    contentDescription = null,
                    modifier = Modifier
            )
            Spacer(modifier = Modifier.width(14.dp))
            CustomText(
                    text = comment,
                    fontSize = 14,
                    fontWeight = FontWeight.W500,
                    color = color_526569
            )
        }

        Row(
                modifier = Modifier.padding(start = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
        ) {
            // The thumbs-up icon appears when has_like equals 1 or the comment is best; for
            // example, a best comment with has_like 0 still shows it, and all other rows show the
            // heart.
            Image(
                    painter = painterResource(
                            id = if (hasLike == 1 || isBest) R.drawable.show_post_thumbuped else R.drawable.post_icon_heart
                    ),
                    contentDescription = null, modifier = Modifier.size(12.dp)
            )

            // A 40dp minimum width with end alignment keeps counts flush right across rows, so "3"
            // and "120" line up.
            CustomText(
                    modifier = Modifier.defaultMinSize(minWidth = 40.dp),
                    text = "$likeCount",
                    fontSize = 14,
                    fontWeight = FontWeight.W500,
                    color = color_526569,
                    textAlign = TextAlign.End
            )
        }
    }
    // The divider is emitted after the Row rather than inside it, so each comment adds two
    // siblings to the caller's layout.
    Divider()
}

/**
 * Shows one full-width rounded button whose label depends on hasTargetProfile; both labels lead to
 * the same "contents_npb_apply" route.
 */
@Composable
fun BestShotButtonPartMyResult(model: BestShotViewModel, navController: NavController) {
    Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // The branches differ only in label text; route, height, shape and color are the same.
        if (!model.hasTargetProfile) {
            Button(
                    onClick = { navController.navigate("contents_npb_apply") },
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF77D6F5))
            ) {
                Text("프로필 생성", color = Color.White)
            }
            // Leaves a 10dp gap below the button at the end of the list.
            Spacer(modifier = Modifier.height(10.dp))
        } else {
            Button(
                    onClick = {
                        navController.navigate("contents_npb_apply")
                    },
                    modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF77D6F5))
            ) {
                Text("프로필 다시 만들기", color = Color.White)
            }
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}
