/*
 * Opens a banner's target URL in the app's common web view screen. It can be passed wherever a
 * no-argument click callback is expected.
 */
package mars.nomad.com.blinddate2018.community

import android.content.Context

import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import mars.nomad.com.blinddate2018.api.model.mypage.BannerResponse

class OpenBannerAction(
    private val context: Context,
    private val banner: BannerResponse
) : () -> Unit {

    override fun invoke() {
        ActivityCommonWebView.goActivityCommonWebView(
            context.getActivity(),
            banner.target_url,
            "",
            false
        )
    }
}
