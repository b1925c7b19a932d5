/*
 * Refreshes the current user's stored profile from the server. A non-empty file list replaces the
 * saved one, and the first profile entry updates the user data. Null or empty parts leave stored
 * values alone, and any exception is ignored.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.UserUtil

suspend fun loadHeartSuspend() {
    try {
        val response = PtmsService.retrofitService.getProfileDetail(
            UserUtil.getUserId(),
            UserUtil.getUserId()
        )
        if (response != null) {
            response.fileList?.let {
                if (it.isNotEmpty())
                    UserUtil.setFileList(response.fileList!! as ArrayList)
            }
            response.profileData?.let {
                if (it.isNotEmpty())
                    UserUtil.updateByProfile(response.profileData.get(0))
            }
        }
    } catch (e: java.lang.Exception) {
        // profile refresh failures are ignored
    }
}
