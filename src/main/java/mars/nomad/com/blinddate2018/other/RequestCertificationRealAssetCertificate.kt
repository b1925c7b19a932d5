/*
 * Draws a single certificate card as one lazy-list item, passing the real-asset certification icon
 * from R.drawable together with certName and certDesc to CertificateCard.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import kotlin.jvm.functions.Function3

import mars.nomad.com.blinddate2018.R

internal class RequestCertificationRealAssetCertificate(
    private val certName: String,
    private val certDesc: String
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Skips when the changed flags and the composer allow it, and skipToGroupEnd then keeps the
     * previous card. itemScope is not used.
     */
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                -1075744721,
                changed,
                -1,
                "mars.nomad.com.blinddate2018.other.RequestCertificationRealAsset.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationRealAsset.kt:188)"
            )
            // Both strings come straight from the constructor, so the card's text changes only
            // when a new instance is built.
            CertificateCard(
                R.drawable.certification_icon_v2_real_asset,
                certName,
                certDesc,
                null,
                composer,
                432,
                8
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }

}
