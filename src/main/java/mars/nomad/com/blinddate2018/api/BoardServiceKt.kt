/*
 * Builds the board server's Retrofit instance from a default OkHttpClient and a Gson converter;
 * BoardService creates its lazily held BoardApi proxy from boardRetrofit.
 */
@file:JvmName("BoardServiceKt")

package mars.nomad.com.blinddate2018.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

val client = OkHttpClient.Builder().
    build()

internal val boardRetrofit  = Retrofit.Builder()
    .client(client)
    .addConverterFactory(GsonConverterFactory.create())
    .baseUrl(CommonConstant.SERVER_BOARD_URL)
    .build()
