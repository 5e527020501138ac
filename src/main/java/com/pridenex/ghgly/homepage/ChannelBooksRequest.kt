/*
 * Fetches a channel's series ids from the API and turns them into book items.
 * requestChannelBookIds sends a blocking POST with the API key header, reads data.book_ids, and
 * returns null on any failure. requestChannelBooks fills the caller's list from those ids and then
 * runs onLoaded on the main thread. Because the network call blocks the calling thread,
 * requestChannelBooks belongs on a background dispatcher.
 */
package com.pridenex.ghgly.homepage

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonParser
import com.pridenex.ghgly.homepage.bean.BookItemBean
import com.pridenex.ghgly.splash.SerialConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 获取频道书籍数据，填入 books 后在主线程调用 onLoaded
 */
internal suspend fun HomePageFragment.requestChannelBooks(channel: String, books: MutableList<BookItemBean>, onLoaded: HomePageFragment.() -> Unit) {
    // A null result ends the call early, so books is untouched and onLoaded never runs.
    val bookIds = requestChannelBookIds(channel) ?: return
    val seriesList = bookIds.map {
        // Only the id comes from the response; every other field is a fixed constant.
        BookItemBean(it, "", "", "", "", "每日推荐", true, emptyList())
    }
    // Cleared only after a successful parse, so a failed request never empties the section.
    books.clear()
    books.addAll(seriesList)

    // Runs onLoaded on Main, and only after books has been replaced.
    withContext(Dispatchers.Main) {
        onLoaded()
    }
}

/**
 * 获取频道的系列 id 列表（阻塞调用，用于IO线程）；失败时返回 null
 */
internal fun requestChannelBookIds(channel: String): List<String>? {
    try {
        // A new client is built for each call, so requests do not share a connection pool.
        val client = OkHttpClient()
        val baseUrl = SerialConfig.BASE_URL
        val pathSegments = "api/v1/channel/$channel"

        // If BASE_URL does not parse, this falls back to joining with a slash;
        // Request.Builder.url(String) may then throw, and the catch below returns null.
        val url = baseUrl.toHttpUrlOrNull()?.newBuilder()
            ?.addPathSegments(pathSegments)
            ?.build() ?: "$baseUrl/$pathSegments"
        val mediaType = "application/json; charset=utf-8".toMediaType()
        // The POST body is empty, so the channel is identified only by the path.
        val requestBody = "".toRequestBody(mediaType)

        // url 可能是 HttpUrl，也可能是拼接出的字符串
        val requestBuilder = Request.Builder()
        when (url) {
            is HttpUrl -> requestBuilder.url(url)
            is String -> requestBuilder.url(url)
        }
        val request = requestBuilder
            .post(requestBody)
            .addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json")
            .addHeader("X-API-Key", SerialConfig.XAPI_KEY)
            .build()

        // use closes the response on every path, including the early return.
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                val responseBody = response.body
                val jsonString = responseBody?.string()
                // A null or non-object body throws here, and the catch returns null; non-2xx replies
                // return null too.
                val jsonObject = JsonParser.parseString(jsonString).asJsonObject

                // data.book_ids is turned back into text and parsed with the type token; a missing
                // data or book_ids key throws and yields null.
                return GsonUtils.fromJson<List<String>>(
                    jsonObject.getAsJsonObject("data").getAsJsonArray("book_ids").toString(),
                    ChannelBookIdList().type
                )
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
