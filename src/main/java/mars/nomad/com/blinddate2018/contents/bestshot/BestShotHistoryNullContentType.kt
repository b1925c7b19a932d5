/*
 * A content-type function that ignores its item and always returns null.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

object BestShotHistoryNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
