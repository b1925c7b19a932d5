/*
 * Draws the footer of the MBTI user grid. When the shared model has any online users, it shows a
 * full-width rounded button between two 28dp spacers. Tapping the button sets the model's
 * showConfirmMore flag to true. The class keeps the model state and is invoked as a composable
 * with the grid item scope, which it never reads.
 */
package mars.nomad.com.blinddate2018.contents.mbti

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.model.contents.MBTIModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal class MBTIListGridFooterItem(
  private val modelState: MutableState<MBTIModel>,
) {
  @Composable
  operator fun invoke(
    scope: LazyGridItemScope,
  ) {
    // With an empty onlineUsers list nothing is emitted, so the footer takes no space at all.
    if (!modelState.value.onlineUsers.isEmpty()) {
      Spacer(Modifier.height(28.dp))
      // Remembered without keys, one lambda survives recompositions; it reads modelState.value
      // only when tapped, so it still reaches the current model after the value is replaced.
      val onClick: () -> Unit = remember {
        {
          modelState.value.showConfirmMore.value = true
        }
      }
      Button(
        onClick = onClick,
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .fillMaxWidth()
          .height(46.dp)
          .background(Color(0xFF77D6F5), RoundedCornerShape(40.dp)),
      ) {
        CustomText(
          fontSize = 15,
          color = Color.White,
          text = "더 많은 유저 소개 받기",
          fontWeight = FontWeight.W600,
          lineHeight = 22.5,
          letterSpacing = -0.2
        )
      }
      Spacer(Modifier.height(28.dp))
    }
  }
}
