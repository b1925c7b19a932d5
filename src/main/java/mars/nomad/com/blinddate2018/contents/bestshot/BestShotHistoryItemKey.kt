/*
 * Turns an item-based key function into an index-based one over the given list.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

class BestShotHistoryItemKey(
    private val key: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
