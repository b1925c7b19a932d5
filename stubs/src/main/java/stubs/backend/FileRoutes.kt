/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * file server's endpoints (DfsService uploads, downloads of stored files).
 */
package stubs.backend

/**
 * POST /file/img (PtmsApi.fileUpdate / sendImageUploadNoAuth on the file server): stores the
 * fileData part (and its thumbData thumbnail) and answers UploadPictureResponseModel's file_seq.
 * GET /download/{path} and /files/{path} on any host give the stored bytes back.
 */
internal fun BackendServer.installFileRoutes() {
    dfs("POST", "/file/img") { req ->
        val file = req.file("fileData") ?: req.files.firstOrNull()
            ?: return@dfs mapOf("result" to false, "code" to "9001", "message" to "파일이 없습니다.", "file_seq" to 0)
        val folder = req.str("filePath", "BlindDate")
        val saved = store.saveFile(file.bytes, file.fileName, file.contentType, folder, req["userId"])
        (req.file("thumbData") ?: req.files.firstOrNull { it !== file })?.let {
            saved.thumbPath = store.saveFile(it.bytes, it.fileName, it.contentType, folder, req["userId"]).path
        }
        mapOf("result" to true, "code" to "0000", "file_seq" to saved.seq)
    }
    for (prefix in listOf("/download", "/files")) {
        route(BackendServer.ANY_HOST, "GET", "$prefix/{path...}") { req ->
            val file = store.fileByPath(req.str("path")) ?: return@route Reply(404, ByteArray(0))
            Reply(200, file.bytes, file.contentType)
        }
    }
}
