/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * endpoints of store, my page, dating style, settings, contacts, leave, grade, certifications.
 */
package stubs.backend

/** A certification request (UserCertificationModel field names); cert_state as the operator sets it. */
class Certification(val id: Long, val userId: String, val type: String, val fileSeqs: List<Long>) {
    var state = "REQUEST"
    val regDate = Store.now()
}

/** The my-page data of every account: certifications, blocked contacts, subscriptions. */
class MyPageData {
    val certifications = ArrayList<Certification>()

    /** Blocked phone numbers (setIgnoreList), by user id. */
    val blockedContacts = HashMap<String, LinkedHashSet<String>>()

    /** UserSubscription field names, by user id. */
    val subscriptions = HashMap<String, MutableList<Map<String, Any?>>>()

    /** The lucky-box notices (FavItem title, serverMessage, buttonText, serverUrl), by check: human, leave, loading. */
    val favNotices = HashMap<String, Map<String, String?>>()

    /** The lucky box's buy sheet (SubscriptionBuyInfo fields), once the operator has set it up. */
    var luckboxInfo: Map<String, String?>? = null

    /** Store purchases (product id, date), by user id; billing here never pays, so only seedPurchase adds them. */
    val purchases = HashMap<String, MutableList<Pair<String, String>>>()
}

val BackendServer.myPage: MyPageData get() = store.part { MyPageData() }

/** The app sends either the user id or the login id as userId. */
private fun BackendServer.user(id: String?): Account? = store.account(id) ?: store.accountByLogin(id)

/** Adds an approved (or given state) certification of type (JOB, EDU, ASSET, ...) to the account. */
fun BackendServer.seedCertification(loginId: String, type: String, state: String = "APPROVE"): Long = synchronized(store.lock) {
    val account = store.accountByLogin(loginId) ?: error("no account $loginId")
    val cert = Certification(store.nextSeq("cert"), account.userId, type, emptyList())
    cert.state = state
    myPage.certifications += cert
    cert.id
}

/** The certification requests of an account, for a test to look at. */
fun BackendServer.certifications(loginId: String): List<Certification> = synchronized(store.lock) {
    val account = store.accountByLogin(loginId) ?: return emptyList()
    myPage.certifications.filter { it.userId == account.userId }
}

/** The phone numbers an account has blocked. */
fun BackendServer.blockedContacts(loginId: String): Set<String> = synchronized(store.lock) {
    val account = store.accountByLogin(loginId) ?: return emptySet()
    myPage.blockedContacts[account.userId]?.toSet() ?: emptySet()
}

