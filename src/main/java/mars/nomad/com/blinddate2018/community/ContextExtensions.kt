package mars.nomad.com.blinddate2018.community

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File

/**
 * The Activity behind this context, unwrapping ContextWrappers; null when there is none.
 */
fun Context.getActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/**
 * getActivity called with the context as its argument.
 */
@JvmName("getActivityOf")
fun getActivity(context: Context): Activity? = context.getActivity()

private const val PHOTO_LIBRARY_PERMISSION_REQUEST = 1001

/**
 * Checks the photo library (external storage) permission that pickers need before Android 10:
 * granted calls onPermissionGranted; refused before calls onPermissionDenied (the caller offers
 * the settings); otherwise the permission is requested from the activity.
 */
fun checkPhotoLibraryPermission(
    context: Context,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    val activity = context.getActivity()
    when {
        ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED -> onPermissionGranted()
        activity == null || ActivityCompat.shouldShowRequestPermissionRationale(
            activity, Manifest.permission.READ_EXTERNAL_STORAGE
        ) -> onPermissionDenied()
        else -> ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            PHOTO_LIBRARY_PERMISSION_REQUEST
        )
    }
}

/**
 * The file path of a picked image: the file itself for a file uri, the media store's readable
 * file for a content uri, else the uri's own text, which getBitmapFromPathOrUri also reads.
 */
fun uriToImagePath(context: Context, uri: Uri): String? {
    if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
    val path = context.contentResolver.query(
        uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null
    )?.use { cursor ->
        val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
        if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
    }
    return if (path != null && File(path).canRead()) path else uri.toString()
}

/**
 * Decodes the image at a file path, or at a content or file uri given as text; null when it
 * cannot be read.
 */
fun getBitmapFromPathOrUri(context: Context, pathOrUri: String): Bitmap? {
    val uri = Uri.parse(pathOrUri)
    return if (uri.scheme == null) {
        BitmapFactory.decodeFile(pathOrUri)
    } else {
        runCatching {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
    }
}
