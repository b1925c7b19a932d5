package mars.nomad.com.blinddate2018.util

import android.util.Log

/**
 * Writes the app's debug messages to the Android log at error level, under the caller's tag or
 * "DebugLogger".
 */
object DebugLogger {

    private const val TAG = "DebugLogger"

    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }

    fun e(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
