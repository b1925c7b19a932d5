package mars.nomad.com.blinddate2018.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.model.community.CommunityWriteViewModel

/**
 * Same as updateButtonText. The RowScope receiver fits Material3 Button's content slot.
 */
val writeButtonText: @Composable RowScope.() -> Unit = {Text(
    text = "작성",
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
)

}

/**
 * Writes a new post (route communityWritePost). The feed hands over the category through its
 * back stack entry's saved state ("category"). The board's rules come first; after a successful
 * save the screen closes.
 */
@Composable
fun CommunityWrite(
    navController: NavController,
    viewModel: CommunityWriteViewModel = viewModel()
) {
    LaunchedEffect(Unit) {
        viewModel.updateInfo(navController.previousBackStackEntry?.savedStateHandle?.get<String>("category") ?: "ALL")
        viewModel.showTerm = true
    }
    CommunityPostForm(
        viewModel = viewModel,
        onBack = { navController.popBackStack() },
        onSubmit = { viewModel.post() },
        onImageDeleted = {},
        buttonText = writeButtonText
    )
}
