/*
 * Draws a pale grey, rounded notice box as one lazy list item: a full-width column holding a
 * header line and then four notices, each drawn by LeftImageDescText and spaced 10 dp apart.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object RequestCertificationRealAssetLambda6 {
  /**
   * Background comes before padding in the modifier chain, so the fill covers the 14/16 dp inset;
   * swapping them would leave the padding unfilled.
   */
  val lambda: @Composable LazyItemScope.() -> Unit = {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(
            Color(0xFFF8F9FB), RoundedCornerShape(8.dp)
        )
        .padding(horizontal = 14.dp, vertical = 16.dp),
      verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
      // Only the header sets icon, weight, size, colour, line height and letter spacing; the four
      // notices rely on the callee's default values for these.
      LeftImageDescText(
        imageName = "cert_icon_danger",
        imageSpacing = 6.dp,
        text = "유의사항",
        weight = FontWeight(600),
        fontSize = 14,
        color = Color(0xFF526569),
        lineHeight = 20.0,
        letterSpacing = -0.14
      )
      LeftImageDescText(
        text = "인증 서류는 오로지 인증 목적으로만 사용되며, 인증 후 뱃지 획득과 동시에 즉시 안전하게 삭제/파기됩니다."
      )
      LeftImageDescText(
        text = "인증 서류에 내용이 잘 보이도록 등록해주세요.")
      LeftImageDescText(
        text = "인증 서류의 내용을 일부 가리거나, 보이지 않는 경우 인증되지 않을 수 있습니다.")
      LeftImageDescText(
        text = "타인의 인증 서류를 도용할 경우 형사처벌 될 수 있습니다.")
    }
  }
}
