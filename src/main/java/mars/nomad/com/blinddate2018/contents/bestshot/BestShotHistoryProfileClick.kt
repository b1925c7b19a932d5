/*
 * Handles a tap on a profile in the history grid. In edit mode it only toggles that profile's
 * selection. Otherwise it checks, in order, the use_match status and profile ownership, and only
 * then navigates to the user's profile.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import mars.nomad.com.blinddate2018.api.model.contents.BestProfileHistoryDataModel
import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel

internal class BestShotHistoryProfileClick(
    private val profile: BestProfileHistoryDataModel,
    private val navController: NavController,
    private val editMode: MutableState<Boolean>,
    private val selectUserIds: MutableState<Set<String>>,
    private val viewModel: MutableState<BestShotViewModel>,
    private val showBuyProfileDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val current = editMode.value

        if (current) {
            val selected = selectUserIds.value
            // Selection ids are reply_seq values as strings, so reply_seq 42 is stored as "42".
            val id = profile.reply_seq.toString()

            when (selected.contains(id)) {
                // Because the set is read-only, -= and += build a new set and reassign it, so the
                // state holder receives a new value.
                true -> selectUserIds.value -= id
                false -> selectUserIds.value += id
            }

            return
        }

        val useMatch = profile.use_match

        // A use_match of 0 shows an alert and stops before any navigation.
        if (useMatch == 0) {
            viewModel.value.showCommonAlert = true
            viewModel.value.commonAlertMessage = "휴면 계정입니다."

            return
        }

        val hasProfile = profile.has_profile
        // A has_profile of 0 or lower records the user id, or an empty string when it is null, and
        // opens the buy dialog instead of navigating.
        if (hasProfile < 1) {
            viewModel.value.updateLastSelectedUser(profile.user_id ?: "")

            showBuyProfileDialog.value = true

            return
        }

        navController.navigate(route = "userProfile/${profile.user_id}")
    }
}
