/*
 * Declares the app's palette as read-only top-level Compose Color values, with nothing computed,
 * no shared mutable state and no call order to keep. Each Color(Long) literal is read as
 * 0xAARRGGBB, so the two hex digits after 0x are alpha, FF meaning opaque, and the last six are
 * red, green and blue. No value here references another, so the textual order of declarations has
 * no effect on their results, and each is set once when the class holding these top-level
 * properties is initialized. The annotation fixes that JVM class name as ColorKt, so Java callers
 * reach these values through ColorKt rather than the ColorKtKt name Kotlin would otherwise derive
 * from this file name; renaming it changes every Java reference.
 */
@file:JvmName("ColorKt")

package mars.nomad.com.blinddate2018.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The 80 and 40 suffixes pair the same three hues: each 80 value is higher than its 40 partner in
 * every channel, e.g. Purple80 D0,BC,FF against Purple40 66,50,A4.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650A4)
val PurpleGrey40 = Color(0xFF625B71)
val Pink40 = Color(0xFF7D5260)

/**
 * textPrimary and color_293739 hold the same literal, and textSecondary matches color_526569;
 * because Color compares by value they are equal under ==, yet editing one literal leaves the
 * other unchanged.
 */
val textPrimary = Color(0xFF293739)
val textSecondary = Color(0xFF526569)
/**
 * TextError is opaque B00020, a separate literal from the md_theme error values below.
 */
val TextError = Color(0xFFB00020)

/**
 * From here on, most names spell the RGB part of their own literal, e.g. color_959FA1 holds
 * 0xFF959FA1, so changing a value without renaming leaves a name that no longer matches it; the
 * case of the hex digits in names varies and has no effect.
 */
val color_959FA1 = Color(0xFF959FA1)
val color_77D6F5 = Color(0xFF77D6F5)
/**
 * Same RGB as color_77D6F5 with alpha 0xCC, that is 204 of 255, about 80 percent opacity; the
 * suffix names the alpha byte, not a percentage.
 */
val color_77D6F5_cc = Color(0xCC77D6F5)
val color_F4FAFD = Color(0xFFF4FAFD)
val color_e6e6e6 = Color(0xFFE6E6E6)
val color_ffe57f = Color(0xFFFFE57F)
val color_ffa000 = Color(0xFFFFA000)
val color_ffd54f = Color(0xFFFFD54F)
val color_EFF7FC = Color(0xFFEFF7FC)
val color_6a6655 = Color(0xFF6A6655)
val color_c6c5c0 = Color(0xFFC6C5C0)
val color_ff4081 = Color(0xFFFF4081)
val color_f4bace = Color(0xFFF4BACE)
val color_b249ea = Color(0xFFB249EA)
val color_b2bcbd = Color(0xFFB2BCBD)
val color_dcbced = Color(0xFFDCBCED)
val color_2fb979 = Color(0xFF2FB979)
val color_b4decb = Color(0xFFB4DECB)
val color_f32121 = Color(0xFFF32121)
val color_f0b0b0 = Color(0xFFF0B0B0)
val color_3f51b5 = Color(0xFF3F51B5)
val color_b9bedd = Color(0xFFB9BEDD)
val color_ff375f = Color(0xFFFF375F)
val color_ff9b9b = Color(0xFFFF9B9B)
/**
 * Alpha 0x24 is 36 of 255, about 14 percent, over the same RGB as color_ff9b9b, so this value is a
 * faint tint of that color.
 */
val color_ff9b9b_14 = Color(0x24FF9B9B)
val color_8be3f3 = Color(0xFF8BE3F3)
val color_EAFAFF = Color(0xFFEAFAFF)
val color_F8F8FA = Color(0xFFF8F8FA)
val color_526569 = Color(0xFF526569)
val color_F4F4F4 = Color(0xFFF4F4F4)
val color_F4FDFF = Color(0xFFF4FDFF)
val color_10d3f5 = Color(0xFF10D3F5)
val color_fdb9d4 = Color(0xFFFDB9D4)
val color_9bdaff = Color(0xFF9BDAFF)
val color_a3a3a4 = Color(0xFFA3A3A4)
val color_f8f8f8 = Color(0xFFF8F8F8)
val color_f8f9fb = Color(0xFFF8F9FB)
val color_f2f2f2 = Color(0xFFF2F2F2)
/**
 * Holds the same literal as color_f2f2f2; the two compare equal but are declared independently.
 */
