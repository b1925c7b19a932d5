/*
 * Supplies a lazy-list item that is only a 20dp empty vertical gap.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * This is the same height as RequestCertificationJobItem5, and the LazyItemScope receiver lets it
 * be passed as item content.
 */
val RequestCertificationJobItem7: @Composable
LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.height(20.dp)
    )
}
