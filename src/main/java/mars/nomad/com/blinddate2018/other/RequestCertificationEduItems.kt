package mars.nomad.com.blinddate2018.other

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.login.signup.openAppSettings

// Items of the education certification list (RequestCertificationEdu).

/** Section title, size 15 at W500. */
@Composable
internal fun LazyItemScope.SectionHeader(text: String) = with(TitleText(text)) { Content() }

/** Guide text, size 14 at W300. */
@Composable
internal fun LazyItemScope.SectionNotice(text: String) = with(SubtitleText(text)) { Content() }

/** Certificate card with the education icon: the school group and the schools it covers. */
@Composable
internal fun LazyItemScope.SchoolList(name: String, schools: String) =
    with(CertificateItem(name, schools)) { Content() }

/**
 * One image tile: the attached image, or the camera placeholder when the slot is empty. A tap
 * passes the slot's index and its image; a filled tile has a delete mark in its corner.
 */
@Composable
internal fun RequestCertUploadItem(
    uploadedItem: Uri?,
    index: Int,
    modifier: Modifier = Modifier,
    onClick: (Int, Uri?) -> Unit,
    onDeleteClick: (Int) -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopEnd) {
        CertAttachedView(
            modifier = Modifier.fillMaxSize().clickable { onClick(index, uploadedItem) },
            uri = uploadedItem
        )
        if (uploadedItem != null) {
            Image(
                painter = painterResource(R.drawable.log_x),
                contentDescription = null,
                modifier = Modifier.padding(4.dp).clickable { onDeleteClick(index) }
            )
        }
    }
}

/**
 * Notice about an access permission: a warning heading and its description. A tap opens the
 * app's settings, where the permission can be allowed.
 */
@Composable
internal fun PermissionNotice(
    title: String,
    description: String,
    model: RequestCertificationItemModel,
    context: Context
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(0xFFF8F9FB), shape = RoundedCornerShape(8.dp))
            .clickable { openAppSettings(context) }
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        LeftImageDescText(
            imageName = "cert_icon_danger",
            imageSpacing = 6.dp,
            text = title,
            weight = FontWeight.W600,
            fontSize = 14,
            color = Color(0xFF526569),
            lineHeight = 20.0,
            letterSpacing = -0.14
        )
        LeftImageDescText(text = description)
    }
}
