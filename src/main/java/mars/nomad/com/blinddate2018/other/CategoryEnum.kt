/*
 * Defines five fixed category constants, whose ordinals follow declaration order from zero.
 */
package mars.nomad.com.blinddate2018.other

enum class CategoryEnum {
    ALL,
    SELFIE,
    BEST,
    MEETING,
    ADULT,
}
