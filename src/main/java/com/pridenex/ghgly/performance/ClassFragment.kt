/*
 * Shows a catalogue screen: a vertical list of tab labels and a two-column grid of books for the
 * chosen tab. Picking a tab maps its label to a channel name and posts to the channel endpoint on
 * an IO thread to get book ids. It then fetches details and chapter counts for up to 30 series in
 * parallel and turns them into grid items. On the main thread the results replace the shared books
 * list and the spinner is hidden. Tapping a book opens the detail screen with a shared-element
 * transition.
 */
package com.pridenex.ghgly.performance

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.pridenex.ghgly.R
import com.pridenex.ghgly.ad.AdUtil
import com.pridenex.ghgly.base.EngineFragment
import com.pridenex.ghgly.databinding.FragmentClassBinding
import com.pridenex.ghgly.homepage.ComicDetailActivity
import com.pridenex.ghgly.homepage.bean.BookItemBean
import com.pridenex.ghgly.splash.SerialConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ClassFragment : EngineFragment<FragmentClassBinding>(R.layout.fragment_class) {

    private lateinit var tabAdapter: ClassTabAdapter
    private lateinit var bookAdapter: ClassBookAdapter

    /**
     * Order matters: initData loads the first entry, and the tab adapter's callback index is
     * looked up in this list.
     */
    private val tabs = listOf("全部", "推荐", "新作", "热门", "奇幻", "科幻")
    /**
     * Every label in tabs has an entry here; loadBooks still falls back to the recommend channel
     * for a missing label.
     */
    private val channelMap = mapOf(
        "全部" to "dmghly-all",
        "推荐" to "dmghly-recommend",
        "新作" to "dmghly-new",
        "热门" to "dmghly-hot",
        "奇幻" to "dmghly-fantasy",
        "科幻" to "dmghly-science"
    )

    /**
     * Handed to ClassBookAdapter at creation and passed again through updateData; loadBooks clears
     * and refills it only on the main thread.
     */
    private val books = mutableListOf<ClassBookItem>()
    /**
     * Holds the running load so that the next tab selection can cancel it.
     */
    private var loadJob: Job? = null

    override fun initView() {
        tabAdapter = ClassTabAdapter(tabs) { index ->
            showLoading(true)
            loadBooks(tabs[index])
        }
        binding.rvTabs.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTabs.adapter = tabAdapter

        bookAdapter = ClassBookAdapter(books) { book, view ->
            val bookItem = BookItemBean(book.id, book.title, book.title, "", book.cover)
            ComicDetailActivity.startWithTransition(requireActivity(), bookItem, view)
        }
        binding.rvBooks.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvBooks.adapter = bookAdapter

        // The feed ad is requested only when the config flag equals 1.
        if (SerialConfig.adFlag == 1) {
            AdUtil.requestFeedsAd(requireActivity(), binding.feedContainer)
        }
    }

    override fun initData() {
        showLoading(true)
        loadBooks(tabs.first())
    }

    private fun loadBooks(tab: String) {
        // A new tab's load cancels the one before, so an earlier tab's result never fills the grid.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val channel = channelMap[tab] ?: "dmghly-recommend"
            val result = withContext(Dispatchers.IO) {
                fetchFromChannel(channel)
            }
            // An empty result, including one from a failed request, clears the grid rather than
            // keeping the previous tab's books.
            books.clear()
            books.addAll(result)
            bookAdapter.updateData(books)
            showLoading(false)
        }
    }

    /**
     * Returns an empty list on a non-success status or on any exception, and logs the exception.
     */
    private suspend fun fetchFromChannel(channel: String): List<ClassBookItem> {
        return try {
            val client = OkHttpClient()
            val url = SerialConfig.BASE_URL.toHttpUrlOrNull()
                ?.newBuilder()
                ?.addPathSegments("api/v1/channel/$channel")
                ?.build()

            val builder = Request.Builder()
            // When BASE_URL cannot be parsed, the path is joined as text; if Request.Builder
            // rejects that too, the catch below handles it and the tab shows no books.
            if (url == null) builder.url("${SerialConfig.BASE_URL}/api/v1/channel/$channel") else builder.url(url)
            // The POST carries an empty JSON body, and the channel appears only in the path.
            val request = builder
                .post("".toRequestBody("application/json; charset=utf-8".toMediaType()))
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .addHeader("X-API-Key", SerialConfig.XAPI_KEY)
                .build()

            val bookIds: List<String> = client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return emptyList()
                // A missing data object or book_ids array throws here, and the catch turns that
                // into an empty list.
                val json = JsonParser.parseString(response.body?.string()).asJsonObject
                GsonUtils.fromJson<List<String>>(
                    json.getAsJsonObject("data").getAsJsonArray("book_ids").toString(),
                    object : TypeToken<List<String>>() {}.type
                )
            }

            coroutineScope {
                // Only the first 30 ids are used. Each id gets its own IO coroutine, in which the
                // detail and chapter requests run one after the other. coroutineScope waits for
                // all of them, and awaitAll keeps the id order.
                bookIds.take(30).map { seriesId ->
                    async(Dispatchers.IO) {
                        val info = fetchSeriesDetail(seriesId)
                        val chapters = fetchTotalChapters(seriesId)
                        // A series whose detail request failed yields null and filterNotNull drops
                        // it. Example: 0 chapters gives the fallback update text, and a score of
                        // 0.0 is shown as 9.1.
                        info?.let { (name, thumb, score) ->
                            ClassBookItem(
                                seriesId,
                                name.ifEmpty { "未知作品" },
                                thumb,
                                if (chapters > 0) "更新至 $chapters 话" else "更新中",
                                "新作 · ${if (score > 0) score else 9.1} 分"
                            )
                        }
                    }
                }.awaitAll().filterNotNull()
            }
        } catch (e: Exception) {
            Log.e("ClassFragment", "fetch error: ${e.message}")
            emptyList()
        }
    }

    /**
     * Builds the thumbnail URL from the id without requesting it. A missing name or score becomes
     * an empty string or 0.0, and a non-success status or any exception gives null.
     */
    private fun fetchSeriesDetail(seriesId: String): Triple<String, String, Double>? {
        return try {
            val request = Request.Builder()
                .url("${SerialConfig.BASE_URL}/api/v1/series/$seriesId")
                .addHeader("Accept", "application/json")
                .addHeader("X-API-Key", SerialConfig.XAPI_KEY)
                .build()
            OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val json = JsonParser.parseString(response.body?.string()).asJsonObject
                Triple(
                    json.get("name")?.asString ?: "",
                    "${SerialConfig.BASE_URL}/api/v1/series/$seriesId/thumbnail",
                    json.get("score")?.asDouble ?: 0.0
                )
            }
        } catch (e: Exception) { null }
    }

    /**
     * Asks for one item per page of the book list filtered by series id and reads the server's
     * totalElements as the count, so the page size does not limit it; any failure gives 0.
     */
    private fun fetchTotalChapters(seriesId: String): Int {
        return try {
            val client = OkHttpClient()
            val url = SerialConfig.BASE_URL.toHttpUrlOrNull()
                ?.newBuilder()
                ?.addPathSegments("api/v1/books/list")
                ?.addQueryParameter("page", "0")
                ?.addQueryParameter("size", "1")
                ?.build()
            // JsonPrimitive writes the id as a quoted, escaped JSON string, so quotes inside an id
            // cannot break the body.
            val body = """
                {"condition":{"allOf":[{"seriesId":{"operator":"is","value":${JsonPrimitive(seriesId)}}}]}}
            """.trimIndent()
            val builder = Request.Builder()
            if (url == null) builder.url("${SerialConfig.BASE_URL}/api/v1/books/list?page=0&size=1") else builder.url(url)
            val request = builder
                .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .addHeader("X-API-Key", SerialConfig.XAPI_KEY)
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return 0
                val json = JsonParser.parseString(response.body?.string()).asJsonObject
                json.get("totalElements")?.asInt ?: 0
            }
        } catch (e: Exception) { 0 }
    }

    private fun showLoading(show: Boolean) {
        binding.progressLoading.visibility = if (show) View.VISIBLE else View.GONE
    }
}
