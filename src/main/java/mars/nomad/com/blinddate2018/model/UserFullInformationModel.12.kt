package mars.nomad.com.blinddate2018.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.mypage.FavItem
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * The decode runs inside the launched coroutine, so a malformed string throws there and not in the
 * caller.
 */
private fun reserveMessageJob(
    userFullInformationModel: UserFullInformationModel,
    jsonString: String
): suspend CoroutineScope.() -> Unit = {
    userFullInformationModel.importToDailyCard = userFullInformationModel.json.decodeFromString(
        SectionMessage.serializer(),
        jsonString
    )
}

/**
 * Builds the coroutine body for a reservation click. The callback pairs are (true, false) for
 * NOT_ENOUGH_ROSE, (false, true) for RESERVATION_COMPLETE, and (false, false) for a null response
 * or any exception.
 */
private fun matchingReservationClickJob(
    targetUserId: String,
    clickCallback: (Boolean, Boolean) -> Unit,
    userFullInformationModel: UserFullInformationModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val response = PtmsService.retrofitService.registMatchingReservation(
            day = userFullInformationModel.matchReservationMessageInfo!!
                .getString("checkDay").toInt(),
            UserUtil.getLoginUserId(), targetUserId
        )
        if (response != null) {
            // Any result string other than these two invokes no callback at all, so the caller
            // gets no answer for that case.
            when (response.result) {
                "NOT_ENOUGH_ROSE" -> {
                    clickCallback.invoke(true, false)
                }

                "RESERVATION_COMPLETE" -> {
                    clickCallback.invoke(false, true)
                }
            }
        } else {
            // A null response is reported the same way as a thrown exception.
            clickCallback.invoke(false, false)
        }
    } catch (e: Exception) {
        clickCallback.invoke(false, false)
    }
}

/**
 * Builds the body for confirming a reservation. Any non-null response counts as success whatever
 * it contains, and a null response or exception reports false.
 */
private fun doMatchingReservationJob(
    targetUserId: String,
    clickCallback: (Boolean) -> Unit,
    userFullInformationModel: UserFullInformationModel
): suspend CoroutineScope.() -> Unit = {
    try {
        // The day comes from matchReservationMessageInfo just as in matchingReservationClickJob,
        // so the same null and parse failures end in the catch.
        PtmsService.retrofitService.doMatchingReservation(
            day = userFullInformationModel.matchReservationMessageInfo!!
                .getString("checkDay").toInt(),
            UserUtil.getLoginUserId(), targetUserId
        )?.let {
            clickCallback.invoke(true)
        } ?: run {
            clickCallback.invoke(false)
        }
    } catch (e: Exception) {
        clickCallback.invoke(false)
    }
}

class UserFullInformationModel : ViewModel() {

    companion object {
        val ARRAY_RELIGION: List<String> = listOf("천주교", "기독교", "불교", "종교 없음")
        val ARRAY_DRINK: List<String> = listOf("안마심", "가끔", "자주", "파티전문")
        val ARRAY_SMOKE: List<String> = listOf("비흡연", "흡연", "가끔", "입문")
        val ARRAY_HAVECAR: List<String> = listOf("없음", "있음", "대중교통")
        val ARRAY_PERSONALITY: List<String> = listOf("감성적", "이성적")
        val ARRAY_RECOMMEND_RELATION: List<String> = listOf(
            "상관없음", "동성", "50:50"
        )
    }

    /**
     * encodeDefaults affects only encoding. Every use in this class decodes, and unknown keys
     * still make decoding throw under the default settings.
     */
    val json = Json {
        encodeDefaults = false
    }

