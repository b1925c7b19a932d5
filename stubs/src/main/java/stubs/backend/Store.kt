/*
 * Part of the backend replacement for tests and the README's start (not the real server): its
 * in-memory store (accounts, uploaded files, and a slot per job for that job's own data).
 */
package stubs.backend

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

/**
 * An uploaded file; path is what the app puts after /download/ (and /files/). A thumbnail is a
 * stored file of its own, named by thumbPath.
 */
class StoredFile(val seq: Long, val path: String, val bytes: ByteArray, val contentType: String, val ownerId: String?, var thumbPath: String? = null)

/**
 * One account. profile holds what sign-up sent, in the field names of the app's
 * LoginUserDataModel; status follows the app's codes (Store.STATUS_*).
 */
class Account(val userId: String, var loginId: String, var password: String) {
    var status = Store.STATUS_WAITING
    var denyCount = 0
    var denyCause: String? = null
    var denyDate: String? = null
    var agreeDate: String? = null
    var name = ""
    val profile = LinkedHashMap<String, Any?>()
    var photoSeqs: List<Long> = emptyList()

    /** doc_idCard, doc_school, doc_company as sign-up sent them (file seqs). */
    val documents = LinkedHashMap<String, String>()
    var joinRoute: String? = null
    var joinRouteInput: String? = null

    /** Dating-style answers: the JSON text of question id to answer, and its version. */
    var datingStyle: String? = null
    var datingStyleVersion: String? = null
    var animalPhotoSeq: Long? = null
    var marriagePhotoSeq: Long? = null

    /** Per-user data of other jobs, by their own keys. */
    val extra = HashMap<String, Any?>()

    val gender: String get() = profile["gender"] as? String ?: ""
    val nickName: String get() = profile["nick_name"] as? String ?: ""
    val phone: String get() = profile["phone"] as? String ?: ""
    val recommendCode: String get() = profile["recommend_code"] as? String ?: ""
}

/** The in-memory data of the backend replacement. Handlers run under lock. */
class Store {

    val lock = Any()
    val accounts = LinkedHashMap<String, Account>()
    val files = LinkedHashMap<Long, StoredFile>()

    private val counters = HashMap<String, Long>()
    private val parts = HashMap<Class<*>, Any>()

    /** Next number of a sequence (1, 2, ...), one sequence per kind. */
    fun nextSeq(kind: String): Long = synchronized(lock) { (counters[kind] ?: 0L).plus(1).also { counters[kind] = it } }

    /** The one instance of a job's own data class, made on first use. */
    fun <T : Any> part(type: Class<T>, create: () -> T): T = synchronized(lock) { type.cast(parts.getOrPut(type, create)) }

    inline fun <reified T : Any> part(noinline create: () -> T): T = part(T::class.java, create)

    // ---- accounts

    fun account(userId: String?): Account? = accounts[userId]

    /** By login id; the phone number also works, since sign-up uses it as the login id. */
    fun accountByLogin(loginId: String?): Account? {
        if (loginId.isNullOrEmpty()) return null
        return accounts.values.firstOrNull { it.loginId == loginId } ?: accounts.values.firstOrNull { it.phone == loginId }
    }

    /**
     * Sign-up: a new waiting account from the join fields (PtmsApi.join names), or null when the
     * login id is empty or taken. password is stored as sent (the app sends its SHA-256 Base64).
     */
    fun join(fields: Map<String, String>): Account? = synchronized(lock) {
        val loginId = fields["loginId"].orEmpty()
        if (loginId.isEmpty() || accounts.values.any { it.loginId == loginId }) return null
        val seq = nextSeq("user")
        val account = Account("U${1000 + seq}", loginId, fields["password"].orEmpty())
        account.profile["recommend_code"] = "BD${1000 + seq}"
        account.profile["reg_date"] = now()
        account.profile["heart"] = 0
        account.profile["use_match"] = 1
        account.profile["pushset"] = 1
        account.profile["same_company"] = 0
        listOf("work1", "work2", "work3", "school1", "school2", "school3").forEach { account.profile[it] = "" }
        applyProfile(account, fields)
        fields["recommendCode"]?.let { code -> accounts.values.firstOrNull { code.isNotEmpty() && it.recommendCode == code } }?.let {
            account.profile["recommender_id"] = it.userId
        }
        accounts[account.userId] = account
        return account
    }

