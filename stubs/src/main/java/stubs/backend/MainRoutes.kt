/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * endpoints of home, cards, profiles, likes and matching, hearts, popups, notifications.
 */
package stubs.backend

/** One introduced card: target shown to owner; isNew marks today's card (home tab), else a past card. */
class MatchCard(val ownerId: String, val targetId: String, var isNew: Boolean, val regDate: String = Store.now())

/** An operator's message to one user (AdminMessage), read once the app marks it. */
class AdminMessageEntry(val seq: Long, val userId: String, val contents: String, var read: Boolean = false)

/** A notification (LogAction) of one user, unread until marked. */
class LogEntry(val id: Long, val userId: String, val type: String, val title: String, val content: String, val targetId: String?, var unread: Int = 1, val createdAt: String = isoNow())

/** A like / special like sent from one user to another; kind 1 is a plain like, 2 a special one with message. */
class LikeEntry(val seq: Long, val fromId: String, val toId: String, val kind: Int, val message: String?, var state: String = "send", val regDate: String = Store.now()) {
    /** The receiver's reason when it denied or held the like. */
    var answer: String? = null
}

/** One line of a user's heart history (BlindDateHeartUsageDataModel): calc "+" adds amount, "-" spends it; total is what is left. */
class HeartEntry(val seq: Long, val userId: String, val calc: String, val amount: Int, val because: String, val total: Int, val regDate: String = Store.now())

/**
 * A matching reservation of ownerId for an applicant under review (targetId). Once the target is
 * approved, Main shows its info popup (title, section1, confirm button as the operator wrote them;
 * empty for one the app made) until the owner reads it.
 */
class ReservationEntry(val ownerId: String, val targetId: String, val title: String?, val section1: String?, val confirmButton: String?, var read: Boolean = false)

/** Now as the board server writes dates (UTC, ISO with milliseconds). */
fun isoNow(): String = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date())

/** The main jobs' own data. */
class MainData {
    val cards = ArrayList<MatchCard>()
    val adminMessages = ArrayList<AdminMessageEntry>()
    val logs = ArrayList<LogEntry>()
    val likes = ArrayList<LikeEntry>()
    val favorites = LinkedHashMap<String, LinkedHashSet<String>>()
    val blocks = HashMap<String, MutableList<String>>()
    val hearts = ArrayList<HeartEntry>()
    val reservations = ArrayList<ReservationEntry>()

    /** Member reviews: (reviewer, applicant) to agree (1) or not. */
    val estimates = LinkedHashMap<Pair<String, String>, Int>()

    /** The operator's texts of the matching reservation popups (MatchReservationMessage fields), by "reservation" / "info_reservation". */
    val reservationMessages = HashMap<String, Map<String, Any?>>()

    /** Users introduced through the online list, by owner (from noon to noon, two a day). */
    val online = ArrayList<MatchCard>()

    /** The operator's blocks of one right (BanModel block_end), by block type ("ESTIMATE": member review) and user id. */
    val ptmsBlocks = HashMap<Pair<String, String>, MutableList<String>>()

    /** The operator's server messages (ServerMessageLog fields), by type ("fav": the lucky-box notice on main). */
    val serverMessages = HashMap<String, Map<String, String?>>()

    /** Profiles a member opened with hearts (viewer to targets), the photos bought (viewer and target to sorts), dating styles it may read. */
    val openedProfiles = HashMap<String, MutableSet<String>>()
    val boughtPhotos = HashMap<Pair<String, String>, MutableSet<Int>>()
    val datingStylePermissions = HashSet<Pair<String, String>>()

    /** High scores a member took off its card tab: "owner" (received) or "user" (given), with score_seq and the giver. */
    val readHighScores = HashSet<Triple<String, Long, String>>()
}

/** Marks the user with this login id as having just logged in (online). */
fun BackendServer.seedOnline(login: String) = synchronized(store.lock) {
    store.accountByLogin(login)!!.profile["last_logindate"] = Store.now()
}

internal val BackendServer.main: MainData get() = store.part { MainData() }

/** Introduces target to owner as a card (by login ids); isNew puts it on the home tab, else among past cards. */
fun BackendServer.seedCard(ownerLogin: String, targetLogin: String, isNew: Boolean = true, regDate: String = Store.now()) = synchronized(store.lock) {
    main.cards += MatchCard(store.accountByLogin(ownerLogin)!!.userId, store.accountByLogin(targetLogin)!!.userId, isNew, regDate)
}

