/*
 * Builds the app's main Retrofit instance from an OkHttp client that takes its timeouts from
 * TimeoutInterceptor, a Gson converter and a base URL picked from the installed version name. The
 * URL is chosen only once, when this instance is created. PtmsService builds its API proxy from
 * this instance.
 */
@file:JvmName("PtmsServiceKt")

package mars.nomad.com.blinddate2018.api

import mars.nomad.com.blinddate2018.BlindDateApplication
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private val loggingInterceptor = HttpLoggingInterceptor().apply {
    level = HttpLoggingInterceptor.Level.BODY
}

private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(TimeoutInterceptor()).run{
            return@run this.build()
        }

fun getLoggingInterceptor() = loggingInterceptor

// Even last version segment selects the test server, odd selects the live server
private fun getServerUrl(): String{
    var url = "http://test.app-server.example:18112"
    try {
        // Any exception here falls to the catch and keeps the test address on port 18112. One
        // example is a last segment like "3-beta", which toInt cannot parse.
        val versionName = BlindDateApplication.getInstance().packageManager.getPackageInfo(BlindDateApplication.getInstance().packageName,0).versionName!!
        val tests = versionName.split(".")
        // For "1.2.4" the last segment is 4, which is even, so the test address on port 19112 is
        // used.
        url = if(tests.last().toInt() % 2 == 0)


        "http://test.app-server.example:19112"

    else "https://www.app-server.example:18112"
    } catch (exception: Exception){
        url = "http://test.app-server.example:18112"
    }
    return url
}

internal val retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(getServerUrl())
        .client(okHttpClient)
        .build()
