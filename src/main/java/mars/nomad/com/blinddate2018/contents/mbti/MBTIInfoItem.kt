/*
 * Holds one MBTI type with its title, dating-style lines and a mutable selection flag.
 */
package mars.nomad.com.blinddate2018.contents.mbti

data class MBTIInfoItem(
    val mbti: String,
    val title: String,
    val datingStyles: List<String>,
    var selected: Boolean = false
)
