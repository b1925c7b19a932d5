package mars.nomad.com.blinddate2018.login.signup

class SelectionItemType(private val items: List<Pair<String, String>>) : (Int) -> Any? {
    // Items carry no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException here before null is returned.
        items[index]
        return null
    }
}
