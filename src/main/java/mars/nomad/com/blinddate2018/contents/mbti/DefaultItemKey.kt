/*
 * Maps any item to null, ignoring the item itself.
 */
package mars.nomad.com.blinddate2018.contents.mbti

object DefaultItemKey : Function1<Any, Any?> {
    override fun invoke(item: Any): Any? = null
}
