package mars.nomad.com.blinddate2018.activity.mypage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import mars.nomad.com.blinddate2018.model.mypage.StoreModel2
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.util.StringUtil

// Reloads the subscription state every time the owner resumes; the observer is removed on dispose.
private fun DisposableEffectScope.storeViewLifecycleEffect(lifecycleOwner: LifecycleOwner, model: StoreModel2): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            model.loadServerSubscription()
            model.checkMonthlyEnablebyServer()
        }
    }
    // A newly added observer is brought up to the owner's current state, so if the owner is
    // already resumed, ON_RESUME fires at once and the first load needs no separate call.
    lifecycleOwner.lifecycle.addObserver(observer)
    return object : DisposableEffectResult {
        override fun dispose() {
            // Without this removal, the lifecycle would keep the observer and the model alive
            // after the effect leaves composition or restarts on new keys.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

@Composable
fun StoreViewHeader(storeModel: StoreModel2) {
        // Background is applied before padding, so the grey rounded fill also covers the 16dp side
        // insets.
        Column(
            modifier = Modifier
                .background(Color(0xFFF5F5F5), shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp)
        ) {

            // The spacers supply the vertical inset, since the padding above is horizontal only.
            Spacer(modifier = Modifier.height(16.dp))

            Row(verticalAlignment = Alignment.Top) {
                CustomText(text = "현재 보유 하트", fontSize = 13, color = Color(0xFF526569))
                // The weighted spacer takes all free width, pushing the count to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                CustomText(
                    text = StringUtil.normalNumberFormat(storeModel.currentHeart),
                    fontSize = 16,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFF293739)
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            Row(verticalAlignment = Alignment.Top) {
                CustomText(text = "럭키박스 좋아요권", fontSize = 13, color = Color(0xFF526569))
                Spacer(modifier = Modifier.weight(1f))
                CustomText(
                    text = StringUtil.normalNumberFormat(storeModel.currentItem),
                    fontSize = 16,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFF293739)
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
}
