/*
 * Turns an item-based content type function into an index-based one by passing it items[index].
 */
package mars.nomad.com.blinddate2018.contents.bestshot

class BestShotMyResultItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
