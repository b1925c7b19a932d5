package mars.nomad.com.blinddate2018.ui.theme

/**
 * Adding a value breaks compilation of CustomText's exhaustive when until it gets a font family.
 */
enum class CustomFonts{ pretendard, rowdies, notosans }

/**
 * The Pretendard family under the lower-case name some screens use.
 */
val pretendard = Pretendard
