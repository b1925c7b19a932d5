/*
 * Adapts a per-item content type function to an index-based one by looking the index up in items.
 */
package mars.nomad.com.blinddate2018.contents.mbti

class ItemContentTypeFunction(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
