/*
 * Creates a PtmsApi proxy from the port-2 Retrofit instance the first time it is accessed.
 */
package mars.nomad.com.blinddate2018.api

object PtmsServicePort2 {

    val retrofitService: PtmsApi by lazy {
        retrofitPort2.create(PtmsApi::class.java)
    }
}
