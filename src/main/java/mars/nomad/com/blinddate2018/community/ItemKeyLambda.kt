/*
 * Builds a lazy-list key for an index by passing the index and its item to key.
 */
package mars.nomad.com.blinddate2018.community

class ItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(i, items[i])
    }
}
