/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * endpoints of best shot, score, MBTI, voice, VVIP estimate.
 */
package stubs.backend

/** One popularity-score request (score_seq): who asked, and the scores (x100) others gave. */
class ScoreRequest(val seq: Long, val userId: String, val regDate: String) {
    val scores = LinkedHashMap<String, Int>()
    var status = 0
    var finishDate: String? = null
}

/** One best-shot request (npb_seq): two photos of userId, the replies that pick one, who skipped it. */
class NpbRequest(val seq: Long, val userId: String, val leftFileSeq: Long, val rightFileSeq: Long, val regDate: String) {
    val replies = ArrayList<NpbReply>()
    val skippedBy = HashSet<String>()
    var status = 0
}

/** A reply to a best-shot request: choice "L" or "R", the reason, and who liked it. */
class NpbReply(val seq: Long, val npbSeq: Long, val userId: String, val choice: String, val comment: String, val regDate: String) {
    val likes = HashSet<String>()
    var isBest = "N"
    var hiddenFromHistory = false
}

/**
 * One voice recording (VoiceContents): a question (origin_id 0) or an answer to one (origin_id
 * the question's id, reply_id the item answered, target_user its author); the sound is a stored file.
 */
class VoiceItem(val id: Long, val userId: String, val fields: Map<String, String>, val file: StoredFile?, val createdAt: String) {
    val originId: Long get() = fields["origin_id"]?.toLongOrNull() ?: 0
    val replyId: Long get() = fields["reply_id"]?.toLongOrNull() ?: 0
    val targetUser: String? get() = fields["target_user"]
}

/**
 * One VVIP estimate request (VVIPEstimateContents): up to six photos of userId, judged by VVIP
 * members of the other gender. state: request (no comment yet), ongoing, complete (five comments),
 * finish (the owner closed it).
 */
class VvipEstimate(val id: Long, val userId: String, val mild: Int, val fileSeqs: List<Long>, val regDate: String) {
    var state = "request"
    var bestId: String? = null
    val comments = ArrayList<VvipComment>()
    val skippedBy = HashSet<String>()
}

/** A VVIP member's comment on an estimate, with the photos picked first, second and third (1-6, or -1). */
class VvipComment(val seq: Long, val originId: Long, val userId: String, val nickName: String, val comment: String, val best: List<Int>, val regDate: String)

/** The contents jobs' own data. */
class ContentsData {
    val vvip = ArrayList<VvipEstimate>()
    val voices = ArrayList<VoiceItem>()

    /** Per member: the voice shown now, the authors skipped, the profiles bought. */
    val voiceShown = HashMap<String, Long>()
    val voiceSkipped = HashMap<String, MutableSet<String>>()
    val voiceBought = HashMap<String, MutableSet<String>>()

    /** Per member: the last voice id there was when they opened their answer list. */
    val voiceSeen = HashMap<String, Long>()
    val npbRequests = ArrayList<NpbRequest>()
    val scoreRequests = ArrayList<ScoreRequest>()

    /** MBTI code by user id. */
    val mbti = LinkedHashMap<String, String>()
}

private val BackendServer.contents: ContentsData get() = store.part { ContentsData() }

/** A score request of userId that already holds these scores (1-10 each) from other members. */
fun BackendServer.seedScoreRequest(userId: String, vararg scores: Int): ScoreRequest = synchronized(store.lock) {
    val request = ScoreRequest(store.nextSeq("score"), userId, Store.now())
    scores.forEachIndexed { i, s -> request.scores["seed$i"] = s * 100 }
    contents.scoreRequests += request
    request
}

