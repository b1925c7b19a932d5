/*
 * Returns a null placeholder per index; reading the item makes a bad index throw.
 */
package mars.nomad.com.blinddate2018.community

class ItemPlaceholderLambda(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
