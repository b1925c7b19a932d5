/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * account endpoints (login, logout, sign-up and its steps, join status, passwords, survey) and
 * the admin calls a test makes (seed an approved account, approve or refuse a sign-up).
 */
package stubs.backend

import stubs.backend.Store.Companion.STATUS_APPROVED
import stubs.backend.Store.Companion.STATUS_APPROVED_FIRST
import stubs.backend.Store.Companion.STATUS_DENIED
import stubs.backend.Store.Companion.STATUS_WAITING
import stubs.backend.Store.Companion.STATUS_WITHDRAWN

/** The account with this login id (or phone), for a test to look at. */
fun BackendServer.account(loginId: String): Account? = synchronized(store.lock) { store.accountByLogin(loginId) }

/**
 * Makes an approved account (status 100) through sign-up's own store logic; password is the plain
 * text a test types into the login screen. fields overrides join fields (PtmsApi.join names).
 */
fun BackendServer.seedApprovedAccount(loginId: String, password: String, fields: Map<String, String> = emptyMap()): Account = synchronized(store.lock) {
    val join = mapOf(
        "loginId" to loginId, "password" to Store.hashPassword(password), "joinType" to "normal",
        "nickName" to loginId, "phone" to loginId, "gender" to "M", "birthday" to "1992-05-10",
        "tall" to "175", "job" to "회사원", "work" to "회사", "school" to "대학교", "gugunCode" to "11680",
        "workGugunCode" to "11650", "bloodType" to "A", "name" to "테스트",
    ) + fields
    val account = store.join(join) ?: error("login id $loginId is taken")
    account.status = STATUS_APPROVED
    account.agreeDate = Store.now()
    account.profile["est_user"] = 1
    account
}

/** Stores [images] as the account's profile photos, in order, as sign-up's uploads would. */
fun BackendServer.seedPhotos(loginId: String, vararg images: ByteArray) = synchronized(store.lock) {
    val account = store.accountByLogin(loginId) ?: error("no account $loginId")
    account.photoSeqs = images.mapIndexed { i, bytes -> store.saveFile(bytes, "photo$i.png", "image/png", ownerId = account.userId).seq }
}

/** Approves a sign-up: status 55, so the next login opens the success screen (then 100); an approved member may review sign-ups (est_user 1). */
fun BackendServer.approve(loginId: String) = synchronized(store.lock) {
    val account = store.accountByLogin(loginId) ?: error("no account $loginId")
    account.status = STATUS_APPROVED_FIRST
    account.agreeDate = Store.now()
    account.profile["est_user"] = 1
    account.denyCause = null
}

/**
 * Refuses a sign-up with the operator's message (status 21 to 24). A cause that mentions "인증"
 * makes the app ask for documents again; the fourth refusal ends sign-up.
 */
fun BackendServer.deny(loginId: String, cause: String, status: Int = STATUS_DENIED) = synchronized(store.lock) {
    val account = store.accountByLogin(loginId) ?: error("no account $loginId")
    account.status = status
    account.denyCount++
    account.denyCause = cause
    account.denyDate = Store.now()
}

