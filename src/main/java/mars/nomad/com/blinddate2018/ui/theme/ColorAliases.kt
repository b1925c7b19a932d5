package mars.nomad.com.blinddate2018.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The same colours under the capitalised names some screens use; each reads its color_ val in ColorKt.kt.
 */
val Color_10d3f5 = color_10d3f5
val Color_293739 = color_293739
val Color_526569 = color_526569
val Color_77D6F5 = color_77D6F5
val Color_E9EBEE = color_E9EBEE
val Color_F65A5A = color_F65A5A
val Color_b2bcbd = color_b2bcbd
val Color_f2f2f2 = color_f2f2f2
val Color_f8f9fb = color_f8f9fb

val c16171B = Color(0xFF16171B)
val color_9ba3ab = Color(0xFF9BA3AB)
val color_FF33B5 = Color(0xFFFF33B5)
val color_FF69B5 = Color(0xFFFF69B5)
val color_FFF3F5 = Color(0xFFFFF3F5)

/**
 * Gender colours of a card: ROLE_M for a man, ROLE_F for a woman, line when the gender is unknown
 * (the divider colour, as colorDividerBg in colors.xml).
 */
val ROLE_M = color_77D6F5
val ROLE_F = color_FF69B5
val line = color_E9EBEE
