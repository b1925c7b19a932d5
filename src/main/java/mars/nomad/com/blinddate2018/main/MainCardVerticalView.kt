/*
 * Shows the given profiles as a vertical, lazily composed list with one ProfileCell per profile,
 * and hands every cell the same NavController.
 */
package mars.nomad.com.blinddate2018.main

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

@Deprecated("This function is deprecated", ReplaceWith("HomeMain(newUser)"))
@Composable
fun MainCardVerticalView(newUser: List<SimpleProfile>, navController: NavController) {

    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // Cells are created by index into newUser, so an empty list shows no cells.
        items(
            count = newUser.size,
        ) { itemNumber ->
            val profile = newUser[itemNumber]
            // The arguments after modifier are positional, so their order must match ProfileCell's
            // parameter order.
            ProfileCell(
                modifier = Modifier,
                profile.name,
                profile.age,
                profile.height,
                profile.location,
                profile.bodyType,
                profile.image,
                profile.userId,
                profile.job,
                profile.use_match,
                profile.status,
                navController,
            )
        }
    }

}
