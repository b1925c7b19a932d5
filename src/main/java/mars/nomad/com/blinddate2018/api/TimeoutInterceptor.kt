/*
 * Gives each request a single timeout, which is applied to connect, read and write alike. The
 * value depends on the encoded URL path: 180 seconds for heart purchase, 10 for quick-data and 30
 * for anything else.
 */
package mars.nomad.com.blinddate2018.api

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

class TimeoutInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        var timeOut = 30        // 기본 30초
        when {
            // This case is checked first, so a path that holds both substrings gets 180.
            req.url.encodedPath.contains("/api/heart/purchase") -> timeOut = 180
            req.url.encodedPath.contains("/quick-data") -> timeOut = 10
            else -> timeOut = 30
        }
        return chain
            .withConnectTimeout(timeOut, TimeUnit.SECONDS)
            .withReadTimeout(timeOut, TimeUnit.SECONDS)
            .withWriteTimeout(timeOut, TimeUnit.SECONDS)
            .proceed(req)
    }
}
