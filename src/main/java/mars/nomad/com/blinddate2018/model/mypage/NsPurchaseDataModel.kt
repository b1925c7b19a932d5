package mars.nomad.com.blinddate2018.model.mypage

/**
 * A Play purchase sent to the server as the receipt: the purchase's original JSON and its
 * signature, written out as one JSON string with Gson.
 */
class NsPurchaseDataModel {
    var data: String? = null
    var signature: String? = null
}
