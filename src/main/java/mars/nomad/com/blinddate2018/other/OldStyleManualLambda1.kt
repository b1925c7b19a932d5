/*
 * Pager page content that picks one of five old-style manual screens by page index.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

val oldStyleManualLambda1: @Composable PagerScope.(Int) -> Unit = { page ->
    when (page) {
        0 -> OldStyleManual1()
        1 -> OldStyleManual2()
        2 -> OldStyleManual3()
        3 -> OldStyleManual4()
        4 -> OldStyleManual5()
    }
}