val default_image_color = Color(0xFFF2F2F2)
val color_2e3f42 = Color(0xFF2E3F42)
val color_dcdcdc = Color(0xFFDCDCDC)
val color_8d8c8c = Color(0xFF8D8C8C)
val color_293739 = Color(0xFF293739)
val color_AE3737 = Color(0xFFAE3737)
val color_049DCF = Color(0xFF049DCF)
/**
 * Alpha 0xD8 is 216 of 255, about 85 percent, over the RGB of color_049DCF.
 */
val color_049DCF_85 = Color(0xD8049DCF)
/**
 * Same opaque white literal as white, further down; either can be changed without affecting the
 * other.
 */
val color_white = Color(0xFFFFFFFF)
val color_e3e3e3 = Color(0xFFE3E3E3)
val color_231f1f = Color(0xFF231F1F)
val color_c8c8c8 = Color(0xFFC8C8C8)
val color_2a99e0 = Color(0xFF2A99E0)
val color_pale_red_e8473a = Color(0xFFE8473A)
val color_030303 = Color(0xFF030303)
/**
 * Alpha 0xB0 is 176 of 255, about 69 percent, over the RGB of color_F65A5A on the next line.
 */
val color_F65A5A_a70p = Color(0xB0F65A5A)
val color_F65A5A = Color(0xFFF65A5A)
val color_e1e1e1 = Color(0xFFE1E1E1)
val color_eeeeee = Color(0xFFEEEEEE)
val color_919191 = Color(0xFF919191)
val color_f5f5f5 = Color(0xFFF5F5F5)
val color_E9EBEE = Color(0xFFE9EBEE)
val color_e9f3ff = Color(0xFFE9F3FF)
val color_c6c5c5 = Color(0xFFC6C5C5)
/**
 * Holds the same literal as color_2a99e0 above, so both names yield equal Colors.
 */
val color_azure_2a99e0 = Color(0xFF2A99E0)
val color_6e6e6e = Color(0xFF6E6E6E)
val color_d9d9d9 = Color(0xFFD9D9D9)
/**
 * Alpha 0x33 is 51 of 255, exactly 20 percent, over the RGB of color_d9d9d9.
 */
val color_d9d9d9_20 = Color(0x33D9D9D9)
val color_222F31 = Color(0xFF222F31)
val color_27CAFF = Color(0xFF27CAFF)
val color_5E6769 = Color(0xFF5E6769)
val color_F2F3F3 = Color(0xFFF2F3F3)
val color_DEE0E0 = Color(0xFFDEE0E0)
val color_161E20 = Color(0xFF161E20)
val color_555B5C = Color(0xFF555B5C)
val color_00B4FE = Color(0xFF00B4FE)
val color_969A9B = Color(0xFF969A9B)
val color_BBDEFB = Color(0xFFBBDEFB)
val color_00C0FF = Color(0xFF00C0FF)
val color_tmp1 = Color(0xFF2F271F)
val color_1B2B47 = Color(0xFF1B2B47)
val color_A3C2F5 = Color(0xFFA3C2F5)
val color_163B7F = Color(0xFF163B7F)

val white = Color(0xFFFFFFFF)
/**
 * Black with alpha byte 0x05, that is 5 of 255, so it adds only a barely visible darkening when
 * drawn over another color.
 */
val black_opacity_05 = Color(0x05000000)

/**
 * The md_theme_light values form a full role set, each role paired with an on-role for content
 * drawn over it. primary 825500 also appears as seed, as md_theme_light_surfaceTint and as
 * md_theme_dark_inversePrimary, so keeping these consistent means editing all four literals.
 */
