/*
 * Builds the tab as a column: a horizontally scrolling row of category chips, then a box that
 * stacks the feed list, the new-posts chip and the write button. Everything drawn is read from
 * CommunityModel state, so a tab change, a loaded page or a live update recomposes the affected
 * parts. Two local flags steer taps. lockState keeps a second post from opening while one is on
 * screen and is cleared only by the activity-result callback. showBlockAlert raises the sheet
 * drawn over everything at the end.
 */
package mars.nomad.com.blinddate2018.community

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage
import mars.nomad.com.blinddate2018.model.LoginUserModel
import mars.nomad.com.blinddate2018.model.community.CommunityModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_f2f2f2
import mars.nomad.com.blinddate2018.ui.theme.default_image_color

/**
 * The community tab of the main screen (ContentView tab 2): the category tabs, the current
 * notice, the hot posts, the selfie filter and the paged post list with a banner after every ten
 * posts. New posts arrive live (server-sent events) and are counted in a "new posts" button that
 * scrolls back to the top. A tap opens the post in CommunityPostShowActivity; coming back reloads
 * the list (as does coming back to the tab). The write button opens CommunityWrite for the current
 * category, unless the user is barred from the community (LoginUserModel.communityBlockDate).
 */
@Composable
fun Community(
    modifier: Modifier = Modifier,
    navController: NavController,
    userId: String,
    gender: String,
    model: LoginUserModel,
    viewModel: CommunityModel = viewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Set while a post is open, so further taps don't open it again.
    val lockState = remember { mutableStateOf(false) }
    var showBlockAlert by remember { mutableStateOf(false) }
    // The result code and data are ignored: however the post screen closes, the lock is lifted and
    // the first page is fetched again.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        lockState.value = false
        viewModel.loadFirst()
    }

    // The model belongs to the main route and outlives this tab, so it is set up only once.
    LaunchedEffect(Unit) {
        // An empty mCategory marks a model that has not yet been set up; such a model gets the
        // user and starts the live stream, and any other only reloads the first page.
        if (viewModel.mCategory.value.isEmpty()) {
            viewModel.updateUserInfo(userId, gender, 0)
            viewModel.sseStart()
        } else {
            viewModel.loadFirst()
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
        ) {
            // A chip counts as selected when its category equals the model's current one, so the
            // highlight follows changeTab without an index stored here.
            itemsIndexed(viewModel.tabs.value) { index, tab ->
                val isSelected = viewModel.mCategory.value == tab.category
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(if (isSelected) color_293739 else color_f2f2f2)
                        .clickable {
                            // A tap on the selected chip does nothing; any other chip switches the
                            // category and jumps back to the first row without animation.
                            if (!isSelected) {
                                viewModel.changeTab(index)
                                coroutineScope.launch { listState.scrollToItem(0) }
                            }
                        }
                        .padding(horizontal = 14.dp, vertical = 8.dp)
                ) {
                    CustomText(
                        text = tab.title,
                        fontSize = 14,
                        fontWeight = FontWeight.W500,
                        color = if (isSelected) Color.White else color_526569
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize()
            ) {
                item {
                    // All notices share this one list item, and each is drawn only if isEualNotice
                    // accepts it, so an empty notice list leaves the item empty.
                    for (notice in viewModel.currentCategoryNotice.value) {
                        if (viewModel.isEualNotice(notice)) {
                            CommunityNoticeInner(
                                {
                                    // OpenPostShowAction builds the open action and the trailing
                                    // () runs it at once; taps are dropped while lockState is set.
                                    if (!lockState.value) {
                                        OpenPostShowAction(context, notice, launcher, lockState)()
                                    }
                                },
                                post = notice,
                                isNotice = true
                            )
                        }
                    }
                }
                item {
                    // CommunityHotPostItem and CommunitySelfieFilterItem return composable content
                    // that is invoked with this item's LazyItemScope.
                    CommunityHotPostItem(viewModel, lockState, context, launcher)(this)
                }
                item {
                    CommunitySelfieFilterItem(viewModel)(this)
                }
                // Rows are keyed by post.id, so each post keeps its row state when posts are
                // inserted above it; ids must be unique in the list, since LazyColumn rejects
                // duplicate keys.
                itemsIndexed(viewModel.posts.value, key = { _, post -> post.id }) { index, post ->
                    CommunityPostRow(post) {
                        if (!lockState.value) {
                            OpenPostShowAction(context, post, launcher, lockState)()
                        }
                    }
                    // Runs when the row enters composition or its id changes, and is cancelled
                    // when the row scrolls out, so VisiblePostUpdate fires once per appearance,
                    // not once per recomposition.
                    LaunchedEffect(post.id) {
                        VisiblePostUpdate(viewModel, post)(this)
                    }
                    // A banner follows every tenth post: index 9 asks for banner 1 and index 19
                    // for banner 2; when getBanner returns null nothing is added.
                    if ((index + 1) % 10 == 0) {
                        viewModel.getBanner((index + 1) / 10)?.let { banner ->
                            FallbackAsyncImage(
                                model = banner.banner_url ?: "",
                                contentScale = ContentScale.FillWidth,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(default_image_color)
                                    .clickable(onClick = OpenBannerAction(context, banner))
                            )
                        }
                    }
                }
                // The end of the list asks for the next page.
                item {
                    // This last item is the paging trigger: while isLoading it shows a spinner,
                    // otherwise a 1dp spacer plus an effect that asks for the next page.
                    if (viewModel.isLoading.value) {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(48.dp)
                                    .padding(16.dp),
                                strokeWidth = 2.dp
                            )
                        }
                    } else {
                        Spacer(modifier = Modifier.height(1.dp))
                        // Keyed on the post count, the effect runs again when a page adds posts.
                        // Because it sits in the else branch, it also leaves composition during
                        // loading and starts afresh when loading ends, if this item is still
                        // composed then.
                        LaunchedEffect(viewModel.posts.value.size) {
                            viewModel.loadMoreItems()
                        }
                    }
                }
            }

            // The chip needs both the model's flag and a count above zero; a tap calls goToTop and
            // animates the list back to the first row.
            if (viewModel.isShowNewPostsToast.value && viewModel.newPostCount.value > 0) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 12.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(color_77D6F5)
                        .clickable {
                            viewModel.goToTop()
                            coroutineScope.launch { listState.animateScrollToItem(0) }
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    CustomText(
                        text = "새 글 ${viewModel.newPostCount.value}개",
                        fontSize = 13,
                        fontWeight = FontWeight.W500,
                        color = Color.White
                    )
                }
            }

            Image(
                painter = painterResource(id = R.drawable.post_fab_write),
                contentDescription = "글쓰기",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(20.dp)
                    .clickable {
                        // Any non-empty communityBlockDate opens the alert instead of the write
                        // screen, and the same string appears in the alert text.
                        if (model.communityBlockDate.isNotEmpty()) {
                            showBlockAlert = true
                        } else {
                            // The category is stored on the current back-stack entry before the
                            // write route is pushed above it; if there is no current entry, the
                            // value is skipped but navigation still happens.
                            navController.currentBackStackEntry?.savedStateHandle?.set("category", viewModel.mCategory.value)
                            navController.navigate(CommonConstant.NAV_HOST_ROUTE_COMMUNITY_WRITE_POST)
                        }
                    }
            )
        }
    }

    // Declared after the column so the sheet draws above the whole tab; confirming only clears the
    // flag.
    if (showBlockAlert) {
        CommonActionSheet(
            title = "알림",
            message = "${model.communityBlockDate}까지 커뮤니티 글을 작성할 수 없습니다.",
            confirmButtonText = "확인",
            cancelButtonType = 1,
            onConfirm = { showBlockAlert = false }
        )
    }
}
