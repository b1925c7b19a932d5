/*
 * Sets up a second Retrofit instance for PtmsServicePort2. It has its own OkHttp client, which
 * carries only TimeoutInterceptor, a Gson converter and a base URL chosen once from the version
 * name. Odd versions reach the live server on port 18115, and even versions use the test address
 * on port 19112.
 */
@file:JvmName("PtmsServicePort2Kt")

package mars.nomad.com.blinddate2018.api

import mars.nomad.com.blinddate2018.BlindDateApplication
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Even last version segment selects the test server, odd selects the live server
private fun getServerUrl(): String{
    var url = "http://test.app-server.example:18115"
    // The catch block is empty, so any exception leaves the first test address on port 18115 as
    // the result.
    try {
        val versionName = BlindDateApplication.getInstance().packageManager.getPackageInfo(BlindDateApplication.getInstance().packageName,0).versionName!!
        val tests = versionName.split(".")
        url = if(tests.last().toInt() % 2 == 0) "http://test.app-server.example:19112" else "https://www.app-server.example:18115"
    } catch (exception: Exception){

    }
    return url
}

private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(TimeoutInterceptor()).run{
            return@run this.build()
        }

internal val retrofitPort2 = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(getServerUrl())
        .client(okHttpClient)
        .build()
