/*
 * Adapts a per-item content type function into an index-based lookup.
 */
package mars.nomad.com.blinddate2018.main

internal class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
