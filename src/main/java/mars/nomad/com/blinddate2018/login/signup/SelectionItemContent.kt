/*
 * Draws one row of a lazy list of string pairs: the second element is the visible text, and
 * tapping the row passes both elements to onSelect.
 */
package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SelectionItemContent(
    private val items: List<Pair<String, String>>,
    private val onSelect: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size, or the list lookup throws.
        val item = items[index]

        // clickable sits before padding, so the 16 dp inset lies inside the tap area.
        Text(
            text = item.second,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = { onSelect(item.first, item.second) },
                    role = null
                )
                .padding(16.dp)
        )
    }
}
