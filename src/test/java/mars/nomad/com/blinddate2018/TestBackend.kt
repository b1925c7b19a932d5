package mars.nomad.com.blinddate2018

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * Starts the backend replacement for a test and points the app at it: an even last part of the
 * versionName makes the app pick its test addresses, and the proxy settings send them here.
 */
fun startBackend(): BackendServer {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.3.28"
    return BackendServer().start().useAsProxy()
}
