package mars.nomad.com.blinddate2018

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.FileProvider
import mars.nomad.com.blinddate2018.login.LoginActivity
import mars.nomad.com.blinddate2018.util.UserUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * Starts the backend replacement for a test and points the app at it: an even last part of the
 * versionName makes the app pick its test addresses, and the proxy settings send them here.
 * Screens made after it run no infinite animations (ComposeRobo.stopInfiniteAnimations).
 */
fun startBackend(): BackendServer {
    val app = RuntimeEnvironment.getApplication()
    // FileProvider keeps its roots in a static cache, and each test has new app folders: forget the last test's.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    // The banners stay in a static list that an empty answer leaves as it is: forget the last test's.
    UserUtil.getBannerList().clear()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.3.28"
    ComposeRobo.stopInfiniteAnimations()
    return BackendServer().start().useAsProxy()
}

/**
 * Logs in through the login screen with an approved account that the backend holds, then opens
 * the activity the login starts (MainActivity) and returns it with its screen, settled.
 */
fun logInToMain(loginId: String = "01011112222", password: String = "secret12!"): Pair<MainActivity, ComposeRobo> {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    val ui = ComposeRobo(login)
    ui.settle()
    ui.type(0, loginId)
    ui.type(1, password)
    ui.click("로그인")
    var next: Intent? = null
    check(ui.waitUntil { shadowOf(login).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }?.also { next = it } != null }) { "login did not open MainActivity" }
    val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    val mainUi = ComposeRobo(main)
    mainUi.waitUntil(3_000) { false }
    return main to mainUi
}

/** Two phone contacts, served as the contacts provider. */
class FakeContacts : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)).apply {
            addRow(arrayOf("Kim", "010-3333-4444"))
            addRow(arrayOf("Lee", "010-5555-6666"))
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
