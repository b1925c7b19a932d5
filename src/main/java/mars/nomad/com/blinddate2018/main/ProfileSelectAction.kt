/*
 * Handles a profile tap: it records the user id, then sets either goToProfile or showBuyAlert on
 * the view model.
 */
package mars.nomad.com.blinddate2018.main

import mars.nomad.com.blinddate2018.model.main.OnlineModel

internal class ProfileSelectAction(
    private val viewModel: OnlineModel,
    private val profile: SimpleProfile,
) : () -> Unit {
    override fun invoke() {
        select()
    }

    fun select() {
        viewModel.lastSelectUserId = profile.userId.orEmpty()

        // A null has_profile or a value below 1 leads to the buy alert.
        if (profile.has_profile != null && profile.has_profile >= 1) {
            viewModel.goToProfile = true
        } else
            viewModel.showBuyAlert = true
    }
}
