/*
 * Renders one cell of a lazy profile grid by index and decides what a tap on it does. In edit mode
 * a tap toggles the profile's user id in the shared selection set; otherwise it may open a profile
 * screen. The MutableState values are read on each composition and tap, so the caller's state
 * drives both the cell's look and its click behavior. Null profile fields are given defaults
 * before they are passed to VerticalGridProfileCellForCard.
 */
package mars.nomad.com.blinddate2018.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.main.SimpleProfile

class ProfileGridItemContent(
    private val list: List<SimpleProfile>,
    private val isRecevedProfileExchange: Boolean,
    private val navController: NavController,
    private val editMode: MutableState<Boolean>,
    private val selectUserIds: MutableState<Set<String>>,
    private val cellType: MutableState<CardListCellType>,
    private val imageWidth: Float
) {

    @Composable
    operator fun invoke(items: LazyGridItemScope, index: Int) {
        val profile = list[index]
        Box(
            modifier = Modifier.clickable(onClick = {
                if (editMode.value) {
                    // The set is replaced with a new one rather than changed in place, so that the
                    // MutableState assignment triggers recomposition. For example, tapping "a"
                    // while the set is {"a"} leaves {}.
                    if (profile.userId in selectUserIds.value) {
                        selectUserIds.value = selectUserIds.value.minus(profile.userId!!)
                    } else {
                        selectUserIds.value = selectUserIds.value.plus(profile.userId!!)
                    }
                } else {
                    // Outside edit mode, a use_match of null or 0 makes the tap do nothing.
                    if (profile.use_match == null || profile.use_match == 0) return@clickable

                    // In the send-request cell type, a tap navigates only if
                    // profileExchangeStatusReceive is non-null and not 1. For example, 0
                    // navigates, while 1 or null stops.
                    if (cellType.value == CardListCellType.ProfileExchangeSendRequest) {
                        if (profile.profileExchangeStatusReceive == null) return@clickable
                        if (profile.profileExchangeStatusReceive == 1) return@clickable
                    }

                    // The constructor flag chooses between the exchange route and the plain
                    // profile route, and both take userId as the path argument.
                    if (isRecevedProfileExchange) {
                        navController.navigate("exchange/userProfile/${profile.userId}")
                    } else {
                    navController.navigate("userProfile/${profile.userId}")
                    }
                }
            }),
            contentAlignment = Alignment.TopStart,
            content = {
                VerticalGridProfileCellForCard(
                    isEditMode = editMode.value,
                    isSelected = selectUserIds.value,
                        profile.userId ?: "",
                    cellType = cellType.value,
                        profile.name ?: "",
                        profile.age ?: "",
                        profile.height ?: "",
                        profile.location ?: "",
                        profile.bodyType ?: "",
                        profile.image ?: "",
                        profile.ddayString ?: "",
                    profileWidth = imageWidth,
                    hasMessage = profile.has_message ?: false,
                    profileExchangeStatus = profile.profileExchangeStatusReceive ?: 1,
                    use_match = profile.use_match ?: 1,
                )
            }
        )
    }
}
