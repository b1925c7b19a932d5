/*
 * Loads three font families from bundled font resources, builds a Material Typography set on
 * Pretendard, and offers composables that draw text in a chosen family. A CustomFonts value
 * becomes its FontFamily through a private extension. CustomText or CustomText_Me then turns the
 * Int size and the optional Double spacings into sp and wraps them in a TextStyle for Material3
 * Text. CustomText stops text from wrapping and controls how it is cut off, while CustomText_Me
 * lets it wrap. The f16s and f20s variants only change the default size before forwarding to
 * CustomText_Me.
 */
package mars.nomad.com.blinddate2018.ui.theme

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import mars.nomad.com.blinddate2018.R

/**
 * Rowdies has only regular, bold and light weights, so a request for another weight such as
 * SemiBold gets the closest of these through Compose's font matching.
 */
val Rowdies = FontFamily(
    Font(R.font.rowdies_regular, FontWeight.Normal),
    Font(R.font.rowdies_bold, FontWeight.Bold),
    Font(R.font.rowdies_light, FontWeight.Light),
)

/**
 * Pretendard has all nine standard weights from Thin to Black, so every FontWeight constant maps
 * to its own file; it is also the family behind Typography and the CustomText defaults.
 */
val Pretendard = FontFamily(
    Font(R.font.pretendard_black, FontWeight.Black),
    Font(R.font.pretendard_bold, FontWeight.Bold),
    Font(R.font.pretendard_extrabold, FontWeight.ExtraBold),
    Font(R.font.pretendard_extralight, FontWeight.ExtraLight),
    Font(R.font.pretendard_light, FontWeight.Light),
    Font(R.font.pretendard_medium, FontWeight.Medium),
    Font(R.font.pretendard_regular, FontWeight.Normal),
    Font(R.font.pretendard_semibold, FontWeight.SemiBold),
    Font(R.font.pretendard_thin, FontWeight.Thin),
)

/**
 * Same nine-weight layout as Pretendard, using the Noto Sans KR files.
 */
val Notosans = FontFamily(
    Font(R.font.noto_sans_kr_black, FontWeight.Black),
    Font(R.font.noto_sans_kr_bold, FontWeight.Bold),
    Font(R.font.noto_sans_kr_extrabold, FontWeight.ExtraBold),
    Font(R.font.noto_sans_kr_extralight, FontWeight.ExtraLight),
    Font(R.font.noto_sans_kr_light, FontWeight.Light),
    Font(R.font.noto_sans_kr_medium, FontWeight.Medium),
    Font(R.font.noto_sans_kr_regular, FontWeight.Normal),
    Font(R.font.noto_sans_kr_semibold, FontWeight.SemiBold),
    Font(R.font.noto_sans_kr_thin, FontWeight.Thin),
)

// Set of Material typography styles to start with
val Typography = Typography(
    titleLarge = TextStyle(fontFamily = Pretendard, fontSize = 24.sp, fontWeight = FontWeight.Bold, color = textPrimary),
    titleSmall = TextStyle(fontFamily = Pretendard, fontSize = 12.sp, fontWeight = FontWeight.Normal, color = textSecondary),
    bodyLarge = TextStyle(fontFamily = Pretendard, fontSize = 16.sp, fontWeight = FontWeight.Normal, color = textPrimary),
    bodyMedium = TextStyle(fontFamily = Pretendard, fontSize = 14.sp, fontWeight = FontWeight.Normal, color = textSecondary),
    bodySmall = TextStyle(fontFamily = Pretendard, fontSize = 18.sp, fontWeight = FontWeight.Medium, color = textSecondary)
)

/**
 * Maps each CustomFonts entry to its FontFamily; because the when is an expression with no else
 * branch, adding an entry to CustomFonts will not compile until a case is added here.
 */
private val CustomFonts.family: FontFamily
    get() = when(this) {
        CustomFonts.pretendard -> Pretendard
        CustomFonts.rowdies -> Rowdies
        CustomFonts.notosans -> Notosans
    }

/**
 * This builds a fresh TextStyle instead of starting from Typography, so theme fonts and colors
 * never apply. Color defaults to color_293739, and fontSize is read as sp, so 14 becomes 14.sp.
 */
