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
 * 获取轮播图书籍数据
 */
internal suspend fun HomePageFragment.requestBannerBooks() {
    try {
        val client = OkHttpClient()
        val baseUrl = "https://comics-api.example"
        val pathSegments = "api/v1/channel/dmghly-banner"

        // If the base URL fails to parse, url falls back to a plain String, so its type is Any.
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

        // execute() blocks, so this must stay off Main; use closes the response.
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                val responseBody = response.body
                val jsonString = responseBody?.string()
                // A null or non-object body throws here, so the catch keeps the previous banners;
                // non-2xx replies are ignored.
                val jsonObject = JsonParser.parseString(jsonString).asJsonObject

                val bookIds = GsonUtils.fromJson<List<String>>(
                    jsonObject.getAsJsonObject("data").getAsJsonArray("book_ids").toString(),
                    BannerBooksSeriesIdList().type
                )
                val seriesList = bookIds.map {
                    BookItemBean(it, "", "", "", "", "每日推荐", true, emptyList())
                }
                // Cleared only after a successful parse, so a failed request never empties the
                // banner.
                bannerBooks.clear()
                bannerBooks.addAll(seriesList)

                // View updates must run on Main.
                withContext(Dispatchers.Main) {
                    updateBannerViews()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