    private fun setDefaultMessageInEstimate() {
        viewModelScope.launch {
            // Default messages decoded from bundled JSON
            val warningMessageString =
                "{\n    \"id\": \"12345\",\n    \"message\": [\n        {\n            \"id\": \"1\",\n            \"key\": \"warning_message\",\n            \"text\": \"회원가입 승인을 과도하게 반려하거나\\n\",\n            \"isBold\": false,\n            \"orderIndex\": 0\n        },\n        {\n            \"id\": \"2\",\n            \"key\": \"warning_message\",\n            \"text\": \"심사 기준에 적합함에도 미승인을 하는 경우\",\n            \"isBold\": true,\n            \"orderIndex\": 1\n        },\n        {\n            \"id\": \"3\",\n            \"key\": \"warning_message\",\n            \"text\": \", 서비스\\n이용에 페널티가 부과될 수 있으니 주의 바랍니다.\",\n            \"isBold\": false,\n            \"orderIndex\": 2\n        }\n    ],\n    \"key\": \"warning_message\"\n}"
            try {
                // If decoding fails, warningMessage stays as it was, null unless set before.
                warningMessage =
                    json.decodeFromString<InlineBoldMessage>(warningMessageString)
                DebugLogger.e("check", warningMessage?.message.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLogger.e("Warning message 디코딩 에러: ${e.message}")
            }
            val reserveMessageString =
                "{\n    \"id\": \"12345\",\n    \"key\": \"reserve_message\",\n    \"title\": \"내 데카로 가져오기\",\n    \"messageList\":[\n        {\n            \"id\": \"12345\",\n            \"key\": \"reserve_message_1\",\n            \"message\": [\n                {\n                    \"id\": \"1\",\n                    \"key\": \"reserve_message_1\",\n                    \"text\": \"· \",\n                    \"isBold\": true,\n                    \"orderIndex\": 0\n                },\n                {\n                    \"id\": \"2\",\n                    \"key\": \"reserve_message_1\",\n                    \"text\": \"하트 30개 소모\",\n                    \"isBold\": false,\n                    \"orderIndex\": 1\n                }\n            ]\n        },\n        {\n            \"id\": \"12345\",\n            \"key\": \"reserve_message_1\",\n            \"message\": [\n                {\n                    \"id\": \"1\",\n                    \"key\": \"reserve_message_1\",\n                    \"text\": \"· \",\n                    \"isBold\": true,\n                    \"orderIndex\": 0\n                },\n                {\n                    \"id\": \"2\",\n                    \"key\": \"reserve_message_1\",\n                    \"text\": \"가져온 데카에 대한 프리미엄 좋아요\",\n                    \"isBold\": false,\n                    \"orderIndex\": 1\n                },\n                {\n                    \"id\": \"3\",\n                    \"key\": \"reserve_message_1\",\n                    \"text\": \" 20% 할인!\",\n                    \"isBold\": true,\n                    \"orderIndex\": 2\n                }\n            ]\n        }\n    ]\n}"
            try {
                // This block runs as its own coroutine under viewModelScope, so the surrounding
                // try does not cover failures thrown inside it.
                viewModelScope.launch(
                    block = reserveMessageJob(
                        this@UserFullInformationModel,
                        reserveMessageString
                    )
                )
                DebugLogger.e("check", importToDailyCard?.title.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLogger.e("Import message 디코딩 에러: ${e.message}")
            }
        }
    }

    fun getMatchReservationMessage_2() {
        // The default messages are filled in a separate coroutine that runs alongside the fetch
        // below.
        setDefaultMessageInEstimate()
        val defaultMessageString =
            "{\n    \"id\": \"msg123\",\n    \"title\": \"회원님을 내 데카로 가져올까요?👀\",\n    \"section1\": \"회원심사 중인 회원을 내 데카로 가져오실 경우 하트 30개가 차감되며, 가입 심사 완료 후 가장 가까운 정규 카드 시간에 소개됩니다.\",\n    \"section2\": {\n                \"id\": \"section123\",\n                \"key\": \"matching_time\",\n                \"title\": \"매칭 시간 안내\",\n                \"messageList\": [\n                    {\n                        \"id\": \"msg1\",\n                        \"key\": \"time_info\",\n                        \"message\": [\n                            {\n                                \"id\": \"text1\",\n                                \"text\": \"내 데카로 가져온 프로필에 대한 프리미엄 좋아요는\\n\",\n                                \"isBold\": false,\n                                \"orderIndex\": 0\n                            },\n                            {\n                                \"id\": \"text2\",\n                                \"text\": \"20% 할인 혜택\",\n                                \"isBold\": true,\n                                \"orderIndex\": 1\n                            },\n                            {\n                                \"id\": \"text2\",\n                                \"text\": \"을 드립니다.\",\n                                \"isBold\": false,\n                                \"orderIndex\": 2\n                            }\n                        ]\n                    },\n                    {\n                        \"id\": \"msg2\",\n                        \"key\": \"location_info\",\n                        \"icon\":\"inner_info_mr\",\n                        \"message\": [\n                            {\n                                \"id\": \"text3\",\n                                \"text\": \"가입 심사 최종 탈락인 경우 하트 30개 환불 조치\",\n                                \"isBold\": false,\n                                \"orderIndex\": 1\n                            }\n                        ]\n                    }\n                ]\n            },\n    \"section3\": \"해당 카드는 내 데카 최상단에서 확인이 가능합니다🙂\",\n    \"confirmButtonString\": \"가져오기\",\n    \"cancelButtonString\": \"패스\"\n}"
        viewModelScope.launch {
            val response = PtmsService.retrofitService.getMatchReservationMessage()
            // Anything but a non-null response with result == true falls back to the bundled
            // default, so matchReservationMessage ends up set once this call returns normally.
            if (response != null && response.result == true) {
                matchReservationMessage = response.data
            } else {
                matchReservationMessage =
                    json.decodeFromString<MatchReservationMessage>(defaultMessageString)
            }
            // Called only after matchReservationMessage is assigned, so the two fetches run one
            // after the other and never overlap.
            getMatchReservationInfoMessage()
        }
    }

    fun getMatchReservationInfoMessage() {
        viewModelScope.launch {
            val response = PtmsService.retrofitService.getMatchReservationInfoMessage()
            if (response != null && response.result == true) {
                // On failure the previous value is kept. If it was never set, reservation calls
                // fail until this succeeds.
                matchReservationMessageInfo = response.data
            }
        }
    }

    fun matchingReservationClick(targetUserId: String, clickCallback: (Boolean, Boolean) -> Unit) {
        viewModelScope.launch(
            block = matchingReservationClickJob(
                targetUserId,
                clickCallback,
                this@UserFullInformationModel
            )
        )
    }

    fun checkFavWhenLoading() {
        viewModelScope.launch {
            var favItem: FavItem? = null
            // A failed lookup leaves favItem null, which means no notice is shown.
            try {
                favItem =
                    PtmsService.retrofitService.checkFavItemWhenLoading(UserUtil.getLoginUserId())
            } catch (e: Exception) {
                //별도의 에러처리 없이 그냥 안내하지 않음.
            }
            try {
                // An amount of -1 is the only value that turns on the first-purchase notice.
                // Otherwise all three fields keep their previous values.
                if (favItem != null && favItem.amount == -1) {
                    showFirstFav = true
                    showFirstFavMessage =
                        favItem.serverMessage ?: "아직 럭키박스 구매를 안하셨네요!\n첫 구매만 가능한 웰컴 럭키 박스를 열어 좋아요 2번 보내는\n가격으로 최대 5개의 좋아요 권을 받아보세요!\n행운의 럭키박스로 인연을 만나볼 기회를 놓치지 마세요! 🚀"
                    // Server text is used when present, and the built-in strings only replace
                    // nulls.
                    showFirstFavButton = favItem.buttonText ?: "확인했습니다"
                }
            } catch (e: Exception) {
                //빠져나갈 수 있게 코드만 넣는 것.
            }
        }
    }

    fun doMatchingReservation(targetUserId: String, clickCallback: (Boolean) -> Unit) {
        viewModelScope.launch(
            block = doMatchingReservationJob(
                targetUserId,
                clickCallback,
                this@UserFullInformationModel
            )
        )
    }

    fun doWhenShowAssetCertificationClick(){
    }

    fun callMyHeartApi() {
    }

    /**
     * These are plain properties and not observable state. Screens read them after
     * checkFavWhenLoading completes, and the assignments run on viewModelScope's main dispatcher.
     */
    var showFirstFav: Boolean = false

    var showFirstFavMessage: String = ""

    var showFirstFavButton: String = ""

    var importToDailyCard: SectionMessage? = null

    var matchReservationMessage: MatchReservationMessage? = null

    var matchReservationMessageInfo: MatchReservationMessage? = null

    var warningMessage: InlineBoldMessage? = null


    var myHeart: Int = 0

}
