/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * endpoints of community feed, posts, comments, search, live events.
 */
package stubs.backend

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** One board post, in the field names of the app's Post. */
class BoardPost(val id: Long, val userId: String, var nickname: String, var gender: String, var category: String, var title: String, var content: String) {
    var img: String? = null
    var count = 0
    val thumbUps = LinkedHashSet<String>()
    var deleted = false
    var isAdmin = false
    val createdAt: String = Store.now()
}

/** One comment of a post, in the field names of the app's Comment. */
class BoardComment(val id: Long, val postId: Long, val groupId: Long, val replyId: Long, val userId: String, val nickname: String, val gender: String, val content: String) {
    var deletedAt: String? = null
    val likes = LinkedHashSet<String>()
}

/** The community's own data: posts, comments, bans, reports and the open event streams. */
class CommunityData {
    val posts = LinkedHashMap<Long, BoardPost>()
    val comments = LinkedHashMap<Long, BoardComment>()

    /** Per user: banned post ids, comment ids and user ids. */
    val bannedPosts = HashMap<String, MutableSet<Long>>()
    val bannedComments = HashMap<String, MutableSet<Long>>()
    val bannedUsers = HashMap<String, MutableSet<String>>()
    val reports = ArrayList<Map<String, String>>()

    /** Profile exchange requests from a post or comment: user_id, target_id and the original_* fields. */
    val exchanges = ArrayList<Map<String, String>>()

    /** Open server-sent event streams; each gets every event's JSON. */
    val listeners = CopyOnWriteArrayList<LinkedBlockingQueue<String>>()
}

/** The community data of this server. */
val BackendServer.community: CommunityData get() = store.part { CommunityData() }

/** Writes a post as a user would (a notice when isAdmin) and tells the open streams; returns its id. */
fun BackendServer.seedPost(userId: String, category: String, title: String, content: String, isAdmin: Boolean = false, img: String? = null): Long = synchronized(store.lock) {
    addPost(userId, category, title, content, img).also { it.isAdmin = isAdmin }.id
}

/** Writes a comment on a post as that user would; returns its id. */
fun BackendServer.seedComment(postId: Long, userId: String, content: String): Long = synchronized(store.lock) {
    addComment(postId, 0, 0, userId, store.account(userId)?.nickName ?: userId, store.account(userId)?.gender ?: "", content).id
}

private fun BackendServer.addPost(userId: String, category: String, title: String, content: String, img: String?): BoardPost {
    val account = store.account(userId)
    val post = BoardPost(store.nextSeq("post"), userId, account?.nickName ?: userId, account?.gender ?: "", category, title, content)
    post.img = img
    community.posts[post.id] = post
    publish(mapOf("type" to "post", "targetId" to post.id, "data" to postJson(post, userId)))
    return post
}

private fun BackendServer.addComment(postId: Long, groupId: Long, replyId: Long, userId: String, nickname: String, gender: String, content: String): BoardComment {
    val id = store.nextSeq("comment")
    val comment = BoardComment(id, postId, if (groupId > 0) groupId else id, replyId, userId, nickname, gender, content)
    community.comments[id] = comment
    publish(mapOf("type" to "reply", "postId" to postId, "targetId" to id, "comment" to commentJson(comment, userId)))
    community.posts[postId]?.let { publish(mapOf("type" to "post_update", "targetId" to postId, "data" to postJson(it, userId))) }
    return comment
}

/** Sends an event to every open stream. */
private fun BackendServer.publish(event: Map<String, Any?>) {
    val json = gson.toJson(event)
    community.listeners.forEach { it.offer(json) }
}

private fun BackendServer.replyCount(postId: Long) = community.comments.values.count { it.postId == postId && it.deletedAt == null }

private fun BackendServer.postJson(post: BoardPost, viewer: String?): Map<String, Any?> = mapOf(
    "id" to post.id, "user_id" to post.userId, "nickname" to post.nickname, "gender" to post.gender,
    "category" to post.category, "title" to post.title, "content" to post.content, "img" to post.img,
    "count" to post.count, "totalThumbup" to post.thumbUps.size, "reply_count" to replyCount(post.id),
    "post_reply_count" to replyCount(post.id), "post_deleted" to (if (post.deleted) 1 else 0),
    "deleted_title" to (if (post.deleted) "삭제한 게시글입니다." else null), "createdAt" to post.createdAt,
    "isAdmin" to post.isAdmin, "isMyLike" to (viewer != null && viewer in post.thumbUps),
)

private fun commentJson(c: BoardComment, viewer: String?): Map<String, Any?> = mapOf(
    "id" to c.id, "group_id" to c.groupId, "reply_id" to c.replyId, "user_id" to c.userId, "nickname" to c.nickname,
    "gender" to c.gender, "content" to c.content, "deletedAt" to c.deletedAt, "isNew" to false, "isHot" to false,
)

/** The posts a user sees: not notices, not deleted, not banned by them, newest first. */
private fun BackendServer.visiblePosts(userId: String?): List<BoardPost> {
    val data = community
    val bannedPosts = data.bannedPosts[userId].orEmpty()
    val bannedUsers = data.bannedUsers[userId].orEmpty()
    return data.posts.values.filter { !it.isAdmin && !it.deleted && it.id !in bannedPosts && it.userId !in bannedUsers }.sortedByDescending { it.id }
}

