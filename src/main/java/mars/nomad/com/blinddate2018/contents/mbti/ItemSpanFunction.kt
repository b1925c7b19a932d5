/*
 * Adapts a per-item grid span function to the index-based form, passing the same
 * LazyGridItemSpanScope straight through.
 */
package mars.nomad.com.blinddate2018.contents.mbti

class ItemSpanFunction(
    private val span: Function2<androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, Any, androidx.compose.foundation.lazy.grid.GridItemSpan>,
    private val items: List<Any>,
) : Function2<androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, Int, androidx.compose.foundation.lazy.grid.GridItemSpan> {
    override fun invoke(
        scope: androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope,
        index: Int,
    ): androidx.compose.foundation.lazy.grid.GridItemSpan {
        // items[index] throws IndexOutOfBoundsException when index lies outside items, so items
        // must cover every index the caller passes.
        return span.invoke(scope, items[index])
    }
}
