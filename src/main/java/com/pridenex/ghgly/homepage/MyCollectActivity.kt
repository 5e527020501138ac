/*
 * Lists the user's collected series from CollectManager, reloading them when the page is created
 * and on every resume, and opens the detail page when a row is tapped. loadData refills the shared
 * collectList, which the adapter also displays. For any series whose stored episode count looks
 * missing, it launches a fetch. Each fetch posts a query to the books list endpoint on an IO
 * thread and takes totalElements as the total. Back on the main thread, the total is cached per
 * series, raises the item's episodeCount and redraws that one row.
 */
package com.pridenex.ghgly.homepage

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.pridenex.ghgly.base.EngineActivity
import com.pridenex.ghgly.databinding.ActivityMyCollectBinding
import com.pridenex.ghgly.homepage.adapter.MyCollectAdapter
import com.pridenex.ghgly.performance.CollectItem
import com.pridenex.ghgly.performance.CollectManager
import com.pridenex.ghgly.splash.SerialConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.math.max

/**
 * 我的收藏页面
 */
class MyCollectActivity : EngineActivity<ActivityMyCollectBinding>(com.pridenex.ghgly.R.layout.activity_my_collect) {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyCollectActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var adapter: MyCollectAdapter
    private lateinit var collectManager: CollectManager
    /**
     * Rows shown by the adapter. loadData replaces them all, and fetch results patch single rows
     * by index.
     */
    private val collectList = mutableListOf<CollectItem>()
    /**
     * Maps a series id to its fetched total. Only totals above zero are stored.
     */
    private val totalCache = mutableMapOf<String, Int>()
    /**
     * A main-thread scope, so fetch results change collectList and the adapter on the UI thread.
     */
    private val scope = MainScope()

    override fun initView() {
        statusBarColor(ContextCompat.getColor(this, com.pridenex.ghgly.R.color.color_1F2937))
        darkMode(false)

        binding.ivBack.setOnClickListener {
            finish()
        }

        collectManager = CollectManager.getInstance(this)

        // Null seriesId, cover or title reach the detail page as empty strings.
        adapter = MyCollectAdapter(collectList) { item, _ ->
            ComicDetailActivity.start(this, item.seriesId ?: "", item.coverUrl ?: "", item.title ?: "")
        }
        binding.rvMyCollect.layoutManager = LinearLayoutManager(this)
        binding.rvMyCollect.adapter = adapter

        loadData()
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onDestroy() {
        // Fetches still running when the page closes touch none of its rows.
        scope.cancel()
        super.onDestroy()
    }

    private fun loadData() {
        val list = collectManager.getCollectList()
        collectList.clear()
        collectList.addAll(list)

        // 异步获取实际总章节数
        adapter.updateData(collectList)
        collectList.forEachIndexed { index, item ->
            val seriesId = seriesIdOf(item)
            val currentChapter = extractCurrentChapter(item.updateInfo)
            // A total counts as known only if it is positive and above the parsed chapter. With
            // episodeCount 20 and "第12话" nothing is fetched. With episodeCount 12 and "第12话", or
            // with episodeCount 0, the total is fetched.
            val hasTotal = item.episodeCount > 0 && (currentChapter <= 0 || item.episodeCount > currentChapter)
            // totalCache stops repeat requests on every resume, and its total is applied to the
            // reloaded item. Fetches that yield 0 are never cached, so they are retried on the next load.
            totalCache[seriesId]?.let { collectList[index] = item.copy(episodeCount = max(item.episodeCount, it)) }
            if (seriesId.isNotBlank() && !hasTotal && !totalCache.containsKey(seriesId)) {
                fetchTotalChapters(seriesId, index)
            }
        }

        // An empty collection hides the list and shows the empty view instead.
        val hasData = collectList.isNotEmpty()
        binding.rvMyCollect.isVisible = hasData
        binding.llEmpty.isVisible = !hasData
    }

    private fun seriesIdOf(item: CollectItem) =
        item.seriesId?.takeIf { it.isNotBlank() } ?: item.id.takeIf { it > 0 }?.toString().orEmpty()

    private fun fetchTotalChapters(seriesId: String, position: Int) {
        scope.launch {
            val total = withContext(Dispatchers.IO) {
                try {
                    // If BASE_URL does not parse, the request falls back to a plain string URL
                    // with the same path and query.
                    val baseUrl = SerialConfig.BASE_URL.toHttpUrlOrNull()
                    val url = baseUrl?.newBuilder()
                        ?.addPathSegments("api/v1/books/list")
                        ?.addQueryParameter("page", "0")
                        ?.addQueryParameter("size", "1")
                        ?.build()
                    // JsonPrimitive writes the id as a quoted, escaped JSON string, so the id's
                    // characters cannot break the JSON.
                    val json = """
                        {"condition":{"allOf":[{"seriesId":{"operator":"is","value":${JsonPrimitive(seriesId)}}}]}}
                    """.trimIndent()
                    val requestBuilder = Request.Builder()
                    if (url == null) {
                        requestBuilder.url("${SerialConfig.BASE_URL}/api/v1/books/list?page=0&size=1")
                    } else {
                        requestBuilder.url(url)
                    }
                    requestBuilder.post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
                    requestBuilder.addHeader("Accept", "application/json")
                    requestBuilder.addHeader("Content-Type", "application/json")
                    requestBuilder.addHeader("X-API-Key", SerialConfig.XAPI_KEY)
                    val request: Request = requestBuilder.build()
                    OkHttpClient().newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            // A body that is not a JSON object, or a totalElements value that is
                            // not numeric, throws. Like a failed response, it ends as 0.
                            val body = JsonParser.parseString(response.body?.string()).asJsonObject
                            body.get("totalElements")?.asInt ?: 0
                        } else {
                            0
                        }
                    }
                } catch (e: Exception) {
                    0
                }
            }
            // The list may be reloaded or shrink between the request and its result, so the index
            // is range-checked first, and the item there must still be this series.
            if (total > 0 && position in collectList.indices && seriesIdOf(collectList[position]) == seriesId) {
                totalCache[seriesId] = total
                val item = collectList[position]
                collectList[position] = item.copy(episodeCount = max(item.episodeCount, total))
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Reads the chapter number in "第N话" or "第N章", with spaces allowed. For example, "更新至第 35 话"
     * gives 35. Without that pattern it takes the last number anywhere, so "ep 17" gives 17. Blank
     * text, no digits, or a number too large for Int gives 0.
     */
    private fun extractCurrentChapter(updateInfo: String?): Int {
        if (updateInfo.isNullOrBlank()) return 0
        val chapterRegex = Regex("第\\s*(\\d+)\\s*[话章]")
        val matcher = chapterRegex.find(updateInfo)
        val chapterStr = matcher?.groupValues?.getOrNull(1)
        if (!chapterStr.isNullOrBlank()) {
            return chapterStr.toIntOrNull() ?: 0
        }
        val numberRegex = Regex("(\\d+)")
        return numberRegex.findAll(updateInfo).lastOrNull()?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 0
    }
}
