package com.pridenex.ghgly.homepage

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonParser
import com.pridenex.ghgly.homepage.HomePageFragment.TabCategory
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

internal suspend fun HomePageFragment.requestTabBooks(category: TabCategory) {
    try {
        val client = OkHttpClient()
        val baseUrl = SerialConfig.BASE_URL
        val pathSegments = "api/v1/channel/${category.endpoint}"

        // If the base URL fails to parse, url falls back to a plain String, so its type is Any and
        // needs the when below.
        val url = baseUrl.toHttpUrlOrNull()?.newBuilder()
            ?.addPathSegments(pathSegments)
            ?.build() ?: "$baseUrl/$pathSegments"
        val mediaType = "application/json; charset=utf-8".toMediaType()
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

        // execute() blocks the calling thread; use closes the response even when parsing throws.
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                val responseBody = response.body
                val jsonString = responseBody?.string()
                // A null or non-object body throws here, and the catch leaves the tab list as it
                // was; non-2xx replies are skipped silently.
                val jsonObject = JsonParser.parseString(jsonString).asJsonObject

                // Expects data.book_ids to be an array of strings; a missing key or wrong shape
                // throws.
                val bookIds = GsonUtils.fromJson<List<String>>(
                    jsonObject.getAsJsonObject("data").getAsJsonArray("book_ids").toString(),
                    FetchTabBooksSeriesIdList().type
                )
                val seriesList = bookIds.map {
                    // Only the id comes from the response; the other text fields start empty.
                    BookItemBean(it, "", "", "", "", "每日推荐", true, emptyList())
                }
                val targetList = getListForCategory(category)

                // The list and adapter are changed on Main only.
                withContext(Dispatchers.Main) {
                    applyTabSeries(targetList, seriesList, category)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