val md_theme_light_primary = Color(0xFF825500)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFFFDDB3)
val md_theme_light_onPrimaryContainer = Color(0xFF291800)
val md_theme_light_secondary = Color(0xFF6F5B40)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFFBDEBC)
val md_theme_light_onSecondaryContainer = Color(0xFF271904)
val md_theme_light_tertiary = Color(0xFF51643F)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFD4EABB)
val md_theme_light_onTertiaryContainer = Color(0xFF102004)
/**
 * The error roles are declared in a different order from the other groups; since top-level values
 * are independent, the order changes nothing.
 */
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
val md_theme_light_background = Color(0xFFFFFFFF)
val md_theme_light_onBackground = Color(0xFF1F1B16)
val md_theme_light_surface = Color(0xFFFFFBFF)
val md_theme_light_onSurface = Color(0xFF1F1B16)
val md_theme_light_surfaceVariant = Color(0xFFF0E0CF)
val md_theme_light_onSurfaceVariant = Color(0xFF4F4539)
val md_theme_light_outline = Color(0xFF817567)
val md_theme_light_inverseOnSurface = Color(0xFFF9EFE7)
val md_theme_light_inverseSurface = Color(0xFF34302A)
/**
 * inversePrimary FFB951 is the same literal as md_theme_dark_primary and
 * md_theme_dark_surfaceTint.
 */
val md_theme_light_inversePrimary = Color(0xFFFFB951)
val md_theme_light_shadow = Color(0xFF000000)
val md_theme_light_surfaceTint = Color(0xFF825500)
val md_theme_light_outlineVariant = Color(0xFFD3C4B4)
val md_theme_light_scrim = Color(0xFF000000)


/**
 * The dark set mirrors the light one: dark onPrimaryContainer FFDDB3 equals light
 * primaryContainer, dark background and surface both equal light onBackground 1F1B16, and dark
 * inverseSurface equals dark onSurface EAE1D9.
 */
val md_theme_dark_primary = Color(0xFFFFB951)
val md_theme_dark_onPrimary = Color(0xFF452B00)
val md_theme_dark_primaryContainer = Color(0xFF633F00)
val md_theme_dark_onPrimaryContainer = Color(0xFFFFDDB3)
val md_theme_dark_secondary = Color(0xFFDDC2A1)
val md_theme_dark_onSecondary = Color(0xFF3E2D16)
val md_theme_dark_secondaryContainer = Color(0xFF56442A)
val md_theme_dark_onSecondaryContainer = Color(0xFFFBDEBC)
val md_theme_dark_tertiary = Color(0xFFB8CEA1)
val md_theme_dark_onTertiary = Color(0xFF243515)
val md_theme_dark_tertiaryContainer = Color(0xFF3A4C2A)
val md_theme_dark_onTertiaryContainer = Color(0xFFD4EABB)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
val md_theme_dark_background = Color(0xFF1F1B16)
val md_theme_dark_onBackground = Color(0xFFEAE1D9)
val md_theme_dark_surface = Color(0xFF1F1B16)
val md_theme_dark_onSurface = Color(0xFFEAE1D9)
val md_theme_dark_surfaceVariant = Color(0xFF4F4539)
val md_theme_dark_onSurfaceVariant = Color(0xFFD3C4B4)
val md_theme_dark_outline = Color(0xFF9C8F80)
val md_theme_dark_inverseOnSurface = Color(0xFF1F1B16)
val md_theme_dark_inverseSurface = Color(0xFFEAE1D9)
val md_theme_dark_inversePrimary = Color(0xFF825500)
val md_theme_dark_shadow = Color(0xFF000000)
val md_theme_dark_surfaceTint = Color(0xFFFFB951)
val md_theme_dark_outlineVariant = Color(0xFF4F4539)
val md_theme_dark_scrim = Color(0xFF000000)


/**
 * Same literal as md_theme_light_primary; nothing in this file derives other values from it.
 */
val seed = Color(0xFF825500)

/**
 * The Light values cover only primary, secondary, background, surface and error with their
 * on-roles and containers, sixteen values with no tertiary, outline or inverse roles; LightPrimary
 * equals color_10d3f5.
 */
val LightPrimary = Color(0xFF10D3F5)
val LightOnPrimary = Color(0xFFFFFFFF)
val LightPrimaryContainer = Color(0xFFE0F7FE)
val LightOnPrimaryContainer = Color(0xFF003545)

