package mars.nomad.com.blinddate2018.api

object PtmsService {

    val retrofitService: PtmsApi by lazy {
        retrofit.create(PtmsApi::class.java)
    }

    /**
     * The same proxy as retrofitService, for callers that ask for it by getter call.
     */
    @JvmName("retrofitServiceByCall")
    fun getRetrofitService(): PtmsApi = retrofitService
}