    /** Writes the profile fields of join / change / rejoin (PtmsApi names) into the account. */
    fun applyProfile(account: Account, fields: Map<String, String>) {
        for ((field, key) in PROFILE_FIELDS) {
            val value = fields[field] ?: continue
            account.profile[key] = if (key in INT_FIELDS) value.trim().toIntOrNull() ?: 0 else value
        }
        // change / rejoin send an empty name and empty documents unless they were uploaded again
        fields["name"]?.takeIf { it.isNotEmpty() }?.let { account.name = it }
        listOf("doc_idCard", "doc_school", "doc_company").forEach { k -> fields[k]?.takeIf { it.isNotEmpty() }?.let { account.documents[k] = it } }
        // a new upload is its file seq, a kept photo its download address
        fields["fileSeqs"]?.let { seqs ->
            account.photoSeqs = seqs.split(',').map { it.trim() }.mapNotNull { it.toLongOrNull() ?: fileByAddress(it)?.seq }.filter { it > 0 }
        }
        ReferenceData.areaOf(account.profile["gugun_code"] as? String)?.let {
            account.profile["sido_kr"] = it.first
            account.profile["gugun_kr"] = it.second
        }
        ReferenceData.areaOf(account.profile["work_gugun_code"] as? String)?.let {
            account.profile["work_sido_kr"] = it.first
            account.profile["work_gugun_kr"] = it.second
        }
    }

    /** The account as LoginUserDataModel (login's userData). */
    fun userData(account: Account): Map<String, Any?> = LinkedHashMap(account.profile).apply {
        put("user_id", account.userId)
        put("status", account.status)
        put("deny_cnt", account.denyCount)
        put("deny_date", account.denyDate)
        val first = account.photoSeqs.firstNotNullOfOrNull { files[it] }
        put("img", first?.path)
        put("img_thumb", first?.let { it.thumbPath ?: it.path })
    }

    /** The account's photos as FileDataModel2 (login's fileList), in sign-up order, sort counted from 1. */
    fun fileList(account: Account): List<Map<String, Any?>> = account.photoSeqs.mapNotNull { files[it] }.mapIndexed { i, f ->
        mapOf("user_id" to account.userId, "sort" to i + 1, "imageFullString" to fileUrl(f.path), "thumbFullString" to fileUrl(f.thumbPath ?: f.path))
    }

    // ---- files

    /** Stores bytes under folder/yyyyMMdd/seq_name and returns the file. */
    fun saveFile(bytes: ByteArray, fileName: String?, contentType: String?, folder: String = "BlindDate", ownerId: String? = null): StoredFile = synchronized(lock) {
        val seq = nextSeq("file")
        val name = (fileName ?: "file").replace(Regex("[^A-Za-z0-9._-]"), "_")
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val file = StoredFile(seq, "${folder.trim('/').ifEmpty { "BlindDate" }}/$day/${seq}_$name", bytes, contentType ?: "application/octet-stream", ownerId)
        files[seq] = file
        return file
    }

    fun fileByPath(path: String): StoredFile? = files.values.firstOrNull { it.path == path }

    /** The stored file an address names (…/download/<path> or …/files/<path>), or null. */
    fun fileByAddress(address: String): StoredFile? =
        listOf("/download/", "/files/").firstOrNull { address.contains(it) }?.let { fileByPath(address.substringAfter(it)) }

    /** Download address of a stored path, on the file server the app reaches through the proxy. */
    fun fileUrl(path: String): String = "${BackendServer.DFS_URL}/download/$path"

    companion object {
        /** Sign-up sent, under review (any code but 10, 21-24, 55 and 100 reads as waiting). */
        const val STATUS_WAITING = 1

        /** Withdrawn: login shows "탈퇴한 회원입니다." */
        const val STATUS_WITHDRAWN = 10

        /** Review refused (21 to 24 read as refused). */
        const val STATUS_DENIED = 21

        /** Approved, first login still to come (login opens the sign-up success screen). */
        const val STATUS_APPROVED_FIRST = 55

        /** Approved and in use (login opens Main). */
        const val STATUS_APPROVED = 100

        private val PROFILE_FIELDS = mapOf(
            "recommendCode" to "recommender_code", "recommendRel" to "recommender_rel", "nickName" to "nick_name",
            "phone" to "phone", "matchNum" to "match_num", "gender" to "gender", "birthday" to "birth_day",
            "bloodType" to "blood_type", "tall" to "tall", "job" to "job", "work" to "work", "school" to "school",
            "gugunCode" to "gugun_code", "workGugunCode" to "work_gugun_code", "bodyType" to "body_type",
            "character1" to "character1", "character2" to "character2", "character3" to "character3",
            "believe" to "believe", "alcol" to "alcol", "smoke" to "smoke", "hasCar" to "has_car",
            "answer" to "answer", "selfIntro" to "self_intro",
        )
        private val INT_FIELDS = setOf("recommender_rel", "tall", "body_type", "character1", "character2", "character3", "believe", "alcol", "smoke", "has_car")

        /** What the app sends as a password: Base64 of the SHA-256 of the UTF-8 text. */
        fun hashPassword(plain: String): String =
            Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(plain.toByteArray(Charsets.UTF_8)))

        fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
    }
}