val LightSecondary = Color(0xFF026F96)
val LightOnSecondary = Color(0xFFFFFFFF)
val LightSecondaryContainer = Color(0xFFCCE7FF)
val LightOnSecondaryContainer = Color(0xFF001D31)

val LightBackground = Color(0xFFFFFFFF)
val LightOnBackground = Color(0xFF1C1B1F)

val LightSurface = Color(0xFFFFFFFF)
val LightOnSurface = Color(0xFF1C1B1F)

val LightError = Color(0xFFBA1B1B)
val LightOnError = Color(0xFFFFFFFF)
val LightErrorContainer = Color(0xFFFFDAD4)
val LightOnErrorContainer = Color(0xFF410001)


/**
 * The seven surface tiers for the light scheme run darker step by step in every channel from
 * Lowest FFFFFF through Low EFF4F7, EAEFF1 and E4E9EC to Highest DEE3E6, with Dim D6DBDD below
 * them all and Bright F5FAFD near the top. The same seven literals are repeated in the medium- and
 * high-contrast light sets, so a change here has to be copied there.
 */
val surfaceDimLight = Color(0xFFD6DBDD)
val surfaceBrightLight = Color(0xFFF5FAFD)
val surfaceContainerLowestLight = Color(0xFFFFFFFF)
val surfaceContainerLowLight = Color(0xFFEFF4F7)
val surfaceContainerLight = Color(0xFFEAEFF1)
val surfaceContainerHighLight = Color(0xFFE4E9EC)
val surfaceContainerHighestLight = Color(0xFFDEE3E6)

/**
 * primary darkens as contrast rises: 00495A here against 002630 in primaryLightHighContrast, with
 * green 49 to 26 and blue 5A to 30 while red stays 00.
 */
val primaryLightMediumContrast = Color(0xFF00495A)
val onPrimaryLightMediumContrast = Color(0xFFFFFFFF)
val primaryContainerLightMediumContrast = Color(0xFFFFFFFF)
val onPrimaryContainerLightMediumContrast = Color(0xFFFFFFFF)
val secondaryLightMediumContrast = Color(0xFFFFFFFF)
val onSecondaryLightMediumContrast = Color(0xFFFFFFFF)
val secondaryContainerLightMediumContrast = Color(0xFFFFFFFF)
val onSecondaryContainerLightMediumContrast = Color(0xFFFFFFFF)
val tertiaryLightMediumContrast = Color(0xFFFFFFFF)
val onTertiaryLightMediumContrast = Color(0xFFFFFFFF)
val tertiaryContainerLightMediumContrast = Color(0xFFFFFFFF)
val onTertiaryContainerLightMediumContrast = Color(0xFFFFFFFF)
val errorLightMediumContrast = Color(0xFFFFFFFF)
val onErrorLightMediumContrast = Color(0xFFFFFFFF)
val errorContainerLightMediumContrast = Color(0xFFFFFFFF)
val onErrorContainerLightMediumContrast = Color(0xFFFFFFFF)
val backgroundLightMediumContrast = Color(0xFFFFFFFF)
val onBackgroundLightMediumContrast = Color(0xFFFFFFFF)
val surfaceLightMediumContrast = Color(0xFFFFFFFF)
val onSurfaceLightMediumContrast = Color(0xFFFFFFFF)
val surfaceVariantLightMediumContrast = Color(0xFFFFFFFF)
val onSurfaceVariantLightMediumContrast = Color(0xFFFFFFFF)
val outlineLightMediumContrast = Color(0xFFFFFFFF)
val outlineVariantLightMediumContrast = Color(0xFFFFFFFF)
/**
 * scrim is the only opaque black in the medium-contrast light set.
 */
val scrimLightMediumContrast = Color(0xFF000000)
val inverseSurfaceLightMediumContrast = Color(0xFFFFFFFF)
val inverseOnSurfaceLightMediumContrast = Color(0xFFFFFFFF)
val inversePrimaryLightMediumContrast = Color(0xFFFFFFFF)
/**
 * Copies of the base light surface tiers, value for value.
 */
