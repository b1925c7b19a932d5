/*
 * Both composables draw a rounded, bordered box with a key label stacked above a centered value
 * text. Each builds one Column whose modifier chain draws the background and border, and whose
 * children are the two texts. BoxKeyValueTextOld takes float sizes and spaces its children with
 * the arrangement, while BoxKeyValueText gives its fonts per part and uses paddings and a Spacer
 * instead.
 */
package mars.nomad.com.blinddate2018.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import mars.nomad.com.blinddate2018.ui.theme.CustomFonts
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739

/**
 * The box fills the available width; empty key or value strings still occupy their slots and the 5
 * dp gap.
 */
@Composable
fun BoxKeyValueTextOld(modifier: Modifier = Modifier,
                   backgroundColor: Color = Color.Gray.copy(alpha = .5f),
                   borderColor: Color = Color.Gray.copy(alpha = 0.6f),
                   borderWdith: Dp = 1.dp,
                   fontSize: Float = 12f,
                   fontWeight:FontWeight = FontWeight.SemiBold,
                   valueFontSize: Float = 12f,
                   strKey: String = "",
                   strValue: String = "",
                   radius: Dp = 4.dp,
                   paddingTop: Dp = 20.dp,
                   paddingBottom: Dp = 20.dp,
                   valueTopPadding: Dp = 5.dp
                   ) {

   // Padding comes after border in the chain, so the 20 dp top and bottom space falls inside the
   // border. The background is drawn without a shape, so only the border follows the radius.
   Column(
      modifier = modifier
         .fillMaxWidth()
         .background(color = backgroundColor)
         .border(
            width = borderWdith,
            color = borderColor,
            shape = RoundedCornerShape(radius)
         )
         .padding(top = paddingTop, bottom = paddingBottom),
      verticalArrangement = Arrangement.spacedBy(valueTopPadding),
      horizontalAlignment = Alignment.CenterHorizontally
   ) {
      // The float size is rounded for CustomText, so 12.6f becomes 13 while 12.4f becomes 12.
      CustomText(
         text = strKey,
         fontSize = fontSize.roundToInt(),
         fontWeight = fontWeight,
         color = Color.White
      )
      // Unlike the key, the value uses the material Text with its default color and weight.
      Text(
         text = strValue,
         fontSize = valueFontSize.sp,
      )
   }
}

/**
 * Width is not forced here, so it comes from the caller's modifier or from the widest text.
 */
@Composable
fun BoxKeyValueText(modifier: Modifier = Modifier,
                  backgroundColor: Color =  Color(0xFFF8F8FA),
                  borderColor: Color = Color(0xFFF2F2F2) ,
                  borderWidth: Dp = 1.dp,
                  keyFontType: CustomFonts = CustomFonts.pretendard,
                  keyFontSize: Int = 14,
                  keyFontWeight: FontWeight = FontWeight.W500,
                  keyFontColor: Color = color_293739,
                  valueFontType: CustomFonts = CustomFonts.pretendard,
                  valueFontSize: Int = 12,
                  valueFontWeight: FontWeight = FontWeight.Normal,
                  valueFontColor: Color = color_293739,
                  strKey: String = "",
                  strValue: String = "",
                  radius: Dp = 4.dp,
                  upPadding: Dp = 16.dp,
                  downPadding: Dp = 16.dp,
                  textPadding: Dp = 12.dp
                  ) {

   // The background is shaped by the same radius, and clip comes before border, so the border and
   // children are drawn inside the rounded outline.
   Column(modifier = modifier
                  .background(
                     color = backgroundColor, shape = RoundedCornerShape(radius))
                  .clip(RoundedCornerShape(radius))
                  .border(
                     width = borderWidth,
                     color = borderColor,
                     shape = RoundedCornerShape(radius)
                  ),
          verticalArrangement = Arrangement.Top ,
          horizontalAlignment = Alignment.CenterHorizontally
   )
   {
      // The vertical spacing sits on the texts, not the Column, so with defaults the height is 16
      // + key + 12 + value + 16 dp.
      CustomText(
         modifier = Modifier.padding(top = upPadding),
         fontFamily = keyFontType,
         text = strKey,
         fontSize = keyFontSize,
         fontWeight = keyFontWeight,
         color = keyFontColor
      )
      // Spacer sets the key-to-value gap, taking over from the spacedBy arrangement in
      // BoxKeyValueTextOld.
      Spacer(modifier = Modifier.height(textPadding))
      // Center alignment keeps each line of a wrapped value centered; the key gets no textAlign
      // here.
      CustomText(
         modifier = Modifier.padding(bottom = downPadding),
         fontFamily = valueFontType,
         textAlign = TextAlign.Center,
         text = strValue,
         fontSize = valueFontSize,
         fontWeight = valueFontWeight,
         color = valueFontColor
      )
   }

}
