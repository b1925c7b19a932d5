/*
 * Hosts LeaveScreen as a navigation destination. Its three callbacks are wired to the
 * NavHostController and, for logout, to the UserUtil and EventHeleper helpers.
 */
package mars.nomad.com.blinddate2018

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import mars.nomad.com.blinddate2018.other.LeaveScreen
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * The context is kept only so that it can be passed to EventHeleper.doWhenLogout on logout.
 */
internal class LeaveRoute(
    private val navController: NavHostController,
    private val context: Context,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // onLogout runs UserUtil.logout, then EventHeleper.doWhenLogout, then an inclusive pop to
        // NAV_LEAVE_OR_REST that removes that entry and everything above it. onSuperBackPress does
        // the same pop without logging out. onBackPressed pops a single entry, and only when one
        // lies beneath.
        LeaveScreen(
            onBackPressed = { if (navController.previousBackStackEntry != null) navController.popBackStack() },
            onLogout = {
                UserUtil.logout()
                EventHeleper.doWhenLogout(context)
                navController.popBackStack("NAV_LEAVE_OR_REST", true)
            },
            onSuperBackPress = { navController.popBackStack("NAV_LEAVE_OR_REST", true) },
        )
    }
}