val surfaceDimLightMediumContrast = Color(0xFFD6DBDD)
val surfaceBrightLightMediumContrast = Color(0xFFF5FAFD)
val surfaceContainerLowestLightMediumContrast = Color(0xFFFFFFFF)
val surfaceContainerLowLightMediumContrast = Color(0xFFEFF4F7)
val surfaceContainerLightMediumContrast = Color(0xFFEAEFF1)
val surfaceContainerHighLightMediumContrast = Color(0xFFE4E9EC)
val surfaceContainerHighestLightMediumContrast = Color(0xFFDEE3E6)

/**
 * In the high-contrast light set, errorContainer 8C0009 is lighter than error 4E0002, and outline
 * and outlineVariant share the same literal 3C4448.
 */
val primaryLightHighContrast = Color(0xFF002630)
val onPrimaryLightHighContrast = Color(0xFFFFFFFF)
val primaryContainerLightHighContrast = Color(0xFFFFFFFF)
val onPrimaryContainerLightHighContrast = Color(0xFFFFFFFF)
val secondaryLightHighContrast = Color(0xFF00272C)
val onSecondaryLightHighContrast = Color(0xFFFFFFFF)
val secondaryContainerLightHighContrast = Color(0xFF004A53)
val onSecondaryContainerLightHighContrast = Color(0xFFFFFFFF)
val tertiaryLightHighContrast = Color(0xFF00272B)
val onTertiaryLightHighContrast = Color(0xFFFFFFFF)
val tertiaryContainerLightHighContrast = Color(0xFF004A52)
val onTertiaryContainerLightHighContrast = Color(0xFFFFFFFF)
val errorLightHighContrast = Color(0xFF4E0002)
val onErrorLightHighContrast = Color(0xFFFFFFFF)
val errorContainerLightHighContrast = Color(0xFF8C0009)
val onErrorContainerLightHighContrast = Color(0xFFFFFFFF)
val backgroundLightHighContrast = Color(0xFFFFFFFF)
/**
 * onBackground 171C1F is the same literal as surfaceContainerLowDark.
 */
val onBackgroundLightHighContrast = Color(0xFF171C1F)
val surfaceLightHighContrast = Color(0xFFFFFFFF)
val onSurfaceLightHighContrast = Color(0xFF000000)
val surfaceVariantLightHighContrast = Color(0xFFFFFFFF)
val onSurfaceVariantLightHighContrast = Color(0xFF1D2528)
val outlineLightHighContrast = Color(0xFF3C4448)
val outlineVariantLightHighContrast = Color(0xFF3C4448)
val scrimLightHighContrast = Color(0xFF000000)
val inverseSurfaceLightHighContrast = Color(0xFF2C3134)
val inverseOnSurfaceLightHighContrast = Color(0xFFFFFFFF)
val inversePrimaryLightHighContrast = Color(0xFFFFFFFF)
val surfaceDimLightHighContrast = Color(0xFFD6DBDD)
val surfaceBrightLightHighContrast = Color(0xFFF5FAFD)
val surfaceContainerLowestLightHighContrast = Color(0xFFFFFFFF)
val surfaceContainerLowLightHighContrast = Color(0xFFEFF4F7)
val surfaceContainerLightHighContrast = Color(0xFFEAEFF1)
val surfaceContainerHighLightHighContrast = Color(0xFFE4E9EC)
val surfaceContainerHighestLightHighContrast = Color(0xFFDEE3E6)

/**
 * primaryDark 10DEF5 differs from LightPrimary 10D3F5 only in its green byte, DE against D3.
 */
