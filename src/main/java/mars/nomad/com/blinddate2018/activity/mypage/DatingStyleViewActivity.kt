package mars.nomad.com.blinddate2018.activity.mypage

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme

class DatingStyleViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // targetId 설정
        val targetId = intent.getStringExtra("extra_target_id")
        // A missing flag means view mode.
        val isEditMode = intent.getBooleanExtra("extra_is_edit_mode", false)

        setContent {
            BlinddateJetpackComposeTheme {
                // Without extra_target_id there is nothing to show, so only an error dialog
                // appears, and dismissing it closes the activity.
                if (targetId == null) {
                    ErrorDialog(onDismiss = { finish() })
                } else {
                    DatingStyleView(targetId = targetId, isEditMode = isEditMode)
                }
            }
        }
    }
}
