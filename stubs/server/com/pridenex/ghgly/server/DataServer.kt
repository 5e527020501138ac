// A small working stand-in for the comics data server, which cannot be had here.
// It serves comics.json (or any JSON text of the same shape) on 127.0.0.1 for the tests and the start command.
package com.pridenex.ghgly.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DataServer(data: String = DEFAULT_DATA) {
    private class Chapter(val id: String, val name: String, val number: String, val seriesId: String, val pagesCount: Int)

    private val root = JsonParser.parseString(data).asJsonObject
    private val series: Map<String, JsonObject> =
        root.getAsJsonArray("series").map { it.asJsonObject }.associateBy { it["id"].asString }
    private val chapters: Map<String, List<Chapter>> = series.mapValues { (sid, s) ->
        s.getAsJsonArray("chapters")?.map { it.asJsonObject }.orEmpty().map {
            Chapter(it["id"].asString, it.str("name").orEmpty(), it.str("number").orEmpty(), sid, it["pagesCount"]?.asInt ?: 0)
        }
    }
    private val books: Map<String, Chapter> = chapters.values.flatten().associateBy { it.id }
    private val channels: Map<String, List<String>> =
        root.getAsJsonObject("channels")?.entrySet()?.associate { (k, v) -> k to v.asJsonArray.map { it.asString } }.orEmpty()

    private val gson = Gson()
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    val url: String
        get() = server?.let { "http://127.0.0.1:${it.address.port}" } ?: error("DataServer is not started")

    @Synchronized
    fun start(): DataServer {
        if (server != null) return this
        val threads = Executors.newFixedThreadPool(4) { r -> Thread(r, "data-server").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            setExecutor(threads)
            createContext("/") { ex -> ex.use { handle(it) } }
            start()
        }
        pool = threads
        return this
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val path = ex.requestURI.rawPath.trimEnd('/').split('/').drop(1).map { URLDecoder.decode(it, "UTF-8") }
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            route(ex.requestMethod, path, query, body)?.let { send(ex, 200, it) } ?: notFound(ex)
        } catch (e: Exception) {
            send(ex, 400, JsonObject().apply { addProperty("error", e.toString()) })
        }
    }

    // Returns the answer (JsonElement or PNG bytes), or null for 404.
    private fun route(method: String, p: List<String>, q: Map<String, String>, body: String): Any? {
        if (p.size < 3 || p[0] != "api" || p[1] != "v1") return null
        val rest = p.drop(2)
        return when {
            method == "POST" && rest.size == 2 && rest[0] == "channel" -> JsonObject().apply {
                add("data", JsonObject().apply { add("book_ids", strings(channels[rest[1]].orEmpty())) })
            }
            method == "GET" && rest.size == 2 && rest[0] == "series" -> series[rest[1]]?.let { s ->
                JsonObject().apply {
                    addProperty("id", s["id"].asString)
                    addProperty("name", s.str("name"))
                    s["score"]?.takeIf { !it.isJsonNull }?.let { addProperty("score", it.asDouble) }
                    addProperty("publisher", s.str("publisher"))
                    addProperty("summary", s.str("summary"))
                    addProperty("externalId", s.str("externalId"))
                }
            }
            method == "GET" && rest.size == 3 && rest[0] == "series" && rest[2] == "thumbnail" ->
                if (rest[1] in series) COVER else null
            method == "GET" && rest.size == 4 && rest[0] == "books" && rest[2] == "pages" -> {
                val n = rest[3].toIntOrNull() ?: return null
                books[rest[1]]?.takeIf { n in 1..it.pagesCount }?.let { PAGE }
            }
            method == "POST" && rest == listOf("books", "list") -> {
                val page = (q["page"]?.toIntOrNull() ?: 0).coerceAtLeast(0)
                val size = (q["size"]?.toIntOrNull() ?: 20).coerceAtLeast(1)
                val all = chapters[seriesIdOf(body)].orEmpty()
                val slice = all.drop(minOf(page.toLong() * size, all.size.toLong()).toInt()).take(size)
                JsonObject().apply {
                    add("content", JsonArray().apply { slice.forEach { add(chapterJson(it)) } })
                    addProperty("totalElements", all.size)
                }
            }
            else -> null
        }
    }

    private fun seriesIdOf(body: String): String? {
        if (body.isBlank()) return null
        val allOf = JsonParser.parseString(body).asJsonObject.getAsJsonObject("condition")?.getAsJsonArray("allOf") ?: return null
        return allOf.firstNotNullOfOrNull { it.asJsonObject.getAsJsonObject("seriesId")?.str("value") }
    }

    private fun chapterJson(c: Chapter) = JsonObject().apply {
        addProperty("id", c.id)
        addProperty("name", c.name)
        addProperty("number", c.number)
        addProperty("seriesId", c.seriesId)
        add("media", JsonObject().apply { addProperty("pagesCount", c.pagesCount) })
    }

    private fun strings(list: List<String>) = JsonArray().apply { list.forEach { add(it) } }

    private fun notFound(ex: HttpExchange) =
        send(ex, 404, JsonObject().apply { addProperty("error", "not found: ${ex.requestMethod} ${ex.requestURI}") })

    private fun send(ex: HttpExchange, code: Int, answer: Any) {
        val (type, bytes) = when (answer) {
            is ByteArray -> "image/png" to answer
            is JsonElement -> "application/json; charset=utf-8" to gson.toJson(answer).toByteArray(Charsets.UTF_8)
            else -> error("unexpected answer $answer")
        }
        ex.responseHeaders["Content-Type"] = type
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private fun resource(name: String) =
            DataServer::class.java.getResource(name) ?: error("$name is missing from the class path")

        val DEFAULT_DATA: String by lazy { resource("comics.json").readText(Charsets.UTF_8) }
        private val COVER: ByteArray by lazy { resource("cover.png").readBytes() }
        private val PAGE: ByteArray by lazy { resource("page.png").readBytes() }

        val shared: DataServer by lazy { DataServer().start() }

        private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
    }
}