/** A best-shot request of userId with two stored photos, and the replies (replier id to "L"/"R") it already has. */
fun BackendServer.seedNpbRequest(userId: String, vararg replies: Pair<String, String>): NpbRequest = synchronized(store.lock) {
    val left = store.saveFile(byteArrayOf(1), "left.jpg", "image/jpeg", "npb", userId)
    val right = store.saveFile(byteArrayOf(2), "right.jpg", "image/jpeg", "npb", userId)
    val request = NpbRequest(store.nextSeq("npb"), userId, left.seq, right.seq, Store.now())
    replies.forEach { (id, choice) -> request.replies += NpbReply(store.nextSeq("npbReply"), request.seq, id, choice, "$choice 사진이 좋아요", Store.now()) }
    contents.npbRequests += request
    request
}

/** A voice question recorded by userId (its sound stored on the file server), or its answer to the item answering. */
fun BackendServer.seedVoice(userId: String, answering: VoiceItem? = null): VoiceItem = synchronized(store.lock) {
    val account = store.account(userId) ?: error("no account $userId")
    val reply = answering?.let { mapOf("origin_id" to "${if (it.originId > 0) it.originId else it.id}", "reply_id" to "${it.id}", "target_user" to it.userId) }.orEmpty()
    saveVoice(account.userId, reply + mapOf("user_nick_name" to account.nickName, "gender" to account.gender, "user_age" to "30", "user_location" to "서울"),
        store.saveFile(byteArrayOf(0, 1, 2, 3), "voice.m4a", "audio/mp4", "voice", userId))
}

private fun BackendServer.saveVoice(userId: String, fields: Map<String, String>, file: StoredFile?): VoiceItem =
    VoiceItem(store.nextSeq("voice"), userId, fields, file, Store.now()).also { contents.voices += it }

/** VoiceContents as the app reads it; the sound plays from hostname + bucket + filename on the file server. */
private fun BackendServer.voiceJson(v: VoiceItem): Map<String, Any?> = mapOf(
    "id" to v.id, "origin_id" to v.originId, "reply_id" to v.replyId, "user_id" to v.userId,
    "user_nick_name" to v.fields["user_nick_name"], "user_age" to v.fields["user_age"], "user_location" to v.fields["user_location"],
    "user_height" to store.account(v.userId)?.profile?.get("tall")?.let { "${it}cm" }, "gender" to v.fields["gender"],
    "target_user_nickname" to v.targetUser?.let { store.account(it)?.nickName },
    "hostname" to "${BackendServer.DFS_URL}/download/", "bucket" to "", "filename" to v.file?.path,
    "create_date" to v.createdAt, "created_at" to v.createdAt,
)

private fun BackendServer.voiceList(items: List<VoiceItem>, code: Int = 200) = mapOf("code" to code, "result" to items.map { voiceJson(it) })

/**
 * A VVIP estimate of userId on their photos, with comments (commenter id to comment; each picks
 * photos 1, 2, 3 in order); finished closes it as its owner would.
 */
fun BackendServer.seedVvipEstimate(userId: String, mild: Boolean, vararg comments: Pair<String, String>, finished: Boolean = true): VvipEstimate = synchronized(store.lock) {
    val account = store.account(userId) ?: error("no account $userId")
    val seqs = account.photoSeqs.ifEmpty { (1..3).map { store.saveFile(byteArrayOf(it.toByte()), "photo$it.jpg", "image/jpeg", "BlindDate", userId).seq } }
    val estimate = VvipEstimate(store.nextSeq("vvip"), userId, if (mild) 1 else 0, seqs, Store.now())
    comments.forEach { (id, text) ->
        estimate.comments += VvipComment(store.nextSeq("vvipComment"), estimate.id, id, store.account(id)?.nickName ?: id, text, listOf(1, 2, 3), Store.now())
    }
    estimate.state = if (finished) "finish" else if (estimate.comments.size >= VVIP_COMMENTS) "complete" else if (estimate.comments.isEmpty()) "request" else "ongoing"
    contents.vvip += estimate
    estimate
}

