package mars.nomad.com.blinddate2018

import android.app.Application

/**
 * The app's Application. CommonConstant, the API clients and LoginUserModel read the instance
 * (package info, preferences) when they first load.
 */
class BlindDateApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /**
     * Asks the push service for this device's token. No push service is in this build (a stand-in):
     * no token comes back, so "push_key" stays unset.
     */
    fun getToken() {
    }

    companion object {
        private lateinit var instance: BlindDateApplication

        @JvmStatic
        fun getInstance(): BlindDateApplication = instance
    }
}