/** An operator's message to the user with this login id. */
fun BackendServer.seedAdminMessage(login: String, contents: String) = synchronized(store.lock) {
    main.adminMessages += AdminMessageEntry(store.nextSeq("adminMessage"), store.accountByLogin(login)!!.userId, contents)
}

/** Blocks one right of the member with this login id until blockEnd (yyyy-MM-dd'T'HH:mm:ss.SSS'Z'); type "ESTIMATE" is member review. */
fun BackendServer.seedPtmsBlock(type: String, login: String, blockEnd: String) = synchronized(store.lock) {
    main.ptmsBlocks.getOrPut(type to store.accountByLogin(login)!!.userId) { ArrayList() } += blockEnd
}

/** The operator's lucky-box notice on main (ServerMessageLog: message, title, buttons, confirmUrl, nextDay). */
fun BackendServer.seedFavServerMessage(fields: Map<String, String?>) = synchronized(store.lock) { main.serverMessages["fav"] = fields }

/** A notification for the user with this login id (type as LogAction's TypeEnum names it). */
fun BackendServer.seedLogAction(login: String, type: String, title: String, content: String, targetLogin: String? = null) = synchronized(store.lock) {
    main.logs += LogEntry(store.nextSeq("log"), store.accountByLogin(login)!!.userId, type, title, content, targetLogin?.let { store.accountByLogin(it)!!.userId })
}

/** The notifications the backend holds, for a test to look at. */
fun BackendServer.logActions(): List<LogEntry> = synchronized(store.lock) { main.logs.toList() }

/** A like sent from one user to another (login ids), as the like endpoint stores it. */
fun BackendServer.seedLike(fromLogin: String, toLogin: String, kind: Int = 1, message: String? = null) = synchronized(store.lock) {
    main.likes += LikeEntry(store.nextSeq("like"), store.accountByLogin(fromLogin)!!.userId, store.accountByLogin(toLogin)!!.userId, kind, message)
}

/** Adds (amount > 0) or spends (amount < 0) hearts of the user with this login id, with the reason the heart list shows. */
fun BackendServer.seedHearts(login: String, because: String, amount: Int) = synchronized(store.lock) { useHearts(store.accountByLogin(login)!!, -amount, because) }

/** A matching reservation of owner for target (login ids) whose info popup the owner has not read yet. */
fun BackendServer.seedReservation(ownerLogin: String, targetLogin: String, title: String, section1: String, confirmButton: String? = null) = synchronized(store.lock) {
    main.reservations += ReservationEntry(store.accountByLogin(ownerLogin)!!.userId, store.accountByLogin(targetLogin)!!.userId, title, section1, confirmButton)
}

/** The reservations the backend holds, for a test to look at. */
fun BackendServer.reservations(): List<ReservationEntry> = synchronized(store.lock) { main.reservations.toList() }

/** Takes cost hearts from the account (a negative cost adds them) and writes the line of its heart history; false when it has too few. */
internal fun BackendServer.useHearts(account: Account, cost: Int, because: String): Boolean {
    val left = (account.profile["heart"] as? Int ?: 0) - cost
    if (left < 0) return false
    account.profile["heart"] = left
    main.hearts += HeartEntry(store.nextSeq("heart"), account.userId, if (cost > 0) "-" else "+", kotlin.math.abs(cost), because, left)
    return true
}

/** A score (1-10) that one member (login id) gave the latest score request of another, which is made when there is none. */
fun BackendServer.seedScore(fromLogin: String, toLogin: String, score: Int) = synchronized(store.lock) {
    val owner = store.accountByLogin(toLogin)!!.userId
    val requests = store.part { ContentsData() }.scoreRequests
    val request = requests.lastOrNull { it.userId == owner } ?: ScoreRequest(store.nextSeq("score"), owner, Store.now()).also { requests += it }
    request.scores[store.accountByLogin(fromLogin)!!.userId] = score * 100
}

/** A profile exchange asked from one member (login id) of another, as the community's request stores it. */
fun BackendServer.seedProfileExchange(fromLogin: String, toLogin: String) = synchronized(store.lock) {
    store.part { CommunityData() }.exchanges += mapOf("user_id" to store.accountByLogin(fromLogin)!!.userId, "target_id" to store.accountByLogin(toLogin)!!.userId, "created_at" to Store.now())
}

/** The likes the backend holds, for a test to look at. */
fun BackendServer.likes(): List<LikeEntry> = synchronized(store.lock) { main.likes.toList() }

