/*
 * Function object that ignores its argument and always returns null.
 */
package mars.nomad.com.blinddate2018.activity.mypage

object ClonesAltNullKey : (Any?) -> Nothing? {
    override operator fun invoke(p1: Any?) = null
}
