/*
 * Shows the income certificate card by passing the income certification icon, with the given name
 * and description, to CertificateCard.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import mars.nomad.com.blinddate2018.R

@Composable
private fun LazyItemScope.RequestCertificationIncomeCertificate(certName: String, certDesc: String){
    CertificateCard(iconRes = R.drawable.certification_icon_income, certName = certName, certDesc = certDesc)
}
