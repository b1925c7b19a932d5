/*
 * Supplies a lazy-list item that is only an 8dp empty vertical gap.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The LazyItemScope receiver lets this lambda be passed directly as a lazy list item's content.
 */
val RequestCertificationJobItem9: @Composable
LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.height(8.dp)
    )
}
