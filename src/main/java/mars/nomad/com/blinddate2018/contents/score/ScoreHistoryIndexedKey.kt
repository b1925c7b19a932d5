package mars.nomad.com.blinddate2018.contents.score

import kotlin.jvm.internal.Lambda

/**
 * Item key built from the given key function.
 */
class ScoreHistoryIndexedKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any, Lambda<Any>(1) {
    /**
     * An index outside items throws here; the key function receives both the index and that item.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