/** VVIPEstimateContents: photos, votes per photo (3, 2, 1 points for first, second, third) and comments. */
private fun BackendServer.vvipJson(e: VvipEstimate): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
    put("id", e.id); put("user_id", e.userId); put("state", e.state); put("mild_state", e.mild); put("reg_date", e.regDate); put("best_id", e.bestId)
    for (i in 1..6) {
        val file = e.fileSeqs.getOrNull(i - 1)?.let { store.files[it] }
        put("file_seq$i", file?.seq ?: 0); put("filePath$i", file?.let { store.fileUrl(it.path) })
        put("score$i", e.comments.sumOf { c -> c.best.indexOf(i).let { if (it < 0) 0 else 3 - it } })
    }
    put("comment_list", e.comments.map {
        mapOf("seq" to it.seq, "origin_id" to it.originId, "user_id" to it.userId, "user_nick_name" to it.nickName, "user_comment" to it.comment,
            "reg_date" to it.regDate, "best_index1" to it.best[0], "best_index2" to it.best[1], "best_index3" to it.best[2],
            "user_read" to 1, "owner_read" to 1)
    })
}

/** Estimates a VVIP member may judge: the other gender's, open, not yet commented or skipped by them. */
private fun BackendServer.vvipCheckList(userId: String?, gender: String?) = ok("list" to contents.vvip.filter { e ->
    e.userId != userId && e.state in setOf("request", "ongoing") && userId !in e.skippedBy && e.comments.none { it.userId == userId } &&
        store.account(e.userId)?.gender != gender
}.map { vvipJson(it) })

/** Sets a member's MBTI code as if they had registered it, and how many matching members they were introduced to. */
fun BackendServer.seedMbti(userId: String, code: String, introduced: Int = 0) = synchronized(store.lock) {
    contents.mbti[userId] = code
    if (introduced > 0) store.account(userId)?.extra?.set("mbti_shown", introduced)
}

/** The member's profile in the field names of the app's profile models (nick_name, birth_day, tall, ...). */
private fun BackendServer.profileOf(account: Account): Map<String, Any?> = store.userData(account)

/** BestProfileDataModel of a request: the owner's profile, both photos and the vote counts. */
private fun BackendServer.npbData(r: NpbRequest): Map<String, Any?> {
    val owner = store.account(r.userId)?.let { store.userData(it) } ?: emptyMap()
    val left = store.files[r.leftFileSeq]
    val right = store.files[r.rightFileSeq]
    return LinkedHashMap<String, Any?>(owner).apply {
        put("npb_seq", r.seq); put("user_id", r.userId); put("status", r.status); put("reg_date", r.regDate)
        put("l_img", left?.path); put("l_img_thumb", left?.let { it.thumbPath ?: it.path })
        put("r_img", right?.path); put("r_img_thumb", right?.let { it.thumbPath ?: it.path })
        put("l_cnt", r.replies.count { it.choice == "L" }); put("r_cnt", r.replies.count { it.choice == "R" })
    }
}

/** BestProfileListResponseModel: the request and its replies as BestProfileCommentDataModel, seen by userId. */
private fun BackendServer.npbReply(r: NpbRequest?, userId: String?): Map<String, Any?> = if (r == null) ok() else ok(
    "npbData" to npbData(r),
    "replyList" to r.replies.map {
        mapOf("reply_seq" to it.seq, "npb_seq" to it.npbSeq, "user_id" to it.userId, "choice" to it.choice, "comment" to it.comment,
            "is_best" to it.isBest, "has_report" to "N", "like_cnt" to it.likes.size, "reg_date" to it.regDate,
            "has_like" to if (userId in it.likes) 1 else 0)
    })

private fun ScoreRequest.avg(): Int = if (scores.isEmpty()) 0 else scores.values.sum() / scores.size

