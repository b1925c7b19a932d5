package mars.nomad.com.blinddate2018.contents.bestshot

/**
 * A key function that returns null for every item, so no item gets a key.
 */
object BestShotMyResultNullKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? {
        return null
    }
}
