package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.model.community.CommunityWriteViewModel

/**
 * The RowScope receiver matches Material3 Button's content slot. Keep this the same as
 * writeButtonText.
 */
val updateButtonText: @Composable RowScope.() -> Unit =
    {Text(
        text = "작성",
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )}

/**
 * Edits one's own post (route community/update/{postId}): the post is read into the form, the
 * board's rules come first, and removing the post's picture is sent along with the update. After
 * a successful save the screen closes.
 */
@Composable
fun CommunityUpdate(
    navController: NavController,
    postId: String,
    viewModel: CommunityWriteViewModel = viewModel()
) {
    var isImageDeleted by remember { mutableStateOf(false) }
    LaunchedEffect(postId) {
        viewModel.loadPost(postId)
    }
    CommunityPostForm(
        viewModel = viewModel,
        onBack = { navController.popBackStack() },
        onSubmit = { viewModel.update(isImageDeleted) },
        onImageDeleted = { isImageDeleted = true },
        buttonText = updateButtonText
    )
}
