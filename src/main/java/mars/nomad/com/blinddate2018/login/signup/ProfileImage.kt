package mars.nomad.com.blinddate2018.login.signup

import android.net.Uri

/**
 * One slot of the sign-up photo grid: uri is a picture picked on this device (still to upload),
 * url a picture already on the server; an empty slot has neither.
 */
data class ProfileImage(val uri: Uri? = null, val url: String? = null)
