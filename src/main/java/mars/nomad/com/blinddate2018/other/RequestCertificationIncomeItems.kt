package mars.nomad.com.blinddate2018.other

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText

// Items of the income certification list (RequestCertificationIncome), top to bottom. The numbered
// sections are the fixed gaps and headings between the items that take arguments; the real asset
// list reuses them.

/** 14dp gap above the title. */
@Composable
internal fun requestCertificationSection1() = Spacer(modifier = Modifier.height(14.dp))

/** Section title, size 15 at W500. */
@Composable
internal fun LazyItemScope.IncomeHeader(title: String) = with(TitleText(title)) { Content() }

/** 8dp gap under the title. */
@Composable
internal fun requestCertificationSection2() = Spacer(modifier = Modifier.height(8.dp))

/** Guide text under the title, size 14 at W300. */
@Composable
internal fun LazyItemScope.IncomeGuide(description: String) = with(SubtitleText(description)) { Content() }

/** 30dp gap above the criteria heading. */
@Composable
internal fun requestCertificationSection3() = Spacer(modifier = Modifier.height(30.dp))

/** "인증 기준" heading. */
@Composable
internal fun requestCertificationSection4() {
    CustomText(
        text = "인증 기준",
        fontSize = 14,
        fontWeight = FontWeight.W500,
        color = Color(0xFF293739),
        lineHeight = 14.0
    )
}

/** 12dp gap under the criteria heading. */
@Composable
internal fun requestCertificationSection5() = Spacer(modifier = Modifier.height(12.dp))

/** Certificate card with the income icon: the certification's name and its criteria. */
@Composable
internal fun IncomeCriteria(type: String, criteria: String) =
    CertificateCard(iconRes = R.drawable.certification_icon_income, certName = type, certDesc = criteria)

/** 30dp gap above the method heading. */
@Composable
internal fun requestCertificationSection6() = Spacer(modifier = Modifier.height(30.dp))

/** "인증방법(택 1)" heading. */
@Composable
internal fun requestCertificationSection7() {
    CustomText(
        text = "인증방법(택 1)",
        fontSize = 15,
        fontWeight = FontWeight.W500,
        color = Color(0xFF293739)
    )
}

/** 12dp gap under the method heading. */
@Composable
internal fun requestCertificationSection8() = Spacer(modifier = Modifier.height(12.dp))

/** The documents accepted for income, one numbered line each. */
@Composable
internal fun requestCertificationSection9() {
    CustomText(
        text = "① 원천징수 영수증 또는 연봉 계약서 (근로소득자)\n② 소득금액증명원 (자영업자)",
        fontSize = 14,
        fontWeight = FontWeight.W300,
        color = Color(0xFF293739),
        lineHeight = 20.0
    )
}

/** 30dp gap above the attachment heading. */
@Composable
internal fun requestCertificationSection10() = Spacer(modifier = Modifier.height(30.dp))

/** "인증 서류 첨부" heading: the income list's own piece. */
@Composable
internal fun LazyItemScope.requestCertificationSection11() = RequestCertificationIncomeLambda3()

/** 12dp gap above the image slots. */
@Composable
internal fun requestCertificationSection12() = Spacer(modifier = Modifier.height(12.dp))

/** The three image slots; a tap passes the slot's index and whether it is empty. */
@Composable
internal fun LazyItemScope.IncomeUploadSection(
    model: RequestCertificationItemModel,
    imageWidth: Dp,
    imageSpacing: Dp,
    onClickSlot: (Int, Boolean) -> Unit
) = with(AttachedImagesRow(model, imageWidth, imageSpacing, onClickSlot)) { Content() }

/** 20dp gap under the image slots. */
@Composable
internal fun requestCertificationSection13() = Spacer(modifier = Modifier.height(20.dp))

/** Notice box, a warning heading and the rules for the documents: the income list's own piece. */
@Composable
internal fun LazyItemScope.requestCertificationSection14() = RequestCertificationIncomeLambda6()

/** 20dp gap above the submit button. */
@Composable
internal fun requestCertificationSection15() = Spacer(modifier = Modifier.height(20.dp))

/** The "뱃지 인증 신청" button, enabled once an image is attached; it uploads the images. */
@Composable
internal fun LazyItemScope.IncomeSubmitSection(model: RequestCertificationItemModel, context: Context) =
    with(UploadButton(model, context)) { Content() }

/** 24dp gap at the bottom of the list. */
@Composable
internal fun requestCertificationSection16() = Spacer(modifier = Modifier.height(24.dp))
