/*
 * Adapts a per-item content-type function to take a list index: invoke looks up items[index] and
 * passes it on.
 */
package mars.nomad.com.blinddate2018.activity.mypage

class ClonesAltContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
