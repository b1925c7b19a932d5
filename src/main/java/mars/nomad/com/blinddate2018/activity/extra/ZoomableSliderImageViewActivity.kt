/*
 * Shows a user's images in a zoomable slider when a non-empty "userId" extra is present, starting
 * at the page given by "sort". Otherwise it falls back to the single zoomable image from "url".
 */
package mars.nomad.com.blinddate2018.activity.extra

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import mars.nomad.com.blinddate2018.common.ZoomableImageView
import mars.nomad.com.blinddate2018.common.ZoomableSliderImageView
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme

class ZoomableSliderImageViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
        val userId = intent.getStringExtra("userId")
        // The "sort" extra is 1-based; turn it into a 0-based index
        var sort = intent.getIntExtra("sort", 1)
        // For example, sort 3 opens page index 2. A missing extra defaults to 1 and so to the
        // first page, and 0 or negative values are clamped to 0.
        sort--
        if (sort < 0) {
            sort = 0
        }
        // The url extra is required even though the slider path never reads it. Without a url, the
        // activity finishes whether or not a userId was given.
        if (url == null) {
            finish()
            return
        }
        setContent {
            BlinddateJetpackComposeTheme {
                if (!userId.isNullOrEmpty()) {
                    ZoomableSliderImageView(userId, initialPage = sort)
                } else {
                    ZoomableImageView(url)
                }
            }
        }
    }
}
