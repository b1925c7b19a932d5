package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import kotlin.jvm.functions.Function3

import mars.nomad.com.blinddate2018.R

/**
 * Lazy-list item showing one certificate card. The icon is always the job certification drawable;
 * only the name and description vary.
 */
class CertificateItem(
    private val certName: String,
    private val certDesc: String
): Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        index: Int,
    ) {
        // Skipped only when no parameter changed and the composer allows skipping
        if (index and 0b10001 != 0b10000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-56752305, index, -1, "mars.nomad.com.blinddate2018.other.RequestCertificationJob.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationJob.kt:189)")
            }
            CertificateCard(
                drawable = R.drawable.certification_icon_job,
                title = certName,
                description = certDesc,
                composer = composer,
                changed = 432,
                default = 8,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the card from the previous pass is kept as is.
            composer.skipToGroupEnd()
        }
    }
}