/** The profile exchanges and the member reviews ((reviewer, applicant) to agree) the backend holds, for a test to look at. */
fun BackendServer.exchanges(): List<Map<String, String>> = synchronized(store.lock) { store.part { CommunityData() }.exchanges.toList() }
fun BackendServer.estimates(): Map<Pair<String, String>, Int> = synchronized(store.lock) { main.estimates.toMap() }

/** A user as BlindDateSimpleProfileDataModel, as seen by viewerId. */
internal fun BackendServer.simpleProfile(account: Account, viewerId: String?, card: MatchCard? = null): LinkedHashMap<String, Any?> =
    LinkedHashMap(store.userData(account)).apply {
        put("is_new", if (card?.isNew == true) 1 else 0)
        put("is_like", if (main.likes.any { it.fromId == viewerId && it.toId == account.userId }) 1 else 0)
        put("is_favorite", if (main.favorites[viewerId]?.contains(account.userId) == true) 1 else 0)
        put("has_profile", if (main.openedProfiles[viewerId]?.contains(account.userId) == true) 1 else 0)
        card?.let { put("reg_date", it.regDate) }
    }

internal fun BackendServer.installMainRoutes() {
    // a user's profile (BlindDateProfileDetailResponseModel) with the likes between viewer and target
    api("POST", "/api/user/profile") { req ->
        val me = req.str("userId")
        val target = store.account(req["targetId"]) ?: return@api fail("profile_err01", "존재하지 않는 회원입니다.")
        val received = main.likes.lastOrNull { it.fromId == target.userId && it.toId == me }
        val sent = main.likes.lastOrNull { it.fromId == me && it.toId == target.userId }
        val profile = simpleProfile(target, me, main.cards.lastOrNull { it.ownerId == me && it.targetId == target.userId }).apply {
            put("like_me", if (received != null) 1 else 0)
            put("like_me_type", received?.let { if (it.kind == 2) "SPECIAL" else "NORMAL" })
            put("like_me_msg", received?.message)
            put("my_like_type", sent?.let { if (it.kind == 2) "SPECIAL" else "NORMAL" })
        }
        ok("profileData" to listOf(profile), "accessList" to main.boughtPhotos[me to target.userId].orEmpty().map { mapOf("target_key" to it.toString()) }, "fileList" to store.fileList(target),
            "likeDenyButtonString" to "거절하기", "likeHoldButtonString" to "보류하기")
    }
    // card tab: likes sent and received (LikeListResponseModel), newest first
    api("POST", "/api/match/like") { req ->
        val me = req.str("userId")
        fun row(like: LikeEntry, otherId: String) = store.account(otherId)?.let { other ->
            LinkedHashMap(simpleProfile(other, me)).apply {
                put("my_id", me); put("like_date", like.regDate); put("like_msg", like.message)
                put("like_type", if (like.kind == 2) "SPECIAL" else "NORMAL")
            }
        }
        ok("myLikeList" to main.likes.filter { it.fromId == me }.reversed().mapNotNull { row(it, it.toId) },
            "likeMeList" to main.likes.filter { it.toId == me }.reversed().mapNotNull { row(it, it.fromId) })
    }
    // a like (UseHeartResponseModel): stored once per pair; heart is what the sender has left
    api("PUT", "/api/match/like") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("like_err02", "")
        val target = store.account(req["targetId"]) ?: return@api fail("like_err06", "")
        if (main.likes.none { it.fromId == me.userId && it.toId == target.userId }) main.likes += LikeEntry(store.nextSeq("like"), me.userId, target.userId, 1, null)
        ok("heart" to (me.profile["heart"] as? Int ?: 0))
    }
    // deleting likes userId sent (targetIds: comma-separated user ids), from the card tab or a profile's "좋아요 취소"
    api("DELETE", "/api/match/like") { req ->
        val targets = req.str("targetIds").split(',').map { it.trim() }
        if (!main.likes.removeIf { it.fromId == req["userId"] && it.toId in targets }) return@api fail("like_err07", "")
        ok()
    }
    // opening a member's profile with hearts (UseHeartResponseModel): 20 from the online list and MBTI ("하트 20개"), 5 from
    // best shot ("하트를 5개를 소모하여"); a code ending in 01 means too few hearts, 04 one already opened
    for ((path, cost) in listOf("profile2" to 20, "profile" to 5)) api("POST", "/api/heart/$path") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("profile_err02", "")
        val target = store.account(req["targetId"]) ?: return@api fail("profile_err03", "")
        val opened = main.openedProfiles.getOrPut(me.userId) { LinkedHashSet() }
        if (target.userId in opened) return@api fail("profile_err04", "")
        if (!useHearts(me, cost, "프로필 열람")) return@api fail("profile_err01", "")
        opened += target.userId
        ok("heart" to me.profile["heart"])
    }
    // a profile's locked photo (by sort): open when it is among as many as the viewer's own photos (at least 3) or bought;
    // buying one costs 5 hearts ("하트 5개가 차감됩니다"), err01 too few hearts, err04 bought already
    api("POST", "/api/check/photo/enable") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("photo_err02", "")
        if (req.int("sort") <= maxOf(3, me.photoSeqs.size) || req.int("sort") in main.boughtPhotos[me.userId to req.str("targetId")].orEmpty()) ok() else fail("photo_err01", "")
    }
    api("POST", "/api/heart/photo") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("photo_err02", "")
        val bought = main.boughtPhotos.getOrPut(me.userId to req.str("targetId")) { HashSet() }
        if (req.int("sort") in bought) return@api fail("photo_err04", "")
        if (!useHearts(me, 5, "사진 열람")) return@api fail("photo_err01", "")
        bought += req.int("sort")
        ok("heart" to me.profile["heart"])
    }
    // a premium like with a message (GetHeartResponseModel): 50 hearts, as the app tells before it is sent; opt is what is left
    api("PUT", "/api/match/special_like") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("like_err02", "")
        val target = store.account(req["targetId"]) ?: return@api fail("like_err06", "")
        if (main.likes.any { it.fromId == me.userId && it.toId == target.userId }) return@api fail("like_err06", "")
        if (!useHearts(me, 50, "프리미엄 좋아요")) return@api fail("like_err01", "")
        main.likes += LikeEntry(store.nextSeq("like"), me.userId, target.userId, 2, req["likeMsg"])
        ok("opt" to me.profile["heart"])
    }
    // a received like (userId sent it to targetId): /suc02 once denied, /suc03 once held
    api("POST", "/api/match/check_like_deny") { req ->
        when (main.likes.lastOrNull { it.fromId == req["userId"] && it.toId == req["targetId"] }?.state) {
            "deny" -> ok("code" to "like/suc02")
            "hold" -> ok("code" to "like/suc03")
            else -> ok("code" to "like/suc01")
        }
    }
    // deny or hold the like userId sent to targetId; a denial earns the receiver hearts (a reason of its own, kind 8, earns 4, a listed one 2)
    for (action in listOf("deny", "hold")) api("POST", "/api/match/like_$action") { req ->
        val like = main.likes.lastOrNull { it.fromId == req["userId"] && it.toId == req["targetId"] && it.state == "send" } ?: return@api fail("like_err07", "")
        like.state = action
        like.answer = req["message"]
        if (action == "deny") store.account(like.toId)?.let { useHearts(it, if (req.int("kind") == 8) -4 else -2, "좋아요 거절") }
        ok()
    }
    // home tab: today's and past cards (MatchListResponseModel), newest first
    api("POST", "/api/match/list") { req ->
        val userId = req.str("userId")
        ok("matchList" to main.cards.filter { it.ownerId == userId }.reversed()
            .mapNotNull { c -> store.account(c.targetId)?.let { simpleProfile(it, userId, c) } })
    }
    // card tab: high scores (7 and up, as the score history counts them) given to me / by me (HighScoreListResponseModel)
    for ((path, toMe) in listOf("to/me" to true, "by/me" to false)) api("POST", "/api/score/highlist/$path") { req ->
        val me = req.str("userId")
        val requests = store.part { ContentsData() }.scoreRequests
        val rows = if (toMe) requests.filter { it.userId == me }.flatMap { r -> r.scores.filter { it.value >= 700 }.keys.map { r to it } }
        else requests.filter { (it.scores[me] ?: 0) >= 700 }.map { it to it.userId }
        ok("highList" to rows.filter { (r, otherId) -> Triple(if (toMe) "owner" else "user", r.seq, if (toMe) otherId else me) !in main.readHighScores }.mapNotNull { (r, otherId) ->
            store.account(otherId)?.let { LinkedHashMap(simpleProfile(it, me)).apply { put("my_id", me); put("score_seq", r.seq.toString()); put("reg_date", r.regDate) } }
        })
    }
    // the card tab's delete of high scores: marked read by their owner (userId lists the givers) or by their giver, each with its scoreSeq
    for (side in listOf("owner", "user")) api("PUT", "/api/score/highlist/read/by/$side") { req ->
        req.str("scoreSeq").split(',').zip(req.str("userId").split(',')).forEach { (seq, giver) -> seq.toLongOrNull()?.let { main.readHighScores += Triple(side, it, giver) } }
        ok()
    }
    // one more introduce (UseHeartResponseModel): two more members of the other gender that the item
    // (the app's ids: 1xx for men, 2xx for women, OneMoreIntroduceView's labels) picks, for the item's hearts:
    // 01/02 the top 10% / 20% by the average score members gave them (내 인기도 측정), 03 a volume / muscular
    // body type, 04 a slim one, 05 tall, 06 no drinking and no smoking, 07 joined in the last week,
    // 08 a teacher / a professional, 09-11 an age band, 12 Christian; another item is not offered
    api("POST", "/api/match/item/more") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("more_err03", "")
        val item = req.int("item") % 100
        if (item !in 1..12) return@api fail("more_err04", "제공하지 않는 아이템입니다.")
        val cost = when (item) { 1 -> 50; 2, 4, 5, 11, 12 -> 20; else -> 30 }
        val ranked = store.accounts.values.filter { it.status == Store.STATUS_APPROVED && it.gender != me.gender }
            .mapNotNull { a -> store.part { ContentsData() }.scoreRequests.filter { it.userId == a.userId }.flatMap { it.scores.values }.takeIf { it.isNotEmpty() }?.let { a to it.average() } }
            .sortedByDescending { it.second }.map { it.first }
        val weekAgo = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date(System.currentTimeMillis() - 7 * 86_400_000L))
        val job = { a: Account -> a.profile["job"] as? String ?: "" }
        val picked = store.accounts.values.filter { a ->
            a.status == Store.STATUS_APPROVED && a.gender != me.gender && main.cards.none { it.ownerId == me.userId && it.targetId == a.userId } &&
                (req["location"].isNullOrEmpty() || a.profile["gugun_code"] == req["location"]) && when (item) {
                    1, 2 -> a in ranked.take((ranked.size * item + 9) / 10)
                    3 -> a.profile["body_type"] in if (me.gender == "M") listOf(10, 11) else listOf(2, 4)
                    4 -> a.profile["body_type"] in listOf(7, 8)
                    5 -> (a.profile["tall"] as? Int ?: 0) >= if (me.gender == "M") 166 else 180
                    6 -> a.profile["alcol"] in listOf(1, 2) && a.profile["smoke"] == 1
                    7 -> (a.profile["reg_date"] as? String ?: "") >= weekAgo
                    8 -> if (me.gender == "M") listOf("교사", "선생").any { it in job(a) } else PROFESSIONS.any { it in job(a) }
                    9 -> age(a) in 20..25
                    10 -> age(a) in 26..29
                    11 -> age(a) in 30..39
                    else -> a.profile["believe"] == 2
                }
        }.take(2)
        if (picked.isEmpty()) return@api fail("more_err01", "")
        if (!useHearts(me, cost, "한번 더 소개받기")) return@api fail("more_err02", "")
        picked.forEach { main.cards += MatchCard(me.userId, it.userId, true) }
        ok("heart" to me.profile["heart"])
    }
    // online list: two users of the other gender online in the last day, picked once for the period
    fun introduceOnline(me: Account): List<MatchCard> {
        val dayAgo = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date(System.currentTimeMillis() - 86_400_000L))
        return store.accounts.values.filter { it.status == Store.STATUS_APPROVED && it.gender != me.gender && ((it.profile["last_logindate"] as? String) ?: "") >= dayAgo }
            .filter { a -> main.online.none { it.ownerId == me.userId && it.targetId == a.userId } }.take(2)
            .map { MatchCard(me.userId, it.userId, false) }.also { main.online += it }
    }
    api("POST", "/api/match/online/list") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("online_err01", "")
        val from = req.str("startDate")
        val to = req.str("endDate")
        val mine = main.online.filter { it.ownerId == me.userId && it.regDate >= from && it.regDate < to }.ifEmpty { introduceOnline(me) }
        ok("matchList" to mine.mapNotNull { c -> store.account(c.targetId)?.let { simpleProfile(it, me.userId, c) } })
    }
    // the online list's "한번 더 소개 받기": two more of them for 20 hearts ("하트 20개"); 01 none left, 02 too few hearts
    api("POST", "/api/match/online/more") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("online_err03", "")
        if ((me.profile["heart"] as? Int ?: 0) < 20) return@api fail("online_err02", "")
        if (introduceOnline(me).isEmpty()) return@api fail("online_err01", "")
        useHearts(me, 20, "한번 더 소개받기")
        ok("heart" to me.profile["heart"])
    }
    // members waiting for review by this user (BlindDateBadgeResponseModel): accounts under review it has not reviewed
    api("POST", "/api/match/estimate_cnt") { req -> ok("badge" to toReview(req.str("userId")).size) }
    // member review (BlindDateEstimateListResponseModel): the next applicant, and the review stored
    api("POST", "/api/match/estimate") { req ->
        val next = toReview(req.str("userId")).firstOrNull() ?: return@api ok()
        ok("userData" to simpleProfile(next, req["userId"]), "fileList" to store.fileList(next))
    }
    // a review: a code ending in 03 when this reviewer has reviewed the applicant already, 04 when its review right is blocked
    api("PUT", "/api/match/estimate") { req ->
        val review = req.str("userId") to req.str("targetId")
        if (review in main.estimates) return@api fail("est_err03", "")
        if (store.account(review.first)?.profile?.get("est_user") != 1 || main.ptmsBlocks["ESTIMATE" to review.first].orEmpty().any { it > isoNow() }) return@api fail("est_err04", "")
        main.estimates[review] = req.int("agree")
        ok()
    }
    // matching reservation ("내 데카로 가져오기") of an applicant under review: 30 hearts, as the app's own
    // notice says; a code ending in 01 means already applied, 02 too few hearts
    for (path in listOf("check/create", "create")) api("POST", "/api/matching/reservation/$path") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("mr_err03", "")
        val target = store.account(req["targetId"]) ?: return@api fail("mr_err03", "")
        if (main.reservations.any { it.ownerId == me.userId && it.targetId == target.userId }) return@api fail("mr_err01", "")
        if ((me.profile["heart"] as? Int ?: 0) < 30) return@api fail("mr_err02", "")
        if (path == "create") {
            useHearts(me, 30, "내 데카로 가져오기")
            main.reservations += ReservationEntry(me.userId, target.userId, null, null, null)
        }
        ok()
    }
    // MatchReservationMessageResult: the operator's popup texts when set (the app has its own otherwise)
    for (key in listOf("reservation", "info_reservation")) api("POST", "/api/etc/app/message/match/$key") { _ ->
        main.reservationMessages[key]?.let { ok("data" to it) } ?: fail("mr_err04", "")
    }
    // first dating style prompt (ServerMessageLog): asked while the user has not answered it
    api("POST", "/api/user/check/datingstyle") { req ->
        val account = store.account(req["userId"])
        if (account != null && account.datingStyle == null) ok("code" to "ds_suc01", "title" to "연애 스타일", "message" to "연애 스타일을 입력해 주세요.", "confirmButton" to "확인")
        else fail("ds_fail01", "")
    }
    // ServerMessageLog of the lucky-box notice: shown until the member declines it, then not before its nextDay
    api("POST", "/api/user/check/server/message/fav") { req ->
        val until = store.account(req["userId"])?.extra?.get("server_message_fav") as? String
        val notice = main.serverMessages["fav"]
        if (notice == null || (until != null && until > Store.now())) fail("sm_fail01", "") else ok(*notice.toList().toTypedArray())
    }
    api("POST", "/api/user/update/server/message") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        account.extra["server_message_${req.str("type")}"] = req.str("nextDay")
        ok()
    }
    // AdminMessageResponse: the unread messages; read marks one
    api("POST", "/api/user/admin/message/list") { req ->
        ok("messageList" to main.adminMessages.filter { it.userId == req["user_id"] && !it.read }.map { mapOf("message_seq" to it.seq, "contents" to it.contents) })
    }
    api("POST", "/api/user/admin/message/read") { req ->
        main.adminMessages.filter { it.userId == req["user_id"] && it.seq == req.long("message_seq") }.forEach { it.read = true }
        ok()
    }
    // MatchReservationMessageResult: the first reservation whose target is approved by now and whose info the user has not read; msg is its target
    api("POST", "/api/matching/reservation/list") { req ->
        val entry = main.reservations.firstOrNull { it.ownerId == req["userId"] && !it.read && store.account(it.targetId)?.status == Store.STATUS_APPROVED }
            ?: return@api fail("mr_err01", "")
        ok("msg" to entry.targetId, "data" to mapOf("title" to entry.title, "section1" to entry.section1, "confirmButtonString" to entry.confirmButton))
    }
    api("POST", "/api/matching/reservation/read") { req ->
        main.reservations.filter { it.ownerId == req["userId"] && it.targetId == req["targetId"] }.forEach { it.read = true }
        ok()
    }
    // heart history (BlindDateHeartUsageResponseModel), newest first, ten a page
    api("POST", "/api/user/heart") { req ->
        val page = req.int("page", 1).coerceAtLeast(1)
        ok("heartList" to main.hearts.filter { it.userId == req["userId"] }.reversed().drop((page - 1) * 10).take(10).map {
            mapOf("heart_seq" to it.seq, "user_id" to it.userId, "calc" to it.calc, "amount" to it.amount, "because" to it.because, "total" to it.total, "reg_date" to it.regDate)
        })
    }
    // CheckMatchReserversionResult: whether userId holds a reservation for targetId
    api("POST", "/api/check/match/reservation") { req ->
        if (main.reservations.any { it.ownerId == req["userId"] && it.targetId == req["targetId"] }) ok() else fail("mr_err02", "")
    }
    // DatingStyleCommonResult: "ok" when the member has answered the dating style / the viewer may read it (its own)
    board("GET", "/dating_style/exist/{target_id}") { req ->
        mapOf("msg" to if (store.account(req["target_id"])?.datingStyle != null) "ok" else "error, no answer")
    }
    board("GET", "/dating_style/has_permission/{user_id}/{target_id}") { req ->
        mapOf("msg" to if (req["user_id"] == req["target_id"] || (req.str("user_id") to req.str("target_id")) in main.datingStylePermissions) "ok" else "error, no permission")
    }
    // buying the right to read a member's dating style for DATING_STYLE_PRICE hearts; the app reads failures from the
    // HTTP status (504 no dating style, 505/506 no such user, 507 too few hearts)
    board("POST", "/dating_style/buy_permission/{user_id}/{target_id}") { req ->
        val me = store.account(req["user_id"]) ?: return@board Reply(505, ByteArray(0))
        val target = store.account(req["target_id"]) ?: return@board Reply(506, ByteArray(0))
        if (target.datingStyle == null) return@board Reply(504, ByteArray(0))
        if ((me.userId to target.userId) in main.datingStylePermissions) return@board mapOf("msg" to "error, already has permission")
        if (!useHearts(me, DATING_STYLE_PRICE, "연애 스타일 열람")) return@board Reply(507, ByteArray(0))
        main.datingStylePermissions += me.userId to target.userId
        mapOf("msg" to "ok")
    }
    // BlindDateProfileExchangeModel: the profile exchange user_id asked of target_id from a post or comment
    // (CommunityData holds the requests; target_accept 1 while the target has not answered), or an empty object
    board("GET", "/exchange/get/{user_id}/{target_id}") { req ->
        val exchanges = store.part { CommunityData() }.exchanges
        val i = exchanges.indexOfFirst { it["user_id"] == req["user_id"] && it["target_id"] == req["target_id"] }
        if (i < 0) emptyMap<String, Any>() else exchanges[i] + mapOf("id" to i + 1, "user_accept" to 1, "target_accept" to (exchanges[i]["target_accept"]?.toIntOrNull() ?: 1))
    }
    // the target's answer to the exchange user_id asked of target_id: target_accept 2 accepted, 3 denied; the reply lists both members
    for ((action, answer) in listOf("accept" to "2", "deny" to "3")) board("POST", "/exchange/$action/{user_id}/{target_id}") { req ->
        val exchanges = store.part { CommunityData() }.exchanges
        val i = exchanges.indexOfFirst { it["user_id"] == req["user_id"] && it["target_id"] == req["target_id"] && (it["target_accept"] ?: "1") == "1" }
        if (i < 0) return@board Reply(404, ByteArray(0))
        exchanges[i] = exchanges[i] + ("target_accept" to answer)
        listOf(req.str("user_id"), req.str("target_id"))
    }
    // the card tab's delete of exchanges asked of me (received: targetId lists the askers) or by me (send: the targets), on my side only
    for ((path, mine, other) in listOf(Triple("received", "target_id", "user_id"), Triple("send", "user_id", "target_id"))) board("PUT", "/exchange/delete/$path") { req ->
        val others = req.str("targetId").split(',')
        val exchanges = store.part { CommunityData() }.exchanges
        exchanges.indices.filter { exchanges[it][mine] == req["userId"] && exchanges[it][other] in others }.forEach { exchanges[it] = exchanges[it] + ("${mine}_deleted" to "1") }
        ok()
    }
    // card tab: profile exchanges asked of me / by me (List<BlindDateProfileExchangeListDataModel>), with the other member's profile
    for ((path, ofMe) in listOf("receive" to true, "accepted" to false)) board("GET", "/exchange/list/$path/{user_id}") { req ->
        val me = req.str("user_id")
        store.part { CommunityData() }.exchanges.filter { (if (ofMe) it["target_id"] == me else it["user_id"] == me) && it[if (ofMe) "target_id_deleted" else "user_id_deleted"] == null }.mapNotNull { e ->
            store.account(if (ofMe) e["user_id"] else e["target_id"])?.let {
                LinkedHashMap(simpleProfile(it, me)).apply { put("my_id", me); put("target_accept", e["target_accept"]?.toIntOrNull() ?: 1); put("created_at", e["created_at"]) }
            }
        }
    }
    // board: community block list (List<BlockList>) and notifications
    board("GET", "/admin/block/list/{userId}") { req -> main.blocks[req["userId"]].orEmpty().map { mapOf("block_end" to it) } }
    board("GET", "/admin/ptms_block/{blockType}/list/{userId}") { req -> main.ptmsBlocks[req.str("blockType") to req.str("userId")].orEmpty().map { mapOf("block_end" to it) } }
    board("GET", "/board/unread/{userId}") { req -> unread(req.str("userId")) }
    board("GET", "/board/logList/{userId}") { req ->
        val size = req.int("pageSize", 20)
        val page = req.int("page", 1).coerceAtLeast(1)
        main.logs.filter { it.userId == req["userId"] }.reversed().drop((page - 1) * size).take(size).map {
            mapOf("id" to it.id, "type" to it.type, "title" to it.title, "content" to it.content, "targetId" to it.targetId, "unread" to it.unread, "createdAt" to it.createdAt)
        }
    }
    board("GET", "/board/markAll/{userId}") { req ->
        main.logs.filter { it.userId == req["userId"] }.forEach { it.unread = 0 }
        unread(req.str("userId"))
    }
    board("POST", "/board/markRead/{itemId}/{userId}") { req ->
        main.logs.filter { it.userId == req["userId"] && it.id == req.long("itemId") }.forEach { it.unread = 0 }
        unread(req.str("userId"))
    }
    // deleteLogs: the chosen notifications (ids, comma-separated) of the user are removed (SimpleResponse)
    board("POST", "/board/log/delete/{userId}") { req ->
        val ids = req.str("ids").split(",").mapNotNull { it.trim().toLongOrNull() }
        val removed = main.logs.removeAll { it.userId == req["userId"] && it.id in ids }
        mapOf("msg" to if (removed) "ok" else "none", "error_code" to if (removed) 0 else 1)
    }
}

