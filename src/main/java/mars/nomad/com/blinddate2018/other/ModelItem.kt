package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One item of a certification request list (title, subtitle, certificate card, image slots,
 * submit button). Content draws it inside the list's item scope.
 */
interface ModelItem {
    @Composable
    fun LazyItemScope.Content()
}
