/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * endpoints of home, cards, profiles, likes and matching, hearts, popups, notifications (jobs 6-13).
 */
package stubs.backend

/** One introduced card: target shown to owner; isNew marks today's card (home tab), else a past card. */
class MatchCard(val ownerId: String, val targetId: String, var isNew: Boolean, val regDate: String = Store.now())

/** An operator's message to one user (AdminMessage), read once the app marks it. */
class AdminMessageEntry(val seq: Long, val userId: String, val contents: String, var read: Boolean = false)

/** A notification (LogAction) of one user, unread until marked. */
class LogEntry(val id: Long, val userId: String, val type: String, val title: String, val content: String, val targetId: String?, var unread: Int = 1, val createdAt: String = isoNow())

/** A like / special like sent from one user to another; kind 1 is a plain like, 2 a special one with message. */
class LikeEntry(val seq: Long, val fromId: String, val toId: String, val kind: Int, val message: String?, var state: String = "send", val regDate: String = Store.now())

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

    /** Users introduced through the online list, by owner (from noon to noon, two a day). */
    val online = ArrayList<MatchCard>()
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

/** A notification for the user with this login id (type as LogAction's TypeEnum names it). */
fun BackendServer.seedLogAction(login: String, type: String, title: String, content: String, targetLogin: String? = null) = synchronized(store.lock) {
    main.logs += LogEntry(store.nextSeq("log"), store.accountByLogin(login)!!.userId, type, title, content, targetLogin?.let { store.accountByLogin(it)!!.userId })
}

/** A like sent from one user to another (login ids), as the like endpoint stores it. */
fun BackendServer.seedLike(fromLogin: String, toLogin: String, kind: Int = 1, message: String? = null) = synchronized(store.lock) {
    main.likes += LikeEntry(store.nextSeq("like"), store.accountByLogin(fromLogin)!!.userId, store.accountByLogin(toLogin)!!.userId, kind, message)
}

/** The likes the backend holds, for a test to look at. */
fun BackendServer.likes(): List<LikeEntry> = synchronized(store.lock) { main.likes.toList() }

/** A user as BlindDateSimpleProfileDataModel, as seen by viewerId. */
internal fun BackendServer.simpleProfile(account: Account, viewerId: String?, card: MatchCard? = null): LinkedHashMap<String, Any?> =
    LinkedHashMap(store.userData(account)).apply {
        put("is_new", if (card?.isNew == true) 1 else 0)
        put("is_like", if (main.likes.any { it.fromId == viewerId && it.toId == account.userId }) 1 else 0)
        put("is_favorite", if (main.favorites[viewerId]?.contains(account.userId) == true) 1 else 0)
        put("has_profile", if (account.photoSeqs.isEmpty()) 0 else 1)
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
        ok("profileData" to listOf(profile), "accessList" to emptyList<Any>(), "fileList" to store.fileList(target))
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
    // home tab: today's and past cards (MatchListResponseModel), newest first
    api("POST", "/api/match/list") { req ->
        val userId = req.str("userId")
        ok("matchList" to main.cards.filter { it.ownerId == userId }.reversed()
            .mapNotNull { c -> store.account(c.targetId)?.let { simpleProfile(it, userId, c) } })
    }
    // online list: two users of the other gender online in the last day, picked once for the period
    api("POST", "/api/match/online/list") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("online_err01", "")
        val from = req.str("startDate")
        val to = req.str("endDate")
        var mine = main.online.filter { it.ownerId == me.userId && it.regDate >= from && it.regDate < to }
        if (mine.isEmpty()) {
            val dayAgo = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date(System.currentTimeMillis() - 86_400_000L))
            mine = store.accounts.values.filter { it.status == Store.STATUS_APPROVED && it.gender != me.gender && ((it.profile["last_logindate"] as? String) ?: "") >= dayAgo }
                .filter { a -> main.online.none { it.ownerId == me.userId && it.targetId == a.userId } }.take(2)
                .map { MatchCard(me.userId, it.userId, false) }
            main.online += mine
        }
        ok("matchList" to mine.mapNotNull { c -> store.account(c.targetId)?.let { simpleProfile(it, me.userId, c) } })
    }
    // members waiting for review by this user (BlindDateBadgeResponseModel): accounts under review
    api("POST", "/api/match/estimate_cnt") { req ->
        ok("badge" to store.accounts.values.count { it.status == Store.STATUS_WAITING && it.userId != req["userId"] })
    }
    // first dating style prompt (ServerMessageLog): asked while the user has not answered it
    api("POST", "/api/user/check/datingstyle") { req ->
        val account = store.account(req["userId"])
        if (account != null && account.datingStyle == null) ok("code" to "ds_suc01", "title" to "연애 스타일", "message" to "연애 스타일을 입력해 주세요.", "confirmButton" to "확인")
        else fail("ds_fail01", "")
    }
    // AdminMessageResponse: the unread messages; read marks one
    api("POST", "/api/user/admin/message/list") { req ->
        ok("messageList" to main.adminMessages.filter { it.userId == req["user_id"] && !it.read }.map { mapOf("message_seq" to it.seq, "contents" to it.contents) })
    }
    api("POST", "/api/user/admin/message/read") { req ->
        main.adminMessages.filter { it.userId == req["user_id"] && it.seq == req.long("message_seq") }.forEach { it.read = true }
        ok()
    }
    // MatchReservationMessageResult: no reservation waiting unless one is stored
    api("POST", "/api/matching/reservation/list") { _ -> mapOf("result" to false, "code" to "0001") }
    // board: community block list (List<BlockList>) and notifications
    board("GET", "/admin/block/list/{userId}") { req -> main.blocks[req["userId"]].orEmpty().map { mapOf("block_end" to it) } }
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
}

/** UnreadLogAction of a user. */
private fun BackendServer.unread(userId: String): Map<String, Any?> {
    val mine = main.logs.filter { it.userId == userId }
    return mapOf("unread_count" to mine.count { it.unread == 1 }, "max_id" to (mine.maxOfOrNull { it.id } ?: 0), "min_id" to (mine.minOfOrNull { it.id } ?: 0), "current_id" to (mine.filter { it.unread == 0 }.maxOfOrNull { it.id } ?: 0))
}
