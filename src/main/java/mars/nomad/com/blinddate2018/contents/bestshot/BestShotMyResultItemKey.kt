/*
 * Turns an item-based key function into an index-based one by passing it items[index].
 */
package mars.nomad.com.blinddate2018.contents.bestshot

class BestShotMyResultItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