internal fun BackendServer.installAccountRoutes() {
    // LoginResponseModelTypeA; a code ending in 01 marks the id, 02 the password (LoginUser.kt)
    api("POST", "/api/user/login") { req ->
        val account = store.accountByLogin(req["loginId"]) ?: return@api fail("1101", "가입되지 않은 아이디입니다.")
        if (account.password != req["password"]) return@api fail("1102", "비밀번호가 일치하지 않습니다.")
        account.profile["os_type"] = req["osType"]
        account.profile["pushkey"] = req["pushKey"]
        account.profile["last_logindate"] = Store.now()
        val reply = ok("userData" to store.userData(account), "fileList" to store.fileList(account), "msgList" to emptyList<Any>())
        // 55 is the first login after approval
        if (account.status == STATUS_APPROVED_FIRST) account.status = STATUS_APPROVED
        reply
    }
    api("POST", "/api/user/logout") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        account.profile["pushkey"] = ""
        ok()
    }
    api("POST", "/api/user/withdraw") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        account.status = STATUS_WITHDRAWN
        account.extra["withdraw_cause"] = req["cause"]
        ok()
    }
    // result true: the id is registered (find password goes on with it)
    api("POST", "/api/user/check_id") { req ->
        if (store.accountByLogin(req["loginId"]) != null) ok() else fail("1101", "가입되지 않은 아이디입니다.")
    }
    // result true: neither the phone nor the nickname is used by another account
    api("POST", "/api/user/dup_check") { req ->
        val phone = req.str("phone")
        val nick = req.str("nickName")
        when {
            phone.isNotEmpty() && store.accounts.values.any { it.phone == phone || it.loginId == phone } -> fail("1301", "이미 가입된 휴대폰 번호입니다.")
            nick.isNotEmpty() && store.accounts.values.any { it.nickName == nick } -> fail("1302", "이미 사용 중인 닉네임입니다.")
            else -> ok()
        }
    }
    // BlindDateRecommendCodeResponseModel: the invite code of an account
    api("POST", "/api/user/code_check") { req ->
        val code = req.str("recommendCode")
        val owner = store.accounts.values.firstOrNull { code.isNotEmpty() && it.recommendCode == code }
            ?: return@api fail("1501", "존재하지 않는 추천 코드입니다.")
        ok("recommendData" to mapOf("user_id" to owner.userId, "recommend_code" to owner.recommendCode, "recommend_name" to owner.nickName,
            "recommend_cnt" to store.accounts.values.count { it.profile["recommender_id"] == owner.userId },
            "status" to owner.status, "recommend_type" to "USER"))
    }
    // DocNeedModel: men send a job/school document; the marriage document when the server asks for it
    api("POST", "/api/user/check/need/docs") { req ->
        ok("data" to mapOf("certDocsNeed" to (req["gender"] == "M"), "marrageDocumentNeed" to app.marriageDocumentNeeded))
    }
    api("POST", "/api/user/join") { req ->
        if (store.join(req.form) == null) fail("1401", "이미 가입된 아이디입니다.") else ok()
    }
    // DenyResult: the review state AuthWaitView shows
    api("POST", "/api/user/join/check") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        ok("data" to mapOf("status" to account.status, "deny_cnt" to account.denyCount, "deny_cause" to account.denyCause,
            "deny_date" to account.denyDate, "agree_date" to account.agreeDate))
    }
    api("PUT", "/api/user/change") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        store.applyProfile(account, req.form)
        ok()
    }
    // re-edited profile and documents go back to review
    api("PUT", "/api/user/rejoin") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        store.applyProfile(account, req.form)
        account.status = STATUS_WAITING
        ok()
    }
    // find password: data is the new password as the app hashes it
    api("POST", "/api/user/reset_data") { req ->
        val account = store.accountByLogin(req["loginId"]) ?: return@api fail("1101", "가입되지 않은 아이디입니다.")
        if (req.str("data").isEmpty()) return@api fail("1104", "비밀번호가 없습니다.")
        account.password = req.str("data")
        ok()
    }
    api("POST", "/api/user/pw_change") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        if (account.password != req["oldPassword"]) return@api fail("1102", "비밀번호가 일치하지 않습니다.")
        account.password = req.str("newPassword")
        ok()
    }
    api("PUT", "/api/user/joinroute") { req ->
        val account = store.account(req["userId"]) ?: return@api fail("1103", "회원 정보를 찾을 수 없습니다.")
        account.joinRoute = req["answer"]
        account.joinRouteInput = req["manual_input"]
        ok()
    }

    // DatingStyleAnswer: answer_data is the JSON text of question id to answer
    board("GET", "/dating_style/read/{target_id}") { req ->
        val account = store.account(req["target_id"]) ?: return@board emptyMap<String, Any>()
        mapOf("user_id" to account.userId, "version" to account.datingStyleVersion, "answer_data" to account.datingStyle)
    }
    board("PUT", "/dating_style/answer_update/{user_id}") { req ->
        val account = store.account(req["user_id"]) ?: return@board emptyMap<String, Any>()
        account.datingStyle = req["answer_data"]
        account.datingStyleVersion = req["version"]
        mapOf("user_id" to account.userId, "version" to account.datingStyleVersion, "answer_data" to account.datingStyle)
    }
    // sign-up photos on the board server: the animal photo (a request without a file removes it) and the marriage document
    board("POST", "/board/animalPhotoUpdate") { req ->
        val account = store.account(req["userId"] ?: req["user_id"]) ?: return@board mapOf("code" to 404, "message" to "no user")
        account.animalPhotoSeq = req.file()?.let { store.saveFile(it.bytes, it.fileName, it.contentType, "animal", account.userId).seq }
        mapOf("code" to 200, "message" to "ok")
    }
    board("GET", "/board/getAnimalPhoto/{user_id}") { req ->
        val file = store.account(req["user_id"])?.animalPhotoSeq?.let { store.files[it] }
        mapOf("imageUrl" to file?.let { store.fileUrl(it.path) })
    }
    board("POST", "/board/marriagePhotoUpdate") { req ->
        val account = store.account(req["userId"] ?: req["user_id"]) ?: return@board mapOf("code" to 404, "message" to "no user")
        val file = req.file() ?: return@board mapOf("code" to 400, "message" to "no file")
        account.marriagePhotoSeq = store.saveFile(file.bytes, file.fileName, file.contentType, "marriage", account.userId).seq
        mapOf("code" to 200, "message" to "ok")
    }
}
