/*
 * Pager page content that picks one of three old-style about screens by page index.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

val oldStyleAboutLambda1: @Composable PagerScope.(Int) -> Unit = { page ->
    when (page) {
        0 -> OldStyleAbout1()
        1 -> OldStyleAbout2()
        2 -> OldStyleAbout3()
    }
}