internal fun BackendServer.installMyPageRoutes() {
    // HeartRemainItem: items (like passes) the user still holds
    api("POST", "/api/heart/remain_item") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        ok("item" to (account.extra["item"] as? Int ?: 0))
    }
    // UserSubscriptionResponse: data is null without a subscription
    api("POST", "/api/check/active/subscription") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        ok("data" to myPage.subscriptions[account.userId]?.toList())
    }
    api("POST", "/api/check/subscription/read") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        myPage.subscriptions[account.userId]?.replaceAll { it + ("user_read_date" to Store.now()) }
        ok()
    }
    // CProfileChangeCntResponseModel: profile changes asked today
    api("POST", "/api/user/change_cnt") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        ok("changeCnt" to (account.extra["changeCnt"] as? Int ?: 0))
    }
    // UserCertificationListResult: the target's certifications of a type (ALL: every type)
    api("POST", "/api/user/get/new_certification") { req ->
        val account = user(req["targetId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        val type = req.str("type", "ALL")
        val certs = myPage.certifications.filter { it.userId == account.userId && (type == "ALL" || it.type == type) }
        ok("cert" to certs.map { c ->
            val files = c.fileSeqs.map { store.files[it] }
            mapOf("id" to c.id, "user_id" to c.userId, "cert_type" to c.type, "cert_state" to c.state,
                "file_seq_1" to c.fileSeqs.getOrElse(0) { 0L }, "file_seq_2" to c.fileSeqs.getOrElse(1) { 0L },
                "file_seq_3" to c.fileSeqs.getOrElse(2) { 0L }, "reg_date" to c.regDate, "update_date" to c.regDate,
                "filePath1" to files.getOrNull(0)?.path, "filePath2" to files.getOrNull(1)?.path, "filePath3" to files.getOrNull(2)?.path)
        })
    }
    // a certification request with up to three uploaded documents (0: none)
    api("POST", "/api/user/upload/certification") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        val seqs = listOf("file_seq_1", "file_seq_2", "file_seq_3").map { req.long(it) }.filter { it > 0 && store.files.containsKey(it) }
        if (seqs.isEmpty()) return@api fail("1601", "인증 서류가 없습니다.")
        myPage.certifications.removeAll { it.userId == account.userId && it.type == req["type"] && it.state == "REQUEST" }
        myPage.certifications += Certification(store.nextSeq("cert"), account.userId, req.str("type"), seqs)
        ok()
    }
    // GetIdealResponseModel.idalData carries the reply notification flags
    api("POST", "/api/user/notification/setting") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        ok("idalData" to mapOf("user_id" to account.userId, "use_reply" to (account.extra["use_reply"] ?: 1), "use_reply_popup" to (account.extra["use_reply_popup"] ?: 1)))
    }
    api("PUT", "/api/user/notification/setting") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        account.extra["use_reply"] = req.int("use_reply")
        account.extra["use_reply_popup"] = req.int("use_reply_popup")
        ok()
    }
    api("POST", "/api/user/push") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        account.profile["pushset"] = req.int("pushset")
        // matching turned off is a rest: counted for the monthly limit (rest_check)
        if (req.int("useMatch") == 0 && account.profile["use_match"] != 0) account.extra["rest_count"] = (account.extra["rest_count"] as? Int ?: 0) + 1
        account.profile["use_match"] = req.int("useMatch")
        ok()
    }
    // CountBaseModel: how many times the account has rested
    api("POST", "/api/user/rest_check") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        ok("rest_count" to (account.extra["rest_count"] as? Int ?: 0))
    }
    // lifts the monthly rest limit for REST_RESET_PRICE hearts (a code ending in 02: not enough hearts)
    api("POST", "/api/user/reset/rest") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        val heart = (account.profile["heart"] as? Number)?.toInt() ?: 0
        if (heart < REST_RESET_PRICE) return@api fail("rest_err02", "하트가 부족합니다.")
        account.profile["heart"] = heart - REST_RESET_PRICE
        account.extra["rest_count"] = 0
        ok("rest_count" to 0)
    }
    // FavItem: the lucky-box notice of a check (human: before resting, leave: before leaving, loading: the
    // store's welcome offer); amount -1 while the welcome box is offered and the account has bought none
    for (check in listOf("human", "leave", "loading")) {
        api("POST", "/api/heart/check_fav_item_$check") { req ->
            val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
            val notice = myPage.favNotices[check]
            val bought = myPage.purchases[account.userId].orEmpty().count { it.first in LUCKY_BOXES }
            ok("amount" to if (notice != null && bought == 0) -1 else bought, *(notice ?: emptyMap()).toList().toTypedArray())
        }
    }
    // FavItem of the welcome box (once a member): amount -1 while it can be bought, else how many were bought
    api("POST", "/api/heart/check_fav_item") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        val bought = myPage.purchases[account.userId].orEmpty().count { it.first == LUCKY_BOXES[0] }
        ok("amount" to if (bought == 0) -1 else bought)
    }
    // FavItem of the box for members who bought hearts before (once a month): -3 without a heart
    // purchase, -1 while this month's box can be bought, else how many were bought this month
    api("POST", "/api/heart/check_mvp_fav_item") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        val mine = myPage.purchases[account.userId].orEmpty()
        val thisMonth = mine.count { it.first == LUCKY_BOXES[1] && it.second.take(7) == Store.now().take(7) }
        ok("amount" to if (mine.none { it.first.startsWith("bd_ns_") }) -3 else if (thisMonth == 0) -1 else thisMonth)
    }
    // SubscriptionBuyInfo of the lucky box; none until it is set up
    api("POST", "/api/luckbox/info") { _ ->
        myPage.luckboxInfo ?: Reply(404, ByteArray(0))
    }
    // the monthly lucky box is offered once its buy sheet is set up
    api("POST", "/api/user/check/monthly/sub") { _ ->
        if (myPage.luckboxInfo != null) ok() else fail("1701", "월간 럭키박스를 준비 중입니다.")
    }
    // blocked contacts: matchNums is a comma-separated list of phone numbers
    api("PUT", "/api/match/refuse") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        val numbers = req.str("matchNums").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        myPage.blockedContacts.getOrPut(account.userId) { LinkedHashSet() }.addAll(numbers)
        ok()
    }
    // IgnoreCntResponseModel
    api("POST", "/api/match/refuse") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        ok("count" to (myPage.blockedContacts[account.userId]?.size ?: 0))
    }
    api("DELETE", "/api/match/refuse") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        myPage.blockedContacts.remove(account.userId)
        ok()
    }
    api("PUT", "/api/match/work") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        account.profile["same_company"] = req.int("set")
        ok()
    }
    api("PUT", "/api/match/additional") { req ->
        val account = user(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        PREVENT_FIELDS.forEach { account.profile[it] = req.str(it) }
        ok()
    }
}

