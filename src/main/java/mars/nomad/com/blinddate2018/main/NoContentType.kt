/*
 * A content type function that returns null for any input.
 */
package mars.nomad.com.blinddate2018.main

internal object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
