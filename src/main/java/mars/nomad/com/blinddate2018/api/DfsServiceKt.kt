/*
 * Builds the Retrofit instance DfsService uses for PtmsApi, picking the base URL from the app's
 * version name. retrofit2_2 is initialized once, so the choice holds for the life of the process.
 */
@file:JvmName("DfsServiceKt")

package mars.nomad.com.blinddate2018.api

import mars.nomad.com.blinddate2018.BlindDateApplication

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private val okHttpClient = OkHttpClient.Builder()
    .addInterceptor(TimeoutInterceptor())
    .build()

internal val retrofit2_2 = Retrofit.Builder()
    .addConverterFactory(GsonConverterFactory.create())
    .baseUrl(getServerUrl())
    .client(okHttpClient)
    .build()


// 버전명의 마지막 자리가 짝수이면 테스트 서버를 사용한다.
private fun getServerUrl() : String{
    return try {
        val app = BlindDateApplication.getInstance()
        val versionName = app.packageManager.getPackageInfo(app.packageName,0).versionName!!

        // e.g. versionName "3.1.8" has last segment 8, and 8 % 2 == 0 selects the test host; a
        // non-numeric segment or any other failure lands in the catch branch.
        if (versionName.split(".").last().toInt() %2 == 0)
            "http://test.dfs-server.example:19114"
        else
            "https://www.dfs-server.example:18114"
    }catch (e: Exception){
        "https://www.dfs-server.example:18114"
    }
}
