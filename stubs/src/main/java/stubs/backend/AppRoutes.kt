/*
 * Part of the backend replacement for tests and the README's start (not the real server): app
 * data (version, popups), banners and the fixed tables (areas, question tags, survey answers).
 */
package stubs.backend

/** The server's app-wide data: latest android version, popups, banners, sign-up policy. */
class AppState {
    /** Whether sign-up asks every new member for the marriage document (DocNeedModel). */
    var marriageDocumentNeeded = false

    var androidVersion = "1.0.0"
    var versionRequired = false
    var versionMessage = ""

    /** PopupDataModel field names. */
    val popups = ArrayList<Map<String, Any?>>()

    /** BannerResponse field names. */
    val banners = ArrayList<Map<String, Any?>>()
}

val BackendServer.app: AppState get() = store.part { AppState() }

/** Sets the android version app data announces; a required one makes the app ask to update. */
fun BackendServer.setAppVersion(versionName: String, required: Boolean, message: String = "") = synchronized(store.lock) {
    app.androidVersion = versionName
    app.versionRequired = required
    app.versionMessage = message
}

/** Adds a banner (shown by the app's banner lists) and returns its bannerId. */
fun BackendServer.addBanner(bannerUrl: String, targetUrl: String): Long = synchronized(store.lock) {
    val id = store.nextSeq("banner")
    val now = Store.now()
    app.banners += mapOf("bannerId" to id, "banner_url" to bannerUrl, "target_url" to targetUrl, "show_banner" to 1, "createdAt" to now, "updatedAt" to now)
    id
}

/** Adds a popup to app data (PopupDataModel fields, e.g. pn_type, pn_title, pn_contents) and returns its pn_seq. */
fun BackendServer.addPopup(fields: Map<String, Any?>): Long = synchronized(store.lock) {
    val seq = store.nextSeq("popup")
    app.popups += mapOf("pn_seq" to seq, "pn_status" to 1, "pn_reg_date" to Store.now()) + fields
    seq
}

internal fun BackendServer.installAppRoutes() {
    // PtmsApi.getApplicationData -> ApplicationDataResponseModel
    api("GET", "/api/etc/appdata") {
        val version = mapOf("version_type" to "android", "version_name" to app.androidVersion,
            "is_require" to if (app.versionRequired) 1 else 0, "message" to app.versionMessage)
        mapOf("result" to true, "code" to "0000", "versionData" to listOf(version), "popupData" to app.popups.toList())
    }
    // BoardApi.bannerList -> BannerResultResponse
    board("GET", "/banner/list") { mapOf("banners" to app.banners.toList()) }
    // PtmsApi.getLocation -> NsAddressResponseModel: sido list, or the guguns of sidoCode
    api("GET", "/api/etc/area_code") { req ->
        val sido = req.str("sidoCode")
        val areaData = if (sido.isEmpty()) {
            ReferenceData.areas.map { mapOf("sido_code" to it.sidoCode, "sido_kr" to it.sidoKr) }
        } else {
            ReferenceData.areas.filter { it.sidoCode == sido }.flatMap { a ->
                a.guguns.map { (code, name) -> mapOf("sido_code" to a.sidoCode, "sido_kr" to a.sidoKr, "gugun_code" to code, "gugun_kr" to name) }
            }
        }
        mapOf("result" to true, "code" to "0000", "areaData" to areaData)
    }
    // PtmsApi.getAnswerList -> BlindDateAnswerResponseModel
    api("GET", "/api/etc/question") { mapOf("result" to true, "code" to "0000", "tagList" to ReferenceData.tags) }
    // PtmsApi.getSurvayItem -> SurveyItemResult
    api("GET", "/api/user/joinroute/select") {
        mapOf("result" to true, "code" to "0000", "data" to ReferenceData.surveyAnswers.mapIndexed { i, a -> mapOf("seq" to i + 1, "answer" to a) })
    }
}