private fun <T> List<T>.page(req: Request): List<T> {
    val size = req.int("pageSize", 20).coerceAtLeast(1)
    val page = req.int("page", 1).coerceAtLeast(1)
    return drop((page - 1) * size).take(size)
}

private fun simple(message: String) = mapOf("msg" to message, "message" to message, "error_code" to 0)

internal fun BackendServer.installCommunityRoutes() {
    // UserCategoryInfo: the age and region boards of the user
    board("GET", "/board/get/category/info/{userId}") { req ->
        val account = store.account(req["userId"]) ?: return@board mapOf("code" to 404, "error" to "no user")
        val year = (account.profile["birth_day"] as? String)?.take(4)?.toIntOrNull() ?: 1990
        val decade = ((java.time.Year.now().value - year + 1) / 10 * 10).coerceIn(20, 40)
        mapOf("code" to 200, "sidoGroup" to 1, "locationCategoryName" to "LOC1", "ageCategoryName" to "AGE$decade", "ageName" to "${decade}대")
    }
    board("GET", "/board/list_remove_ban/{category}") { req ->
        val userId = req["userId"]
        val gender = req.str("userGender")
        val list = visiblePosts(userId).filter { it.category == req["category"] && (gender.isEmpty() || it.gender == gender) }
        val since = req.long("sinceId")
        (if (req["sinceId"] != null) list.filter { it.id < since }.take(req.int("pageSize", 20)) else list.page(req)).map { postJson(it, userId) }
    }
    // hot posts: those with the most thumbs up and comments (at least one), up to three
    board("GET", "/board/hotList_remove_ban/{category}") { req ->
        val userId = req["userId"]
        visiblePosts(userId).filter { it.category == req["category"] && it.thumbUps.size + replyCount(it.id) > 0 }
            .sortedByDescending { it.thumbUps.size + replyCount(it.id) }.take(3).map { postJson(it, userId) }
    }
    board("GET", "/board/best_list_remove_ban") { req ->
        val userId = req["userId"]
        val list = visiblePosts(userId).filter { it.thumbUps.isNotEmpty() }
        val since = req.long("sinceId")
        (if (req["sinceId"] != null) list.filter { it.id < since } else list.page(req)).map { postJson(it, userId) }
    }
    board("GET", "/board/notices") { community.posts.values.filter { it.isAdmin && !it.deleted }.map { postJson(it, null) } }
    // a read counts a view
    board("GET", "/board/read/{postId}") { req ->
        val post = community.posts[req.long("postId")] ?: return@board emptyList<Any>()
        post.count++
        listOf(postJson(post, req["userId"]))
    }
    for (path in listOf("/board/getReplies_remove_ban/{postId}", "/board/getReplies2_remove_ban/{postId}")) {
        board("GET", path) { req ->
            val userId = req["userId"]
            val bannedComments = community.bannedComments[userId].orEmpty()
            val bannedUsers = community.bannedUsers[userId].orEmpty()
            community.comments.values.filter { it.postId == req.long("postId") && it.id !in bannedComments && it.userId !in bannedUsers }
                .map { commentJson(it, userId) }
        }
    }
    board("POST", "/board/v2/reply/{postId}") { req ->
        val postId = req.long("postId")
        if (community.posts[postId]?.deleted != false) return@board simple("삭제된 게시글입니다.")
        if (req.str("content").isBlank()) return@board simple("fail")
        addComment(postId, req.long("group_id"), req.long("reply_id"), req.str("user_id"), req.str("nickname"), req.str("gender"), req.str("content"))
        simple("ok")
    }
    board("DELETE", "/board/delete/reply/{replyId}/{userId}") { req ->
        val comment = community.comments[req.long("replyId")]?.takeIf { it.userId == req["userId"] } ?: return@board 0
        comment.deletedAt = Store.now()
        publish(mapOf("type" to "reply_delete", "postId" to comment.postId, "targetId" to comment.id))
        1
    }
    board("POST", "/board/like/reply/{replyId}/{userId}") { req ->
        val comment = community.comments[req.long("replyId")] ?: return@board simple("fail")
        if (!comment.likes.add(req.str("userId"))) simple("DUPLICATE") else simple("ok")
    }
    for (kind in listOf("thumbup", "thumbdown")) {
        board("PUT", "/board/$kind/{postId}/{userId}") { req ->
            val post = community.posts[req.long("postId")] ?: return@board simple("fail")
            val userId = req.str("userId")
            when {
                kind == "thumbup" && !post.thumbUps.add(userId) -> simple("DUPLICATE")
                kind == "thumbdown" && !post.thumbUps.remove(userId) -> simple("DUPLICATE")
                else -> simple("ok")
            }
        }
    }
    board("POST", "/board/ban/post/{itemId}/{userId}") { req ->
        community.bannedPosts.getOrPut(req.str("userId")) { HashSet() } += req.long("itemId")
        simple("ok")
    }
    board("POST", "/board/ban/comment/{itemId}/{userId}") { req ->
        community.bannedComments.getOrPut(req.str("userId")) { HashSet() } += req.long("itemId")
        simple("ok")
    }
    board("POST", "/board/ban/user/{itemId}/{userId}") { req ->
        community.bannedUsers.getOrPut(req.str("userId")) { HashSet() } += req.str("itemId")
        simple("ok")
    }
    board("POST", "/report/save/{category}") { req ->
        community.reports += req.form + ("category" to req.str("category"))
        simple("ok")
    }
    // ProfileExchangeResponseModel: msg "ok", or error_code 1 when this user already asked the target
    board("POST", "/exchange/request_v2/{user_id}/{target_id}") { req ->
        if (store.account(req["target_id"]) == null) return@board Reply(404, ByteArray(0))
        if (community.exchanges.any { it["user_id"] == req["user_id"] && it["target_id"] == req["target_id"] }) return@board mapOf("msg" to "already", "error_code" to 1)
        community.exchanges += mapOf("user_id" to req.str("user_id"), "target_id" to req.str("target_id"), "created_at" to Store.now()) +
            listOf("original_type", "original_board_id", "original_board_message", "original_comment_id", "original_comment_message").associateWith { req.str(it) }
        mapOf("msg" to "ok", "error_code" to 0)
    }
    // PreBoardCheckResponse: 200 lets the app upload, 202 shows the message
    board("POST", "/board/pre/check") { req ->
        when {
            req.str("inputTitle").isBlank() -> mapOf("status" to 202, "message" to "제목을 입력해 주세요.")
            req.str("content").isBlank() -> mapOf("status" to 202, "message" to "내용을 입력해 주세요.")
            else -> mapOf("status" to 200)
        }
    }
    board("POST", "/board/save2") { req ->
        val userId = req.str("inputWriter")
        if (store.account(userId) == null) return@board mapOf("status" to 404, "message" to "회원 정보를 찾을 수 없습니다.")
        val img = req.file("img")?.let { store.saveFile(it.bytes, it.fileName, it.contentType, "board", userId).path }
        addPost(userId, req.str("category", "ALL"), req.str("inputTitle"), req.str("content"), img)
        mapOf("status" to 200, "message" to "")
    }
    board("POST", "/board/update3") { req ->
        val post = community.posts[req.long("postId")]?.takeIf { it.userId == req["inputWriter"] }
            ?: return@board mapOf("status" to 404, "message" to "게시글을 찾을 수 없습니다.")
        req["inputTitle"]?.let { post.title = it }
        req["content"]?.let { post.content = it }
        if (req["imageDelete"] == "1") post.img = null
        req.file("img")?.let { post.img = store.saveFile(it.bytes, it.fileName, it.contentType, "board", post.userId).path }
        publish(mapOf("type" to "post_update", "targetId" to post.id, "data" to postJson(post, post.userId)))
        mapOf("status" to 200, "message" to "")
    }
    board("DELETE", "/board/v2/delete/soft/{postId}/{userId}") { req ->
        val post = community.posts[req.long("postId")]?.takeIf { it.userId == req["userId"] }
            ?: return@board mapOf("status" to 404, "message" to "게시글을 찾을 수 없습니다.")
        post.deleted = true
        publish(mapOf("type" to "post_delete", "targetId" to post.id))
        mapOf("status" to 200, "message" to "")
    }
    board("GET", "/board/myList/{userId}") { req ->
        val userId = req.str("userId")
        community.posts.values.filter { it.userId == userId && !it.deleted }.sortedByDescending { it.id }.page(req).map { postJson(it, userId) }
    }
    // search in titles and contents (an empty word finds every post); selfie "1" searches only the selfie board
    for (path in listOf("/board/do_search", "/board/do_search/{query}")) {
        board("GET", path) { req ->
            val query = req.str("query")
            val userId = req["userId"]
            visiblePosts(userId).filter { (it.title.contains(query, true) || it.content.contains(query, true)) && (req["selfie"] != "1" || it.category == "SELFIE") }
                .page(req).map { postJson(it, userId) }
        }
    }
    board("GET", "/images/{path...}") { req ->
        val file = store.fileByPath(req.str("path")) ?: return@board Reply(404, ByteArray(0))
        Reply(200, file.bytes, file.contentType)
    }
    // live events: one JSON message per change, until the client or the server closes
    board("GET", "/board/events", locked = false) { req ->
        val queue = LinkedBlockingQueue<String>()
        community.listeners += queue
        try {
            req.exchange.responseHeaders.set("Content-Type", "text/event-stream")
            req.exchange.sendResponseHeaders(200, 0)
            val out = req.exchange.responseBody
            out.write(": open\n\n".toByteArray())
            out.flush()
            while (!Thread.currentThread().isInterrupted) {
                val event = queue.poll(15, TimeUnit.SECONDS)
                out.write((if (event == null) ": ping\n\n" else "data: $event\n\n").toByteArray())
                out.flush()
            }
        } catch (_: Exception) {
        } finally {
            community.listeners -= queue
        }
        Handled
    }
}
