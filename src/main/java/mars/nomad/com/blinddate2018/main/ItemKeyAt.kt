/*
 * Turns a per-item key function into an index-based lookup.
 */
package mars.nomad.com.blinddate2018.main

internal class ItemKeyAt(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
