/*
 * Fetches app version data from the server, picks the android entry and compares its version_name
 * with the installed versionName. The result sets Compose state that drives either a forced update
 * alert or an optional update popup. Control runs checkVersion, then checkForUpdate, which calls
 * getCurrentVersion and isUpdateAvailable. isForceUpdate has to be assigned before checkForUpdate,
 * because it decides which of the two flags is raised. Any exception during the fetch is swallowed
 * and leaves all state unchanged.
 */
package mars.nomad.com.blinddate2018.other

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.user.AppVersionDataModel
import mars.nomad.com.blinddate2018.model.TemplateModel

class VersionViewModel : TemplateModel() {

    var currentVersionValue by mutableStateOf("")
    var serverVersionValue by mutableStateOf("")

    var canUpdate by mutableStateOf(false)
    var canUpdatePopup by mutableStateOf(false)
    var showUpdateAlert by mutableStateOf(false)
    var showUpdateMessage by mutableStateOf("")
    var isForceUpdate by mutableStateOf(false)

    fun checkVersion(context: Context) {
        viewModelScope.launch {
            try {
                val data = PtmsService.retrofitService.getApplicationData()
                var androidData: AppVersionDataModel? = null

                // If several entries are marked android, the last one wins.
                data?.versionData?.forEach { versionData ->
                    if (versionData.version_type != null && versionData.version_type == "android") {
                        androidData = versionData
                    }
                }

                androidData?.let { versionData ->
                    versionData.version_name?.let { serverVersion ->
                        val version = if (!versionData.message.isNullOrEmpty()) versionData.message else "새로운 버전이 출시되었습니다."
                        // Only an is_require value of exactly 1 forces the update.
                        isForceUpdate = versionData.is_require == 1
                        checkForUpdate(serverVersion, version, context)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    // Compares dotted version numbers part by part; a longer server version with equal prefix counts as newer.
    private fun isUpdateAvailable(currentVersion: String, serverVersion: String): Boolean {
        // Parts that are not numbers are dropped. For example, "1.2.3-beta" becomes [1, 2] because
        // "3-beta" fails to parse.
        val currentParts = currentVersion.split(".").mapNotNull { it.toIntOrNull() }
        val serverParts = serverVersion.split(".").mapNotNull { it.toIntOrNull() }

        // zip stops at the shorter list. Parts compare as integers, so current 1.4.9 against
        // server 1.10.0 gives true at the second part because 10 > 4.
        for ((current, server) in currentParts.zip(serverParts)) {
            if (server > current) return true
            if (server < current) return false
        }

        // "1.2" against "1.2.0" returns true, so a trailing zero on the server side counts as
        // newer.
        return serverParts.size > currentParts.size
    }

    fun checkForUpdate(serverVersion: String, message: String, context: Context) {
        val currentVersion = getCurrentVersion(context)

        serverVersionValue = serverVersion
        currentVersionValue = currentVersion ?: ""

        // If the installed version cannot be read, both version strings are still stored but no
        // comparison runs and no update flag is raised.
        currentVersion?.let { current ->
            canUpdate = isUpdateAvailable(current, serverVersion)
            showUpdateMessage = "$message\n$current -> $serverVersion"

            // These flags are only ever set to true here and are never reset by this class.
            if (canUpdate && isForceUpdate) {
                showUpdateAlert = true
            } else if (canUpdate) {
                canUpdatePopup = true
            }
        }
    }

    /**
     * Returns null when the package lookup fails. versionName itself can also be null.
     */
    private fun getCurrentVersion(context: Context): String? {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
