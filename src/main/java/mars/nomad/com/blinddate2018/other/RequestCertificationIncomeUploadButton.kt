/*
 * Draws the full-width request button and hands a tap to viewModel.upload(context). The model's
 * isAttached() result decides three things together: whether the button is enabled, its container
 * color and its label color. When nothing is attached, the button takes no taps and shows the
 * other pair of colors.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE

@Composable
private fun LazyItemScope.RequestCertificationIncomeUploadButton(viewModel: RequestCertificationItemModel, context: Context){
    // This is read once for the enabled flag; the color choices below call isAttached() again in
    // the same composition.
    val isAttached = viewModel.isAttached()
    Button(
        onClick = remember(viewModel, context) {{
            viewModel.upload(context)
        }},
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp)
            .height(52.dp),
        enabled = isAttached,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(if (viewModel.isAttached()) 0xFF77D6F5 else 0xFFE9EBEE),
            disabledContentColor = color_E9EBEE
        ),
        shape = RoundedCornerShape(6.dp)
    ) {
        CustomText_Me_f20s(
            text = "뱃지 인증 신청",
            fontSize = 16,
            fontWeight = FontWeight.W500,
            color = if (viewModel.isAttached()) Color(0xFFFFFFFF) else Color(
                0xFFB2BCBD
            ),
            letterSpacing = -0.14,
        )
    }
}
