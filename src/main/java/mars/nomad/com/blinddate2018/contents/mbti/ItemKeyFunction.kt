/*
 * Turns a per-item key function into an index-based one by reading items at that index.
 */
package mars.nomad.com.blinddate2018.contents.mbti

class ItemKeyFunction(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