val primaryDark = Color(0xFF10DEF5)
val onPrimaryDark = Color(0xFFFFFFFF)
val primaryContainerDark = Color(0xFFFFFFFF)
val onPrimaryContainerDark = Color(0xFFFFFFFF)
val secondaryDark = Color(0xFFFFFFFF)
val onSecondaryDark = Color(0xFFFFFFFF)
val secondaryContainerDark = Color(0xFFFFFFFF)
val onSecondaryContainerDark = Color(0xFFFFFFFF)
val tertiaryDark = Color(0xFFFFFFFF)
val onTertiaryDark = Color(0xFFFFFFFF)
val tertiaryContainerDark = Color(0xFFFFFFFF)
val onTertiaryContainerDark = Color(0xFFFFFFFF)
val errorDark = Color(0xFFFFFFFF)
val onErrorDark = Color(0xFFFFFFFF)
val errorContainerDark = Color(0xFFFFFFFF)
val onErrorContainerDark = Color(0xFFFFFFFF)
val backgroundDark = Color(0xFFFFFFFF)
val onBackgroundDark = Color(0xFFFFFFFF)
val surfaceDark = Color(0xFFFFFFFF)
val onSurfaceDark = Color(0xFFFFFFFF)
val surfaceVariantDark = Color(0xFFFFFFFF)
val onSurfaceVariantDark = Color(0xFFFFFFFF)
val outlineDark = Color(0xFFFFFFFF)
/**
 * outlineVariantDark 40484B is separate from outlineLightHighContrast 3C4448 and slightly lighter
 * in every channel.
 */
val outlineVariantDark = Color(0xFF40484B)
val scrimDark = Color(0xFF000000)
val inverseSurfaceDark = Color(0xFFFFFFFF)
val inverseOnSurfaceDark = Color(0xFFFFFFFF)
val inversePrimaryDark = Color(0xFFFFFFFF)
/**
 * The dark surface tiers rise in brightness from Lowest 0A0F11 through Dim 0F1416, Low 171C1F,
 * 1B2023, High 252B2D and Highest 303638 to Bright 343A3C. Both dark contrast sets below repeat
 * these seven literals exactly.
 */
val surfaceDimDark = Color(0xFF0F1416)
val surfaceBrightDark = Color(0xFF343A3C)
val surfaceContainerLowestDark = Color(0xFF0A0F11)
val surfaceContainerLowDark = Color(0xFF171C1F)
val surfaceContainerDark = Color(0xFF1B2023)
val surfaceContainerHighDark = Color(0xFF252B2D)
val surfaceContainerHighestDark = Color(0xFF303638)

/**
 * primaryDarkMediumContrast 8BD5EF is lighter in red and darker in green and blue than primaryDark
 * 10DEF5.
 */
val primaryDarkMediumContrast = Color(0xFF8BD5EF)
val onPrimaryDarkMediumContrast = Color(0xFFFFFFFF)
val primaryContainerDarkMediumContrast = Color(0xFFFFFFFF)
val onPrimaryContainerDarkMediumContrast = Color(0xFFFFFFFF)
val secondaryDarkMediumContrast = Color(0xFFFFFFFF)
val onSecondaryDarkMediumContrast = Color(0xFFFFFFFF)
val secondaryContainerDarkMediumContrast = Color(0xFFFFFFFF)
val onSecondaryContainerDarkMediumContrast = Color(0xFFFFFFFF)
val tertiaryDarkMediumContrast = Color(0xFFFFFFFF)
val onTertiaryDarkMediumContrast = Color(0xFFFFFFFF)
val tertiaryContainerDarkMediumContrast = Color(0xFFFFFFFF)
val onTertiaryContainerDarkMediumContrast = Color(0xFFFFFFFF)
val errorDarkMediumContrast = Color(0xFFFFFFFF)
val onErrorDarkMediumContrast = Color(0xFFFFFFFF)
val errorContainerDarkMediumContrast = Color(0xFFFFFFFF)
val onErrorContainerDarkMediumContrast = Color(0xFFFFFFFF)
val backgroundDarkMediumContrast = Color(0xFFFFFFFF)
val onBackgroundDarkMediumContrast = Color(0xFFFFFFFF)
val surfaceDarkMediumContrast = Color(0xFFFFFFFF)
val onSurfaceDarkMediumContrast = Color(0xFFFFFFFF)
val surfaceVariantDarkMediumContrast = Color(0xFFFFFFFF)
val onSurfaceVariantDarkMediumContrast = Color(0xFFFFFFFF)
val outlineDarkMediumContrast = Color(0xFFFFFFFF)
val outlineVariantDarkMediumContrast = Color(0xFFFFFFFF)
/**
 * Unlike scrimDark and scrimDarkHighContrast, which are opaque black, this scrim is opaque white.
 */
