/*
 * An activity that sets the Compose SettingView as its whole content when it is created.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class SettingViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SettingView()
        }
    }
}
