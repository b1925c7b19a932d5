/*
 * Draws one cell of the MBTI user grid from the online user at the given index in the shared
 * model. Nullable profile fields become empty strings, and use_match becomes 0, before they go to
 * VerticalGridProfileCellForMBTI. The cell also gets a tap handler that stores the chosen user id
 * in the model and then raises either goToProfile or showBuyAlert.
 */
package mars.nomad.com.blinddate2018.contents.mbti

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.main.SimpleProfile
import mars.nomad.com.blinddate2018.model.contents.MBTIModel

internal class MBTIListGridItemContent(
  private val modelState: MutableState<MBTIModel>,
  private val navController: NavController,
) {
  @Composable
  operator fun invoke(
    scope: LazyGridItemScope,
    index: Int,
  ) {
    // An index outside onlineUsers throws here, so the grid's item count must match the list size.
    val profile: SimpleProfile = modelState.value.onlineUsers[index]
    val name: String = profile.name ?: ""
    val age: String = profile.age ?: ""
    val height: String = profile.height ?: ""
    val location: String = profile.location ?: ""
    val bodyType: String = profile.bodyType ?: ""
    val image: String = profile.image ?: ""
    val ddayString: String = profile.ddayString ?: ""
    val userId: String = profile.userId ?: ""
    val mbti = profile.mbti
    val useMatch: Int = profile.use_match ?: 0
    // Keyed on profile, so a new handler is built when this cell shows a different user.
    val onClick: () -> Unit = remember(profile) {
      {
        // Taps are ignored for users whose use_match is 0
        if (profile.use_match != 0) {
          // A null use_match is not 0, so such taps still get here even though the cell gets
          // imageMode 0. The id is written before either flag is raised.
          modelState.value.lastSelectUserId = profile.userId ?: ""
          val hasProfile = profile.has_profile
          // For example, has_profile 2 opens the profile, while null or 0 shows the buy alert.
          if (hasProfile != null && hasProfile >= 1) {
            modelState.value.goToProfile.value = true
          } else {
            modelState.value.showBuyAlert.value = true
          }
        }
      }
    }
    // The cell is never drawn as selected and gets a fresh empty id set on each composition.
    VerticalGridProfileCellForMBTI(
      name,
      age,
      height,
      location,
      bodyType,
      image,
      userId,
      extra1 = ddayString,
      isSelected = false,
      badge = mbti,
      imageMode = useMatch,
      selectUserIds = mutableSetOf(),
      userId = userId,
      onClick = onClick,
      navController = navController,
    )
  }
}
