/*
 * Sends the same-company block choice for the logged-in user (1 means on, any other value off),
 * then on success mirrors it into the model, UserUtil and the default shared preferences.
 * Cancellation clears avoidProgress and is rethrown so the coroutine still stops. Other exceptions
 * are logged and treated as failure, which changes no state.
 */
package mars.nomad.com.blinddate2018.model

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
import androidx.preference.PreferenceManager
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.UserUtil

internal suspend fun LoginUserModel.setSameCommapnyPreventTask(value: Int, context: Context?) {
    val avoidResult = try {
        PtmsService.retrofitService.setIgnoreWorkList(UserUtil.getLoginUserId(), value)
    } catch (e: CancellationException) {
        avoidProgress = false
        throw e
    } catch (e: Exception) {
        DebugLogger.e("sameCommpanyPrevent", "setIgnoreWorkList failed: ${e.message}")
        null
    }
    // Cleared before the result check, so progress ends on both success and failure.
    avoidProgress = false
    if (avoidResult != null && avoidResult.isResult) {
        sameCommpanyPrevent = value == 1
        DebugLogger.e("sameCommpanyPrevent", "814 sameCommpanyPrevent:$sameCommpanyPrevent")
        UserUtil.setSameCommapnyPrevent(sameCommpanyPrevent)
        // The preference is stored as the opposite of the model flag: value 1 writes false, any
        // other value writes true. With a null context only this write is skipped.
        if (value == 1) {
            context?.let {
                PreferenceManager.getDefaultSharedPreferences(it)
                    .edit()
                    .putBoolean("PREF_SAME_WORK_DENY", false)
                    .apply()
            }

        } else {
            context?.let {
                PreferenceManager.getDefaultSharedPreferences(it)
                    .edit()
                    .putBoolean("PREF_SAME_WORK_DENY", true)
                    .apply()
            }

        }
    }
}
