/*
 * Fetches one series by id with a blocking OkHttp call and reads its name field. It then passes
 * the name to recommendDetailUpdate on the main dispatcher for the matching recommended book.
 * recommendDetailLoader runs this on the IO dispatcher. Any exception is printed and swallowed, so
 * the list stays as it was.
 */
package com.pridenex.ghgly.homepage

import com.google.gson.JsonParser
import com.pridenex.ghgly.splash.SerialConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * OkHttp 网络请求，查询推荐书籍详情（/series/{id}），并在主线程更新书名
 */
suspend fun ComicDetailActivity.recommendDetailFetch(seriesId: String) {
    try {
        val client = OkHttpClient()
        val url = "${SerialConfig.BASE_URL}/api/v1/series/$seriesId"
        val request = Request.Builder()
            .url(url)
            .addHeader("Accept", "application/json")
            .addHeader("X-API-Key", SerialConfig.XAPI_KEY)
            .get()
            .build()

        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                val body = response.body?.string()
                val nameJson = JsonParser.parseString(body).asJsonObject.get("name")
                // A missing name field becomes an empty string, which still overwrites the book's
                // name.
                val fetchedName = nameJson?.asString ?: ""
                // If no recommended book has this id, nothing is updated.
                val book = recommendBooks.find { it.id == seriesId }
                book?.let {
                    withContext(Dispatchers.Main) {
                        recommendDetailUpdate(it, fetchedName)
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
