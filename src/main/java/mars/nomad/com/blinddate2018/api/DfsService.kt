package mars.nomad.com.blinddate2018.api

object DfsService {
    /**
     * First access initializes retrofit2_2 and so runs getServerUrl. The server choice then stays
     * fixed for the life of the process.
     */
    val retrofitService : PtmsApi by lazy {
        retrofit2_2.create(PtmsApi::class.java) // 이게 Lazy다. 그리고 Retrofit으로부터 형변환까지 모두 일어난다.
    }
}
