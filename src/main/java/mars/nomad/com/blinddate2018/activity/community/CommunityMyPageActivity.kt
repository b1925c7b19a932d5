/*
 * Shows the signed-in user's own posts as a Compose list inside one activity, with the data coming
 * from CommunityMyPostModel. The model's posts and isLoading decide what the list draws. Pages are
 * requested in two ways: once when the screen first composes, and again whenever a trailing spacer
 * item enters composition at the end of the list. Tapping a row opens CommunityPostShowActivity
 * for that post. The back button uses the callback when one is given; otherwise it uses the
 * NavController.
 */
package mars.nomad.com.blinddate2018.activity.community

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.community.CommunityPostRow
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.community.CommunityMyPostModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme
import mars.nomad.com.blinddate2018.util.StringUtil

/**
 * The user's own community page (ContentView's community "my" button): the list of my posts;
 * back closes it.
 */
class CommunityMyPageActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is finish(), so back closes the activity; navigator stays null here and is
        // never consulted.
        setContent {
            BlinddateJetpackComposeTheme {
                CommunityMyPost(callback = { finish() })
            }
        }
    }
}

/**
 * The composable can run as an activity's content (callback set) or inside a navigation host
 * (navigator set); when both are given, the callback wins.
 */
@Composable
fun CommunityMyPost(
    viewModel: CommunityMyPostModel = viewModel(),
    navigator: NavController? = null,
    callback: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val posts = viewModel.posts
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        TopBackTitleView(
            onClick = {
                if (callback == null) {
                    // The back stack is popped only when an earlier entry exists. On the root
                    // destination, or with neither navigator nor callback, the press does nothing.
                    if (navigator?.previousBackStackEntry != null) {
                        navigator.popBackStack()
                    }
                } else {
                    callback()
                }
            },
            title = "내 글 목록"
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each row's click passes two extras to CommunityPostShowActivity: "category", as
                // the full-path text from StringUtil.postCategoryToKoreanFullPath, and "postId",
                // as the post's id.
                itemsIndexed(posts) { index, post ->
                    CommunityPostRow(
                        post = post,
                        onClick = {
                            val intent = Intent(context, CommunityPostShowActivity::class.java)
                            intent.putExtra("category",
                                StringUtil.postCategoryToKoreanFullPath(post.category))
                            intent.putExtra("postId", post.id)
                            context.startActivity(intent)
                        }
                    )
                }

                // While loading, the spinner replaces the spacer, so the spacer and its effect
                // leave composition. When loading ends, the spacer comes back as a fresh item, so
                // its LaunchedEffect(Unit) can fire again; this swap is what lets paging repeat.
                if (viewModel.isLoading) {
                    // 로딩 인디케이터 표시
                    item {
                        // Size is applied before padding, so the 48dp box minus 16dp on each side
                        // leaves a 16dp indicator.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(48.dp)
                                .padding(16.dp),
                            strokeWidth = 2.dp,
                        )
                    }
                } else {
                    item {
                        // 마지막 항목으로 다시 로드
                        Spacer(modifier = Modifier.height(1.dp))
                        // The effect runs when this trailing item enters composition, that is
                        // when the end of the list is reached, and calls loadMoreItems.
                        LaunchedEffect(Unit) {
                            viewModel.loadMoreItems()
                        }
                    }
                }
            }
        }
    }

    // Keyed on Unit, so it runs on first composition only and recompositions do not request the
    // page again.
    LaunchedEffect(Unit) {
        viewModel.loadMoreItems()
    }
}
