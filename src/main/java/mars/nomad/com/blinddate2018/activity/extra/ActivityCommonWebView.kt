package mars.nomad.com.blinddate2018.activity.extra

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity

/**
 * Shows one web page (terms, notices, banners, lucky box guides) in a WebView under a toolbar with
 * the given title. With showStoreButton the bottom "go to store" button is shown and opens the store.
 */
class ActivityCommonWebView : ComponentActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_web_view)

        ActivityCompat.requireViewById<TextView>(this, R.id.toolbar_title).text = intent.getStringExtra(EXTRA_TITLE) ?: ""
        ActivityCompat.requireViewById<ImageView>(this, R.id.back_icon).setOnClickListener { finish() }

        ActivityCompat.requireViewById<View>(this, R.id.bottomWrap).visibility =
            if (intent.getBooleanExtra(EXTRA_SHOW_STORE_BUTTON, false)) View.VISIBLE else View.GONE
        ActivityCompat.requireViewById<View>(this, R.id.buttonGostroe).setOnClickListener {
            // CLEAR_TOP returns to a store already open below this page instead of stacking a second one.
            startActivity(Intent(this, StoreViewActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            finish()
        }

        val view = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            // Links open inside this page rather than in an outside browser.
            webViewClient = WebViewClient()
        }
        ActivityCompat.requireViewById<FrameLayout>(this, R.id.webViewContainer).addView(
            view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        intent.getStringExtra(EXTRA_URL)?.let { view.loadUrl(it) }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_SHOW_STORE_BUTTON = "showStoreButton"

        /** Opens url under the toolbar title; nothing happens without an activity. */
        @JvmStatic
        fun goActivityCommonWebView(activity: Activity?, url: String?, title: String?, showStoreButton: Boolean) {
            activity?.startActivity(
                Intent(activity, ActivityCommonWebView::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_SHOW_STORE_BUTTON, showStoreButton)
            )
        }
    }
}
