/*
 * Part of the backend replacement for tests and the README's start (not the real server): an
 * in-memory HTTP server that answers the app's API, board and file-server calls.
 *
 * Starting it (tests and the start command run it in the app's JVM):
 *     val backend = BackendServer().start()   // free loopback port, backend.port
 *     backend.useAsProxy()                     // http.proxyHost=127.0.0.1, http.proxyPort=port
 * The app keeps its own test addresses (plain http, chosen when the versionName's last part is
 * even): API test.app-server.example:19112, board test.app-server.example:3000, files
 * test.dfs-server.example:19114. Through the proxy settings OkHttp sends those requests here as
 * absolute-URI requests ("POST http://test.app-server.example:19112/api/user/login"); routes are
 * matched on host:port + method + path.
 *
 * Adding the endpoints of another job (one file per job, e.g. CommunityRoutes.kt):
 *     internal fun BackendServer.installCommunityRoutes() {
 *         val posts = store.part { PostTable() }          // the job's own in-memory data
 *         board("GET", "/board/read/{postId}") { req -> posts.read(req.long("postId")) }
 *         api("POST", "/api/match/like") { req -> mapOf("result" to true) }
 *     }
 * then add BackendServer::installCommunityRoutes to INSTALLERS below. api(), board() and dfs()
 * register on the app's three addresses, route(ANY_HOST, ...) on every host. A handler gets a
 * Request (path params, query, form fields, multipart parts and files, JSON body: req["name"],
 * req.int, req.file) and returns the reply object, written as JSON through Gson: maps and lists
 * are fine, ok() and fail() give BaseResponseModel's result/code/message, a Reply gives another
 * status or raw bytes, Handled means the handler wrote the exchange itself. Accounts and files
 * are shared through store (store.account(userId), store.fileUrl(path), Store.kt).
 * Handlers run one at a time under store.lock; a streaming handler (server-sent events) is
 * registered with locked = false and takes the lock itself when it touches the store.
 */
package stubs.backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The backend replacement: routing core, HTTP server and the in-memory store it serves. */
class BackendServer {

    val store = Store()
    val gson: Gson = Gson()

    private val routes = ArrayList<Route>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The loopback port it listens on, after start. */
    val port: Int get() = server?.address?.port ?: error("backend not started")

    init {
        INSTALLERS.forEach { it(this) }
    }

    /** Listens on a free loopback port (or the given one) and returns this server. */
    fun start(port: Int = 0): BackendServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        http.executor = pool
        http.createContext("/") { exchange -> dispatch(exchange) }
        http.start()
        server = http
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    /** Points the JVM's plain-http proxy at this server, so the app's test addresses reach it. */
    fun useAsProxy(): BackendServer {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
        return this
    }

    /**
     * Registers a handler for host ("name:port", or ANY_HOST), method and path pattern. A pattern
     * segment {name} binds one path segment, {name...} the rest of the path.
     */
    fun route(host: String, method: String, pattern: String, locked: Boolean = true, handler: (Request) -> Any?) {
        routes += Route(host, method.uppercase(), pattern.trim('/').split('/').filter { it.isNotEmpty() }, locked, handler)
    }

    fun api(method: String, pattern: String, locked: Boolean = true, handler: (Request) -> Any?) = route(API_HOST, method, pattern, locked, handler)

    fun board(method: String, pattern: String, locked: Boolean = true, handler: (Request) -> Any?) = route(BOARD_HOST, method, pattern, locked, handler)

    /** File-server routes answer on both file-server addresses the app uses. */
    fun dfs(method: String, pattern: String, locked: Boolean = true, handler: (Request) -> Any?) {
        DFS_HOSTS.forEach { route(it, method, pattern, locked, handler) }
    }