internal fun BackendServer.installContentsRoutes() {
    // ---- badges of the contents cards: counts of what is new for the member
    api("POST", "/api/npb/badge") { req ->
        ok("count" to contents.npbRequests.filter { it.userId == req["userId"] && it.status == 0 }.sumOf { it.replies.size })
    }
    // what others sent to the member's recordings since they last opened their answer list
    api("POST", "/api/voice/badge") { req ->
        ok("count" to contents.voices.count { it.targetUser == req["userId"] && it.id > (contents.voiceSeen[req["userId"]] ?: 0) })
    }
    api("POST", "/api/score/badge") { req ->
        ok("count" to contents.scoreRequests.count { it.userId == req["userId"] && it.status == 1 })
    }

    // ---- best shot (npb): members of the other gender pick the better of two photos
    // BPHeartUsageResponseModel: the hearts a request costs ("0": the first one is free)
    api("GET", "/api/etc/heart") { req ->
        if (req["useType"] != "USE" || req["targetType"] != "NPB") return@api fail("9905", "알 수 없는 항목입니다.")
        ok("price" to if (contents.npbRequests.none { it.userId == req["userId"] }) "0" else "$NPB_PRICE")
    }
    api("PUT", "/api/npb/register") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("9999", "회원 정보를 찾을 수 없습니다.")
        val left = req.long("leftFileSeq")
        val right = req.long("rightFileSeq")
        if (store.files[left] == null || store.files[right] == null) return@api fail("9902", "사진을 찾을 수 없습니다.")
        val mine = contents.npbRequests.filter { it.userId == account.userId }
        if (mine.any { it.status == 0 && it.replies.size < NPB_REPLIES }) return@api fail("9903", "이미 진행 중입니다.")
        if (mine.isNotEmpty()) {
            val heart = (account.profile["heart"] as? Number)?.toInt() ?: 0
            if (heart < NPB_PRICE) return@api fail("9901", "하트가 부족합니다.")
            account.profile["heart"] = heart - NPB_PRICE
        }
        mine.forEach { it.status = 1 }
        contents.npbRequests += NpbRequest(store.nextSeq("npb"), account.userId, left, right, Store.now())
        ok("heart" to account.profile["heart"])
    }
    // the next open request of the other gender that this member has neither answered nor skipped
    api("POST", "/api/npb/data") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("9999", "회원 정보를 찾을 수 없습니다.")
        npbReply(contents.npbRequests.firstOrNull { r ->
            r.status == 0 && r.userId != me.userId && me.userId !in r.skippedBy && r.replies.none { it.userId == me.userId } &&
                store.account(r.userId)?.let { it.gender != me.gender } == true
        }, me.userId)
    }
    api("PUT", "/api/npb/reply") { req ->
        val r = contents.npbRequests.firstOrNull { it.seq == req.long("npbSeq") } ?: return@api fail("9902", "신청을 찾을 수 없습니다.")
        val userId = req.str("userId")
        if (r.replies.any { it.userId == userId }) return@api fail("9904", "이미 평가했습니다.")
        r.replies += NpbReply(store.nextSeq("npbReply"), r.seq, userId, req.str("choice", "L"), req.str("comment"), Store.now())
        ok()
    }
    api("POST", "/api/npb/skip") { req ->
        val r = contents.npbRequests.firstOrNull { it.seq == req.long("npbSeq") } ?: return@api fail("9902", "신청을 찾을 수 없습니다.")
        r.skippedBy += req.str("userId")
        ok()
    }
    api("POST", "/api/npb/reply/list") { req -> npbReply(contents.npbRequests.firstOrNull { it.seq == req.long("npbSeq") }, req["userId"]) }
    api("POST", "/api/npb/my") { req -> npbReply(contents.npbRequests.lastOrNull { it.userId == req["userId"] }, req["userId"]) }
    // the members whose photos I picked ("내가 프사를 추천해준 사람들", BestProfileHistoryDataModel; reply_seq is my reply)
    api("POST", "/api/npb/history") { req ->
        ok("npbHistoryList" to contents.npbRequests.flatMap { r -> r.replies.filter { it.userId == req["userId"] && !it.hiddenFromHistory }.map { r to it } }
            .mapNotNull { (r, reply) ->
                store.account(r.userId)?.let { store.userData(it) }?.let { LinkedHashMap<String, Any?>(it).apply { put("reply_seq", reply.seq); put("has_profile", 0) } }
            })
    }
    route(BackendServer.API_HOST, "DELETE", "/api/npb/history") { req ->
        val seqs = req.str("replySeqs").split(',').mapNotNull { it.trim().toLongOrNull() }
        contents.npbRequests.flatMap { it.replies }.filter { it.seq in seqs }.forEach { it.hiddenFromHistory = true }
        ok()
    }
    api("PUT", "/api/npb/reply_like") { req -> npbReplyBySeq(req.long("replySeq"))?.let { it.likes += req.str("userId"); ok() } ?: fail("9902", "댓글을 찾을 수 없습니다.") }
    route(BackendServer.API_HOST, "DELETE", "/api/npb/reply_like") { req ->
        npbReplyBySeq(req.long("replySeq"))?.let { it.likes -= req.str("userId"); ok() } ?: fail("9902", "댓글을 찾을 수 없습니다.")
    }
    api("POST", "/api/npb/best") { req ->
        val r = contents.npbRequests.firstOrNull { it.seq == req.long("npbSeq") } ?: return@api fail("9902", "신청을 찾을 수 없습니다.")
        if (r.replies.any { it.isBest == "Y" }) return@api fail("9903", "이미 베플이 선정하였습니다.")
        val reply = r.replies.firstOrNull { it.seq == req.long("replySeq") } ?: return@api fail("9902", "댓글을 찾을 수 없습니다.")
        reply.isBest = "Y"
        ok()
    }

    // ---- score (popularity): first request free, later ones cost 20 hearts
    api("PUT", "/api/score/check") { req ->
        if (contents.scoreRequests.none { it.userId == req["userId"] }) ok("code" to "suc01", "message" to "최초 1회 무료입니다. 신청을 하시겠습니까?")
        else ok("message" to "신청을 위해서 하트 20개가 소모됩니다. 계속하시겠습니까?")
    }
    api("PUT", "/api/score/register") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("9999", "회원 정보를 찾을 수 없습니다.")
        val mine = contents.scoreRequests.filter { it.userId == account.userId }
        if (mine.any { it.status == 0 }) return@api fail("9904", "이미 진행 중입니다.")
        if (mine.isNotEmpty()) {
            val heart = (account.profile["heart"] as? Number)?.toInt() ?: 0
            if (heart < 20) return@api fail("9901", "하트가 부족합니다.")
            account.profile["heart"] = heart - 20
        }
        contents.scoreRequests += ScoreRequest(store.nextSeq("score"), account.userId, Store.now())
        ok("heart" to account.profile["heart"])
    }
    // the next open request of another member of the other gender that this member has not scored
    api("POST", "/api/score/list") { req ->
        val me = store.account(req["userId"]) ?: return@api fail("9999", "회원 정보를 찾을 수 없습니다.")
        val target = contents.scoreRequests.firstOrNull { r ->
            r.status == 0 && r.userId != me.userId && me.userId !in r.scores && store.account(r.userId)?.let { it.gender != me.gender } == true
        } ?: return@api ok()
        val account = store.account(target.userId)!!
        val data = LinkedHashMap<String, Any?>(profileOf(account)).apply {
            put("my_id", me.userId); put("score_seq", target.seq); put("score", target.avg()); put("status", target.status)
            put("reg_date", target.regDate); put("finish_date", target.finishDate)
        }
        ok("scoreData" to data, "scoreList" to target.scores.map { (k, v) -> mapOf("user_id" to k, "score" to v) }, "fileList" to store.fileList(account))
    }
    api("PUT", "/api/score/give") { req ->
        val request = contents.scoreRequests.firstOrNull { it.seq == req.long("scoreSeq") } ?: return@api fail("9902", "평가를 찾을 수 없습니다.")
        val userId = req.str("userId")
        if (request.status != 0) return@api fail("9903", "마감되었습니다.")
        if (userId in request.scores) return@api fail("9904", "이미 평가했습니다.")
        request.scores[userId] = req.int("score")
        if (request.scores.size >= 30) { request.status = 1; request.finishDate = Store.now() }
        ok()
    }
    // all_avg over every score the member received; rank: the share (%) of members with a higher average
    api("POST", "/api/score/avg") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("9999", "회원 정보를 찾을 수 없습니다.")
        val mine = contents.scoreRequests.filter { it.userId == account.userId }
        val all = mine.flatMap { it.scores.values }
        val avg = if (all.isEmpty()) 0 else all.sum() / all.size
        val others = contents.scoreRequests.groupBy { it.userId }.mapValues { (_, rs) -> rs.flatMap { it.scores.values }.let { if (it.isEmpty()) 0 else it.sum() / it.size } }
        val rank = if (others.isEmpty()) 0 else Math.max(1, others.values.count { it > avg } * 100 / others.size)
        val recent = mine.lastOrNull()?.avg() ?: 0
        ok("avgData" to mapOf("all_avg" to avg, "recent_avg" to recent, "rank" to rank), "fileList" to store.fileList(account),
            "scoreList" to mine.map { mapOf("score_seq" to it.seq, "score" to it.avg()) })
    }
    api("POST", "/api/score/past") { req ->
        ok("scoreList" to contents.scoreRequests.filter { it.userId == req["userId"] }.reversed().map {
            mapOf("score_seq" to it.seq, "user_id" to it.userId, "score" to it.avg(), "status" to it.status, "finish_date" to it.finishDate,
                "reg_date" to it.regDate, "count" to it.scores.values.count { s -> s >= 700 })
        })
    }

    // ---- VVIP estimate: codes end in suc01 / err01 (hearts) / err02 (full) / err04 (already)
    api("POST", "/api/vvip/application/request") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("vvip_err03", "회원 정보를 찾을 수 없습니다.")
        if (contents.vvip.any { it.userId == account.userId && it.state != "finish" }) return@api fail("vvip_err04", "이미 진행중 입니다.")
        val heart = (account.profile["heart"] as? Number)?.toInt() ?: 0
        if (heart < VVIP_PRICE) return@api fail("vvip_err01", "하트가 부족합니다.")
        account.profile["heart"] = heart - VVIP_PRICE
        contents.vvip += VvipEstimate(store.nextSeq("vvip"), account.userId, req.int("mildState"), account.photoSeqs.take(6), Store.now())
        ok("code" to "vvip_suc01")
    }
    api("POST", "/api/vvip/application/last") { req -> ok("data" to contents.vvip.lastOrNull { it.userId == req["userId"] }?.let { vvipJson(it) }) }
    api("POST", "/api/vvip/check/list") { req -> vvipCheckList(req["userId"], req["gender"]) }
    api("POST", "/api/vvip/application/skip") { req ->
        val userId = req.str("userId")
        contents.vvip.firstOrNull { it.id == req.long("origin_id") }?.skippedBy?.add(userId)
        vvipCheckList(userId, store.account(userId)?.gender)
    }
    api("POST", "/api/vvip/estimate/new_comment") { req ->
        val e = contents.vvip.firstOrNull { it.id == req.long("origin_id") } ?: return@api fail("vvip_err03", "평가를 찾을 수 없습니다.")
        val userId = req.str("userId")
        if (e.comments.any { it.userId == userId }) return@api fail("vvip_err01", "이미 등록한 평가입니다.")
        if (e.comments.size >= VVIP_COMMENTS) return@api fail("vvip_err02", "이미 5명 이상의 평가가 등록되었습니다.")
        e.comments += VvipComment(store.nextSeq("vvipComment"), e.id, userId, req.str("user_nick_name"), req.str("user_comment"),
            listOf(req.int("best_index1", -1), req.int("best_index2", -1), req.int("best_index3", -1)), Store.now())
        e.state = if (e.comments.size >= VVIP_COMMENTS) "complete" else "ongoing"
        ok("code" to "vvip_suc01")
    }
    api("POST", "/api/vvip/estimate/best") { req ->
        val e = contents.vvip.firstOrNull { it.id == req.long("id") } ?: return@api fail("vvip_err03", "평가를 찾을 수 없습니다.")
        if (e.bestId != null) return@api fail("vvip_err04", "이미 선정하였습니다.")
        if (e.comments.none { it.userId == req["userId"] }) return@api fail("vvip_err03", "평가를 찾을 수 없습니다.")
        e.bestId = req["userId"]
        ok("code" to "vvip_suc01")
    }
    api("POST", "/api/vvip/estimate/finish") { req ->
        val e = contents.vvip.firstOrNull { it.id == req.long("id") } ?: return@api fail("vvip_err03", "평가를 찾을 수 없습니다.")
        e.state = "finish"
        ok("code" to "vvip_suc01")
    }
    api("POST", "/api/vvip/finish/list") { req ->
        ok("finishList" to contents.vvip.filter { it.userId == req["userId"] && it.state == "finish" }.reversed().map { vvipJson(it) })
    }

    // ---- voice (board server): questions of the other gender are shown one at a time
    board("POST", "/voice/upload") { req ->
        val userId = req.str("user_id")
        val account = store.account(userId) ?: return@board mapOf("code" to 404, "message" to "사용자 정보를 찾을 수 없습니다.")
        val part = req.file("file") ?: return@board mapOf("code" to 400, "message" to "파일이 없습니다.")
        val cost = req.int("costHeart")
        val heart = (account.profile["heart"] as? Number)?.toInt() ?: 0
        if (cost > heart) return@board mapOf("code" to 900, "message" to "하트가 부족합니다.")
        account.profile["heart"] = heart - cost
        saveVoice(userId, req.form - "costHeart", store.saveFile(part.bytes, part.fileName, part.contentType, "voice", userId))
        mapOf("code" to 200, "message" to "OK")
    }
    board("POST", "/voice/contents/last") { req ->
        voiceList(listOfNotNull(contents.voiceShown[req["user_id"]]?.let { id -> contents.voices.firstOrNull { it.id == id } }))
    }
    board("POST", "/voice/contents/new") { req ->
        val userId = req.str("user_id")
        val skipped = contents.voiceSkipped[userId].orEmpty()
        val shown = contents.voiceShown[userId] ?: 0
        val next = contents.voices.firstOrNull {
            it.originId == 0L && it.userId != userId && it.fields["gender"] != req["gender"] && it.userId !in skipped && it.id > shown
        } ?: return@board voiceList(emptyList(), 404)
        contents.voiceShown[userId] = next.id
        voiceList(listOf(next))
    }
    board("GET", "/voice/skip") { req ->
        contents.voiceSkipped.getOrPut(req.str("user_id")) { HashSet() } += req.str("target_id")
        mapOf("code" to 200)
    }
    board("GET", "/voice/my/questions") { req -> voiceList(contents.voices.filter { it.userId == req["user_id"] && it.originId == 0L }.reversed()) }
    // answers: what others sent to my recordings, and what I sent
    board("GET", "/voice/my/answer") { req ->
        val userId = req["user_id"]
        contents.voiceSeen[req.str("user_id")] = contents.voices.lastOrNull()?.id ?: 0
        voiceList(contents.voices.filter { it.originId != 0L && (it.targetUser == userId || it.userId == userId) })
    }
    board("GET", "/voice/my/last") { req -> voiceList(listOfNotNull(contents.voices.lastOrNull { it.userId == req["user_id"] })) }
    // 200 when the profile was bought before; 1721 when the member is gone
    board("GET", "/voice/profile/check") { req ->
        val target = store.account(req["target_id"]) ?: return@board mapOf("code" to 1721)
        mapOf("code" to if (target.userId in contents.voiceBought[req.str("user_id")].orEmpty()) 200 else 1720)
    }
    board("GET", "/voice/profile/buy") { req ->
        val me = store.account(req["user_id"]) ?: return@board mapOf("code" to 404)
        val target = store.account(req["target_id"]) ?: return@board mapOf("code" to 404)
        val bought = contents.voiceBought.getOrPut(me.userId) { HashSet() }
        if (target.userId !in bought) {
            val heart = (me.profile["heart"] as? Number)?.toInt() ?: 0
            if (heart < VOICE_PROFILE_PRICE) return@board mapOf("code" to 900)
            me.profile["heart"] = heart - VOICE_PROFILE_PRICE
            bought += target.userId
        }
        mapOf("code" to 200)
    }
    // the members whose voice I bought the profile of, with their last recording (VoiceMatchingData)
    board("GET", "/voice/profile/list") { req ->
        contents.voiceBought[req.str("user_id")].orEmpty().mapNotNull { store.account(it) }.map { a ->
            val last = contents.voices.lastOrNull { it.userId == a.userId }
            LinkedHashMap<String, Any?>(store.userData(a)).apply { put("contentsId", last?.id ?: 0); put("contensNickName", last?.fields?.get("user_nick_name")) }
        }
    }

    // ---- MBTI (board server)
    board("GET", "/mbti/my_code/{user_id}") { req -> mapOf("code" to contents.mbti[req["user_id"]]) }
    board("POST", "/mbti/register") { req ->
        val code = req.str("code").uppercase()
        if (store.account(req["user_id"]) == null || !Regex("[EI][SN][TF][JP]").matches(code)) return@board mapOf("msg" to "FAIL", "error_code" to 1)
        contents.mbti[req.str("user_id")] = code
        mapOf("msg" to "OK")
    }
    // members of the other gender whose MBTI matches well: the opposite letters in E/I and J/P
    board("GET", "/mbti/list/{user_id}") { req ->
        val me = store.account(req["user_id"]) ?: return@board emptyList<Any>()
        val code = contents.mbti[me.userId] ?: return@board emptyList<Any>()
        val shown = (me.extra["mbti_shown"] as? Int) ?: 0
        contents.mbti.filter { (id, c) -> id != me.userId && mbtiMatches(code, c) }.keys
            .mapNotNull { store.account(it) }.filter { it.gender != me.gender && it.status == Store.STATUS_APPROVED }
            .take(shown).map { LinkedHashMap<String, Any?>(profileOf(it)).apply { put("mbti", contents.mbti[it.userId]) } }
    }
    // two more members each time, for 25 hearts (error codes: MBTIModel.mapErrorCodeToMessage)
    board("POST", "/mbti/request") { req ->
        val me = store.account(req["user_id"]) ?: return@board mapOf("msg" to "FAIL", "error_code" to 2)
        if (contents.mbti[me.userId] == null) return@board mapOf("msg" to "FAIL", "error_code" to 1)
        val heart = (me.profile["heart"] as? Number)?.toInt() ?: 0
        if (heart < 25) return@board mapOf("msg" to "FAIL", "error_code" to 3)
        me.profile["heart"] = heart - 25
        me.extra["mbti_shown"] = ((me.extra["mbti_shown"] as? Int) ?: 0) + MBTI_PAGE
        mapOf("msg" to "OK")
    }
}

private const val MBTI_PAGE = 2

/** Replies a best-shot request takes; hearts a request after the free first one costs. */
private const val NPB_REPLIES = 30
private const val NPB_PRICE = 10

/** Hearts a VVIP estimate costs ("하트 50개가 소모됩니다"), and the comments that complete one. */
private const val VVIP_PRICE = 50
private const val VVIP_COMMENTS = 5

/** Hearts a voice member's profile costs ("하트가 10개 차감됩니다."). */
private const val VOICE_PROFILE_PRICE = 10

private fun BackendServer.npbReplyBySeq(seq: Long): NpbReply? = contents.npbRequests.flatMap { it.replies }.firstOrNull { it.seq == seq }

private fun mbtiMatches(a: String, b: String): Boolean = a.length == 4 && b.length == 4 && a[0] != b[0] && a[3] != b[3]
