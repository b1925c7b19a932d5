package mars.nomad.com.blinddate2018.other

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText

// Items of the real asset certification list (RequestCertificationRealAsset), top to bottom. The
// numbered items are the same gaps and headings as the income list, apart from the documents
// accepted (9).

/** 14dp gap above the title. */
@Composable
internal fun requestCertificationLambda1() = requestCertificationSection1()

/** Section title, size 15 at W500. */
@Composable
internal fun LazyItemScope.titleItem(title: String) = with(TitleText(title)) { Content() }

/** 8dp gap under the title. */
@Composable
internal fun requestCertificationLambda2() = requestCertificationSection2()

/** Guide text under the title, size 14 at W300. */
@Composable
internal fun LazyItemScope.noticeItem(text: String) = with(SubtitleText(text)) { Content() }

/** 30dp gap above the criteria heading. */
@Composable
internal fun requestCertificationLambda3() = requestCertificationSection3()

/** Criteria heading. */
@Composable
internal fun requestCertificationLambda4() = requestCertificationSection4()

/** 12dp gap under the criteria heading. */
@Composable
internal fun requestCertificationLambda5() = requestCertificationSection5()

/** Certificate card with the real asset icon: the certification's name and its criteria. */
@Composable
internal fun assetItem(category: String, title: String) =
    CertificateCard(iconRes = R.drawable.certification_icon_v2_real_asset, certName = category, certDesc = title)

/** 30dp gap above the method heading. */
@Composable
internal fun requestCertificationLambda6() = requestCertificationSection6()

/** Method heading (one of the documents below). */
@Composable
internal fun requestCertificationLambda7() = requestCertificationSection7()

/** 12dp gap under the method heading. */
@Composable
internal fun requestCertificationLambda8() = requestCertificationSection8()

/** The documents accepted for real assets, one numbered line each. */
@Composable
internal fun requestCertificationLambda9() {
    CustomText(
        fontSize = 14,
        fontWeight = FontWeight.W300,
        text = "\u2460 \ubcf8\uc778 \uba85\uc758\uc758 \ubd80\ub3d9\uc0b0 \ub4f1\uae30 \uc11c\ub958 \ud639\uc740 \ub9e4\ub9e4 \uacc4\uc57d\uc11c(\uc804\uc138 \ubd88\uac00)\n\u2461 \ub124\uc774\ubc84 \ubd80\ub3d9\uc0b0 \uc2e4\uac70\ub798\uac00 \ucea1\ucc98\ud654\uba74 \ub610\ub294 \uacf5\uc2dd \uac10\uc815 \ud3c9\uac00",
        color = Color(4280891193L),
        lineHeight = 20.0,
    )
}

/** 30dp gap above the attachment heading. */
@Composable
internal fun requestCertificationLambda10() = requestCertificationSection10()

/** Attachment heading: the real asset list's own piece. */
@Composable
internal fun LazyItemScope.requestCertificationLambda11() = RequestCertificationRealAssetLambda3.lambda(this)

/** 12dp gap above the image slots. */
@Composable
internal fun requestCertificationLambda12() = requestCertificationSection12()

/**
 * The three image slots. A tap reports whether the slot is empty, then its index, then asks for
 * the image source menu.
 */
@Composable
internal fun LazyItemScope.imageSlotsItem(
    model: RequestCertificationItemModel,
    itemWidth: Dp,
    itemSpacing: Dp,
    empty: (Boolean) -> Unit,
    selectedImageIndex: (Int) -> Unit,
    showSelectPopup: (Boolean) -> Unit
) = with(AttachedImagesRow(model, itemWidth, itemSpacing) { index, isEmpty ->
    empty(isEmpty)
    selectedImageIndex(index)
    showSelectPopup(true)
}) { Content() }

/** 20dp gap under the image slots. */
@Composable
internal fun requestCertificationLambda13() = requestCertificationSection13()

/** Notice box, a warning heading and the rules for the documents: the real asset list's own piece. */
@Composable
internal fun LazyItemScope.requestCertificationLambda14() = RequestCertificationRealAssetLambda6.lambda(this)

/** 20dp gap above the submit button. */
@Composable
internal fun requestCertificationLambda15() = requestCertificationSection15()

/** The submit button, enabled once an image is attached; it uploads the images. */
@Composable
internal fun LazyItemScope.submitItem(model: RequestCertificationItemModel, context: Context) =
    with(UploadButton(model, context)) { Content() }

/** 24dp gap at the bottom of the list. */
@Composable
internal fun requestCertificationLambda16() = requestCertificationSection16()
