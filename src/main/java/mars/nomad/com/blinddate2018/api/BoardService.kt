package mars.nomad.com.blinddate2018.api

object BoardService {
    /**
     * The default lazy is synchronized, so concurrent first callers share one proxy. First access
     * also initializes boardRetrofit.
     */
    val retrofitService : BoardApi by lazy {
        boardRetrofit.create(BoardApi::class.java)
        // 이게 Lazy다. 그리고 Retrofit으로부터 형변환까지 모두 일어난다.
    }

    /**
     * The same proxy as retrofitService, for callers that ask for it by getter call.
     */
    @JvmName("retrofitServiceByCall")
    fun getRetrofitService(): BoardApi = retrofitService

}
