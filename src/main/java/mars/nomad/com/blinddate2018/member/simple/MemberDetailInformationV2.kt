package mars.nomad.com.blinddate2018.member.simple

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.member.MemberDetailInformation
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * The like bar is hidden by default, because isNotUser is passed as the negation of isReadOnly.
 */
@Composable
fun MemberDetailInformationV2(
    targetUserId: String,
    isPreview: Boolean = false,
    isReadOnly: Boolean = false,
    navController: NavController
) {
    // remember is keyed on targetUserId, so the model is built again when targetUserId
    // changes.
    val model = remember(targetUserId) {
        UserFullInformationModel(
            targetUserId, UserUtil.getUserId(
            )
        )
    }
    val padding = 20.dp
    // Vertical scrolling keeps details that are taller than the screen reachable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first and fourth parameters keep their defaults
        MemberDetailInformation(
            viewModel = model,
            isNotUser = !isReadOnly,
            navController = navController
        )
    }
}
