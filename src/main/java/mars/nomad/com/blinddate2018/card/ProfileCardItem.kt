/*
 * Tapping a card does one of two things. In edit mode it adds or removes the card's userId in the
 * selection set shared through selectedCardIds. Otherwise it navigates to a profile route, after
 * guards on use_match and on the exchange status. The cell itself is drawn from the profile's
 * fields, with null fields replaced by defaults.
 */
package mars.nomad.com.blinddate2018.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.main.SimpleProfile

/**
 * One card of a card-list section: in edit mode a tap selects or unselects it, otherwise a tap
 * opens the member's profile (the profile-exchange route when isMatch is set).
 */
@Composable
fun ProfileCardItem(
    dataList: List<SimpleProfile>,
    index: Int,
    isEditMode: MutableState<Boolean>,
    isMatch: Boolean,
    controller: NavController,
    selectedCardIds: MutableState<Set<String>>,
    type: MutableState<CardListCellType>,
    minCardWidth: Dp
) {
    // index must lie within dataList, otherwise this throws IndexOutOfBoundsException.
    val profile = dataList[index]
    Box(
        modifier = Modifier.clickable(onClick = {
            if (isEditMode.value) {
                if (profile.userId in selectedCardIds.value) {
                    // minus and plus return new sets, so assigning the result to the MutableState
                    // is what makes the change seen; a null userId throws here.
                    selectedCardIds.value = selectedCardIds.value.minus(profile.userId!!)
                } else {
                    selectedCardIds.value = selectedCardIds.value.plus(profile.userId!!)
                }
            } else {
                // A card whose use_match is null or 0 ignores taps outside edit mode.
                if (profile.use_match == null || profile.use_match == 0) return@clickable

                // Only for send-request cells: status null or 1 stops the tap, so e.g. status 0
                // navigates while 1 does nothing.
                if (type.value == CardListCellType.ProfileExchangeSendRequest) {
                    if (profile.profileExchangeStatusReceive == null) return@clickable
                    if (profile.profileExchangeStatusReceive == 1) return@clickable
                }

                if (isMatch) {
                    controller.navigate("exchange/userProfile/${profile.userId}")
                } else {
                    controller.navigate("userProfile/${profile.userId}")
                }
            }
        }),
        contentAlignment = Alignment.TopStart
    ) {
        // The defaults here differ from the tap guards: a null use_match is drawn as viewType 1
        // but still blocks the tap, and a null exchange status is drawn as 1.
        VerticalGridProfileCellForCard(
            showCheck = isEditMode.value,
            selectedUserIds = selectedCardIds.value,
            userId = profile.userId ?: "",
            cardType = type.value,
            name = profile.name ?: "",
            age = profile.age ?: "",
            height = profile.height ?: "",
            location = profile.location ?: "",
            bodyType = profile.bodyType ?: "",
            image = profile.image ?: "",
            dDayString = profile.ddayString ?: "",
            cardWidth = minCardWidth,
            flag_matching = profile.has_message ?: false,
            profilExchangeStatusReceive = profile.profileExchangeStatusReceive ?: 1,
            viewType = profile.use_match ?: 1
        )
    }
}