/** The store's lucky boxes (StoreModel2.productIdList): the welcome box, the box for members who bought hearts. */
private val LUCKY_BOXES = listOf("bd_item_fav_01", "bd_item_mvp_01_fav")

/** Hearts that lift the monthly rest limit (the rest screen's own text). */
private const val REST_RESET_PRICE = 30

/** The companies and schools an account asks not to be matched with (LoginUserDataModel names). */
private val PREVENT_FIELDS = listOf("work1", "work2", "work3", "school1", "school2", "school3")

/**
 * Sets what login's userData says about match prevention: same_company, and the companies and
 * schools not to be matched with ("" for an empty slot, as the server sends them).
 */
fun BackendServer.seedMatchPrevent(loginId: String, sameCompany: Boolean = false, names: List<String> = emptyList()) = synchronized(store.lock) {
    val account = store.accountByLogin(loginId) ?: error("no account $loginId")
    account.profile["same_company"] = if (sameCompany) 1 else 0
    PREVENT_FIELDS.forEachIndexed { i, field -> account.profile[field] = names.getOrElse(i) { "" } }
}

/** Adds a store subscription (UserSubscription fields) of itemId to the account. */
fun BackendServer.seedSubscription(loginId: String, itemId: String, autoRenew: Boolean, endDate: String) = synchronized(store.lock) {
    val account = store.accountByLogin(loginId) ?: error("no account $loginId")
    myPage.subscriptions.getOrPut(account.userId) { ArrayList() } +=
        mapOf("itemId" to itemId, "auto_renew" to if (autoRenew) 1 else 0, "end_date" to endDate, "user_read_date" to null)
}

/** Adds a store purchase of productId (StoreModel2's ids) made at date (yyyy-MM-dd HH:mm:ss) to the account's history. */
fun BackendServer.seedPurchase(loginId: String, productId: String, date: String = Store.now()) = synchronized(store.lock) {
    val account = store.accountByLogin(loginId) ?: error("no account $loginId")
    myPage.purchases.getOrPut(account.userId) { ArrayList() } += productId to date
}

/** Sets the lucky-box notice a check (human, leave or loading) answers with. */
fun BackendServer.seedFavItemNotice(check: String, title: String, message: String, button: String, url: String = "") = synchronized(store.lock) {
    myPage.favNotices[check] = mapOf("title" to title, "serverMessage" to message, "buttonText" to button, "serverUrl" to url)
}

/** Sets up the lucky box's buy sheet (SubscriptionBuyInfo: titleImage, ballonImage, textsImage, buttonText, descText). */
fun BackendServer.seedLuckboxInfo(info: Map<String, String?>) = synchronized(store.lock) { myPage.luckboxInfo = info }