/** Hearts the right to read another member's dating style costs (the app names no price). */
private const val DATING_STYLE_PRICE = 10

/** Jobs that "전문직인 그대" (one more introduce) counts as professions. */
private val PROFESSIONS = listOf("의사", "약사", "변호사", "회계사", "세무사", "변리사", "노무사", "법무사", "관세사", "감정평가사")

/** The accounts under review that this user has not reviewed yet. */
private fun BackendServer.toReview(userId: String): List<Account> =
    store.accounts.values.filter { it.status == Store.STATUS_WAITING && it.userId != userId && (userId to it.userId) !in main.estimates }

/** Age in full years from the account's birth_day (yyyy-MM-dd). */
private fun age(account: Account): Int {
    val birth = (account.profile["birth_day"] as? String)?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() } ?: return -1
    return java.time.Period.between(birth, java.time.LocalDate.now()).years
}

/** UnreadLogAction of a user. */
private fun BackendServer.unread(userId: String): Map<String, Any?> {
    val mine = main.logs.filter { it.userId == userId }
    return mapOf("unread_count" to mine.count { it.unread == 1 }, "max_id" to (mine.maxOfOrNull { it.id } ?: 0), "min_id" to (mine.minOfOrNull { it.id } ?: 0), "current_id" to (mine.filter { it.unread == 0 }.maxOfOrNull { it.id } ?: 0))
}