    private fun dispatch(exchange: HttpExchange) {
        try {
            val uri = exchange.requestURI
            val host = if (uri.host != null) {
                uri.host + ":" + (if (uri.port != -1) uri.port else 80)
            } else {
                exchange.requestHeaders.getFirst("Host")?.let { if (':' in it) it else "$it:80" } ?: ""
            }
            val segments = (uri.rawPath ?: "/").split('/').filter { it.isNotEmpty() }
                .map { URLDecoder.decode(it.replace("+", "%2B"), Charsets.UTF_8) }
            val method = exchange.requestMethod.uppercase()
            val found = routes.asSequence()
                .filter { it.method == method && (it.host == ANY_HOST || it.host == host) }
                .mapNotNull { r -> r.match(segments)?.let { r to it } }
                .minByOrNull { (r, _) -> r.paramCount }
            if (found == null) {
                System.err.println("[backend] no route: $method http://$host${uri.rawPath}")
                send(exchange, Reply(404, gson.toJson(mapOf("result" to false, "message" to "no route")).toByteArray()))
                return
            }
            val (route, params) = found
            val request = Request(exchange, host, "/" + segments.joinToString("/"), params, exchange.requestBody.readBytes())
            val result = if (route.locked) synchronized(store.lock) { route.handler(request) } else route.handler(request)
            if (result !== Handled) send(exchange, toReply(result))
        } catch (e: Exception) {
            System.err.println("[backend] ${exchange.requestMethod} ${exchange.requestURI} failed: $e")
            e.printStackTrace()
            try {
                send(exchange, Reply(500, gson.toJson(mapOf("result" to false, "message" to e.toString())).toByteArray()))
            } catch (_: Exception) {
            }
        } finally {
            exchange.close()
        }
    }

    private fun toReply(result: Any?): Reply = when (result) {
        is Reply -> result
        is ByteArray -> Reply(200, result, "application/octet-stream")
        else -> Reply(200, gson.toJson(result ?: emptyMap<String, Any>()).toByteArray())
    }

    private fun send(exchange: HttpExchange, reply: Reply) {
        exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.use { it.write(reply.body) }
    }

    private class Route(val host: String, val method: String, val pattern: List<String>, val locked: Boolean, val handler: (Request) -> Any?) {
        val paramCount = pattern.count { it.startsWith("{") }

        fun match(path: List<String>): Map<String, String>? {
            val params = HashMap<String, String>()
            for ((i, p) in pattern.withIndex()) {
                if (p.startsWith("{") && p.endsWith("...}")) {
                    if (i >= path.size) return null
                    params[p.substring(1, p.length - 4)] = path.subList(i, path.size).joinToString("/")
                    return params
                }
                if (i >= path.size) return null
                if (p.startsWith("{")) params[p.substring(1, p.length - 1)] = path[i]
                else if (p != path[i]) return null
            }
            return if (pattern.size == path.size) params else null
        }
    }

    companion object {
        const val API_HOST = "test.app-server.example:19112"
        const val BOARD_HOST = "test.app-server.example:3000"
        const val DFS_HOST = "test.dfs-server.example:19114"
        val DFS_HOSTS = listOf(DFS_HOST, "test.app-server.example:19114")
        const val ANY_HOST = "*"

        /** Address of the file server as the app reaches it; download URLs are built on it. */
        const val DFS_URL = "http://$DFS_HOST"

        /** Route files of each job; each adds its endpoints to a new server. */
        val INSTALLERS: List<BackendServer.() -> Unit> = listOf(
            BackendServer::installFileRoutes,
            BackendServer::installAppRoutes,
            BackendServer::installAccountRoutes,
            BackendServer::installMainRoutes,
            BackendServer::installMyPageRoutes,
            BackendServer::installContentsRoutes,
            BackendServer::installCommunityRoutes,
        )
    }
}

/** A BaseResponseModel success (result true, code "0000") with the given extra fields. */
fun ok(vararg fields: Pair<String, Any?>): Map<String, Any?> = mapOf("result" to true, "code" to "0000", *fields)

/** A BaseResponseModel failure: result false, a code (the app reads its last two digits) and a message. */
fun fail(code: String, message: String, vararg fields: Pair<String, Any?>): Map<String, Any?> =
    mapOf("result" to false, "code" to code, "message" to message, "error_message" to message, *fields)

/** A reply other than 200 JSON: a status, raw bytes and their content type. */
class Reply(val status: Int, val body: ByteArray, val contentType: String = "application/json; charset=utf-8")

/** Returned by a handler that has already written its answer to req.exchange. */
object Handled
