/*
 * Maps every index to content type null after reading items[index], so an out-of-range index
 * throws.
 */
package mars.nomad.com.blinddate2018.contents.score

import kotlin.jvm.internal.Lambda

/**
 * The default content type.
 */
class ScoreHistoryIndexedContentType(
    private val items: List<Any>
) : (Int) -> Any?, Lambda<Any?>(1) {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
