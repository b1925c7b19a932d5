/*
 * Opens a single zoomable image from the "url" string extra, and closes at once when that extra is
 * missing.
 */
package mars.nomad.com.blinddate2018.activity.extra

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import mars.nomad.com.blinddate2018.common.ZoomableImageView
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme

class ZoomableImageViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
        // Returning before setContent means a launch without a URL never sets any UI.
        if (url == null) {
            finish()
            return
        }
        setContent {
            BlinddateJetpackComposeTheme {
                ZoomableImageView(url)
            }
        }
    }
}