val scrimDarkMediumContrast = Color(0xFFFFFFFF)
val inverseSurfaceDarkMediumContrast = Color(0xFFFFFFFF)
val inverseOnSurfaceDarkMediumContrast = Color(0xFFFFFFFF)
val inversePrimaryDarkMediumContrast = Color(0xFFFFFFFF)
/**
 * Copies of the base dark surface tiers, value for value.
 */
val surfaceDimDarkMediumContrast = Color(0xFF0F1416)
val surfaceBrightDarkMediumContrast = Color(0xFF343A3C)
val surfaceContainerLowestDarkMediumContrast = Color(0xFF0A0F11)
val surfaceContainerLowDarkMediumContrast = Color(0xFF171C1F)
val surfaceContainerDarkMediumContrast = Color(0xFF1B2023)
val surfaceContainerHighDarkMediumContrast = Color(0xFF252B2D)
val surfaceContainerHighestDarkMediumContrast = Color(0xFF303638)

/**
 * In the high-contrast dark set, onSecondary, onError and inverseOnSurface are opaque black.
 */
val primaryDarkHighContrast = Color(0xFFFFFFFF)
val onPrimaryDarkHighContrast = Color(0xFFFFFFFF)
val primaryContainerDarkHighContrast = Color(0xFFFFFFFF)
val onPrimaryContainerDarkHighContrast = Color(0xFFFFFFFF)
val secondaryDarkHighContrast = Color(0xFFFFFFFF)
val onSecondaryDarkHighContrast = Color(0xFF000000)
val secondaryContainerDarkHighContrast = Color(0xFFFFFFFF)
val onSecondaryContainerDarkHighContrast = Color(0xFFFFFFFF)
val tertiaryDarkHighContrast = Color(0xFFFFFFFF)
val onTertiaryDarkHighContrast = Color(0xFFFFFFFF)
val tertiaryContainerDarkHighContrast = Color(0xFFFFFFFF)
val onTertiaryContainerDarkHighContrast = Color(0xFFFFFFFF)
val errorDarkHighContrast = Color(0xFFFFFFFF)
val onErrorDarkHighContrast = Color(0xFF000000)
val errorContainerDarkHighContrast = Color(0xFFFFFFFF)
val onErrorContainerDarkHighContrast = Color(0xFFFFFFFF)
val backgroundDarkHighContrast = Color(0xFFFFFFFF)
val onBackgroundDarkHighContrast = Color(0xFFFFFFFF)
val surfaceDarkHighContrast = Color(0xFFFFFFFF)
val onSurfaceDarkHighContrast = Color(0xFFFFFFFF)
val surfaceVariantDarkHighContrast = Color(0xFFFFFFFF)
val onSurfaceVariantDarkHighContrast = Color(0xFFFFFFFF)
val outlineDarkHighContrast = Color(0xFFFFFFFF)
val outlineVariantDarkHighContrast = Color(0xFFFFFFFF)
val scrimDarkHighContrast = Color(0xFF000000)
val inverseSurfaceDarkHighContrast = Color(0xFFFFFFFF)
val inverseOnSurfaceDarkHighContrast = Color(0xFF000000)
/**
 * inversePrimaryDarkHighContrast 002F3A is darker in green and blue than
 * primaryLightMediumContrast 00495A, while red is 00 in both.
 */
val inversePrimaryDarkHighContrast = Color(0xFF002F3A)
/**
 * Copies of the base dark surface tiers; editing a tier in one dark set leaves the other two
 * unchanged.
 */
val surfaceDimDarkHighContrast = Color(0xFF0F1416)
val surfaceBrightDarkHighContrast = Color(0xFF343A3C)
val surfaceContainerLowestDarkHighContrast = Color(0xFF0A0F11)
val surfaceContainerLowDarkHighContrast = Color(0xFF171C1F)
val surfaceContainerDarkHighContrast = Color(0xFF1B2023)
val surfaceContainerHighDarkHighContrast = Color(0xFF252B2D)
val surfaceContainerHighestDarkHighContrast = Color(0xFF303638)
