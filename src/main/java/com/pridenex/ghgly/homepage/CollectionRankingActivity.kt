/*
 * Opens for a channel passed as an extra and fetches that channel's series ids on IO. It shows one
 * row per id at once, then asks MangaApiManager for each series and patches its name and cover
 * into that row when the reply arrives. books is shared with RankingAdapter and is changed only on
 * Main, each time followed by a notify call.
 */
package com.pridenex.ghgly.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.pridenex.ghgly.R
import com.pridenex.ghgly.homepage.adapter.RankingAdapter
import com.pridenex.ghgly.homepage.bean.BookBean
import com.pridenex.ghgly.homepage.bean.BookItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页区块的"更多"：该频道的漫画排行
 */
class CollectionRankingActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_CHANNEL = "extra_channel"

        fun start(context: Context, channel: String) {
            context.startActivity(Intent(context, CollectionRankingActivity::class.java).putExtra(EXTRA_CHANNEL, channel))
        }
    }

    private val books = mutableListOf<BookItemBean>()
    private lateinit var adapter: RankingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_ranking)
        statusBarColor(ContextCompat.getColor(this, R.color.color_1F2937))
        darkMode(false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Whatever value the adapter passes for a tapped row goes straight to
        // ComicDetailActivity.start.
        adapter = RankingAdapter(books) { ComicDetailActivity.start(this, it) }
        val rvRanking = findViewById<RecyclerView>(R.id.rv_ranking_list)
        rvRanking.layoutManager = LinearLayoutManager(this)
        rvRanking.adapter = adapter

        // Without a channel extra the list stays empty, but the back button is already wired.
        val channel = intent.getStringExtra(EXTRA_CHANNEL) ?: return
        CoroutineScope(Dispatchers.Main).launch {
            // requestChannelBookIds blocks, so it runs on IO. A null result, from a failed request
            // or a failed parse, leaves the list empty.
            val bookIds = withContext(Dispatchers.IO) { requestChannelBookIds(channel) } ?: return@launch
            // Rows first hold only their id. The loadSeries calls then fill them one by one as
            // replies come back, in any order.
            books.addAll(bookIds.map { BookItemBean(it) })
            adapter.notifyDataSetChanged()
            bookIds.forEach { loadSeries(it) }
        }
    }

    // Names and covers each row from the series' details.
    private fun loadSeries(seriesId: String) {
        MangaApiManager.getSeriesById(seriesId, object : MangaApiManager.MangaApiCallback {
            override fun onSuccess(book: BookBean?) {
                CoroutineScope(Dispatchers.Main).launch {
                    // Callbacks arrive on OkHttp's thread, so the update hops to Main before
                    // touching books or the adapter. The row is found by id at reply time, and
                    // with a duplicate id only the first match is updated.
                    val index = books.indexOfFirst { it.id == seriesId }
                    if (book == null || index < 0) return@launch
                    // copy keeps the other fields and replaces the element, so notifyItemChanged
                    // redraws just that row.
                    books[index] = books[index].copy(name = book.name, coverUrl = book.getCoverUrl())
                    adapter.notifyItemChanged(index)
                }
            }

            // On error the row keeps the values it was created with.
            override fun onError(message: String) {}
        })
    }
}