@Composable
fun CustomText(
    modifier: Modifier = Modifier,
    fontFamily: CustomFonts = CustomFonts.pretendard,
    text: String,
    fontSize: Int = 14,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = color_293739,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: Double? = null,
    letterSpacing: Double? = null,
    maxLines: Int? = null

) {
    // Resolved once so the four branches below share the same family.
    val family = fontFamily.family
    // The four branches cover each null/non-null mix of lineHeight and letterSpacing, so only the
    // values that were passed are set on the TextStyle; inside each branch the null checks
    // smart-cast the Doubles, which lets .sp be called directly. For example, lineHeight = 20.0
    // with letterSpacing = null takes the second branch and gives lineHeight 20.sp, with
    // letterSpacing left unset.
    if(lineHeight != null && letterSpacing != null)
    {
        // softWrap = false stops the text from breaking at the available width. A given maxLines
        // switches overflow to Ellipsis; with none, maxLines becomes Int.MAX_VALUE and overflow is
        // Clip, so extra text is cut off with no mark.
        Text(modifier = modifier,
            text = text,
            overflow = if(maxLines != null) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = false,
            maxLines = maxLines ?: Int.MAX_VALUE,
            textAlign = textAlign,
            style = TextStyle(
                fontSize = fontSize.sp,
                color = color,
                fontWeight = fontWeight,
                fontFamily = family,
                letterSpacing = letterSpacing.sp,
                lineHeight = lineHeight.sp
            )
        )
    }
    else if((lineHeight != null) && (letterSpacing == null))
    {
        // lineHeight only; letterSpacing stays at TextStyle's default.
        Text(modifier = modifier,
            text = text,
            textAlign = textAlign,
            overflow = if(maxLines != null) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = false,
            maxLines = maxLines ?: Int.MAX_VALUE,
            style = TextStyle(
                fontSize = fontSize.sp,
                color = color,
                fontWeight = fontWeight,
                fontFamily = family,
                lineHeight = lineHeight.sp
            )
        )
    }
    else if((lineHeight == null) && (letterSpacing != null))
    {
        // letterSpacing only; lineHeight stays at TextStyle's default.
        Text(modifier = modifier,
            text = text,
            textAlign = textAlign,
            overflow = if(maxLines != null) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = false,
            maxLines = maxLines ?: Int.MAX_VALUE,
            style = TextStyle(
                fontSize = fontSize.sp,
                color = color,
                fontWeight = fontWeight,
                fontFamily = family,
                letterSpacing = letterSpacing.sp
            )
        )
    }
    else
    {
        // Neither spacing is given, so the style sets only size, color, weight and family.
        Text(modifier = modifier,
            text = text,
            textAlign = textAlign,
            overflow = if(maxLines != null) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = false,
            maxLines = maxLines ?: Int.MAX_VALUE,
            style = TextStyle(
                fontSize = fontSize.sp,
                color = color,
                fontWeight = fontWeight,
                fontFamily = family
            )
        )
    }
}

/**
 * Like CustomText, but the text wraps onto further lines when it is wider than its space. Unset
 * lineHeight and letterSpacing keep TextStyle's defaults.
 */
@Composable
fun CustomText_Me(
    modifier: Modifier = Modifier,
    fontFamily: CustomFonts = CustomFonts.pretendard,
    text: String,
    fontSize: Int = 14,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = color_293739,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: Double? = null,
    letterSpacing: Double? = null
) {
    val family = fontFamily.family
    // Instead of branching like CustomText, each nullable spacing goes into a single TextStyle
    // through ?. and ?: with TextUnit.Unspecified; for example, letterSpacing = 1.5 gives 1.5.sp.
    // softWrap, overflow and maxLines are not passed, so Material3 Text's own defaults apply.
    Text(modifier = modifier,
        text = text,
        textAlign = textAlign,
        style = TextStyle(
            fontSize = fontSize.sp,
            color = color,
            fontWeight = fontWeight,
            fontFamily = family,
            letterSpacing = letterSpacing?.sp ?: TextUnit.Unspecified,
            lineHeight = lineHeight?.sp ?: TextUnit.Unspecified
        )
    )
}

/**
 * CustomText_Me with a default size of 16.
 */
@Composable
fun CustomText_Me_f16s(
    modifier: Modifier = Modifier,
    fontFamily: CustomFonts = CustomFonts.pretendard,
    text: String,
    fontSize: Int = 16,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = color_293739,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: Double? = null,
    letterSpacing: Double? = null
) = CustomText_Me(modifier, fontFamily, text, fontSize, fontWeight, color, textAlign, lineHeight, letterSpacing)

/**
 * CustomText_Me with a default size of 20.
 */
@Composable
fun CustomText_Me_f20s(
    modifier: Modifier = Modifier,
    fontFamily: CustomFonts = CustomFonts.pretendard,
    text: String,
    fontSize: Int = 20,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = color_293739,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: Double? = null,
    letterSpacing: Double? = null
) = CustomText_Me(modifier, fontFamily, text, fontSize, fontWeight, color, textAlign, lineHeight, letterSpacing)
