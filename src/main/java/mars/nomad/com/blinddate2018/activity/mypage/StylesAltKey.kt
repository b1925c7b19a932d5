/*
 * Turns a per-item key function into an index-based one by looking the item up in items first.
 */
package mars.nomad.com.blinddate2018.activity.mypage

class StylesAltKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
