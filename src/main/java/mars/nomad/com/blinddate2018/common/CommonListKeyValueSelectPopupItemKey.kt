/*
 * Turns a key function that takes an index and an item into one that takes only the index, looking
 * up items[p1] to supply the item.
 */
package mars.nomad.com.blinddate2018.common

private class CommonListKeyValueSelectPopupItemKey(
    private val key: (index: Int, item: StringKeyValue) -> Any,
    private val items: List<StringKeyValue>,
) : (Int) -> Any? {
    override operator fun invoke(p1: Int) = key(p1, items[p1])
}
