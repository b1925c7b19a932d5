/*
 * Adapts a two-argument key function into a per-index key lookup over items.
 */
package mars.nomad.com.blinddate2018.login.signup

class SelectionItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
