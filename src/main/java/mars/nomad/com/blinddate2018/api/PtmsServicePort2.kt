package mars.nomad.com.blinddate2018.api

object PtmsServicePort2 {

    val retrofitService: PtmsApi by lazy {
        retrofit2_2.create(PtmsApi::class.java)
    }
}
