/*
 * Adapts an item-based content-type function to the index-based form by looking up items[index].
 */
package mars.nomad.com.blinddate2018.contents.bestshot

class BestShotHistoryItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
