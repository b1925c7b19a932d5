/*
 * Renders one certificate entry as a lazy-list item by handing the name and description to
 * CertificateCard.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import mars.nomad.com.blinddate2018.R

class CertificateItem(private val certName: String, private val certDesc: String): ModelItem {
    @Composable
    override fun LazyItemScope.Content() {
        // The icon is always the education drawable; only the name and description change per
        // item.
        CertificateCard(
            R.drawable.certification_icon_edu,
            certName,
            certDesc
        )
    }

}
