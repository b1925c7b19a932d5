package mars.nomad.com.blinddate2018.api

object PtmsService {

    val retrofitService: PtmsApi by lazy {
        retrofit.create(PtmsApi::class.java)
    }
}
