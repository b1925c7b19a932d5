/*
 * Shows the signed-in user's best-shot evaluation history as a two-column grid, with an edit mode
 * for deleting entries and a purchase prompt that opens a user's profile. BestShotHistoryScreen
 * keeps the UI flags in local Compose state and reads the list, loading status, alert text and
 * navigation trigger from BestShotViewModel. A card tap either toggles a delete selection or
 * stores the tapped user id on the view model for the purchase sheet. The deletion and purchase
 * sheets call the view model, and a goProfile flag then triggers navigation. The loadProfile flag
 * stops the history from reloading when the user comes back from that profile.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileHistoryDataModel
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel

/**
 * Builds the history screen. Apart from the grid header, every action goes through a
 * CommonActionSheet guarded by a boolean flag, and at most one flag is set per user action.
 */
@Composable
fun BestShotHistoryScreen(
    navController: NavController,
    model: BestShotViewModel = BestShotViewModel(),
) {
    var showBuyProfileDialog by remember { mutableStateOf(false) }
    // rememberSaveable keeps this flag when the destination's saved state is restored after
    // navigating back, unlike the remember-based flags here, which reset.
    var loadProfile by rememberSaveable { mutableStateOf(true) }
    // remember keeps the first model instance across recompositions, so a different model passed
    // later is ignored.
    var viewModel by remember { mutableStateOf(model) }

    val spacing = 12.dp
    val horizontalPadding = 16.dp
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Two cards plus one gap fill the width inside the side padding. On a 360dp screen this gives
    // (360 - 32 - 12) / 2 = 158dp.
    val cardWidth = (screenWidth - horizontalPadding * 2 - spacing) / 2

    var editMode by remember { mutableStateOf(false) }
    // Holds reply_seq strings, not user ids, despite the name.
    var selectUserIds by remember { mutableStateOf(emptySet<String>()) }
    var confirmDelete by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the screen enters composition. A false
    // loadProfile skips exactly one load and re-arms the flag for the next entry.
    LaunchedEffect(Unit) {
        if(loadProfile) {
            viewModel.loadMyHistory()
        } else {
            loadProfile = true
        }
    }

    Scaffold(
        topBar = {
            TopBackTitleView(
                onClick = {
                    if(navController.previousBackStackEntry != null) navController.popBackStack()
                },
                title = "인생샷 평가 목록"
            )
        }
    ) { padding ->

        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // Until apiCalled is true, neither the grid nor the empty view is composed, and only
            // the loading overlay at the bottom shows.
            if(viewModel.apiCalled) {
                // A null list and an empty list both show the empty-state message.
                if(!viewModel.myHistory.isNullOrEmpty()) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.padding(horizontal = horizontalPadding),
                        verticalArrangement = Arrangement.spacedBy(spacing),
                        horizontalArrangement = Arrangement.spacedBy(spacing),
                        content = {
                            item(span = { GridItemSpan(2) }) {
                                // The header spans both columns via GridItemSpan(2). It holds a
                                // single text that doubles as the edit toggle and the delete
                                // trigger.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.End
                                ) {
                                    Text(
                                        text = if(editMode) "삭제" else "편집",
                                        modifier = Modifier.clickable {
                                            if(editMode) {
                                                // Tapping 삭제 with nothing selected does nothing, and
                                                // edit mode stays on. Edit mode is left only through
                                                // a confirmed delete.
                                                if(selectUserIds.isNotEmpty()) confirmDelete = true
                                            } else {
                                                editMode = true
                                            }
                                        }
                                    )
                                }
                            }
                            val list = viewModel.myHistory ?: emptyList()
                            items(list) { item ->
                                VerticalGridProfileCard(model = item, width = cardWidth) {
                                    // Ids are kept as strings in a set, so each tap toggles one id
                                    // and duplicates cannot occur. The delete selection holds the
                                    // entry's reply_seq, the profile sheet its user_id.
                                    val userId = item.user_id.toString()
                                    // In edit mode a tap only changes the selection and never
                                    // opens the purchase sheet.
                                    if(editMode) {
                                        val replySeq = item.reply_seq.toString()
                                        selectUserIds = if(selectUserIds.contains(replySeq)) selectUserIds - replySeq else selectUserIds + replySeq
                                    } else {
                                        // The id is stored on the view model so that the later
                                        // buyProfile call and the userProfile route both use the
                                        // card that was tapped last.
                                        viewModel.lastSelectedUserId = userId
                                        showBuyProfileDialog = true
                                    }
                                }
                            }
                            item(span = { GridItemSpan(2) }) { }
                        }
                    )
                } else {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        NoDataView("내 인생샷 평가 목록이 없습니다.")
                    }
                }
            }

            if(confirmDelete) {
                // The delete runs from onConfirm. The selected ids are sent comma-joined, so
                // {"3","7"} becomes "3,7".
                CommonActionSheet(
                    title = "알림",
                    message = "선택된 대상을 목록에서 삭제하시겠습니까?",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        confirmDelete = false
                        editMode = false
                        viewModel.deleteMyHistory(selectUserIds.joinToString(",")) {
                            // When deleteMyHistory invokes this callback, the selection is emptied
                            // so the next edit session starts blank. editMode was already cleared
                            // before the call.
                            editMode = false
                            selectUserIds = emptySet()
                        }
                    },
                    onCancel = {confirmDelete = false},
                )
            }

            // With cancelButtonType = 1, only the single acknowledge action is offered, and both paths
            // dismiss the alert.
            if(viewModel.showCommonAlert) {
                CommonActionSheet(
                    title = "알림",
                    message = viewModel.commonAlertMessage,
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 1,
                    onConfirm = {viewModel.dismissCommonAlert()},
                    onCancel = {viewModel.dismissCommonAlert()},
                )
            }

            // Confirming closes the sheet first, then asks the view model to buy the stored user's
            // profile. Navigation happens only when viewModel.goProfile later reads true.
            if(showBuyProfileDialog) {
                CommonActionSheet(
                    title = "알림",
                    message = "하트를 5개를 소모하여 프로필을 구매하시겠습니까?",
                    confirmButtonText = "구매",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = {
                        showBuyProfileDialog = false
                        viewModel.buyProfile(viewModel.lastSelectedUserId)
                    },
                    onCancel = {showBuyProfileDialog = false},
                )
            }

            // Returning from the profile screen must not reload the history
            if(viewModel.goProfile) {
                // The trigger is cleared before navigate so that a recomposition of this screen
                // does not push the profile route a second time.
                viewModel.goProfile = false
                // Read by the LaunchedEffect above when this screen is composed again after the
                // profile screen is popped.
                loadProfile = false
                navController.navigate("userProfile/" + viewModel.lastSelectedUserId)
            }

            // Declared last in the Box, so the overlay is drawn above the grid and any open sheet.
            if(!viewModel.apiCalled) {
                FullScreenLoadingView()
            }
        }
    }
}

/**
 * Draws one history card with a fixed width and a 3:4 width-to-height ratio: a square cropped
 * photo above the nickname. The whole card forwards taps to onClick.
 */
@Composable
private fun VerticalGridProfileCard(
    model: BestProfileHistoryDataModel,
    width: Dp,
    onClick: () -> Unit
) {
    // With the 158dp width from the screen example, aspectRatio(3f/4) makes the card about 158 /
    // 0.75 ≈ 210.7dp tall. The square image takes 158dp of that.
    Column(
        modifier = Modifier
            .width(width)
            .aspectRatio(3f/4)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column {
            // The image address is the download path with model.img appended. ContentScale.Crop
            // fills the square and trims whatever part of the photo lies outside it.
            FallbackAsyncImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                model = "https://media.example:18114/download/${model.img}",
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null nick_name renders as an empty line, and long names are cut to one line.
                Text("${model.nick_name ?: ""}", maxLines = 1, style = MaterialTheme.typography.titleMedium)
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text("", style = MaterialTheme.typography.bodySmall)
                    Text("", style = MaterialTheme.typography.bodySmall)
                }

                Text("", maxLines = 1, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
