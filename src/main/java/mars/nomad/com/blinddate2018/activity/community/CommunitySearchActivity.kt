/*
 * Provides a community post search screen, either in its own activity or hosted inside a
 * navigation graph or a parent screen. CommunitySearch keeps the keyword, the loaded posts, the
 * loading flag and the selfie toggle in a CommunitySearchModel and draws from that state. Tapping
 * the search text hides the keyboard and asks the model to load with a true argument. Reaching the
 * end of the list asks it to load again with the default argument. Tapping a row opens
 * CommunityPostShowActivity for that post.
 */
package mars.nomad.com.blinddate2018.activity.community

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.community.CommunityPostRow
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.community.CommunitySearchModel
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.color_F65A5A
import mars.nomad.com.blinddate2018.util.StringUtil

/**
 * Community post search (ContentView's search button): shows CommunitySearch without a controller,
 * so back closes the activity.
 */
class CommunitySearchActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BlinddateJetpackComposeTheme {
                // No arguments are passed, so the model comes from viewModel() scoped to this
                // activity and outlives configuration changes, while controller and function stay
                // null.
                CommunitySearch()
            }
        }
    }
}

/**
 * Back handling is checked in order: a non-null function always wins and the controller is then
 * ignored; otherwise a null controller finishes the activity found from the context; otherwise the
 * back stack is popped only when a previous entry exists.
 */
@Composable
fun CommunitySearch(
    model: CommunitySearchModel = viewModel(),
    controller: NavController? = null,
    function: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    // The model's list is read directly, with no copy, so both the result count and the LazyColumn
    // below show the model's current contents on each recomposition.
    val posts: MutableList<Post> = model.posts

    val focusManager = LocalFocusManager.current

    Column(Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top
    ) {

        //back btn and title
        TopBackTitleView(
            onClick = {
                function?.let {
                    // When a parent passes function, it alone decides what back does, even if a
                    // controller was also given.
                    function.invoke()
                } ?: run {
                    // without a controller the hosting activity is closed
                    if (controller == null) {
                        // getActivity can yield null when the context is not backed by an
                        // activity, and the safe call then makes back do nothing.
                        val activity = context.getActivity()
                        activity?.finish()
                    } else if (controller.previousBackStackEntry != null) {
                        // When the controller has no previous entry, nothing happens, so the root
                        // destination is never popped.
                        controller.popBackStack()
                    }
                }
            },
            title = "검색",
        )

        Column(Modifier
            .fillMaxSize()
            .background(Color.White),
            verticalArrangement = Arrangement.Top) {

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // Each keystroke is written straight into model.searchKeyword, and no load starts
                // from typing alone; only the search text beside the field starts one.
                OutlinedTextField(
                    value = model.searchKeyword,
                    onValueChange = {
                        model.searchKeyword = it
                    },
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = "search") },
                    modifier = Modifier.weight(1f),
                    readOnly = false,
                    textStyle = TextStyle(fontSize = 14.sp),
                    shape = RoundedCornerShape(40.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = color_526569,
                        unfocusedTextColor = color_526569,
                        cursorColor = color_526569,
                        errorCursorColor = color_F65A5A,
                        focusedBorderColor = color_293739,
                        unfocusedBorderColor = color_E9EBEE,
                        errorBorderColor = color_F65A5A,
                        focusedPlaceholderColor = color_b2bcbd,
                        unfocusedPlaceholderColor = color_b2bcbd,
                        errorPlaceholderColor = color_F65A5A,
                    ),
                    singleLine = true,
                )

                Spacer(modifier = Modifier.width(12.dp))

                // The keyboard is hidden before the load is requested, so the result list is not
                // covered. The true argument is what sets this call apart from the end-of-list
                // call, which uses the default.
                CustomText(
                    text = "검색",
                    color = color_293739,
                    fontWeight = FontWeight.W500,
                    fontSize = 14,
                    lineHeight = 20.0,
                    letterSpacing = -0.14,
                    modifier = Modifier
                        .clickable(
                            onClick = {
                                keyboardController?.hide()
                                model.loadMoreItems(true)
                            }
                        )
                )
            }

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically) {

                // This number is the size of the list drawn below, so it reflects only the posts
                // loaded so far.
                CustomText(
                    text = "${posts.size}",
                    color = color_293739,
                    fontWeight = FontWeight.W700,
                    fontSize = 14,
                    lineHeight = 20.0,
                    letterSpacing = -0.14,
                )
                CustomText(
                    text = "건의 검색 결과",
                    color = color_293739,
                    fontWeight = FontWeight.W500,
                    fontSize = 14,
                    lineHeight = 20.0,
                    letterSpacing = -0.14,
                )

                // The weighted spacer takes the leftover width and pushes the selfie toggle to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))
                // Tapping only flips model.isSelfie; this screen starts no load here, so any
                // effect on results rests on the model or the next search.
                TextButton(
                    onClick = {
                        model.isSelfie = !model.isSelfie
                    },
                ) {
                    Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
                        // When selected, the check drawable is tinted dark through Icon. When
                        // unselected, Image draws it in its own colours, and the label turns grey
                        // to match.
                        if(model.isSelfie) {
                            Icon(
                                painter = painterResource(id = R.drawable.search_check),
                                contentDescription = null,
                                tint = Color(0xFF293739),
                            )
                        } else {
                            Image(
                                painter = painterResource(id = R.drawable.search_check),
                                contentDescription = null,
                            )
                        }
                        Spacer(modifier = Modifier.width(4.dp))
                        CustomText(
                            text = "셀소만 보기",
                            color = if(model.isSelfie) Color(0xFF293739) else Color(0xFFB2BCBD),
                            fontWeight = FontWeight.W400,
                            fontSize = 14,
                            lineHeight = 22.0,
                        )
                    }
                }
            }

            // Rows are spaced 8dp apart, and a single trailing item after the posts drives paging.
            LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                itemsIndexed(
                    items = posts,
                ) { index, post ->
                    CommunityPostRow(post) {
                        // The category is sent as the full-path string from StringUtil, not the
                        // raw post.category, along with post.id under the key postId.
                        val intent = Intent(context, CommunityPostShowActivity::class.java)
                        intent.putExtra("category", StringUtil.postCategoryToKoreanFullPath(post.category))
                        intent.putExtra("postId", post.id)
                        context.startActivity(intent)
                    }
                }
                // While a load is running, the trailing item is empty and holds no effect, so
                // scrolling to the end cannot start a second load.
                if (model.isLoading) {
                    item {
                    }
                }
                else {
                    item {
                        // The 1dp spacer gives the trailing item a size, so it is laid out and its
                        // effect runs once it comes into view. With no posts it is visible at
                        // once, so a load starts as soon as the screen is shown.
                        Spacer(modifier = Modifier.height(1.dp))
                        // loads the next page when this trailing item enters the composition,
                        // that is when the end of the list is reached
                        LaunchedEffect(Unit) {
                            model.loadMoreItems()
                        }
                    }
                }
            }
        }
    }
}
