/*
 * Wraps the series and chapter-list endpoints behind callback interfaces. Both calls build a
 * request with the API key header and hand it to enqueue, which turns the reply body into a result
 * or an error message. Callers must switch to Main themselves before touching views, as
 * CollectionRankingActivity and ReaderActivity do.
 */
package com.pridenex.ghgly.homepage

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.pridenex.ghgly.homepage.bean.BookBean
import com.pridenex.ghgly.splash.SerialConfig
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * 漫画数据接口：异步请求，回调在 OkHttp 的线程上
 */
object MangaApiManager {

    interface MangaApiCallback {
        fun onSuccess(book: BookBean?)
        fun onError(message: String)
    }

    interface MangaApiListCallback {
        fun onSuccess(books: MutableList<BookBean>?)
        fun onError(message: String)
    }

    /**
     * One client is shared, so every call reuses its connection pool and dispatcher threads.
     */
    private val client = OkHttpClient()
    private val gson = Gson()

    fun getSeriesById(seriesId: String, callback: MangaApiCallback) {
        val request = Request.Builder()
            .url("${SerialConfig.BASE_URL}/api/v1/series/$seriesId")
            .addHeader("Accept", "application/json")
            .addHeader("X-API-Key", SerialConfig.XAPI_KEY)
            .build()
        // A body Gson cannot map throws and is reported through onError, while a body of literal
        // null gives onSuccess(null).
        enqueue(request, callback::onError) { callback.onSuccess(gson.fromJson(it, BookBean::class.java)) }
    }

    fun getBooksBySeries(seriesId: String, page: Int, size: Int, callback: MangaApiListCallback) {
        // JsonPrimitive quotes and escapes the id, so a quote or backslash in it still yields
        // valid JSON. Example: the id ab gives "value":"ab".
        val condition = """{"condition":{"allOf":[{"seriesId":{"operator":"is","value":${JsonPrimitive(seriesId)}}}]}}"""
        val request = Request.Builder()
            .url("${SerialConfig.BASE_URL}/api/v1/books/list?page=$page&size=$size")
            .post(condition.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .addHeader("Accept", "application/json")
            .addHeader("X-API-Key", SerialConfig.XAPI_KEY)
            .build()
        enqueue(request, callback::onError) {
            // A reply without a content array throws here, and enqueue turns that into onError.
            val content = JsonParser.parseString(it).asJsonObject.getAsJsonArray("content")
            // The anonymous TypeToken subclass keeps the BookBean element type visible to Gson at
            // runtime.
            callback.onSuccess(gson.fromJson(content, object : TypeToken<MutableList<BookBean>>() {}.type))
        }
    }

    // A failed call, a non-2xx reply or a body that does not parse all end in onError.
    private fun enqueue(request: Request, onError: (String) -> Unit, onBody: (String) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onError(e.message ?: "network error")

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the early return.
                val result = response.use {
                    // This return leaves onResponse itself, so onError runs once and no body is
                    // read.
                    if (!it.isSuccessful) return onError("HTTP ${it.code}")
                    // runCatching also catches a null body and any exception thrown by the
                    // caller's onSuccess inside onBody, so those are reported through onError as
                    // well.
                    runCatching { onBody(it.body!!.string()) }
                }
                result.exceptionOrNull()?.let { onError(it.message ?: "bad response") }
            }
        })
    }
}
