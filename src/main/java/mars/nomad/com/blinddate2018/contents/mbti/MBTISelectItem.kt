/*
 * Immutable value for one MBTI choice, tied to its partner through pairIndex.
 */
package mars.nomad.com.blinddate2018.contents.mbti

data class MBTISelectItem(
    val mbti: String,
    val title: String,
    val desc: String,
    val pairIndex: Int,
    var selected: Boolean = false
)
