/*
 * Part of the backend replacement for tests and the README's start (not the real server): one
 * parsed request, as BackendServer hands it to a route handler.
 */
package stubs.backend

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** One part of a multipart/form-data body; fileName is set for file parts. */
class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/**
 * A request: its host ("name:port"), path, path params, query, form fields (x-www-form-urlencoded
 * or the text parts of multipart/form-data), multipart parts and JSON body. req["x"] looks x up
 * in the path params, the form fields, the query and a JSON object body, in that order.
 */
class Request(val exchange: HttpExchange, val host: String, val path: String, val pathParams: Map<String, String>, val body: ByteArray) {

    val method: String = exchange.requestMethod.uppercase()
    val query: Map<String, String> = parseUrlEncoded(exchange.requestURI.rawQuery)
    val parts: List<Part>
    val form: Map<String, String>
    val json: JsonElement?

    init {
        val type = header("Content-Type").orEmpty()
        parts = if (type.startsWith("multipart/", ignoreCase = true)) parseMultipart(body, type) else emptyList()
        form = when {
            type.startsWith("application/x-www-form-urlencoded", ignoreCase = true) -> parseUrlEncoded(String(body, Charsets.UTF_8))
            parts.isNotEmpty() -> parts.filter { it.fileName == null }.associate { it.name to it.text }
            else -> emptyMap()
        }
        json = if (type.contains("json", ignoreCase = true) && body.isNotEmpty()) JsonParser.parseString(String(body, Charsets.UTF_8)) else null
    }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    operator fun get(name: String): String? = pathParams[name] ?: form[name] ?: query[name]
        ?: json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeIf { it.isJsonPrimitive }?.asString

    fun str(name: String, default: String = ""): String = this[name] ?: default

    fun int(name: String, default: Int = 0): Int = this[name]?.trim()?.toIntOrNull() ?: default

    fun long(name: String, default: Long = 0): Long = this[name]?.trim()?.toLongOrNull() ?: default

    /** The file part with that name, or the first file part when name is null. */
    fun file(name: String? = null): Part? = parts.firstOrNull { it.fileName != null && (name == null || it.name == name) }

    val files: List<Part> get() = parts.filter { it.fileName != null }

    companion object {
        fun parseUrlEncoded(text: String?): Map<String, String> {
            if (text.isNullOrEmpty()) return emptyMap()
            val map = LinkedHashMap<String, String>()
            text.split('&').filter { it.isNotEmpty() }.forEach {
                val i = it.indexOf('=')
                val key = if (i < 0) it else it.substring(0, i)
                val value = if (i < 0) "" else it.substring(i + 1)
                map[URLDecoder.decode(key, Charsets.UTF_8)] = URLDecoder.decode(value, Charsets.UTF_8)
            }
            return map
        }

        fun parseMultipart(body: ByteArray, contentType: String): List<Part> {
            val boundary = contentType.split(';').map { it.trim() }
                .firstOrNull { it.startsWith("boundary=", ignoreCase = true) }
                ?.substringAfter('=')?.trim('"') ?: return emptyList()
            val delimiter = "--$boundary".toByteArray()
            val result = ArrayList<Part>()
            var start = indexOf(body, delimiter, 0)
            while (start >= 0) {
                var from = start + delimiter.size
                // "--" after a delimiter closes the body
                if (from + 1 < body.size && body[from] == '-'.code.toByte() && body[from + 1] == '-'.code.toByte()) break
                from += 2 // CRLF
                val next = indexOf(body, delimiter, from)
                if (next < 0) break
                val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), from)
                if (headerEnd in 0 until next) {
                    val headers = String(body, from, headerEnd - from, Charsets.UTF_8).split("\r\n")
                    val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) }.orEmpty()
                    val type = headers.firstOrNull { it.startsWith("Content-Type", ignoreCase = true) }?.substringAfter(':')?.trim()
                    val bytes = body.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, next - 2)) // CRLF before the delimiter
                    result += Part(attribute(disposition, "name").orEmpty(), attribute(disposition, "filename"), type, bytes)
                }
                start = next
            }
            return result
        }

        private fun attribute(header: String, name: String): String? =
            Regex("""(?:^|;)\s*$name="([^"]*)"""", RegexOption.IGNORE_CASE).find(header)?.groupValues?.get(1)

        private fun indexOf(data: ByteArray, target: ByteArray, from: Int): Int {
            outer@ for (i in from..data.size - target.size) {
                for (j in target.indices) if (data[i + j] != target[j]) continue@outer
                return i
            }
            return -1
        }
    }
}
