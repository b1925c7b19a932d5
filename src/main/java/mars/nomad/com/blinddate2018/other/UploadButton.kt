/*
 * Renders a full-width button that calls viewModel.upload with the held Context when tapped. It is
 * enabled only while viewModel.isAttached() returns true. The container color and the label color
 * each check isAttached again, so the button's look follows the same condition that controls
 * whether it can be pressed.
 */
package mars.nomad.com.blinddate2018.other

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomFonts
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.Color_E9EBEE

class UploadButton(private val viewModel: RequestCertificationItemModel,
                   private val context: Context): ModelItem
{
    @Composable
    override fun LazyItemScope.Content() {
        // This value is read once and used for enabled; the color expressions below call
        // isAttached again instead of reusing it.
        val attached = viewModel.isAttached()

        // The button fills the row width minus 6 dp on each side and has a fixed height of 52 dp.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 6.dp,
                vertical = 0.dp,
            )
            .height(52.dp)
        // containerColor takes effect while the button is enabled; in the disabled state Material3
        // uses its disabled colors, and of those only the content color is set here.
        val colors = ButtonDefaults.buttonColors(
            containerColor = if (viewModel.isAttached()) Color(0xFF77D6F5) else Color(0xFFE9EBEE),
            disabledContentColor = Color_E9EBEE
        )
        val shape = RoundedCornerShape(6.dp)

        Button(
            onClick = { viewModel.upload(context) },
            modifier = modifier,
            enabled = attached, // 이미지가 첨부되었을 경우에만 활성화
            shape = shape,
            colors = colors
        ) {
            // The label color is passed explicitly, switching from white to gray when no image is
            // attached.
            CustomText(
                Modifier,
                CustomFonts.pretendard,
                "뱃지 인증 신청",
                16,
                FontWeight.W500,
                if (viewModel.isAttached()) Color(0xffffffff) else Color(0xFFB2BCBD),
                letterSpacing = -0.14
            )
        }
    }

}
