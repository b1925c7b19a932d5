/*
 * Adapts a per-item span function to the index-based span callback, fetching the item by index and
 * passing the scope through.
 */
package mars.nomad.com.blinddate2018.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemSpanAt(private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan, private val items: List<Any>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, items[index])
}
