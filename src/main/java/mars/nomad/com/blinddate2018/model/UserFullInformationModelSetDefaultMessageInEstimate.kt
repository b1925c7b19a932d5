/*
 * Loads the importToDailyCard section message from the server. When the reply fails or has no
 * data, it decodes the given JSON string as a SectionMessage instead. A decoding exception is not
 * caught here.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.PtmsService

suspend fun UserFullInformationModel.setDefaultMessageInEstimate(reserveJsonString: String) {
        val result = PtmsService.retrofitService.getSectionMessage("importToDailyCard")
        if (result?.isResult() == true && result.data != null) {
            this.importToDailyCard = result.data
        } else {
            json.serializersModule
            this.importToDailyCard = json.decodeFromString(
                SectionMessage.serializer(),
                reserveJsonString
            )
        }
}
