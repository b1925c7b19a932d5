/*
 * Maps a list index to a content type, which is null for every item.
 */
package mars.nomad.com.blinddate2018.common

private class CommonListKeyValueSelectPopupContentType(
    private val items: List<StringKeyValue>,
) : (Int) -> Any? {
    override operator fun invoke(p1: Int): Any? {
        // Reading items[p1] still throws for an index outside the list.
        items[p1]
        return null
    }
}
