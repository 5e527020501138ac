/*
 * Shows the series the user has read recently, newest first, using reading progress saved in
 * shared preferences. initView wires the list to the adapter and then calls loadRecentReadData.
 * That method reads saved timestamps and chapters on an IO thread and looks up each series' name
 * and cover over HTTP, a few at a time. It then fills itemList and the adapter on the main thread.
 * Lookup results are kept in seriesCache while the activity lives, and the coroutine scope is
 * cancelled in onDestroy.
 */
package com.pridenex.ghgly.homepage

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.google.gson.JsonParser
import com.pridenex.ghgly.R
import com.pridenex.ghgly.base.EngineActivity
import com.pridenex.ghgly.databinding.ActivityRecentReadBinding
import com.pridenex.ghgly.homepage.adapter.RecentReadAdapter
import com.pridenex.ghgly.homepage.bean.BookItemBean
import com.pridenex.ghgly.homepage.bean.RecentReadItem
import com.pridenex.ghgly.splash.SerialConfig
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class RecentReadActivity :
    EngineActivity<ActivityRecentReadBinding>(R.layout.activity_recent_read) {

    private lateinit var adapter: RecentReadAdapter
    /**
     * The adapter is built on this same list, and each reload refills it in place.
     */
    private val itemList = mutableListOf<RecentReadItem>()
    // The lookups run in parallel on IO threads and write this cache together.
    private val seriesCache = ConcurrentHashMap<String, Pair<String, String>>()
    private val scope = MainScope()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RecentReadActivity::class.java))
        }
    }

    override fun initData() {
    }

    override fun initView() {

        statusBarColor(ContextCompat.getColor(this, R.color.color_1F2937))
        darkMode(false)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // A tapped row is turned into a BookItemBean from the row's own fields, with bookName
        // passed twice, so opening the detail page needs no further lookup.
        adapter = RecentReadAdapter(itemList) { item ->
            val bean = BookItemBean(
                item.seriesId, item.bookName, item.bookName, item.description, item.coverUrl
            )
            ComicDetailActivity.start(this, bean)
        }

        binding.rvRecentReadList.layoutManager = LinearLayoutManager(this)
        binding.rvRecentReadList.adapter = adapter

        // The load must start after the adapter is assigned, because its last step calls
        // adapter.updateData.
        loadRecentReadData()

    }

    override fun onDestroy() {
        // Lookups still running when the page closes touch none of its views.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Any exception in reading, lookup or view update is caught at the end and only printed, which
     * leaves the list as it was.
     */
    private fun loadRecentReadData() {
        scope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val recordList = mutableListOf<Triple<String, Long, String>>()
                    val sharedPrefs = getSharedPreferences("reading_progress", MODE_PRIVATE)

                    for ((key, value) in sharedPrefs.all) {
                        // Each series has a "time_<id>" entry holding a Long timestamp and an
                        // optional "chapter_<id>" string. For example, "time_42" gives seriesId
                        // "42".
                        if (key.startsWith("time_")) {
                            val seriesId = key.removePrefix("time_")
                            // A value that is not a Long becomes 0, and the check below skips it.
                            val readTime = (value as? Long) ?: 0L
                            val chapter =
                                sharedPrefs.getString("chapter_$seriesId", "") ?: ""
                            if (readTime > 0) {
                                recordList.add(
                                    Triple(
                                        seriesId, readTime, chapter
                                    )
                                )
                            }
                        }
                    }

                    // The newest read comes first, and this order survives the parallel lookups
                    // because awaitAll returns results in the order of the list.
                    recordList.sortByDescending { it.second }

                    val resultList = coroutineScope {
                        // At most 4 book info lookups run at the same time
                        val semaphore = Semaphore(4)
                        recordList.map { (seriesId, readTime, currentChapterNumber) ->
                            async {
                                semaphore.acquire()
                                try {
                                    // On a cache miss the result is stored only when it is not
                                    // null, so a failed lookup is tried again on the next load.
                                    val bookInfo = seriesCache[seriesId] ?: getBookInfo(seriesId)
                                        ?.also { seriesCache[seriesId] = it }

                                    if (bookInfo != null) {
                                        val readTimeStr = formatReadTimeDetail(readTime)
                                        val lastReadChapter =
                                            if (currentChapterNumber.isNotEmpty()) "第$currentChapterNumber" + "章" else "已阅读"

                                        RecentReadItem(
                                            false,
                                            "",
                                            seriesId,
                                            bookInfo.first,
                                            bookInfo.second,
                                            lastReadChapter,
                                            readTimeStr,
                                            readTime
                                        )
                                    } else null
                                } finally {
                                    semaphore.release()
                                }
                            }
                        }.awaitAll().filterNotNull()
                    }

                    // The views are touched only on the main thread, after every lookup has
                    // finished.
                    withContext(Dispatchers.Main) {
                        itemList.clear()
                        itemList.addAll(resultList)
                        adapter.updateData(itemList)

                        // When nothing is left, the empty layout replaces the list.
                        if (resultList.isEmpty()) {
                            binding.layoutEmpty.visibility = View.VISIBLE
                            binding.rvRecentReadList.visibility = View.GONE
                        } else {
                            binding.layoutEmpty.visibility = View.GONE
                            binding.rvRecentReadList.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The call is blocking, so it is made only from the IO context above. The result pairs the
     * series name with a cover URL built from seriesId alone, and a non-successful response or any
     * exception gives null.
     */
    private fun getBookInfo(seriesId: String): Pair<String, String>? {
        return try {
            val client = OkHttpClient()
            val request = Request.Builder()
                .url("${SerialConfig.BASE_URL}/api/v1/series/$seriesId")
                .addHeader("Accept", "application/json")
                .addHeader("X-API-Key", SerialConfig.XAPI_KEY)
                .build()

            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val json = response.body?.string()
                    val jsonObject = JsonParser.parseString(json)
                        .asJsonObject
                    // A response without "name" still counts as found, with an empty title.
                    val name = jsonObject.get("name")?.asString ?: ""
                    val cover = "${SerialConfig.BASE_URL}/api/v1/series/${
                        seriesId
                    }/thumbnail"
                    name to cover
                } else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * The millisecond timestamp is formatted in the device's time zone and locale, for example to
     * "2024/03/05 14:07".
     */
    private fun formatReadTimeDetail(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        return sdf.format(timestamp)
    }


}
